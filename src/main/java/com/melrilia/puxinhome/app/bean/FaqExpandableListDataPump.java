/*
 * Builds fixed FAQ content for an expandable list: thirteen question strings, each mapped to a
 * one-element list holding its answer text. getData creates a new map on every call, so each
 * caller gets its own mutable copy. It builds all the answer lists first and then inserts the
 * questions in numbered order. Topics cover real-name verification, passwords, SMS codes,
 * recharging, withdrawals and their fees.
 */
package com.melrilia.puxinhome.app.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class FaqExpandableListDataPump {

    /**
     * The declared return type is HashMap, but the object is a LinkedHashMap, so iteration follows
     * insertion order with question 1 first. Copying the result into a plain HashMap would lose
     * that order.
     */
    public static HashMap<String, List<String>> getData() {
        LinkedHashMap<String, List<String>> expandableListDetail = new LinkedHashMap<String, List<String>>();

        // Each answer list holds exactly one string; the leading and trailing \n add an empty line
        // before and after the answer text.
        List<String> faq1 = new ArrayList<String>();
        faq1.add("\n登录示例平台移动端，进入【账户中心】--【安全设置】--【实名认证】中设置，完成实名认证。\n");

        List<String> faq2 = new ArrayList<String>();
        faq2.add("\n为确保投资人的资金安全，投资人在首次充值前需完成个人身份信息的验证。\n");

        List<String> faq3 = new ArrayList<String>();
        faq3.add("\n实名认证通过后，无法进行解绑操作，不能重新认证。\n");

        List<String> faq4 = new ArrayList<String>();
        faq4.add("\n示例平台实名认证与公安系统联网，如果信息不一致，就会导致无法通过。" +
                "您可以联系客服寻求帮助（400-000-0000）。\n");

        List<String> faq5 = new ArrayList<String>();
        faq5.add("\n登录密码：登录示例平台账号需要输入的密码。" +
                "\n支付密码：投标、提现时需要输入的密码\n");

        List<String> faq6 = new ArrayList<String>();
        faq6.add("\n登录示例平台移动端，进入【账户中心】--【安全设置】--【登录密码】中修改登录密码。\n");

        List<String> faq7 = new ArrayList<String>();
        faq7.add("\n登录示例平台移动端，进入【账户中心】--【安全设置】--【交易密码】中修改交易密码。\n");

        List<String> faq8 = new ArrayList<String>();
        faq8.add("\n通常有两种情况：" +
                "\n1.请确认手机是否安装短信拦截或过滤软件。" +
                "\n2.请确认手机是否能够正常接收短信（信号问题、欠费、停机等）。\n");

        List<String> faq9 = new ArrayList<String>();
        faq9.add("\n登录示例平台移动端，进入【账户中心】--【资金管理】--【充值】按钮--" +
                "【实名认证】--【绑定银行卡】--【输入充值金额】--【京东收银台】" +
                "--【银行预留手机号】--【预留手机验证码】，完成充值。\n");

        List<String> faq10 = new ArrayList<String>();
        faq10.add("\n第三方支付平台将收取充值手续费，目前该费用由示例平台支付给第三方支付平台，您不需要支付充值费用。\n");

        List<String> faq11 = new ArrayList<String>();
        faq11.add("\n登录示例平台移动端，进入【账户中心】--【资金管理】--【提现】按钮--" +
                "【实名认证】--【绑定银行卡】--【输入提现金额】--【输入交易密码】，" +
                "提现审核后，提现成功。\n");

        List<String> faq12 = new ArrayList<String>();
        faq12.add("\n根据示例平台用户提现的条件、方式的不同，会收取相应的手续费，规则如下：\n" +
                "1、充值后未投资即提现：收取充值后未投资即提现金额的0.35%和每笔5元的提现手续费；\n" +
                "2、充值投资回款后提现+充值后未投资即提现：收取充值投资回款后提现金额每笔5元的提现手续费和充值后未投资即提现金额的0.35%；\n" +
                "3、充值投资回款后提现：无手续费。\n");

        List<String> faq13 = new ArrayList<String>();
        faq13.add("\n到账时间为T+3，即1到3个工作日内到账。\n" +
                "示例平台工作人员收到用户提现申请后会在两个工作日内进行处理，如遇双休日或法定节假日顺延。" +
                "如果用户迟迟未收到提现资金，可能为银行卡信息填写有误，银行正在做退票操作，预计会在7个工作日内完成退票，请用户耐心等候。" +
                "用户可以联系客服（400-000-0000），寻求帮助。\n");


        // Keys are the full question text, including the number prefix, so insertion order rather
        // than sorting sets the display order. Sorted as text, "10、" would come before "2、". A
        // repeated key would replace its answer but keep its first position.
        expandableListDetail.put("1、如何进行实名认证？", faq1);
        // This key ends in two spaces, so any lookup by question text must include them.
        expandableListDetail.put("2、为什么要进行安全认证？  ", faq2);
        expandableListDetail.put("3、可以解绑或重新认证吗？", faq3);
        expandableListDetail.put("4、实名认证未通过怎么办？", faq4);
        expandableListDetail.put("5、示例平台账户的密码都有哪些？", faq5);
        expandableListDetail.put("6、如何修改登录密码？", faq6);
        expandableListDetail.put("7、如何修改支付密码？", faq7);
        expandableListDetail.put("8、手机验证，收不到短信怎么办？", faq8);
        expandableListDetail.put("9、如何给账户充值？", faq9);
        expandableListDetail.put("10、充值会不会扣手续费？", faq10);
        expandableListDetail.put("11、如何提现？", faq11);
        expandableListDetail.put("12、提现手续费是多少？", faq12);
        expandableListDetail.put("13、申请提现后，多久能到账？", faq13);


        // Nothing is cached; a later call rebuilds all thirteen entries from scratch.
        return expandableListDetail;

    }


}
