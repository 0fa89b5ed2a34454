package com.weldenor.dahuanet;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int play_back_speed = 2130837508;
        public static final int encode_bit_rate_item = 2130837504;
        public static final int encode_mode_profile = 2130837506;
        public static final int encode_mode = 2130837505;
        public static final int encode_resolution_item = 2130837507;


        private array() {
        }
    }

    public static final class string {
        public static final int app_name = 2131558431;
        private string() {
        }
    }
}
