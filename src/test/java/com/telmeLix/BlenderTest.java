package com.telmeLix;

import static com.telmeLix.galleries.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.telmeLix.helpers.appHelpers.TelmeLix;
import com.telmeLix.helpers.blender.BlenderMasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BlenderTest {

    BlenderEditorActivity blender;

    Bitmap area() throws Exception {
        settle();
        return screenshot(EditorActivity.centerContainer, "blender_area");
    }

    /** Presses a button of the strip: 0 is swap, i + 1 picks mask i. */
    void press(int button) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) blender.root.getChildAt(1)).getChildAt(0);
        strip.getChildAt(button).performClick();
    }

    /** Two fingers on the top area, spread around its centre: the first move starts the pinch. */
    void pinch(View top, float centre) {
        long time = SystemClock.uptimeMillis();
        float[][] steps = {{100}, {100, 100}, {150, 150}, {600, 600}, {600, 600}, {600}};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << 8), MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_POINTER_UP | (1 << 8), MotionEvent.ACTION_UP};
        for (int i = 0; i < steps.length; i++) {
            MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[steps[i].length];
            MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[steps[i].length];
            for (int p = 0; p < steps[i].length; p++) {
                properties[p] = new MotionEvent.PointerProperties();
                properties[p].id = p;
                coords[p] = new MotionEvent.PointerCoords();
                coords[p].x = p == 0 ? centre - steps[i][p] : centre + steps[i][p];
                coords[p].y = centre;
            }
            top.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20, actions[i], steps[i].length, properties,
                    coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    @Test
    public void blendsTheSecondImageThroughThePickedMaskMovedScaledAndSwapped() throws Exception {
        media(solid(Color.RED, "red"), solid(Color.BLUE, "blue"));
        blender = (BlenderEditorActivity) editor(BLENDER, 0, 1);
        Bitmap area = area();
        int size = area.getWidth(), centre = size / 2;
        screenshot(blender, "blender");
        // The first mask: the second image on the right half.
        assertEquals(Color.RED, area.getPixel(size / 4, centre));
        assertEquals(Color.BLUE, area.getPixel(size * 3 / 4, centre));

        // The second mask splits top from bottom; a drag down moves the split down.
        press(2);
        area = area();
        assertEquals(Color.RED, area.getPixel(centre, size / 4));
        assertEquals(Color.BLUE, area.getPixel(centre, size * 3 / 4));
        View top = EditorActivity.centerContainer.getChildAt(1);
        drag(top, centre, centre, centre, centre + size / 8f, centre, centre + size / 4f, centre, centre + size / 4f);
        area = area();
        assertEquals(Color.RED, area.getPixel(centre, size * 5 / 8));
        assertEquals(Color.BLUE, area.getPixel(centre, size * 7 / 8));

        // The circle mask grows with a pinch, to its largest scale and no further.
        press(18);
        assertEquals(Color.RED, area().getPixel(centre + size * 5 / 16, centre));
        pinch(top, centre);
        assertEquals(2f, blender.controller.currentScaleBlender, 0.001f);
        assertEquals(Color.BLUE, area().getPixel(centre + size * 5 / 16, centre));
        assertEquals(Color.BLUE, area().getPixel(centre, centre));

        // Swap exchanges the two images.
        press(0);
        area = area();
        assertEquals(Color.RED, area.getPixel(centre, centre));
        assertEquals(Color.BLUE, area.getPixel(2, 2));

        // A pattern pinched to its largest scale, dragged and pinched again keeps its size.
        press(6);
        pinch(top, centre);
        Bitmap pattern = blender.controller.blenderMasks.mask.copy(Bitmap.Config.ARGB_8888, false);
        drag(top, centre, centre, centre + 10, centre, centre + 10, centre);
        pinch(top, centre);
        assertTrue(pattern.sameAs(blender.controller.blenderMasks.mask.copy(Bitmap.Config.ARGB_8888, false)));

        // Back to the circle: a drag keeps the scale that it was left at.
        press(18);
        drag(top, centre, centre, centre + 10, centre, centre + 10, centre);
        assertEquals(2f, blender.controller.currentScaleBlender, 0.001f);

        // Back to the second mask: it keeps the place it was dragged to.
        press(2);
        area = area();
        assertEquals(Color.BLUE, area.getPixel(centre, size * 5 / 8));
        assertEquals(Color.RED, area.getPixel(centre, size * 7 / 8));

        // Reopened, the editor brings back the mask picked last.
        blender = (BlenderEditorActivity) editor(BLENDER, 0, 1);
        assertEquals("blender_2", TelmeLix.CURRENT_BLENDER);
        area = area();
        assertEquals(Color.RED, area.getPixel(centre, size / 4));
        assertEquals(Color.BLUE, area.getPixel(centre, size * 3 / 4));
    }

    @Test
    public void horizontalLinesRunDownATallMask() {
        BlenderMasks masks = new BlenderMasks(100, 300, RuntimeEnvironment.getApplication());
        masks.changeMask(10, 1);
        // Step 33 on a 900-row mask: the last stripe covers rows 858 to 874.
        assertEquals(255, Color.alpha(masks.mask.getPixel(50, 866)));
    }
}
