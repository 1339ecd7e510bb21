/*
 * Stand-in for the Aliyun one-click login SDK's login-page settings (com.mobile.auth.gatewayauth.AuthUIConfig).
 * The login page is never shown (see PhoneNumberAuthHelper), so the settings are not kept.
 */
package com.mobile.auth.gatewayauth;

import android.view.View;

public class AuthUIConfig {

    /**
     * Every setter here drops its argument and create() gives an empty config, unlike the SDK,
     * whose builder keeps these settings to lay out its login page.
     */
    public static class Builder {
        public Builder setNavColor(int color) { return this; }
        public Builder setNavText(String text) { return this; }
        public Builder setNavTextSize(int size) { return this; }
        public Builder setNavTextColor(int color) { return this; }
        public Builder setNavReturnImgPath(String path) { return this; }
        public Builder setLogoWidth(int width) { return this; }
        public Builder setLogoHeight(int height) { return this; }
        public Builder setLogoImgPath(String path) { return this; }
        public Builder setLogoOffsetY(int offsetY) { return this; }
        public Builder setSloganText(String text) { return this; }
        public Builder setSloganHidden(boolean hidden) { return this; }
        public Builder setNumberColor(int color) { return this; }
        public Builder setNumberSize(int size) { return this; }
        public Builder setNumFieldOffsetY(int offsetY) { return this; }
        public Builder setLogBtnText(String text) { return this; }
        public Builder setLogBtnTextSize(int size) { return this; }
        public Builder setLogBtnTextColor(int color) { return this; }
        public Builder setLogBtnOffsetY(int offsetY) { return this; }
        public Builder setLogBtnBackgroundPath(String path) { return this; }
        public Builder setSwitchAccHidden(boolean hidden) { return this; }
        public Builder setSwitchAccText(String text) { return this; }
        public Builder setSwitchAccTextColor(int color) { return this; }
        public Builder setSwitchAccTextSize(int size) { return this; }
        public Builder setSwitchOffsetY(int offsetY) { return this; }
        public Builder setSwitchClicker(View.OnClickListener listener) { return this; }
        public Builder setAppPrivacyColor(int baseColor, int protocolColor) { return this; }
        public Builder setAppPrivacyOne(String name, String url) { return this; }
        public Builder setAppPrivacyTwo(String name, String url) { return this; }
        public Builder setPrivacyOffsetY_B(int offsetY) { return this; }
        public Builder setPrivacyState(boolean checked) { return this; }

        public AuthUIConfig create() {
            return new AuthUIConfig();
        }
    }
}
