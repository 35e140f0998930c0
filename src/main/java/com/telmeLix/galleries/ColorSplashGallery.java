/*
 * Gallery for the color-splash editor that hides the info text, removes the grid padding and opens
 * ColorSplashActivity through the base jobDone.
 */
package com.telmeLix.galleries;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telmeLix.ColorSplashActivity;
import com.telmeLix.R;

public class ColorSplashGallery extends NewMainActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.infoTextView).setVisibility(View.GONE);
        gridGallery.setPadding(0, 0, 0, 0);
    }

    @Override
    protected void jobDone() {
        intent = new Intent(this, ColorSplashActivity.class);
        super.jobDone();
    }

    /**
     * An empty override, so selecting an item does not run the base class's selection handling.
     */
    @Override
    public void itemSelected(Object path) {
    }

    @Override
    public void itemDeselected(Object path) {
        super.itemDeselected(path);
    }

}
