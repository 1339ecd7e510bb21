/*
 * Carries a single order number string in a public field.
 */
package com.dordatec.androidproject.model;

public class PyOrder {


    /**
     * 订单号
     */
    public String orderNum;

}
