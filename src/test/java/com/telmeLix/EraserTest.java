/*
 * Checks that each tap in the background eraser turns the tapped colour's connected region
 * transparent in the controller's erased image. The test picture has three vertical stripes: red,
 * blue and red. Taps add up, the erased area shows the view's magenta background, and a tap above
 * the picture leaves every pixel unchanged.
 */
package com.telmeLix;

import static com.telmeLix.galleries.TestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.telmeLix.helpers.eraser.EraserController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EraserTest {

    EraseBackgroundActivity eraser;

    /** Taps the eraser's view over the given point of the picture. */
    void tapPicture(float x, float y) throws Exception {
        float[] point = {x, y};
        eraser.view.getImageMatrix().mapPoints(point);
        drag(eraser.view, point[0], point[1], point[0], point[1]);
        // Lets background work and its posts to the main thread finish before any pixels are read.
        settle();
    }

    int at(float x, float y) {
        Bitmap erased = EraserController.getMyInstance().erasedImage;
        // Takes x and y as fractions of the erased image. For a 60-wide image, x 1/6 reads column
        // 10.
        return erased.getPixel((int) (x * erased.getWidth()), (int) (y * erased.getHeight()));
    }

    @Test
    public void tapsEraseTheTappedColoursConnectedRegionAndAddUp() throws Exception {
        // Three stripes: red, blue, red.
        Bitmap stripes = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(stripes);
        Paint paint = new Paint();
        int[] colors = {Color.RED, Color.BLUE, Color.RED};
        for (int i = 0; i < 3; i++) {
            paint.setColor(colors[i]);
            canvas.drawRect(i * 20, 0, i * 20 + 20, 40, paint);
        }
        media(save(stripes, "stripes"));
        eraser = (EraseBackgroundActivity) editor(ERASER, 0);
        Bitmap erased = EraserController.getMyInstance().erasedImage;
        float width = erased.getWidth(), height = erased.getHeight();

        tapPicture(width / 6, height / 2);
        // The left stripe is gone, down to its bottom-left corner. The right stripe stays red
        // because blue separates it from the tapped region.
        assertEquals(Color.TRANSPARENT, at(1 / 6f, 0.5f));
        assertEquals(Color.TRANSPARENT, at(0.01f, 0.99f));
        assertEquals(Color.BLUE, at(0.5f, 0.5f));
        assertEquals(Color.RED, at(5 / 6f, 0.5f));

        // A tap high on the blue stripe clears it too, while the earlier erasure stays.
        tapPicture(width / 2, height / 4);
        assertEquals(Color.TRANSPARENT, at(0.5f, 0.5f));
        assertEquals(Color.TRANSPARENT, at(1 / 6f, 0.5f));
        assertEquals(Color.RED, at(5 / 6f, 0.5f));
        // The plain background shows where the picture is erased.
        assertEquals(Color.MAGENTA, screenshot(eraser.view, "eraser").getPixel(eraser.view.getWidth() / 6,
                eraser.view.getHeight() / 2));

        int[] before = new int[erased.getWidth() * erased.getHeight()];
        erased.getPixels(before, 0, erased.getWidth(), 0, 0, erased.getWidth(), erased.getHeight());
        // A y of -5 lies above the picture; comparing every pixel before and after shows nothing
        // was erased.
        tapPicture(width * 5 / 6, -5);
        int[] after = new int[before.length];
        erased.getPixels(after, 0, erased.getWidth(), 0, 0, erased.getWidth(), erased.getHeight());
        assertArrayEquals(before, after);
    }
}
