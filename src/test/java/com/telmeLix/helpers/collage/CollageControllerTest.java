/*
 * Checks CollageController.getMaskBorder against masks with known opaque rectangles: an empty
 * mask, a rectangle plus one half-transparent pixel, and a rectangle reaching the mask's bottom
 * edge.
 */
package com.telmeLix.helpers.collage;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CollageControllerTest {

    @Test
    public void maskBorderBoundsTheMostlyOpaquePixels() {
        CollageController controller = new CollageController(RuntimeEnvironment.getApplication());
        Bitmap mask = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // A fully transparent mask gives an all-zero rectangle.
        assertEquals(new Rect(0, 0, 0, 0), controller.getMaskBorder(mask));

        new Canvas(mask).drawRect(2, 3, 7, 6, new Paint());
        // This pixel lies outside the rectangle but is left out of the expected bounds, so a pixel
        // with alpha 127 does not count.
        mask.setPixel(8, 8, Color.argb(127, 0, 0, 0));
        // Right and bottom are the first clear column and row after the opaque ones.
        assertEquals(new Rect(2, 3, 7, 6), controller.getMaskBorder(mask));

        // A wide mask whose opaque area reaches its last row.
        mask = Bitmap.createBitmap(12, 8, Bitmap.Config.ARGB_8888);
        // Fills columns 2 to 10 and rows 3 to 7, so the expected bottom of 8 equals the mask
        // height.
        new Canvas(mask).drawRect(2, 3, 11, 8, new Paint());
        assertEquals(new Rect(2, 3, 11, 8), controller.getMaskBorder(mask));
    }
}
