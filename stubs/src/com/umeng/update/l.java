// Stand-in for the Umeng update SDK's update listener (com.umeng.update.l, obfuscated name).
package com.umeng.update;

public interface l {
	/** status 0 = a newer version (response carries it), 1 = none, other = the check failed. Main thread. */
	void a(int status, UpdateResponse response);
}
