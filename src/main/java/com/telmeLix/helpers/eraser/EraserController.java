package com.telmeLix.helpers.eraser;

import android.graphics.Bitmap;

public class EraserController {
	
	public static int[] pixels;
	public static int[] pixels2;
	/**
	 * Visited flags for the flood filler, indexed y * floodWidth + x. The filler only sets them,
	 * so a new fill needs a fresh or cleared array.
	 */
	public static boolean[] pixelsChecked;
	
	//Vars of Eraser choise
	public static final int FIRST = 0, SECOND = 1;
	public static final int BGD_COLOR = 0, BGD_PATTERN = 1, NO_BGD=2, IMAGE=3;
	public static int CURRENT_SELECTED;
	
	public static int CURRENT_BGD_SELECTED = BGD_COLOR;
	public static int CURRENT_BACKGROUND;
	public static boolean CLICKED_ON_EDIT = false;
	public static boolean BACK_FROM_EDIT = false;
	public static int CURRENT_ERASER_TEXTURE = FIRST;
	
	//Vars for Int array for flood Fill
	public static int floodWidth, floodHeight;
	public Bitmap erasedImage;
	
	// singleton: get instance
	private static EraserController myInstance;
		
	public static EraserController getMyInstance() {
		// Created on the first call, without synchronization.
		if (myInstance == null) {
			myInstance = new EraserController();
		}
		return myInstance;
	}
		
	// make sure only one instance is available!
	private EraserController(){}
	
}
