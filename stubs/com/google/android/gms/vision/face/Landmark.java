/*
 * Stand-in for Play services' vision Landmark, which no registry here serves. The stand-in
 * FaceDetector finds no landmarks, so none is ever made. Not the real library.
 */
package com.google.android.gms.vision.face;

import android.graphics.PointF;

public class Landmark {
    private PointF position;

    public PointF getPosition() {
        return position;
    }
}
