/*
 * Decodes the first picked image and stacks FaceOverlayView, FaceArea above it, and a next button
 * at the bottom end. The overlay receives the face area and then the picture. swapFaces needs
 * exactly two chosen faces. It draws each face's box into the other's box on a copy, then makes
 * the copy the current picture and shows it, so later swaps build on it.
 */
package com.telmeLix;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.vision.face.Face;
import com.telmeLix.customComponents.FaceArea;
import com.telmeLix.faceSwap.FaceOverlayView;
import com.telmeLix.helpers.appHelpers.TelmeLix;

/**
 * Face swap: a selector over each face found; with two faces chosen, next swaps them.
 */
public class SelectFacesActivity extends Activity {

    // Opaque once two or more faces are found (FaceOverlayView sets it).
    public ImageView next;
    Bitmap picture;
    private FaceOverlayView faceOverlay;
    FaceArea faceArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picture = TelmeLix.decodeBitmap(getIntent().getStringArrayExtra("all_path")[0],
                UIApplication.WIDTH, UIApplication.HEIGHT);
        FrameLayout root = new FrameLayout(this);
        faceOverlay = new FaceOverlayView(this);
        faceArea = new FaceArea(this);
        root.addView(faceOverlay);
        root.addView(faceArea);
        next = new ImageView(this);
        next.setImageResource(R.drawable.next);
        next.setOnClickListener(v -> swapFaces());
        root.addView(next, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        setContentView(root);
        faceOverlay.setFaceArea(faceArea);
        faceOverlay.setBitmap(picture);
    }

    /**
     * Draws each chosen face's region into the other's box on a copy of the picture.
     */
    void swapFaces() {
        if (faceArea.chosen.size() != 2) {
            Toast.makeText(this, R.string.choose_two_faces, Toast.LENGTH_SHORT).show();
            return;
        }
        // The boxes are in picture pixels, built from each face's position and size, with
        // fractions truncated.
        Rect first = box(faceArea.chosen.get(0)), second = box(faceArea.chosen.get(1));
        Bitmap swapped = picture.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(swapped);
        // Both draws read from the unchanged picture rather than swapped, so the second draw
        // doesn't copy back the first one's result. Boxes of different sizes are scaled; for
        // example, a 100x120 box is squeezed into an 80x90 one.
        canvas.drawBitmap(picture, first, second, null);
        canvas.drawBitmap(picture, second, first, null);
        picture = swapped;
        faceOverlay.setBitmap(swapped);
    }

    private static Rect box(Face face) {
        int left = (int) face.getPosition().x, top = (int) face.getPosition().y;
        return new Rect(left, top, left + (int) face.getWidth(), top + (int) face.getHeight());
    }
}
