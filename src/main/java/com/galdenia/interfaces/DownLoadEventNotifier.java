/*
 * Sends a form-encoded POST on a new background thread and hands the response text to the
 * DownInterface callback on the main thread. start creates the thread, post does the blocking HTTP
 * work, and a Handler bound to the main looper carries the result back. Failures arrive through
 * the same onDownloadSuccess call as StaticVar.TIMEOUT or StaticVar.ERROR, so callers must compare
 * the text against those values.
 */
package com.galdenia.interfaces;

import android.os.Handler;
import android.os.Looper;

import com.galdenia.beans.Req;
import com.galdenia.utils.StaticVar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 网络请求：后台线程POST，结果回到主线程
 */
public class DownLoadEventNotifier {

	private DownInterface di;
	/**
	 * Bound to the main looper, so the callback runs on the UI thread whichever thread created
	 * this object.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public DownLoadEventNotifier(DownInterface di) {
		this.di = di;
	}

	public void start(final ArrayList<Req> params, final String url) {
		// Each call starts its own thread, so results from calls that overlap can arrive in any
		// order.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String res;
				try {
					res = post(params, url);
				} catch (SocketTimeoutException e) {
					res = StaticVar.TIMEOUT;
				} catch (IOException e) {
					res = StaticVar.ERROR;
				}
				final String result = res;
				handler.post(new Runnable() {
					@Override
					public void run() {
						di.onDownloadSuccess(result);
					}
				});
			}
		}).start();
	}

	private String post(ArrayList<Req> params, String url) throws IOException {
		StringBuilder body = new StringBuilder();
		for (Req req : params) {
			// Adds & only between pairs. For example, [(a,1), (b,"x y")] gives a=1&b=x+y, because
			// URLEncoder turns a space into +. An empty list gives an empty body.
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(req.getName(), "UTF-8")).append('=')
					.append(URLEncoder.encode(req.getValue(), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Connecting and reading each wait at most 10000 ms; going past either limit throws
			// SocketTimeoutException, which start reports as TIMEOUT.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream os = conn.getOutputStream();
			os.write(body.toString().getBytes("UTF-8"));
			os.close();
			// HttpURLConnection throws IOException here for status codes of 400 and above, so the
			// callback receives those as ERROR.
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = is.read(buf)) != -1) {
				bos.write(buf, 0, n);
			}
			is.close();
			return bos.toString("UTF-8");
		} finally {
			// Runs in finally so the connection is released even when writing or reading throws.
			conn.disconnect();
		}
	}
}
