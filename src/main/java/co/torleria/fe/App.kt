/*
 * Decides which start screen the device shows and hosts the signed-in shell. App keeps all start
 * state in remembered holders and passes them to syncDeviceStatus. That call runs again each time
 * retryAttempt is incremented. Registration, tablet pairing, the kiosk toggle, reactivation and
 * the retry buttons all restart that flow instead of switching screens themselves. The Active
 * screen goes to ActiveScreen, whose Home tab loads the dashboard tiles. A tapped tile passes its
 * link token to DashScreen, which maps the token to a feature screen and reports whether it knew
 * it.
 */
package co.torleria.fe

import android.content.Intent
import co.torleria.fe.ui.AbsenMode
import co.torleria.fe.ui.FaceAbsenScreen
import co.torleria.fe.ui.FaceRecordScreen
import co.torleria.fe.ui.KioskGpsScreen
import co.torleria.fe.ui.KioskNfcScreen
import co.torleria.fe.ui.NfcInfoScreen
import co.torleria.fe.ui.CheckListHistoryScreen
import co.torleria.fe.ui.CheckListScreen
import co.torleria.fe.ui.CreateReportScreen
import co.torleria.fe.ui.DanruPatrolReportScreen
import co.torleria.fe.ui.MyPatrolReportScreen
import co.torleria.fe.ui.PatrolCheckScreen
import co.torleria.fe.ui.PresenceScreen
import co.torleria.fe.ui.RiwayatLaporanScreen
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import co.torleria.fe.KioskStoreKt.loadKioskAppCode
import co.torleria.fe.KioskStoreKt.loadKioskMode
import co.torleria.fe.KioskStoreKt.saveKioskAppCode
import co.torleria.fe.KioskStoreKt.saveKioskMode
import co.torleria.fe.Platform_androidKt.getAppVersion
import co.torleria.fe.TabletExtenderStoreKt.loadTabletLinkedSession
import co.torleria.fe.TabletExtenderStoreKt.saveTabletLinkedSession
import co.torleria.fe.ui.HpLinkTabletDialog
import co.torleria.fe.ui.KioskAbsenScreen
import co.torleria.fe.ui.TabletPairingScreen
import androidx.compose.ui.platform.LocalConfiguration
import co.torleria.fe.api.ApiClient
import co.torleria.fe.api.DashboardItem
import co.torleria.fe.api.DashboardKt.parseDashboard
import co.torleria.fe.api.DeviceInfo
import co.torleria.fe.api.RunningTextData
import co.torleria.fe.ui.AppOption
import co.torleria.fe.ui.ChatScreen
import co.torleria.fe.ui.GuestQrScreen
import co.torleria.fe.ui.InfoScreen
import co.torleria.fe.ui.LocMessageScreen
import co.torleria.fe.ui.SlipScreen
import co.torleria.fe.ui.CompanyHeader
import co.torleria.fe.ui.DashboardGrid
import co.torleria.fe.ui.IjinApprovalScreen
import co.torleria.fe.ui.IjinScreen
import co.torleria.fe.ui.LeaveApprovalScreen
import co.torleria.fe.ui.LeaveScreen
import co.torleria.fe.ui.LockedScreen
import co.torleria.fe.ui.RegisterScreen
import co.torleria.fe.ui.RegisteredData
import co.torleria.fe.ui.RunningText
import co.torleria.fe.ui.ShiftChangeScreen
import co.torleria.fe.ui.ShiftReceiveScreen
import co.torleria.fe.ui.fetchLeaveCounts
import co.torleria.fe.ui.VersionTopBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * The receiver is RowScope, so this can only be placed in Row-scoped slots such as a TextButton's
 * content. Here it labels the top-bar back button in ActiveScreen.
 */
@Composable
private fun RowScope.backButtonContent() {
    Text("Kembali")
}

/**
 * Title of the registration dialog when the refusal message contains "tidak ditemukan".
 */
