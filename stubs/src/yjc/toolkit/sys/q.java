// Stands in for the app's unpublished private toolkit (yjc.toolkit), written from the app's call sites.
package yjc.toolkit.sys;

/** Result callback of a request; util.o calls it on the main thread. */
public interface q {

	/** Success: result is the decoder's return value, or the raw body when there is no decoder. */
	void a(Object result, Object tag);

	/** Failure: code is the HTTP status, or -1 when no status was read; ex is never null. */
	void a(int code, Exception ex, Object tag);
}
