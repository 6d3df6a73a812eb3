// Stand-in for WebRTC's VideoRenderer (org.webrtc, not served; the fork's frame also says whether
// its texture is RGB): one frame as a renderer gets it.
package org.webrtc;

public class VideoRenderer {
    public static class I420Frame {
        public int width;
        public int height;
        public int rotationDegree;
        public int textureId;
        public boolean rgbTexture;

        public int rotatedWidth() {
            return rotationDegree % 180 == 0 ? width : height;
        }

        public int rotatedHeight() {
            return rotationDegree % 180 == 0 ? height : width;
        }
    }
}
