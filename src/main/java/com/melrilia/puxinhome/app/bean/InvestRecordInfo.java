package com.melrilia.puxinhome.app.bean;

/**
 * 投资记录：status 为 "3" 的资金记录，与 MoneyRecordInfo 同一接口（fundRec）、同一结构。
 */
public class InvestRecordInfo extends MoneyRecordInfo {
}
