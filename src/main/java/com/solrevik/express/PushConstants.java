package com.solrevik.express;

/**
 * Constants related to push notification.
 */
public final class PushConstants {

    /**
     * Permission definitions for push notification.
     */
    public static final class Permissions {

        /**
         * Custom permission for JPush messages.
         */
        public static final String JPUSH_MESSAGE = "com.solrevik.express.permission.JPUSH_MESSAGE";

    }

}
