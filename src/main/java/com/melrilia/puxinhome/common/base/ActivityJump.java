/*
 * Routes screen changes through ActivityManager's activity stack. Most jump methods first push the
 * calling activity onto that stack unless it is of the main class, then start the target.
 * mainClass and loginClass are static and stay null until setMainClass and setLoginClass are
 * called, yet BackToMain, BackToLogin and the logged-out branches build intents to them. The
 * login-gated methods read ConnData's login state; when the user is logged out they store the
 * intended target with ConnData.setJumpClass and open the login screen instead. The Back methods
 * pop from the same stack, and Context arguments are cast to Activity, so a non-activity context
 * throws ClassCastException.
 */
package com.melrilia.puxinhome.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melrilia.puxinhome.common.data.ConnData;

/**
 * 类说明：activity 跳转处理类
 */
public class ActivityJump {
	/**
	 * The calling activity is not pushed when it is of this class; while the field is null, equals
	 * never matches and every caller is pushed.
	 */
	private static Class<?> mainClass=null;
	/**
	 * Target of the logged-out branches and of BackToLogin.
	 */
	private static Class<?> loginClass=null;
	
	/**
	 * 跳转到另一个页面
	 * 
	 * @param mContext
	 *            当前页面
	 * @param cls
	 *            跳转的目标页面
	 */
	public static void NormalJump(Context mContext,Class<?> cls){
		// Recorded on the ActivityManager stack before leaving, so the Back methods, which pop
		// from that stack, can reach this activity.
		if(!mContext.getClass().equals(mainClass)){
			ActivityManager.getScreenManager().pushActivity((Activity)mContext);
		}
		
		Intent intent = new Intent(mContext, cls);
		mContext.startActivity(intent);
	}
	
	/**
	 * 跳转到另一个页面
	 * 
	 * @param mContext
	 *            当前页面
	 * @param cls
	 *            跳转的目标页面
	 * @param bundle
	 *            带的参数
	 */
	public static void BundleJump(Context mContext,Class<?> cls,Bundle bundle){
		if(!mContext.getClass().equals(mainClass)){
			ActivityManager.getScreenManager().pushActivity((Activity)mContext);
		}
		Intent intent=new Intent(mContext,cls);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}
	
	/**
	 * 带参数的跳转到另一个页面
	 * 
	 * @param mActivity
	 *            当前页面
	 * @param cls
	 *            跳转的目标页面
	 * @param bundle
	 *            带的参数
	 * @param requestCode
	 *            用于判断返回数据的请求
	 */
	public static void JumpForResult(Activity mActivity,Class<?> cls,Bundle bundle,int requestCode){
		if(!mActivity.getClass().equals(mainClass)){
			ActivityManager.getScreenManager().pushActivity(mActivity);
		}
		Intent intent=new Intent(mActivity,cls);
		intent.putExtras(bundle);
		// requestCode comes back to this activity's onActivityResult, which lets it tell apart
		// which jump returned.
		mActivity.startActivityForResult(intent, requestCode);
	}
	
	
	
	/**
	 * 跳转到另一个页面并等待返回结果
	 * 
	 * @param mActivity
	 *            当前页面
	 * @param cls
	 *            跳转的目标页面
	 * @param requestCode
	 *            用于判断返回数据的请求
	 */
	public static void JumpForResult(Activity mActivity,Class<?> cls,int requestCode){
		if(!mActivity.getClass().equals(mainClass)){
			ActivityManager.getScreenManager().pushActivity(mActivity);
		}
		Intent intent=new Intent(mActivity,cls);
		mActivity.startActivityForResult(intent, requestCode);
	}
	
	
	/**
	 * 根据Login状态进行页面跳转
	 * 
	 * @param mContext
	 *            当前页面
	 * @param cls
	 *            跳转的目标页面
	 * @param requestCode
	 *            用于判断返回数据的请求
	 */
	public static void JumpForResultByLogin(Context mContext,Class<?> cls,int requestCode){
		if(!mContext.getClass().equals(mainClass)){
			ActivityManager.getScreenManager().pushActivity((Activity) mContext);
		}
		
		// Logged out, the login screen is started with the same requestCode, so the caller's
		// result arrives from the login screen rather than from cls.
		if(ConnData.getLoginState()){
			Intent intent=new Intent(mContext,cls);
			((Activity)mContext).startActivityForResult(intent, requestCode);
		}else{
			ConnData.setJumpClass(cls);
			Intent intent=new Intent(mContext,loginClass);
			((Activity)mContext).startActivityForResult(intent, requestCode);
		}
	}
	
	
	/**
	 * 带参数的跳转到另一个页面--先判断是否登录成功
	 * 
	 * @param mContext
	 *            当前页面
	 * @param cls
	 *            跳转的目标页面
	 * @param bundle
	 *            参数
	 */
	public static void LoginStatusBundleJump(Context mContext,Class<?> cls,Bundle bundle){
		if(!mContext.getClass().equals(mainClass)){
			ActivityManager.getScreenManager().pushActivity((Activity) mContext);
		}
		
		// Same login gate as above, but without a result: the login screen gets both the pending
		// target in ConnData and the bundle.
		if(ConnData.getLoginState()){
			Intent intent=new Intent(mContext,cls);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
		}else{
			ConnData.setJumpClass(cls);
			// The target's parameters go to the login screen, as the target goes to ConnData.
			Intent intent=new Intent(mContext,loginClass);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
		}
		
	}
	
