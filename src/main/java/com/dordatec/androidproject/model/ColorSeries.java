/*
 * Names a color series and lists the Color entries in it.
 */
package com.dordatec.androidproject.model;

import java.util.List;

public class ColorSeries {
    public String colorSeries;
    public List<Color> colorList;
}
