/*
 * Bundles an int flag and a phone string, both set together by the only constructor.
 */
package com.dordatec.androidproject.model;

public class EventUnbind {

    public int ms=0;//0是绑定，1是解绑
    public String phone;

    public EventUnbind(int ms, String phone) {
        this.ms = ms;
        this.phone = phone;
    }
}
