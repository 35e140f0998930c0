package com.telmeLix.helpers.appHelpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.telmeLix.galleries.BgdEraserGallery;

/**
 * App-wide state shared by the galleries and the editors.
 */
public class TelmeLix {

    public static final int BLENDER = 1;
    public static final int BLENDER_SELECT_FIRST_IMAGE = 1, BLENDER_SELECT_BLENDER = 2;

    // Paths picked in the last gallery, and the path of the image being edited.
    public static String[] allPaths;
    public static String selectedPath;

    // Names of the blender masks, "blender_" + (mask type + 1).
    public static String CURRENT_BLENDER = "blender_1";
    public static String PREVIOUS_BLENDER;

    // The colour the blender masks are drawn in.
    public static int CURRENT_BACKGROUND = Color.WHITE;

    public BgdEraserGallery mBgdEraserGallery;

    private static TelmeLix instance;

    public static TelmeLix getInstance() {
        if (instance == null) {
            instance = new TelmeLix();
        }
        return instance;
    }

    private TelmeLix() {}

    /**
     * Decodes the image file scaled to fit inside maxWidth x maxHeight, keeping its proportions,
     * as a mutable ARGB_8888 bitmap; null when the file can't be decoded.
     */
    public static Bitmap decodeBitmap(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (options.outWidth / (2 * options.inSampleSize) >= maxWidth
                && options.outHeight / (2 * options.inSampleSize) >= maxHeight) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return null;
        }
        float scale = Math.min(maxWidth / (float) decoded.getWidth(), maxHeight / (float) decoded.getHeight());
        Bitmap fitted = Bitmap.createScaledBitmap(decoded, Math.max(1, Math.round(decoded.getWidth() * scale)),
                Math.max(1, Math.round(decoded.getHeight() * scale)), true);
        return fitted.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Maps a touch on an ImageView to the coordinates of the bitmap that it shows.
     */
    public static float[] toBitmapPoint(ImageView view, MotionEvent event) {
        float[] point = {event.getX(), event.getY()};
        Matrix inverse = new Matrix();
        view.getImageMatrix().invert(inverse);
        inverse.mapPoints(point);
        return point;
    }
}
