/* Stand-in for CityPickerView (com.lljjcoder): a city of the city picker; toString() is its name. */
package com.lljjcoder.bean;

public class CityBean {
    private final String name;

    public CityBean(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
