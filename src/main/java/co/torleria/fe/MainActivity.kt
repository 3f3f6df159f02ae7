/*
 * Entry activity that installs a crash reporter and asks for runtime permissions. It shows a black
 * screen while root and fake GPS checks run off the main thread. A rooted device or a detected
 * fake GPS package gets a blocking screen. Otherwise proceedToApp starts the update check,
 * registers the push token, sets the launcher alias for the saved app code and hands the UI to
 * App. pendingUpdate is the one piece of Compose state the activity owns: cekPembaruan fills it
 * through the main dispatcher, and the update dialog shows while it is set. NFC reader mode
 * follows onResume and onPause.
 */
package co.torleria.fe

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import co.torleria.fe.DeviceInfoUtilsKt.buildDeviceInfo
import co.torleria.fe.api.ApiClient
import co.torleria.fe.ui.InAppCameraHost
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
internal fun unsupportedDeviceScreen() {
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Text(
            "Aplikasi tidak mendukung perangkat yang di-root.",
            style = MaterialTheme.typography.titleLarge,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
internal fun RowScope.laterButtonContent() {
    Text("Nanti")
}

@Composable
internal fun RowScope.removeFakeGpsButtonContent() {
    Text("Hapus Fake GPS")
}

@Composable
internal fun RowScope.skipVersionButtonContent() {
    Text("Skip versi ini")
}

/**
 * Theme wrapper around the starting spinner; App shows it while the start screen is Loading.
 */
@Composable
internal fun materialThemeWrapper() {
    MaterialTheme {
        startingAppLoadingContent()
    }
}

@Composable
private fun startingAppLoadingContent() {
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        CircularProgressIndicator()
        Text("Sedang memulai aplikasi...")
    }
}

@Composable
internal fun blockedScreenContent() {
    unsupportedDeviceScreen()
}

/**
 * Lazy and top-level, so it is read once per process. The first setupGlobalCrashHandler call
 * captures the handler that was installed before it. A recreated activity still chains to that
 * handler rather than to the one it installed earlier.
 */
private val originalCrashHandler: Thread.UncaughtExceptionHandler? by lazy { Thread.getDefaultUncaughtExceptionHandler() }

class MainActivity : ComponentActivity() {
    /**
     * Set on the main thread by cekPembaruan and cleared by the dialog's buttons. While it is
     * non-null, UpdateAvailableDialog is drawn over App.
     */
    private val pendingUpdate = mutableStateOf<PendingUpdate?>(null)

    private fun requestNotificationPermissions() {
        // The notification permission is granted at runtime only from API 33 on; older versions
        // have nothing to request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val perm = Manifest.permission.POST_NOTIFICATIONS
            if (checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(arrayOf(perm), 1002)
            }
        }
    }

    private fun requestCameraPermission() {
        val perm = Manifest.permission.CAMERA
        if (checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(perm), 1003)
        }
    }

    private fun requestLocationPermissions() {
        val perms = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        )

        // Only missing permissions are requested, so a device with both already granted sees no
        // prompt. onCreate does not wait for the answer.
        val missing = perms.filter { p ->
            checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isNotEmpty()) {
            requestPermissions(missing.toTypedArray(), 1001)
        }
    }

    /**
     * Minta izin autostart Xiaomi sekali per install (ditandai di SharedPreferences).
     */
    private fun promptAutostartIfNeeded() {
        // Matches the manufacturer or brand, ignoring case; every other device returns at once.
        val isXiaomi = Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true) ||
                Build.BRAND.equals("Redmi", ignoreCase = true) ||
                Build.BRAND.equals("Xiaomi", ignoreCase = true)
        if (!isXiaomi) return
        val prefs = getSharedPreferences("fe_prefs", Context.MODE_PRIVATE)
        if (prefs.getBoolean("autostart_prompted", false)) return
        // The flag is stored before the dialog shows. Closing the dialog, choosing Nanti or
        // leaving the app therefore still counts as asked.
        prefs.edit().putBoolean("autostart_prompted", true).apply()
        android.app.AlertDialog.Builder(this)
            .setTitle("Aktifkan Autostart")
            .setMessage(
                "Agar pengingat absen tetap muncul walau aplikasi tertutup, aktifkan izin Autostart untuk aplikasi ini di pengaturan Xiaomi."
            )
            .setPositiveButton("Buka Pengaturan") { _, _ -> openMiuiAutostartSettings() }
            .setNegativeButton("Nanti", null)
            .show()
    }

    private fun openMiuiAutostartSettings() {
        try {
            // A vendor-specific action. When no activity handles it, the platform throws
            // ActivityNotFoundException and the app's own details page in system settings opens
            // instead. Other exceptions are not caught.
            val intent = Intent().apply {
                action = "miui.intent.action.OP_AUTO_START"
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(intent)
        } catch (_: android.content.ActivityNotFoundException) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                data = android.net.Uri.parse("package:$packageName")
            }
            startActivity(intent)
        }
    }

    /**
     * Bersihkan file APK sisa download OTA lama.
     * Hanya dijalankan sekali per versi (cek SharedPreferences).
     */
    private fun bersihkanApkSisa() {
        // Uses a detached IO scope, so the cleanup is not tied to the activity and keeps running
        // if the activity is destroyed.
        kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
            try {
                val prefs = getSharedPreferences("fe_prefs", Context.MODE_PRIVATE)
                val currentVer = packageManager.getPackageInfo(packageName, 0).versionName ?: ""
                // A null versionName compares as an empty string. Once the current version is
                // recorded, later launches skip everything below.
                if (prefs.getString("apk_cleaned_ver", null) == currentVer) return@launch

                // Hapus dulu, tandai fe_prefs BELAKANGAN supaya kalau gagal
                // akan retry di launch berikutnya.
                val downloadsDir = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    "aplikasi_update.apk"
                )
                if (downloadsDir.exists()) downloadsDir.delete()

                try {
                    val dm = getSystemService(Context.DOWNLOAD_SERVICE) as android.app.DownloadManager
                    // Only DownloadManager entries whose local URI contains the update file name
                    // are removed. A column index of -1 skips that URI or id. Any error here is
                    // swallowed without stopping the step that records the version.
                    val cursor = dm.query(android.app.DownloadManager.Query())
                    cursor?.use { c ->
                        val idCol = c.getColumnIndex(android.app.DownloadManager.COLUMN_ID)
                        val uriCol = c.getColumnIndex(android.app.DownloadManager.COLUMN_LOCAL_URI)
                        while (c.moveToNext()) {
                            val uri = if (uriCol >= 0) c.getString(uriCol) ?: "" else ""
                            if (uri.contains("aplikasi_update.apk")) {
                                val id = if (idCol >= 0) c.getLong(idCol) else -1L
                                if (id != -1L) dm.remove(id)
                            }
                        }
                    }
                } catch (_: Throwable) {}

                try {
                    prefs.edit().putString("apk_cleaned_ver", currentVer).apply()
                } catch (_: Throwable) {}
            } catch (_: Throwable) {}
        }
    }

    /** fe_prefs value of key when set, else the given default. */
    private fun prefsUrl(key: String, default: String): String =
        getSharedPreferences("fe_prefs", Context.MODE_PRIVATE).getString(key, null)?.takeIf { it.isNotBlank() } ?: default

    /**
     * prefsUrl reads fe_prefs on every call, so the crash reporter uses whatever base URL is
     * stored when the crash happens. A stored blank value falls back to the default.
     */
    private fun apiBaseUrl() = prefsUrl("api_base_url", "https://backend.example/api")

    private fun setupGlobalCrashHandler() {
        // The handler that was in place before this one; every crash is handed on to it at the
        // end.
        val defaultHandler = originalCrashHandler
        val activity = this
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            try {
                val writer = java.io.StringWriter()
                throwable.printStackTrace(java.io.PrintWriter(writer))
                val stackTrace = writer.toString()
                val message = throwable.message ?: throwable.javaClass.name

                // openConnection only prepares the request, and nothing is sent until the sender
                // thread writes the body. A stored base URL X gives the endpoint X/api_fe.
                val conn = (java.net.URL("${apiBaseUrl()}/api_fe").openConnection() as java.net.HttpURLConnection).apply {
                    requestMethod = "POST"
                    doOutput = true
                    connectTimeout = 3000
                    readTimeout = 3000
                    setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                }
                // Ambil appcode langsung dari SharedPreferences
                val prefs = try {
                    getSharedPreferences("fe_prefs", android.content.Context.MODE_PRIVATE)
                } catch (_: Exception) { null }
                // A missing or empty registered_app_code leaves _appcode out of the form.
                val appCode = prefs?.getString("registered_app_code", "") ?: ""
                val deviceId = try {
                    android.provider.Settings.Secure.getString(activity.contentResolver, android.provider.Settings.Secure.ANDROID_ID)
                } catch (_: Exception) { "" }
                // Each key and value is URL-encoded as UTF-8 and joined with &, so a message "a b"
                // becomes ERROR_MESSAGE=a+b. DEVICE_INFO gets the device id suffix only when the
                // id is non-blank.
                val params = buildMap {
                    put("_mode", "mode_error_log")
                    put("_act", "insert")
                    put("MODULE", "ANDROID_CRASH")
                    put("ENDPOINT", "startup_or_runtime")
                    put("ERROR_MESSAGE", message)
                    put("PAYLOAD", stackTrace)
                    put("DEVICE_INFO", "Model: ${android.os.Build.MODEL}" + if (deviceId.isNotBlank()) ", DeviceId: $deviceId" else "")
                    if (appCode.isNotBlank()) put("_appcode", appCode)
                }.entries.joinToString("&") { (k, v) ->
                    "${java.net.URLEncoder.encode(k, "UTF-8")}=${java.net.URLEncoder.encode(v, "UTF-8")}"
                }.toByteArray(Charsets.UTF_8)

                // The POST runs on its own thread, since the crash may be on the main thread.
                // Joining it and reading responseCode makes the POST finish before the finally
                // block runs; the 3000 ms timeouts cap how long a crash can be delayed.
                val sender = Thread {
                    try {
                        conn.outputStream.use { it.write(params) }
                        conn.responseCode
                    } catch (_: Throwable) {}
                }
                sender.start()
                sender.join()
            } catch (_: Exception) {
                // Gagal kirim log tidak boleh menghalangi handler bawaan.
            } finally {
                // Placed in finally, so the crash reaches the previous handler even when building
                // or sending the report throws. With no previous handler, nothing more is called.
                defaultHandler?.uncaughtException(thread, throwable)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Installed before anything else in onCreate, so failures in the rest of startup are
        // reported too.
        setupGlobalCrashHandler()
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        AppContextHolder.INSTANCE.init(this)
        AppContextHolder.INSTANCE.setActivity(this)
        // Firebase reads its options from the string resources; a no-op when the init provider already ran.
        FirebaseApp.initializeApp(this)

        requestLocationPermissions()
        requestNotificationPermissions()
        requestCameraPermission()
        promptAutostartIfNeeded()

        // Bersihkan APK update sisa saat app dibuka; cuma jalan sekali per versi.
        bersihkanApkSisa()

        // Layar kosong selama pemeriksaan keamanan berjalan
        setContent { Box(Modifier.fillMaxSize().background(Color.Black)) }

        // Cek root lalu fake GPS di background, baru proceed kalau aman
        kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Default).launch {
            // Runs on the default dispatcher, off the main thread. The fake GPS scan is skipped
            // when the device has already been found rooted.
            val isRooted = RootDetector.INSTANCE.isRooted(this@MainActivity)
            val fakeGpsPackage = if (!isRooted) FakeGpsDetector.findFakeGps(this@MainActivity) else null
            // setContent has to run on the main thread, so the result is applied after switching
            // back. The scope is detached, so this step can still run after the activity is gone.
            withContext(kotlinx.coroutines.Dispatchers.Main) {
                when {
                    isRooted -> setContent { BlockedScreen() }
                    fakeGpsPackage != null -> {
                        val pkg = fakeGpsPackage
                        setContent {
                            FakeGpsBlockedScreen(onRemoveFakeGps = { uninstallPackage(pkg) })
                        }
                    }
                    else -> proceedToApp()
                }
            }
        }
    }

    private fun proceedToApp() {
        // Started first; its result reaches the UI only through pendingUpdate.
        cekPembaruan()

        // Bootstrap ke fe_prefs api_base_url bila di-set, selain itu default endpoint; base URL dinamis di-fetch via remote config di background.
        val deviceInfo = buildDeviceInfo(this)
        // Built with the base URL read at this moment. The remote-config fetch at the end passes
        // an empty callback, so this client keeps that URL.
        val api = ApiClient(apiBaseUrl())
        // Token registration is asynchronous and does not hold up the UI.
        registerFcmToken(api, deviceInfo.deviceId)

        // Cek registered sekali di entry-point.
        val registered = loadRegistered()
        // Applied before the UI so the launcher alias matches the saved app code; onReset applies
        // it again after a registration change.
        applyLauncherIcon(registered?.appCode)
        setContent {
            MaterialTheme {
                Box(Modifier, contentAlignment = Alignment.TopStart) {
                    val onReset: () -> Unit = { applyLauncherIcon(loadRegistered()?.appCode) }
                    // True when the launching intent carries open_chat, which makes the shell
                    // start on the Info tab.
                    val openChatFromNotif = intent?.getBooleanExtra("open_chat", false) ?: false
                    App(api, deviceInfo, onReset, openChatFromNotif)
                    // Composed after App in the same Box, so it draws on top of App.
                    InAppCameraHost()

                    val update = pendingUpdate.value
                    if (update != null) {
                        val prefs = getSharedPreferences("fe_prefs", Context.MODE_PRIVATE)
                        // Nanti only clears the dialog for this run, so the next start offers the
                        // version again. Dismissing stores versiServer as skipped. cekPembaruan
                        // then holds the prompt back until the server offers a different version.
                        UpdateAvailableDialog(
                            update,
                            onLater = { pendingUpdate.value = null },
                            onDismiss = {
                                prefs.edit().putString("skipped_update_ver", update.versiServer).apply()
                                pendingUpdate.value = null
                            },
                        )
                    }
                }
            }
        }
        // Fetch base URL dinamis di background (non-blocking).
        RemoteConfigManager.INSTANCE.fetchBaseUrl { }
    }

    // Applies launcher icon based on registered app code (YAZA, DEMOPRS, else → default)
    private fun applyLauncherIcon(appCode: String?) {
        val pm = packageManager
        val alias = ComponentName(this, "${packageName}.LauncherYaza")
        val aliasDemoprs = ComponentName(this, "${packageName}.LauncherDemoprs")
        val aliasDefault = ComponentName(this, MainActivity::class.java)
        // Aktifkan alias yang sesuai appCode, non-aktifkan yang lain.
        // Pakai DONT_KILL_APP supaya aplikasi tidak ikut dihentikan.
        val isYaza = appCode?.equals("YAZA", ignoreCase = true) == true
        // Matching ignores case, so a lower-case app code selects the same alias. A null or
        // unmatched code enables only MainActivity, which leaves exactly one of the three entries
        // enabled.
        val isDemoprs = appCode?.equals("DEMOPRS", ignoreCase = true) == true
        val useDefault = !isYaza && !isDemoprs
        val wantYaza = if (isYaza) PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                       else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
        val wantDemoprs = if (isDemoprs) PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                          else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
        val wantDefault = if (useDefault) PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                          else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
        // Skip pemanggilan setComponentEnabledSetting kalau state saat ini sudah cocok.
        val yazaActive = isAlreadyActive(alias)
        val demoprsActive = isAlreadyActive(aliasDemoprs)
        // No component state is written when all three already match the wanted states.
        val needChange = useDefault != isAlreadyActive(aliasDefault) || isYaza != yazaActive || isDemoprs != demoprsActive
        if (!needChange) return
        // Apply ke alias dulu, Yaza/Demoprs atau default tergantung hasil.
        pm.setComponentEnabledSetting(alias, wantYaza, PackageManager.DONT_KILL_APP)
        pm.setComponentEnabledSetting(aliasDemoprs, wantDemoprs, PackageManager.DONT_KILL_APP)
        pm.setComponentEnabledSetting(aliasDefault, wantDefault, PackageManager.DONT_KILL_APP)
    }

    // Daftarkan FCM token ke backend; kalau token kosong/gagal, retry sekali setelah 3 detik.
    private fun registerFcmToken(api: ApiClient, deviceId: String) {
        // Without Firebase Messaging (its Play services part) there is no token: nothing is registered.
        val messaging = try { FirebaseMessaging.getInstance() } catch (e: Throwable) {
            println("FCM tidak tersedia: ${e.message}")
            return
        }
        messaging.token.addOnCompleteListener { task ->
            val token = if (task.isSuccessful) task.result else null
            // A failed task and a blank token are treated alike. The retry runs once on the main
            // looper 3000 ms later, and a second empty result gives up until the next start.
            if (token.isNullOrBlank()) {
                println("FCM Token kosong/gagal (${task.exception?.message}), retry sekali")
                Handler(Looper.getMainLooper()).postDelayed({
                    FirebaseMessaging.getInstance().token.addOnCompleteListener { retryTask ->
                        val token2 = if (retryTask.isSuccessful) retryTask.result else null
                        if (token2.isNullOrBlank()) {
                            println("FCM Token tetap kosong setelah retry: ${retryTask.exception?.message}")
                            return@addOnCompleteListener
                        }

                        println("FCM Token retry diterima")
                        // Sent on a detached IO scope. Failures are swallowed with no further
                        // retry; the first-token path below does the same.
                        kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
                            try {
                                api.registerDeviceToken(deviceId, token2)
                            } catch (_: Throwable) {
                                // Kegagalan registrasi diabaikan.
                            }
                        }
                    }
                }, 3000)
                return@addOnCompleteListener
            }

            println("FCM Token diterima")
            kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
                try {
                    api.registerDeviceToken(deviceId, token)
                } catch (_: Throwable) {
                    // Kegagalan registrasi diabaikan.
                }
            }
        }
    }

    private fun cekPembaruan() {
        kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
            try {
                // The update URL comes from fe_prefs when it is set, otherwise from the built-in
                // default.
                val url = java.net.URL(prefsUrl("update_url", "https://updates.example/version.json"))
                val conn = url.openConnection() as java.net.HttpURLConnection
                conn.setRequestProperty("Connection", "close")
                conn.connectTimeout = 8000
                conn.readTimeout = 8000
                // Both timeouts are 8000 ms. A slow or failed request throws and is swallowed
                // below, so no prompt appears.
                val body = conn.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
                val json = org.json.JSONObject(body)
                // version_name and download_url are required, because getString throws when either
                // is missing and the check then ends silently. update_info falls back to a default
                // note.
                val versiServer = json.getString("version_name")
                val linkApk = json.getString("download_url")
                val catatan = json.optString("update_info", "Ada pembaruan tersedia.")

                val versiAplikasi = packageManager.getPackageInfo(packageName, 0).versionName ?: ""
                // Numeric comparison, component by component. Example: "1.10.0" against
                // "1.9.0" is positive, so an update is offered.
                val comparison = compareVersions(versiServer, versiAplikasi)
                if (comparison > 0) {
                    val prefs = getSharedPreferences("fe_prefs", Context.MODE_PRIVATE)
                    val skipped = prefs.getString("skipped_update_ver", null)
                    // A version the user skipped is not offered again, but any newer server
                    // version is.
                    if (skipped != versiServer) {
                        // pendingUpdate is Compose state read by the content, so it is written on
                        // the main dispatcher.
                        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
                            pendingUpdate.value = PendingUpdate(
                                versiServer,
                                versiAplikasi,
                                linkApk,
                                catatan,
                            )
                        }
                    }
                }
            } catch (_: Exception) {}
        }
    }

    private fun compareVersions(a: String, b: String): Int {
        // Splits on dots, and a missing part counts as "0", so "1.2" equals "1.2.0". Parts that
        // both parse as integers compare numerically; otherwise they compare as strings, so
        // "1.0.b" is greater than "1.0.a". The first differing part decides, and the caller only
        // checks whether the result is positive.
        val pa = a.split(".")
        val pb = b.split(".")
        for (i in 0 until maxOf(pa.size, pb.size)) {
            val x = pa.getOrElse(i) { "0" }
            val y = pb.getOrElse(i) { "0" }
            val nx = x.toIntOrNull()
            val ny = y.toIntOrNull()
            val c = if (nx != null && ny != null) nx.compareTo(ny) else x.compareTo(y)
            if (c != 0) return c
        }
        return 0
    }

    /**
     * Cek apakah alias launcher tertentu sudah dalam state ENABLED, untuk skip
     * setComponentEnabledSetting kalau tidak ada perubahan.
     */
    private fun isAlreadyActive(alias: ComponentName): Boolean {
        val pm = packageManager
        val s = pm.getComponentEnabledSetting(alias)
        // The DEFAULT state counts as active only for MainActivity. For the two aliases, only an
        // explicit ENABLED state counts.
        return s == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            || (alias.className == MainActivity::class.java.name &&
                s == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT)
    }

    // Mengarahkan pengguna ke pengaturan sistem untuk menghapus paket pelanggar
    fun uninstallPackage(packageName: String) {
        // Opens the system uninstall prompt for the given package, and shows a toast if nothing
        // handles ACTION_DELETE. It is called from the fake GPS screen.
        try {
            val intent = android.content.Intent(
                android.content.Intent.ACTION_DELETE,
                android.net.Uri.parse("package:$packageName")
            )
            startActivity(intent)
        } catch (_: android.content.ActivityNotFoundException) {
            android.widget.Toast.makeText(this, "Tidak dapat membuka pengaturan uninstall.", android.widget.Toast.LENGTH_LONG).show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reader mode is on only while the activity is in the foreground. It is turned off again
        // in onPause, so the two calls stay paired.
        NfcReader.INSTANCE.enableReaderMode(this)
    }

    override fun onPause() {
        super.onPause()
        NfcReader.INSTANCE.disableReaderMode(this)
    }

}
