/*
 * Keeps the region text lines in static fields and answers lookups over them: a country name by
 * code, and the entries one level below a code. Each line carries its name after the first '|',
 * and regionLines must be filled, as RegionLoader does, before either method runs.
 */
package com.live.videochat.module.mine.edit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RegionData {
    static List<String> countries;
    static List<String> regionLines;

    public static String getCountryName(String countryCode) {
        String countryName;
        for (String region : regionLines) {
            if (region.startsWith(countryCode)) {
                countryName = region.split("\\|")[1];
                return countryName;
            }
        }
        // No matching line yields the empty string rather than null.
        countryName = "";
        return countryName;
    }

    public static List<String> getCities(String province) {
        List<String> citycodes = new ArrayList();
        for (String region : regionLines) {
            String lastCityCode;
            // An entry that has sub-regions is replaced by its prefix so it can be opened further
            if (citycodes.size() > 0) {
                lastCityCode = province + "_" + (String) citycodes.get(citycodes.size() - 1) + "_";
                if (region.startsWith(lastCityCode)) {
                    citycodes.set(citycodes.size() - 1, lastCityCode);
                }
            }

            // For province "AB", a line "AB_C1|Alpha" splits into two parts on '_' and adds
            // "Alpha"; a later line starting "AB_Alpha_" then turns that entry into "AB_Alpha_".
            if (region.startsWith(province + "_") && region.split("_").length == 2) {
                citycodes.add(region.split("\\|")[1]);
            }
        }
        Collections.sort(citycodes);
        return citycodes;
    }
}
