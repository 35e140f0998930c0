/*
 * Gallery for the collage editor that hides the info text and sends the selection to
 * CollageEditorActivity through the base jobDone.
 */
package com.telmeLix.galleries;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telmeLix.CollageEditorActivity;
import com.telmeLix.R;

public class CollageGallery extends NewMainActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.infoTextView).setVisibility(View.GONE);

    }

    @Override
    protected void jobDone() {
        intent = new Intent(this, CollageEditorActivity.class);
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
