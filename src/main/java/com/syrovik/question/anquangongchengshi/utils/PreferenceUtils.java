/*
 * Stores login, user and selection settings in one private SharedPreferences file. A single
 * instance exposes typed getters and setters over a few private helpers. It keeps no fields, so
 * all state lives in the file, and the application context must exist before any call. Each setter
 * applies its own edit, so writing several values is not one atomic change, though each value
 * reads back at once.
 */
package com.syrovik.question.anquangongchengshi.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.syrovik.question.anquangongchengshi.MyApplication;

/**
 * 本地配置存储（SharedPreferences）
 */
public class PreferenceUtils {

    /**
     * Renaming this file name or any key below orphans values already stored on devices.
     */
    private static final String PREFERENCE_NAME = "waqgcs_preference";
    private static final String KEY_VIDEO_CODE = "videoCode";
    private static final String KEY_LOGIN = "login";
    private static final String KEY_COURSE_DETAIL = "courseDetail";
    private static final String KEY_TYPE_ID = "typeId";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_DEFAULT_TYPE_ID = "defaultTypeId";
    private static final String KEY_CACHE_KE_MU_CODE = "cacheKeMuCode";
    private static final String KEY_DEFAULT_TYPE_CODE = "defaultTypeCode";
    private static final String KEY_DEFAULT_TYPE_NAME = "defaultTypeName";
    private static final String KEY_FIRST_START_APP = "firstStartApp";
    private static final String KEY_LOGIN_USER_ID = "loginUserId";
    private static final String KEY_LOGIN_TOKEN = "loginToken";
    private static final String KEY_VIP = "vip";
    private static final String KEY_VIP_DUE_DATE_STR = "vipDueDateStr";
    private static final String KEY_USER_NAME = "userName";

    /**
     * Created eagerly; the private constructor keeps this the only instance.
     */
    private static final PreferenceUtils INSTANCE = new PreferenceUtils();

    private PreferenceUtils() {
    }

    public static PreferenceUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Looks up the preferences on every call; the platform returns the same object for the same
     * name, so no instance is kept here.
     */
    private SharedPreferences sp() {
        return MyApplication.getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    private String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    /**
     * apply updates memory at once and writes to disk in the background; a null value removes the
     * key, so its getter falls back to the default.
     */
    private void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public String getVideoCode() {
        return getString(KEY_VIDEO_CODE, "");
    }

    public void setVideoCode(String videoCode) {
        putString(KEY_VIDEO_CODE, videoCode);
    }

    /**
     * Login here and VIP status below default to false, so a fresh install counts as a logged-out
     * user without VIP.
     */
    public boolean isLogin() {
        return sp().getBoolean(KEY_LOGIN, false);
    }

    public void setLogin(boolean login) {
        putBoolean(KEY_LOGIN, login);
    }

    public String getCourseDetail() {
        return getString(KEY_COURSE_DETAIL, "");
    }

    public void setCourseDetail(String courseDetail) {
        putString(KEY_COURSE_DETAIL, courseDetail);
    }

    /**
     * Returns null, not empty, when no type id has been stored, unlike the other string getters.
     */
    public String getTypeId() {
        return getString(KEY_TYPE_ID, null);
    }

    public void setTypeId(String typeId) {
        putString(KEY_TYPE_ID, typeId);
    }

    /**
     * 业务数据按此id区分用户，游客为"0"
     */
    public String getUserId() {
        // Callers convert this with toLong, so a stored id must be numeric text.
        return getString(KEY_USER_ID, "0");
    }

    public void setUserId(String userId) {
        putString(KEY_USER_ID, userId);
    }

    public String getDefaultTypeId() {
        return getString(KEY_DEFAULT_TYPE_ID, "");
    }

    public void setDefaultTypeId(String defaultTypeId) {
        putString(KEY_DEFAULT_TYPE_ID, defaultTypeId);
    }

    public String getCacheKeMuCode() {
        return getString(KEY_CACHE_KE_MU_CODE, "");
    }

    public void setCacheKeMuCode(String cacheKeMuCode) {
        putString(KEY_CACHE_KE_MU_CODE, cacheKeMuCode);
    }

    public String getDefaultTypeCode() {
        return getString(KEY_DEFAULT_TYPE_CODE, "");
    }

    public void setDefaultTypeCode(String defaultTypeCode) {
        putString(KEY_DEFAULT_TYPE_CODE, defaultTypeCode);
    }

    public String getDefaultTypeName() {
        return getString(KEY_DEFAULT_TYPE_NAME, "");
    }

    public void setDefaultTypeName(String defaultTypeName) {
        putString(KEY_DEFAULT_TYPE_NAME, defaultTypeName);
    }

    public boolean isFirstStartApp() {
        // Defaults to true, so a fresh install reports its first start until the flag is set to
        // false.
        return sp().getBoolean(KEY_FIRST_START_APP, true);
    }

    public void setFirstStartApp(boolean firstStartApp) {
        putBoolean(KEY_FIRST_START_APP, firstStartApp);
    }

    /**
     * 同意隐私政策后清除首次启动标记
     */
    public void setFirstLogin(boolean firstLogin) {
        // Writes the same first-start key, so setFirstLogin(false) and setFirstStartApp(false)
        // have the same effect.
        setFirstStartApp(firstLogin);
    }

    /**
     * The login user id and token default to empty and are kept apart from the userId key that
     * business data uses.
     */
    public String getLoginUserId() {
        return getString(KEY_LOGIN_USER_ID, "");
    }

    public void setLoginUserId(String loginUserId) {
        putString(KEY_LOGIN_USER_ID, loginUserId);
    }

    public String getLoginToken() {
        return getString(KEY_LOGIN_TOKEN, "");
    }

    public void setLoginToken(String loginToken) {
        putString(KEY_LOGIN_TOKEN, loginToken);
    }

    public boolean isVip() {
        return sp().getBoolean(KEY_VIP, false);
    }

    public void setVip(boolean vip) {
        putBoolean(KEY_VIP, vip);
    }

    public String getVipDueDateStr() {
        return getString(KEY_VIP_DUE_DATE_STR, "");
    }

    public void setVipDueDateStr(String vipDueDateStr) {
        putString(KEY_VIP_DUE_DATE_STR, vipDueDateStr);
    }

    public String getUserName() {
        return getString(KEY_USER_NAME, "");
    }

    public void setUserName(String userName) {
        putString(KEY_USER_NAME, userName);
    }
}
