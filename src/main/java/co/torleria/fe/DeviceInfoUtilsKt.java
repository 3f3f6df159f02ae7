/*
 * Builds a DeviceInfo from the Android ID, the Build model, manufacturer, device and release
 * fields, and a 32- or 64-bit label taken from the supported ABIs.
 */
package co.torleria.fe;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import co.torleria.fe.api.DeviceInfo;

import java.util.Objects;

import kotlin.text.StringsKt;

public final class DeviceInfoUtilsKt {
    public static final DeviceInfo buildDeviceInfo(Context context) {
        String androidId;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        } catch (Throwable th) {
            androidId = null;
        }
        // A failed lookup or a null ID becomes an empty string.
        if (androidId == null) {
            androidId = "";
        }
        // Any 64-bit ABI among the supported ones marks the device as 64-bit.
        String arch = "android/32";
        // For example, "arm64-v8a" or "x86_64" gives android/64, while a list holding only
        // "armeabi-v7a" stays android/32.
        for (String abi : Build.SUPPORTED_ABIS) {
            if (StringsKt.contains(abi, "64", true)) {
                arch = "android/64";
                break;
            }
        }
        return new DeviceInfo(androidId, Objects.requireNonNull(Build.MODEL), Objects.requireNonNull(Build.MANUFACTURER), Objects.requireNonNull(Build.DEVICE), Objects.requireNonNull(Build.VERSION.RELEASE), arch);
    }
}
