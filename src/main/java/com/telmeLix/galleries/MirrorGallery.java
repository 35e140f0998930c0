/*
 * Gallery for the mirror editor that hides the info text and removes the grid padding. It opens
 * MirrorEditorActivity through the base jobDone only once.
 */
package com.telmeLix.galleries;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telmeLix.MirrorEditorActivity;
import com.telmeLix.R;

public class MirrorGallery extends NewMainActivity {

    /**
     * Set on the first jobDone and never cleared, so the editor is launched at most once per
     * instance of this activity.
     */
    boolean isJobDone = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.infoTextView).setVisibility(View.GONE);
        gridGallery.setPadding(0, 0, 0, 0);

    }

    @Override
    protected void jobDone() {

        if (!isJobDone) {
            isJobDone = true;
            intent = new Intent(this, MirrorEditorActivity.class);
            super.jobDone();
        }
    }


    @Override
    public void itemSelected(Object path) {
    }

    @Override
    public void itemDeselected(Object path) {
        super.itemDeselected(path);
    }


}
