/*
 * Gallery screen for background erasing that hides the info text and the grid padding. When the
 * job is done, it copies the selected paths into an array, stores them and this activity on
 * TelmeLix, and puts them in an EraseBackgroundActivity intent. It sets that intent as the result
 * and starts it only if isStartNewActivity says so. Every resume clears the selection.
 */
package com.telmeLix.galleries;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telmeLix.EraseBackgroundActivity;
import com.telmeLix.R;
import com.telmeLix.helpers.appHelpers.TelmeLix;

import java.util.ArrayList;

public class BgdEraserGallery extends NewMainActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.infoTextView).setVisibility(View.GONE);
        gridGallery.setPadding(0, 0, 0, 0);
    }

    @Override
    protected void jobDone() {
        TelmeLix.getInstance().mBgdEraserGallery = this;
        intent = new Intent(this, EraseBackgroundActivity.class);
        ArrayList<String> selectedImages = gridGallery.getSelectedImages();
        // Copies the selection list into an array. An empty selection gives a zero-length array.
        String[] all_path = new String[selectedImages.size()];
        for (int i = 0; i < all_path.length; i++) {
            all_path[i] = selectedImages.get(i);
        }
        TelmeLix.allPaths = all_path;
        intent.putExtra("all_path", all_path);
        setResult(RESULT_OK, intent);
        // The result is set in either case; only starting the editor depends on this check.
        if (isStartNewActivity())
            startActivity(intent);

    }

    @Override
    public void itemDeselected(Object path) {
        super.itemDeselected(path);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including returning from the editor, so each pick starts with
        // nothing selected.
        gridGallery.deselectAll();
    }

}