	/**
	 * 跳转到另一个页面--先判断是否登录成功
	 * 
	 * @param mContext
	 *            当前页面
	 * @param cls
	 *            跳转的目标页面
	 */
	public static void LoginStatusCheck(Context mContext,Class<?> cls){
		if(!mContext.getClass().equals(mainClass)){
			ActivityManager.getScreenManager().pushActivity((Activity) mContext);
		}
		
		if(ConnData.getLoginState()){
			Intent intent=new Intent(mContext,cls);
			mContext.startActivity(intent);
		}else{
			ConnData.setJumpClass(cls);
			Intent intent=new Intent(mContext,loginClass);
			mContext.startActivity(intent);
		}
	}

	
	
	
	/**
	 * 直接将目标页面显示
	 * 
	 * @param mContext
	 *            当前页面
	 * @param cls
	 *            跳转的目标页面
	 */
	public static void NormalJumpFromLogin(Context mContext,Class<?> cls){
		// Unlike the other jumps, this one neither pushes the caller nor checks login state.
		Intent intent = new Intent(mContext, cls);
		mContext.startActivity(intent);
	}
	
	public static void Back(Context mContext){
		// When the caller is the current stack activity, ActivityManager pops it; otherwise the
		// activity only finishes itself and the stack is left as it is.
		if(((Activity) mContext).equals(ActivityManager.getScreenManager().currentActivity())){
			ActivityManager.getScreenManager().popActivity((Activity)mContext);
		}else{
			((Activity) mContext).finish();
		}
	}
	
	/**
	 * 跳回到Main页面
	 * @param mContext
	 *            当前页面
	 */
	public static void BackToHome(Context mContext){
		// The caller is pushed first so that popAllActivity also covers it; an activity of the
		// main class is not pushed.
		if(!mContext.getClass().equals(mainClass)){
			ActivityManager.getScreenManager().pushActivity((Activity)mContext);
		}
		ActivityManager.getScreenManager().popAllActivity();
	}
	
	/**
	 * 跳至登录页面
	 * @param mContext
	 *            当前页面
	 */
	public static void BackToLogin(Context mContext){
		// The stack is cleared before the login screen starts, and the caller itself is not pushed
		// here.
		ActivityManager.getScreenManager().popAllActivity();
		Intent intent = new Intent(mContext, loginClass);
		mContext.startActivity(intent);
	}
	
	/**
	 * 跳至主页面
	 * @param mContext
	 *            当前页面
	 */
	public static void BackToMain(Context mContext){
		ActivityManager.getScreenManager().popAllActivity();
		Intent intent = new Intent(mContext, mainClass);
		mContext.startActivity(intent);
	}
	
	/**
	 * 按步返回
	 */
	public static void BackByStep(Context mContext,int num){
		if(!mContext.getClass().equals(mainClass)){
			ActivityManager.getScreenManager().pushActivity((Activity)mContext);
		}
		// The caller, pushed just above unless it is of the main class, is already on the stack
		// when the num steps are applied.
		ActivityManager.getScreenManager().popActivity(num);
	}
	
	/**
	 * 按步返回并跳至Class对应页面
	 */
	public static void BackWithNameByStep(Context mContext,Class<?> cls,int num){
		if(!mContext.getClass().equals(mainClass)){
			ActivityManager.getScreenManager().pushActivity((Activity)mContext);
		}
		ActivityManager.getScreenManager().popActivity(num);
		
		// The intent is built and started from whichever activity is current after the pops, not
		// from mContext.
		ActivityManager screenManager=ActivityManager.getScreenManager();
		Intent intent = new Intent(screenManager.currentActivity(), cls);
		screenManager.currentActivity().startActivity(intent);
	}
	
	public static void setMainClass(Class<?> Class){
		mainClass=Class;
	}
	
	public static void setLoginClass(Class<?> Class){
		loginClass=Class;
	}
	
	/**
	 * 回到另一个页面
	 * @param mContext
	 *            当前页面
	 * @param cls
	 *            要关闭回到的目标页面
	 */
	public static void backToActivity(Context mContext,Class<?> cls){
		 ActivityManager screenManager=ActivityManager.getScreenManager();
		 // Returns without doing anything when there is no screen manager or any argument is null.
		 if(screenManager==null||mContext==null||cls==null){
			 return;
		 }
		 // The caller is finished unless it is itself of the target class.
		 if(!mContext.getClass().equals(cls)){
			 ((Activity)mContext).finish();
		 }
		 Activity mActivity=screenManager.currentActivity();
		 // Pops stack activities one by one until an activity of class cls is current or none is
		 // left; the matching activity stays open.
		 while(mActivity!=null&&!mActivity.getClass().equals(cls)){
			 screenManager.popActivity(mActivity);
			 mActivity=screenManager.currentActivity();
		 }
	}
}
