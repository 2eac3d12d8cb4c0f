// Stands in for the app's unpublished private toolkit (yjc.toolkit), written from the app's call sites.
package yjc.toolkit.app;

import android.app.Application;
import android.os.Bundle;

public class ToolkitApplication extends Application {

	private static ToolkitApplication instance;

	public ToolkitApplication() {
		instance = this;
	}

	public static ToolkitApplication getAppInstance() {
		return instance;
	}

	/** Receives the manifest meta-data; the toolkit reads no option from it. */
	protected void applyMetaData(Bundle metaData) {
	}
}
