package com.telmeLix.helpers.collage;

import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class CollageHelper {
	
	public static int[] pixels;
	public static boolean[] pixelsChecked;
	
	// number of "holes" where images will be inserted
	public static int numOfBitmaps;
	
	// Flood fill vars
	public static int maskWidth, maskHeight;
	public Point dot;
	
	/**
	 * Recycle the bitmap's including its background.
	 * 
	 * @param view
	 * The view which we want to close
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}

		if (view instanceof ImageView) {
			ImageView image = (ImageView) view;
			// The cast assumes the drawable is a BitmapDrawable; any other type throws
			// ClassCastException.
			BitmapDrawable bitmap = (BitmapDrawable) image.getDrawable();
			if (bitmap != null)
				bitmap.getBitmap().recycle();
			// A recycled bitmap can no longer be drawn, so it is detached from the view at once.
			image.setImageDrawable(null);
			image.setImageResource(0);
		}

		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}

		}
	}
}
