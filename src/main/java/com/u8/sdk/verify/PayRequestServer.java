/*
 * Talks to the pay server through one shared instance that keeps the URL, read from the params by
 * init, and a single callback. Each request runs on its own new thread: it form-encodes the
 * non-null fields, posts them, and parses the JSON answer. The outcome is posted back through
 * U8SDK so the callback always runs on the main thread. init and setRequsetServerCallBack must
 * both run before the first request.
 */
package com.u8.sdk.verify;

import android.app.Activity;
import android.util.Log;

import com.u8.sdk.U8SDK;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends pay requests to the pay server named by the SDK param PayRequestURL, and hands its answer
 * (code, message, data) to the callback on the main thread. A failed request answers code "-1".
 */
public class PayRequestServer {

	private static PayRequestServer instance;

	/**
	 * Null until init, and still null if PayRequestURL is missing; the request then fails and
	 * answers code "-1".
	 */
	private String url;
	/**
	 * Read only when an answer is delivered, so replacing it redirects answers for requests still
	 * in flight.
	 */
	private PayRequestServerCallBack callBack;

	public interface PayRequestServerCallBack {
		void onCallBack(String code, String message, String data);
	}

	/**
	 * The three values requsetServerPayInfo sends; getRequestParams fills them from a PayParams.
	 */
	public static class RequestServerParams {
		public String data;
		public String out_data;
		public String type;
	}

	private PayRequestServer(){}

	public static PayRequestServer getInstance(){
		if(instance == null){
			instance = new PayRequestServer();
		}
		return instance;
	}

	public void init(Activity context){
		this.url = U8SDK.getInstance().getSDKParams().getString("PayRequestURL");
	}

	public void setRequsetServerCallBack(PayRequestServerCallBack callBack){
		this.callBack = callBack;
	}

	/**
	 * Posts the fields that are not null as a form, on a background thread.
	 */
	public void requsetServerPayInfo(final String data, final String out_data, final String type){
		new Thread(new Runnable() {
			@Override
			public void run() {
				// respData starts as null, so a failed request hands null data to the callback.
				String code, message, respData = null;
				try {
					String[] names = {"data", "out_data", "type"};
					String[] values = {data, out_data, type};
					StringBuilder body = new StringBuilder();
					for(int i = 0; i < names.length; i++){
						// Null fields are left out, and '&' goes only between pairs: data "a b",
						// out_data null and type "12" give "data=a+b&type=12".
						if(values[i] != null){
							body.append(body.length() == 0 ? "" : "&").append(names[i]).append('=')
									.append(URLEncoder.encode(values[i], "UTF-8"));
						}
					}
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					// At most 10 s to connect and 10 s between reads; a timeout ends in the catch
					// below.
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					try (OutputStream out = conn.getOutputStream()) {
						out.write(body.toString().getBytes("UTF-8"));
					}
					ByteArrayOutputStream answer = new ByteArrayOutputStream();
					// HttpURLConnection throws here on an error status such as 500, so server
					// errors also become code "-1".
					try (InputStream in = conn.getInputStream()) {
						byte[] buffer = new byte[4096];
						// Reads the whole body into memory before parsing.
						for(int n; (n = in.read(buffer)) > 0; ){
							answer.write(buffer, 0, n);
						}
					}
					JSONObject json = new JSONObject(answer.toString("UTF-8"));
					// A missing code reads as "-1", the same as a failed request; a missing
					// message or data reads as "".
					code = json.optString("code", "-1");
					message = json.optString("message");
					respData = json.optString("data");
				} catch (Exception e) {
					Log.e("PayRequestServer", "pay request failed", e);
					code = "-1";
					message = e.toString();
				}
				// Copied into a final array because code and message are assigned in both the try
				// and the catch, so the main-thread runnable cannot capture them directly.
				final String[] result = {code, message, respData};
				U8SDK.getInstance().runOnMainThread(new Runnable() {
					@Override
					public void run() {
						callBack.onCallBack(result[0], result[1], result[2]);
					}
				});
			}
		}).start();
	}
}
