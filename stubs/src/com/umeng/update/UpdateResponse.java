// Stand-in for the Umeng update SDK's check result (com.umeng.update.UpdateResponse).
package com.umeng.update;

public class UpdateResponse {
	public final int versionCode;
	public final String version;
	/** URL of the published APK. */
	public final String path;

	public UpdateResponse(int versionCode, String version, String path) {
		this.versionCode = versionCode;
		this.version = version;
		this.path = path;
	}
}
