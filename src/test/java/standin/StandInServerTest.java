package standin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipInputStream;

/** The stand-in server's rules, called as the app calls it: signed POSTs to its own URLs through the proxy properties. */
public class StandInServerTest {

	static StandInServer server;
	static Backend backend;
	static String oldHost, oldPort;
	String token;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StandInServer.start(0);
		backend = server.backend();
		oldHost = System.getProperty("http.proxyHost");
		oldPort = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
		restore("http.proxyHost", oldHost);
		restore("http.proxyPort", oldPort);
	}

	private static void restore(String key, String value) {
		if (value == null)
			System.clearProperty(key);
		else
			System.setProperty(key, value);
	}

	@Before
	public void clean() {
		backend.reset();
		token = null;
	}

	static byte[] get(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		try (InputStream in = c.getInputStream()) {
			return in.readAllBytes();
		}
	}

	/** As NetRequest.postJsonData: token into the body, sign = md5(body + method + reqtime + key). */
	@SuppressWarnings("unchecked")
	Map<String, Object> post(String method, Object... keyValues) throws Exception {
		Map<String, Object> body = new LinkedHashMap<>();
		for (int i = 0; i < keyValues.length; i += 2)
			body.put((String) keyValues[i], keyValues[i + 1]);
		if (token != null)
			body.put("token", token);
		byte[] bytes = Json.write(body).getBytes(StandardCharsets.UTF_8);
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		String url = "http://app.example/app.ashx?method=" + method + "&reqtime=" + time + "&sign="
				+ Backend.sign(bytes, method, time) + "&";
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(bytes);
		try (InputStream in = c.getInputStream()) {
			return Json.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	static int ret(Map<String, Object> reply) {
		return ((Number) reply.get("ret")).intValue();
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> data(Map<String, Object> reply) {
		assertEquals(reply.toString(), 0, ret(reply));
		return (Map<String, Object>) reply.get("data");
	}

	static List<Map<String, Object>> rows(Map<String, Object> reply) {
		assertEquals(reply.toString(), 0, ret(reply));
		return list(reply.get("data"));
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> list(Object o) {
		return (List<Map<String, Object>>) o;
	}

	static List<Object> column(List<Map<String, Object>> rows, String key) {
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> r : rows)
			l.add(r.get(key));
		return l;
	}

	void login(String mobile) {
		token = backend.token(mobile);
	}

	@Test
	public void transportSignAndUpdate() throws Exception {
		Map<String, Object> update = Json.parseObject(new String(
				get("http://app.example/app.ashx?method=ReqCheckUpdatePage&OS=Android&"), StandardCharsets.UTF_8));
		Map<String, Object> item = list(update.get("HmAPPUpdateItems")).get(0);
		assertEquals(1L, item.get("versionCode"));
		backend.setVersion(2, "1.1", false);
		update = Json.parseObject(new String(get("http://app.example/app.ashx?method=ReqCheckUpdatePage&OS=Android&"),
				StandardCharsets.UTF_8));
		item = list(update.get("HmAPPUpdateItems")).get(0);
		assertEquals(2L, item.get("versionCode"));
		try (ZipInputStream apk = new ZipInputStream(new ByteArrayInputStream(get((String) item.get("filePath"))))) {
			assertEquals("assets/standin-version.txt", apk.getNextEntry().getName());
		}
		assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, java.util.Arrays.copyOf(get("http://app.example/img/ec/SF.png"), 4));

		String time = "1700000000";
		String url = "http://app.example/app.ashx?method=ExpressCompany&reqtime=" + time + "&sign="
				+ Backend.sign("{}".getBytes(), "ExpressCompany", time + "0") + "&";
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write("{}".getBytes());
		assertEquals(1001, ret(Json.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))));
		assertEquals(1000, ret(post("NoSuchMethod")));
		assertEquals(8, rows(post("ExpressCompany")).size());
	}

	@Test
	public void codeAndTokenRules() throws Exception {
		assertEquals(1003, ret(post("MemberGet")));
		token = "unknown";
		assertEquals(1003, ret(post("HomePage")));
		token = null;
		assertEquals(1002, ret(post("MemberMobileCode", "mobile", "12345")));
		assertEquals(0, ret(post("MemberMobileCode", "mobile", "13900000001")));
		String code = backend.smsCode("13900000001");
		assertTrue(code.matches("\\d{6}"));
		String wrong = code.equals("000000") ? "000001" : "000000";
		Map<String, Object> refused = post("MemberLogin", "mobile", "13900000001", "code", wrong);
		assertEquals(1004, ret(refused));
		assertNull(refused.get("data"));
		String first = (String) data(post("MemberLogin", "mobile", "13900000001", "code", code)).get("token");
		assertEquals(1004, ret(post("MemberLogin", "mobile", "13900000001", "code", code)));
		post("MemberMobileCode", "mobile", "13900000001");
		String second = (String) data(post("MemberLogin", "mobile", "13900000001", "code",
				backend.smsCode("13900000001"))).get("token");
		assertTrue(!first.equals(second));
		token = first;
		assertEquals("13900000001", data(post("MemberGet")).get("EC_MOBILE"));
	}

	@Test
	public void pagingStatusAndTrackingRules() throws Exception {
		for (int i = 1; i <= 25; i++)
			backend.deposit("13900000002", i % 2 == 0 ? "SF" : "ZTO", "NO" + i, 1, "A-" + i,
					String.format("2024-05-01 10:%02d:00", i), null, null);
		String skey = (String) backend.deposit("13900000002", "SF", "SF900", 2, "B-07", "2024-05-02 09:00:00", "123456", null).get("skey");
		backend.deposit("13900000003", "SF", "OTHER", 1, null, null, null, null);
		backend.finishParcel(skey, 2, "2024-05-03 18:30:00");
		login("13900000002");

		Map<String, Object> page0 = data(post("ExpressMy", "status", 1, "pageIndex", 0, "pageSize", 20));
		Map<String, Object> page1 = data(post("ExpressMy", "status", 1, "pageIndex", "1", "pageSize", 20));
		assertEquals(25L, page0.get("totalCount"));
		assertEquals(20, list(page0.get("list")).size());
		assertEquals(5, list(page1.get("list")).size());
		assertEquals("NO25", list(page0.get("list")).get(0).get("orderid"));
		assertEquals("NO1", list(page1.get("list")).get(4).get("orderid"));

		Map<String, Object> done = list(data(post("ExpressMy", "status", 2, "pageIndex", 0, "pageSize", 20)).get("list")).get(0);
		assertEquals(skey, done.get("SKEY"));
		assertEquals("2024-05-03", done.get("op_d"));
		assertEquals(0, list(data(post("ExpressMy", "status", 8, "pageIndex", 0, "pageSize", 20)).get("list")).size());
		assertEquals(1002, ret(post("ExpressMy", "status", 5)));

		Map<String, Object> detail = data(post("ExpressDetail", "status", 2, "skey", skey));
		String box = (String) detail.get("openboxcode");
		assertEquals("13900000002", box.substring(1, 12));
		assertEquals("123456", box.substring(14, 20));
		assertEquals(2L, detail.get("e_status"));
		assertEquals("2024-05-03 18:30:00", detail.get("occurtime"));
		token = backend.token("13900000003");
		assertEquals(1005, ret(post("ExpressDetail", "status", 1, "skey", skey)));

		backend.addTrace("SF", "SF900", "2024-05-02 08:00:00", "已到达网点");
		backend.addTrace("sf", "SF900", "2024-05-01 20:00:00", "已揽收");
		String trace = "http://203.0.113.10:8002/Library/WebInitPage.tkx?Source=ExpressTracePage&CompanyCode=SF&OrderNo=";
		Map<String, Object> t = Json.parseObject(new String(get(trace + "SF900"), StandardCharsets.UTF_8));
		assertEquals(List.of("已揽收", "已到达网点"), column(list(t.get("Traces")), "AcceptStation"));
		t = Json.parseObject(new String(get(trace + "NONE"), StandardCharsets.UTF_8));
		assertEquals(true, t.get("Success"));
		assertEquals(0, list(t.get("Traces")).size());
		t = Json.parseObject(new String(get(trace.replace("SF", "XX") + "SF900"), StandardCharsets.UTF_8));
		assertEquals(false, t.get("Success"));
		assertEquals("暂不支持该快递公司", t.get("Reason"));
	}

	@Test
	public void returnedParcelRules() throws Exception {
		String skey = (String) backend.deposit("13900000006", "ZTO", "R1", 1, null, "2024-05-01 10:00:00", null, null).get("skey");
		backend.finishParcel(skey, 8, "2024-05-04 09:00:00");
		login("13900000006");
		Map<String, Object> row = list(data(post("ExpressMy", "status", 8, "pageIndex", 0)).get("list")).get(0);
		assertEquals("已退件", row.get("e_status_name"));
		assertEquals("2024-05-04", row.get("op_d"));
		assertEquals(0L, data(post("ExpressMy", "status", 1, "pageIndex", 0)).get("totalCount"));
		assertThrows(IllegalArgumentException.class, () -> backend.finishParcel(skey, 2, null));
		Map<String, Object> t = Json.parseObject(new String(get(
				"http://203.0.113.10:8002/Library/WebInitPage.tkx?Source=ExpressTracePage&CompanyCode=ZTO&OrderNo="),
				StandardCharsets.UTF_8));
		assertEquals(false, t.get("Success"));
		assertEquals("运单号不能为空", t.get("Reason"));
	}

	@Test
	public void homePageCountingRules() throws Exception {
		login("13900000004");
		data(post("MemberUpdate", "EC_NAME", "张三"));
		Map<String, Object> empty = data(post("HomePage"));
		assertEquals(0L, empty.get("EC_IN_TOTAL_COUNT"));
		assertEquals(List.of(), empty.get("TopIn"));
		assertEquals(List.of(), empty.get("TopOut"));
		assertEquals(3, list(empty.get("ads")).size());

		backend.deposit("13900000004", "SF", "A1", 1, null, "2024-05-01 10:00:00", null, null);
		backend.deposit("13900000004", "YTO", "A2", 1, null, "2024-05-01 11:00:00", null, null);
		String gone = (String) backend.deposit("13900000004", "SF", "A3", 1, null, null, null, null).get("skey");
		backend.finishParcel(gone, 8, null);
		backend.deposit("13900000005", "SF", "B1", 1, null, null, null, null);
		String open = newOrder();
		String finished = newOrder();
		backend.advance(finished, "cancel", null);

		Map<String, Object> home = data(post("HomePage"));
		assertEquals(2L, home.get("EC_IN_TOTAL_COUNT"));
		assertEquals(List.of("A2", "A1"), column(list(home.get("TopIn")), "orderid"));
		assertEquals(1L, home.get("EC_OUT_TOTAL_COUNT"));
		assertEquals(List.of(open), column(list(home.get("TopOut")), "IE_ID"));
	}

	String newOrder() throws Exception {
		return (String) data(post("OutExpressNew", "IE_EC_ID", 2, "IE_ORG_ID", 1, "IE_RECEIVE_NAME", "李四",
				"IE_RECEIVE_MOBILE", "13800138000", "IE_SX", "110105", "IE_ADDRESS", "望京街1号", "IE_PACKET_TYPE", "文件",
				"IE_COUNT", 1)).get("IE_ID");
	}

	@Test
	public void orderRules() throws Exception {
		login("13900000006");
		data(post("MemberUpdate", "EC_NAME", "张三"));
		assertEquals("收件人省市区不正确", post("OutExpressNew", "IE_EC_ID", 1, "IE_ORG_ID", 1, "IE_RECEIVE_NAME", "李四",
				"IE_RECEIVE_MOBILE", "13800138000", "IE_SX", "110100", "IE_ADDRESS", "x").get("msg"));
		String id = (String) data(post("OutExpressNew", "IE_EC_ID", 1, "IE_ORG_ID", 1, "IE_RECEIVE_NAME", "李四",
				"IE_RECEIVE_MOBILE", "13800138000", "IE_SX", "440106", "IE_ADDRESS", "天河路1号")).get("IE_ID");
		Map<String, Object> o = data(post("OutExpresPay", "IE_ID", id));
		assertEquals(0L, o.get("IE_IS_SEND"));
		assertEquals("16.00", o.get("IE_MONEY"));
		assertEquals("张三", o.get("IE_SEND_NAME"));
		assertTrue(((String) o.get("PayString")).contains("out_trade_no=\"" + id + "\"&"));
		assertTrue(((String) o.get("PayString")).contains("total_fee=\"16.00\""));
		assertEquals(1005, ret(post("OutExpresPay", "", id)));

		assertEquals(1006, ret(post("OutExpressNew", "IE_ID", id, "IE_EC_ID", 1, "IE_ORG_ID", 1, "IE_RECEIVE_NAME", "李四",
				"IE_RECEIVE_MOBILE", "13800138000", "IE_SX", "110105", "IE_ADDRESS", "x")));
		backend.advance(id, "reject", null);
		assertEquals(List.of(id), column(list(data(post("OutExpressMy", "status", 8, "pageIndex", 0, "pageSize", 20)).get("list")), "IE_ID"));
		data(post("OutExpressNew", "IE_ID", id, "IE_EC_ID", 1, "IE_ORG_ID", 1, "IE_RECEIVE_NAME", "李四",
				"IE_RECEIVE_MOBILE", "13800138000", "IE_SX", "110105", "IE_ADDRESS", "望京街1号"));
		o = data(post("OutExpresPay", "IE_ID", id));
		assertEquals(0L, o.get("IE_IS_SEND"));
		assertEquals("12.00", o.get("IE_MONEY"));

		assertEquals(1, backend.advance(id, "pay", null));
		assertEquals(2, backend.advance(id, "accept", null));
		try {
			backend.advance(id, "ship", null);
			throw new AssertionError("ship without a waybill number");
		} catch (IllegalArgumentException expected) {
		}
		assertEquals(3, backend.advance(id, "ship", "SF777"));
		assertEquals(List.of(id), column(list(data(post("OutExpressMy", "status", 1, "pageIndex", 0, "pageSize", 20)).get("list")), "IE_ID"));
		assertEquals(4, backend.advance(id, "complete", null));
		Map<String, Object> row = list(data(post("OutExpressMy", "status", 2, "pageIndex", 0, "pageSize", 20)).get("list")).get(0);
		assertEquals("SF777", row.get("IE_ORDER_NO"));
		assertEquals("已完成", row.get("IE_STAUS"));
		try {
			backend.advance(id, "cancel", null);
			throw new AssertionError("cancel after completion");
		} catch (IllegalArgumentException expected) {
		}
		token = backend.token("13900000007");
		assertEquals(1005, ret(post("OutExpresPay", "IE_ID", id)));
	}

	@Test
	public void orderPickerAndCancelRules() throws Exception {
		login("13900000011");
		data(post("MemberUpdate", "EC_NAME", "张三"));
		assertEquals("请选择快递公司", post("OutExpressNew", "IE_EC_ID", 99, "IE_ORG_ID", 1, "IE_RECEIVE_NAME", "李四",
				"IE_RECEIVE_MOBILE", "13800138000", "IE_SX", "110105", "IE_ADDRESS", "x").get("msg"));
		assertEquals("请选择出发地网点", post("OutExpressNew", "IE_EC_ID", 1, "IE_ORG_ID", 99, "IE_RECEIVE_NAME", "李四",
				"IE_RECEIVE_MOBILE", "13800138000", "IE_SX", "110105", "IE_ADDRESS", "x").get("msg"));
		String id = newOrder();
		backend.advance(id, "reject", null);
		assertEquals(9, backend.advance(id, "cancel", null));
		Map<String, Object> row = list(data(post("OutExpressMy", "status", 8, "pageIndex", 0, "pageSize", 20)).get("list")).get(0);
		assertEquals("已取消", row.get("IE_STAUS"));
		assertEquals(0, list(data(post("OutExpressMy", "status", 1, "pageIndex", 0, "pageSize", 20)).get("list")).size());
	}

	@Test
	public void addressDefaultAndLimitRules() throws Exception {
		login("13900000008");
		for (int i = 1; i <= 20; i++)
			data(post("MemberAddressNew", "MA_TYPE", 2, "MA_NAME", "收件人" + i, "MA_MOBILE", "1380000000" + (i % 10),
					"MA_SX", "110105", "MA_SX_NAME", "北京市 朝阳区", "MA_ADDRESS", "路" + i));
		assertEquals(1006, ret(post("MemberAddressNew", "MA_TYPE", 2, "MA_NAME", "多余", "MA_MOBILE", "13800000000",
				"MA_ADDRESS", "x")));
		List<Map<String, Object>> rows = list(data(post("MemberAddressList", "MA_TYPE", "2", "pageIndex", "0", "pageSize", 200)).get("list"));
		assertEquals(20, rows.size());
		assertEquals(1L, rows.get(0).get("MA_IS_DEFAULT"));
		Object second = rows.get(1).get("MA_ID");
		data(post("MemberAddressSetDefault", "MA_ID", second));
		rows = list(data(post("MemberAddressList", "MA_TYPE", "2", "pageIndex", "0", "pageSize", 200)).get("list"));
		List<Object> defaults = column(rows, "MA_IS_DEFAULT");
		assertEquals(1, defaults.stream().filter(d -> d.equals(1L)).count());
		assertEquals(1L, rows.get(1).get("MA_IS_DEFAULT"));
		data(post("MemberAddressDelete", "MA_ID", second));
		rows = list(data(post("MemberAddressList", "MA_TYPE", "2", "pageIndex", "0", "pageSize", 200)).get("list"));
		assertEquals(19, rows.size());
		assertEquals(1L, rows.get(0).get("MA_IS_DEFAULT"));
		data(post("MemberAddressNew", "MA_ID", rows.get(2).get("MA_ID"), "MA_TYPE", 2, "MA_NAME", "改名", "MA_MOBILE", "13800000000",
				"MA_ADDRESS", "新路"));
		assertEquals(0, ret(post("MemberAddressNew", "MA_TYPE", 2, "MA_NAME", "第二十", "MA_MOBILE", "13800000000", "MA_ADDRESS", "x")));
		token = backend.token("13900000009");
		assertEquals(1005, ret(post("MemberAddressDelete", "MA_ID", rows.get(0).get("MA_ID"))));
		data(post("MemberAddressNew", "MA_TYPE", 2, "MA_NAME", "甲", "MA_MOBILE", "13800000000", "MA_ADDRESS", "x"));
		assertEquals(1L, list(data(post("MemberAddressList", "MA_TYPE", "2")).get("list")).get(0).get("MA_IS_DEFAULT"));
	}

	@Test
	public void profileAndVerificationRules() throws Exception {
		login("13900000010");
		data(post("MemberUpdate", "EC_NAME", "张三", "EC_ADDRESS", "45楼"));
		assertEquals("姓名不能为空", post("MemberUpdate", "EC_NAME", " ").get("msg"));
		assertEquals("头像数据不正确", post("MemberUpdate", "EC_IMG", "A").get("msg"));
		assertEquals(1002, ret(post("MemberUpdate", "EC_SCHOOL_NAME", "某校", "EC_ADDRESSC_CODE", 999)));
		data(post("MemberUpdate", "EC_SCHOOL_NAME", "清华大学", "EC_ADDRESSC_CODE", 2));
		String url = (String) post("MemberUpdate", "EC_IMG", "/9j/4AAQ\nSkZJRg==\n").get("msg");
		assertArrayEquals(java.util.Base64.getMimeDecoder().decode("/9j/4AAQ\nSkZJRg=="), get(url));
		Map<String, Object> user = data(post("MemberGet"));
		assertEquals(List.of("张三", "45楼", 2L, url, 0L), List.of(user.get("EC_NAME"), user.get("EC_ADDRESS"),
				user.get("EC_ADDRESSC_CODE"), user.get("EC_IMG"), user.get("EC_ID_STATUS")));
		assertNull(user.get("EC_ID_CARD"));

		assertEquals("身份证号码格式不正确", post("MemberIdentity", "EC_NAME", "张三丰", "EC_ID_CARD", "1234", "EC_ID_IMG", "AAAA").get("msg"));
		assertEquals("请上传身份证照片", post("MemberIdentity", "EC_NAME", "张三丰", "EC_ID_CARD", "11010519900101123X").get("msg"));
		data(post("MemberIdentity", "EC_NAME", "张三丰", "EC_ID_CARD", "11010519900101123x", "EC_ID_IMG", "AAAA"));
		user = data(post("MemberGet"));
		assertEquals(List.of(0L, "11010519900101123X"), List.of(user.get("EC_ID_STATUS"), user.get("EC_ID_CARD")));
		backend.review("13900000010", false);
		assertEquals(-1L, data(post("MemberGet")).get("EC_ID_STATUS"));
		data(post("MemberIdentity", "EC_NAME", "张三丰", "EC_ID_CARD", "11010519900101123X", "EC_ID_IMG", "AAAA"));
		backend.review("13900000010", true);
		user = data(post("MemberGet"));
		assertEquals(List.of(1L, "张三丰"), List.of(user.get("EC_ID_STATUS"), user.get("EC_NAME")));
		assertEquals(1006, ret(post("MemberUpdate", "EC_NAME", "李四")));
		assertEquals(1006, ret(post("MemberIdentity", "EC_NAME", "李四", "EC_ID_CARD", "11010519900101123X", "EC_ID_IMG", "AAAA")));
	}

	@Test
	public void referenceDataRules() throws Exception {
		List<Map<String, Object>> provinces = rows(post("SX", "p", "", "level", 0));
		List<Map<String, Object>> cities = rows(post("SX", "p", "44", "level", 1));
		List<Map<String, Object>> districts = rows(post("SX", "p", "4401", "level", 2));
		for (Object code : column(provinces, "codeValue"))
			assertTrue(code + "", ((String) code).matches("\\d{2}0000"));
		assertEquals(List.of("440100", "440300"), column(cities, "codeValue"));
		for (Object code : column(districts, "codeValue"))
			assertTrue(code + "", ((String) code).matches("4401\\d\\d") && !((String) code).endsWith("00"));
		assertEquals("广东省 广州市 天河区", districts.get(1).get("fullName"));

		List<Map<String, Object>> orgs = rows(post("NearbyOrg", "location", "116.4709,39.9960", "count", 3));
		assertEquals(List.of(4L, 5L, 2L), column(orgs, "org_id"));
		List<Map<String, Object>> schools = rows(post("NearbySchool", "location", "116.3105,39.9929", "count", 100));
		assertEquals("北京大学", schools.get(0).get("school_name"));
		assertEquals(10, schools.size());
	}
}
