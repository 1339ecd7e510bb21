/*
 * Wraps one boolean flag, false by default, with a getter and a setter.
 */
package com.dordatec.androidproject.model;

public class ColorTest {

    private boolean isColorTest;

    public boolean isColorTest() {
        return isColorTest;
    }

    public void setColorTest(boolean colorTest) {
        isColorTest = colorTest;
    }
}
