/*
 * Builds a 200 by 100 blue picture with one oval per given shade, placed 100 pixels apart, and
 * opens it in the face-swap selector. With two faces, choosing both and pressing next must swap
 * their shades. With one face, next shows at alpha 127, pressing it changes nothing, and a toast
 * asks for two faces.
 */
package com.telmeLix;

import static com.telmeLix.galleries.TestSupport.*;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FaceSwapTest {

    static final int LIGHT = Color.rgb(230, 180, 150), DARK = Color.rgb(190, 130, 100);

    SelectFacesActivity faces(int... shades) throws Exception {
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(30, 60, 200));
        Paint paint = new Paint();
        for (int i = 0; i < shades.length; i++) {
            paint.setColor(shades[i]);
            // Oval i spans x 20+100i to 80+100i and y 20 to 80, so its centre is at (50+100i, 50).
            new Canvas(picture).drawOval(20 + i * 100, 20, 80 + i * 100, 80, paint);
        }
        media(save(picture, "faces"));
        SelectFacesActivity faces = (SelectFacesActivity) editor(FACE_SWAP, 0);
        screenshot(faces, "faces");
        return faces;
    }

    int shadeAt(SelectFacesActivity faces, int face) {
        // Maps from the 200-wide source to the editor's picture. At 400 wide, face 1's centre is
        // read at (300, 100).
        float scale = faces.picture.getWidth() / 200f;
        return faces.picture.getPixel((int) ((50 + face * 100) * scale), (int) (50 * scale));
    }

    @Test
    public void twoChosenFacesSwap() throws Exception {
        SelectFacesActivity faces = faces(LIGHT, DARK);
        ViewGroup faceArea = faces.faceArea;
        assertEquals(2, faceArea.getChildCount());
        // Full alpha shows next ready once two faces are found.
        assertEquals(255, faces.next.getImageAlpha());
        faceArea.getChildAt(0).performClick();
        faceArea.getChildAt(1).performClick();
        faces.next.performClick();
        assertEquals(DARK, shadeAt(faces, 0));
        assertEquals(LIGHT, shadeAt(faces, 1));
        screenshot(faces, "faces_swapped");
    }

    @Test
    public void oneFaceLeavesNextHalfTransparentAndChangesNothing() throws Exception {
        SelectFacesActivity faces = faces(LIGHT);
        assertEquals(127, faces.next.getImageAlpha());
        faces.faceArea.getChildAt(0).performClick();
        faces.next.performClick();
        assertEquals(LIGHT, shadeAt(faces, 0));
        assertEquals("Choose two faces", ShadowToast.getTextOfLatestToast());
    }
}
