// Stands in for the app's unpublished private toolkit (yjc.toolkit), written from the app's call sites.
package yjc.toolkit.util;

import android.app.Activity;

/** The callback of an i operation; it runs on the main thread with the result, or with the error (never both). */
public interface j {

	void a(Activity activity, Object result, Exception error);
}
