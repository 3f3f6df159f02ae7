/*
 * Pairs an activity with a state holder; the constructor leaves the mutable handler field null.
 */
package unnamed;

import android.app.Activity;

public final class ActivityHolder {
  public final Activity activity;
  public final StateHolder callbacks;
  public CallbackHandle handler;

  public ActivityHolder(Activity activity, ActivityCallbacks lifecycleCallbacks, StateHolder notifier) {
    this.activity = activity;
    this.callbacks = notifier;
  }
}
