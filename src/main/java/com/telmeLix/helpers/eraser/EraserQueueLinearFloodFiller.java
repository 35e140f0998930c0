package com.telmeLix.helpers.eraser;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.util.LinkedList;
import java.util.Queue;

public class EraserQueueLinearFloodFiller {
	
	public Bitmap onliFlood;
	int[] arrayForFlood;

	// image to operate on
	protected Bitmap image = null;

	// cached image dimensions
	protected int width = 0;
	protected int height = 0;

	// fill color
	protected int fillColor = 0;

	// target color
	protected int[] startColor = new int[] { 0, 0, 0 };

	// fill options
	protected int[] tolerance = new int[] { 0, 0, 0 };

	// range queue
	protected Queue<FloodFillRange> ranges;

	boolean antiAlias = false;

	public EraserQueueLinearFloodFiller(Bitmap image) {
		copyImage(image);
	}

	public EraserQueueLinearFloodFiller(Bitmap image, Bitmap onliFlood, int targetColor, int fillColor, int[] whatArray) {
		useImage(image);
		this.onliFlood = onliFlood;
		setFillColor(fillColor);
		setTargetColor(targetColor);
		arrayForFlood = whatArray;
	}

	public void setTargetColor(int color) {
		startColor[0] = Color.red(color);
		startColor[1] = Color.green(color);
		startColor[2] = Color.blue(color);
	}

	public int getFillColor() {
		return fillColor;
	}

	public void setFillColor(int value) {
		fillColor = value;
	}

	public int[] getTolerance() {
		return tolerance;
	}

	public void setTolerance(int[] value) {
		tolerance = value;
	}

	public void setTolerance(int value) {
		tolerance = new int[] { value, value, value };
	}

	public Bitmap getImage() {
		return image;
	}

	/**
	 * Copies the image to fill
	 * 
	 * @param image
	 */
	public void copyImage(Bitmap image) {
		width = EraserController.floodWidth;
		height = EraserController.floodHeight;
		this.image = Bitmap.createBitmap(width, height,
				Bitmap.Config.RGB_565);
		(new Canvas(this.image)).drawBitmap(image, 0, 0, null);
	}

	/**
	 * @return the onliFlood
	 */
	public Bitmap getOnliFlood() {
		return onliFlood;
	}

	/**
	 * @param onliFlood
	 *            the onliFlood to set
	 */
	public void setOnliFlood(Bitmap onliFlood) {
		this.onliFlood = onliFlood;
	}

	/**
	 * Uses the existing image to fill
	 * 
	 * @param image
	 */
	public void useImage(Bitmap image) {
		// Width and height come from EraserController.floodWidth and floodHeight, not from the
		// bitmap, so set those before creating a filler.
		width = EraserController.floodWidth;
		height = EraserController.floodHeight;
		this.image = image;
	}

	/**
	 * Prepares this image filler to fill. Always run this before filling the
	 * image.
	 */
	protected void prepare() {
		ranges = new LinkedList<FloodFillRange>();
	}

	/**
	 * Flood fills the image
	 * 
	 * @param x
	 * @param y
	 */
	public void floodFill(int x, int y) {
		prepare();

		// The start pixel is filled without CheckPixel or its visited flag, so it is filled even
		// when its color does not match.
		LinearFill(x, y);

		while (ranges.size() > 0) {
			FloodFillRange range = ranges.remove();

			int upY = range.Y - 1;
			int downY = range.Y + 1;
			// For a range on row 0 the up offset is negative, but it is only read when range.Y >
			// 0.
			int upPixelOffset = (width * (range.Y - 1)) + range.startX;
			int downPixelOffset = (width * (range.Y + 1)) + range.startX;

			for (int i = range.startX; i <= range.endX; i++) {
				// Start fill upwards
				if (range.Y > 0) {
					if (!EraserController.pixelsChecked[upPixelOffset]
							&& CheckPixel(upPixelOffset)) {
						LinearFill(i, upY);
					}
				}

				// Start fill downwards
				if (range.Y < (height - 1)) {
					if (!EraserController.pixelsChecked[downPixelOffset]
							&& CheckPixel(downPixelOffset)) {
						LinearFill(i, downY);
					}
				}

				downPixelOffset++;
				upPixelOffset++;
			}
		}
		// Copies the whole buffer, so arrayForFlood needs width * height entries and onliFlood
		// must be mutable and at least that size.
		onliFlood.setPixels(arrayForFlood, 0, width, 0, 0, width, height);

	}

