// Stand-in for the Umeng feedback SDK's developer reply (com.umeng.fb.model.DevReply).
package com.umeng.fb.model;

public class DevReply extends Reply {
	public DevReply(String content) {
		super(content);
	}
}
