/*
 * Queries a parcel's tracking record from a remote order-handling endpoint by HTTP form POST.
 * queryJson or queryXml builds a request body from shipperCode and logisticCode, signs it with
 * signData, URL-encodes both body and signature, and passes the form fields to httpPost, which
 * returns the raw response text. The two queries differ only in body format and in DataType, 2 for
 * JSON and 1 for XML; RequestType is 1002 in both. Network and encoding failures inside httpPost
 * are printed, and the call then returns whatever text was read, possibly empty.
 */
package com.solrevik.express.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;

public class KdniaoExpressQuery {
    /**
     * 商户ID
     */
    private String eBusinessId = "YOUR_EBUSINESS_ID";
    /**
     * 商户密钥
     */
    private String apiKey = "YOUR_API_KEY";
    /**
     * 请求url
     */
    private String apiUrl = "http://api.kdniao.cc/Ebusiness/EbusinessOrderHandle.aspx";
    /**
     * Both codes are pasted verbatim into the request body, so quote or angle-bracket characters
     * in them change the body's structure.
     */
    private String shipperCode;
    private String logisticCode;

    /**
     * Json方式 查询订单物流轨迹
     *
     * @throws Exception
     */
    public String queryJson() throws Exception {
        // The body is single-quoted JSON with an empty OrderCode. The signature is computed over
        // this raw text, not over its URL-encoded form.
        String requestData = "{'OrderCode':'','ShipperCode':'" + shipperCode + "','LogisticCode':'" + logisticCode + "'}";
        Map<String, String> params = new HashMap<String, String>();
        params.put("RequestData", urlEncode(requestData, "UTF-8"));
        params.put("EBusinessID", eBusinessId);
        params.put("RequestType", "1002");
        String dataSign = signData(requestData, apiKey, "UTF-8");
        // Base64 output may contain '+', '/' and '=', which would be altered in a form body if
        // sent without encoding.
        params.put("DataSign", urlEncode(dataSign, "UTF-8"));
        params.put("DataType", "2");
        String result = httpPost(apiUrl, params);
        return result;
    }

    /**
     * XML方式 查询订单物流轨迹
     *
     * @throws Exception
     */
    public String queryXml() throws Exception {
        String requestData = "<?xml version=\"1.0\" encoding=\"utf-8\" ?><Content><OrderCode></OrderCode><ShipperCode>" + shipperCode + "</ShipperCode><LogisticCode>" + logisticCode + "</LogisticCode></Content>";
        Map<String, String> params = new HashMap<String, String>();
        params.put("RequestData", urlEncode(requestData, "UTF-8"));
        params.put("EBusinessID", eBusinessId);
        params.put("RequestType", "1002");
        String dataSign = signData(requestData, apiKey, "UTF-8");
        params.put("DataSign", urlEncode(dataSign, "UTF-8"));
        params.put("DataType", "1");
        String result = httpPost(apiUrl, params);
        return result;
    }

    /**
     * md5加密
     */
    private String md5Hex(String data, String charset) throws Exception {
        // Produces 32 lowercase hex characters. Java bytes are signed, so -16 is raised by 256 to
        // 240 and written "f0", while values under 16 get a leading zero, so 5 becomes "05".
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(data.getBytes(charset));
        byte b[] = md.digest();
        int i;
        StringBuffer buf = new StringBuffer("");
        for (int offset = 0; offset < b.length; offset++) {
            i = b[offset];
            if (i < 0)
                i += 256;
            if (i < 16)
                buf.append("0");
            buf.append(Integer.toHexString(i));
        }
        return buf.toString().toLowerCase();
    }

    /**
     * base64编码
     */
    private String base64Encode(String data, String charset) throws UnsupportedEncodingException {
        // Encodes the bytes of the given text; in signData that text is the 32-character hex
        // digest, which gives 44 Base64 characters.
        byte[] encoded = Base64.encodeBase64(data.getBytes(charset));
        return new String(encoded, charset);
    }

    /**
     * url编码
     */
    private String urlEncode(String data, String charset) throws UnsupportedEncodingException {
        return URLEncoder.encode(data, charset);
    }

    /**
     * 对数据进行签名（需要签名处理的）操作
     *
     * @param requestData request data
     * @param apiKey 申请的商户密钥
     * @param charset 字符集
     * @throws UnsupportedEncodingException base64编码
     */
    private String signData(String requestData, String apiKey, String charset) throws UnsupportedEncodingException, Exception {
        String sign = null;
        if (apiKey != null) {
            sign = requestData + apiKey;
            sign = md5Hex(sign, charset);
            sign = base64Encode(sign, charset);
        } else {
            sign = md5Hex(requestData, charset);
            sign = base64Encode(sign, charset);
        }
        return sign;
    }

    /**
     * http post请求 一般用于api
     *
     * @param url 要请求的接口
     * @param params 要传送的参数
     */
    private String httpPost(String url, Map<String, String> params) {
        OutputStreamWriter out = null;
        BufferedReader reader = null;
        StringBuilder result = new StringBuilder();
        try {
            URL httpUrl = null; // HTTP URL类 用这个类来创建连接
            // 创建URL
            httpUrl = new URL(url);
            // 建立连接
            HttpURLConnection conn = (HttpURLConnection) httpUrl.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestMethod("POST"); // 设置请求方式
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded"); // 设置发送数据的格式
            conn.connect();
            out = new OutputStreamWriter(conn.getOutputStream(), "UTF-8"); // utf-8编码
            // 发送请求参数
            if (params != null) {
                StringBuilder param = new StringBuilder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (param.length() > 0) {
                        param.append("&");
                    }
                    param.append(entry.getKey());
                    param.append("=");
                    param.append(entry.getValue());
                    System.out.println(entry.getKey() + ":" + entry.getValue());
                }
                System.out.println("param:" + param.toString());
                out.write(param.toString());
            }
            // flush输出流的缓冲
            out.flush();
            // 定义BufferedReader输入流来读取URL的响应
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            String line = null;
            // readLine drops line breaks, so a multi-line response comes back as one joined
            // string.
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != out) {
                    out.close();
                }
                if (null != reader) {
                    reader.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return result.toString();
    }

    public KdniaoExpressQuery(String shipperCode, String logisticCode) {
        this.shipperCode = shipperCode;
        this.logisticCode = logisticCode;
    }
}
