package co.torleria.fe

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

/** Mencari aplikasi Fake GPS terpasang: aplikasi non-sistem yang meminta izin lokasi palsu. */
object FakeGpsDetector {
    /** Nama paket aplikasi Fake GPS pertama yang ditemukan, atau null bila tidak ada. */
    fun findFakeGps(context: Context): String? = try {
        context.packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS).firstOrNull { p ->
            p.packageName != context.packageName &&
                (p.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_SYSTEM == 0 &&
                p.requestedPermissions?.contains("android.permission.ACCESS_MOCK_LOCATION") == true
        }?.packageName
    } catch (_: Exception) {
        null
    }
}
