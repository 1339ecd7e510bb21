/*
 * Holds loadProductSwitch, an int setting that defaults to 0 when absent.
 */
package com.dordatec.androidproject.model;

public class DefaultConfig {

    /**
     * loadProductSwitch
     */
    public int loadProductSwitch;

}
