package com.telmeLix.models;

import android.graphics.Rect;

/**
 * One hole of a collage frame and the path of the image in it (null while it is empty).
 */
public class CollageFrame {
	public Rect border;
	public String path;

	public CollageFrame(Rect border) {
		this.border = border;
	}
}
