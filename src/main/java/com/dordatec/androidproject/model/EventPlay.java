/*
 * Carries a single int play value, set by the constructor.
 */
package com.dordatec.androidproject.model;

public class EventPlay {

    public int play = 0;

    public EventPlay(int play){
        this.play = play;
    }

}
