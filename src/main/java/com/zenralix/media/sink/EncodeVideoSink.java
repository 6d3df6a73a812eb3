package com.zenralix.media.sink;

import com.zenralix.media.filter.FilterGroup;

/**
 * Draws frames into the video encoder: each render makes the encoder's surface current, lets the
 * callback draw (or, when it does not, draws the filter into its target) and hands the frame on.
 */
public final class EncodeVideoSink {

    public interface Callback {
        /** Draws the frame; false leaves it to the sink's filter. */
        boolean onDraw();

        void onSizeChanged(int width, int height);

        /** Before the first frame, with the encoder's surface current. */
        void onStart();
    }

    public final Renderer renderer = new Renderer();
    private final VideoInput input;
    private final FilterGroup filter;
    private final Callback callback;
    private boolean started;

    public EncodeVideoSink(VideoInput input, FilterGroup filter, Callback callback) {
        this.input = input;
        this.filter = filter;
        this.callback = callback;
    }

    public void release() {
        input.release();
    }

    public final class Renderer {
        /** Renders one frame now on the calling GL thread; the encoder's surface stays current. */
        public void requestRender() {
            input.makeCurrent();
            if (!started) {
                started = true;
                callback.onStart();
                callback.onSizeChanged(input.width, input.height);
            }
            if (!callback.onDraw()) {
                filter.draw();
            }
            input.swapBuffers();
        }
    }
}
