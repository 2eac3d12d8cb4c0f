// Stand-in for the JPush push SDK's alias/tag result callback (cn.jpush.android.api.TagAliasCallback).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	/** code 0 = success; other codes are failures. Called on the main thread. */
	void gotResult(int code, String alias, Set<String> tags);
}
