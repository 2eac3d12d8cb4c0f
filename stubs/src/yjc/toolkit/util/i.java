// Stands in for the app's unpublished private toolkit (yjc.toolkit), written from the app's call sites.
package yjc.toolkit.util;

import android.app.Activity;

/** An operation started by o.a(Activity, Class, NetSettings[, Class]); it runs on the worker thread. */
public interface i {

	Object a(Activity activity, NetSettings settings) throws Exception;
}
