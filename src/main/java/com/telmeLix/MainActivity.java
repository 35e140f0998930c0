/*
 * Builds a vertical list with one button per gallery class in GALLERIES, each labelled from
 * R.array.galleries at the same index. Each button starts its gallery with a pick action: the
 * blender and free-hand galleries get multiple pick, and the others get single pick.
 */
package com.telmeLix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telmeLix.customGallery.Action;
import com.telmeLix.galleries.BgdEraserGallery;
import com.telmeLix.galleries.BlenderGallery;
import com.telmeLix.galleries.CollageGallery;
import com.telmeLix.galleries.ColorSplashGallery;
import com.telmeLix.galleries.FaceSwapGallery;
import com.telmeLix.galleries.FreeHandGallery;
import com.telmeLix.galleries.MirrorGallery;

/**
 * The launcher: one button per gallery, in the order of R.array.galleries.
 */
public class MainActivity extends Activity {

    /**
     * The order must match the labels in R.array.galleries, which needs at least this many entries
     * or labels[i] throws.
     */
    static final Class<?>[] GALLERIES = {BgdEraserGallery.class, BlenderGallery.class, CollageGallery.class,
            ColorSplashGallery.class, FaceSwapGallery.class, FreeHandGallery.class, MirrorGallery.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.VERTICAL);
        String[] labels = getResources().getStringArray(R.array.galleries);
        for (int i = 0; i < GALLERIES.length; i++) {
            // Blender and free hand take several images, the others one.
            boolean multiple = GALLERIES[i] == BlenderGallery.class || GALLERIES[i] == FreeHandGallery.class;
            // Each intent is built once per button and captured by that button's click lambda.
            Intent intent = new Intent(this, GALLERIES[i])
                    .setAction(multiple ? Action.ACTION_MULTIPLE_PICK : Action.ACTION_PICK);
            Button button = new Button(this);
            button.setText(labels[i]);
            button.setOnClickListener(v -> startActivity(intent));
            buttons.addView(button);
        }
        setContentView(buttons);
    }
}
