/*
 * Static helpers and constants for talking to an HTTP API and to web pages. Request URLs are built
 * from the base URL held by the HmApplication singleton, a method name and a caller-built query
 * string, optionally with a timestamp and signature. Other helpers URL-encode text with the
 * application's charset and turn strings and bitmaps into Base64. Web page URLs get a Token
 * parameter, read through SharedPrefsUtil, only while AccountManager reports a logged-in user, so
 * results depend on login state when they are called.
 */
package com.solrevik.express.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.solrevik.express.sys.AccountManager;
import com.solrevik.express.sys.HmApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class ApiUtil {
	
	public static final String pageParam = "p";
	
	public static final String level = "level";
	
	public static final int flagNone = 0;
	public static final int typeTen = 10;
	public static final int typeEleven = 11;
	public static final int typeEleven1 = 11;
	public static final int typeTwelve = 12;
	public static final int typeFourteen = 14;

	public static final int codeThousand = 1000;
	public static final int codeThousandOne = 1001;
	public static final int codeThousandTwo = 1002;
	public static final int codeThousandThree = 1003;
	public static final int codeThousandFour = 1004;
	public static final int codeThousandFive = 1005;
	public static final int codeThousandSix = 1006;

	
	
	//************************method 接口名************************************
	//检查升级
	public static final String checkUpdatePage = "ReqCheckUpdatePage";
	//登录
	public static final String loginPage = "ReqLoginPage";
	//第三方登录
	public static final String thirdLoginPage = "ReqThirdLoginPage";
	//注册
	public static final String regPage = "ReqRegPage";
	public static final String broadCastListPage = "ReqBroadCastListPage";
//个人信息
	public static final String userInfoPage = "ReqUserInfoPage";
	public static final String userDeliverPage = "ReqUserDeliverPage";
 //新增收件人
	public static final String userConsigneePage = "ReqUserConsigneePage";
 //删除收件人
	public static final String userConsigneeDelPage = "ReqUserConsigneeDelPage";
 //优惠券
	public static final String couponListPage = "wGetCouponListPage";
 //网点列表
	public static final String businessListPage = "ReqBusinessListPage";
 //手机验证
	public static final String memberMobileCode = "MemberMobileCode";
 //新闻报料
	public static final String newsBusinessPage = "wGetNewsBusinessPage";
 //有求必应
	public static final String wishTypePage = "wWishTypePage";
 //有求必应商品详情
	public static final String wishProductInfoPage = "wWishProductInfoPage";
 //提交需求
	public static final String wishPage = "wWishPage";
	public static final String wishStatPage = "wWishStatPage";
 //领取抽奖码
	public static final String getLotteryPage = "wGetLotteryPage";
 //兑奖
	public static final String lotteryPage = "wLotteryPage";
 //兑奖历史查询
	public static final String lotteryHistoryListPage = "wLotteryHistoryListPage";
 //领取所有抽奖码
	public static final String getAllLotteryPage = "wGetAllLotteryPage";
 //可抽奖产品列表
	public static final String allLotterySelectPage = "wAllLotterySelectPage";
 //推荐商品列表日历
	public static final String dayProductDateListPage = "ReqDayProductDateListPage";
 //推荐商品日历
	public static final String dayProductDateAllListPage = "ReqDayProductDateAllListPage";
 //推荐商品详情
	public static final String productDayInfoNewPage = "ReqProductDayInfoNewPage";
 //提交抽奖码
	public static final String checkCodePage = "wCheckCodePage";
 //时间服务
	public static final String timePage = "ReqTimePage";
 //意见反馈
	public static final String feedBackPage = "wFeedBackPage";
 //版本升级
	public static final String checkUpdatePageAlt = "ReqCheckUpdatePage";
	public static final String guessWinPage = "wGetGuessWinPage";
	public static final String guessWinListPage = "wGetGuessWinListPage";
	public static final String guessWinList2Page = "wGetGuessWinList2Page";
	public static final String dayProductListPage = "ReqDayProductListPage";
	public static final String busInfoListPage = "wBusInfoListPage";
	public static final String dayProductDetailListPage = "ReqDayProductDetailListPage";
	public static final String dayGuess2Page = "ReqDayGuess2Page";
	public static final String dayGuessForecastPage = "ReqDayGuessForecastPage";
 //签到领取积分
	public static final String loginFenInfoPage = "wLoginFenInfoPage";
	public static final String couponListHistoryPage = "wGetCouponListHistoryPage";
	public static final String indexPage = "ReqIndexPage";
  //获取所有的县区
	public static final String areaPage = "ReqAreaPage";
 //修改密码
	public static final String forgetPasswordPage = "ForgetPasswordPage";
 //获取商品一级类型
	public static final String productTypePage = "ReqProductTypePage";
	public static final String productListPage = "ReqProductListPage";
 //获取商品
	public static final String productInfoPage = "ReqProductInfoPage";
	public static final String productInfoNewPage = "ReqProductInfoNewPage";
 //获取商品图片
	public static final String productImagePage = "ReqProductImagePage";
 //投价
	public static final String guessPage = "ReqGuessPage";
 //我的投价
	public static final String guessListPage = "ReqGuessListPage";
 //成交订单
	public static final String guessSuccessListPage = "ReqGuessSuccessListPage";
 //商城订单列表
	public static final String orderFormListPage = "ReqOrderFormListPage";
 //订单详情
	public static final String orderFormDetailPage = "ReqOrderFormDetailPage";
 //订单确认取货
	public static final String orderFormConfirmPage = "ReqOrderFormComfirmPage";
 //订单详情
	public static final String mallOrderFormDetailPage = "ReqMallOrderFormDetailPage";
 //订单取消
	public static final String orderFormCancelPage = "wOrderFormCancelPage";
 //确认货物
	public static final String mallOrderFormReceivePage = "ReqMallOrderFormReceivePage";
	public static final String shareFenPage = "wShareFenPage";
  //收藏
	public static final String collectPage = "wCollectPage";
 //查看商城收藏
	public static final String mallCollectPage = "ReqMallCollectPage";
 //查看已经收藏的商品
	public static final String collectProductListPage = "wCollectProductListPage";
 //选择历史拍品商品的日期
	public static final String dayProductHistoryTabListPage = "ReqDayProductHistotyTabListPage";
	public static final String dayProductHistoryTabPage = "ReqDayProductHistoryTabPage";
	public static final String dayProductForecastTabPage = "ReqDayProductForecastTabPage";
	public static final String dayProductForecastListPage = "ReqDayProductForecastListPage";
 //商城登录
	public static final String memberLogin = "MemberLogin";
 //签到
	public static final String loginFenSendPage = "wLoginFenSendPage";
 //正在拍卖商品
	public static final String nowProductInfoPage = "ReqNowProductInfoPage";
 //优惠券使用
	public static final String couponRedirectPage = "ReqCouponRedirectPage";
 //查询积分等级
	public static final String userDegreePage = "wGetUserDegreePage";
//查询换货积分
	public static final String userIntegralPage = "wGetUserIntegralPage";
//积分查询
	public static final String fenListPage = "ReqFenListPage";
//投票首页
	public static final String homeGuessIndexPage = "ReqHomeGuessIndexPage";
//购买信息
	public static final String buyInfoDetailPage = "wBuyInfoDetailPage";
//商品换货列表
	public static final String mallOrderFormListPage = "ReqMallOrderFormListPage";
//订单保存
	public static final String orderFormSavePage = "wOrderFormSavePage";
//订单支付
	public static final String orderFormPayPage = "wOrderFormPayPage";



	public static final int valueOne = 1;
	public static final int valueMinusOne = -1;
	
	public static final int valueMinusOneAlt = -1;
	

	
	public static final String expressMy = "ExpressMy";
	
	public static final String outExpressMy = "OutExpressMy";
	
	public static final String expressDetail = "ExpressDetail";
	
	public static final String outExpressDetail = "OutExpresDetail";
	
	public static final String outExpressPay = "OutExpresPay";
	
	public static final String memberGet = "MemberGet";
	
	public static final String memberUpdate = "MemberUpdate";
	
	public static final String expressCompany = "ExpressCompany";
	
	public static final String nearbySchool = "NearbySchool";
	
	public static final String sxCode = "SX";
	
	public static final String outExpressNew = "OutExpressNew";
	
	public static final String nearbyOrg = "NearbyOrg";
	
	public static final String memberAddressList = "MemberAddressList";
	
	public static final String memberAddressDelete = "MemberAddressDelete";
	
	public static final String memberAddressSetDefault = "MemberAddressSetDefault";
	
	public static final String memberAddressNew = "MemberAddressNew";
	
	public static final String recommend = "Recommend";
	
	public static final String homePage = "HomePage";
	
	//******************************key*********************************************************
	public static final String mobile = "mobile";
	
	
	public static final String key = "key";
	
	public static final String code = "code";
	
	public static final String token = "token";
	
	public static final String location = "location";
	
	public static final String count = "count";




	/**
	 * Description: 解密Base64字符串
	 * 
	 * @param str
	 *            要解密的字符串
	 * @return 解密后的字符串
	 */
	public static String decodeBase64(String str) {
		// Malformed Base64 makes Android's decoder throw IllegalArgumentException, which is not
		// caught here; the decoded bytes become a String in the platform default charset, whereas
		// encodeBase64 encodes from UTF-8.
		byte[] decoded = Base64.decode(str, Base64.DEFAULT);
		return new String(decoded);
	}

	/**
	 * Description: 加密字符串为Base64格式
	 * 
	 * @param str
	 *            待加密的字符串
	 * @return 加密后的字符串
	 */
	public static String encodeBase64(String str) {
		// Stays null if the UTF8 charset lookup throws, because that exception is swallowed, so
		// callers get null rather than an error.
		String encoded = null;
		try {
			// DEFAULT flags wrap the output with a newline every 76 characters and add one at the
			// end, so "hi" yields "aGk=" followed by a newline, not a bare single-line token.
			encoded = Base64.encodeToString(str.getBytes("UTF8"), Base64.DEFAULT);
		} catch (UnsupportedEncodingException e) {
		}

		return encoded;
	}
	
	public static String getBaseUrl(Context ctx) {
		// The result depends only on the HmApplication singleton, so every caller gets the same
		// base whatever Context it passes.
		HmApplication app = HmApplication.getInstance();
		return app.getBaseUrl();
	}
	
	public static String buildUrl(Context ctx, String method, String hash) {
		// The hash part is appended unchanged, so it must already be URL-encoded; base "B", method
		// "ReqLoginPage" and hash "a=1" give "B/app.ashx?method=ReqLoginPage&a=1".
		return String.format("%s/app.ashx?method=%s&%s", getBaseUrl(ctx), method, hash);
	}
	
	public static String buildSignedUrl(Context ctx, String method, String sign, String ts, String hash) {
		// The format puts ts before sign although the parameters arrive as sign then ts, so
		// reqtime receives ts and sign receives sign.
		return String.format("%s/app.ashx?method=%s&reqtime=%s&sign=%s&%s", getBaseUrl(ctx), method, ts, sign, hash);
	}
	
	public static String currentTimestamp() {
		// Integer division truncates to whole seconds, so 1234567 ms becomes "1234".
		return String.valueOf(System.currentTimeMillis() / 1000L);
	}

	public static String urlEncode(String str) {
		String encode = null;
		try {
			HmApplication app = HmApplication.getInstance();
			// The charset comes from the application; any exception, such as an unsupported
			// charset name or a null str, is printed and null is returned.
			encode = URLEncoder.encode(str, app.getCharset());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encode;
	}
	
	public String bitmapToBase64(Bitmap bitmap) {

        // Encodes at JPEG quality 100 with no exception handling, so a null bitmap throws here,
        // and the Base64 text carries DEFAULT line breaks.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);

    }

	/**
	 * Null is the only failure signal: decodeFile returns null for an unreadable file, and any
	 * thrown exception is swallowed too.
	 */
	private static Bitmap decodeBitmapFile(String pathName) {

        Bitmap result = null;
        try {
            result = BitmapFactory.decodeFile(pathName);
        } catch (Exception e) {
        }
        return result;
    }
	public static String compressBitmapToBase64(Bitmap bitmap) {

        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            // Same JPEG-then-Base64 pipeline as bitmapToBase64, but any exception, including a
            // null bitmap, ends with a null result.
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

            // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns all the
            // data afterwards and the second close in finally does no harm.
            baos.flush();
            baos.close();

            byte[] bitmapBytes = baos.toByteArray();
            result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
        } catch (Exception e) {
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
	public static String fileOrBitmapToBase64(String pathName, Bitmap bitmap, String degrees) {

        String result = null;
        // a non-empty path takes precedence over the given bitmap
        if (pathName != null && pathName.length() > 0) {
            // If decoding the file fails, bitmap becomes null even when a valid one was passed in;
            // compress then throws, the exception is caught and the method returns null.
            bitmap = decodeBitmapFile(pathName);
        }
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

            baos.flush();
            baos.close();

            byte[] bitmapBytes = baos.toByteArray();
            result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
        } catch (Exception e) {
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
	
	
	/**
	 * 快递查询
	 * @param type
	 * @param postCode
	 * @param url
	 * @return
	 */
	public static String kuaidiQueryUrl(String type, String postCode, String url) {
		String target = "http://m.kuaidi100.com/index_all.html?";
		
		StringBuilder sb = new StringBuilder(target);
		// Only callbackurl is URL-encoded, so its own ? and & characters stay inside one
		// parameter; type and postCode are passed through StringUtils.trimOrEmpty and appended
		// raw.
		sb.append("type=").append(StringUtils.trimOrEmpty(type))
		  .append("&postid=").append(StringUtils.trimOrEmpty(postCode))
		  .append("&callbackurl=").append(urlEncode(StringUtils.trimOrEmpty(url)));
		
		return sb.toString();
	}
	
	/*******************手机购***********************/
	public static String mobileSearchUrl(Context ctx) {
		String token = "";
		// When logged out the token stays empty, so the returned URL is just the fixed page with
		// no Token parameter.
		if (AccountManager.getInstance().isLoggedIn()) {
			token = "&Token=" + SharedPrefsUtil.getToken(ctx);
		}
		
		return "http://203.0.113.10/index.php?app=mobilesearch" + token;
	}
	
	public static String selfMallOrderListUrl(Context ctx) {
		String token = "";
		if (AccountManager.getInstance().isLoggedIn()) {
			token = "&Token=" + SharedPrefsUtil.getToken(ctx);
		}
		
		// The log shows "***" instead of the token, and an empty string when logged out, so the
		// token value never reaches the log.
		DebugLog.logDebug("<<<<<<getSelfMallOrderListUrl", "<<<<<<<<<<<<getSelfMallOrderListUrl  token = " + (token.length() > 0 ? "***" : ""));
		return "http://203.0.113.10/index.php?app=mobilebuyer_order" + token;
	}
	
	public static String mobileBuyerOrderApp() {
		// Returns the same app value that selfMallOrderListUrl puts in its URL.
		return "mobilebuyer_order";
	}
	
	public static String appendToken(Context ctx, String url) {
		String urlWithToken = "";
		// When logged out the URL comes back unchanged; when logged in, ensureQueryEnd picks the
		// separator before Token.
		if (AccountManager.getInstance().isLoggedIn()) {
			StringBuilder sb = new StringBuilder();
			// "a?x=1" becomes "a?x=1&Token=T", "a?x=1&" becomes "a?x=1&Token=T" without a doubled
			// &, and "a" becomes "a?Token=T".
			sb.append(ensureQueryEnd(url)).append("Token=").append(SharedPrefsUtil.getToken(ctx));
			urlWithToken = sb.toString();
			return urlWithToken;
		}

		return url;
	}
	
	public static final boolean isSolrevikScheme(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		
		String u = url.toLowerCase();
		return u.contains("solrevik://");
	}
	
	/**
	 * Expects a non-null url; any URL that already contains ? gets a trailing & unless it has one,
	 * and any other URL gets ? appended.
	 */
	private static String ensureQueryEnd(String url) {
		if (url.contains("?")) {
			if (!url.endsWith("&")) {
				url += "&";
			}
		} else {
			url += "?";
		}
		
		return url;
	}
	
	public static String getActionParam(String url) {
		// Parses the URL's query with UrlQueryParser and returns the first value stored under the
		// case-sensitive key "Action".
		return UrlQueryParser.getFirstValue(UrlQueryParser.parseQuery(url), "Action");
	}
	
}
