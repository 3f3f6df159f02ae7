/*
 * Holds a SessionDelegate created once from two session sources, a config and the constant 13.
 */
package unnamed;

public final class SessionHolder {
    public final SessionDelegate delegate;

    public SessionHolder(SessionSource sessionSource, SessionSource sessionSource2, SessionConfig sessionConfig) {
        this.delegate = new SessionDelegate(sessionSource, sessionSource2, sessionConfig, 13);
    }
}
