/*
 * Application singleton that caches the logged-in user's id, name, login status, token and
 * password settings in fields backed by underscore-prefixed PreferencesUtils keys. It also reports
 * device details such as app and OS versions, MAC, IMEI, network type and screen size. Most
 * getters read a preference only while their field is empty, and setters write the field and the
 * preference together. Most preference calls pass getInstance() as the Context, so onCreate must
 * have stored the instance first.
 */
package com.melrilia.puxinhome.common.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.melrilia.puxinhome.common.data.PreferencesUtils;

public class MelriliaApplication extends AppContext {
	
	/**
	 * Null until onCreate runs; getInstance returns this value.
	 */
	private static MelriliaApplication instance;	//单例对象
	
	String userId;
	String	userName;
	String loginStatus;
	String token;
	String rememberPassword;
	String password;
	String feedBack;	//反馈
	
	public static String SOURCE="1";	//来源
	public static boolean isAlive=false;	//是否在运行

	@Override
	public void onCreate(){
		super.onCreate();
		// Must run before any getter or setter, since they hand getInstance() to PreferencesUtils.
		instance = this;	//本类对象
	}
	
	/**
	 * 是否已登录
	 * @return
	 */
	public boolean isLogin()
	{
		// When the fields are empty (for example after clearLoginStatus), _userId is tried first;
		// otherwise the userFlag and userNameFlag values are copied into _userId and _userName,
		// and those keys are deleted along with userId and passwordFlag.
		if(!isUserLogin())
		{
			if(!PreferencesUtils.containsKey(context, "_userId"))
			{
				// 迁移旧版本保存的用户信息
				if(PreferencesUtils.containsKey(context, "userFlag"))
				{
					userId = PreferencesUtils.getString(getInstance(), "userFlag");
					userName=PreferencesUtils.getString(getInstance(), "userNameFlag");
					PreferencesUtils.removeKey(getInstance(), "userId");
					PreferencesUtils.removeKey(getInstance(), "userFlag");
					PreferencesUtils.removeKey(getInstance(), "userNameFlag");
					PreferencesUtils.removeKey(getInstance(), "passwordFlag");
					PreferencesUtils.putString(getInstance(), "_userId", userId);
					PreferencesUtils.putString(getInstance(), "_userName", userName);
				}
			}
			else
			{
				userId = PreferencesUtils.getString(getInstance(), "_userId");
				userName=PreferencesUtils.getString(getInstance(), "_userName");
			}
			// Re-checks the possibly reloaded fields; still false when no stored id or name
			// exists.
			return isUserLogin();
		}
		
		return true;
	}
	
	private boolean isUserLogin()
	{
		// Both id and name must be non-empty; TextUtils.isEmpty treats null and "" alike.
		if(TextUtils.isEmpty(userId)||TextUtils.isEmpty(userName))
		{	return false;	}
		
		return true;
	}
	
	/**
	 * 获取用户Id_2
	 * @return userid
	 */
	public String getUserId_2()
	{
		// Lazy load: once the field holds a value, later changes to _userId that bypass setUserId
		// are not seen here.
		if (TextUtils.isEmpty(userId))
		{	userId = PreferencesUtils.getString(getInstance(), "_userId"); }
		
		return userId;
	}
	
	/**
	 * 获取用户名
	 * @return userName
	 */
	public String getUserName()
	{
		if (TextUtils.isEmpty(userName))
		{	userName=PreferencesUtils.getString(getInstance(), "_userName");}
		
		return userName;
	}
	
	/**
	 * 登录状态
	 * @return loginStatus
	 */
	public String getLoginStatus()
	{
		if (TextUtils.isEmpty(loginStatus))
		{	loginStatus = PreferencesUtils.getString(getInstance(),"_loginStatus");}
		return loginStatus;
	}
	
