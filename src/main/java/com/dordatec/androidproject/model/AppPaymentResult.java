/*
 * Payment response holding an order number, a message and a nested form with the raw WeChat Pay
 * and Alipay result strings.
 */
package com.dordatec.androidproject.model;

public class AppPaymentResult {

    /**
     * orderNo
     */
    public String orderNo;
    /**
     * message
     */
    public String message;
    /**
     * frontSubmitForm
     */
    public FrontSubmitForm frontSubmitForm;

    public static class FrontSubmitForm{
        /**
         * wxPayRes
         * 微信返回字段
         */
        public String wxPayRes;
        /**
         * aliPayRes
         */
        public String aliPayRes;
    }
}
