package com.priralio.fido;

public final class BuildConfig {
    /** Whether it is a debug version or not. */
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    /** Application ID. */
    public static final String APPLICATION_ID = "com.priralio.fido";
    /** Build Type. */
    public static final String BUILD_TYPE = "debug";
    /** Product Flavor. */
    public static final String FLAVOR = "real";

    /** Major version of the build. */
    public static final int VERSION_MAJOR = 1;
    /** Minor version of the build. */
    public static final int VERSION_MINOR = 1;
    /** Micro version of the build. */
    public static final int VERSION_MICRO = 2;
    /** Build number. */
    public static final int VERSION_BUILD_NUMBER = 458;
    /** Version code. */
    public static final int VERSION_CODE = 1;
    /** Version name. */
    public static final String VERSION_NAME = "01.01.02";

}