@Composable
private fun userCodeNotFoundMessage() {
    Text("UserCode tidak ditemukan. Admin telah diberitahu untuk memperbaiki data Anda.")
}

@Composable
private fun userCodeNotFoundSecondaryMessage() {
    Text("UserCode tidak ditemukan. Admin telah diberitahu untuk memperbaiki data Anda.")
}

/**
 * Label of the registration dialog's confirm button.
 */
@Composable
private fun RowScope.okButtonContent() {
    Text("OK")
}

/**
 * Bold retry label used by StartMessage.
 */
@Composable
private fun RowScope.retryButtonBoldContent() {
    Text("Coba Lagi", fontWeight = FontWeight.Bold)
}

@Composable
private fun RowScope.retryAltButtonContent() {
    Text("Coba Ulangi")
}

@Composable
private fun RowScope.retryButtonContent() {
    Text("Coba Lagi")
}

@Composable
private fun RowScope.backButtonSecondaryContent() {
    Text("Kembali")
}

@Composable
private fun userCodeEmptyAltMessage() {
    Text("UserCode Kosong")
}

@Composable
private fun RowScope.retryButtonSecondaryContent() {
    Text("Coba Lagi")
}

/**
 * Title of the registration dialog when registerDialog holds the "empty" marker set for a blank
 * user code.
 */
@Composable
private fun userCodeEmptyMessage() {
    Text("UserCode Kosong")
}

@Composable
private fun RowScope.okButtonBoldContent() {
    Text("OK", fontWeight = FontWeight.Bold)
}

@Composable
private fun RowScope.retryLabelContent() {
    Text("Coba Lagi")
}

@Composable
private fun RowScope.okButtonAltContent() {
    Text("OK")
}

/** The user code of this device from the last status call; cleared on re-activate. */
var globalDeviceUserCode: String? = null

/**
 * The app: decides the start screen from the device status (SyncDeviceStatus.kt) and shows it;
 * retryAttempt re-runs the status flow from Loading.
 */
