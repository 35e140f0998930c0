/*
 * String constants naming the intent actions for picking several images or a single image.
 */
package com.telmeLix.customGallery;

public class Action {

    public static final String ACTION_MULTIPLE_PICK = "luminous.ACTION_MULTIPLE_PICK";

    public static final String ACTION_PICK = "luminous.ACTION_PICK";

}
