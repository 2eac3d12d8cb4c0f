/*
 * Decides whether the stored token is present and was fetched recently enough to reuse.
 */
package com.solrevik.express.util;

import android.content.Context;

public class GuideChecker{



    public static boolean isTokenFresh(Context pContext){
        if (!StringUtils.isEmptyOrNull(SharedPrefsUtil.getToken(pContext))) {
            // the token must have been fetched within the last 15 days
            long refreshTokenTime = SharedPrefsUtil.getTokenTime(pContext);
            // A token time in the future gives a negative difference, which still counts as fresh.
            return (System.currentTimeMillis() - refreshTokenTime) < 86400000L * 15;
        }
        return false;
    }

}
