/*
 * Validates the search form, then opens BmLogisticsListActivity with the number and the chosen
 * company's code, title and image path as intent extras. Validation looks only at the views' text.
 * The company object itself comes from companyView's tag, cast to ExpressCmpInfoXml.
 */
package com.solrevik.express.bm.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.solrevik.express.bm.xml.ExpressCmpInfoXml;
import com.solrevik.express.util.StringUtils;

class BmSearchExpressSubmitListener implements View.OnClickListener {

	final BmSearchExpressActivity activity;
	
	BmSearchExpressSubmitListener(BmSearchExpressActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The number is checked first, and an empty field shows its own hint as the toast.
		if(StringUtils.isEmptyOrNull(activity.numberEdit.getText().toString()))
        	Toast.makeText(activity, activity.numberEdit.getHint(), Toast.LENGTH_LONG).show();
        else if(StringUtils.isEmptyOrNull(activity.companyView.getText().toString()))
        	Toast.makeText(activity, activity.companyView.getHint(), Toast.LENGTH_LONG).show();
        else{
        	Intent i = new Intent(activity, BmLogisticsListActivity.class);
        	// The number is passed exactly as read from the field, with no trimming.
        	i.putExtra("com.solrevik.express.intent.extra.orderId", activity.numberEdit.getText().toString());
        	// Precondition: whenever companyView has text, its tag must hold the matching
        	// ExpressCmpInfoXml, because the cast and getEcCode rely on it.
        	ExpressCmpInfoXml c = (ExpressCmpInfoXml)activity.companyView.getTag();
        	i.putExtra("com.solrevik.express.intent.extra.ecCode", c.getEcCode());
        	i.putExtra("com.solrevik.express.intent.extra.ecName", c.getTitle());
        	i.putExtra("com.solrevik.express.intent.extra.ecUrl", c.getImgPath());
        	activity.startActivity(i);
        }
	}
}
