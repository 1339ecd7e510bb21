/*
 * Holds two string settings, activitySwitch and h5ConfigURL.
 */
package com.dordatec.androidproject.model;

public class BasicParameter {

    public String activitySwitch;

    public String h5ConfigURL;
}
