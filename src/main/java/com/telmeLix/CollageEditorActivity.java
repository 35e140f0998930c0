/*
 * Scales each hole mask to a square as wide as the screen and asks CollageController for that
 * hole's border, so every border is in collage-bitmap pixels. The first hole starts with the first
 * path from the launching intent. Lifting a finger inside a hole records its index and opens
 * CollageGallery for one pick. The first returned path fills that hole, and drawCollage repaints
 * the whole square.
 */
package com.telmeLix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.telmeLix.customGallery.Action;
import com.telmeLix.galleries.CollageGallery;
import com.telmeLix.helpers.appHelpers.TelmeLix;
import com.telmeLix.helpers.collage.CollageController;
import com.telmeLix.helpers.collage.CollageHelper;
import com.telmeLix.models.CollageFrame;

import java.util.ArrayList;

/**
 * The collage: a square frame whose holes hold the picked images; a tap on a hole picks its image.
 */
public class CollageEditorActivity extends Activity {

    // One mask per hole, opaque where the hole is.
    static final int[] HOLE_MASKS = {R.drawable.collage_hole_1, R.drawable.collage_hole_2};

    /**
     * The index of each frame matches its mask in HOLE_MASKS and is the value stored in
     * pickedHole.
     */
    final ArrayList<CollageFrame> frames = new ArrayList<CollageFrame>();
    Bitmap collage;
    ImageView view;
    private int pickedHole;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int size = UIApplication.WIDTH;
        CollageController controller = new CollageController(this);
        for (int mask : HOLE_MASKS) {
            // Scaling every mask to size x size puts the borders in the same coordinates as the
            // collage bitmap.
            Bitmap hole = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), mask), size, size, true);
            frames.add(new CollageFrame(controller.getMaskBorder(hole)));
        }
        CollageHelper.numOfBitmaps = frames.size();
        frames.get(0).path = getIntent().getStringArrayExtra("all_path")[0];
        collage = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

        view = new ImageView(this);
        view.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                // The touch is mapped into collage-bitmap pixels so it can be compared with the
                // borders.
                float[] point = TelmeLix.toBitmapPoint(view, event);
                for (int i = 0; i < frames.size(); i++) {
                    if (frames.get(i).border.contains((int) point[0], (int) point[1])) {
                        pickedHole = i;
                        startActivityForResult(new Intent(this, CollageGallery.class).setAction(Action.ACTION_PICK), 0);
                    }
                }
            }
            return true;
        });
        setContentView(view);
        drawCollage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            // pickedHole still holds the index set by the tap that opened the gallery.
            frames.get(pickedHole).path = data.getStringArrayExtra("all_path")[0];
            drawCollage();
        }
    }

    /**
     * Draws each hole's image scaled to cover the hole and cut to it; an empty hole is grey.
     */
    private void drawCollage() {
        // Cleared first so images from an earlier draw don't remain where a hole now holds
        // something else.
        collage.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(collage);
        Paint empty = new Paint();
        empty.setColor(Color.LTGRAY);
        for (CollageFrame frame : frames) {
            Rect hole = frame.border;
            Bitmap image = frame.path == null ? null : TelmeLix.decodeBitmap(frame.path, collage.getWidth(), collage.getHeight());
            if (image == null) {
                canvas.drawRect(hole, empty);
                continue;
            }
            // The larger ratio makes the image cover the hole, and the centred source rectangle
            // crops the overflow. For a 400x200 hole and an 800x800 image, the ratios are 0.5 and
            // 0.25, so scale is 0.5. The cut is 800x400, with left 0 and top 200, so source
            // (0,200,800,600) fills the hole.
            float scale = Math.max(hole.width() / (float) image.getWidth(), hole.height() / (float) image.getHeight());
            int cutWidth = (int) (hole.width() / scale), cutHeight = (int) (hole.height() / scale);
            int left = (image.getWidth() - cutWidth) / 2, top = (image.getHeight() - cutHeight) / 2;
            canvas.drawBitmap(image, new Rect(left, top, left + cutWidth, top + cutHeight), hole, null);
        }
        view.setImageBitmap(collage);
    }
}
