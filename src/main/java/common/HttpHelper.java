package common;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHelper {
	public interface Callback {
		void onResponse(int statusCode, String content);
	}

	private static final HttpHelper INSTANCE = new HttpHelper();

	public static HttpHelper getInstance() {
		return INSTANCE;
	}

	/**
	 * GETs the url on the calling thread, then hands the status and body to the callback on the
	 * main thread. When no answer or an error status comes, the status is 0 and the content null.
	 */
	public void get(String url, final Callback callback) {
		int status = 0;
		String content = null;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			int code = connection.getResponseCode();
			// An error status throws here, so it counts as no answer.
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			StringBuilder body = new StringBuilder();
			for (String line; (line = reader.readLine()) != null; ) {
				body.append(line).append('\n');
			}
			reader.close();
			status = code;
			content = body.toString();
		} catch (IOException e) {
			Logger.debug(e);
		}
		final int statusCode = status;
		final String result = content;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onResponse(statusCode, result);
			}
		});
	}
}
