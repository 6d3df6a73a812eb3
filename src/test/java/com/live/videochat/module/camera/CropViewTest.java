/*
 * Checks, under Robolectric with native graphics, that CropView.crop cuts from an ImageView's
 * bitmap the part under its frame, measured in the bitmap's own pixels.
 */
package com.live.videochat.module.camera;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropViewTest {

    @Test
    public void cropIsThePartOfThePhotoInTheFrame() {
        Application context = RuntimeEnvironment.getApplication();
        ImageView photo = new ImageView(context);
        photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photo.setImageBitmap(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        CropView cropView = new CropView(context, null);
        // the photo shown at half size; the frame is 160 of the view's 200
        photo.layout(0, 0, 200, 200);
        cropView.layout(0, 0, 200, 200);

        Bitmap cropped = cropView.crop(photo);

        // FIT_CENTER fits the 400-pixel bitmap into the 200-pixel view at scale 0.5. The 160-pixel
        // frame therefore covers 160 / 0.5 = 320 bitmap pixels on each side.
        assertEquals(320, cropped.getWidth());
        assertEquals(320, cropped.getHeight());
    }
}
