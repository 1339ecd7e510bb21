/*
 * Stand-in for the SenseTime face-tracking SDK's detection result (com.sensetime.stmobile.model.STHumanAction).
 */
package com.sensetime.stmobile.model;

public class STHumanAction {
    public int faceCount;
}
