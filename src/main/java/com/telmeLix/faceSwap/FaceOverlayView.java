/*
 * Shows a bitmap and hands the faces found in it to a FaceArea. setBitmap runs a Google Play
 * Services vision FaceDetector once on the bitmap, keeps the detected faces in mFaces, logs their
 * attributes and calls invalidate so onDraw runs. onDraw draws only when both the bitmap and the
 * faces are set: it scales the bitmap to fit the canvas, then on the first such draw passes each
 * face and that scale to the FaceArea and sets the next button's alpha. setFaceArea must be called
 * before that first draw, and the view's context must be a SelectFacesActivity because drawFaceBox
 * casts it.
 */
package com.telmeLix.faceSwap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;
import com.google.android.gms.vision.face.Landmark;
import com.telmeLix.SelectFacesActivity;
import com.telmeLix.customComponents.FaceArea;

/**
 * View which displays a bitmap and registers the faces detected in it with a FaceArea.
 */
public class FaceOverlayView extends View {
    private Bitmap mBitmap;
    /**
     * Stays null until a detection has run on an operational detector, and onDraw draws nothing
     * while it is null.
     */
    private SparseArray<Face> mFaces;
    boolean firstIn = false;
    Context mContext;
    FaceArea faceArea;

    public FaceOverlayView(Context context) {
        this(context, null);
        this.mContext = context;
    }

    public FaceOverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.mContext = context;
    }

    public FaceOverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    /**
     * Sets the bitmap background and the associated face detections.
     */
    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        // Tracking, every landmark type and accurate mode are requested. The landmarks are read by
        // drawFaceLandmarks, and the Euler angles are read by logFaceData.
        FaceDetector detector = new FaceDetector.Builder(getContext())

                .setTrackingEnabled(true)

                .setLandmarkType(FaceDetector.ALL_LANDMARKS)

                .setMode(FaceDetector.ACCURATE_MODE)

                .build();

        // If the detector is not operational, mFaces keeps its earlier value: null on the first
        // call, or the faces of a previous bitmap.
        if (detector.isOperational()) {
            Frame frame = new Frame.Builder().setBitmap(bitmap).build();
            mFaces = detector.detect(frame);
        }
        // The detector is built for this one detection and released right after it to free its
        // native resources.
        detector.release();
        logFaceData();
        // Schedules onDraw so the new bitmap and the face selectors appear.
        invalidate();
    }

    /**
     * True until the first draw has registered the faces with faceArea. setBitmap never resets it,
     * so faces found in a later bitmap are not added.
     */
    boolean flag = true;
    public void setFaceArea(FaceArea faceArea) {
        this.faceArea = faceArea;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // If detection never produced a result, not even the bitmap is drawn.
        if ((mBitmap != null) && (mFaces != null)) {

            double scale = drawBitmap(canvas);
            drawFaceBox(canvas, scale);

        }
    }

    /**
     * The scale is the smaller of the width and height ratios, so the whole bitmap fits while
     * keeping its aspect ratio, anchored at the top-left corner. For example, a 2000x1000 bitmap
     * on a 1080x1920 canvas gives min(0.54, 1.92) = 0.54, drawn into 1080x540. The scale is
     * returned so overlays can map bitmap coordinates the same way.
     */
    public double drawBitmap(Canvas canvas) {
        double scale = Math.min(canvas.getWidth() / (double) mBitmap.getWidth(), canvas.getHeight() / (double) mBitmap.getHeight());

        Rect destBounds = new Rect(0, 0, (int) (mBitmap.getWidth() * scale), (int) (mBitmap.getHeight() * scale));
        canvas.drawBitmap(mBitmap, null, destBounds, null);
        return scale;
    }

    /**
     * Same fit-to-canvas scaling as the other overload, but draws with the given paint.
     */
    public double drawBitmap(Canvas canvas, Paint paint) {
        double scale = Math.min(canvas.getWidth() / (double) mBitmap.getWidth(), canvas.getHeight() / (double) mBitmap.getHeight());

        Rect destBounds = new Rect(0, 0, (int) (mBitmap.getWidth() * scale), (int) (mBitmap.getHeight() * scale));
        canvas.drawBitmap(mBitmap, null, destBounds, paint);
        return scale;
    }


    /**
     * On the first draw, adds a face selector to the FaceArea for each detected face and
     * enables the next button only when at least two faces were found.
     */
    private void drawFaceBox(Canvas canvas, double scale) {
        Paint paint = new Paint();
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        if (flag) {
            for (int i = 0; i < mFaces.size(); i++) {

                Face face = mFaces.valueAt(i);

                // The selector drawable is looked up by name at runtime. getIdentifier returns 0
                // if no drawable has that name.
                int selectorId = getResources().getIdentifier("face_select", "drawable",
                        getContext().getPackageName());

                // Passes the same scale used to draw the bitmap, so face positions, which are in
                // bitmap pixels, can be placed over the scaled image.
                faceArea.addImage(selectorId, (float) scale, face);

            }
            // Face swapping needs two faces: alpha 255 makes the button fully opaque, and 127
            // makes it about half transparent when fewer than two were found.
            if (mFaces.size() >= 2)
                ((SelectFacesActivity) mContext).next.setAlpha(255);
            else
                ((SelectFacesActivity) mContext).next.setAlpha(127);

            // onDraw runs again on every invalidate or layout pass, so clearing the flag keeps the
            // selectors from being added more than once.
            flag = false;

        }

    }

    /**
     * Draws a small circle for each detected landmark, centered at the detected landmark position.
     */
    private void drawFaceLandmarks(Canvas canvas, double scale) {
        Paint paint = new Paint();
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);

        for (int i = 0; i < mFaces.size(); i++) {
            Face face = mFaces.valueAt(i);

            for (Landmark landmark : face.getLandmarks()) {
                // Landmark positions are in bitmap pixels. Multiplying by the draw scale places
                // each 10-pixel-radius circle over the scaled image.
                int cx = (int) (landmark.getPosition().x * scale);
                int cy = (int) (landmark.getPosition().y * scale);
                canvas.drawCircle(cx, cy, 10, paint);
            }
        }
    }

    /**
     * Logs information about each detected face.
     */
    private void logFaceData() {
        // Guards against the case where no detection has produced faces yet.
        if (mFaces != null) {
            for (int i = 0; i < mFaces.size(); i++) {
                Face face = mFaces.valueAt(i);

                float eulerY = face.getEulerY();
                float eulerZ = face.getEulerZ();
                float smile = face.getIsSmilingProbability();
                float leftEye = face.getIsLeftEyeOpenProbability();
                float righEye = face.getIsRightEyeOpenProbability();
                Log.e("Tuts+ Face Detection", "Smiling: " + smile);
                Log.e("Tuts+ Face Detection", "Left eye open: " + leftEye);
                Log.e("Tuts+ Face Detection", "Right eye open: " + righEye);
                Log.e("Tuts+ Face Detection", "Euler Y: " + eulerY);
                Log.e("Tuts+ Face Detection", "Euler Z: " + eulerZ);

            }
        }
    }

}
