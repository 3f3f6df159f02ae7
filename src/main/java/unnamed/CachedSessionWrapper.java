/*
 * Wraps a Session and forwards nearly every call to it. The exceptions are getConfig and
 * getDescriptor, which answer with the SessionSpec given at construction, and getCache, which
 * returns a CacheWrapper built around the wrapped session's cache. The constructor starts the
 * spec's tracker, so creating a wrapper has that side effect. Observer, tracker, pause, enable and
 * release calls all go straight to the wrapped session.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public final class CachedSessionWrapper implements Session
{
    private final Session session;
    private final SessionSpec taskQueueExecutor;
    /**
     * Built once in the constructor, so getCache returns this same wrapper on every call rather
     * than the session's own cache.
     */
    private final CacheWrapper taskQueue;
    
    public CachedSessionWrapper(final Session session, final SessionSpec taskQueueExecutor) {
        this.session = session;
        this.taskQueueExecutor = taskQueueExecutor;
        Tracker tracker = taskQueueExecutor.tracker;
        final Cache cache = session.getCache();
        // Starts the spec's tracker, not the session's; getTracker and setTracker still address
        // the wrapped session's tracker.
        tracker.start();
        this.taskQueue = new CacheWrapper(cache);
    }
    
    @Override
    public StateValue getState() {
        return this.session.getState();
    }
    
    @Override
    public SessionInfo getConfig() {
        // Returns the spec itself, so getConfig and getDescriptor hand back the same object.
        return this.taskQueueExecutor;
    }
    
    @Override
    public void addObserver(final Observer observer) {
        this.session.addObserver(observer);
    }
    
    @Override
    public boolean isReady() {
        return this.session.isReady();
    }
    
    @Override
    public void removeObserver(final Observer observer) {
        this.session.removeObserver(observer);
    }
    
    @Override
    public Cache getCache() {
        return this.taskQueue;
    }
    
    @Override
    public Tracker getTracker() {
        return this.session.getTracker();
    }
    
    @Override
    public void attach(final Observer observer) {
        this.session.attach(observer);
    }
    
    @Override
    public void setTracker(final Tracker tracker) {
        this.session.setTracker(tracker);
    }
    
    @Override
    public void setEnabled(final boolean b) {
        this.session.setEnabled(b);
    }
    
    @Override
    public boolean isActive() {
        return this.session.isActive();
    }
    
    @Override
    public void addAll(final Collection collection) {
        this.session.addAll(collection);
    }
    
    @Override
    public void addAllItems(final ArrayList list) {
        this.session.addAllItems(list);
    }
    
    @Override
    public boolean isStarted() {
        return this.session.isStarted();
    }
    
    @Override
    public void setPaused(final boolean b) {
        this.session.setPaused(b);
    }
    
    @Override
    public SessionDescriptor getDescriptor() {
        return this.taskQueueExecutor;
    }
    
    @Override
    public void detach(final Observer observer) {
        this.session.detach(observer);
    }
    
    @Override
    public ReleaseFuture release() {
        return this.session.release();
    }
}
