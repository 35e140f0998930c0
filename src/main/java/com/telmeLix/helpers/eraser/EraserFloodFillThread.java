package com.telmeLix.helpers.eraser;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

public class EraserFloodFillThread extends Thread {

	/**
	 * This is the floodfill thread used by the eraser to erase colors from the image.
	 * There are two constructors for this class.
	 * This constructor fills the given point right away, in the calling thread.
	 * If the thread is run afterwards, the callback is executed only when drawOnBitmap is true.
	 * The second constructor fills all the given points when the thread runs, and then always executes the callback.
	 * @param callback
	 * @param bitmap
	 * @param point
	 * @param colorToReplace
	 * @param newColor
	 * @param drawOnBitmap
	 */
	public EraserFloodFillThread(Runnable callback, Bitmap bitmap, Bitmap result, Point point, int colorToReplace, int newColor, int[] whatArray, boolean drawOnBitmap){
		
		mBitmap = bitmap;
		this.result = result;
		mPoints = new ArrayList<Point>();
		mPoints.add(point);
		mTargetColor = colorToReplace;
		mNewColor = new ArrayList<Integer>();
		mNewColor.add(newColor);
		mCallback = callback;
		this.drawOnBitmap = drawOnBitmap;
		this.whatArray = whatArray;
		// This fill runs now, on the calling thread, with tolerance 20; a later run() fills the
		// same point again with tolerance 60.
		EraserQueueLinearFloodFiller filler = new EraserQueueLinearFloodFiller(mBitmap,result,  mTargetColor, mNewColor.get(0), whatArray);
		filler.setTolerance(20);
		filler.floodFill(mPoints.get(0).x, mPoints.get(0).y);
		
	}
	
	public EraserFloodFillThread(Runnable callback, Bitmap bitmap, Bitmap result, ArrayList<Point> points, int colorToReplace, ArrayList<Integer> newColor, int[] whatArray){
		
		mBitmap = bitmap;
		this.result = result;
		mPoints = points;
		mTargetColor = colorToReplace;
		mNewColor = newColor;
		mCallback = callback;
		drawOnBitmap = true;	
		this.whatArray = whatArray;
	}

	@Override
	public void run() {
		for (int i=0 ; i < mPoints.size() ; i++){
			// newColor needs at least as many entries as points.
			EraserQueueLinearFloodFiller filler = new EraserQueueLinearFloodFiller(mBitmap, result, mTargetColor, mNewColor.get(i), whatArray);
			filler.setTolerance(60);
			filler.floodFill(mPoints.get(i).x, mPoints.get(i).y);
		}
		handler.sendEmptyMessage(0);
	}
	
	/**
	 * The Handler is built with the object, so the constructing thread needs a Looper; the
	 * callback runs on that thread after run() ends.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(drawOnBitmap)
				mCallback.run();
		}
	};
	
	Bitmap mBitmap, result;
	ArrayList<Point> mPoints;
	int mTargetColor, whatArray[];
	ArrayList<Integer> mNewColor;
	Runnable mCallback;
	boolean drawOnBitmap;

	
	}
