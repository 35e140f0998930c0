/*
 * Decodes the first of TelmeLix.allPaths and puts its size and pixel arrays into
 * EraserController's static fields. The controller also gets a mutable copy as the erased image
 * that the view shows. A touch down inside the bitmap resets the checked-pixel array and starts an
 * EraserFloodFillThread from the touched pixel, with that pixel's colour and transparent, and the
 * thread's callback redraws the view.
 */
package com.telmeLix;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.telmeLix.helpers.appHelpers.TelmeLix;
import com.telmeLix.helpers.eraser.EraserController;
import com.telmeLix.helpers.eraser.EraserFloodFillThread;

/**
 * The background eraser: a tap erases the tapped colour's connected region, and the plain
 * background shows through.
 */
public class EraseBackgroundActivity extends Activity {

    Bitmap image;
    ImageView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        image = TelmeLix.decodeBitmap(TelmeLix.allPaths[0], UIApplication.WIDTH, UIApplication.HEIGHT);
        int width = image.getWidth(), height = image.getHeight();
        EraserController.floodWidth = width;
        EraserController.floodHeight = height;
        EraserController.pixels = new int[width * height];
        // Row-major with stride width, so pixel (x, y) is at index y * width + x.
        image.getPixels(EraserController.pixels, 0, width, 0, 0, width, height);
        // The working colours: each fill writes into them and copies them onto the result.
        EraserController.pixels2 = EraserController.pixels.clone();
        Bitmap result = image.copy(Bitmap.Config.ARGB_8888, true);
        EraserController.getMyInstance().erasedImage = result;

        view = new ImageView(this);
        view.setImageBitmap(result);
        // Transparent pixels in the result let this background colour show through.
        view.setBackgroundColor(Color.MAGENTA);
        view.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                erase(TelmeLix.toBitmapPoint(view, event));
            }
            return true;
        });
        setContentView(view);
    }

    void erase(float[] point) {
        int x = (int) point[0], y = (int) point[1];
        // The float values are checked for negatives because the int cast truncates toward zero,
        // which would turn -0.5 into 0 and let it pass.
        if (point[0] < 0 || point[1] < 0 || x >= image.getWidth() || y >= image.getHeight()) {
            return;
        }
        // A fresh array on each tap, holding one flag per pixel.
        EraserController.pixelsChecked = new boolean[image.getWidth() * image.getHeight()];
        new EraserFloodFillThread(() -> view.invalidate(), image, EraserController.getMyInstance().erasedImage,
                new Point(x, y), image.getPixel(x, y), Color.TRANSPARENT, EraserController.pixels2, true).start();
        view.invalidate();
    }
}
