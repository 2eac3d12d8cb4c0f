/*
 * Decodes the courier-detail reply into the fragment's courierDetail field. When the reply holds
 * detail info, it posts code 3 to pageHandler with the open-box code under "key".
 * HomePageUpdateHandler reads code 3 and that "key" string to open the barcode screen. callBack is
 * returned unchanged on every path.
 */
package com.solrevik.express.bm.fragment;

import android.os.Bundle;
import android.os.Message;

import com.solrevik.express.bm.xml.CourierDetailDataXml;
import com.solrevik.express.network.NetRequest;
import com.solrevik.express.network.ResponseDecoder;
import com.solrevik.express.sys.HmApplication;

import org.json.JSONObject;

import yjc.toolkit.sys.p;
import yjc.toolkit.util.JsonBinder;
import yjc.toolkit.util.JsonUtil;
import yjc.toolkit.util.h;

class CourierDetailResponseHandler extends ResponseDecoder {
	
	final BmHomePageFragment homePageFragment;
	
	CourierDetailResponseHandler(final BmHomePageFragment homePageFragment) {
		
		this.homePageFragment = homePageFragment;
		
	}
    @Override
    public Object a(byte[] body, h httpResponse,
                    p job, Object callBack) {
        body = (byte[]) super.a(body, httpResponse, job, callBack);
        Message msg = Message.obtain();
        Bundle data = new Bundle();
        if (null != body) {
            try {
                JSONObject jsonObj = JsonUtil.parse(body, HmApplication.getInstance().getCharset());
                // courierDetail is replaced for every reply that parses, including failed ones, so
                // it holds the last parsed response.
                this.homePageFragment.courierDetail = new CourierDetailDataXml();
                JsonBinder.bind(jsonObj, this.homePageFragment.courierDetail);
                // Both conditions are needed: getOpenboxcode is read from the detail info, which
                // may be absent even when ret is 0.
                if (this.homePageFragment.courierDetail.getRet() == 0 && this.homePageFragment.courierDetail.getCourierDetailInfo() != null) {
                    msg.what = 3;
                    data.putString("key", this.homePageFragment.courierDetail.getCourierDetailInfo().getOpenboxcode());
                    msg.setData(data);
                    this.homePageFragment.pageHandler.sendMessage(msg);
                    // Returning here means handleLoginRedirect runs only for a non-zero ret or
                    // missing detail info; its boolean result is ignored.
                    return callBack;
                }
                NetRequest.handleLoginRedirect(this.homePageFragment.getActivity(), this.homePageFragment.courierDetail);
            } catch (Exception e) {
                // A parse or bind error posts nothing, so no barcode screen opens.
                e.printStackTrace();
            }
        }
        return callBack;
    }
}
