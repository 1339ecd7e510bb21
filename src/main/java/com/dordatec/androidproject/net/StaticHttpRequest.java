/*
 * Holds request helpers for device records, user info, push-click records and share data. Each
 * builds its parameters in a HashMap and an EmptyHttpAction whose onStatusRight handles the JSON
 * reply. deviceRecord is throttled by a timestamp in the "config" SharedPreferences file.
 * getShareData hands its parsed ShareVo to a ParseJson callback.
 */
package com.dordatec.androidproject.net;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordatec.androidproject.bean.LoginModel;
import com.dordatec.androidproject.bean.ShareVo;
import com.dordatec.androidproject.bean.UserInfoVo;
import com.dordatec.androidproject.constant.ShareType;
import com.dordatec.androidproject.utils.AppUtils;
import com.dordatec.androidproject.utils.L;
import com.dordatec.androidproject.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

public class StaticHttpRequest {
	public static final String FILE_NAME = "config";
	public static final String deviceRecordTime = "deviceRecotdTime";

	public static final String publicKey = com.dordatec.core.util.RSAUtil.publicKey;
	/**
	 * One hour in milliseconds: 1000 × 60 × 60 = 3,600,000.
	 */
	final static Long TIME_DELAY = 1000 * 60 * 60L;

	public static void deviceRecord(final Context context) {
		final SharedPreferencesUtil util = new SharedPreferencesUtil(context, FILE_NAME);
		String sTime = util.getString(deviceRecordTime);
		L.e("deviceRecord");
		// Runs when no time is saved or a full hour has passed. For example, saved 1,000,000 and
		// now 3,000,000 gives 2,000,000 < 3,600,000, so nothing is done. A saved value that is not
		// a number makes Long.parseLong throw.
		if (TextUtils.isEmpty(sTime) || System.currentTimeMillis() - Long.parseLong(sTime) >= TIME_DELAY) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("from", "Android");
			params.put("device_model", AppUtils.getPhoneModel());
			params.put("device_number", AppUtils.getDeviceId(context));
			new EmptyHttpAction() {
				@Override
				public void onStatusRight(String content) {
					// Stores the current time as decimal text, the same form parsed above.
					util.saveString(deviceRecordTime, System.currentTimeMillis() + "");
				}
			};
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
				}
			}, 5000L);
		}
	}

	public static void loadUserInfo(Context context) {
		final Context context1 = context;
		new EmptyHttpAction() {

			@Override
			public void onStatusRight(String content) {
				JSONObject json = JSONObject.parseObject(content);
				// Reads the "data" field into a UserInfoVo and saves it only when that field
				// yields an object.
				UserInfoVo user = JSONArray.parseObject(json.getString("data"), UserInfoVo.class);
				if (user != null) {
					UserInfoVo.saveFile(context1, user);
				}
			}
		};
	}

	public static void recordPushClick(Context context,String id, String token,String pipeline, String activetyType) {
		Map<String, String> params = new HashMap<String, String>();
		// user-id is added only for a non-empty login id; the device and notification fields are
		// always put, even when their values are null.
		if (!TextUtils.isEmpty(LoginModel.getFile(context).getId())) {
			params.put("user-id", LoginModel.getFile(context).getId());
		}
		params.put("device-id", AppUtils.getDeviceId(context));
		params.put("device-os", "Android");
		params.put("notification-id", id);
		params.put("notification-token", token);
		params.put("notification-pipeline", pipeline);
		params.put("activity-type", activetyType);
		new EmptyHttpAction() {

			@Override
			public void onStatusRight(String content) {
				L.e("recordPushClick"+content);
			}

			@Override
			public void onStatusNotRight(String msg, String status) {
				L.e("recordPushClickErr"+msg);
			}

		};
	}

	/**
	 * Single callback that receives the value parsed from a reply.
	 */
	public interface ParseJson<T>{
		public void parse(T t);
	}

	public static void getShareData(final Context context,ShareType type,String id, final ParseJson<ShareVo> parse){
		new EmptyHttpAction(){
			@Override
			public void onStatusRight(String content) {
                JSONObject json = JSONObject.parseObject(content);
				ShareVo user = JSONObject.parseObject(json.getString("data"), ShareVo.class);
                parse.parse(user);
			}
		};

		Map<String, String> params = new HashMap<String, String>();
		// type comes from the ShareType's key; content_id is added only when id is non-empty.
		params.put("type",type.getKey());
        if (!TextUtils.isEmpty(id)) {
			params.put("content_id",id);
		}
	}
}
