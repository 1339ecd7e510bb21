package com.dordatec.baichuan;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int yw_1222 = 0x7f080285;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 0x7f0f0044;
    }
}
