/*
 * Builds two square BlenderAreas stacked in the base editor's work area and hands both to a
 * BlenderController, which the swap and mask buttons then drive. Below the work area a horizontal
 * strip holds a swap button and one numbered button per mask. onStart restores the current mask
 * name from preferences before the controller loads images, and onStop passes the stop to the
 * controller before the activity stops.
 */
package com.telmeLix;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.telmeLix.helpers.PreferencesManager;
import com.telmeLix.helpers.appHelpers.TelmeLix;
import com.telmeLix.helpers.blender.BlenderArea;
import com.telmeLix.helpers.blender.BlenderController;

/**
 * The blender: the second image over the first through a mask, picked from a strip of masks.
 */
public class BlenderEditorActivity extends EditorActivity {

    public static int WHAT_IS_SELECTED, filterPositionFirst, filterPositionSecond;
    public static String PATH_FIRST, PATH_SECOND;

    BlenderController controller;

    @Override
    protected void fillWorkArea() {
        // The work area is square, so its width gives both sides, and both areas get the same size
        // so they lie exactly over each other.
        int size = centerContainer.getLayoutParams().width;
        BlenderArea first = new BlenderArea(this);
        BlenderArea second = new BlenderArea(this);
        centerContainer.addView(first, new FrameLayout.LayoutParams(size, size));
        // The area added last is drawn on top in the FrameLayout, which is why the touch listener
        // goes on the second area.
        centerContainer.addView(second, new FrameLayout.LayoutParams(size, size));
        // The masks are made when the images load.
        controller = new BlenderController(this, null, first, second, this);
        listener.onCurrentMainTypeChange(TelmeLix.BLENDER);
        listener.onWhatIsSelectedChanges(TelmeLix.BLENDER_SELECT_BLENDER);
        second.setOnTouchListener(controller.onClickListener);

        LinearLayout strip = new LinearLayout(this);
        Button swap = new Button(this);
        swap.setText(R.string.swap);
        swap.setOnClickListener(v -> controller.changeImages());
        strip.addView(swap);
        // The mask count is parsed from a string resource; for example "4" gives buttons 1 to 4
        // for mask types 0 to 3.
        for (int i = 0; i < Integer.parseInt(getString(R.string.numOfBlenders)); i++) {
            int type = i;
            Button mask = new Button(this);
            mask.setText(String.valueOf(i + 1));
            mask.setOnClickListener(v -> {
                // The old name is saved before it is overwritten; for type 2 the current name
                // becomes "blender_3".
                TelmeLix.PREVIOUS_BLENDER = TelmeLix.CURRENT_BLENDER;
                TelmeLix.CURRENT_BLENDER = "blender_" + (type + 1);
                controller.changeBlenderMask(type);
            });
            strip.addView(mask);
        }
        HorizontalScrollView scroll = new HorizontalScrollView(this);
        scroll.addView(strip);
        root.addView(scroll);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read before loadImages so the controller loads with the saved mask, falling back to
        // "blender_1" when "Blenderkey" has no value.
        TelmeLix.CURRENT_BLENDER = PreferencesManager.getInstance(this).getStringValue("Blenderkey", "blender_1");
        controller.loadImages();
    }

    @Override
    protected void onStop() {
        // The controller is stopped before the activity's own onStop runs.
        controller.onStop();
        super.onStop();
    }
}
