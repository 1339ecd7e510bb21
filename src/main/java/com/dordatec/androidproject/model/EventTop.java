/*
 * Carries a single isTop flag, set by the constructor.
 */
package com.dordatec.androidproject.model;

public class EventTop {

    public boolean isTop = false;

    public EventTop(boolean isTop){
        this.isTop = isTop;
    }

}
