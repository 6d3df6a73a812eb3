package com.live.videochat.support.glide.transformations;

import android.graphics.Bitmap;

/**
 * Stack blur: each pixel becomes the average of its neighbours within radius, weighted 1, 2, ..,
 * radius + 1, .., 2, 1 by distance, first along rows and then along columns.
 */
final class StackBlur {
    private StackBlur() {
    }

    /**
     * Blurs bitmap in place when canReuseInBitmap is set and bitmap is mutable, otherwise a copy;
     * a radius below 1 leaves the pixels as they are.
     */
    static Bitmap blur(Bitmap bitmap, int radius, boolean canReuseInBitmap) {
        Bitmap result = canReuseInBitmap && bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return result;
        }
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] line = new int[Math.max(width, height)];
        for (int y = 0; y < height; y++) {
            blurLine(pixels, y * width, 1, width, radius, line);
        }
        for (int x = 0; x < width; x++) {
            blurLine(pixels, x, width, height, radius, line);
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * A box of radius + 1 pixels looking ahead followed by one looking back gives the triangle
     * weights; pixels past either end count as the end pixel.
     */
    private static void blurLine(int[] pixels, int start, int step, int length, int radius, int[] line) {
        for (int i = 0; i < length; i++) {
            line[i] = pixels[start + i * step];
        }
        boxPass(line, length, radius, true);
        boxPass(line, length, radius, false);
        for (int i = 0; i < length; i++) {
            pixels[start + i * step] = line[i];
        }
    }

    /**
     * Replaces each pixel with the mean of itself and the next radius pixels in the given
     * direction, each of the four channels on its own.
     */
    private static void boxPass(int[] line, int length, int radius, boolean ahead) {
        int size = radius + 1;
        int[] sums = new int[4];
        for (int k = 0; k < size; k++) {
            add(sums, line[index(Math.min(k, length - 1), length, ahead)], 1);
        }
        for (int j = 0; j < length; j++) {
            int position = index(j, length, ahead);
            int old = line[position];
            int mean = 0;
            for (int c = 0; c < 4; c++) {
                mean |= ((sums[c] + size / 2) / size) << (c * 8);
            }
            line[position] = mean;
            add(sums, old, -1);
            add(sums, line[index(Math.min(j + size, length - 1), length, ahead)], 1);
        }
    }

    private static int index(int j, int length, boolean ahead) {
        return ahead ? j : length - 1 - j;
    }

    private static void add(int[] sums, int pixel, int sign) {
        for (int c = 0; c < 4; c++) {
            sums[c] += sign * ((pixel >>> (c * 8)) & 0xff);
        }
    }
}
