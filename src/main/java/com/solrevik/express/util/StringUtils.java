/*
 * Text helpers for trimming with fallbacks, treating the literal string null as empty, pulling the
 * first number out of text and sizing it with spans, and formatting numbers with fixed patterns.
 * spanNumberWithSizes depends on extractNumber, and the trim and signed-format helpers all rely on
 * isEmptyOrNull.
 */
package com.solrevik.express.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串辅助类
 * 
 *
 */
public class StringUtils {
	
	/**
	 * 返回一个trim之后的文本，如果是null或者empty则返回""
	 * @param value
	 * @return
	 */
	public static final String trimOrEmpty(String value) {
		return (isEmptyOrNull(value) ? "" : value.trim());
	}
	
	/**
	 * 返回一个trim之后的文本，如果是null或者empty则返回defaultValue
	 * @param value
	 * @return
	 */
	public static final String trimOrDefault(String value, String defaultValue) {
		return (!isEmptyOrNull(value) ? value.trim() : defaultValue);
	}
	
	/**
	 * 判断是否为空或者null（“null”）
	 * @param value
	 * @return
	 */
	public static final boolean isEmptyOrNull(String value){
        // The word null in any letter case counts as empty, so trimOrEmpty returns an empty string
        // for NULL.
        return TextUtils.isEmpty(value) || "null".equalsIgnoreCase(value);
    }
	/**
	 * 用正则表达式取出文本中的第一个数字（金额），没有则返回null
	 * @param content
	 * @return
	 */
	public static String extractNumber(String content) {

		// Matches either a single 0 or digits that do not start with 0, with an optional fraction.
		// In abc 12.50 the match is 12.50; in 007 the first match is 0.
		String regex = "([1-9]+[0-9]*|0)(\\.[\\d]+)?";

		Matcher mth = Pattern.compile(regex).matcher(content);

		String price = null;

		// 只取第一个匹配的数字
		while (mth.find()) {

			price = mth.group(0);
			break;
		}
		return price;
	}
	
	/**
	 * 文字为大小
	 * @param subContext
	 * @param numSize
	 * @param txtSize
	 * @return SpannableString
	 */
    public static SpannableString spanNumberWithSizes(String subContext, int numSize, int txtSize) {
    	
    	String extracNum = null;
		int numLen = 0;
		String subStr = null;
		int numIndex = 0;
		int pointLen = 1;
		SpannableString result=null;

		if(!isEmptyOrNull(subContext)){
			extracNum = extractNumber(subContext);
			//如果可以截取，设置特殊样式
	    	if(extracNum!=null){
	    		 numLen = extracNum.length();
	        	numIndex = subContext.indexOf(extracNum);
	            
	    	    // Takes the one character after the number, if there is one. For 12.5kg, numLen 4
	    	    // and numIndex 0 give 12.5k, with 12.5 at numSize and k at txtSize. If the number
	    	    // ends the text, the suffix is empty.
	    	    subStr = subContext.length()>=(numIndex+numLen+pointLen)
	    	            ?subContext.substring(numIndex+numLen,(numIndex+numLen+pointLen)):"";//第一个非数字字符
	    	    String price = extracNum + subStr;
	    	    result = new SpannableString(price);
	    	    result.setSpan(new AbsoluteSizeSpan(numSize , true), 0, numLen, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
	    	    result.setSpan(new AbsoluteSizeSpan(txtSize , true), numLen, price.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
	    	}
		}
    
       return result;
    	
    }
    /**
     * 格式化至整数位
     * @param num
     * @return
     */
    public static String formatInteger(double num){
		// DecimalFormat rounds half-even by default, so 2.5 gives 2 and 3.5 gives 4.
		return new DecimalFormat("####0").format(num);    	
    }
    /**
     * 保留正负号，保留1位小数
     *
     *
     * @param num
     * @return
     */
    public static String formatSignedDecimal(double num){
    	// Positive values and zero get a plus sign: 3.14 gives +3.1.
    	return new DecimalFormat("+#####0.0;-#####0.0").format(num);    	
    }
    /**
     * 保留正负号，保留1位小数；null或者empty则返回defaultValue
     */
    public static String formatSignedDecimalOrEmpty(String value, String defaultValue){
    	String text = trimOrDefault(value, "");
    	// Text that is not numeric makes Double.parseDouble throw NumberFormatException.
    	return text.length() == 0 ? defaultValue : formatSignedDecimal(Double.parseDouble(text));
    }
    public static String formatSignedInteger(double num){
    	return new DecimalFormat("+#####0;-#####0").format(num);    	
    }
}
