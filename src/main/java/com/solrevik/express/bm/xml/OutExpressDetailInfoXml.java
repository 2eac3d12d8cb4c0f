/*
 * Serializable record of one outgoing shipment. It holds item identifiers, sender and receiver
 * names and phones, address parts, package type and count, a note, a send flag, amounts and
 * payment details, dates and the pickup outlet. The getters and setters move values in and out
 * directly, with no checks. Amounts, weight and dates are held as Strings, so any arithmetic or
 * comparison has to parse them first.
 */
package com.solrevik.express.bm.xml;

import java.io.Serializable;

import yjc.toolkit.xml.a.p;
import yjc.toolkit.xml.a.x;

@yjc.toolkit.data.a.b( b = "EC_OUT_EXPRESS")
public class OutExpressDetailInfoXml implements Serializable
{
	/**
	 * This value matches the serialVersionUID in CourierDetailInfoXml, which is harmless because
	 * each class is checked separately. Changing it here breaks reading instances that were
	 * serialized earlier.
	 */
	private static final long serialVersionUID = -2173850652341548191L;

	@yjc.toolkit.data.a.a_2(a = true, b = true)
	@p(d = "_id")
	private int _id;
	
	/**
	 * IE_ID is a String and is separate from the int _id above; nothing in this class keeps the
	 * two in step.
	 */
	@x(f = "IE_ID")
	private String IE_ID;
	
	@x(f = "IE_EC_ID")
	private int IE_EC_ID;
	
	@x(f = "ec_title")
	private String ec_title;
	
	@x(f = "ec_code")
	private String ec_code;
	
	@x(f = "ec_pic")
	private String ec_pic;
	
	/**
	 * The receiver and sender names and phones are four independent Strings with no format checks,
	 * and any of them may be null.
	 */
	@x(f = "IE_RECEIVE_NAME")
	private String IE_RECEIVE_NAME;
	
	@x(f = "IE_RECEIVE_MOBILE")
	private String IE_RECEIVE_MOBILE;
	
	@x(f = "IE_SEND_NAME")
	private String IE_SEND_NAME;
	
	@x(f = "IE_SEND_MOBILE")
	private String IE_SEND_MOBILE;
	
	/**
	 * The province, the IE_SX code, IE_SX_NAME and the street address are stored separately, so
	 * setting the code does not update its name.
	 */
	@x(f = "IE_PROVINCE")
	private String IE_PROVINCE;
	
	@x(f = "IE_SX")
	private String IE_SX;
	
	@x(f = "IE_SX_NAME")
	private String IE_SX_NAME;
	
	@x(f = "IE_ADDRESS")
	private String IE_ADDRESS;
	
	@x(f = "IE_PACKET_TYPE")
	private String IE_PACKET_TYPE;
	
	/**
	 * IE_COUNT and IE_IS_SEND are ints, so unset values read 0 and cannot be told apart from a
	 * real zero.
	 */
	@x(f = "IE_COUNT")
	private int IE_COUNT;
	
	@x(f = "IE_NOTE")
	private String IE_NOTE;
	
	@x(f = "IE_IS_SEND")
	private int IE_IS_SEND;
	
	/**
	 * Dates are plain Strings and are not parsed here, so their format is whatever the caller
	 * supplied.
	 */
	@x(f = "CREATE_DATE")
	private String CREATE_DATE;
	
	/**
	 * 运单号码
	 */
	@x(f = "IE_ORDER_NO")
	private String IE_ORDER_NO;
	
	/**
	 * 寄件费用
	 */
	@x(f = "IE_TOTAL_MONEY")
	private String IE_TOTAL_MONEY;
	
	/**
	 * 优惠卷金额
	 */
	@x(f = "IE_VOUCHER_MONEY")
	private String IE_VOUCHER_MONEY;
	
	/**
	 * 实付金额
	 */
	@x(f = "IE_MONEY")
	private String IE_MONEY;
	
