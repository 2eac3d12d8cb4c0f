/*
 * Compile-time switches: debug and test-server off, environment type 1, update checking enabled.
 */
package com.solrevik.express.util;

public class AppConfig {
	  public static final boolean DEBUG_MODE = false;
      public static final boolean TEST_SERVER = false;
      public static final int ENV_TYPE = 1;

    public static final boolean ENABLE_UPDATE_CHECK = true;
}
