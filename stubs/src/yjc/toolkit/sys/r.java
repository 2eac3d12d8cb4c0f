// Stands in for the app's unpublished private toolkit (yjc.toolkit), written from the app's call sites.
package yjc.toolkit.sys;

import yjc.toolkit.util.h;

/** Response decoder; util.o runs it on its worker thread. */
public interface r {

	Object a(byte[] body, h response, p job, Object tag);
}
