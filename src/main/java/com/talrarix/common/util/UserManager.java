/*
 * Keeps the current user as one JSON string under "UserInfo" in the "TalraRix_Dalian" preferences
 * file. saveUserInfo serializes a UserInfoBean with JsonUtil, getUserInfo parses it back, and
 * removeUserInfo deletes the entry.
 */
package com.talrarix.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.talrarix.model.UserInfoBean;

/**
 * 保存用户信息
 */

public class UserManager {
	private SharedPreferences mSharedPreference;

	public static final String KEY_NAME = "TalraRix_Dalian";
	public static final String USER_SP = "UserInfo";
	private static UserManager instance = null;

	public UserManager(Context ctx) {
		mSharedPreference = ctx.getSharedPreferences(KEY_NAME, Context.MODE_APPEND);
	}

	/**
	 * Creates the instance lazily on the first call; later calls ignore their ctx and return the
	 * instance built from the first one.
	 */
	public synchronized static UserManager getInstance(Context ctx) {
		if (instance == null) {
			instance = new UserManager(ctx);
		}
		return instance;
	}

	public void saveUserInfo(UserInfoBean userModel) {
		SharedPreferences.Editor edit = mSharedPreference.edit();
		edit.putString(USER_SP, JsonUtil.getJsonStr(userModel));
		// commit writes synchronously, so the value is stored before the method returns.
		edit.commit();
	}

	/**
	 * 获取用户信息
	 */
	public UserInfoBean getUserInfo() {
		// When nothing has been saved, an empty string is passed to JsonUtil.getTFromStr.
		String info = mSharedPreference.getString(USER_SP, "");
		return JsonUtil.getTFromStr(info, UserInfoBean.class);
	}
	
	   /**
     * 删除用户信息
     */
    public void removeUserInfo() {
         mSharedPreference.edit().remove(USER_SP).commit();
    }
}
