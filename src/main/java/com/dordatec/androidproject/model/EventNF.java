/*
 * Carries a single int, ms, set by the constructor.
 */
package com.dordatec.androidproject.model;

public class EventNF {

    public int ms = 0;

    public EventNF(int ms){
        this.ms = ms;
    }
}
