package com.weldenor.sdk;

/**
 * Wrapper class for sdk internal resource ids.
 */
public final class R {
    private R() {
    	
    }

    public static final class string {
        public static final int app_name = 0x7f0d001f;

        private string() {
        	
        }
    }
}
