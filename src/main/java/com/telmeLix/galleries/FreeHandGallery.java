/*
 * Gallery for the freehand editor. Selecting an image shows the OK button, and jobDone opens
 * EditorActivity through the base class.
 */
package com.telmeLix.galleries;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telmeLix.EditorActivity;
import com.telmeLix.R;

public class FreeHandGallery extends NewMainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.infoTextView).setVisibility(View.GONE);
    }

    @Override
    protected void jobDone() {
        intent = new Intent(this, EditorActivity.class);
        super.jobDone();

    }

    @Override
    public void itemSelected(Object path) {
        // The base handling runs first, and then OK is made visible after each selection.
        super.itemSelected(path);
        btnGalleryOk.setVisibility(View.VISIBLE);
    }

    @Override
    public void itemDeselected(Object path) {
        // The base deselection handling runs only when nothing remains selected.
        if (gridGallery.getSelectedImages().size() == 0) {
            super.itemDeselected(path);
        }
    }


}
