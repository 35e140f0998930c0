/*
 * Checks three editors, each reached through the launcher, gallery and editor path of
 * TestSupport.editor. In free hand, each picked image gets its own child view, and a drag moves
 * only the image under the finger. In mirror, the left half of the picture is reflected onto the
 * right. In colour splash, the image starts grey and gets its colour back along a drag.
 */
package com.telmeLix;

import static com.telmeLix.galleries.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditorsTest {

    @Test
    public void freeHandShowsThePickedImagesAndMovesTheDraggedOne() throws Exception {
        media(solid(Color.RED, "red"), solid(Color.BLUE, "blue"));
        editor(FREE_HAND, 0, 1);
        ViewGroup area = EditorActivity.centerContainer;
        screenshot(area, "free_hand");
        assertEquals(2, area.getChildCount());
        View first = area.getChildAt(0), second = area.getChildAt(1);
        float firstX = first.getX(), firstY = first.getY(), secondX = second.getX();
        // Starts 10 pixels inside the first view and moves by 30,20 and then 60,40 in total. The
        // last point repeats as the up, so the expected shift is 60,40.
        drag(area, firstX + 10, firstY + 10, firstX + 40, firstY + 30, firstX + 70, firstY + 50, firstX + 70, firstY + 50);
        assertEquals(firstX + 60, first.getX(), 0.5f);
        assertEquals(firstY + 40, first.getY(), 0.5f);
        assertEquals(secondX, second.getX(), 0.5f);
        // After the move, the second view still shows its own blue near its top-left corner.
        assertEquals(Color.BLUE, screenshot(area, "free_hand_dragged").getPixel((int) secondX + 2, 2));
    }

    @Test
    public void mirrorCopiesTheLeftHalfOntoTheRightMirrored() throws Exception {
        // Column 0 is blue with a green top pixel, columns 1 to 19 are red, and columns 20 to 39
        // are blue. Mirroring the left half therefore puts red at both quarter points and the
        // green pixel in the top-right corner.
        Bitmap halves = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        halves.eraseColor(Color.BLUE);
        halves.setPixel(0, 0, Color.GREEN);
        for (int x = 1; x < 20; x++) {
            for (int y = 0; y < 20; y++) {
                halves.setPixel(x, y, Color.RED);
            }
        }
        media(save(halves, "halves"));
        Bitmap mirrored = ((MirrorEditorActivity) editor(MIRROR, 0)).mirrored;
        int width = mirrored.getWidth();
        assertEquals(Color.RED, mirrored.getPixel(width / 4, 10));
        assertEquals(Color.RED, mirrored.getPixel(width * 3 / 4, 10));
        // The green corner of the left edge shows up at the right edge.
        assertEquals(Color.GREEN, mirrored.getPixel(width - 1, 0));
    }

    @Test
    public void colorSplashShowsGreyAndPaintsTheColoursBackAlongTheFinger() throws Exception {
        media(solid(Color.RED, "red"));
        ColorSplashActivity splash = (ColorSplashActivity) editor(COLOR_SPLASH, 0);
        Bitmap shown = splash.shown;
        int grey = shown.getPixel(5, 5);
        // Grey here means equal red, green and blue.
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.red(grey), Color.blue(grey));
        View view = ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        float y = view.getHeight() / 2f;
        // Three points give a down at x 10, a move at 160 and an up at 310, all along the middle
        // row. The top row, at y 5, is never touched.
        drag(view, 10, y, 160, y, 310, y);
        screenshot(splash, "color_splash");
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        assertEquals(grey, shown.getPixel(shown.getWidth() / 2, 5));
        // Makes sure the grey differs from red, so the checks above really tell painted from
        // unpainted.
        assertNotEquals(Color.RED, grey);
    }
}
