package com.telmeLix.helpers.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.telmeLix.models.CollageFrame;

import java.util.ArrayList;

public class CollageController {
	
	public static ArrayList<Rect> borders;
	
	Context mContext;
	
	public CollageController(Context context) {
		this.mContext = context;
		// borders is static, so each new controller empties the list shared by all of them.
		borders = new ArrayList<Rect>();
	}
	
	/**
	 * Always returns null.
	 * @param numberOfFrames is the number of frames on the layout
	 * @return null
	 */
	private ArrayList<CollageFrame> getAllFramesForCollage(int numberOfFrames) {
		return null;
		
	}
	
	/**
	 * 
	 * @param bm bitmap to get border for
	 * @return border of the opaque area of the mask
	 */
	public Rect getMaskBorder(Bitmap bm) {
		int imgWidth = bm.getWidth();
		int imgHeight = bm.getHeight();
		int i, j;
		boolean rowAlphaZeroFlag, frontFlag, prevRowAlphaZeroFlag;
		int[] finalData = new int[4];
		int minJ, maxJ;

		int[] pixels = new int[imgWidth * imgHeight];
		bm.getPixels(pixels,0,bm.getWidth(),0, 0, bm.getWidth(), bm.getHeight());

		// minJ starts past the largest index and maxJ at 0, so the first opaque pixel sets both.
		minJ = imgWidth;
		maxJ = 0;
		frontFlag = true;
		prevRowAlphaZeroFlag = true;

		// Runs over the all the pixels of the image.
		for(i = 0; i < imgHeight; i++) {
			rowAlphaZeroFlag = true;
			for(j = 0; j < imgWidth; j++) {
				// The current pixel is on.
				if (Color.alpha(pixels[imgWidth*i+j]) > 127) {
					// Handles the first opaque row.
					if (frontFlag) {
						finalData[2] = i;
						frontFlag = false;
					}
					// Tracks the smallest opaque index.
					if (j < minJ) {
						minJ = j;
					}
					// Tracks the largest opaque index.
					if (j > maxJ) {
						maxJ = j;
					}

					rowAlphaZeroFlag = false;
				}
			}
			// An empty row after the opaque area was reached: store the bounds found so far.
			if (rowAlphaZeroFlag && !frontFlag) {
				finalData[0] = minJ;
				// Bottom is the first empty line after an opaque one, so it is exclusive. With
				// lines 2 to 4 opaque and line 5 empty, top is 2 and bottom is 5.
				if (!prevRowAlphaZeroFlag) {
					finalData[1] = i;
				}
				finalData[3] = maxJ + 1;
			}
			prevRowAlphaZeroFlag = rowAlphaZeroFlag;
		}
		// An opaque area that reaches the last line ends at the bitmap's edge.
		if (!prevRowAlphaZeroFlag) {
			finalData[0] = minJ;
			finalData[1] = imgHeight;
			finalData[3] = maxJ + 1;
		}

		// A fully transparent mask gives (0, 0, 0, 0).
		return new Rect(finalData[0], finalData[2], finalData[3], finalData[1]);
	}
	
	
}
