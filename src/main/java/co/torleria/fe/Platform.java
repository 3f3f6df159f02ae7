package co.torleria.fe;

/**
 * Abstraksi platform.
 */
public interface Platform {

    /**
     * Name of the running platform.
     */
    String getName();
}
