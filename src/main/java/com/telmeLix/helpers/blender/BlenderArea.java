/*
 * Holds a stack of decoded images and draws only the top one, centred in the view. Without a final
 * mask the image is drawn straight to the canvas. With one, the image goes into an offscreen layer
 * and the mask is composited over it with DST_IN, so only the parts under opaque mask pixels
 * remain. clearWorkArea recycles every bitmap and drops the mask, while removeAllImages only
 * empties the list and redraws.
 */
package com.telmeLix.helpers.blender;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

import com.telmeLix.helpers.appHelpers.TelmeLix;

import java.util.ArrayList;

/**
 * One layer of the blender: draws its last image, and with a final mask only where that mask is
 * opaque.
 */
public class BlenderArea extends View {

	/**
	 * Pairs a path with its decoded bitmap; onDraw skips an entry whose bitmap is null or
	 * recycled.
	 */
	public static class Img {
		public String path;
		public Bitmap bitmap;
	}

	/**
	 * Only the last entry is drawn; earlier ones stay in the list until cleared.
	 */
	public ArrayList<Img> images = new ArrayList<Img>();
	private Bitmap finalMask;
	private final Paint maskPaint = new Paint();

	public BlenderArea(Context context) {
		super(context);
		// DST_IN keeps the destination scaled by the source alpha, so drawing the mask after the
		// image cuts the image down to the mask.
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
	}

	public Img getLastImage() {
		return images.isEmpty() ? null : images.get(images.size() - 1);
	}

	/**
	 * Decodes the file fitted to the area, times scale, and adds it on top under the given path.
	 */
	public void addImage(String file, int scale, String path) {
		Img img = new Img();
		img.path = path;
		// Needs layout params already set on the view. With 300 by 300 params and scale 2, the
		// requested size is 600 by 600.
		img.bitmap = TelmeLix.decodeBitmap(file, getLayoutParams().width * scale, getLayoutParams().height * scale);
		images.add(img);
		invalidate();
	}

	public void removeAllImages() {
		images.clear();
		invalidate();
	}

	public void clearWorkArea() {
		for (Img img : images) {
			if (img.bitmap != null) {
				img.bitmap.recycle();
			}
		}
		images.clear();
		// No invalidate here: the next draw finds the list empty and draws nothing.
		finalMask = null;
	}

	public void setFinalMask(Bitmap finalMask) {
		this.finalMask = finalMask;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Img img = getLastImage();
		if (img == null || img.bitmap == null || img.bitmap.isRecycled()) {
			return;
		}
		// With a 300-wide view and a 600-wide bitmap, left is -150, so the bitmap overhangs
		// equally on both sides.
		float left = (getWidth() - img.bitmap.getWidth()) / 2f;
		float top = (getHeight() - img.bitmap.getHeight()) / 2f;
		if (finalMask == null) {
			canvas.drawBitmap(img.bitmap, left, top, null);
			return;
		}
		// The layer keeps DST_IN from cutting into whatever is under this view; the mask is drawn
		// at 0,0 unscaled, so it lines up with the view rather than the image.
		int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
		canvas.drawBitmap(img.bitmap, left, top, null);
		canvas.drawBitmap(finalMask, 0, 0, maskPaint);
		canvas.restoreToCount(layer);
	}
}
