/*
 * Maps white balance mode names to positions in a fixed array and back, so array order fixes each
 * index, from "Disable" at 0 to "PartWhiteBalance" at 20.
 */
package com.weldenor.conferencesystem.Settings;

import java.util.Arrays;
import java.util.List;

public class SettingsConstant {

    private static String[] whiteBalanceMode = new String[]{"Disable",
            "Auto",
            "Sunny",
            "Cloudy",
            "Home",
            "Office",
            "Night",
            "Custom",
            "HighColorTemperature",
            "LowColorTemperature",
            "AutoColorTemperature",
            "CustomColorTemperature",
            "Indoor",
            "Outdoor",
            "ATW",
            "Manual",
            "AutoOutdoor",
            "SodiumAuto",
            "Sodium",
            "ManualDatum",
            "PartWhiteBalance",
    };

    private static List<String> whiteBalanceModeList = Arrays.asList(whiteBalanceMode);

    public static String getBalanceModeByIndex(int mode){
        // An index outside 0 to 20 throws IndexOutOfBoundsException.
        return whiteBalanceModeList.get(mode);
    }

    static int getBalanceIndexByMode(String key){
        // An unknown or null name returns -1, and a name must match its exact case.
        return whiteBalanceModeList.indexOf(key);
    }

}
