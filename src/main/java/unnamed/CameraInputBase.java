/*
 * Abstract base holding public mutable state for subclasses: three references that start null, a
 * set, a SurfaceTracker and three lists, each created once per instance, plus a retry counter
 * starting at zero.
 */
package unnamed;

import android.hardware.camera2.params.InputConfiguration;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public abstract class CameraInputBase {
    public SessionState dirtyFlags;
    public InputConfiguration inputConfig;
    public CaptureRequestBuilder deferredSessionSetup;
    public final LinkedHashSet openedSurfaces = new LinkedHashSet();
    public final SurfaceTracker closingSurfaces = new SurfaceTracker();
    public final ArrayList pendingCaptures = new ArrayList();
    public final ArrayList chainEntries = new ArrayList();
    public final ArrayList postProcessors = new ArrayList();
    public int retryCount = 0;
}
