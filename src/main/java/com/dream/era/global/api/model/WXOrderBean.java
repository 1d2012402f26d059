/*
 * Gson model of a payment order that keeps each value as a String: app and partner ids, prepay id,
 * package, timestamp, nonce, signature type, signature and trade number.
 */
package com.dream.era.global.api.model;

import com.google.gson.annotations.SerializedName;

public class WXOrderBean {
    /**
     * 应用ID
     */
    @SerializedName("appId")
    public String mAppId;

    /**
     * 商户号
     */
    @SerializedName("partnerId")
    public String mPartnerId;

    /**
     * 预支付会话ID
     */
    @SerializedName("prepayId")
    public String mPrepayId;

    /**
     * Named mPackage because package is a reserved word in Java, while SerializedName still reads
     * the JSON key package.
     */
    @SerializedName("package")
    public String mPackage;
    /**
     * 时间戳
     */
    @SerializedName("timeStamp")
    public String mTimeStamp;
    /**
     * 随机字符串
     */
    @SerializedName("nonceStr")
    public String mNonceStr;
    /**
     * 签名类型
     */
    @SerializedName("signType")
    public String mSignType;
    /**
     * 签名
     */
    @SerializedName("sign")
    public String mSign;
    @SerializedName("outTradeNo")
    public String mOutTradeNo;

}