@Composable
fun App(
    api: ApiClient = ApiClient("https://backend.example/api"),
    deviceInfo: DeviceInfo? = null,
    onReset: () -> Unit = {},
    openChatFromNotif: Boolean = false,
) {
    // Tied to App's composition, so a registration call launched from it is cancelled if App
    // leaves composition.
    val scope = rememberCoroutineScope()
    // Starts on Loading so the spinner shows until syncDeviceStatus writes the first real screen.
    val screen = remember { mutableStateOf(StartScreen.Loading) }
    // Both start from persisted values, so the first status run already sees the saved kiosk flag
    // and tablet link.
    val kioskMode = remember { mutableStateOf(loadKioskMode()) }
    val tabletLinkedData = remember { mutableStateOf(loadTabletLinkedSession()) }
    val maintenanceMessage = remember { mutableStateOf<String?>(null) }
    val deviceKnown = remember { mutableStateOf(false) }
    val barPeopleCode = remember { mutableStateOf<String?>(null) }
    val barPeopleName = remember { mutableStateOf<String?>(null) }
    val deviceUserCode = remember { mutableStateOf<String?>(null) }
    val isDeactivated = remember { mutableStateOf(false) }
    val registered = remember { mutableStateOf(loadRegistered()) }
    // Starts from the saved registration and can be replaced by the status flow or by
    // reactivation. When it is null, the screens fall back to registered.value?.appCode and then
    // to an empty string.
    val effectiveAppCode = remember { mutableStateOf(registered.value?.appCode) }
    val co1 = remember { mutableStateOf<String?>(null) }
    val co2 = remember { mutableStateOf<String?>(null) }
    val co3 = remember { mutableStateOf<String?>(null) }
    // Only its changes matter. Each increment restarts the LaunchedEffect keyed on it, which
    // cancels a status run still in progress.
    val retryAttempt = remember { mutableStateOf(0) }
    val lockedChat = remember { mutableStateOf(false) }
    // Dialog message of the registration: "empty" for a blank user code, else the refusal text.
    val registerDialog = remember { mutableStateOf<String?>(null) }
    // Takes the device id from the tablet session unless it is null or blank, then the one in
    // deviceInfo, then an empty string. Example: a session id "" and a deviceInfo id "abc" give
    // "abc". It is recomputed on every recomposition, so it follows tabletLinkedData.
    val deviceId = tabletLinkedData.value?.deviceId?.takeIf { it.isNotBlank() } ?: deviceInfo?.deviceId ?: ""

    // Uses the smallest width, so orientation does not matter. A device whose smaller side is 600
    // dp or more counts as a tablet for pairing and link polling.
    val isTablet = LocalConfiguration.current.smallestScreenWidthDp >= 600
    // The linked tablet checks its session; once the phone disconnects it, the start runs again.
    LaunchedEffect(tabletLinkedData.value) {
        // The value is captured before polling, so the check below fires only on a change from
        // linked to unlinked. A device that was never linked never triggers a rerun from here.
        val linked = tabletLinkedData.value
        pollTabletLinkStatus(isTablet, api, tabletLinkedData)
        if (linked != null && tabletLinkedData.value == null) retryAttempt.value += 1
    }

    // Receives every state holder, so syncDeviceStatus can write the screen, codes and flags
    // directly. Nothing here reads a result from it.
    LaunchedEffect(retryAttempt.value) {
        syncDeviceStatus(
            deviceInfo, api, onReset, kioskMode, screen, tabletLinkedData, maintenanceMessage, deviceKnown,
            barPeopleCode, barPeopleName, deviceUserCode, isDeactivated, effectiveAppCode, registered,
        )
    }

    // Shown over whichever screen is active while registerDialog is non-null. Both dismissing and
    // OK clear it.
    registerDialog.value?.let { msg ->
        AlertDialog(
            onDismissRequest = { registerDialog.value = null },
            title = {
                when {
                    msg == "empty" -> userCodeEmptyMessage()
                    // The match ignores case, so any server message containing that phrase is
                    // replaced by the fixed not-found title. Other messages are shown as they are.
                    msg.contains("tidak ditemukan", true) -> userCodeNotFoundMessage()
                    else -> Text(msg)
                }
            },
            confirmButton = { TextButton(onClick = { registerDialog.value = null }) { okButtonContent() } },
        )
    }

    when (screen.value) {
        // Spinner shown until syncDeviceStatus picks a screen.
        StartScreen.Loading -> materialThemeWrapper()
        // A tablet is not registered: it shows a QR that a registered phone scans to link it.
        // The face kiosk needs no registered user: its entry stands with the start an unregistered device sees.
        StartScreen.Register -> Box(Modifier.fillMaxSize()) {
            // Pairing is offered only on tablets that are not linked yet. The session is read back
            // from storage after saving, so the state holds exactly what later starts will load.
            // The new value also restarts the link-polling effect keyed on tabletLinkedData.
            if (isTablet && tabletLinkedData.value == null) TabletPairingScreen(api) { dev, people, app, token ->
                saveTabletLinkedSession(token, dev, people, app)
                tabletLinkedData.value = loadTabletLinkedSession()
                retryAttempt.value += 1
            } else RegisterScreen(api) { userCode, app ->
                if (userCode.isBlank()) {
                    // A blank or whitespace-only code never reaches the server; the dialog shows
                    // the empty-code title instead.
                    registerDialog.value = "empty"
                    return@RegisterScreen
                }
                scope.launch {
                    // If the call throws, its message is shown, or "Gagal" when it has none, and
                    // the registration state is left untouched.
                    val resp = try {
                        api.call("register_device", registerParams(deviceId, deviceInfo, userCode, app))
                    } catch (e: Exception) {
                        registerDialog.value = e.message ?: "Gagal"
                        return@launch
                    }
                    // A refusal shows the server message. The dialog swaps in the fixed not-found
                    // title when the message contains that phrase.
                    if (!resp.success) {
                        registerDialog.value = resp.message
                        return@launch
                    }
                    val d = resp.data.jsonObject
                    // Missing or JSON-null fields read as empty strings rather than failing the
                    // registration.
                    fun f(k: String) = d[k]?.jsonPrimitive?.contentOrNull.orEmpty()
                    // The server's app_code wins. When it is blank, the app picked on the form is
                    // used, and with no app picked the code stays empty.
                    val data = RegisteredData(f("people_name"), f("location"), f("people_job"), f("app_code").ifBlank { app?.appCode.orEmpty() })
                    // Saved before onReset, because the onReset that MainActivity passes reads the
                    // saved registration back to pick the launcher icon. This order decides which
                    // icon is applied.
                    saveRegistered(data)
                    registered.value = data
                    effectiveAppCode.value = data.appCode
                    onReset()
                    // Restarts the status flow with the new registration instead of switching to
                    // Active directly.
                    retryAttempt.value += 1
                }
            }
            // Sets the persisted kiosk flag and reruns the status flow, which receives kioskMode.
            // The button is drawn at the bottom over both the pairing screen and the registration
            // screen.
            TextButton(onClick = {
                saveKioskMode(true)
                kioskMode.value = true
                retryAttempt.value += 1
            }, Modifier.align(Alignment.BottomCenter)) { Text("Mesin Absen") }
        }
        // Chat Admin opens the chat with the admin for this device; its back returns here.
        StartScreen.Locked -> if (lockedChat.value) ChatScreen(api, deviceId, effectiveAppCode.value ?: registered.value?.appCode ?: "", barPeopleName.value ?: registered.value?.name ?: "") {
            // Returning from the chat shows LockedScreen again without rerunning the status flow.
            lockedChat.value = false
        } else LockedScreen(
            onChatAdmin = { lockedChat.value = true },
            onReactivate = {
                // On the main thread: reActivateDevice shows toasts.
                scope.launch(Dispatchers.Main) {
                    // reActivateDevice receives every holder it may update, including
                    // retryAttempt, so it can restart the status flow itself.
                    reActivateDevice(
                        api, deviceId, effectiveAppCode.value ?: registered.value?.appCode ?: "", registered,
                        effectiveAppCode, co1, co2, co3, isDeactivated, screen, retryAttempt,
                    )
                }
            },
            registered = registered.value,
            appCode = effectiveAppCode.value,
            co1Initial = co1.value,
            co2Initial = co2.value,
            co3Initial = co3.value,
            deactivated = isDeactivated.value,
            apiClient = api,
        )
        // Null people code and name are passed on as empty strings.
        StartScreen.Active -> ActiveScreen(
            api, deviceId, registered.value, effectiveAppCode.value ?: registered.value?.appCode ?: "",
            barPeopleCode.value ?: "", barPeopleName.value ?: "", openChatFromNotif,
        )
        // The kiosk reads its app code from its own store, and an app chosen in the kiosk is saved
        // there. Leaving the kiosk clears the persisted kiosk flag and reruns the status flow.
        StartScreen.Kiosk -> KioskAbsenScreen(api, deviceId, loadKioskAppCode(), { saveKioskAppCode(it.appCode) }) {
            saveKioskMode(false)
            kioskMode.value = false
            retryAttempt.value += 1
        }
        // A null maintenance message shows an empty text with only the retry button.
        StartScreen.Maintenance -> StartMessage(maintenanceMessage.value ?: "") { retryAttempt.value += 1 }
        StartScreen.Error -> StartMessage("Gagal memuat status perangkat.") { retryAttempt.value += 1 }
    }
}

