/*
 * Decodes the first picked image to fit the screen, flips its left half horizontally, draws the
 * flip over the right half, and shows the result.
 */
package com.telmeLix;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.widget.ImageView;

import com.telmeLix.helpers.appHelpers.TelmeLix;

/**
 * Mirror: the picture with its left half mirrored onto its right half.
 */
public class MirrorEditorActivity extends Activity {

    Bitmap mirrored;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mirrored = TelmeLix.decodeBitmap(getIntent().getStringArrayExtra("all_path")[0],
                UIApplication.WIDTH, UIApplication.HEIGHT);
        // With an odd width the half rounds down; for 1081 it is 540, so the copy is drawn from x
        // = 541 and column 540 keeps its own pixels.
        int half = mirrored.getWidth() / 2;
        Matrix flip = new Matrix();
        flip.setScale(-1, 1);
        // createBitmap moves the flipped pixels back into positive coordinates, so the copy starts
        // at its own (0, 0).
        Bitmap left = Bitmap.createBitmap(mirrored, 0, 0, half, mirrored.getHeight(), flip, false);
        new Canvas(mirrored).drawBitmap(left, mirrored.getWidth() - half, 0, null);
        ImageView view = new ImageView(this);
        view.setImageBitmap(mirrored);
        setContentView(view);
    }
}
