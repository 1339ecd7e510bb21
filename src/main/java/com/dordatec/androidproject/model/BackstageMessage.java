/*
 * Message record with comment text, a long creation stamp and an integral value kept as a string.
 */
package com.dordatec.androidproject.model;

public class BackstageMessage {

    /**
     * comment
     */
    public String comment;
    /**
     * createdStamp
     */
    public long createdStamp;
    /**
     * integral
     */
    public String integral;
}
