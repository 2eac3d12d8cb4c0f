package com.solrevik.express.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;

import yjc.toolkit.sys.HttpHelper;
import yjc.toolkit.sys.Job;
import yjc.toolkit.sys.ProgressReporter;
import yjc.toolkit.sys.RequestContext;
import yjc.toolkit.sys.RequestParams;
import yjc.toolkit.sys.RequestStatus;
import yjc.toolkit.sys.RequestUri;
import yjc.toolkit.sys.Responder;
import yjc.toolkit.sys.ResponseInfo;
import yjc.toolkit.sys.p;
import yjc.toolkit.util.HttpHeaders;
import yjc.toolkit.util.HttpUtil;
import yjc.toolkit.util.RequestAction;
import yjc.toolkit.util.RequestCaller;
import yjc.toolkit.util.RequestFlag;
import yjc.toolkit.util.RequestInfo;
import yjc.toolkit.util.ResponseHeaders;
import yjc.toolkit.util.ResponseReader;
import yjc.toolkit.util.h;

/**
 * The toolkit calls only a(..) on a callback or decoder. For every subclass of DefaultCallback and
 * ResponseDecoder in the source tree, a probe overriding the same form as that subclass must be
 * reached exactly once through a(..), and the decoder must still hand back the body.
 */
public class CallbackJoinTest {

	/** Like the toolkit's response and request objects: each implements every alias type. */
	static class AnyResponse implements ResponseReader, RequestCaller, RequestInfo, RequestFlag, ResponseHeaders,
			HttpHeaders, HttpUtil, RequestAction {
	}

	static class AnyRequest implements HttpHelper, ProgressReporter, Job, RequestStatus,
			yjc.toolkit.sys.NetRequest, RequestUri, ResponseInfo, Responder, RequestParams, RequestContext {
	}

	static int hits;

	@Test
	public void everyDecoderFormIsReachedOnceFromA() throws Exception {
		List<ResponseDecoder> probes = List.of(new ResponseDecoder() {
			public Object a(byte[] d, h u, p s, Object t) { hits++; return super.a(d, u, s, t); }
		}, new ResponseDecoder() {
			public Object decode(byte[] d, ResponseReader u, HttpHelper s, Object t) { hits++; return super.decode(d, u, s, t); }
		}, new ResponseDecoder() {
			public Object decode(byte[] d, RequestCaller u, ProgressReporter s, Object t) { hits++; return super.decode(d, u, s, t); }
		}, new ResponseDecoder() {
			public Object parseResponse(byte[] d, RequestInfo u, Job s, Object t) { hits++; return super.parseResponse(d, u, s, t); }
		}, new ResponseDecoder() {
			public Object parseResponse(byte[] d, RequestFlag u, RequestStatus s, Object t) { hits++; return super.parseResponse(d, u, s, t); }
		}, new ResponseDecoder() {
			public Object handleResponse(byte[] d, ResponseHeaders u, yjc.toolkit.sys.NetRequest s, Object t) { hits++; return super.handleResponse(d, u, s, t); }
		}, new ResponseDecoder() {
			public Object handleResponse(byte[] d, HttpHeaders u, RequestUri s, Object t) { hits++; return super.handleResponse(d, u, s, t); }
		}, new ResponseDecoder() {
			public Object handleResponse(byte[] d, RequestInfo u, ResponseInfo s, Object t) { hits++; return super.handleResponse(d, u, s, t); }
		}, new ResponseDecoder() {
			public Object onResponse(byte[] d, HttpUtil u, Responder s, Object t) { hits++; return super.onResponse(d, u, s, t); }
		}, new ResponseDecoder() {
			public Object onResponse(byte[] d, ResponseHeaders u, RequestParams s, Object t) { hits++; return super.onResponse(d, u, s, t); }
		}, new ResponseDecoder() {
			public Object onResponse(byte[] d, RequestAction u, RequestContext s, Object t) { hits++; return super.onResponse(d, u, s, t); }
		});
		Map<String, ResponseDecoder> byForm = new HashMap<>();
		for (ResponseDecoder probe : probes)
			byForm.put(form(probe.getClass(), "a|decode|parseResponse|handleResponse|onResponse", 4), probe);

		byte[] body = "{\"ret\":0}".getBytes(StandardCharsets.UTF_8);
		for (Class<?> sub : subclassesOf("ResponseDecoder")) {
			ResponseDecoder probe = byForm.get(form(sub, "a|decode|parseResponse|handleResponse|onResponse", 4));
			assertNotNull(sub + " overrides a form the base does not join", probe);
			hits = 0;
			assertSame(sub.getName(), body, probe.a(body, new AnyResponse(), new AnyRequest(), null));
			assertEquals(sub.getName(), 1, hits);
		}
	}