	/**
	 * 支付订单号
	 */
	@x(f = "IE_PAY_ORDER")
	private String IE_PAY_ORDER;
	
	/**
	 * 支付日期
	 */
	@x(f = "IE_PAY_DATE")
	private String IE_PAY_DATE;
	
	/**
	 * IE_BAOJIA and IE_WEIGHT are Strings that default to null, so numeric comparisons on them
	 * need parsing first.
	 */
	@x(f = "IE_BAOJIA")
	private String IE_BAOJIA;
	@x(f = "IE_WEIGHT")
	private String IE_WEIGHT;
	
	/**
	 * 更新日期
	 */
	@x(f = "UPDATE_DATE")
	private String updateDate;
	
	/**
	 * 取件网点Id
	 */
	@x(f = "IE_ORG_ID")
	private int ieOrgId;

	/**
	 * 所需支付的字符串
	 */
	@x(f = "PayString")
	private String PayString;
	
	/**
	 * ieOrgName is stored independently of ieOrgId, so setting one leaves the other unchanged.
	 */
	@x(f = "IE_ORG_NAME")
	private String ieOrgName;


	public String getIE_BAOJIA() {
		return IE_BAOJIA;
	}

	/**
	 * The parameter iE_BAOJIA differs from the field only in case, so the unqualified assignment
	 * writes the field. The other IE_ setters and setPayString follow the same pattern.
	 */
	public void setIE_BAOJIA(String iE_BAOJIA) {
		IE_BAOJIA = iE_BAOJIA;
	}

	public String getIE_WEIGHT() {
		return IE_WEIGHT;
	}

	public void setIE_WEIGHT(String iE_WEIGHT) {
		IE_WEIGHT = iE_WEIGHT;
	}

	/**
	 * Returns the stored payment String unchanged; it is null until setPayString runs.
	 */
	public String getPayString() {
		return PayString;
	}

	public void setPayString(String payString) {
		PayString = payString;
	}

	public int getIE_EC_ID() {
		return IE_EC_ID;
	}

	public void setIE_EC_ID(int iE_EC_ID) {
		IE_EC_ID = iE_EC_ID;
	}

	public String getIE_ID() {
		return IE_ID;
	}

	public void setIE_ID(String iE_ID) {
		IE_ID = iE_ID;
	}

	public String getEc_pic() {
		return ec_pic;
	}

	public void setEc_pic(String ec_pic) {
		this.ec_pic = ec_pic;
	}

	public String getEc_title() {
		return ec_title;
	}

	public void setEc_title(String ec_title) {
		this.ec_title = ec_title;
	}

	public String getEc_code() {
		return ec_code;
	}

	public void setEc_code(String ec_code) {
		this.ec_code = ec_code;
	}

	
	public String getIE_RECEIVE_NAME() {
		return IE_RECEIVE_NAME;
	}

	public void setIE_RECEIVE_NAME(String iE_RECEIVE_NAME) {
		IE_RECEIVE_NAME = iE_RECEIVE_NAME;
	}

	public String getIE_RECEIVE_MOBILE() {
		return IE_RECEIVE_MOBILE;
	}

	public void setIE_RECEIVE_MOBILE(String iE_RECEIVE_MOBILE) {
		IE_RECEIVE_MOBILE = iE_RECEIVE_MOBILE;
	}

	public String getIE_SEND_NAME() {
		return IE_SEND_NAME;
	}

	public void setIE_SEND_NAME(String iE_SEND_NAME) {
		IE_SEND_NAME = iE_SEND_NAME;
	}

	public String getIE_SEND_MOBILE() {
		return IE_SEND_MOBILE;
	}

	public void setIE_SEND_MOBILE(String iE_SEND_MOBILE) {
		IE_SEND_MOBILE = iE_SEND_MOBILE;
	}

	public String getIE_PROVINCE() {
		return IE_PROVINCE;
	}

