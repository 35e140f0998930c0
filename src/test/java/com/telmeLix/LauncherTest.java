/*
 * Walks the launcher's seven buttons in order and checks each label, the gallery class its click
 * starts and the pick mode in the intent's action. Only the blender and free hand buttons ask for
 * multiple picks. Button positions match TestSupport's gallery constants.
 */
package com.telmeLix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import com.telmeLix.customGallery.Action;
import com.telmeLix.galleries.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void eachButtonOpensItsGalleryWithItsPickMode() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.screenshot(main, "launcher");
        ViewGroup buttons = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        String[] galleries = {"BgdEraserGallery", "BlenderGallery", "CollageGallery", "ColorSplashGallery",
                "FaceSwapGallery", "FreeHandGallery", "MirrorGallery"};
        String[] labels = {"Background eraser", "Blender", "Collage", "Color splash", "Face swap", "Free hand",
                "Mirror"};
        assertEquals(7, buttons.getChildCount());
        for (int i = 0; i < 7; i++) {
            Button button = (Button) buttons.getChildAt(i);
            assertEquals(labels[i], button.getText().toString());
            button.performClick();
            // Each call takes the next started intent off the queue, so every pass sees only its
            // own button's intent.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals("com.telmeLix.galleries." + galleries[i], intent.getComponent().getClassName());
            boolean multiple = i == TestSupport.BLENDER || i == TestSupport.FREE_HAND;
            assertEquals(multiple ? Action.ACTION_MULTIPLE_PICK : Action.ACTION_PICK, intent.getAction());
        }
    }
}