	/**
	 * 获取token
	 * @return
	 */
	public String getToken(){
		
		if (token == null) {
			token = "";
		}
		
		// Unlike the other getters, this always re-reads _token and passes it through Aes.Decrypt;
		// if that throws, it returns the previous field value, or "" when that value was null.
		try {
			LogUtils.EYL("-------------");
			token = Aes.Decrypt(PreferencesUtils.getString(getInstance(), "_token"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return token;
	}
	
	/**
	 * 获取记住密码状态
	 * @return
	 */
	
	public String getRememberPassword(){
		if (TextUtils.isEmpty(rememberPassword)) {
			rememberPassword = PreferencesUtils.getString(getInstance(), "_rememberPassword");
		}
		return rememberPassword;
	}
	
	public String getPassword(){
		if (TextUtils.isEmpty(password)) {
			password = PreferencesUtils.getString(getInstance(), "_password");
		}
		return password;
	}
	
	/**
	 * 清除登陆后的用户信息
	 */
	public void clearLoginStatus(){
		userName = null;
		userId =null;	
		token = null;
		// Only _userId and _token leave preferences; _userName, _loginStatus and the password keys
		// stay, so getUserName can reload the name afterwards.
		PreferencesUtils.removeKey(getInstance().getApplicationContext(), "_userId");
		PreferencesUtils.removeKey(getInstance(), "_token");
	}
	
	/**
	 * 保存用户Id
	 * @param userid
	 */
	public void setUserId(String userid){
		this.userId=userid;
		PreferencesUtils.putString(getInstance(), "_userId",userid);
	}
	
	public void setUserName(String name){
		this.userName = name;
		PreferencesUtils.putString(getInstance(), "_userName", name);
	}
	
	/**
	 * 保存登陆状态
	 * @param loginStatus
	 */
	public void setLoginStatus(String loginStatus){
		this.loginStatus = loginStatus;
		PreferencesUtils.putString(getInstance(), "_loginStatus",loginStatus);
	}
	
	/**
	 * 保存token
	 * @param token
	 */
	public void setToken(String token){
		this.token=token;
		try {
			// Stores the string unchanged under _token; a failure while writing is only printed,
			// and the field keeps the new value.
			PreferencesUtils.putString(getInstance(), "_token",token);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 保存记住密码状态
	 * @param passwordLog
	 */	
	public void setRememberPassword(String passwordLog){
		this.rememberPassword=passwordLog;
		PreferencesUtils.putString(getInstance(), "_rememberPassword",passwordLog);
	}
	
	public void setPassword(String password){
		this.password = password;
		PreferencesUtils.putString(getInstance(), "_password",password);
	}
	
	/**
	 * 保存反馈信息
	 * @param feedback
	 */
	public void setFeedback(String feedback){
		this.feedBack=feedback;
		PreferencesUtils.putString(getInstance(), "_feedBack",feedback);
	}
	
	/***
	 * 获取应用版本
	 * @return
	 */
	public String getAppVersion()
	{
		String verison="";
		try {
			// Any failure, such as a missing package, leaves the empty string.
			PackageInfo info =getPackageManager().getPackageInfo(getPackageName(),PackageManager.GET_CONFIGURATIONS);
			verison =info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
			
		return verison;
	}
	
	/***
	* 获取系统版本
	* @return
	*/
	public String getOsVersion(){
		StringBuilder verison=new StringBuilder();
		verison.append("Android_").append(Build.VERSION.RELEASE);
		return verison.toString();
	}
	
	public String getMacAddress(){
		// "blank" stands for no WifiManager, no connection info or a null address.
		String MacAddress="blank";
		WifiManager  wifi =(WifiManager) this.getSystemService(WIFI_SERVICE);
		if(wifi!=null){
			WifiInfo info=wifi.getConnectionInfo();
			if(info!=null){
				MacAddress =info.getMacAddress();
			}
		}
		if(MacAddress==null){
			MacAddress="blank";
		}
		return MacAddress;
	}
	
	@SuppressLint("MissingPermission") public String getImei(){
		TelephonyManager telephonyMgr=(TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String imei = telephonyMgr.getDeviceId();
		// A null device id becomes "blank".
		if(imei==null){
			imei="blank";
		}
		return imei;
	}
	
	/**
	 * 获取手机的唯一标识
	 * @return 手机MAC地址+IMEI
	 */
	public String getPhoneId(){
		StringBuilder strId =new StringBuilder();
		// Plain concatenation with no separator; with neither value available the result is
		// blankblank.
		strId.append(getMacAddress())
			 .append(getImei());
		return strId.toString();
	}
	
	/**
	 * 获取机型
	 */
	public String getMode(){
		StringBuilder model = new StringBuilder();
		// Joined as BRAND_MODEL.
		model.append(Build.BRAND).append("_").append(Build.MODEL);
		return model.toString();
		
	}
	
	/**
	 * 查看当前网络连接状态
	 * @return 0-未连接  1-wifi  2-非wifi
	 */
	@SuppressLint("MissingPermission") public String getNetStateType(){
		String NetType;
		try {
			ConnectivityManager conn =(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info=conn.getActiveNetworkInfo();
			if(info!=null){
				String typename= info.getTypeName();
				// The match ignores case: any type name containing wifi gives 1, every other
				// active network gives 2, and no active network or any exception gives 0.
				if(typename.toLowerCase().indexOf("wifi")!=-1){
					NetType="1";
				}else{
					NetType="2";
				}
			}else{
				NetType="0";
			}
		} catch (Exception e) {
			e.printStackTrace();
			NetType ="0";
		}
        return NetType;
       
	}
	
	public String getResolution(){
		DisplayMetrics dm = getResources().getDisplayMetrics();
		StringBuilder builder = new StringBuilder();
		// Formatted as width*height in pixels, for example 1080*1920.
		builder.append(dm.widthPixels).append("*").append(dm.heightPixels);
		
		String resolution = builder.toString();
		
		if(resolution==null){
			resolution="blank";
		}
	
		return resolution;
	}
	
	/**
	 * 返回单例对象 
	 * @return
	 */
	public static MelriliaApplication getInstance(){
	  return instance;
	}
}
