/*
 * Opens the task detail layout and closes on the back image through BmTaskDetailCloseListener.
 * onCreate runs initState, then findViews, then bindListeners.
 */
package com.solrevik.express.bm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.solrevik.express.R;

public class BmTaskDetail extends Activity {

    private ImageView backButton;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.bm_activity_taskdetail);
        initState();
        // findViews must run before bindListeners, which sets a listener on the back button it
        // looks up.
        findViews();
        bindListeners();
    }
    
    private void bindListeners() {
        backButton.setOnClickListener(new BmTaskDetailCloseListener(this));
    }

    private void findViews() {
        backButton   = (ImageView)findViewById(R.id.img_task_detail_back);
    }

    /**
     * This is empty, so it currently adds no state before the views are bound.
     */
    private void initState() {
    }
    
}