	@Test
	public void everyCallbackFormIsReachedOnceFromA() throws Exception {
		List<DefaultCallback> probes = List.of(new DefaultCallback() {
			public void a(Object r, Object t) { hits++; super.a(r, t); }
			public void a(int c, Exception e, Object t) { hits++; super.a(c, e, t); }
		}, new DefaultCallback() {
			public void onSuccess(Object r, Object t) { hits++; super.onSuccess(r, t); }
			public void onError(int c, Exception e, Object t) { hits++; super.onError(c, e, t); }
		}, new DefaultCallback() {
			public void onComplete(Object r, Object t) { hits++; super.onComplete(r, t); }
			public void onFailure(int c, Exception e, Object t) { hits++; super.onFailure(c, e, t); }
		});
		Map<String, DefaultCallback> byForm = new HashMap<>();
		for (DefaultCallback probe : probes) {
			byForm.put(form(probe.getClass(), "a|onSuccess|onComplete", 2), probe);
			byForm.put(form(probe.getClass(), "a|onError|onFailure", 3), probe);
		}

		for (Class<?> sub : subclassesOf("DefaultCallback")) {
			DefaultCallback success = byForm.get(form(sub, "a|onSuccess|onComplete", 2));
			DefaultCallback failure = byForm.get(form(sub, "a|onError|onFailure", 3));
			assertNotNull(sub + " overrides a success form the base does not join", success);
			assertNotNull(sub + " overrides a failure form the base does not join", failure);
			hits = 0;
			success.a("result", null);
			assertEquals(sub.getName() + " success", 1, hits);
			hits = 0;
			failure.a(-1, new Exception("network"), null);
			assertEquals(sub.getName() + " failure", 1, hits);
		}
	}

	/** The one method of the given names and parameter count that cls declares, as name(param types). */
	private static String form(Class<?> cls, String names, int params) {
		List<String> found = new ArrayList<>();
		for (Method m : cls.getDeclaredMethods())
			if (!m.isSynthetic() && m.getName().matches(names) && m.getParameterCount() == params)
				found.add(m.getName() + Stream.of(m.getParameterTypes()).map(Class::getName)
						.collect(Collectors.joining(",", "(", ")")));
		assertEquals(cls + " declares " + found, 1, found.size());
		return found.get(0);
	}

	/** The classes under src/main/java declared as "extends base". */
	private static List<Class<?>> subclassesOf(String base) throws Exception {
		Path root = Paths.get("src/main/java");
		Pattern decl = Pattern.compile("\\bclass\\s+(\\w+)\\s+extends\\s+" + base + "\\b");
		List<Class<?>> found = new ArrayList<>();
		try (Stream<Path> files = Files.walk(root)) {
			for (Path f : (Iterable<Path>) files.filter(x -> x.toString().endsWith(".java"))::iterator) {
				Matcher m = decl.matcher(new String(Files.readAllBytes(f), StandardCharsets.UTF_8));
				if (m.find()) {
					String pkg = root.relativize(f.getParent()).toString().replace('/', '.');
					found.add(Class.forName(pkg + "." + m.group(1), false, CallbackJoinTest.class.getClassLoader()));
				}
			}
		}
		assertFalse("no subclass of " + base + " found", found.isEmpty());
		return found;
	}
}
