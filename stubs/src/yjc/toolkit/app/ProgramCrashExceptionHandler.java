// Stands in for the app's unpublished private toolkit (yjc.toolkit), written from the app's call sites.
package yjc.toolkit.app;

import android.content.Context;
import android.util.Log;

/** Installs itself as the default handler: logs an uncaught exception, then hands it to the previous handler. */
public class ProgramCrashExceptionHandler implements Thread.UncaughtExceptionHandler {

	private final Thread.UncaughtExceptionHandler previous;

	public ProgramCrashExceptionHandler(Context context) {
		Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
		// a second install (a new Application in the same process) replaces the first instead of chaining it
		previous = old instanceof ProgramCrashExceptionHandler ? ((ProgramCrashExceptionHandler) old).previous : old;
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("ProgramCrash", "uncaught exception in thread " + thread.getName(), ex);
		if (previous != null)
			previous.uncaughtException(thread, ex);
	}
}
