/*
 * Downloads an APK into app storage and hands it to the system installer. downloadAndInstallApk
 * takes a wake lock and starts a worker thread. downloadInBackground follows redirects by hand,
 * streams the body to the file, and posts progress and the final result to the main looper.
 * onDownloadFinished then launches the installer and reports through onFinished, so both caller
 * callbacks only run on the main thread.
 */
package co.torleria.fe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import androidx.core.content.FileProvider;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class UpdateApp_androidKt {
    private static final String FILE_PROVIDER_AUTHORITY = "co.example.fe.fileprovider";
    /**
     * Connect and read timeouts in milliseconds, applied to every connection that newConnection
     * creates.
     */
    private static final int TIMEOUT_CONNECT_MS = 15000;
    private static final int TIMEOUT_READ_MS = 30000;

    /**
     * Any Throwable is ignored, so a failed delete leaves the file in place without being
     * reported.
     */
    private static final void deleteFileIfExists(File file) {
        try {
            if (file.exists()) {
                file.delete();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Runs on the worker thread and decides success and error. The wake lock is released in
     * finally whatever happens, and the outcome is posted to the main looper exactly once.
     */
    private static final void downloadInBackground(String downloadUrl, File targetFile, Function1<? super DownloadProgress, Unit> onProgress, String appTitle, PowerManager.WakeLock wakeLock, Function2<? super Boolean, ? super String, Unit> onFinished) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        boolean success = false;
        String error;
        HttpURLConnection connection = null;
        String currentUrl = downloadUrl;
        try {
            connection = newConnection(downloadUrl);
            // Redirects are followed manually, at most 10 times.
            for (int i = 0; i < 10; i++) {
                // The loop always runs ten passes. Once a non-3xx response is seen, the later
                // passes only re-read the same code and change nothing. If the tenth hop is still
                // a redirect, the status check below reports it as "HTTP 3xx".
                int responseCode = connection.getResponseCode();
                if (300 <= responseCode && responseCode < 400) {
                    String headerField = connection.getHeaderField("Location");
                    if (headerField == null) {
                        throw new IllegalStateException("Redirect tanpa lokasi");
                    }
                    // The old connection is closed here because the variable is reassigned, and
                    // only the last connection is disconnected later.
                    connection.disconnect();
                    if (!StringsKt.startsWith(headerField, "http", false)) {
                        headerField = new URL(currentUrl).toURI().resolve(headerField).toString();
                    }
                    currentUrl = headerField;
                    connection = newConnection(headerField);
                }
            }
            int responseCode = connection.getResponseCode();
            if (responseCode != 200) {
                error = "HTTP " + responseCode;
            } else {
                // This is -1 when the server sends no length, and it is passed on unchanged as the
                // progress total.
                long contentLengthLong = connection.getContentLengthLong();
                InputStream inputStream = connection.getInputStream();
                BufferedInputStream bufferedInputStream = inputStream instanceof BufferedInputStream ? (BufferedInputStream) inputStream : new BufferedInputStream(inputStream, 8192);
                FileOutputStream fileOutputStream = new FileOutputStream(targetFile);
                try {
                    byte[] buffer = new byte[65536];
                    long totalRead = 0;
                    while (true) {
                        int read = bufferedInputStream.read(buffer);
                        if (read < 0) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                        totalRead += read;
                        // Copied into a new local so the posted lambda captures an effectively
                        // final snapshot for each chunk.
                        long downloaded = totalRead;
                        mainHandler.post(() -> reportProgress(onProgress, downloaded, contentLengthLong, appTitle));
                    }
                } catch (Throwable thrown) {
                    // On a read or write failure, both streams are closed with the original
                    // exception kept as primary, and that exception then reaches the outer catch.
                    try {
                        throw thrown;
                    } catch (Throwable rethrown) {
                        CloseableKt.closeFinally(fileOutputStream, thrown);
                        CloseableKt.closeFinally(bufferedInputStream, thrown);
                        throw rethrown;
                    }
                }
                fileOutputStream.close();
                bufferedInputStream.close();
                // A 200 response with an empty body counts as a failure, so the installer is never
                // given a zero-length file.
                if (targetFile.length() > 0) {
                    success = true;
                }
                error = !success ? "File hasil unduhan kosong" : null;
            }
            connection.disconnect();
        } catch (Exception e) {
            // Any exception, including a redirect without a Location header, becomes the error
            // text, with a fixed fallback when the message is null.
            String message = e.getMessage();
            if (message == null) {
                message = "Gagal mengunduh";
            }
            error = message;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            try {
                // The lock may already have timed out, so release is guarded by isHeld, and errors
                // from it are ignored.
                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }
            } catch (Throwable e) {
            }
        }
        boolean finished = success;
        String finalError = error;
        // Posting keeps the installer launch and onFinished on the main thread.
        mainHandler.post(() -> onDownloadFinished(finished, targetFile, onFinished, finalError));
    }

    private static final void reportProgress(Function1<? super DownloadProgress, Unit> onProgress, long downloaded, long total, String appTitle) {
        onProgress.invoke(new DownloadProgress(downloaded, Long.valueOf(total), appTitle));
    }

    private static final void finishActivityTask(Activity activity) {
        activity.finishAffinity();
    }

    /**
     * Returns at once while the download runs on a new thread. The partial wake lock keeps the CPU
     * awake for at most 900000 ms (15 minutes), even if release is never reached.
     */
    public static final void downloadAndInstallApk(String downloadUrl, String appTitle, Function1<? super DownloadProgress, Unit> onProgress, Function2<? super Boolean, ? super String, Unit> onFinished) {
        Context context = AppContextHolder.INSTANCE.getContext();
        Object systemService = context.getSystemService(Context.POWER_SERVICE);
        PowerManager powerManager = systemService instanceof PowerManager ? (PowerManager) systemService : null;
        PowerManager.WakeLock newWakeLock = powerManager != null ? powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Fe:AppUpdateWakeLock") : null;
        if (newWakeLock != null) {
            newWakeLock.acquire(900000L);
        }
        // Falls back to the internal files dir when external storage is unavailable. The file is
        // named after appTitle, so downloading the same title again overwrites the previous file.
        File externalFilesDir = context.getExternalFilesDir(null);
        if (externalFilesDir == null) {
            externalFilesDir = context.getFilesDir();
        }
        File file = new File(externalFilesDir, appTitle);
        new Thread(() -> downloadInBackground(downloadUrl, file, onProgress, appTitle, newWakeLock, onFinished)).start();
    }

    /**
     * Automatic redirects are turned off so downloadInBackground can count hops and resolve
     * relative locations itself.
     */
    private static final HttpURLConnection newConnection(String url) throws IOException {
        URLConnection openConnection = new URL(url).openConnection();
        HttpURLConnection httpURLConnection = (HttpURLConnection) openConnection;
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setConnectTimeout(TIMEOUT_CONNECT_MS);
        httpURLConnection.setReadTimeout(TIMEOUT_READ_MS);
        httpURLConnection.setRequestMethod("GET");
        httpURLConnection.setRequestProperty("Accept", "application/vnd.android.package-archive");
        return httpURLConnection;
    }

    /**
     * On success, onFinished gets true and the file's absolute path; on failure, it gets false and
     * the error text. If launching the installer throws, it gets false and the cause of the
     * wrapping RuntimeException as a string.
     */
    private static final void onDownloadFinished(boolean success, File file, Function2<? super Boolean, ? super String, Unit> onFinished, String error) {
        if (success) {
            try {
                launchInstaller(file);
            } catch (RuntimeException e) {
                onFinished.invoke(false, String.valueOf(e.getCause()));
                return;
            }
        }
        onFinished.invoke(success, success ? file.getAbsolutePath() : error);
    }

    /**
     * FileProvider turns the file into a content URI. The read grant lets the installer open that
     * URI, and NEW_TASK allows starting the installer from a non-activity context.
     */
    private static final void launchInstaller(File file) {
        try {
            AppContextHolder appContextHolder = AppContextHolder.INSTANCE;
            Context context = appContextHolder.getContext();
            Uri uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
            Activity activity = appContextHolder.getActivity();
            if (activity != null) {
                // Finishing the task is posted, so it runs on a later main-looper turn after
                // startActivity has returned.
                new Handler(Looper.getMainLooper()).post(() -> finishActivityTask(activity));
            }
            // The APK is deleted 30000 ms later, which leaves the installer time to read it first.
            new Handler(Looper.getMainLooper()).postDelayed(() -> deleteFileIfExists(file), 30000L);
        } catch (Throwable th) {
            // Every failure is wrapped so that the RuntimeException catch in onDownloadFinished
            // sees it and can report the cause.
            throw new RuntimeException(th);
        }
    }
}
