/*
 * Plain holder for sign-in state: whether sign-ins accumulate, the points earned, the current week
 * and weekday, and when the sign-in popup appears. Each accessor only reads or writes its own
 * field.
 */
package com.dordatec.androidproject.model;

public class SignInData {


    /**
     * Reached through getSiginTotal and setSiginTotal. It is a Boolean and can be null, so using
     * it directly in an if before it is set throws.
     */
    private Boolean isSiginTotal;//：是否累计签到
    private String siginIntegral;//：签到获取的积分
    private Integer week;//：当前周
    private Integer siginDay;//：当前是周几
    private String siginTime;//：签到弹窗出现时间

    public Boolean getSiginTotal() {
        return isSiginTotal;
    }

    public void setSiginTotal(Boolean siginTotal) {
        isSiginTotal = siginTotal;
    }

    public String getSiginIntegral() {
        return siginIntegral;
    }

    public void setSiginIntegral(String siginIntegral) {
        this.siginIntegral = siginIntegral;
    }

    public Integer getWeek() {
        return week;
    }

    public void setWeek(Integer week) {
        this.week = week;
    }

    public Integer getSiginDay() {
        return siginDay;
    }

    public void setSiginDay(Integer siginDay) {
        this.siginDay = siginDay;
    }

    public String getSiginTime() {
        return siginTime;
    }

    public void setSiginTime(String siginTime) {
        this.siginTime = siginTime;
    }
}
