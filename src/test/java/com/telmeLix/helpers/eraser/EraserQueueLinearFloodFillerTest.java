/*
 * Floods a 3 by 2 image from its top-left corner and checks that matching pixels turn transparent
 * in both EraserController.pixels2 and the result bitmap. The filler works on static
 * EraserController fields, so the test sets them before building it.
 */
package com.telmeLix.helpers.eraser;

import static org.junit.Assert.assertArrayEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EraserQueueLinearFloodFillerTest {

    @Test
    public void fillTakesConnectedPixelsWithinToleranceAcrossRows() {
        int near = Color.rgb(215, 0, 0), far = Color.rgb(225, 0, 0), target = Color.rgb(200, 0, 0);
        int[] pixels = {target, near, far,
                        far, Color.rgb(210, 0, 0), target};
        Bitmap image = Bitmap.createBitmap(pixels, 3, 2, Bitmap.Config.ARGB_8888);
        Bitmap result = image.copy(Bitmap.Config.ARGB_8888, true);
        EraserController.floodWidth = 3;
        EraserController.floodHeight = 2;
        EraserController.pixels = pixels;
        EraserController.pixels2 = pixels.clone();
        EraserController.pixelsChecked = new boolean[6];
        EraserQueueLinearFloodFiller filler = new EraserQueueLinearFloodFiller(image, result, target,
                Color.TRANSPARENT, EraserController.pixels2);
        // Red values 215 and 210 lie within 20 of 200, but 225 is 25 away, so (1,1) joins the fill
        // only through (1,0) above it.
        filler.setTolerance(20);
        filler.floodFill(0, 0);

        int[] expected = {0, 0, far,
                          far, 0, 0};
        assertArrayEquals(expected, EraserController.pixels2);
        int[] shown = new int[6];
        result.getPixels(shown, 0, 3, 0, 0, 3, 2);
        assertArrayEquals(expected, shown);
    }
}
