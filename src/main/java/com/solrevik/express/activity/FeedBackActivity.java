/*
 * Collects feedback text and submits it through the feedback agent. initViews styles the title bar
 * with a commit label and calls initTitleBar, which creates the agent and sets
 * FeedBackClickListener on the right view. submit then appends the text as a user reply to the
 * default conversation and syncs it.
 */
package com.solrevik.express.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.EditText;

import com.solrevik.express.R;
import com.solrevik.express.util.ToastUtil;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;

public class FeedBackActivity extends HmTitleFragmentActivity {

	EditText contentEdit;
	private FeedbackAgent feedbackAgent;
	private String content;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
	}

	@Override
	public void initViews()
	{
		setTitleTheme(12,1);
		setTitle(R.string.account_feedback);
		setRightTextRes(R.string.comm_commit);
		setRightTextColor(Color.WHITE);
		contentEdit = ((EditText) findViewById(R.id.feedbackContentEdit));
		initTitleBar();
	}

	/**
	 * A separate public method, not an override of the base class's private initTitleBar; it runs
	 * from initViews, so the agent exists before the listener is attached.
	 */
	public void initTitleBar() {
		feedbackAgent = new FeedbackAgent(this.getApplicationContext());
		setRightViewListener(new FeedBackClickListener(this));
	}


	final void submit()
	{
		content = contentEdit.getText().toString();
		// Only the exact empty string is rejected; whitespace-only text is still sent.
		if (content.equals("")) {
			ToastUtil.showToast(getApplicationContext(), "输入不能为空！");
			return;
		}
		Conversation defaultConversation = feedbackAgent.getDefaultConversation();
		defaultConversation.addUserReply(content);
		defaultConversation.sync(new FeedBackSyncListener(this));
	}


}
