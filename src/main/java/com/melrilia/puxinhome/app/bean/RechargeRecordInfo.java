package com.melrilia.puxinhome.app.bean;

/**
 * 充值记录：status 为 "1" 的资金记录，与 MoneyRecordInfo 同一接口（fundRec）、同一结构。
 */
public class RechargeRecordInfo extends MoneyRecordInfo {
}
