/*
 * CaptureHandler that does nothing: reset, bind and both setters ignore their input, the queries
 * report neither busy nor closed, latestImage returns null, and offer refuses every stage.
 */
package unnamed;

public final class NoOpCallback implements CaptureHandler {
    @Override // unnamed.CaptureHandler
    public final void reset() {
    }

    @Override // unnamed.CaptureHandler
    public final void bind(SessionHandle session) {
    }

    @Override // unnamed.CaptureHandler
    public final boolean isBusy() {
        return false;
    }

    @Override // unnamed.CaptureHandler
    public final boolean isClosed() {
        return false;
    }

    @Override // unnamed.CaptureHandler
    public final void setEnabled(boolean enabled) {
    }

    @Override // unnamed.CaptureHandler
    public final void setSuspended(boolean suspended) {
    }

    @Override // unnamed.CaptureHandler
    public final CapturedImage latestImage() {
        return null;
    }

    @Override // unnamed.CaptureHandler
    public final boolean offer(CaptureStage captureStage, CaptureSessionConfig key) {
        // offer still throws NullPointerException for a null key even though it returns false.
        key.getClass();
        return false;
    }
}
