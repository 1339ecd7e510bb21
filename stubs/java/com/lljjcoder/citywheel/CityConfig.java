/* Stand-in for CityPickerView (com.lljjcoder): the picker's first province and whether Hong Kong, Macao and Taiwan are offered. */
package com.lljjcoder.citywheel;

public class CityConfig {
    private final String defaultProvinceName;
    private final boolean showGAT;

    private CityConfig(Builder builder) {
        defaultProvinceName = builder.defaultProvinceName;
        showGAT = builder.showGAT;
    }

    public String getDefaultProvinceName() {
        return defaultProvinceName;
    }

    public boolean isShowGAT() {
        return showGAT;
    }

    public static class Builder {
        private String defaultProvinceName;
        private boolean showGAT;

        public Builder province(String province) {
            defaultProvinceName = province;
            return this;
        }

        public Builder setShowGAT(boolean showGAT) {
            this.showGAT = showGAT;
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
