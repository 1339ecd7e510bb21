/*
 * Wraps one public boolean upload flag, set by the only constructor.
 */
package com.dordatec.androidproject.model;

public class EventUpload {

    public boolean isUpload;

    public EventUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }
}
