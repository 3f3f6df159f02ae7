/*
 * Asks the backend for this device's status and picks the start screen from the reply. Kiosk mode
 * skips the request. A failed reply becomes Maintenance or Error. A successful reply is parsed and
 * copied into the shared Compose states and the global user code. It may also rewrite the saved
 * registration and then schedules or cancels reminders, before mapping to Register, Locked or
 * Active.
 */
package co.torleria.fe

import androidx.compose.runtime.MutableState
import co.torleria.fe.api.ApiClient
import co.torleria.fe.api.DeviceInfo
import co.torleria.fe.Platform_androidKt.getAppVersion
import co.torleria.fe.api.DeviceStatusKt.parseDeviceStatus
import co.torleria.fe.ui.RegisteredData
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun syncDeviceStatus(
    deviceInfo: DeviceInfo?,
    apiClient: ApiClient,
    onAppCodeChanged: () -> Unit,
    kioskMode: MutableState<Boolean>,
    screen: MutableState<StartScreen>,
    tabletLinkedData: MutableState<TabletLinkedData?>,
    maintenanceMessage: MutableState<String?>,
    deviceKnown: MutableState<Boolean>,
    barPeopleCode: MutableState<String?>,
    barPeopleName: MutableState<String?>,
    deviceUserCode: MutableState<String?>,
    isDeactivated: MutableState<Boolean>,
    effectiveAppCode: MutableState<String?>,
    registered: MutableState<RegisteredData?>
) {
    // Kiosk mode wins over everything: no network call and no other state is touched.
    if (kioskMode.value) {
        screen.value = StartScreen.Kiosk
        return
    }
    val linked = tabletLinkedData.value
    // A non-blank device id from the linked tablet wins over the local one; with neither, an empty
    // string is sent.
    val deviceId = linked?.deviceId?.takeIf { it.isNotBlank() } ?: deviceInfo?.deviceId
        ?: ""
    // Loading shows while the request is in flight, then the result of the try replaces it.
    screen.value = StartScreen.Loading
    screen.value = try {
        val resp = apiClient.deviceStatus(
            deviceId,
            getAppVersion(),
            deviceInfo?.platform
        )
        when {
            !resp.success -> {
                // Maintenance is detected only from the message text, matched case-insensitively;
                // any other failed reply shows Error.
                val isMaintenance = resp.message.orEmpty().contains("pemeliharaan", ignoreCase = true) ||
                    resp.message.orEmpty().contains("maintenance", ignoreCase = true)
                if (isMaintenance) {
                    maintenanceMessage.value = resp.message
                    StartScreen.Maintenance
                } else {
                    StartScreen.Error
                }
            }
            else -> {
                val s = parseDeviceStatus(resp.data)
                deviceKnown.value = s.exists
                barPeopleCode.value = s.peopleCode
                barPeopleName.value = s.peopleName
                deviceUserCode.value = s.userCode
                globalDeviceUserCode = s.userCode
                isDeactivated.value = s.nonActive
                val apiAppCode = s.appCode
                // A blank or missing app code keeps the previous effective value.
                if (!apiAppCode.isNullOrBlank()) effectiveAppCode.value = apiAppCode
                // Simpan sys_module dari response
                if (!s.sysModule.isNullOrBlank()) MessageStore.sysModule = s.sysModule
                if (s.exists && apiAppCode != null && apiAppCode.isNotBlank()) {
                    val current = registered.value
                    // The save and callback run only when the app code differs; with no stored
                    // registration, a new one is built with an empty second field.
                    if (current?.appCode != apiAppCode) {
                        val newData = current?.copy(appCode = apiAppCode)
                            ?: RegisteredData(
                                s.peopleName ?: "",
                                "",
                                s.peopleJob ?: "",
                                apiAppCode
                            )
                        saveRegistered(newData)
                        registered.value = newData
                        onAppCodeChanged()
                    }
                }
                val hasPeopleCode = !s.peopleCode.isNullOrBlank()
                // Reminders need an existing, active device with a people code; otherwise both are
                // cancelled, and errors from either call are ignored.
                val shouldRemind = s.exists && !s.nonActive && hasPeopleCode
                if (shouldRemind) {
                    runCatching { scheduleCardDueReminder(s.peopleCode.orEmpty(), apiAppCode.orEmpty(), apiClient.baseUrl) }
                    runCatching { scheduleVConReminder(deviceInfo?.deviceId, apiClient.baseUrl, apiAppCode) }
                } else {
                    runCatching { cancelCardDueReminder() }
                    runCatching { cancelVConReminder() }
                }
                when {
                    // Order matters: an unknown device goes to Register even if flagged
                    // non-active, and a known active device without a people code is still Locked.
                    !s.exists -> StartScreen.Register
                    s.nonActive -> StartScreen.Locked
                    !hasPeopleCode -> StartScreen.Locked
                    else -> StartScreen.Active
                }
            }
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine stops instead of landing on the Error screen.
        throw e
    } catch (e: Exception) {
        StartScreen.Error
    }
}
