/*
 * Decides whether the device looks rooted by running four independent checks in turn. They look
 * for test-keys in the build tags, any listed su-related file, an installed package from the
 * root-app list, and Magisk directories under /sbin. isRooted stops at the first positive check. A
 * file or package probe that throws counts as negative, so a probe that cannot run never marks the
 * device rooted.
 */
package co.torleria.fe;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.compose.runtime.internal.StabilityInferred;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Deteksi perangkat root sederhana:
 *  - build tags test-keys
 *  - file su
 *  - aplikasi root (Magisk, SuperSU)
 *  - direktori Magisk
 */
@StabilityInferred(parameters = 1)
public final class RootDetector {

    public static final int $stable = 0;

    public static final RootDetector INSTANCE = new RootDetector();

    private static final List<String> suPaths = CollectionsKt.listOf(new String[]{
            "/system/bin/su", "/system/xbin/su", "/system/bin/failsafe/su",
            "/system/xbin/mu", "/sbin/su", "/su/bin/su",
            "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
            "/data/su", "/system/app/Superuser.apk",
            "/system/etc/init.d/99SuperSUDaemon", "/vendor/bin/su"
    });

    private static final List<String> rootPackages = CollectionsKt.listOf(new String[]{
            "com.topjohnwu.magisk",
            "eu.chainfire.supersu",
            "com.koushikdutta.superuser",
            "com.noshufou.android.su",
            "com.thirdparty.superuser"
    });

    private RootDetector() {
    }

    public final boolean isRooted(Context context) {
        context.getClass();
        if (this.isTestKeysBuild()) {
            return true;
        } else if (this.hasSuBinary()) {
            return true;
        } else if (this.hasRootPackages(context)) {
            return true;
        } else if (this.isMagiskMounted()) {
            return true;
        } else {
            return false;
        }
    }

    private final boolean isTestKeysBuild() {
        final String tags = Build.TAGS;
        // The match is case-sensitive, and a null Build.TAGS counts as not rooted.
        return tags != null && StringsKt.contains((CharSequence)tags, (CharSequence)"test-keys", false);
    }

    private final boolean hasSuBinary() {
        final List<String> paths = suPaths;
        // suPaths is a fixed non-empty list, so the loop always runs; the first existing path ends
        // it.
        if (paths != null && paths.isEmpty()) {
            return false;
        } else {
            final Iterator<String> iterator = paths.iterator();
            while(iterator.hasNext()) {
                final String path = iterator.next();
                boolean exists;
                try {
                    // A SecurityException or any other error while probing a path is treated as
                    // the file being absent.
                    exists = (new File(path)).exists();
                } catch (Exception e) {
                    exists = false;
                }

                if (exists) {
                    return true;
                }
            }

            return false;
        }
    }

    private final boolean hasRootPackages(Context context) {
        final PackageManager pm = context.getPackageManager();
        final List<String> pkgs = rootPackages;
        final Iterator<String> iterator = pkgs.iterator();

        while(iterator.hasNext()) {
            final String pkg = iterator.next();
            try {
                // getPackageInfo throws NameNotFoundException for a package that is not installed,
                // so reaching the return means the package is present.
                pm.getPackageInfo(pkg, 0);
                return true;
            } catch (Exception e) {
                // paket tidak terpasang
            }
        }

        return false;
    }

    private final boolean isMagiskMounted() {
        boolean mounted;
        try {
            // The mirror path lies inside /sbin/.magisk. Because of short-circuiting, it is
            // checked only when the first exists() call returns false.
            mounted = (new File("/sbin/.magisk")).exists() || (new File("/sbin/.magisk/mirror")).exists();
        } catch (Exception e) {
            mounted = false;
        }
        return mounted;
    }

}
