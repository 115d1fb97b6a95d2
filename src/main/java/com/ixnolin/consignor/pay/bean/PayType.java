package com.ixnolin.consignor.pay.bean;

/**
 * None means no method is selected yet. It is not a payment method itself.
 */
public enum PayType {
    None, // 没有选中支付方式
    Balance, // 余额
    WeiXin, // 微信
    AliPay, // 支付宝
    LianLian, // 连连
    Credit, // 信用卡
    CCB, // 农行
    BFT, // 宝付支付
    SR, // 易宝支付
    CEB, // 光大支付
}
