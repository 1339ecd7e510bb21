/*
 * Carries a single int play value, set by the constructor.
 */
package com.dordatec.androidproject.model;

public class EventPlayResult {

    public int play = 0;

    public EventPlayResult(int play){
        this.play = play;
    }

}
