/*
 * Holds a new post's id and a message returned after release.
 */
package com.dordatec.androidproject.model;

public class ReleaseResult {

    public long newsId;

    public String message;
}
