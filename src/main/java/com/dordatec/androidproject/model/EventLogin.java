/*
 * Carries either a login flag or an ms value; each constructor sets one and leaves the other at
 * false or 0.
 */
package com.dordatec.androidproject.model;

public class EventLogin {
    public Boolean login = false;
    public int ms = 0;

    public EventLogin(boolean login) {
        this.login = login;
    }

    public EventLogin(int ms){
        this.ms = ms;
    }
}
