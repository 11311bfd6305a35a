package com.melrilia.puxinhome.app.bean;

/**
 * 提现记录：status 为 "2" 的资金记录，与 MoneyRecordInfo 同一接口（fundRec）、同一结构。
 */
public class WithdrawalRecordInfo extends MoneyRecordInfo {
}
