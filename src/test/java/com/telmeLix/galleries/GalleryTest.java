/*
 * Tests the galleries opened from the launcher over three solid images stored as red, green and
 * blue. Single-pick galleries pass on the tapped path, and the blender needs exactly two picks.
 * Free hand needs at least one pick. The file also covers result mode, an empty or undecodable
 * media store, and the storage permission flow. The shared images are rebuilt before each test.
 */
package com.telmeLix.galleries;

import static com.telmeLix.galleries.TestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.telmeLix.helpers.appHelpers.TelmeLix;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    String red, green, blue;

    @Before
    public void images() throws Exception {
        red = solid(Color.RED, "red");
        green = solid(Color.GREEN, "green");
        blue = solid(Color.BLUE, "blue");
        // The provider returns rows in this order with decreasing dates, and the assertions below
        // expect grid position 0 as red, 1 as green and 2 as blue.
        media(red, green, blue);
    }

    @Test
    public void eraserTapOpensTheEraserWithThePath() throws Exception {
        NewMainActivity gallery = gallery(ERASER);
        assertEquals(3, gallery.gridGallery.getCount());
        tap(gallery, 1);
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals("com.telmeLix.EraseBackgroundActivity", intent.getComponent().getClassName());
        assertArrayEquals(new String[]{green}, intent.getStringArrayExtra("all_path"));
        // The tapped path is also kept in TelmeLix.allPaths.
        assertArrayEquals(new String[]{green}, TelmeLix.allPaths);
    }

    @Test
    public void blenderShowsOkOnlyAtTwoPicksAndHandsThemOnInPickOrder() throws Exception {
        NewMainActivity gallery = gallery(BLENDER);
        View hint = gallery.findViewById(com.telmeLix.R.id.infoTextView);
        // One pick, blue: OK stays hidden and the hint shows.
        tap(gallery, 2);
        assertEquals(View.INVISIBLE, gallery.btnGalleryOk.getVisibility());
        assertEquals(View.VISIBLE, hint.getVisibility());
        // A second pick, red, shows OK and hides the hint.
        tap(gallery, 0);
        assertEquals(View.VISIBLE, gallery.btnGalleryOk.getVisibility());
        assertEquals(View.GONE, hint.getVisibility());
        screenshot(gallery, "blender_gallery");
        // Two more taps on green leave OK hidden and the hint shown again. The paths handed on
        // stay blue then red, in the order they were picked.
        tap(gallery, 1);
        tap(gallery, 1);
        assertEquals(View.INVISIBLE, gallery.btnGalleryOk.getVisibility());
        assertEquals(View.VISIBLE, hint.getVisibility());
        gallery.btnGalleryOk.performClick();
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals("com.telmeLix.BlenderEditorActivity", intent.getComponent().getClassName());
        assertArrayEquals(new String[]{blue, red}, intent.getStringArrayExtra("all_path"));
    }

    @Test
    public void freeHandShowsOkFromOnePickUntilTheLastIsDropped() {
        NewMainActivity gallery = gallery(FREE_HAND);
        // Free hand shows OK from a single pick.
        tap(gallery, 0);
        assertEquals(View.VISIBLE, gallery.btnGalleryOk.getVisibility());
        tap(gallery, 1);
        // A second tap on red drops it, and green alone keeps OK shown; dropping green then hides
        // OK.
        tap(gallery, 0);
        assertEquals(View.VISIBLE, gallery.btnGalleryOk.getVisibility());
        tap(gallery, 1);
        assertEquals(View.INVISIBLE, gallery.btnGalleryOk.getVisibility());
    }

    @Test
    public void singlePickGalleriesOpenTheirEditorsWithTheTappedPath() {
        int[] galleries = {COLLAGE, COLOR_SPLASH, FACE_SWAP, MIRROR};
        String[] editors = {"CollageEditorActivity", "ColorSplashActivity", "SelectFacesActivity",
                "MirrorEditorActivity"};
        for (int i = 0; i < galleries.length; i++) {
            NewMainActivity gallery = gallery(galleries[i]);
            // Blue, at position 2, must reach each editor as its only path.
            tap(gallery, 2);
            Intent intent = shadowOf(gallery).getNextStartedActivity();
            assertEquals("com.telmeLix." + editors[i], intent.getComponent().getClassName());
            assertArrayEquals(new String[]{blue}, intent.getStringArrayExtra("all_path"));
            // A second tap on red: face swap and mirror start nothing more, while collage and
            // colour splash start again with red.
            tap(gallery, 0);
            Intent again = shadowOf(gallery).getNextStartedActivity();
            if (galleries[i] == FACE_SWAP || galleries[i] == MIRROR) {
                assertNull(again);
            } else {
                assertArrayEquals(new String[]{red}, again.getStringArrayExtra("all_path"));
            }
        }
    }

    @Test
    public void galleryStartedForAResultReturnsThePickAndFinishes() {
        NewMainActivity gallery = gallery(COLLAGE);
        // A calling activity puts the gallery in result mode: the tap finishes it with the pick
        // instead of starting an editor.
        shadowOf(gallery).setCallingActivity(new ComponentName(gallery, "com.telmeLix.CollageEditorActivity"));
        tap(gallery, 1);
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertArrayEquals(new String[]{green}, shadowOf(gallery).getResultIntent().getStringArrayExtra("all_path"));
    }

    @Test
    public void noImagesGiveAnEmptyGridAndAnUndecodableOneIsMarkedFailed() {
        // No paths leave the media store empty, so the grid has no items.
        media();
        assertEquals(0, gallery(MIRROR).gridGallery.getCount());
        // A path with no file behind it is listed and marked failed, yet a tap still passes it on
        // unchanged.
        media(red + ".missing");
        NewMainActivity gallery = gallery(MIRROR);
        assertTrue(gallery.gridGallery.getItem(0).failed);
        tap(gallery, 0);
        assertArrayEquals(new String[]{red + ".missing"},
                shadowOf(gallery).getNextStartedActivity().getStringArrayExtra("all_path"));
    }

    @Test
    public void galleryAsksForThePermissionAndListsTheImagesWhenGranted() {
        // With the permission denied, the gallery lists nothing and records a request for
        // READ_MEDIA_IMAGES.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        NewMainActivity gallery = gallery(MIRROR);
        assertEquals(0, gallery.gridGallery.getCount());
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                shadowOf(gallery).getLastRequestedPermission().requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // A result of 0 is PERMISSION_GRANTED; after it, all three images are listed.
        gallery.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, new int[]{0});
        assertEquals(3, gallery.gridGallery.getCount());
    }
}
