// Stand-in for the Umeng feedback SDK's conversation (com.umeng.fb.model.Conversation). sync() POSTs each
// not-yet-sent user reply as {"content":...} to the app's stand-in server (method Feedback); the server has no
// developer side, so no developer replies ever arrive.
package com.umeng.fb.model;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Conversation {
	static final String FEEDBACK_URL = "http://app.example/app.ashx?method=Feedback";

	public interface SyncListener {
		void onReceiveDevReply(List<DevReply> replies);

		void onSendUserReply(List<Reply> replies);
	}

	private final List<Reply> unsent = new ArrayList<Reply>();

	public synchronized void addUserReply(String content) {
		unsent.add(new Reply(content));
	}

	/**
	 * Sends the unsent replies in order on a worker thread, stopping at the first failure (it stays unsent).
	 * Then, on the main thread, onSendUserReply gets the replies sent (only if any were) and onReceiveDevReply an
	 * empty list.
	 */
	public void sync(final SyncListener listener) {
		new Thread(new Runnable() {
			public void run() {
				final List<Reply> sent = new ArrayList<Reply>();
				for (Reply reply : pending()) {
					if (!post(reply)) {
						break;
					}
					sent.add(reply);
					synchronized (Conversation.this) {
						unsent.remove(reply);
					}
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						if (!sent.isEmpty()) {
							listener.onSendUserReply(sent);
						}
						listener.onReceiveDevReply(new ArrayList<DevReply>());
					}
				});
			}
		}).start();
	}

	private synchronized List<Reply> pending() {
		return new ArrayList<Reply>(unsent);
	}

	private static boolean post(Reply reply) {
		try {
			byte[] body = new JSONObject().put("content", reply.content).toString().getBytes("UTF-8");
			HttpURLConnection conn = (HttpURLConnection) new URL(FEEDBACK_URL).openConnection();
			try {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
				InputStream in = conn.getInputStream();
				String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				in.close();
				return new JSONObject(text).optInt("ret", -1) == 0;
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			return false;
		}
	}
}
