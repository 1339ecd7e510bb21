/*
 * Serializable record with an id, wbThirdId and identity; the fixed serialVersionUID keeps stored
 * copies readable while fields stay compatible.
 */
package com.dordatec.androidproject.model;

import java.io.Serializable;

public class BindingInformation implements Serializable {

    private static final long serialVersionUID = -7060210544600464481L;

    /**
     * id
     */
    public int id;
    /**
     * wbThirdId
     */
    public String wbThirdId;
    /**
     * identity
     */
    public int identity;
}
