/*
 * Stand-in for rastermill's FrameSequence (native animated WebP/GIF decoding), which is not
 * served. It decodes the first frame only, with BitmapFactory, so a sequence has one frame.
 */
package android.support.rastermill;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class FrameSequence {
    final Bitmap frame;

    private FrameSequence(Bitmap frame) {
        this.frame = frame;
    }

    /** null when the stream holds no image. */
    public static FrameSequence decodeStream(InputStream stream) {
        Bitmap frame = BitmapFactory.decodeStream(stream);
        return frame == null ? null : new FrameSequence(frame);
    }
}
