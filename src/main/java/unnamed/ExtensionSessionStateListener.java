/*
 * Receives state callbacks from a camera extension session and relays them, as a wrapped session,
 * to the notifier's listener and to an optional event listener. Each callback first obtains this
 * listener's single ExtensionSessionWrapper, so all notifications carry the same wrapper object. A
 * start callback given at construction is held until onClosed, onConfigureFailed or onConfigured
 * swaps it out for null and runs it; later callbacks then find null. onClosed and
 * onConfigureFailed also call the notifier's onStart, while onConfigured does not.
 */
package unnamed;

import android.hardware.camera2.CameraExtensionSession;

public final class ExtensionSessionStateListener extends CameraExtensionSession.StateCallback {
    public final ExtensionContext extensionContext;
    public final SessionStateNotifier sessionStateNotifier;
    public final SessionToken sessionToken;
    public final SessionEventListener sessionEventListener;
    public final ExtensionConfig extensionConfig;
    /**
     * Holds the start callback until the first session callback takes it out and leaves null
     * behind.
     */
    public final ReleasableHolder releasableHolder;
    /**
     * Starts empty and is filled only through compareAndSet in getOrCreateWrapper.
     */
    public final ReleasableHolder wrapperHolder;

    public ExtensionSessionStateListener(
        ExtensionContext extensionContext,
        SessionStateNotifier sessionStateNotifier,
        StartCallback onStartedReleasable,
        SessionToken sessionToken,
        SessionEventListener sessionEventListener,
        ExtensionConfig extensionConfig
    ) {
        this.extensionContext = extensionContext;
        this.sessionStateNotifier = sessionStateNotifier;
        this.sessionToken = sessionToken;
        this.sessionEventListener = sessionEventListener;
        this.extensionConfig = extensionConfig;
        releasableHolder = Holders.create(onStartedReleasable);
        wrapperHolder = Holders.create(null);
    }

    // Creates the wrapper once; if another callback set it first, that one is returned.
    public final ExtensionSessionWrapper getOrCreateWrapper(
        CameraExtensionSession cameraExtensionSession,
        SessionToken sessionToken
    ) {
        // The token argument is used only when a new wrapper is built. A wrapper that is already
        // stored is returned whatever token is passed.
        ExtensionSessionWrapper currentWrapper = (ExtensionSessionWrapper) wrapperHolder.value;
        if (currentWrapper != null) {
            return currentWrapper;
        }
        ExtensionSessionWrapper newWrapper = new ExtensionSessionWrapper(
            extensionContext,
            cameraExtensionSession,
            sessionToken,
            extensionConfig
        );
        // When two calls race, each may build a wrapper, but only the one whose compareAndSet
        // succeeds is stored. The other's newWrapper is discarded.
        if (wrapperHolder.compareAndSet(null, newWrapper)) {
            return newWrapper;
        }
        return (ExtensionSessionWrapper) wrapperHolder.value;
    }

    @Override
    public final void onClosed(CameraExtensionSession extensionSession) {
        getOrCreateWrapper(extensionSession, sessionToken);
        ExtensionSessionWrapper sessionWrapper =
            getOrCreateWrapper(extensionSession, sessionToken);
        sessionStateNotifier.listener.onCameraExtensionSessionClosed(sessionWrapper);

        ReleasableHolder holder = releasableHolder;
        // getAndSet leaves null behind, so if onConfigured or onConfigureFailed already ran, the
        // start callback is not run a second time here.
        StartCallback callable = (StartCallback) ReleasableHolder.UPDATER.getAndSet(holder, null);
        if (callable != null) {
            callable.onStart();
        }
        // Runs on close even when the start callback was already consumed by an earlier state
        // callback.
        sessionStateNotifier.onStart();

        // The event listener is optional: when it is null, only this notification is skipped. It
        // receives the context id rather than the wrapper.
        if (sessionEventListener != null) {
            sessionEventListener.onSessionClosed(extensionContext.id);
        }
    }

    @Override
    public final void onConfigureFailed(CameraExtensionSession extensionSession) {
        ExtensionSessionWrapper sessionWrapper =
            getOrCreateWrapper(extensionSession, sessionToken);
        sessionStateNotifier.listener.onCameraExtensionSessionConfigureFailed(sessionWrapper);

        ReleasableHolder holder = releasableHolder;
        StartCallback callable = (StartCallback) ReleasableHolder.UPDATER.getAndSet(holder, null);
        if (callable != null) {
            callable.onStart();
        }
        sessionStateNotifier.onStart();

        if (sessionEventListener != null) {
            sessionEventListener.onSessionConfigureFailed(extensionContext.id);
        }
    }

    @Override
    public final void onConfigured(CameraExtensionSession extensionSession) {
        ExtensionSessionWrapper sessionWrapper =
            getOrCreateWrapper(extensionSession, sessionToken);
        sessionStateNotifier.listener.onCameraExtensionSessionConfigured(sessionWrapper);

        ReleasableHolder holder = releasableHolder;
        StartCallback callable = (StartCallback) ReleasableHolder.UPDATER.getAndSet(holder, null);
        if (callable != null) {
            callable.onStart();
        }

        // Here too the event listener is only told the context id, and only when one was supplied.
        if (sessionEventListener != null) {
            sessionEventListener.onSessionConfigured(extensionContext.id);
        }
    }
}
