/*
 * Drives the collage editor through one pick. It opens the editor with the red image and checks
 * that the left hole shows red and the right hole light grey. It then taps a margin and the right
 * hole, and sends the pick through a CollageGallery built from the intent the editor started. The
 * gallery's result goes back to the editor, after which the right hole must show green and the
 * margins stay transparent.
 */
package com.telmeLix;

import static com.telmeLix.galleries.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.telmeLix.customGallery.Action;
import com.telmeLix.galleries.CollageGallery;
import com.telmeLix.galleries.NewMainActivity;
import com.telmeLix.helpers.collage.CollageHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollageTest {

    @Test
    public void pickedImagesFillTheHolesTheyWerePickedFor() throws Exception {
        media(solid(Color.RED, "red"), solid(Color.GREEN, "green"));
        CollageEditorActivity collage = (CollageEditorActivity) editor(COLLAGE, 0);
        Bitmap frame = collage.collage;
        int size = frame.getWidth();
        assertEquals(2, CollageHelper.numOfBitmaps);
        assertEquals(Color.RED, frame.getPixel(size / 4, size / 2));
        // Light grey marks a hole that has no image yet.
        assertEquals(Color.LTGRAY, frame.getPixel(size * 3 / 4, size / 2));

        // A tap on a margin picks nothing; a tap on the right hole picks its image through the
        // collage gallery.
        float[] point = {size / 2f, size / 2f};
        // Turns frame-bitmap coordinates into view coordinates through the view's image matrix, so
        // the tap lands on that pixel whatever scaling the view applies.
        collage.view.getImageMatrix().mapPoints(point);
        // A down and an up at the same point, with no moves between, make a tap.
        drag(collage.view, point[0], point[1], point[0], point[1]);
        // The centre of the frame lies in a margin between holes, so no activity may start.
        assertNull(shadowOf(collage).getNextStartedActivity());
        point = new float[]{size * 3 / 4f, size / 2f};
        collage.view.getImageMatrix().mapPoints(point);
        drag(collage.view, point[0], point[1], point[0], point[1]);
        Intent pick = shadowOf(collage).getNextStartedActivity();
        assertEquals(CollageGallery.class.getName(), pick.getComponent().getClassName());
        assertEquals(Action.ACTION_PICK, pick.getAction());
        NewMainActivity gallery = Robolectric.buildActivity(CollageGallery.class, pick).setup().get();
        // A calling activity puts the gallery in result mode, so a tap returns the pick instead of
        // opening an editor.
        shadowOf(gallery).setCallingActivity(new ComponentName(collage, CollageEditorActivity.class));
        tap(gallery, 1);
        // Hands the gallery's result intent to the editor under the same intent that started the
        // pick.
        shadowOf(collage).receiveResult(pick, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());

        frame = collage.collage;
        screenshot(collage, "collage");
        assertEquals(Color.RED, frame.getPixel(size / 4, size / 2));
        assertEquals(Color.GREEN, frame.getPixel(size * 3 / 4, size / 2));
        // The margins stay unfilled.
        assertEquals(Color.TRANSPARENT, frame.getPixel(2, 2));
        // The corner, centre and opposite corner all fall in margins.
        assertEquals(Color.TRANSPARENT, frame.getPixel(size / 2, size / 2));
        assertEquals(Color.TRANSPARENT, frame.getPixel(size - 3, size - 3));
    }
}
