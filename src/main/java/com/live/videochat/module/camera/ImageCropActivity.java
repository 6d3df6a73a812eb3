package com.live.videochat.module.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.live.videochat.base.VideoChatActivity;
import com.live.videochat.databinding.ImageCropBinding;
import com.live.videochat.utility.BitmapCache;
import com.meet.videochat.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops a photo with CropView and writes the part in the frame as a JPEG to the output Uri. The
 * photo is the source Uri, or without one the camera's cached photo.
 */
public class ImageCropActivity extends VideoChatActivity<ImageCropBinding> {

    public static void start(Activity activity, Uri source, Uri output, int requestCode) {
        Intent intent = new Intent(activity, ImageCropActivity.class);
        intent.putExtra("extra_source_uri", source);
        intent.putExtra("extra_output_uri", output);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dn;
    }

    @Override
    protected void initViews() {
        binding.setActivity(this);
        Uri source = getIntent().getParcelableExtra("extra_source_uri");
        Bitmap photo = null;
        if (source == null) {
            photo = BitmapCache.getInstance().getBitmap("camera_bitmap_cache");
        } else {
            try (InputStream in = getContentResolver().openInputStream(source)) {
                photo = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        binding.photoView.setImageBitmap(photo);
    }

    /** Writes the cropped picture and returns RESULT_OK, or finishes without a result if it cannot. */
    public void confirm() {
        Bitmap cropped = binding.cropView.crop(binding.photoView);
        Uri output = getIntent().getParcelableExtra("extra_output_uri");
        if (cropped != null && output != null) {
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                if (cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    // The output as android-crop returns it, so Crop.getOutput reads it.
                    setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
