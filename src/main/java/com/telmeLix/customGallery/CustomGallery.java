/*
 * Plain data holder for one gallery image: its path, selection and failure flags, id and
 * timestamp.
 */
package com.telmeLix.customGallery;

public class CustomGallery {
	public String sdcardPath;
	public boolean isSeleted = false;
	public boolean failed = false;
	public int id;
	public long timestamp;
}
