/*
 * Signs and encrypts text with the application key from HmApplication, and builds the JSON body
 * for a data-transfer report. The sign methods append the app key to the data and return the
 * lowercased hex string from Md5Util.md5Hex. The encrypt methods pass the text and the same key to
 * XxteaCipher.encrypt and return the result as bytes. buildTransferPayload wraps a buffer in a
 * one-item DataTransferDataXmlConfig and serializes it through JsonObjectWriter. Every byte/String
 * conversion here uses the platform default charset.
 */
package com.solrevik.express.util;

import com.solrevik.express.sys.AccountManager;
import com.solrevik.express.sys.HmApplication;
import com.solrevik.express.xml.DataTransferDataXmlConfig;
import com.solrevik.express.xml.DataTransferXmlConfig;

import java.sql.Date;
import java.util.ArrayList;

import org.json.JSONObject;

import yjc.toolkit.util.JsonObjectWriter;

/**
 * 加解密工具
 *
 */
public class CryptoUtil {

    /**
     * 获取MD5摘要
     *
     * @param data 待摘要数据
     * @return MD5结果
     */
    public static String signBytes(byte[] data) {
        if (data == null) {
            return null;
        }
        // The key goes after the data, so data "abc" with key K is digested as "abcK".
        String result = new String(data) + HmApplication.getInstance().getAppKey();
        return Md5Util.md5Hex(result).toLowerCase();
    }

    /**
     * 获取MD5摘要
     *
     * @param data 待摘要数据
     * @return MD5结果
     */
    public static String sign(String data) {
        // Null input gives an empty string here, while signBytes gives null for the same case.
        if (data == null) {
            return "";
        }
        String result = data + HmApplication.getInstance().getAppKey();
        return Md5Util.md5Hex(result).toLowerCase();
    }

    /**
     * 字节加密 (XXTEA)
     *
     * @param data 待加密数据
     * @return 加密数据
     */
    public static byte[] encryptBytes(byte[] data) {
        if (data == null) {
            return null;
        }
        // The bytes are decoded to a String before encryption, and the cipher's String result is
        // encoded back, both with the default charset.
        String result = XxteaCipher.encrypt(new String(data), HmApplication.getInstance().getAppKey());
        return result.getBytes();
    }

    /**
     * 构造传输上报数据字节
     *
     * @param buffer 待上报主体数据
     * @return 目标字节
     */
    public static byte[] buildTransferPayload(byte[] buffer) {
        if (buffer == null) {
            return null;
        }

        JSONObject object = new JSONObject();
        DataTransferDataXmlConfig dataTransferData = new DataTransferDataXmlConfig();
        ArrayList<DataTransferXmlConfig> configList = new ArrayList<DataTransferXmlConfig>();
        DataTransferXmlConfig dataTransfer = new DataTransferXmlConfig();
        // With no user config the id is "-1"; otherwise it joins the device UUID and the user id
        // with "|", for example "uuid|42".
        dataTransfer.setId(AccountManager.getInstance().getUserConfig() == null ? "-1" : HmApplication.getInstance().getDeviceUuid() + "|" + AccountManager.getInstance().getUserConfig().getId());
        dataTransfer.setContent(new String(buffer));
        dataTransfer.setDate(new Date(System.currentTimeMillis()));
        configList.add(dataTransfer);
        dataTransferData.setDataTransferItems(configList);
        // JsonObjectWriter fills the empty JSONObject from the single item, which carries the
        // content and the current time as a java.sql.Date.
        JsonObjectWriter.write(object, dataTransferData);
        return object.toString().getBytes();
    }

    /**
     * 字节加密 (XXTEA)
     *
     * @param data 待加密数据
     * @return 加密数据
     */
    public static byte[] encrypt(String data) {
        if (data == null) {
            return null;
        }
        String result = XxteaCipher.encrypt(data, HmApplication.getInstance().getAppKey());
        return result.getBytes();
    }

}
