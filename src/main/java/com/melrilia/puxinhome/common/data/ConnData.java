/*
 * Keeps app-wide session state in static fields shared by every caller: login and display flags, a
 * message security identifier, a class to return to after login, two string key-value stores,
 * account lists and maps, and a data number. Callers use it through static getters and setters or,
 * for the public fields, directly. The remaining methods turn service codes into Chinese display
 * labels with "literal".equals(s), so a null or unknown code falls through to each method's
 * default label instead of throwing.
 */
package com.melrilia.puxinhome.common.data;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConnData {

    /**
     * Boxed Boolean, like the other flags here: setLoginState(null) stores null, and getLoginState
     * then returns null.
     */
    private static Boolean isLogin = false;//App是否登陆

    private static Boolean isFigerJumpLogin = false;// 指纹登陆直接跳转到之前的Activity

    private static Boolean showRedbag = false;// 是否显示红包提示

    private static Boolean AccSafeState = true;// 账户安全中心状态

    private static Class<?> jumpClass = null; //登录成功后返回的界面

    private static String EMP_SID = null;// 报文安全标识

    /**
     * Starts at 100 and changes only through setPositionNumber; clearData leaves it as is.
     */
    private static int positionNumber = 100;// 数据编号

    /**
     * Public and mutable with a starting value of 1; no method in this class reads or writes it.
     */
    public static int padReqType = 1;

    /**
     * Backs setData and getData; as a HashMap it replaces the value on a repeated key and returns
     * null for a missing one.
     */
    private static HashMap<String, String> commonData = new HashMap<>();

    /**
     * Backs setFunctionData and getfunctionDataData, with the same repeated-key and missing-key
     * behaviour as commonData.
     */
    private static HashMap<String, String> functionData = new HashMap<>();

    /**
     * Public lists and maps that callers edit directly; clearData empties accountInfo, myLoveInfo
     * and subAccountInfo but not iRecAccountInfo or subIRecAccountInfo.
     */
    public static List<Map<String, Object>> accountInfo = new ArrayList<>();

    public static List<Map<String, Object>> myLoveInfo = new ArrayList<>();

    public static List<Map<String, Object>> iRecAccountInfo = new ArrayList<>();

    public static HashMap<String, Object> subIRecAccountInfo = new HashMap<>();

    /**
     * Starts at 0 and is set back to 0 by clearData.
     */
    public static int currentAccount = 0;

    public static HashMap<String, Object> subAccountInfo = new HashMap<>();

    /**
     * clearData resets this flag to false but leaves the recAccBank map below filled.
     */
    public static boolean selectedRecAccBank = false;

    /**
     * 常用银行账户
     */
    public static HashMap<String, String> recAccBank = new HashMap<>();


    public static void setLoginState(Boolean isLoginState) {
        isLogin = isLoginState;
    }

    public static Boolean getShowRedbag() {
        return showRedbag;
    }

    public static void setShowRedbag(Boolean showRedbag) {
        ConnData.showRedbag = showRedbag;
    }

    public static Boolean getLoginState() {
        return isLogin;
    }

    public static Boolean getAccSafeState() {
        return AccSafeState;
    }

    public static void setAccSafeState(Boolean accSafeState) {
        AccSafeState = accSafeState;
    }

    /**
     * 设置平台重新登陆后返回的报文安全标识
     */
    public static void setEMP_SID(String sid) {
        EMP_SID = sid;
    }

    public static String getEMP_SID() {
        return EMP_SID;
    }

    /**
     * The class is kept as given, null included, and clearData does not reset it.
     */
    public static void setJumpClass(Class<?> jumpActivity) {
        jumpClass = jumpActivity;
    }

    public static Class<?> getJumpClass() {
        return jumpClass;
    }

    public static void setData(String key, String value) {
        commonData.put(key, value);
    }

    public static String getData(String key) {
        return commonData.get(key);
    }

    public static Boolean getIsFigerJumpLogin() {
        return isFigerJumpLogin;
    }

    public static void setIsFigerJumpLogin(Boolean isFigerJump) {
        isFigerJumpLogin = isFigerJump;
    }

    /**
     * Resets the per-session stores and the account selection. Login flags, EMP_SID, jumpClass,
     * positionNumber, padReqType and recAccBank keep their values, so any path that needs them
     * cleared has to set them separately.
     */
    public static void clearData() {
        commonData.clear();
        functionData.clear();
        accountInfo.clear();
        subAccountInfo.clear();
        myLoveInfo.clear();
        selectedRecAccBank = false;
        currentAccount = 0;
    }

    public static void setFunctionData(String key, String value) {
        functionData.put(key, value);
    }

    public static String getfunctionDataData(String key) {
        return functionData.get(key);
    }

    public static int getPositionNumber() {
        return positionNumber;
    }

    public static void setPositionNumber(int positionNumber) {
        ConnData.positionNumber = positionNumber;
    }

    /**
     * Codes 000 to 004 and 006 have their own labels; any other code, such as "005" or null,
     * returns "其它账户".
     */
    public static String getAccountType(String s) {
        String accountType;
        if ("000".equals(s)) {
            accountType = "活期存款";
        } else if ("001".equals(s)) {
            accountType = "定期存款";
        } else if ("002".equals(s)) {
            accountType = "定活两便";
        } else if ("003".equals(s)) {
            accountType = "零存整取";
        } else if ("004".equals(s)) {
            accountType = "通知存款";
        } else if ("006".equals(s)) {
            accountType = "教育储蓄";
        } else {
            accountType = "其它账户";
        }

        return accountType;
    }

    /**
     * Matches the exact code, so "Y4" or a lower-case "y1" returns "未知".
     */
    public static String getSavePeriod(String s) {
        String period;
        if ("00".equals(s)) {
            period = "活期";
        } else if ("D1".equals(s)) {
            period = "一天通知存款";
        } else if ("D7".equals(s)) {
            period = "七天通知存款";
        } else if ("M1".equals(s)) {
            period = "一个月";
        } else if ("M3".equals(s)) {
            period = "三个月";
        } else if ("M6".equals(s)) {
            period = "六个月";
        } else if ("Y1".equals(s)) {
            period = "一年";
        } else if ("Y2".equals(s)) {
            period = "两年";
        } else if ("Y3".equals(s)) {
            period = "三年";
        } else if ("Y5".equals(s)) {
            period = "五年";
        } else if ("Y6".equals(s)) {
            period = "六年";
        } else if ("Z7".equals(s)) {
            period = "周周乐";
        } else {
            period = "未知";
        }

        return period;
    }

    /**
     * Only 01, 02 and 03 are checked; every other value, including null or an empty string, yields
     * "销户".
     */
    public static String getAccountState(String s) {
        String state;
        if ("01".equals(s)) {
            state = "正常";
        } else if ("02".equals(s)) {
            state = "冻结";
        } else if ("03".equals(s)) {
            state = "挂失";
        } else {
            state = "销户";
        }

        return state;
    }

    /**
     * Compares whole upper-case currency codes. The labels for NOK, NZD, SEK and USD end in a
     * space, which matters if a caller compares or measures the returned text.
     */
    public static String getCurrencyType(String s) {
        String type;

        if ("AUD".equals(s)) {
            type = "澳大利亚元";
        } else if ("CAD".equals(s)) {
            type = "加拿大元";
        } else if ("CHF".equals(s)) {
            type = "瑞士法郎";
        } else if ("CNY".equals(s)) {
            type = "人民币";
        } else if ("DKK".equals(s)) {
            type = "丹麦克郎";
        } else if ("EUR".equals(s)) {
            type = "欧元";
        } else if ("GBP".equals(s)) {
            type = "英镑";
        } else if ("HKD".equals(s)) {
            type = "港币";
        } else if ("JPY".equals(s)) {
            type = "日元";
        } else if ("MOP".equals(s)) {
            type = "澳门元";
        } else if ("MYR".equals(s)) {
            type = "马来西亚林吉特";
        } else if ("NOK".equals(s)) {
            type = "挪威克郎 ";
        } else if ("NZD".equals(s)) {
            type = "新西兰元 ";
        } else if ("SEK".equals(s)) {
            type = "瑞典克郎 ";
        } else if ("SGD".equals(s)) {
            type = "新加坡元";
        } else if ("USD".equals(s)) {
            type = "美元 ";
        } else {
            type = "未知";
        }

        return type;
    }

    /**
     * Several codes share a label: 02, 03, 06 and 33 all give "退款处理中", and 10, 11 and 99 give
     * "购票处理中"; unlisted codes such as "04" give "待确定".
     */
    public static String getOrderState(String s) {
        String state;

        if ("01".equals(s)) {
            state = "退款成功";
        } else if ("02".equals(s)) {
            state = "退款处理中";
        } else if ("03".equals(s)) {
            state = "退款处理中";
        } else if ("05".equals(s)) {
            state = "购票成功";
        } else if ("06".equals(s)) {
            state = "退款处理中";
        } else if ("10".equals(s)) {
            state = "购票处理中";
        } else if ("11".equals(s)) {
            state = "购票处理中";
        } else if ("12".equals(s)) {
            state = "购票失败";
        } else if ("33".equals(s)) {
            state = "退款处理中";
        } else if ("99".equals(s)){
            state = "购票处理中";
        } else {
            state = "待确定";
        }
        return state;
    }

    /**
     * Matches the full ten-character string. Each listed code has a single 1, so a string with
     * two, such as "0000000110", matches none and returns "待确定".
     */
    public static String getSafeType(String s) {
        String type;

        if ("0000000000".equals(s)) {
            type = "无";
        } else if ("0000000100".equals(s)) {
            type = "扫码";
        } else if ("0000001000".equals(s)) {
            type = "液晶USBKEY";
        } else if ("0000010000".equals(s)) {
            type = "按键USBKEY";
        } else if ("0000100000".equals(s)) {
            type = "刮刮卡";
        } else if ("0001000000".equals(s)) {
            type = "电子密码器";
        } else if ("0010000000".equals(s)) {
            type = "手机动态密码";
        } else if ("0100000000".equals(s)) {
            type = "普通USBKEY";
        } else if ("1000000000".equals(s)) {
            type = "文件证书";
        } else {
            type = "待确定";
        }

        return type;
    }

    /**
     * "99" has its own label, separate from the "其它" default that any unlisted code such as "04"
     * receives.
     */
    public static String getTradeState(String s) {
        String state;

        if ("01".equals(s)) {
            state = "落地等待处理";
        } else if ("02".equals(s)) {
            state = "落地时被拒绝";
        } else if ("03".equals(s)) {
            state = "落地处理完成，等待发送主机";
        } else if ("10".equals(s)) {
            state = "主机处理中";
        } else if ("11".equals(s)) {
            state = "预约";
        } else if ("20".equals(s)) {
            state = "交易成功";
        } else if ("21".equals(s)) {
            state = "交易可疑";
        } else if ("22".equals(s)) {
            state = "交易冲正";
        } else if ("30".equals(s)) {
            state = "交易失败";
        } else if ("31".equals(s)) {
            state = "已撤销";
        } else if ("32".equals(s)) {
            state = "已中止";
        } else if ("38".equals(s)) {
            state = "VIP限额单笔落地";
        } else if ("39".equals(s)) {
            state = "VIP限额日累计落地";
        } else if ("40".equals(s)) {
            state = "等待县级柜员授权";
        } else if ("99".equals(s)) {
            state = "状态未知";
        } else {
            state = "其它";
        }

        return state;
    }

    // 获取本应用包的上下文Context，失败时返回null
    public static Context getContext(Context context) {
        Context packageContext = null;
        try {
            // Asks for a context of this app's own package. The two flag constants are distinct
            // single bits, so adding them equals OR-ing them. A null context argument throws
            // NullPointerException before the call.
            packageContext = context.createPackageContext(context.getPackageName(), Context.CONTEXT_IGNORE_SECURITY + Context.CONTEXT_INCLUDE_CODE);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        // Only NameNotFoundException is caught; any other exception from createPackageContext
        // reaches the caller.
        return packageContext;
    }


}
