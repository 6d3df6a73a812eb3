package com.live.videochat.module.mine.edit;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.live.videochat.utility.FileUtils;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegionDataTest {

    /**
     * The country picker hands on "code_name"; the cities are that code's lines of the region
     * asset, a city with districts standing as the prefix that opens them.
     */
    @Test
    public void countryGivesItsCitiesFromTheRegionAsset() throws Exception {
        RegionData.regionLines = FileUtils.readLines(RuntimeEnvironment.getApplication(), "regioncode_en.txt");

        assertEquals("United States", RegionData.getCountryName("US"));
        assertEquals(Arrays.asList("New York", "Texas", "US_California_"), RegionData.getCities("US"));
        assertEquals(Arrays.asList("London", "Manchester"), RegionData.getCities("GB"));
    }
}
