/*
 * Turns each camera-available callback from CameraManager into a CameraId, validated first with
 * CameraId.validate, and hands it to the stored listener through CameraUtils.send.
 */
package unnamed;

import android.hardware.camera2.CameraManager;

public final class CameraAvailabilityCallback extends CameraManager.AvailabilityCallback {
    public final CameraListener listener;

    public CameraAvailabilityCallback(CameraListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCameraAvailable(String cameraId) {
        CameraId.validate(cameraId);
        CameraId id = new CameraId(cameraId);
        CameraUtils.send(listener, id);
    }
}