	/**
	 * Finds the furthermost left and right boundaries of the fill area on a
	 * given y coordinate, starting from a given x coordinate, filling as it
	 * goes, and adds the found range to the ranges queue.
	 * 
	 * @param x
	 *            The x coordinate to start from.
	 * @param y
	 *            The y coordinate to check at.
	 */
	protected void LinearFill(int x, int y) {
		// linear fill to the left
		int lFillLoc = x;
		int pxIdy = (width * y) + x;

		while (true) {
			arrayForFlood[pxIdy] = fillColor;
			EraserController.pixelsChecked[pxIdy] = true;
			lFillLoc--;
			pxIdy--;

			// exit loop if we're at edge of bitmap, if we've already checked
			// pixel OR if the color is NOT in boundaries
			if (lFillLoc < 0 || (EraserController.pixelsChecked[pxIdy])
					|| !CheckPixel(pxIdy)) {
				break;
			}
		}

		// The first non-matching pixel left of the run is marked as checked, so later ranges test
		// it only once.
		if (lFillLoc >= 0 && EraserController.pixelsChecked.length > pxIdy) {
			if (EraserController.pixelsChecked[pxIdy] == false) {
				doAntiAlias(pxIdy);
			}
		}

		// Steps back onto the leftmost filled pixel.
		lFillLoc++;

		// linear fill to the right
		pxIdy = (width * y) + x;

		while (true) {

			arrayForFlood[pxIdy] = fillColor;
			EraserController.pixelsChecked[pxIdy] = true;
			x++;
			pxIdy++;

			// exit loop if we're at edge of bitmap, if we've already checked
			// pixel OR if the color is NOT in boundaries
			if (x >= width || (EraserController.pixelsChecked[pxIdy])
					|| !CheckPixel(pxIdy)) {
				break;
			}
		}

		if (x < width && EraserController.pixelsChecked.length > pxIdy) {
			if (EraserController.pixelsChecked[pxIdy] == false) {
				doAntiAlias(pxIdy);
			}
		}

		// x ends on the last filled pixel, so the range is inclusive at both ends.
		x--;

		// add range to queue
		FloodFillRange r = new FloodFillRange(lFillLoc, x, y);

		ranges.offer(r);
	}

	/**
	 * Marks a border pixel as checked; with anti-aliasing on, it also gets the
	 * original pixel's color at half alpha.
	 */
	protected void doAntiAlias(int pxIdy) {
		if (antiAlias) {
			int curpixel = Color.argb(127, EraserController.pixels[pxIdy] >>> 16 & 0xFF,
					EraserController.pixels[pxIdy] >>> 8 & 0xFF,
					EraserController.pixels[pxIdy] & 0xFF);
			arrayForFlood[pxIdy] = curpixel;
		}
		EraserController.pixelsChecked[pxIdy] = true;
	}

	/**
	 * Checks for pixel to see if it's OK to be filled
	 */
	protected boolean CheckPixel(int pxIdy) {
		// Colors come from EraserController.pixels, not from the image field, and alpha is
		// ignored.
		int iRed = (EraserController.pixels[pxIdy] >>> 16 & 0xFF);
		int iGreen = (EraserController.pixels[pxIdy] >>> 8 & 0xFF);
		int iBlue = (EraserController.pixels[pxIdy] & 0xFF);

		// The bounds are strict: with target red 100 and tolerance 20, red 81 to 119 passes. A
		// tolerance of 0 accepts nothing.
		if (iRed > startColor[0] - tolerance[0]
				&& iRed < startColor[0] + tolerance[0]
				&& iGreen > startColor[1] - tolerance[1]
				&& iGreen < startColor[1] + tolerance[1]
				&& iBlue > startColor[2] - tolerance[2]
				&& iBlue < startColor[2] + tolerance[2]) {
			return true;
		} else {
			return false;
		}

	}

	protected class FloodFillRange {
		public int startX;
		public int endX;
		public int Y;

		public FloodFillRange(int startX, int endX, int y) {
			this.startX = startX;
			this.endX = endX;
			this.Y = y;
		}
	}
}
