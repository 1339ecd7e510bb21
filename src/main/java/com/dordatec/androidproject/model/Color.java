/*
 * Holds one color's image and description strings.
 */
package com.dordatec.androidproject.model;

public class Color {
    public String colorImage;
    public String colorDescribe;
}
