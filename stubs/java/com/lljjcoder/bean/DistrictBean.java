/* Stand-in for CityPickerView (com.lljjcoder): a district of the city picker; toString() is its name. */
package com.lljjcoder.bean;

public class DistrictBean {
    private final String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