/** The registration fields: this device, the user code typed and the app chosen. */
private fun registerParams(deviceId: String, info: DeviceInfo?, userCode: String, app: AppOption?) = mapOf(
    "DEVICE_ID" to deviceId, "USER_CODE" to userCode.trim(), "APP_CODE" to (app?.appCode ?: ""),
    "MODEL" to (info?.model ?: ""), "MANUFACTURER" to (info?.manufacturer ?: ""), "DEVICE_NAME" to (info?.name ?: ""),
    "OS_VERSION" to (info?.osVersion ?: ""), "PLATFORM" to (info?.platform ?: ""),
)

/** Maintenance and Error: the message and a retry that re-runs the status flow. */
@Composable
private fun StartMessage(message: String, onRetry: () -> Unit) {
    // Fills the available space and centres its content, so inside the Home column it takes the
    // place of the dashboard grid.
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(message, textAlign = TextAlign.Center)
        Button(onClick = onRetry, modifier = Modifier.padding(top = 16.dp)) { retryButtonBoldContent() }
    }
}

/** Home (dashboard) and Info tabs; a tile's dashLink opens its screen in place of the tabs. */
@Composable
private fun ActiveScreen(
    api: ApiClient,
    deviceId: String,
    registered: RegisteredData?,
    appCode: String,
    peopleCode: String,
    peopleName: String,
    openChat: Boolean = false,
) {
    // When opened from a chat notification, the shell starts on the Info tab, which also receives
    // openChat.
    val tab = remember { mutableStateOf(if (openChat) MainTab.Info else MainTab.Home) }
    val selectedLink = remember { mutableStateOf<String?>(null) }
    val linkTablet = remember { mutableStateOf(false) }
    // A back action that a feature screen can install through onTopBarBackChange. While it is set,
    // the top bar shows a Kembali button that runs it.
    val topBarBack = remember { mutableStateOf<(() -> Unit)?>(null) }
    val onTopBarBackChange: ((() -> Unit)?) -> Unit = { topBarBack.value = it }
    val items = remember { mutableStateOf<List<DashboardItem>>(emptyList()) }
    val dashboardError = remember { mutableStateOf(false) }
    // Incremented by the dashboard retry button. It is a key of the loading effect, so each
    // increment reloads the dashboard and the running text.
    val dashboardRetry = remember { mutableIntStateOf(0) }
    val runningText = remember { mutableStateOf<RunningTextData?>(null) }
    // Badge counts of the leave tiles.
    val approvalCount = remember { mutableIntStateOf(0) }
    val leaveApprovedCount = remember { mutableIntStateOf(0) }

    // Runs again when the app code or people code changes. Only a thrown dashboard call sets the
    // error flag. A response with success false leaves the flag cleared and the previous tiles in
    // place, which on the first load is an empty grid.
    LaunchedEffect(appCode, peopleCode, dashboardRetry.intValue) {
        loadRegisteredMessages(api, registered)
        dashboardError.value = runCatching {
            val r = api.call("dashboard", mapOf("APP_CODE" to appCode, "PEOPLE_CODE" to peopleCode, "DEVICE_ID" to deviceId))
            if (r.success) items.value = parseDashboard(r.data)
        }.isFailure
        runCatching {
            val r = api.call("running_text", mapOf("APP_CODE" to appCode))
            // Unknown fields in the running-text payload are ignored instead of failing the
            // decode. Any failure here is swallowed and the previous text stays.
            if (r.success) runningText.value = Json { ignoreUnknownKeys = true }.decodeFromJsonElement(RunningTextData.serializer(), r.data)
        }
    }
    // The leave badges, counted again each time a screen closes.
    LaunchedEffect(peopleCode, selectedLink.value) {
        // Keyed on selectedLink so the counts refresh when a screen closes; the null check skips
        // the run that opening a screen triggers. A failed fetch keeps the old badge counts.
        if (selectedLink.value == null) runCatching { fetchLeaveCounts(api, peopleCode, appCode) }.onSuccess { (a, l) ->
            approvalCount.intValue = a
            leaveApprovedCount.intValue = l
        }
    }
    LaunchedEffect(selectedLink.value) {
        // Closing a screen drops any back action it installed, so the tabs never show a leftover
        // Kembali button.
        if (selectedLink.value != null) TopBarBackClearA(onTopBarBackChange, selectedLink) else topBarBack.value = null
    }
    // NFC attendances queued offline are sent while the app is active, whichever screen is open.
    LaunchedEffect(api) { flushPendingNfcPresenceLoop(api) }

    Scaffold(
        topBar = {
            Column {
                // Menu Tablet: Scan links a tablet to this phone's user.
                VersionTopBar(getAppVersion(), id = peopleCode, title = peopleName, info = registered?.job, extraInfo = registered?.location,
                    confirmAction = { linkTablet.value = true })
                // The dialog's close callback hides it again.
                if (linkTablet.value) HpLinkTabletDialog(api, deviceId, peopleCode, appCode) { linkTablet.value = false }
                topBarBack.value?.let { back -> Row { TextButton(onClick = back) { backButtonContent() } } }
            }
        },
        bottomBar = {
            if (selectedLink.value == null) NavigationBar {
                // The bottom bar is hidden while a dashboard link is open. Leaving that screen
                // goes through the screen's own back or the top-bar back.
                NavigationBarItem(tab.value == MainTab.Home, { tab.value = MainTab.Home }, { Icon(Icons.Filled.Home, null) }, label = { Text("Beranda") })
                NavigationBarItem(tab.value == MainTab.Info, { tab.value = MainTab.Info }, { Icon(Icons.Filled.Info, null) }, label = { Text("Info") })
            }
        },
    ) { padding ->
        Box(Modifier.padding(padding).fillMaxSize()) {
            val link = selectedLink.value
            if (link != null) {
                // onBack clears selectedLink, which brings back the tabs and the bottom bar.
                if (!DashScreen(link, api, deviceId, registered, appCode, peopleCode, peopleName, onTopBarBackChange) { selectedLink.value = null }) {
                    // Writing state in the composition body would be a write during composition.
                    // SideEffect defers clearing the unknown link until the frame is applied, and
                    // the tabs then show again.
                    SideEffect { selectedLink.value = null }
                }
            } else when (tab.value) {
                MainTab.Home -> Column(Modifier.padding(horizontal = 12.dp)) {
                    CompanyHeader(appCode)
                    runningText.value?.takeIf { it.text.isNotBlank() }?.let { RunningText(it) }
                    // A failed dashboard load replaces the grid with a retry message, and retry
                    // increments dashboardRetry.
                    if (dashboardError.value) StartMessage("Gagal memuat dashboard.") { dashboardRetry.intValue += 1 }
                    else DashboardGrid(items.value, appCode, MessageStore.dashboardCardMode, approvalCount.intValue, leaveApprovedCount.intValue, 2) {
                        // The tapped tile's link becomes selectedLink, and DashScreen takes over
                        // the content area.
                        selectedLink.value = it
                    }
                }
                MainTab.Info -> InfoScreen(api, deviceId, appCode, peopleCode, peopleName, openChat)
            }
        }
    }
}