	public void setIE_PROVINCE(String iE_PROVINCE) {
		IE_PROVINCE = iE_PROVINCE;
	}

	public String getIE_SX() {
		return IE_SX;
	}

	public void setIE_SX(String iE_SX) {
		IE_SX = iE_SX;
	}

	public String getIE_SX_NAME() {
		return IE_SX_NAME;
	}

	public void setIE_SX_NAME(String iE_SX_NAME) {
		IE_SX_NAME = iE_SX_NAME;
	}

	public String getIE_ADDRESS() {
		return IE_ADDRESS;
	}

	public void setIE_ADDRESS(String iE_ADDRESS) {
		IE_ADDRESS = iE_ADDRESS;
	}

	public String getIE_PACKET_TYPE() {
		return IE_PACKET_TYPE;
	}

	public void setIE_PACKET_TYPE(String iE_PACKET_TYPE) {
		IE_PACKET_TYPE = iE_PACKET_TYPE;
	}

	public int getIE_COUNT() {
		return IE_COUNT;
	}

	public void setIE_COUNT(int iE_COUNT) {
		IE_COUNT = iE_COUNT;
	}

	public String getIE_NOTE() {
		return IE_NOTE;
	}

	public void setIE_NOTE(String iE_NOTE) {
		IE_NOTE = iE_NOTE;
	}

	/**
	 * Returns the int flag as stored; nothing here restricts it to particular values.
	 */
	public int getIE_IS_SEND() {
		return IE_IS_SEND;
	}

	public void setIE_IS_SEND(int iE_IS_SEND) {
		IE_IS_SEND = iE_IS_SEND;
	}

	public String getCREATE_DATE() {
		return CREATE_DATE;
	}

	public void setCREATE_DATE(String cREATE_DATE) {
		CREATE_DATE = cREATE_DATE;
	}

	public String getIE_ORDER_NO() {
		return IE_ORDER_NO;
	}

	public void setIE_ORDER_NO(String iE_ORDER_NO) {
		IE_ORDER_NO = iE_ORDER_NO;
	}

	/**
	 * Returns the amount exactly as it was set. The class does not relate it to IE_VOUCHER_MONEY
	 * or IE_MONEY, so any difference between them has to be computed by the caller after parsing.
	 */
	public String getIE_TOTAL_MONEY() {
		return IE_TOTAL_MONEY;
	}

	public void setIE_TOTAL_MONEY(String iE_TOTAL_MONEY) {
		IE_TOTAL_MONEY = iE_TOTAL_MONEY;
	}

	public String getIE_VOUCHER_MONEY() {
		return IE_VOUCHER_MONEY;
	}

	public void setIE_VOUCHER_MONEY(String iE_VOUCHER_MONEY) {
		IE_VOUCHER_MONEY = iE_VOUCHER_MONEY;
	}

	public String getIE_MONEY() {
		return IE_MONEY;
	}

	public void setIE_MONEY(String iE_MONEY) {
		IE_MONEY = iE_MONEY;
	}

	public String getIE_PAY_ORDER() {
		return IE_PAY_ORDER;
	}

	public void setIE_PAY_ORDER(String iE_PAY_ORDER) {
		IE_PAY_ORDER = iE_PAY_ORDER;
	}

	public String getIE_PAY_DATE() {
		return IE_PAY_DATE;
	}

	public void setIE_PAY_DATE(String iE_PAY_DATE) {
		IE_PAY_DATE = iE_PAY_DATE;
	}
	
	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	/**
	 * Returns 0 until the value is set, because the field is an int.
	 */
	public int getIeOrgId() {
		return ieOrgId;
	}

	public void setIeOrgId(int ieOrgId) {
		this.ieOrgId = ieOrgId;
	}

	public String getIeOrgName() {
		return ieOrgName;
	}

	public void setIeOrgName(String ieOrgName) {
		this.ieOrgName = ieOrgName;
	}

	
}
