// Stand-in for the Umeng update SDK's dialog button listener (com.umeng.update.a_2, obfuscated name).
package com.umeng.update;

public interface a_2 {
	/** status = UmengUpdateAgent.BUTTON_UPDATE or BUTTON_LATER. */
	void a(int status);
}
