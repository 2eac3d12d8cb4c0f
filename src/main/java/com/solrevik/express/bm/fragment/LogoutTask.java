/*
 * Logs the user out in the background, then sends them to the login screen. onPreExecute shows the
 * user center fragment's progress dialog. doInBackground calls AccountManager.logout with the
 * fragment's activity. onPostExecute dismisses the dialog, starts BmLoginActivity with START_HOME
 * set to true and finishes the current activity.
 */
package com.solrevik.express.bm.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.solrevik.express.bm.activity.BmLoginActivity;
import com.solrevik.express.sys.AccountManager;
import com.solrevik.express.widgets.HmProgressDialog;

class LogoutTask extends AsyncTask<String, Void, String> {

	private final LogoutConfirmListener logoutListener;
	
	LogoutTask(LogoutConfirmListener logoutListener) {
		this.logoutListener = logoutListener;
	}
	
	@Override
	protected String doInBackground(String... params) {
		return performLogout(params);
	}

	@Override
	protected void onPostExecute(String result) {
		onLogoutFinished(result);
	}

	protected String performLogout(String... params) {
		Context context = logoutListener.userCenterFragment.getActivity();
		AccountManager accountManager = AccountManager.getInstance();
		accountManager.logout(context);		
		// The returned empty string is passed to onLogoutFinished, which does not use its value.
		return "";
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog is stored on the fragment and created on first use, so a later logout reuses
		// the same instance.
		if (logoutListener.userCenterFragment.progressDialog == null) {
			logoutListener.userCenterFragment.progressDialog = new HmProgressDialog(logoutListener.userCenterFragment.getActivity());
		}
		logoutListener.userCenterFragment.progressDialog.show();
	}
	
	protected void onLogoutFinished(String result) {
		super.onPostExecute(result);
		// Dismissing only while it is showing avoids acting on a dialog that is already hidden.
		if (logoutListener.userCenterFragment.progressDialog != null && logoutListener.userCenterFragment.progressDialog.isShowing()) {
			logoutListener.userCenterFragment.progressDialog.dismiss();
		}
			
		Intent contentIntent = new Intent();
		contentIntent.setClass(logoutListener.userCenterFragment.getActivity(), BmLoginActivity.class);
		contentIntent.putExtra("com.solrevik.express.intent.extra.START_HOME",
				true);
		logoutListener.userCenterFragment.startActivity(contentIntent);
		// The login activity is started before the current activity finishes.
		logoutListener.userCenterFragment.getActivity().finish();				
	}
}
