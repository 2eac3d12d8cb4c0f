/*
 * Lists tasks with a TaskSquareAdapter built with this activity, and hands row taps to
 * ConfirmReceiptItemClickListener.
 */
package com.solrevik.express.bm.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.solrevik.express.R;
import com.solrevik.express.bm.adapter.TaskSquareAdapter;

/**
 * 任务广场：a row opens the confirm dialog, and confirming opens BmTaskDetail.
 */
public class TaskSquareActivity extends TitleFragmentActivity {

	private ListView taskList;
	private TaskSquareAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bm_activity_task_square);
		// The style is set after setContentView, because setContentView resets the title bar to
		// its default style.
		setTitleStyle(12, 8);
		setTitle(getString(R.string.task_square_title));
		taskList = (ListView) findViewById(R.id.lv_task_square);
		adapter = new TaskSquareAdapter(this);
		taskList.setAdapter(adapter);
		taskList.setOnItemClickListener(new ConfirmReceiptItemClickListener(this));
	}
}
