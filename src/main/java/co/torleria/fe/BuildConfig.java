package co.torleria.fe;

public final class BuildConfig {
    public static final String APPLICATION_ID = "co.example.fe";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 2;
    public static final String VERSION_NAME = "0.5.7";
}
