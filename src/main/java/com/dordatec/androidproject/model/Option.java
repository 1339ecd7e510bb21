/*
 * Holds a serializable option: id, name, select and like flags, and a boxed selected flag that
 * starts false.
 */
package com.dordatec.androidproject.model;

import java.io.Serializable;

public class Option implements Serializable {


    public Long optionId;

    public String optionName;

    public Integer selectFlag;

    public Integer likeFlag;

    public Boolean selected = false;

}
