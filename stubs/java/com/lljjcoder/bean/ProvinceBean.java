/* Stand-in for CityPickerView (com.lljjcoder): a province of the city picker; toString() is its name. */
package com.lljjcoder.bean;

public class ProvinceBean {
    private final String name;

    public ProvinceBean(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
