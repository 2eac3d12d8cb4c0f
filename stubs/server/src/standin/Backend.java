// Stand-in for the app's backend, which can't be had: the stand-in server's records and rules, all in memory.
// The app's calls (app.ashx?method=...) and the admin calls (the other side of the service) both land here.
package standin;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Backend {

	public static final String APP_KEY = "YOUR_APP_KEY";
	static final int MAX_ADDRESSES = 20;
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	/** An app call's failure: ret and msg of the reply envelope. */
	static final class Fail extends RuntimeException {
		final int ret;

		Fail(int ret, String msg) {
			super(msg);
			this.ret = ret;
		}
	}

	static final class User {
		int id;
		String mobile, name = "", address = "", schoolName = "", imgPath = "";
		int schoolCode;
		String idCard, idName;
		int idStatus;
	}

	static final class Parcel {
		int id;
		String skey, mobile, orderNo, locker, stored, code, phone, occur = "";
		RefData.Company company;
		RefData.Place org;
		int status = 1;
	}

	static final class Order {
		String id, orderNo = "", receiveName, receiveMobile, sendName, sendMobile, sx, address, packetType, note;
		String created, updated, total, voucher = "0.00", money, payOrder = "", payDate = "";
		User user;
		RefData.Company company;
		RefData.Place org;
		int count, isSend;
	}

	static final class Address {
		int id, type, isDefault;
		User user;
		String name, mobile, sx, sxName, address, date;
	}

	final RefData ref = new RefData();
	private final SecureRandom random = new SecureRandom();
	private final Map<String, User> users = new LinkedHashMap<>();
	private final Map<String, User> tokens = new HashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private final Map<String, String> lastCodes = new HashMap<>();
	private final List<Parcel> parcels = new ArrayList<>();
	private final Map<String, Order> orders = new LinkedHashMap<>();
	private final List<Address> addresses = new ArrayList<>();
	private final Map<String, List<String[]>> traces = new HashMap<>();
	private final List<Map<String, Object>> feedback = new ArrayList<>();
	private final Map<String, byte[]> uploads = new HashMap<>();
	private int versionCode = 1;
	private String version = "1.0";
	private boolean demo;
	private int seq;

	static String now() {
		return LocalDateTime.now().format(TIME);
	}

	/** The given time (yyyy-MM-dd HH:mm:ss) checked, or now when none is given. */
	static String timeOrNow(String time) {
		return blank(time) ? now() : LocalDateTime.parse(time, TIME).format(TIME);
	}

	static String md5Hex(byte[] data) {
		try {
			StringBuilder b = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(data))
				b.append(String.format("%02x", x & 0xff));
			return b.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The sign NetRequest.postJsonData computes: md5 of body + method + reqtime + app key, lower-case hex. */
	public static String sign(byte[] body, String method, String reqtime) {
		byte[] tail = (method + reqtime + APP_KEY).getBytes(StandardCharsets.UTF_8);
		byte[] all = new byte[body.length + tail.length];
		System.arraycopy(body, 0, all, 0, body.length);
		System.arraycopy(tail, 0, all, body.length, tail.length);
		return md5Hex(all);
	}

	// ---------------------------------------------------------------- app calls

	/** Answers one app.ashx call with its envelope {"ret","msg","data"?}. */
	public synchronized Map<String, Object> call(String method, Map<String, Object> body) {
		try {
			return dispatch(method, body);
		} catch (Fail f) {
			return envelope(f.ret, f.getMessage(), null, false);
		}
	}

	static Map<String, Object> envelope(int ret, String msg, Object data, boolean withData) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("ret", ret);
		m.put("msg", msg);
		if (withData)
			m.put("data", data);
		return m;
	}

	private static Map<String, Object> ok(String msg, Object data) {
		return envelope(0, msg, data, data != null);
	}

	private Map<String, Object> dispatch(String method, Map<String, Object> b) {
		if (method == null)
			throw new Fail(1000, "接口不存在");
		switch (method) {
		case "ReqCheckUpdatePage": return checkUpdate();
		case "MemberMobileCode": return mobileCode(b);
		case "MemberLogin": return login(b);
		case "MemberGet": return ok("", userJson(user(b), str(b, "token")));
		case "MemberUpdate": return memberUpdate(user(b), b);
		case "MemberIdentity": return identity(user(b), b);
		case "HomePage": return homePage(user(b));
		case "ExpressDetail": return expressDetail(user(b), b);
		case "ExpressMy": return expressMy(user(b), b);
		case "OutExpressMy": return outExpressMy(user(b), b);
		case "OutExpressNew": return outExpressNew(user(b), b);
		case "OutExpresPay": return ok("", orderJson(order(user(b), str(b, "IE_ID"))));
		case "ExpressCompany": return companies();
		case "SX": return regions(b);
		case "NearbyOrg": return nearby(ref.orgs, b, "org_id", "OrgName");
		case "NearbySchool": return nearby(ref.schools, b, "school_id", "school_name");
		case "MemberAddressList": return addressList(user(b), b);
		case "MemberAddressNew": return addressNew(user(b), b);
		case "MemberAddressSetDefault": return addressDefault(user(b), b);
		case "MemberAddressDelete": return addressDelete(user(b), b);
		case "Feedback": return feedback(b);
		default: throw new Fail(1000, "接口不存在");
		}
	}

	static String str(Map<String, Object> b, String key) {
		Object v = b.get(key);
		if (v == null)
			return null;
		if (v instanceof Double && (Double) v == Math.rint((Double) v))
			return String.valueOf(((Double) v).longValue());
		return v.toString();
	}

	static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	static int num(Map<String, Object> b, String key, int def) {
		String s = str(b, key);
		if (blank(s))
			return def;
		try {
			return (int) Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			throw new Fail(1002, "参数错误：" + key);
		}
	}

	private static String required(Map<String, Object> b, String key, String msg) {
		String s = str(b, key);
		if (blank(s))
			throw new Fail(1002, msg);
		return s.trim();
	}

	private User user(Map<String, Object> b) {
		String token = str(b, "token");
		User u = token == null ? null : tokens.get(token);
		if (u == null)
			throw new Fail(1003, "请重新登录");
		return u;
	}

	private Map<String, Object> checkUpdate() {
		Map<String, Object> item = new LinkedHashMap<>();
		item.put("versionCode", versionCode);
		item.put("version", version);
		item.put("demo", demo);
		item.put("filePath", apkUrl());
		Map<String, Object> m = envelope(0, "", null, false);
		m.put("HmAPPUpdateItems", List.of(item));
		return m;
	}

	String apkUrl() {
		return "http://app.example/files/express-" + versionCode + ".apk";
	}

	private Map<String, Object> mobileCode(Map<String, Object> b) {
		String mobile = str(b, "mobile");
		if (mobile == null || !mobile.trim().matches("1\\d{10}"))
			throw new Fail(1002, "手机号码格式不正确");
		mobile = mobile.trim();
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(mobile, code);
		lastCodes.put(mobile, code);
		System.err.println("[standin] SMS code for " + mobile + ": " + code);
		return ok("验证码已发送", null);
	}

	private Map<String, Object> login(Map<String, Object> b) {
		String mobile = str(b, "mobile");
		String code = str(b, "code");
		if (mobile == null || code == null || !code.trim().equals(codes.get(mobile.trim())))
			throw new Fail(1004, "验证码错误");
		mobile = mobile.trim();
		codes.remove(mobile);
		String token = newToken(mobile);
		return ok("登录成功", userJson(tokens.get(token), token));
	}

	private User userFor(String mobile) {
		User u = users.get(mobile);
		if (u == null) {
			u = new User();
			u.id = users.size() + 1;
			u.mobile = mobile;
			users.put(mobile, u);
		}
		return u;
	}

	private String newToken(String mobile) {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, userFor(mobile));
		return token;
	}

	private static Map<String, Object> userJson(User u, String token) {
		Map<String, Object> m = new LinkedHashMap<>();
		if (token != null)
			m.put("token", token);
		m.put("EC_MOBILE", u.mobile);
		m.put("EC_NAME", u.name);
		m.put("EC_ADDRESS", u.address);
		m.put("EC_IMG", u.imgPath);
		m.put("EC_SCHOOL_NAME", u.schoolName);
		m.put("EC_ADDRESSC_CODE", u.schoolCode);
		m.put("EC_ID_CARD", u.idCard);
		m.put("EC_ID_STATUS", u.idStatus);
		return m;
	}

	private static byte[] base64(String s, String what) {
		try {
			return Base64.getMimeDecoder().decode(s);
		} catch (IllegalArgumentException e) {
			throw new Fail(1002, what + "数据不正确");
		}
	}

	private Map<String, Object> memberUpdate(User u, Map<String, Object> b) {
		if (b.containsKey("EC_IMG")) {
			byte[] img = base64(required(b, "EC_IMG", "头像不能为空"), "头像");
			if (img.length == 0)
				throw new Fail(1002, "头像不能为空");
			String file = "avatar/" + u.id + "-" + (++seq) + ".jpg";
			uploads.put(file, img);
			u.imgPath = "http://app.example/img/" + file;
			return ok(u.imgPath, null);
		}
		String name = b.containsKey("EC_NAME") ? required(b, "EC_NAME", "姓名不能为空") : null;
		String address = b.containsKey("EC_ADDRESS") ? required(b, "EC_ADDRESS", "地址不能为空") : null;
		RefData.Place school = null;
		if (b.containsKey("EC_ADDRESSC_CODE")) {
			school = ref.school(num(b, "EC_ADDRESSC_CODE", 0));
			if (school == null)
				throw new Fail(1002, "学校不存在");
		}
		if (name != null && u.idStatus == 1 && !name.equals(u.name))
			throw new Fail(1006, "实名认证后姓名不可修改");
		if (name == null && address == null && school == null)
			throw new Fail(1002, "没有要修改的资料");
		if (name != null)
			u.name = name;
		if (address != null)
			u.address = address;
		if (school != null) {
			u.schoolCode = school.id;
			u.schoolName = school.name;
		}
		return ok("保存成功", null);
	}

	private Map<String, Object> identity(User u, Map<String, Object> b) {
		if (u.idStatus == 1)
			throw new Fail(1006, "已通过实名认证");
		String name = required(b, "EC_NAME", "真实姓名不能为空");
		String card = required(b, "EC_ID_CARD", "身份证号码不能为空");
		if (!card.matches("\\d{17}[\\dXx]"))
			throw new Fail(1002, "身份证号码格式不正确");
		base64(required(b, "EC_ID_IMG", "请上传身份证照片"), "照片");
		u.idName = name;
		u.idCard = card.toUpperCase();
		u.idStatus = 0;
		return ok("提交成功，等待审核", null);
	}

	private List<Parcel> parcelsOf(User u, int status) {
		List<Parcel> l = new ArrayList<>();
		for (Parcel p : parcels)
			if (p.mobile.equals(u.mobile) && p.status == status)
				l.add(p);
		l.sort(Comparator.comparing((Parcel p) -> p.stored).thenComparingInt(p -> p.id).reversed());
		return l;
	}

	static int tab(int isSend) {
		if (isSend == 4)
			return 2;
		if (isSend == 8 || isSend == 9)
			return 8;
		return 1;
	}

	private List<Order> ordersOf(User u, int tab) {
		List<Order> l = new ArrayList<>();
		for (Order o : orders.values())
			if (o.user == u && tab(o.isSend) == tab)
				l.add(0, o);
		return l;
	}

	private static String statusName(int status) {
		return status == 2 ? "已取件" : status == 8 ? "已退件" : "待取件";
	}

	private static String opDate(Parcel p) {
		return (p.occur.isEmpty() ? p.stored : p.occur).substring(0, 10);
	}

	private Map<String, Object> homePage(User u) {
		List<Object> ads = new ArrayList<>(), in = new ArrayList<>(), out = new ArrayList<>();
		for (RefData.Ad a : ref.ads) {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("filePath", a.image());
			m.put("url", a.url);
			ads.add(m);
		}
		List<Parcel> waiting = parcelsOf(u, 1);
		for (Parcel p : waiting) {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("org_id", p.org.id);
			m.put("sexpressid", p.id);
			m.put("sdeviceid", p.org.name + " " + p.locker);
			m.put("e_status", p.status);
			m.put("e_status_name", statusName(p.status));
			m.put("ec_title", p.company.title);
			m.put("op_d", opDate(p));
			m.put("isself", 0);
			m.put("skey", p.skey);
			m.put("orderid", p.orderNo);
			m.put("ec_pic", p.company.icon());
			in.add(m);
		}
		List<Order> open = ordersOf(u, 1);
		for (Order o : open) {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("IE_ID", o.id);
			m.put("ec_title", o.company.title);
			m.put("IE_ADDRESS", o.address);
			out.add(m);
		}
		Map<String, Object> d = new LinkedHashMap<>();
		d.put("EC_IN_TOTAL_COUNT", waiting.size());
		d.put("EC_OUT_TOTAL_COUNT", open.size());
		d.put("ads", ads);
		d.put("TopIn", in);
		d.put("TopOut", out);
		return ok("", d);
	}

	private Parcel parcel(String skey) {
		for (Parcel p : parcels)
			if (p.skey.equals(skey))
				return p;
		return null;
	}

	private Map<String, Object> expressDetail(User u, Map<String, Object> b) {
		Parcel p = parcel(String.valueOf(str(b, "skey")));
		if (p == null || !p.mobile.equals(u.mobile))
			throw new Fail(1005, "快件不存在");
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("totalCount", 1);
		m.put("org_id", String.valueOf(p.org.id));
		m.put("occurtime", p.occur);
		m.put("e_status", p.status);
		m.put("storedtime", p.stored);
		m.put("orderid", p.orderNo);
		m.put("ec_pic", p.company.icon());
		m.put("ec_title", p.company.title);
		m.put("ec_code", p.company.code);
		m.put("deliveryphone", p.phone);
		m.put("OrgName", p.org.name);
		m.put("deviceAddress", p.org.address);
		m.put("boxid", p.locker);
		m.put("isself", "0");
		m.put("sdeviceid", p.org.name + " " + p.locker);
		m.put("openboxcode", openBoxCode(p));
		return ok("", m);
	}

	static String openBoxCode(Parcel p) {
		return "9" + p.mobile + "00" + p.code;
	}

	/** The page of all that the body's pageIndex and pageSize ask for, as the list calls answer it. */
	private static Map<String, Object> page(List<?> all, Map<String, Object> b) {
		int index = Math.max(0, num(b, "pageIndex", 0));
		int size = num(b, "pageSize", 20);
		if (size <= 0)
			size = 20;
		int from = (int) Math.min((long) index * size, all.size());
		int to = Math.min(from + size, all.size());
		Map<String, Object> d = new LinkedHashMap<>();
		d.put("totalCount", all.size());
		d.put("list", new ArrayList<>(all.subList(from, to)));
		return ok("", d);
	}

	private static int tabStatus(Map<String, Object> b) {
		int status = num(b, "status", -1);
		if (status != 1 && status != 2 && status != 8)
			throw new Fail(1002, "参数错误：status");
		return status;
	}

	private Map<String, Object> expressMy(User u, Map<String, Object> b) {
		List<Object> rows = new ArrayList<>();
		for (Parcel p : parcelsOf(u, tabStatus(b))) {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("orderid", p.orderNo);
			m.put("sexpressid", p.id);
			m.put("SKEY", p.skey);
			m.put("e_status", p.status);
			m.put("e_status_name", statusName(p.status));
			m.put("op_d", opDate(p));
			m.put("ec_title", p.company.title);
			m.put("ec_pic", p.company.icon());
			rows.add(m);
		}
		return page(rows, b);
	}

	static String orderStatusName(int isSend) {
		switch (isSend) {
		case 0: return "待支付";
		case 1: return "已支付";
		case 2: return "已揽件";
		case 3: return "运输中";
		case 4: return "已完成";
		case 8: return "已驳回";
		case 9: return "已取消";
		default: return "";
		}
	}

	private Map<String, Object> outExpressMy(User u, Map<String, Object> b) {
		List<Object> rows = new ArrayList<>();
		for (Order o : ordersOf(u, tabStatus(b))) {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("IE_ID", o.id);
			m.put("IE_IS_SEND", o.isSend);
			m.put("IE_MONEY", o.money);
			m.put("IE_ORDER_NO", o.orderNo);
			m.put("CREATE_DATE", o.created);
			m.put("IE_STAUS", orderStatusName(o.isSend));
			m.put("ec_title", o.company.title);
			m.put("ec_pic", o.company.icon());
			rows.add(m);
		}
		return page(rows, b);
	}

	private Order order(User u, String id) {
		Order o = id == null ? null : orders.get(id.trim());
		if (o == null || o.user != u)
			throw new Fail(1005, "订单不存在");
		return o;
	}

	private Map<String, Object> outExpressNew(User u, Map<String, Object> b) {
		Order o;
		if (!blank(str(b, "IE_ID"))) {
			o = order(u, str(b, "IE_ID"));
			if (o.isSend != 8)
				throw new Fail(1006, "订单当前状态不可修改");
		} else {
			o = null;
		}
		RefData.Company company = ref.company(num(b, "IE_EC_ID", 0));
		if (company == null)
			throw new Fail(1002, "请选择快递公司");
		RefData.Place org = ref.org(num(b, "IE_ORG_ID", 0));
		if (org == null)
			throw new Fail(1002, "请选择出发地网点");
		String receiveName = required(b, "IE_RECEIVE_NAME", "收件人姓名不能为空");
		String receiveMobile = required(b, "IE_RECEIVE_MOBILE", "收件人电话不能为空");
		String sx = str(b, "IE_SX");
		if (!RefData.isDistrict(sx) || !ref.regions.containsKey(sx))
			throw new Fail(1002, "收件人省市区不正确");
		String address = required(b, "IE_ADDRESS", "收件人详细地址不能为空");
		String sendName = blank(str(b, "IE_SEND_NAME")) ? u.name : str(b, "IE_SEND_NAME").trim();
		String sendMobile = blank(str(b, "IE_SEND_MOBILE")) ? u.mobile : str(b, "IE_SEND_MOBILE").trim();
		if (blank(sendName))
			throw new Fail(1002, "发件人姓名不能为空");
		if (o == null) {
			o = new Order();
			o.id = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")) + String.format("%04d", ++seq);
			o.user = u;
			o.created = now();
			orders.put(o.id, o);
		}
		o.company = company;
		o.org = org;
		o.receiveName = receiveName;
		o.receiveMobile = receiveMobile;
		o.sendName = sendName;
		o.sendMobile = sendMobile;
		o.sx = sx;
		o.address = address;
		o.packetType = blank(str(b, "IE_PACKET_TYPE")) ? "" : str(b, "IE_PACKET_TYPE");
		o.count = num(b, "IE_COUNT", 1);
		o.note = blank(str(b, "IE_NOTE")) ? "" : str(b, "IE_NOTE");
		BigDecimal fee = new BigDecimal(company.price);
		if (!sx.substring(0, 2).equals(org.region.substring(0, 2)))
			fee = fee.add(new BigDecimal("4.00"));
		o.total = fee.setScale(2).toPlainString();
		o.money = fee.subtract(new BigDecimal(o.voucher)).setScale(2).toPlainString();
		o.isSend = 0;
		o.updated = now();
		Map<String, Object> d = new LinkedHashMap<>();
		d.put("IE_ID", o.id);
		return ok("提交成功", d);
	}

	static String payString(Order o) {
		String info = "partner=\"2088000000000000\"&seller_id=\"pay@app.example\"&out_trade_no=\"" + o.id
				+ "\"&subject=\"寄件费\"&body=\"" + o.company.title + "寄件\"&total_fee=\"" + o.money
				+ "\"&notify_url=\"http://app.example/pay/notify\"&service=\"mobile.securitypay.pay\""
				+ "&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
		return info + "&sign=\"" + md5Hex((info + APP_KEY).getBytes(StandardCharsets.UTF_8)) + "\"&sign_type=\"MD5\"";
	}

	private Map<String, Object> orderJson(Order o) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("IE_ID", o.id);
		m.put("IE_EC_ID", o.company.id);
		m.put("ec_title", o.company.title);
		m.put("ec_code", o.company.code);
		m.put("ec_pic", o.company.icon());
		m.put("IE_RECEIVE_NAME", o.receiveName);
		m.put("IE_RECEIVE_MOBILE", o.receiveMobile);
		m.put("IE_SEND_NAME", o.sendName);
		m.put("IE_SEND_MOBILE", o.sendMobile);
		m.put("IE_PROVINCE", ref.regions.get(o.sx.substring(0, 2) + "0000"));
		m.put("IE_SX", o.sx);
		m.put("IE_SX_NAME", ref.fullName(o.sx));
		m.put("IE_ADDRESS", o.address);
		m.put("IE_PACKET_TYPE", o.packetType);
		m.put("IE_COUNT", o.count);
		m.put("IE_NOTE", o.note);
		m.put("IE_IS_SEND", o.isSend);
		m.put("CREATE_DATE", o.created);
		m.put("IE_ORDER_NO", o.orderNo);
		m.put("IE_TOTAL_MONEY", o.total);
		m.put("IE_VOUCHER_MONEY", o.voucher);
		m.put("IE_MONEY", o.money);
		m.put("IE_PAY_ORDER", o.payOrder);
		m.put("IE_PAY_DATE", o.payDate);
		m.put("IE_BAOJIA", "0.00");
		m.put("IE_WEIGHT", "1.0");
		m.put("UPDATE_DATE", o.updated);
		m.put("IE_ORG_ID", o.org.id);
		m.put("IE_ORG_NAME", o.org.name);
		m.put("PayString", payString(o));
		return m;
	}

	private Map<String, Object> companies() {
		List<Object> l = new ArrayList<>();
		for (RefData.Company c : ref.companies) {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("ec_id", c.id);
			m.put("ec_title", c.title);
			m.put("ec_pic", c.icon());
			m.put("ec_code", c.code);
			l.add(m);
		}
		return ok("", l);
	}

	private Map<String, Object> regions(Map<String, Object> b) {
		int level = num(b, "level", 0);
		String p = str(b, "p") == null ? "" : str(b, "p").trim();
		if (level < 0 || level > 2 || p.length() != level * 2)
			throw new Fail(1002, "参数错误：p/level");
		List<Object> l = new ArrayList<>();
		for (String code : ref.regions.keySet()) {
			boolean match = code.startsWith(p) && (level == 0 ? code.endsWith("0000")
					: level == 1 ? code.endsWith("00") && !code.endsWith("0000") : !code.endsWith("00"));
			if (!match)
				continue;
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("name", ref.regions.get(code));
			m.put("fullName", ref.fullName(code));
			m.put("codeValue", code);
			l.add(m);
		}
		return ok("", l);
	}

	static long distance(double lng1, double lat1, double lng2, double lat2) {
		double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return Math.round(2 * r * Math.asin(Math.sqrt(a)));
	}

	private Map<String, Object> nearby(List<RefData.Place> places, Map<String, Object> b, String idKey, String nameKey) {
		String location = str(b, "location");
		double[] at = null;
		if (!blank(location)) {
			String[] f = location.split(",");
			try {
				at = new double[] { Double.parseDouble(f[0].trim()), Double.parseDouble(f[1].trim()) };
			} catch (RuntimeException e) {
				throw new Fail(1002, "参数错误：location");
			}
		}
		List<RefData.Place> sorted = new ArrayList<>(places);
		if (at != null) {
			double[] from = at;
			sorted.sort(Comparator.comparingLong(p -> distance(from[0], from[1], p.lng, p.lat)));
		}
		List<Map<String, Object>> l = new ArrayList<>();
		for (RefData.Place p : sorted) {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put(idKey, p.id);
			m.put(nameKey, p.name);
			l.add(m);
		}
		int count = num(b, "count", l.size());
		return ok("", new ArrayList<>(l.subList(0, Math.max(0, Math.min(count, l.size())))));
	}

	private List<Address> addressesOf(User u) {
		List<Address> l = new ArrayList<>();
		for (Address a : addresses)
			if (a.user == u)
				l.add(a);
		return l;
	}

	private Map<String, Object> addressList(User u, Map<String, Object> b) {
		int type = num(b, "MA_TYPE", 0);
		List<Object> rows = new ArrayList<>();
		for (Address a : addressesOf(u)) {
			if (type != 0 && a.type != type)
				continue;
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("MA_ID", a.id);
			m.put("MA_NAME", a.name);
			m.put("MA_ADDRESS", a.address);
			m.put("MA_MOBILE", a.mobile);
			m.put("MA_SX", a.sx);
			m.put("MA_SX_NAME", a.sxName);
			m.put("MA_DATE", a.date);
			m.put("MA_IS_DEFAULT", a.isDefault);
			rows.add(m);
		}
		return page(rows, b);
	}

	private Address address(User u, Map<String, Object> b) {
		int id = num(b, "MA_ID", 0);
		for (Address a : addresses)
			if (a.id == id && a.user == u)
				return a;
		throw new Fail(1005, "地址不存在");
	}

	private Map<String, Object> addressNew(User u, Map<String, Object> b) {
		Address a = b.containsKey("MA_ID") ? address(u, b) : null;
		String name = required(b, "MA_NAME", "收件人姓名不能为空");
		String mobile = required(b, "MA_MOBILE", "收件人电话不能为空");
		String detail = required(b, "MA_ADDRESS", "详细地址不能为空");
		String sx = str(b, "MA_SX");
		if (sx != null && !ref.regions.containsKey(sx))
			throw new Fail(1002, "省市区不正确");
		if (a == null) {
			List<Address> mine = addressesOf(u);
			if (mine.size() >= MAX_ADDRESSES)
				throw new Fail(1006, "地址簿最多保存" + MAX_ADDRESSES + "条地址");
			a = new Address();
			a.id = ++seq;
			a.user = u;
			a.date = now();
			a.isDefault = mine.isEmpty() ? 1 : 0;
			addresses.add(a);
		}
		a.type = num(b, "MA_TYPE", 2);
		a.name = name;
		a.mobile = mobile;
		a.address = detail;
		if (sx != null) {
			a.sx = sx;
			a.sxName = blank(str(b, "MA_SX_NAME")) ? ref.fullName(sx) : str(b, "MA_SX_NAME");
		}
		return ok("保存成功", null);
	}

	private Map<String, Object> addressDefault(User u, Map<String, Object> b) {
		Address chosen = address(u, b);
		for (Address a : addressesOf(u))
			a.isDefault = a == chosen ? 1 : 0;
		return ok("设置成功", null);
	}

	private Map<String, Object> addressDelete(User u, Map<String, Object> b) {
		Address a = address(u, b);
		addresses.remove(a);
		List<Address> rest = addressesOf(u);
		if (a.isDefault == 1 && !rest.isEmpty())
			rest.get(0).isDefault = 1;
		return ok("删除成功", null);
	}

	private Map<String, Object> feedback(Map<String, Object> b) {
		String content = required(b, "content", "反馈内容不能为空");
		String token = str(b, "token");
		User u = token == null ? null : tokens.get(token);
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("mobile", u == null ? "" : u.mobile);
		m.put("content", content);
		m.put("time", now());
		feedback.add(m);
		return ok("提交成功", null);
	}

	/** Tracking page (WebInitPage.tkx?Source=ExpressTracePage&CompanyCode=&OrderNo=), Kdniao-like shape. */
	public synchronized Map<String, Object> track(String source, String companyCode, String orderNo) {
		Map<String, Object> m = new LinkedHashMap<>();
		List<Object> steps = new ArrayList<>();
		String reason = "";
		if (!"ExpressTracePage".equals(source))
			reason = "参数错误";
		else if (blank(companyCode) || ref.company(companyCode) == null || !ref.company(companyCode).code.equalsIgnoreCase(companyCode))
			reason = "暂不支持该快递公司";
		else if (blank(orderNo))
			reason = "运单号不能为空";
		else
			for (String[] t : traces.getOrDefault(traceKey(companyCode, orderNo), List.of())) {
				Map<String, Object> s = new LinkedHashMap<>();
				s.put("AcceptTime", t[0]);
				s.put("AcceptStation", t[1]);
				steps.add(s);
			}
		m.put("Success", reason.isEmpty());
		m.put("Reason", reason);
		m.put("Traces", steps);
		return m;
	}

	private static String traceKey(String company, String orderNo) {
		return company.trim().toUpperCase() + "|" + orderNo.trim();
	}

	synchronized byte[] upload(String file) {
		return uploads.get(file);
	}

	// ---------------------------------------------------------------- admin (the other side of the service)

	/** The last SMS code made for the mobile (used or not), or null. */
	public synchronized String smsCode(String mobile) {
		return lastCodes.get(mobile);
	}

	/** Signs the mobile in without a code (creating the user): a new token, as MemberLogin gives. */
	public synchronized String token(String mobile) {
		return newToken(mobile);
	}

	public synchronized void setVersion(int versionCode, String version, boolean demo) {
		this.versionCode = versionCode;
		this.version = version;
		this.demo = demo;
	}

	/** A courier deposits a parcel for the mobile; returns it as the admin call answers it. */
	public synchronized Map<String, Object> deposit(String mobile, String company, String orderNo, int orgId,
			String locker, String storedTime, String code, String phone) {
		Parcel p = new Parcel();
		p.company = ref.company(company);
		p.org = ref.org(orgId);
		if (blank(mobile) || !mobile.matches("1\\d{10}"))
			throw new IllegalArgumentException("mobile must be 11 digits starting with 1");
		if (p.company == null)
			throw new IllegalArgumentException("unknown company " + company);
		if (p.org == null)
			throw new IllegalArgumentException("unknown org " + orgId);
		if (blank(orderNo))
			throw new IllegalArgumentException("orderNo missing");
		if (code != null && !code.matches("\\d{6}"))
			throw new IllegalArgumentException("code must be 6 digits");
		p.id = ++seq;
		p.skey = String.format("SK%08d", p.id);
		p.mobile = mobile;
		p.orderNo = orderNo;
		p.locker = blank(locker) ? "A-01" : locker;
		p.stored = timeOrNow(storedTime);
		p.code = code == null ? String.format("%06d", random.nextInt(1000000)) : code;
		p.phone = blank(phone) ? "13800000000" : phone;
		parcels.add(p);
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("skey", p.skey);
		m.put("sexpressid", p.id);
		m.put("code", p.code);
		m.put("openboxcode", openBoxCode(p));
		return m;
	}

	/** Picks up (status 2) or returns (status 8) a waiting parcel. */
	public synchronized void finishParcel(String skey, int status, String time) {
		Parcel p = parcel(skey);
		if (p == null)
			throw new IllegalArgumentException("unknown skey " + skey);
		if (p.status != 1)
			throw new IllegalArgumentException("parcel is not waiting (status " + p.status + ")");
		p.status = status;
		p.occur = timeOrNow(time);
	}

	public synchronized void addTrace(String company, String orderNo, String time, String station) {
		if (ref.company(company) == null || blank(orderNo) || blank(station))
			throw new IllegalArgumentException("company (ec_code), orderNo and station are needed");
		List<String[]> l = traces.computeIfAbsent(traceKey(ref.company(company).code, orderNo), k -> new ArrayList<>());
		l.add(new String[] { timeOrNow(time), station });
		l.sort(Comparator.comparing(t -> t[0]));
	}

	/** Moves an order on: pay, accept, ship (with waybill no), complete, reject (8), cancel (9). */
	public synchronized int advance(String id, String action, String waybill) {
		Order o = orders.get(id);
		if (o == null)
			throw new IllegalArgumentException("unknown order " + id);
		int from = o.isSend, to;
		switch (String.valueOf(action)) {
		case "pay": to = from == 0 ? 1 : -1; break;
		case "accept": to = from == 0 || from == 1 ? 2 : -1; break;
		case "ship": to = from == 2 ? 3 : -1; break;
		case "complete": to = from == 3 ? 4 : -1; break;
		case "reject": to = from <= 2 ? 8 : -1; break;
		case "cancel": to = from <= 2 || from == 8 ? 9 : -1; break;
		default: throw new IllegalArgumentException("action is pay, accept, ship, complete, reject or cancel");
		}
		if (to < 0)
			throw new IllegalArgumentException(action + " is not allowed in state " + from);
		if (to == 3) {
			if (blank(waybill))
				throw new IllegalArgumentException("ship needs the waybill number (no)");
			o.orderNo = waybill;
		}
		if (to == 1) {
			o.payOrder = "P" + o.id;
			o.payDate = now();
		}
		o.isSend = to;
		o.updated = now();
		return to;
	}

	/** The user's orders, oldest first, as OutExpresPay answers them. */
	public synchronized List<Object> orders(String mobile) {
		List<Object> l = new ArrayList<>();
		for (Order o : orders.values())
			if (o.user.mobile.equals(mobile))
				l.add(orderJson(o));
		return l;
	}

	/** Reviews a pending real-name submission: verify (idStatus 1, name = the real name) or reject (-1). */
	public synchronized void review(String mobile, boolean verify) {
		User u = users.get(mobile);
		if (u == null || u.idCard == null || u.idStatus != 0)
			throw new IllegalArgumentException("no pending verification for " + mobile);
		u.idStatus = verify ? 1 : -1;
		if (verify)
			u.name = u.idName;
	}

	public synchronized Map<String, Object> user(String mobile) {
		User u = users.get(mobile);
		if (u == null)
			throw new IllegalArgumentException("unknown user " + mobile);
		return userJson(u, null);
	}

	public synchronized List<Map<String, Object>> feedback() {
		return new ArrayList<>(feedback);
	}

	public synchronized void reset() {
		users.clear();
		tokens.clear();
		codes.clear();
		lastCodes.clear();
		parcels.clear();
		orders.clear();
		addresses.clear();
		traces.clear();
		feedback.clear();
		uploads.clear();
		setVersion(1, "1.0", false);
	}
}
