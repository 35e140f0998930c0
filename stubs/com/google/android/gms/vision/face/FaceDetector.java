/*
 * Stand-in for Play services' vision FaceDetector, which no registry here serves. It is a plain
 * face detector written for this app's calls, not the real library: each connected region of
 * skin-coloured pixels of at least MIN_FACE_PIXELS pixels is one face, boxed by its bounds.
 * Tracking, landmark type and mode are accepted and change nothing.
 */
package com.google.android.gms.vision.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

import java.util.ArrayDeque;

public class FaceDetector {
    public static final int ALL_LANDMARKS = 1;
    public static final int ACCURATE_MODE = 1;
    static final int MIN_FACE_PIXELS = 100;

    public boolean isOperational() {
        return true;
    }

    public SparseArray<Face> detect(Frame frame) {
        Bitmap bitmap = frame.getBitmap();
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        boolean[] seen = new boolean[pixels.length];
        SparseArray<Face> faces = new SparseArray<Face>();
        ArrayDeque<Integer> queue = new ArrayDeque<Integer>();
        for (int start = 0; start < pixels.length; start++) {
            if (seen[start] || !isSkin(pixels[start])) {
                continue;
            }
            seen[start] = true;
            queue.add(start);
            int count = 0, minX = width, minY = height, maxX = 0, maxY = 0;
            while (!queue.isEmpty()) {
                int index = queue.poll(), x = index % width, y = index / width;
                count++;
                minX = Math.min(minX, x);
                maxX = Math.max(maxX, x);
                minY = Math.min(minY, y);
                maxY = Math.max(maxY, y);
                int[] neighbours = {x > 0 ? index - 1 : -1, x < width - 1 ? index + 1 : -1,
                        y > 0 ? index - width : -1, y < height - 1 ? index + width : -1};
                for (int next : neighbours) {
                    if (next >= 0 && !seen[next] && isSkin(pixels[next])) {
                        seen[next] = true;
                        queue.add(next);
                    }
                }
            }
            if (count >= MIN_FACE_PIXELS) {
                faces.append(faces.size(), new Face(new PointF(minX, minY), maxX - minX + 1, maxY - minY + 1));
            }
        }
        return faces;
    }

    // A common RGB skin rule: reddish, neither too dark nor grey.
    static boolean isSkin(int color) {
        int r = Color.red(color), g = Color.green(color), b = Color.blue(color);
        int spread = Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b));
        return r > 95 && g > 40 && b > 20 && spread > 15 && r - g > 15 && r > b;
    }

    public void release() {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder setTrackingEnabled(boolean tracking) {
            return this;
        }

        public Builder setLandmarkType(int landmarkType) {
            return this;
        }

        public Builder setMode(int mode) {
            return this;
        }

        public FaceDetector build() {
            return new FaceDetector();
        }
    }
}
