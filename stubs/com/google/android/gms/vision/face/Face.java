/*
 * Stand-in for Play services' vision Face, which no registry here serves: a box found by the
 * stand-in FaceDetector. It computes no angles, probabilities or landmarks and reports them as
 * not computed. Written for this app's calls; not the real library.
 */
package com.google.android.gms.vision.face;

import android.graphics.PointF;

import java.util.Collections;
import java.util.List;

public class Face {
    public static final float UNCOMPUTED_PROBABILITY = -1.0f;

    private final PointF position;
    private final float width, height;

    public Face(PointF position, float width, float height) {
        this.position = position;
        this.width = width;
        this.height = height;
    }

    // The box's top left corner, in the bitmap's pixels.
    public PointF getPosition() {
        return position;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getEulerY() {
        return Float.NaN;
    }

    public float getEulerZ() {
        return Float.NaN;
    }

    public float getIsSmilingProbability() {
        return UNCOMPUTED_PROBABILITY;
    }

    public float getIsLeftEyeOpenProbability() {
        return UNCOMPUTED_PROBABILITY;
    }

    public float getIsRightEyeOpenProbability() {
        return UNCOMPUTED_PROBABILITY;
    }

    public List<Landmark> getLandmarks() {
        return Collections.emptyList();
    }
}
