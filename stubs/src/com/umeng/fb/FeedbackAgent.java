// Stand-in for the Umeng feedback SDK's entry point (com.umeng.fb.FeedbackAgent). Replies go to the app's
// stand-in server (method Feedback) instead of the vendor's.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;

public class FeedbackAgent {
	private static Conversation defaultConversation;

	public FeedbackAgent(Context context) {
	}

	/** One default conversation per process. */
	public Conversation getDefaultConversation() {
		synchronized (FeedbackAgent.class) {
			if (defaultConversation == null) {
				defaultConversation = new Conversation();
			}
			return defaultConversation;
		}
	}
}
