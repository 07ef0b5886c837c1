package com.priralio.fido;

/** FIDO SDK constants. */
public final class Constants {

    /** FIDO SDK Lib name. */
    public static final String FIDO_SDK_LIB_NAME = "LGUFidoSdkLibrary-" + Version.VERSION + ".jar";
    /** Whether to use the test Network or not. */
    public static final boolean IS_TEST_NETWORK = com.priralio.fido.BuildConfig.DEBUG && false;

    /** FIDO SDK version class. */
    public static class Version {
        /** Major version. */
        public static final short MAJOR = com.priralio.fido.BuildConfig.VERSION_MAJOR;
        /** Minor version. */
        public static final short MINOR = com.priralio.fido.BuildConfig.VERSION_MINOR;
        /** Micro version. */
        public static final short MICRO = com.priralio.fido.BuildConfig.VERSION_MICRO;
        /** Build number. */
        public static final long BUILD = com.priralio.fido.BuildConfig.VERSION_BUILD_NUMBER;
        /** "MAJOR.MINOR.MICRO" format. */
        public static final String VERSION = com.priralio.fido.BuildConfig.VERSION_NAME;
        /** "MAJOR.MINOR.MICRO.BUILD" format. */
        public static final String FULL_VERSION = VERSION + "." + BUILD;
    }
}
