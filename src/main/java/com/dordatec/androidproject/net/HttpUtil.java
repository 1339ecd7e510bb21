/*
 * Sends HTTP requests through OkHttpUtils and turns each reply into calls on an HttpAction. send()
 * and both postFileRequest() variants build a request and execute it with the callback from
 * getDefaultCallBack(), which calls onRequestStart() at once. That callback parses the body as
 * JSON, and its request_id or status field decides which HttpAction methods run.
 */
package com.dordatec.androidproject.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.alibaba.fastjson.JSONObject;
import com.dordatec.androidproject.utils.L;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtil {

	/**
	 * Content type of the JSON bodies that DELETE and PUT requests carry.
	 */
	public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

	public enum HttpMethod {
		DELETE, PUT, GET, POST
	}

	private static String getUserAgent(Context context) {
		String userAgent = "";
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			try {
				userAgent = WebSettings.getDefaultUserAgent(context);
			} catch (Exception e) {
				userAgent = System.getProperty("http.agent");
			}
		} else {
			userAgent = System.getProperty("http.agent");
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0, length = userAgent.length(); i < length; i++) {
			char c = userAgent.charAt(i);
			if (c <= '\u001f' || c >= '\u007f') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Callbacks for one request, starting with onRequestStart. A status reply then gets
	 * onRequestOver, onStatusRight or onStatusNotRight, and onDataOver. A request_id reply gets
	 * onRequestOver, onStatusRightWithTag, onStatusRight and onDataOver. A transport error gets
	 * only onFailure.
	 */
	public interface HttpAction {

		void onRequestStart();
		void onRequestOver();
		void onStatusRightWithTag(String str, String tag);
		void onStatusRight(String str);
		void onStatusNotRight(String msg, String status);
		void onFailure();
		void onDataOver();

	}

	/**
	 * One file part of a multipart upload: key is the form field name, fileName the name sent for
	 * the file.
	 */
	public static class FileParams {
		public String key;
		public String fileName;
		public File file;

		public FileParams() {
		}

		public FileParams(String key, String fileName, File file) {
			super();
			this.key = key;
			this.fileName = fileName;
			this.file = file;
		}

	}

	/**
	 * POST sends params as form fields and GET, the default branch, sends them as query
	 * parameters. DELETE and PUT serialize params with fastjson into a JSON body. If building
	 * throws, the error is printed, nothing is executed and null is returned.
	 */
	public static RequestCall send(final Context context, final HttpMethod method, final String url, final Map<String, String> params,
			final HttpAction action) {
		Callback<String> callback = getDefaultCallBack(context, action, new Runnable() {

			@Override
			public void run() {
				HttpUtil.send(context, method, url, params, action);
			}
		});
		RequestCall mCall = null;
		try {
			switch (method) {
				case POST:
					mCall = OkHttpUtils.post().url(url).headers(getDefaultHeader(context)).params(params).build();
					break;
				case DELETE:
					RequestBody body = RequestBody.create(JSON, JSONObject.toJSONString(params));
					mCall = OkHttpUtils.delete().url(url).headers(getDefaultHeader(context)).requestBody(body).build();
					break;
				case PUT:
					body = RequestBody.create(JSON, JSONObject.toJSONString(params));
					mCall = OkHttpUtils.put().url(url).headers(getDefaultHeader(context)).requestBody(body).build();
					break;
				default:
					mCall = OkHttpUtils.get().url(url).headers(getDefaultHeader(context)).params(params).build();
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mCall != null) {
			mCall.execute(callback);
		}
		// getUrlString's result goes only to L.i; the request itself is built from url and params
		// above.
		L.i("khg_url",getUrlString(url,params));
		return mCall;
	}

	private static String map2String(Map<String, String> map) {
		StringBuffer tempParams = new StringBuffer();
		if (map != null && map.size() > 0) {
			tempParams.append("?");
			for (String key : map.keySet()) {
				String value = map.get(key);
				tempParams.append(key + "=" + value + "&");
			}
			tempParams.delete(tempParams.length() - 1, tempParams.length());
		}
		L.i(tempParams.toString());
		return tempParams.toString();
	}

	/**
	 * Example: url "a/b" with {x=1, y=2} gives "a/b?x=1&y=2", in the map's iteration order, while
	 * a url already holding "?" gets "&x=1&y=2". An empty map on a url without "?" adds "?" and
	 * then deletes it, leaving url unchanged.
	 */
	private static String getUrlString(String url, Map<String, String> map){
		if (map == null){
			return url;
		}
		StringBuilder builder = new StringBuilder();
		builder.append(url);
		if (url.contains("?")){
			for (String key : map.keySet()) {
				String value = map.get(key);
				builder.append("&"+key + "=" + value);
			}
		}else {
			builder.append("?");
			for (String key : map.keySet()) {
				String value = map.get(key);
				builder.append(key + "=" + value + "&");
			}
			builder.delete(builder.length() - 1, builder.length());
		}
		return builder.toString();
	}

	public static Callback<String> getDefaultCallBack(final Context context, final HttpAction action,
			final Runnable runnable) {
		// With a null action no callback is built and null is returned.
		if (action == null) {
			return null;
		}
		action.onRequestStart();
		Callback<String> callback = new Callback<String>() {

			@Override
			public String parseNetworkResponse(Response response, int id) throws Exception {
				// The response body can be read only once, so its text is kept in str and either
				// handled here or passed on to onResponse.
				String str = response.body().string();
				L.d("onResponse", str);
				JSONObject json = JSONObject.parseObject(str);
				String result = json.getString("request_id");
				// A reply with a non-empty request_id is handled entirely here, with the request's
				// tag (set by postFileRequest) passed on. Returning "" makes onResponse stop at
				// its empty check, so these callbacks do not run twice.
				if (!TextUtils.isEmpty(result)) {
					String tag = (String) response.request().tag();
					action.onRequestOver();
					action.onStatusRightWithTag(str, tag);
					action.onStatusRight(str);
					action.onDataOver();
					return "";
				}

				return str;
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				L.e(e.getMessage());
				action.onFailure();
			}

			@Override
			public void onResponse(String str, int id) {
				if (TextUtils.isEmpty(str)) {
					return;
				}
				try {
					action.onRequestOver();
					JSONObject json = JSONObject.parseObject(str);
					String status = json.getString("status");
					// status is compared as text, so {"status":"200"} goes to onStatusRight and
					// {"status":"500","msg":"x"} to onStatusNotRight("x", "500").
					if ("200".equals(status)) {
						action.onStatusRight(str);
					} else {
						action.onStatusNotRight(json.getString("msg"), status);
					}
					action.onDataOver();
				} catch (Exception e) {
					L.e(e.getMessage());
					try {
						action.onDataOver();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

			}
		};
		return callback;
	}

	public static Map<String, String> getDefaultHeader(Context context){
		// A new empty map on each call, so requests carry no extra headers.
		Map<String, String> header = new HashMap<String, String>();
		return header;
	}

	public static void download(String url, FileCallBack callBack) {
		OkHttpUtils.get().url(url).build().execute(callBack);
	}

	public static RequestCall postFileRequest(final Context context,final String url, final String tag, final Map<String, String> params, FileParams fileParams, final HttpAction action) {
		RequestCall requestCall = OkHttpUtils.post()
				.url(url)
				.addFile(fileParams.key, fileParams.fileName, fileParams.file)
				.tag(tag)
				.headers(getDefaultHeader(context))
				.params(params)
				.build();
		requestCall.execute(getDefaultCallBack(context, action, new Runnable() {

			@Override
			public void run() {
				HttpUtil.postFileRequest(context,url, tag, params, fileParams, action);
			}
		}));
		return requestCall;
	}

	public static RequestCall postFileRequest(final Context context,final String url, final String tag, final Map<String, String> params, List<FileParams> fileParamsList, final HttpAction action) {
		PostFormBuilder requestCall = OkHttpUtils.post().url(url).headers(getDefaultHeader(context)).tag(tag).params(params);
		// Each FileParams becomes one file part, in list order; the list must not be null.
		for (int i = 0; i < fileParamsList.size(); i++) {
			requestCall.addFile(fileParamsList.get(i).key, fileParamsList.get(i).fileName, fileParamsList.get(i).file);
		}
		RequestCall build = requestCall.build();
		build.execute(getDefaultCallBack(context, action, new Runnable() {

			@Override
			public void run() {
				HttpUtil.postFileRequest(context,url, tag, params, fileParamsList, action);
			}
		}));
		return build;
	}
}