/**
 * The screen a dashboard link opens (tokens compared trimmed and upper-case). Returns false for a
 * link no screen serves: the tap then does nothing.
 */
@Composable
private fun DashScreen(
    link: String,
    api: ApiClient,
    deviceId: String,
    registered: RegisteredData?,
    appCode: String,
    peopleCode: String,
    peopleName: String,
    onTopBarBackChange: ((() -> Unit)?) -> Unit,
    onBack: () -> Unit,
): Boolean {
    // Example: a link " slip_gaji " becomes "SLIP_GAJI" and opens SlipScreen. Several spellings
    // map to the same screen, and only the tokens listed here are served.
    when (link.trim().uppercase()) {
        "SLIP", "SLIPGAJI", "SLIP_GAJI" -> SlipScreen(api, appCode, peopleCode, deviceId, onBack, onTopBarBackChange)
        "ADMINWEB", "ADMIN_WEB", "RIZA_WEBVIEW" -> LocalContext.current.let { ctx ->
            LaunchedEffect(Unit) { ctx.startActivity(Intent(ctx, AdminWeb::class.java)); onBack() }
        }
        "PELAYANAN", "ANTRIAN", "QUEUE" -> QueuePetugasScreen(api, peopleCode, appCode, deviceId, onBack)
        "LOC_MESSAGE", "PESAN_LOKASI" -> LocMessageScreen(api, peopleCode, appCode, onBack)
        "QR", "GUEST", "BUKU_TAMU", "GUEST_QR", "QR_GUEST" -> GuestQrScreen(api, peopleCode, null, onBack = onBack)
        // Attendance on the phone: by face (in/out), record face, GPS, NFC, NFC card info.
        "PRESENCE_IN", "ABSEN_IN" -> FaceAbsenScreen(api, deviceId, peopleCode, appCode, AbsenMode.MASUK, onBack)
        "PRESENCE_OUT", "ABSEN_OUT" -> FaceAbsenScreen(api, deviceId, peopleCode, appCode, AbsenMode.PULANG, onBack)
        "RECORDFACE" -> FaceRecordScreen(api, peopleCode, appCode, onBack)
        "ABSENGPS" -> KioskGpsScreen(api, deviceId, peopleCode, peopleName, appCode, onBack)
        "ABSENNFC", "NFC_CARD" -> KioskNfcScreen(api, deviceId, peopleCode, appCode, onBack)
        "NFC_INFO" -> NfcInfoScreen(onBack)
        "PRESENCE", "ABSEN_REPORT", "LAPORAN_ABSEN", "REP_ABS" -> PresenceScreen(api, peopleCode, appCode, onBack = onBack)
        // Patrol, reports and checklists.
        "PATROL_CHECK", "PATROLCHECK", "PATROLCHECK_PNG" -> PatrolCheckScreen(api, peopleCode, appCode, deviceId, onBack)
        "PCHECK_REPORT" -> MyPatrolReportScreen(api, peopleCode, appCode, onBack)
        "UP3", "PATROL_CHECK_UP3" -> DanruPatrolReportScreen(api, deviceId, peopleCode, appCode, onBack)
        "REPORT", "CREATE_REPORT" -> CreateReportScreen(api, peopleCode, appCode, onBack)
        "HISTORY" -> RiwayatLaporanScreen(peopleCode, onBack, onTopBarBackChange)
        "CLIST", "CHECKLIST", "CLIST_YAZA" -> CheckListScreen(api, peopleCode, appCode, onBack)
        "CHECKLIST_HISTORY", "CHECKLISTHISTORY", "CHECKLIST_REPORT", "LAPORAN_CHECK_LIST" -> CheckListHistoryScreen(api, peopleCode, appCode, onBack)
        // Leave, permission (ijin) and their approvals, shift handover.
        "LEAVE", "NEW_LEAVE", "ALL_LEAVE", "PERMOHONANCUTI", "CUTI", "PENGAJUANCUTI" -> LeaveScreen(api, peopleCode, appCode, onBack)
        "APP_LEAVE", "LEAVEAPPROVAL", "APPROVALCUTI", "PERSETUJUANCUTI" -> LeaveApprovalScreen(api, peopleCode, appCode, onBack)
        "IJIN", "NEW_IJIN" -> IjinScreen(api, peopleCode, appCode, onBack)
        "APP_IJIN", "IJINAPPROVAL", "PERSETUJUANIJIN" -> IjinApprovalScreen(api, peopleCode, appCode, onBack)
        "SHIFTCHANGE", "SHIFT_CHANGE", "SERAH_TERIMA_SHIFT" -> ShiftChangeScreen(api, peopleCode, appCode, onBack)
        "TERIMA_SHIFT", "SHIFTRECEIVE", "SHIFT_RECEIVE", "PENERIMAAN_SHIFT" -> ShiftReceiveScreen(api, peopleCode, appCode, onBack)
        else -> return false
    }
    // Reached for every listed token, including the admin-web one. That branch starts the AdminWeb
    // activity once per entry and calls onBack at once, so the tabs come back behind it.
    return true
}
