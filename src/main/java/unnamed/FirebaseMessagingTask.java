/*
 * Runnable that carries a FirebaseMessaging instance and a pending task and, when run, passes both
 * to one of four static FirebaseMessaging methods chosen by variant.
 */
package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

public final class FirebaseMessagingTask implements Runnable {
    /**
     * 0, 1 and 2 each pick their own method; every other value, including negatives, takes the
     * default branch.
     */
    public final int variant;
    public final FirebaseMessaging messaging;
    public final PendingTask task;

    public FirebaseMessagingTask(FirebaseMessaging messaging, PendingTask task, int variant) {
        this.variant = variant;
        this.messaging = messaging;
        this.task = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int variant = this.variant;
        PendingTask task = this.task;
        FirebaseMessaging messaging = this.messaging;
        switch (variant) {
            case 0:
                FirebaseMessaging.i(messaging, task);
                return;
            case 1:
                FirebaseMessaging.h(messaging, task);
                return;
            case 2:
                FirebaseMessaging.e(messaging, task);
                return;
            default:
                FirebaseMessaging.d(messaging, task);
                return;
        }
    }
}
