package com.telmeLix;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telmeLix.helpers.appHelpers.TelmeLix;

/**
 * The free hand editor: the picked images ("all_path") in a square work area, each moved by
 * dragging it. BlenderEditorActivity fills the same work area with its own parts.
 */
public class EditorActivity extends Activity {

    public interface EditorChanges {
        void onCurrentMainTypeChange(int currentTypeChange);

        void onImageChange(Bitmap bitmap);

        void onWhatIsSelectedChanges(int whatIsSelected);
    }

    // The square work area; its LayoutParams hold its size in pixels.
    public static FrameLayout centerContainer;
    public ImageView progressBar;
    public String[] allPath;
    protected EditorChanges listener;
    protected LinearLayout root;

    public void setListener(EditorChanges listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        allPath = getIntent().getStringArrayExtra("all_path");
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout workArea = new FrameLayout(this);
        centerContainer = new FrameLayout(this);
        workArea.addView(centerContainer, new FrameLayout.LayoutParams(UIApplication.WIDTH, UIApplication.WIDTH));
        progressBar = new ImageView(this);
        progressBar.setImageResource(R.drawable.progress);
        progressBar.setVisibility(View.GONE);
        workArea.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.addView(workArea);
        setContentView(root);
        fillWorkArea();
    }

    /**
     * Puts each picked image, fitted to a quarter of the work area, in the work area; the first
     * four start in its four quarters.
     */
    protected void fillWorkArea() {
        int half = UIApplication.WIDTH / 2;
        for (int i = 0; i < allPath.length; i++) {
            ImageView image = new ImageView(this);
            image.setImageBitmap(TelmeLix.decodeBitmap(allPath[i], half, half));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = (i % 2) * half;
            params.topMargin = (i / 2 % 2) * half;
            image.setOnTouchListener(dragListener);
            centerContainer.addView(image, params);
        }
    }

    private final View.OnTouchListener dragListener = new View.OnTouchListener() {
        float offsetX, offsetY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Raw coordinates don't move with the view, so the offset from the finger stays.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                offsetX = v.getX() - event.getRawX();
                offsetY = v.getY() - event.getRawY();
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                v.setX(event.getRawX() + offsetX);
                v.setY(event.getRawY() + offsetY);
            }
            return true;
        }
    };
}
