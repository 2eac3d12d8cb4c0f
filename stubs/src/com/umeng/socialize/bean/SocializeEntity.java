// Stand-in for the Umeng social share SDK's share record (com.umeng.socialize.bean.SocializeEntity).
package com.umeng.socialize.bean;

public class SocializeEntity {
	/** The descriptor the service was made for, and the text that was shared. */
	public final String descriptor;
	public final String shareContent;

	public SocializeEntity(String descriptor, String shareContent) {
		this.descriptor = descriptor;
		this.shareContent = shareContent;
	}
}
