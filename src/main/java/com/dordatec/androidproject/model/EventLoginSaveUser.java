/*
 * Carries a single login flag, set by the constructor.
 */
package com.dordatec.androidproject.model;

public class EventLoginSaveUser {
    public Boolean login = false;

    public EventLoginSaveUser(boolean login) {
        this.login = login;
    }
}
