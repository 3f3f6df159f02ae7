package unnamed;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public final class AtomicCounter {
  // updated through VALUE_UPDATER, which finds this field by name
  public volatile long a;

  @Override
  public String toString() {
    return String.valueOf(a);
  }

  /**
   * newUpdater fails at class initialization if field a is renamed or stops being a volatile long.
   */
  @SuppressWarnings("rawtypes")
  public static final AtomicLongFieldUpdater VALUE_UPDATER =
      AtomicLongFieldUpdater.newUpdater(AtomicCounter.class, "a");
}
