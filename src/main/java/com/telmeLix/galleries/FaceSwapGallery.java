/*
 * Gallery for face swapping that hides the info text and removes the grid padding. It opens
 * SelectFacesActivity through the base jobDone, at most once per activity instance.
 */
package com.telmeLix.galleries;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telmeLix.R;
import com.telmeLix.SelectFacesActivity;

public class FaceSwapGallery extends NewMainActivity {

    /**
     * Cleared on the first jobDone and never set again, so later calls, even after returning to
     * this screen, do nothing.
     */
    boolean click = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.infoTextView).setVisibility(View.GONE);
        gridGallery.setPadding(0, 0, 0, 0);

    }

    @Override
    protected void jobDone() {
        if (click) {
            click = false;
            intent = new Intent(this, SelectFacesActivity.class);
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
