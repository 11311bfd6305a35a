/*
 * Holds app-wide network settings: session fields shared as mutable statics, and endpoint URLs
 * built once at class load by joining scheme, host and path pieces with "/". The scheme, host and
 * urlPre defaults can be overridden by JVM system properties read during static initialization.
 * Changing those properties later does not alter the URLs already built. Only urlPre can be
 * changed afterwards, through setUrlPre; the other getters return precomputed constants.
 */
package com.melrilia.puxinhome.common.base;

import org.apache.http.client.CookieStore;

public class AppConfig {
	/**
	 * Public and mutable, so these hold state shared by every caller in the process; they start as
	 * empty strings and a null cookie store.
	 */
	public static String sessionID="";
	public static String route="";
	public static CookieStore mCookieStore=null;

	public static final String WEBSITE = "";

	private static final String URL_SPLITTER = "/";
	private static final String URL_UNDERLINE = "_";
	public static final String HTTP = "https://";
	/**
	 * Read from the app.scheme system property once, when the class loads, with the https prefix
	 * as default.
	 */
	public static final String HTTPS = System.getProperty("app.scheme", "https://");

	/**
	 * Paths are appended directly, so HOST must end with "/"; for example, a host "h/" gives a
	 * member base of scheme + "h/member/".
	 */
	public static final String HOST = System.getProperty("app.host", "www.finance-app.example/app/");

	private static String urlPre = System.getProperty("app.urlPre", "http://192.168.16.158:8080/app_mobile/invest/");

	/**
	 * Static initializers run top to bottom, and Java rejects a simple-name forward reference, so
	 * these must stay below HTTPS and HOST.
	 */
	private static final String URL_HOME = HTTPS + HOST;
	private static final String URL_MEMBER_HOST = HTTPS + HOST + "member"+ URL_SPLITTER;

	private static final String URL_INVEST_HOST = HTTPS + HOST + "invest" + URL_SPLITTER;

	/**
	 * Bases ending in "/" expect the caller to append an endpoint name.
	 */
	private static final String URL_INVESTMANAGER_HOST = HTTPS + HOST + "member" + URL_SPLITTER +"investManager" + URL_SPLITTER;

	private static final String URL_VERSION = HTTPS + HOST + "sys" + URL_SPLITTER+"getVersion";
	private static final String URL_WITHDRAW=HTTPS + HOST + "member"+URL_SPLITTER+"funds"+URL_SPLITTER;

	/**
	 * These four are complete endpoints with no trailing slash, unlike the bases above.
	 */
	private static final String URL_WITHDRAWAL=HTTPS + HOST + "member"+URL_SPLITTER+"funds"+URL_SPLITTER+"withDrawRec";
	private static final String URL_FOUNDERC=HTTPS + HOST + "member"+URL_SPLITTER+"funds"+URL_SPLITTER+"fundRec";
	private static final String URL_RECHARGE=HTTPS + HOST + "member"+URL_SPLITTER+"funds"+URL_SPLITTER+"rechargeRec";
	private static final String URL_INVEST=HTTPS + HOST + "member"+URL_SPLITTER+"funds"+URL_SPLITTER+"investRec";
	private static final String URL_SETTINGSAFE=HTTPS + HOST + "member"+URL_SPLITTER+"securitySettings"+URL_SPLITTER;

	private static final String FeedBack=HTTPS + HOST + "sys"+URL_SPLITTER+"saveSysFeedback";
	public static String getUrlVersion() {
		return URL_VERSION;
	}
	public static String getUrlWithdraw(){
		return URL_WITHDRAW;
	}

	public static String getFeedback(){
		return FeedBack;
	}
	public static String getUrlSettingsafe() {
		return URL_SETTINGSAFE;
	}

	/**
	 * Later getUrlPre calls return the new value, but no other URL here is built from urlPre.
	 */
	public static void setUrlPre(String url) {
		urlPre = url;
	}

	public static String getUrlHome() {
		return URL_HOME;
	}

	public static String getUrlMember() {
		return URL_MEMBER_HOST;
	}

	public static String getUrlInvest() {
		return URL_INVEST_HOST;
	}
	
	public static String getUrlInvestmanager() {
		return URL_INVESTMANAGER_HOST;
	}

	public static String getUrlPre() {
		return urlPre;
	}
	public static String getFoundsRecord() {
		return URL_FOUNDERC;
	}
	public static String getRechargeRecord() {
		return URL_RECHARGE;
	}
	public static String getWithdrawalRecord() {
		return URL_WITHDRAWAL;
	}
	public static String getInvestRecord() {
		return URL_INVEST;
	}
}
