/*
 * Gallery for the blender editor, which shows the OK button only while at least two images are
 * selected. Until then the info text stays visible. jobDone targets BlenderEditorActivity and then
 * defers to the base class.
 */
package com.telmeLix.galleries;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telmeLix.BlenderEditorActivity;
import com.telmeLix.R;

public class BlenderGallery extends NewMainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.infoTextView).setVisibility(View.VISIBLE);
    }

    @Override
    protected void jobDone() {
        intent = new Intent(this, BlenderEditorActivity.class);
        super.jobDone();
    }

    @Override
    public void itemSelected(Object path) {
        super.itemSelected(path);
        // The OK button appears once the selection reaches two images, and the info text is hidden
        // at the same moment.
        if (gridGallery.getSelectedImages().size() >= 2) {
            btnGalleryOk.setVisibility(View.VISIBLE);
            findViewById(R.id.infoTextView).setVisibility(View.GONE);
        }
    }

    @Override
    public void itemDeselected(Object path) {
        super.itemDeselected(path);
        // Any deselection hides OK and shows the info text again, even when two or more images are
        // still selected.
        btnGalleryOk.setVisibility(View.INVISIBLE);
        findViewById(R.id.infoTextView).setVisibility(View.VISIBLE);
    }

}
