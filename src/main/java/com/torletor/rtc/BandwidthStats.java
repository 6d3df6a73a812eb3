package com.torletor.rtc;

public final class BandwidthStats {

    public static final class VideoStats {
        public int width, height;
        public String codec;
        public long bytes;
    }

    public static final class AudioStats {
        public String codec;
        public long bytes;
    }

    public long startTime, endTime;

    public VideoStats video;
    public AudioStats audio;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // This requires endTime to be after startTime. An equal pair makes the integer division
        // throw ArithmeticException.
        long time = endTime - startTime;
        if (video != null) {
            // bytes*1000/ms gives bytes per second, and dividing by 128 gives kilobits (of 1024
            // bits) per second. For example, 256000 bytes over 2000 ms gives 128000 B/s, which is
            // 1000 kbps.
            builder.append(String.format("VIDEO %s %d * %d %d kbps ",
                    video.codec, video.width, video.height,
                    video.bytes * 1000L / time / 128L));
        }
        if (audio != null) {
            builder.append(String.format("AUDIO %s %d kbps",
                    audio.codec, audio.bytes * 1000L / time / 128L));
        }
        return builder.toString();
    }

}
