// Stand-in for the app's backend, which can't be had: a JDK-only HTTP server (com.sun.net.httpserver) on 127.0.0.1.
// Runs and tests point the JVM's http.proxyHost/http.proxyPort at it, so the app's URLs stay as written
// (http://app.example/app.ashx..., the tracking host :8002/Library/WebInitPage.tkx) and arrive in absolute form;
// it routes by path whatever the host. Replies, keys and admin calls: stubs/server/README.md.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class StandInServer {

	public static final int DEFAULT_PORT = 8765;

	/** Logs each request on stderr (on for the command line, -Dstandin.log=true elsewhere). */
	static volatile boolean log = Boolean.getBoolean("standin.log");

	private final HttpServer http;
	private final Backend backend = new Backend();

	private StandInServer(int port) throws IOException {
		if (System.getProperty("sun.net.httpserver.nodelay") == null)
			System.setProperty("sun.net.httpserver.nodelay", "true");
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "standin-http");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Starts a server on 127.0.0.1:port (0 = any free port) and returns it running. */
	public static StandInServer start(int port) throws IOException {
		return new StandInServer(port);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("standin.port", DEFAULT_PORT);
		log = true;
		StandInServer s = start(port);
		System.err.println("[standin] stand-in server on 127.0.0.1:" + s.port()
				+ " - run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.port());
	}

	static Map<String, String> query(String raw) {
		Map<String, String> q = new LinkedHashMap<>();
		if (raw == null)
			return q;
		for (String pair : raw.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return q;
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			byte[] body = ex.getRequestBody().readAllBytes();
			if (path == null)
				path = "/";
			// Suffix matches route to app.ashx and WebInitPage.tkx whatever comes before them, and
			// /admin/ routes by prefix. Every other path goes to file, which answers 404 when
			// nothing matches.
			if (path.endsWith("/app.ashx"))
				app(ex, q, body);
			else if (path.endsWith("/WebInitPage.tkx"))
				json(ex, 200, backend.track(q.get("Source"), q.get("CompanyCode"), q.get("OrderNo")));
			else if (path.startsWith("/admin/"))
				admin(ex, path.substring(7), q);
			else
				file(ex, path);
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private void app(HttpExchange ex, Map<String, String> q, byte[] body) throws IOException {
		String method = q.get("method");
		Map<String, Object> reply;
		Map<String, Object> json = null;
		try {
			String text = new String(body, StandardCharsets.UTF_8).trim();
			json = text.isEmpty() ? new LinkedHashMap<>() : Json.parseObject(text);
		} catch (IllegalArgumentException e) {
			// not JSON: answered below
		}
		// The JSON check comes first, so a body that is not a JSON object gets ret 1002 even when
		// its sign is wrong. Apart from ReqCheckUpdatePage and Feedback, every method needs sign
		// and reqtime, with sign equal to Backend.sign over the raw body bytes, else it gets ret
		// 1001.
		boolean unsigned = "ReqCheckUpdatePage".equals(method) || "Feedback".equals(method);
		if (json == null)
			reply = Backend.envelope(1002, "参数错误", null, false);
		else if (!unsigned && (q.get("sign") == null || q.get("reqtime") == null
				|| !q.get("sign").equals(Backend.sign(body, method, q.get("reqtime")))))
			reply = Backend.envelope(1001, "签名错误", null, false);
		else
			reply = backend.call(method, json);
		if (log)
			System.err.println("[standin] " + ex.getRequestMethod() + " " + method + " " + (json == null ? "" : Json.write(json))
					+ " -> ret " + reply.get("ret") + " " + reply.get("msg"));
		json(ex, 200, reply);
	}

	private void admin(HttpExchange ex, String name, Map<String, String> q) throws IOException {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("ok", true);
		try {
			switch (name) {
			case "smsCode":
				String code = backend.smsCode(need(q, "mobile"));
				if (code == null)
					throw new IllegalArgumentException("no code was made for " + q.get("mobile"));
				r.put("code", code);
				break;
			case "token":
				r.put("token", backend.token(need(q, "mobile")));
				break;
			case "version":
				backend.setVersion(Integer.parseInt(need(q, "versionCode")), q.getOrDefault("version", need(q, "versionCode") + ".0"),
						Boolean.parseBoolean(q.get("demo")));
				r.put("versionCode", Integer.parseInt(q.get("versionCode")));
				r.put("filePath", backend.apkUrl());
				break;
			case "deposit":
				r.putAll(backend.deposit(need(q, "mobile"), need(q, "company"), need(q, "orderNo"),
						Integer.parseInt(q.getOrDefault("org", "1")), q.get("locker"), q.get("storedTime"), q.get("code"), q.get("phone")));
				break;
			case "pickup":
				backend.finishParcel(need(q, "skey"), 2, q.get("time"));
				break;
			case "return":
				backend.finishParcel(need(q, "skey"), 8, q.get("time"));
				break;
			case "trace":
				backend.addTrace(need(q, "company"), need(q, "orderNo"), q.get("time"), need(q, "station"));
				break;
			case "order":
				r.put("IE_IS_SEND", backend.advance(need(q, "id"), need(q, "action"), q.get("no")));
				break;
			case "orders":
				r.put("list", backend.orders(need(q, "mobile")));
				break;
			case "identity":
				String result = need(q, "result");
				if (!result.equals("verify") && !result.equals("reject"))
					throw new IllegalArgumentException("result is verify or reject");
				backend.review(need(q, "mobile"), result.equals("verify"));
				break;
			case "user":
				r.put("user", backend.user(need(q, "mobile")));
				break;
			case "feedback":
				r.put("list", backend.feedback());
				break;
			case "reset":
				backend.reset();
				break;
			default:
				throw new IllegalArgumentException("unknown admin call " + name);
			}
		} catch (IllegalArgumentException | java.time.DateTimeException e) {
			r.clear();
			r.put("ok", false);
			r.put("error", String.valueOf(e.getMessage()));
			json(ex, 400, r);
			return;
		}
		if (log)
			System.err.println("[standin] admin " + name + " " + q + " -> " + Json.write(r));
		json(ex, 200, r);
	}

	private static String need(Map<String, String> q, String key) {
		String v = q.get(key);
		if (v == null || v.isEmpty())
			throw new IllegalArgumentException("parameter " + key + " missing");
		return v;
	}

	private static final Pattern APK = Pattern.compile("/files/express-(\\d+)\\.apk");
	private static final Pattern AD_PAGE = Pattern.compile("/pages/ad(\\d+)\\.html");

	private void file(HttpExchange ex, String path) throws IOException {
		if (path.startsWith("/img/ec/") && path.endsWith(".png")) {
			RefData.Company c = backend.ref.company(path.substring(8, path.length() - 4));
			if (c != null) {
				send(ex, 200, "image/png", png(c.colour));
				return;
			}
		} else if (path.startsWith("/img/ad/") && path.endsWith(".png")) {
			for (RefData.Ad a : backend.ref.ads)
				if (path.equals("/img/ad/" + a.no + ".png")) {
					send(ex, 200, "image/png", png(a.colour));
					return;
				}
		} else if (path.startsWith("/img/")) {
			byte[] b = backend.upload(path.substring(5));
			if (b != null) {
				send(ex, 200, "image/jpeg", b);
				return;
			}
		} else {
			Matcher m = APK.matcher(path);
			if (m.matches()) {
				send(ex, 200, "application/vnd.android.package-archive", apk(m.group(1)));
				return;
			}
			m = AD_PAGE.matcher(path);
			if (m.matches())
				for (RefData.Ad a : backend.ref.ads)
					if (m.group(1).equals(String.valueOf(a.no))) {
						// links a page of the service would offer: the other ads, and the app's own actions (solrevik://)
						StringBuilder links = new StringBuilder();
						for (RefData.Ad o : backend.ref.ads)
							if (o != a && !"0".equals(o.url))
								links.append("<p><a href=\"").append(o.url).append("\">").append(o.title).append("</a></p>");
						String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + a.title + "</title></head><body><h1>"
								+ a.title + "</h1>" + links + "<p><a href=\"solrevik://app?Action=USERCONSIGNEE\">我的收件地址</a></p>"
								+ "<p><a href=\"solrevik://app?Action=CLOSE\">关闭</a></p></body></html>";
						send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
						return;
					}
		}
		send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
	}

	/** A plain placeholder image: a solid square of the RGB hex colour. */
	static byte[] png(String rgbHex) throws IOException {
		BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(Integer.parseInt(rgbHex, 16)));
		g.fillRect(0, 0, 96, 96);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** The update's package: a generated zip (an APK is one) naming its version. */
	static byte[] apk(String versionCode) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(new ZipEntry("assets/standin-version.txt"));
			zip.write(("stand-in update package, versionCode " + versionCode + "\n").getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
			zip.putNextEntry(new ZipEntry("assets/filler.bin"));
			byte[] filler = new byte[256 * 1024];
			// Seeding with versionCode.hashCode() makes the filler bytes the same for the same
			// versionCode, so repeated downloads of one version are identical.
			new java.util.Random(versionCode.hashCode()).nextBytes(filler);
			zip.write(filler);
			zip.closeEntry();
		}
		return out.toByteArray();
	}

	private static void json(HttpExchange ex, int status, Object value) throws IOException {
		send(ex, status, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
