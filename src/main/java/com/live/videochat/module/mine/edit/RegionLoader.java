/*
 * Whatever its input, apply reads the lines of regioncode_en.txt into RegionData.regionLines,
 * which the region lookups and selection screens read, and returns an empty string.
 */
package com.live.videochat.module.mine.edit;

import com.live.videochat.App;
import com.live.videochat.utility.FileUtils;

import io.reactivex.functions.Function;

public final class RegionLoader implements Function<Object, Object> {
    @Override
    public final Object apply(Object o) throws Exception {
        long start = System.currentTimeMillis();
        RegionData.regionLines = FileUtils.readLines(App.getInstance(), "regioncode_en.txt");
        long duration = System.currentTimeMillis() - start;
        new StringBuilder("load region time: ").append(duration).append(" size: ").append(RegionData.regionLines.size());
        return "";
    }
}
