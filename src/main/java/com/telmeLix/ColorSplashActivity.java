/*
 * Decodes the first picked image to fit the screen and draws a desaturated copy into shown. The
 * original colours become a clamped bitmap shader on a round stroke brush. Each touch move draws a
 * line from the previous touch point to the current one with that brush, so the stroke shows the
 * original pixels at the same positions.
 */
package com.telmeLix;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.telmeLix.helpers.appHelpers.TelmeLix;

/**
 * Colour splash: the picture in grey; a finger paints its own colours back along its path.
 */
public class ColorSplashActivity extends Activity {

    Bitmap shown;
    private Canvas canvas;
    private final Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The previous touch point in bitmap pixels; it is updated on every event, so each move
     * segment starts where the last one ended.
     */
    private float[] last;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap picture = TelmeLix.decodeBitmap(getIntent().getStringArrayExtra("all_path")[0],
                UIApplication.WIDTH, UIApplication.HEIGHT);
        shown = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(shown);
        ColorMatrix grey = new ColorMatrix();
        // A saturation of 0 turns every colour into its grey level.
        grey.setSaturation(0);
        Paint greyPaint = new Paint();
        greyPaint.setColorFilter(new ColorMatrixColorFilter(grey));
        canvas.drawBitmap(picture, 0, 0, greyPaint);

        // The shader and the canvas both use the picture's pixel grid, so painted pixels line up
        // with the grey ones beneath them.
        brush.setShader(new BitmapShader(picture, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        brush.setStyle(Paint.Style.STROKE);
        brush.setStrokeCap(Paint.Cap.ROUND);
        // A tenth of the picture width, for example 108 pixels for a 1080-pixel-wide picture.
        brush.setStrokeWidth(picture.getWidth() / 10f);

        ImageView view = new ImageView(this);
        view.setImageBitmap(shown);
        view.setOnTouchListener((v, event) -> {
            float[] point = TelmeLix.toBitmapPoint(view, event);
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                canvas.drawLine(last[0], last[1], point[0], point[1], brush);
                view.invalidate();
            }
            last = point;
            return true;
        });
        setContentView(view);
    }
}
