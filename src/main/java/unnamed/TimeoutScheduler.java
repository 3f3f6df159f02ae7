package unnamed;

public interface TimeoutScheduler {
    TimeoutSpec DEFAULT_TIMEOUT = new TimeoutSpec(6000L, 0);
    /**
     * Runs once when the interface is initialized, and computeInitialized always returns true.
     */
    boolean initialized = computeInitialized();
    long getTimeoutMillis();
    TaskDecision createTask(AttemptInfo info);
    // Static initialization step; the spec it creates is not kept.
    static boolean computeInitialized() { new TimeoutSpec(6000L, 1); return true; }
}
