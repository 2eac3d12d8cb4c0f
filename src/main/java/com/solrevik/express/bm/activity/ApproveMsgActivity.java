/*
 * Shows one of two panels depending on the approval flag, plus an approve button and a back image
 * that are each wired to a listener given this activity. isApproved starts as true and no code in
 * this class changes it. As a result, the approved panel is shown and the unapproved one is
 * hidden.
 */
package com.solrevik.express.bm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solrevik.express.R;

public class ApproveMsgActivity extends Activity {
    private ImageView backView;
    private Button approveButton;
    private LinearLayout approvedLayout;
    private LinearLayout unapprovedLayout;
    private Boolean isApproved = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brotherapprove);
        findViews();
        // Runs after findViews, because it changes the visibility of the layouts found there. The
        // panels are set once, when the activity is created.
        updateApproveView();
        setListeners();
    }

    private void setListeners() {
        approveButton.setOnClickListener(new ApproveBrotherOpenListener(this));
        backView.setOnClickListener(new ApproveMsgCloseListener(this));
    }

    private void findViews() {
        approveButton = (Button) findViewById(R.id.btn_apptovebrother);
        backView = (ImageView) findViewById(R.id.iv_approve_msg_back);
        approvedLayout =  (LinearLayout) findViewById(R.id.ln_isapprove);
        unapprovedLayout = (LinearLayout) findViewById(R.id.ln_noapprove);
    }
    /**
     * Each branch sets the two panels to opposite visibility, so exactly one of them is shown.
     */
    private void updateApproveView() {
        if (!isApproved) {
            approvedLayout.setVisibility(View.GONE);
            unapprovedLayout.setVisibility(View.VISIBLE);
        }else{
            approvedLayout.setVisibility(View.VISIBLE);
            unapprovedLayout.setVisibility(View.GONE);
        }
    }
}
