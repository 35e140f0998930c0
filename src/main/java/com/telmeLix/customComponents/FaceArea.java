package com.telmeLix.customComponents;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.vision.face.Face;

import java.util.ArrayList;

/**
 * Laid over a FaceOverlayView: one selector per face; a tap chooses or unchooses that face.
 */
public class FaceArea extends FrameLayout {

    // The chosen faces, in the order they were chosen.
    public final ArrayList<Face> chosen = new ArrayList<Face>();

    public FaceArea(Context context) {
        super(context);
    }

    /**
     * Puts a selector showing the drawable on the face's box, scaled from bitmap to view pixels.
     */
    public void addImage(int resId, float scale, Face face) {
        ImageView selector = new ImageView(getContext());
        selector.setImageResource(resId);
        selector.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams params = new LayoutParams(Math.round(face.getWidth() * scale), Math.round(face.getHeight() * scale));
        params.leftMargin = Math.round(face.getPosition().x * scale);
        params.topMargin = Math.round(face.getPosition().y * scale);
        selector.setOnClickListener(v -> {
            if (chosen.remove(face)) {
                selector.clearColorFilter();
            } else {
                chosen.add(face);
                selector.setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_IN);
            }
        });
        addView(selector, params);
    }
}
