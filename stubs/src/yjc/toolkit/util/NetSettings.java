// Stands in for the app's unpublished private toolkit (yjc.toolkit), written from the app's call sites.
package yjc.toolkit.util;

/** Options of one util.o request. */
public class NetSettings {

	public static final NetSettings b = new NetSettings();
	public static final NetSettings c = new NetSettings();

	int connectTimeout = 15000;
	int readTimeout = 30000;
	boolean useCaches = true;
	boolean followRedirects = true;

	private NetSettings() {
	}

	public NetSettings(NetSettings src) {
		connectTimeout = src.connectTimeout;
		readTimeout = src.readTimeout;
		useCaches = src.useCaches;
		followRedirects = src.followRedirects;
	}

	/** Whether the connection may use the HTTP cache. */
	public void c(boolean value) {
		useCaches = value;
	}

	/** Whether the connection follows redirects. */
	public void d(boolean value) {
		followRedirects = value;
	}
}
