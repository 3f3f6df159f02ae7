/*
 * Defines one static option that keys a RequestConfigurator in camera configuration.
 */
package unnamed;

public abstract class CameraConfigOptions {
    public static final ConfigOption captureRequestConfiguratorOption = new ConfigOption("camerax.core.appConfig.captureRequestConfigurator", RequestConfigurator.class, null);
}
