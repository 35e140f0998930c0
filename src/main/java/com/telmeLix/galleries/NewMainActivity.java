package com.telmeLix.galleries;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.telmeLix.R;
import com.telmeLix.customGallery.Action;
import com.telmeLix.customGallery.GalleryGridView;

/**
 * The galleries' base: the image grid and its OK button. The intent's action chooses the mode:
 * Action.ACTION_PICK opens the editor on the first tap, Action.ACTION_MULTIPLE_PICK toggles the
 * tapped images until OK.
 */
public class NewMainActivity extends Activity {

    static final String READ_IMAGES = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES
            : Manifest.permission.READ_EXTERNAL_STORAGE;

    // The editor to open; each gallery sets it before super.jobDone().
    protected Intent intent;
    protected GalleryGridView gridGallery;
    protected Button btnGalleryOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery);
        gridGallery = findViewById(R.id.gridGallery);
        btnGalleryOk = findViewById(R.id.btnGalleryOk);
        btnGalleryOk.setOnClickListener(v -> jobDone());
        boolean multiple = Action.ACTION_MULTIPLE_PICK.equals(getIntent().getAction());
        gridGallery.setOnItemClickListener((parent, view, position, id) -> {
            String path = gridGallery.getItem(position).sdcardPath;
            if (multiple) {
                if (gridGallery.toggle(position)) {
                    itemSelected(path);
                } else {
                    itemDeselected(path);
                }
            } else {
                gridGallery.deselectAll();
                gridGallery.toggle(position);
                itemSelected(path);
                jobDone();
            }
        });
        if (checkSelfPermission(READ_IMAGES) == PackageManager.PERMISSION_GRANTED) {
            gridGallery.loadImages();
        } else {
            requestPermissions(new String[]{READ_IMAGES}, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            gridGallery.loadImages();
        }
    }

    /**
     * Shows OK, unless the hint still asks for more images.
     */
    public void itemSelected(Object path) {
        if (findViewById(R.id.infoTextView).getVisibility() != View.VISIBLE) {
            btnGalleryOk.setVisibility(View.VISIBLE);
        }
    }

    public void itemDeselected(Object path) {
        btnGalleryOk.setVisibility(View.INVISIBLE);
    }

    /**
     * Hands the picked paths, in pick order, to the editor as "all_path", or back to the caller
     * when the gallery was started for a result.
     */
    protected void jobDone() {
        intent.putExtra("all_path", gridGallery.getSelectedImages().toArray(new String[0]));
        setResult(RESULT_OK, intent);
        if (isStartNewActivity()) {
            startActivity(intent);
        } else {
            finish();
        }
    }

    protected boolean isStartNewActivity() {
        return getCallingActivity() == null;
    }
}
