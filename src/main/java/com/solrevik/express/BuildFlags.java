/*
 * Holds a single compile-time boolean switch, set to false here.
 */
package com.solrevik.express;

/** Build flags. */
public final class BuildFlags {
    public static final boolean DEBUG = false;
}
