/*
 * Builds mask bitmaps in the current background colour for twenty numbered patterns, and clamps
 * pan offsets for them. changeMask is the entry point: it recycles the previous bitmap, stores the
 * pattern index, calls one setMask method to draw the pattern at the given scale, and then sets
 * the pan bounds (minX..maxX, minY..maxY) and the scale bounds. setMatrixTranslation then clamps a
 * requested offset to those bounds, shifts it to line up the bitmap (which is often larger than
 * the view), and writes it into the caller's matrix. Scale decides either the tile size (step) of
 * repeating patterns or the length of a fade gradient. changeMask must run before
 * setMatrixTranslation so the bounds match the active type. onStop releases the bitmap.
 */
package com.telmeLix.helpers.blender;

import static com.telmeLix.helpers.appHelpers.TelmeLix.CURRENT_BACKGROUND;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;

import com.telmeLix.UIApplication;

public class BlenderMasks {

	/**
	 * Scale range for the active type, set by changeMask. The setMask methods set isOverscale when
	 * a scale reaches or passes either bound.
	 */
	public float minScale;
	public float maxScale;

	/**
	 * Set by each setMatrixTranslation call except for type 19, which leaves it unchanged.
	 */
	public boolean isOverscrole = false;
	public boolean isOverscale = false;

	/**
	 * Pattern index stored by changeMask. setMatrixTranslation and setMaskHorVer branch on it.
	 */
	public int blenderType = 0;

	/**
	 * Bitmap size, equal at construction to the *ForStep values. Every pattern except types 0 and
	 * 1 draws nothing unless both are positive.
	 */
	public int width;
	public int height;

	/**
	 * Pan bounds for the active type. Types that move along one axis set only that axis here; the
	 * other axis keeps a value from an earlier type, and setMatrixTranslation does not read it for
	 * those types.
	 */
	public float minX;
	public float maxX;
	public float minY;
	public float maxY;

	/**
	 * Tile size in pixels for repeating patterns, derived from widthForStep (heightForStep for
	 * types 12 and 13) and the clamped scale. lastStep is written only by the romboid pattern.
	 */
	int step;
	int lastStep;

	/**
	 * Number of tiles across and down the oversized bitmap, computed with int division and then
	 * stored as floats.
	 */
	float borderI;
	float borderJ;

	/**
	 * Used only by setMaskHorVer, which replaces it after each draw so that a gradient shader set
	 * in one call does not carry into the next.
	 */
	Paint paint;

	Context mContext;

	/**
	 * Replaced and recycled by every changeMask call, so any reference to an older mask becomes
	 * unusable.
	 */
	public Bitmap mask;
	Canvas canvas;
	/**
	 * Recreated by every setMask method except setMaskHorVer.
	 */
	Paint maskPaint;
	LinearGradient shader;
	RadialGradient radialGradient;
	public float lastScale;

	Path path;

	/**
	 * Fade length in pixels for types 0 to 3, taken from setPomeraj. A value of 0 means a hard
	 * edge.
	 */
	public float pomeraj = 0;

	/**
	 * Sizes the tile step is computed from, while width and height decide the bitmap size and the
	 * tile count.
	 */
	public int widthForStep;
	public int heightForStep;

	/**
	 * Scale last drawn by types 0 to 3. It is reset to 1 when a new type is chosen.
	 */
	public float previousScale = 1;

	float lastX;

	/**
	 * The first setMaskHorVer call with scale -1 gets pomeraj 0, because setPomeraj clamps the
	 * scale to 1, so it draws a solid rectangle. changeMask then recycles that bitmap and draws
	 * type 0 at scale 1, which is solid for the same reason.
	 */
	public BlenderMasks(int widthForStep, int heightForStep, Context context) {

		this.widthForStep = widthForStep;
		this.width = widthForStep;
		this.heightForStep = heightForStep;
		this.height = heightForStep;
		this.mContext = context;

		paint = new Paint();
		paint.setColor(CURRENT_BACKGROUND);
		paint.setAlpha(255);
		lastX = widthForStep;

		this.setMaskHorVer(-1);
		this.lastScale = 1f;
		changeMask(0, this.lastScale);
	}

	/**
	 * Recycles the old mask, draws the pattern for the type at the given scale, then sets the
	 * bounds that setMatrixTranslation uses. A type outside 0..19 is stored but matches no case,
	 * so mask stays null and the bounds keep their previous values.
	 */
	public void changeMask(int type, float scale) {

		// Recycling happens before the new bitmap exists, so mask stays null when the chosen
		// builder skips drawing because width or height is not positive.
		if (mask != null && !mask.isRecycled()) {
			mask.recycle();
			mask = null;
		}

		// -1 keeps the current blender type and only redraws it with the new scale
		if (type != -1) {
			// A new type restarts with no offset and no overscroll. lastScale is overwritten with
			// the given scale at the end in any case.
			blenderType = type;
			previousScale = 1;
			pomeraj = 0;
			this.lastScale = 1;
			isOverscrole = false;
		} else
			type = blenderType;

		// Each case draws first and sets bounds afterwards, so the isOverscale test inside a
		// builder compares against minScale and maxScale of the type that was active before the
		// call.
		switch (type) {
		case 0:
			this.setMaskHorVer(scale);
			minX = 0;
			maxX = width;
			minScale = 1;
			maxScale = 2;
			break;
		case 1:
			this.setMaskHorVer(scale);
			minY = 0;
			maxY = height;
			minScale = 1;
			maxScale = 2;
			break;
		case 2:
			this.setMaskDiagonal(scale);
			// The bitmap is 2*width wide. After setMatrixTranslation subtracts width/2, an x in
			// [-width/2, 3*width/2] becomes a translation in [-width, width]. With width 720, x
			// runs from -360 to 1080.
			minX = -width / 2;
			maxX = 3 * width / 2;
			minScale = 1;
			maxScale = 2;
			break;
		case 3:
			this.setMaskAntiDiagonal(scale);
			minX = -width / 2;
			maxX = 3 * width / 2;
			minScale = 1;
			maxScale = 2;
			break;
		case 4:
			this.setMaskRomboids(scale);
			// The bitmap is 3*width by 3*height. Pans in [-width, width] and [-height, height]
			// become translations in [-2*width, 0] and [-2*height, 0], so the tiles always span
			// the visible width by height area.
			minX = -width;
			maxX = width;
			minY = -height;
			maxY = height;
			minScale = 0.4f;
			maxScale = 2f;
			break;
		case 5:
			this.setMaskChessTable(scale);
			minX = -width;
			maxX = width;
			minY = -height;
			maxY = height;
			minScale = 0.4f;
			maxScale = 2f;
			break;
		case 6:
			this.setMaskTriangles(scale);
			minX = -width;
			maxX = width;
			minY = -height;
			maxY = height;
			minScale = 0.4f;
			maxScale = 2f;
			break;
		case 7:
			// The bitmap is 2*width by 2*height, with the rings centred at (width, height). Pans
			// in [0, width] by [0, height] move that centre from the view's top-left corner to its
			// bottom-right corner.
			this.setMaskCircles(scale);
			minX = 0;
			maxX = width;
			minY = 0;
			maxY = height;
			minScale = 0.4f;
			maxScale = 1.8f;
			break;
		case 8:
			this.setMaskZebraDiagonal(scale);
			minX = -width;
			maxX = width;
			minY = -height;
			maxY = height;
			minScale = 0.4f;
			maxScale = 2f;
			break;
		case 9:
			this.setMaskZebraAntiDiagonal(scale);
			minX = -width;
			maxX = width;
			minY = -height;
			maxY = height;
			minScale = 0.4f;
			maxScale = 2f;
			break;
		case 10:
			this.setMaskLinesHor(scale);
			minX = -width;
			maxX = width;
			minY = -height;
			maxY = height;
			minScale = 0.4f;
			maxScale = 2f;
			break;
		case 11:
			this.setMaskLinesVer(scale);
			minX = -width;
			maxX = width;
			minY = -height;
			maxY = height;
			minScale = 0.4f;
			maxScale = 2f;
			break;
		case 12:
			// The bitmap is 3*width by 2*height, and y in [0, height] gives a vertical shift in
			// [-height, 0].
			this.setMaskRectVert(scale);
			minX = -width;
			maxX = width;
			minY = 0;
			maxY = height;
			minScale = 0.4f;
			maxScale = 2f;
			break;
		case 13:
			this.setMaskRectHor(scale);
			// y starts at height/2, so the vertical shift of the 3*height bitmap covers only
			// [-height/2, 0].
			minX = 0;
			maxX = width;
			minY = height / 2;
			maxY = height;
			minScale = 0.4f;
			maxScale = 2f;
			break;
		case 14:
			// For types 14 to 18 the bitmap is width by height with its shape centred.
			// setMatrixTranslation subtracts half the size, so the shape's centre lands exactly on
			// the clamped (x, y).
			this.setMaskLineVert(scale);
			minX = -width / 2;
			maxX = 3 * width / 2;
			minScale = 0.4f;
			maxScale = 2f;
			break;
		case 15:
			this.setMaskLineHor(scale);
			minY = -height / 2;
			maxY = 3 * height / 2;
			minScale = 0.4f;
			maxScale = 2f;
			break;
		case 16:
			this.setMaskRomb(scale);
			minX = -width / 2;
			maxX = 3 * width / 2;
			minY = -height / 2;
			maxY = 3 * height / 2;
			minScale = 0.4f;
			maxScale = 2f;
			break;
		case 17:
			this.setMaskCircle(scale);
			minX = -width / 2;
			maxX = 3 * width / 2;
			minY = -height / 2;
			maxY = 3 * height / 2;
			minScale = 0.4f;
			maxScale = 2f;
			break;
		case 18:
			this.setMaskSqare(scale);
			minX = -width / 2;
			maxX = 3 * width / 2;
			minY = -height / 2;
			maxY = 3 * height / 2;
			minScale = 0.4f;
			maxScale = 2f;
			break;
		case 19:
			// These bounds are set, but type 19 never pans. The scale range 0.5 to 1.5 is the
			// range that setMaskOpacity maps onto alpha.
			this.setMaskOpacity(scale);
			minX = -width / 2;
			maxX = 3 * width / 2;
			minY = -height / 2;
			maxY = 3 * height / 2;
			minScale = 0.5f;
			maxScale = 1.5f;
			break;
		}

		// Recorded even when the type changed, so lastScale always describes the mask currently
		// held.
		lastScale = scale;
	}

	/**
	 * Clamps the requested offset to the active bounds, shifts it to line up the bitmap, and
	 * writes it into matrix with setTranslate, which replaces any earlier transform in that
	 * matrix. The same matrix object is returned. For a type outside 0..19 it is returned
	 * unchanged.
	 */
	public Matrix setMatrixTranslation(float x, float y, Matrix matrix) {

		switch (blenderType) {
		case 0:
			if (x < minX)
				x = minX;
			else if (x > maxX)
				x = maxX;
			// The mask is width wide and pans from 0 to width, so at x = width it lies entirely
			// past the right edge.
			matrix.setTranslate(x, 0);
			// The test uses <= and >=, so an offset that lands exactly on a bound counts as
			// overscroll, not only one that was clamped.
			isOverscrole = (x <= minX || x >= maxX) ? true : false;
			break;
		case 1:
			if (y < minY)
				y = minY;
			else if (y > maxY)
				y = maxY;
			matrix.setTranslate(0, y);
			isOverscrole = (y <= minY || y >= maxY) ? true : false;
			break;
		case 2:
			if (x < minX)
				x = minX;
			else if (x > maxX)
				x = maxX;
			// Subtracting width/2 lines up the diagonal: with width 720, x = 360 gives translation
			// 0, and the edge then runs from corner to corner of the view.
			matrix.setTranslate(x - width / 2, 0);
			isOverscrole = (x <= minX || x >= maxX) ? true : false;
			break;
		case 3:
			if (x < minX)
				x = minX;
			else if (x > maxX)
				x = maxX;
			matrix.setTranslate(x - width / 2, 0);
			isOverscrole = (x <= minX || x >= maxX) ? true : false;
			break;
		case 4:
			if (x < minX)
				x = minX;
			else if (x > maxX)
				x = maxX;
			if (y < minY)
				y = minY;
			else if (y > maxY)
				y = maxY;
			// Subtracting width and height maps the pan onto [-2*width, 0] and [-2*height, 0]. At
			// x = y = 0 the view shows the middle third of the 3x bitmap.
			matrix.setTranslate(x - width, -height + y);
			isOverscrole = (x <= minX || x >= maxX || y <= minY || y >= maxY) ? true
					: false;
			break;
		case 5:
			if (x < minX)
				x = minX;
			else if (x > maxX)
				x = maxX;
			if (y < minY)
				y = minY;
			else if (y > maxY)
				y = maxY;
			matrix.setTranslate(x - width, -height + y);
			isOverscrole = (x <= minX || x >= maxX || y <= minY || y >= maxY) ? true
					: false;
			break;
		case 6:
			if (x < minX)
				x = minX;
			else if (x > maxX)
				x = maxX;
			if (y < minY)
				y = minY;
			else if (y > maxY)
				y = maxY;
			matrix.setTranslate(x - width, -height + y);
			isOverscrole = (x <= minX || x >= maxX || y <= minY || y >= maxY) ? true
					: false;
			break;

		case 7:
			if (x < minX)
				x = minX;
			else if (x > maxX)
				x = maxX;
			if (y < minY)
				y = minY;
			else if (y > maxY)
				y = maxY;
			// Uses the same shift as the tile cases, but with bounds [0, width] by [0, height]:
			// the ring centre, drawn at (width, height), lands on (x, y).
			matrix.setTranslate(x - width, -height + y);
			isOverscrole = (x <= minX || x >= maxX || y <= minY || y >= maxY) ? true
					: false;
			break;
		case 8:
			if (x < minX)
				x = minX;
			else if (x > maxX)
				x = maxX;
			// Only x moves, and the 3*width stripe bitmap covers the view for any x in [-width,
			// width].
			matrix.setTranslate(x - width, 0);
			isOverscrole = (x <= minX || x >= maxX) ? true : false;
			break;
		case 9:
			if (x < minX)
				x = minX;
			else if (x > maxX)
				x = maxX;
			matrix.setTranslate(x - width, 0);
			isOverscrole = (x <= minX || x >= maxX) ? true : false;
			break;
		case 10:
			if (y < minY)
				y = minY;
			else if (y > maxY)
				y = maxY;
			// Only y moves: y in [-height, height] becomes [-2*height, 0] over the 3*height
			// bitmap.
			matrix.setTranslate(0, -height + y);
			isOverscrole = (y <= minY || y >= maxY) ? true : false;
			break;
		case 11:
			if (x < minX)
				x = minX;
			else if (x > maxX)
				x = maxX;
			matrix.setTranslate(x - width, 0);
			isOverscrole = (x <= minX || x >= maxX) ? true : false;
			break;
		case 12:
			if (x < minX)
				x = minX;
			else if (x > maxX)
				x = maxX;
			if (y < minY)
				y = minY;
			else if (y > maxY)
				y = maxY;
			// With y in [0, height], the vertical shift stays in [-height, 0], inside the 2*height
			// bitmap.
			matrix.setTranslate(x - width, -height + y);
			isOverscrole = (x <= minX || x >= maxX || y <= minY || y >= maxY) ? true
					: false;
			break;
		case 13:
			if (x < minX)
				x = minX;
			else if (x > maxX)
				x = maxX;
			if (y < minY)
				y = minY;
			else if (y > maxY)
				y = maxY;
			// Because minY is height/2, the vertical shift stays in [-height/2, 0].
			matrix.setTranslate(x - width, -height + y);
			isOverscrole = (x <= minX || x >= maxX || y <= minY || y >= maxY) ? true
					: false;
			break;
		case 14:
			if (x < minX)
				x = minX;
			else if (x > maxX)
				x = maxX;
			// Places the centre of the band, at width/2 in the bitmap, at x.
			matrix.setTranslate(x - width / 2, 0);
			isOverscrole = (x <= minX || x >= maxX) ? true : false;
			break;
		case 15:
			if (y < minY)
				y = minY;
			else if (y > maxY)
				y = maxY;
			// Places the centre of the band, at height/2 in the bitmap, at y.
			matrix.setTranslate(0, y - height / 2);
			isOverscrole = (y <= minY || y >= maxY) ? true : false;
			break;
		case 16:
			if (x < minX)
				x = minX;
			else if (x > maxX)
				x = maxX;
			if (y < minY)
				y = minY;
			else if (y > maxY)
				y = maxY;
			// The shape's centre lands on (x, y). For example, width 720 and x = 720 give
			// translation 360, which puts the centre on the right edge.
			matrix.setTranslate(x - width / 2, y - height / 2);
			isOverscrole = (x <= minX || x >= maxX || y <= minY || y >= maxY) ? true
					: false;
			break;
		case 17:
			if (x < minX)
				x = minX;
			else if (x > maxX)
				x = maxX;
			if (y < minY)
				y = minY;
			else if (y > maxY)
				y = maxY;
			matrix.setTranslate(x - width / 2, y - height / 2);
			isOverscrole = (x <= minX || x >= maxX || y <= minY || y >= maxY) ? true
					: false;
			break;
		case 18:
			if (x < minX)
				x = minX;
			else if (x > maxX)
				x = maxX;
			if (y < minY)
				y = minY;
			else if (y > maxY)
				y = maxY;
			matrix.setTranslate(x - width / 2, y - height / 2);
			isOverscrole = (x <= minX || x >= maxX || y <= minY || y >= maxY) ? true
					: false;
			break;
		case 19:
			// The opacity mask covers the whole view and never pans, and isOverscrole is left as
			// it was.
			matrix.setTranslate(0, 0);
			break;

		}

		return matrix;
	}

	// Gradient offset for the given scale, with the scale clamped to [1, 2]
	public float setPomeraj(float scale) {
		// Because of the clamping, scales up to 1 give 0 and scales from 2 upward give width/2.
		// width / 2 is integer division. Example: width 720 and scale 1.5 give 360 * 0.5 = 180
		// pixels.
		if (scale <= 1)
			scale = 1;
		else if (scale >= 2)
			scale = 2;
		// The test uses the clamped value, so with bounds [1, 2] any scale at or beyond them sets
		// isOverscale.
		if (scale <= minScale || scale >= maxScale)
			isOverscale = true;
		return width / 2 * (scale - 1);
	}

	/**
	 * Draws one rectangle in the background colour for types 0 and 1. When scale is not 1, the
	 * leading edge fades in over pomeraj pixels, along x for type 0 and along y for type 1. When
	 * width or height is zero, that side of the bitmap falls back to half of UIApplication.WIDTH
	 * or HEIGHT.
	 */
	public void setMaskHorVer(float scale) {
		if (width > 0 && height > 0)
			mask = Bitmap.createBitmap(width, height, Config.ARGB_4444);
		else if (width == 0 && height == 0)
			mask = Bitmap.createBitmap(UIApplication.WIDTH / 2,
					UIApplication.HEIGHT / 2, Config.ARGB_4444);
		else if (width == 0)
			mask = Bitmap.createBitmap(UIApplication.WIDTH / 2, height,
					Config.ARGB_4444);
		else if (height == 0)
			mask = Bitmap.createBitmap(width, UIApplication.HEIGHT / 2,
					Config.ARGB_4444);
		// changeMask nulls mask first, so it is still null here only when neither dimension is
		// zero and at least one is negative.
		if (mask == null)
			return;
		canvas = new Canvas(mask);

		pomeraj = setPomeraj(scale);

		// Reapplied so the paint picks up the current value of CURRENT_BACKGROUND.
		paint.setColor(CURRENT_BACKGROUND);
		paint.setAlpha(255);

		// The gradient runs from fully transparent background at 0 to opaque at pomeraj, and CLAMP
		// keeps everything beyond pomeraj opaque. The 0x00FFFFFF mask clears the alpha byte, and
		// adding 0xFF000000 sets it to full. Example: pomeraj 180 fades the first 180 pixels.
		if (blenderType == 0 && scale != 1.f && pomeraj != 0) {
			shader = new LinearGradient(0, height / 2, pomeraj, height / 2,
					CURRENT_BACKGROUND & 0x00FFFFFF,
					(CURRENT_BACKGROUND & 0x00FFFFFF) + 0xFF000000,
					TileMode.CLAMP);
			paint.setShader(shader);
		} else if (blenderType == 1 && scale != 1.f && pomeraj != 0) {
			shader = new LinearGradient(width / 2, 0, width / 2, pomeraj,
					CURRENT_BACKGROUND & 0x00FFFFFF,
					(CURRENT_BACKGROUND & 0x00FFFFFF) + 0xFF000000,
					TileMode.CLAMP);
			paint.setShader(shader);
		}
		// Without a shader this draws a solid rectangle in the paint's colour at alpha 255.
		canvas.drawRect(0, 0, width, height, paint);
		// A fresh paint drops the shader, so the next call starts solid.
		paint = new Paint();
		paint.setColor(CURRENT_BACKGROUND);
		paint.setAlpha(255);
		previousScale = scale;
	}

	/**
	 * Fills the part of a 2*width-wide bitmap to the right of the line from (0, 0) to (width,
	 * height). The gradient starts at (width/2, height/2), which lies on that line, and steps by
	 * (pomeraj, -pomeraj*width/height). Its dot product with the line direction (width, height) is
	 * pomeraj*width - pomeraj*width = 0, so the fade runs at right angles to the edge, into the
	 * filled side.
	 */
	public void setMaskDiagonal(float scale) {
		if (width > 0 && height > 0) {
			mask = Bitmap.createBitmap(2 * width, height, Config.ARGB_4444);
			canvas = new Canvas(mask);
			maskPaint = new Paint();
			maskPaint.setColor(CURRENT_BACKGROUND);
			maskPaint.setAlpha(255);
			maskPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
			maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			pomeraj = setPomeraj(scale);
			// At scale 1 or below pomeraj is 0 and no shader is set, so the edge is hard.
			if (pomeraj != 0) {
				shader = new LinearGradient(width / 2, height / 2, width / 2
						+ pomeraj, height / 2 - pomeraj * width / height,
						CURRENT_BACKGROUND & 0x00FFFFFF,
						(CURRENT_BACKGROUND & 0x00FFFFFF) + 0xFF000000,
						TileMode.CLAMP);
				maskPaint.setShader(shader);
			}
			path = new Path();
			path.moveTo(0, 0);
			path.lineTo(width, height);
			path.lineTo(2 * width, height);
			path.lineTo(2 * width, 0);
			path.lineTo(0, 0);
			canvas.drawPath(path, maskPaint);
			previousScale = scale;
		}
	}

	/**
	 * Mirror of setMaskDiagonal: the edge runs from (0, height) to (width, 0) and the area to its
	 * right is filled. The gradient step (pomeraj, pomeraj*width/height) is again perpendicular to
	 * the edge and points down and right, into the filled part.
	 */
	public void setMaskAntiDiagonal(float scale) {
		if (width > 0 && height > 0) {
			mask = Bitmap.createBitmap(2 * width, height, Config.ARGB_4444);
			canvas = new Canvas(mask);
			maskPaint = new Paint();
			maskPaint.setColor(CURRENT_BACKGROUND);
			maskPaint.setAlpha(255);
			maskPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
			maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			pomeraj = setPomeraj(scale);
			if (pomeraj != 0) {
				shader = new LinearGradient(width / 2, height / 2, width / 2
						+ pomeraj, height / 2 + pomeraj * width / height,
						CURRENT_BACKGROUND & 0x00FFFFFF,
						(CURRENT_BACKGROUND & 0x00FFFFFF) + 0xFF000000,
						TileMode.CLAMP);
				maskPaint.setShader(shader);
			}
			path = new Path();
			path.moveTo(0, height);
			path.lineTo(width, 0);
			path.lineTo(2 * width, 0);
			path.lineTo(2 * width, height);
			path.lineTo(0, height);
			canvas.drawPath(path, maskPaint);
			previousScale = scale;
		}
	}

	/**
	 * Tiles a 3*width by 3*height bitmap with one diamond per step by step cell. The diamond's
	 * corners sit at the midpoints of the cell sides, so the cell corners stay transparent.
	 */
	public void setMaskRomboids(float scale) {
		if (width > 0 && height > 0) {
			mask = Bitmap.createBitmap(3 * width, 3 * height, Config.ARGB_4444);
			canvas = new Canvas(mask);
			maskPaint = new Paint();
			maskPaint.setColor(CURRENT_BACKGROUND);
			maskPaint.setAlpha(255);
			maskPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
			maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			// tempScale is clamped to [0.4, 2] for sizing, while the isOverscale test below uses
			// the unclamped scale.
			double tempScale = scale;
			if (tempScale > 2f)
				tempScale = 2f;
			else if (tempScale < 0.4)
				tempScale = 0.4;
			// Example: widthForStep 720 and scale 1 give step 240 and borderI = 2160 / 240 = 9
			// columns. step must be at least 1, because the int division 3*width/step throws
			// ArithmeticException when it is 0; at scale 0.4 that happens for widthForStep below
			// 8.
			step = (int) (widthForStep * tempScale / 3);
			if (scale <= minScale || scale >= maxScale)
				isOverscale = true;
			path = new Path();
			borderI = 3 * width / step;
			borderJ = 3 * height / step;
			// Each diamond is built in path, drawn, and the path reset, so later draws do not
			// repaint earlier shapes.
			for (int i = 0; i < borderI; i++) {
				for (int j = 0; j < borderJ; j++) {
					path.moveTo(step * i + step / 2, step * j);
					path.lineTo(step * i, step * j + step / 2);
					path.lineTo(step * i + step / 2, step * j + step);
					path.lineTo(step * i + step, step * j + step / 2);
					path.lineTo(step * i + step / 2, step * j);
					canvas.drawPath(path, maskPaint);
					path.reset();
				}
			}
			lastStep = step;
		}
	}

	/**
	 * Fills alternate step by step cells of a 3*width by 3*height bitmap to form a checkerboard.
	 * The step and the cell counts are derived as in setMaskRomboids.
	 */
	public void setMaskChessTable(float scale) {
		if (width > 0 && height > 0) {
			mask = Bitmap.createBitmap(3 * width, 3 * height, Config.ARGB_4444);
			canvas = new Canvas(mask);
			maskPaint = new Paint();
			maskPaint.setColor(CURRENT_BACKGROUND);
			maskPaint.setAlpha(255);
			maskPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
			maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			double tempScale = scale;
			if (tempScale > 2f)
				tempScale = 2f;
			else if (tempScale < 0.4)
				tempScale = 0.4;
			step = (int) (widthForStep * tempScale / 3);
			if (scale <= minScale || scale >= maxScale)
				isOverscale = true;
			path = new Path();
			borderI = 3 * width / step;
			borderJ = 3 * height / step;
			boolean draw = true;
			for (int i = 0; i < borderI; i++) {
				// odd columns start with a filled square, even ones with a gap
				if (i % 2 == 1)
					draw = true;
				else
					draw = false;
				// Example: in column 1 the cells j = 0, 2, 4 are filled, and in column 0 the cells
				// j = 1, 3, 5, so horizontal neighbours always differ.
				for (int j = 0; j < borderJ; j++) {
					if (draw) {
						path.moveTo(step * i, step * j);
						path.lineTo(step * i, step * j + step);
						path.lineTo(step * i + step, step * j + step);
						path.lineTo(step * i + step, step * j);
						path.lineTo(step * i, step * j);
						canvas.drawPath(path, maskPaint);
						path.reset();
						draw = false;
					} else
						draw = true;
				}
			}
		}
	}

	/**
	 * Draws rows of upward triangles, each with its apex at the top of its row and a base step
	 * wide along the row's bottom. Neighbouring bases touch, so the inverted triangles between
	 * them stay transparent.
	 */
	public void setMaskTriangles(float scale) {
		if (width > 0 && height > 0) {
			mask = Bitmap.createBitmap(3 * width, 3 * height, Config.ARGB_4444);
			canvas = new Canvas(mask);
			maskPaint = new Paint();
			maskPaint.setColor(CURRENT_BACKGROUND);
			maskPaint.setAlpha(255);
			maskPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
			maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			double tempScale = scale;
			if (tempScale > 2f)
				tempScale = 2f;
			else if (tempScale < 0.4)
				tempScale = 0.4;
			step = (int) (widthForStep * tempScale / 3);
			if (scale <= minScale || scale >= maxScale)
				isOverscale = true;
			int fakeOffstep = step / 2;
			int offstep = fakeOffstep;
			path = new Path();
			borderI = 3 * width / step;
			borderJ = 3 * height / step;
			for (int j = 0; j < borderJ; j++) {
				// i runs one past borderI so that rows shifted by step/2 still reach the right
				// edge. Example: with step 240, the first row's apexes are at 120, 360, 600 and so
				// on.
				for (int i = 0; i < borderI + 1f; i++) {
					path.moveTo(step * i + offstep, step * j);
					path.lineTo((step * i) - step / 2 + offstep, step * j + step);
					path.lineTo((step * i) + step / 2 + offstep, step * j + step);
					path.lineTo(step * i + offstep, step * j);
					canvas.drawPath(path, maskPaint);
					path.reset();
				}
				// shift every other row by half a step
				if (offstep == 0)
					offstep = fakeOffstep;
				else
					offstep = 0;
			}

		}
	}

	/**
	 * Draws concentric rings in the background colour on a 2*width by 2*height bitmap, around its
	 * centre (width, height). It returns the bitmap, or null when a dimension is not positive;
	 * changeMask ignores the return value and reads the mask field.
	 */
	public Bitmap setMaskCircles(float scale) {
		if (width > 0 && height > 0) {
			mask = Bitmap.createBitmap(2 * width, 2 * height, Config.ARGB_4444);
			canvas = new Canvas(mask);
			maskPaint = new Paint();
			maskPaint.setColor(CURRENT_BACKGROUND);
			maskPaint.setAlpha(255);
			maskPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
			maskPaint.setStrokeJoin(Paint.Join.ROUND);
			maskPaint.setStrokeCap(Paint.Cap.ROUND);
			double tempScale = scale;
			if (tempScale > 1.8f)
				tempScale = 1.8f;
			else if (tempScale < 0.4)
				tempScale = 0.4;
			// Example: widthForStep 720 and scale 1 give step 144, stroke width 72 and borderI =
			// 1440 / 144 = 10 rings, with radii 72, 216, 360 up to 1368. Each ring is 72 thick, so
			// ring and gap alternate every 72 pixels.
			step = (int) (widthForStep * tempScale / 5);
			if (scale <= minScale || scale >= maxScale)
				isOverscale = true;
			maskPaint.setStrokeWidth(step / 2);

			borderI = 2 * width / step;
			maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			// The centre disc, drawn with FILL_AND_STROKE, reaches radius step/2 + step/4, the
			// same outer edge as ring 0, so the middle is solid.
			canvas.drawCircle(width, height, step / 2, maskPaint);
			maskPaint.setStyle(Paint.Style.STROKE);
			for (int i = 0; i < borderI; i++) {
				canvas.drawCircle(width, height, i * step + step / 2,
						maskPaint);
			}
			return mask;
		}
		return null;
	}

	/**
	 * Draws parallel stripes step/2 wide across a 3*width by height bitmap. Each stripe runs from
	 * step*i at the top to step*i + width at the bottom, so every stripe leans width pixels to the
	 * right.
	 */
	public void setMaskZebraDiagonal(float scale) {
		if (width > 0 && height > 0) {
			mask = Bitmap.createBitmap(3 * width, height, Config.ARGB_4444);
			canvas = new Canvas(mask);
			maskPaint = new Paint();
			maskPaint.setColor(CURRENT_BACKGROUND);
			maskPaint.setAlpha(255);
			maskPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
			maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			double tempScale = scale;
			if (tempScale > 2f)
				tempScale = 2f;
			else if (tempScale < 0.4)
				tempScale = 0.4;
			step = (int) (widthForStep * tempScale / 3);
			if (scale <= minScale || scale >= maxScale)
				isOverscale = true;
			path = new Path();
			borderI = 3 * width / step;
			// Starting i near -width/step puts the first stripe's top near x = -width, so the
			// lower-left part of the bitmap is covered as well. Example: step 240 and borderI 9
			// give i from -3, with a top x of -720.
			for (int i = (int) (-borderI / 3f); i < borderI; i++) {
				path.moveTo(step * i, 0);
				path.lineTo(step * i + width, height);
				path.lineTo(step * i + width + step / 2, height);
				path.lineTo(step * i + step / 2, 0);
				canvas.drawPath(path, maskPaint);
				path.reset();
			}
		}
	}

	/**
	 * Same stripes leaning left: a top point at step*i reaches step*i - width at the bottom. i
	 * runs up to borderI + borderI/3 so that stripes whose top lies past the right edge still
	 * cover the bottom-right part.
	 */
	public void setMaskZebraAntiDiagonal(float scale) {
		if (width > 0 && height > 0) {
			mask = Bitmap.createBitmap(3 * width, height, Config.ARGB_4444);
			canvas = new Canvas(mask);
			maskPaint = new Paint();
			maskPaint.setColor(CURRENT_BACKGROUND);
			maskPaint.setAlpha(255);
			maskPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
			maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			double tempScale = scale;
			if (tempScale > 2f)
				tempScale = 2f;
			else if (tempScale < 0.4)
				tempScale = 0.4;
			step = (int) (widthForStep * tempScale / 3);
			if (scale <= minScale || scale >= maxScale)
				isOverscale = true;
			path = new Path();
			borderI = 3 * width / step;
			for (int i = 0; i < borderI + borderI / 3f; i++) {
				path.moveTo(step * i, 0);
				path.lineTo(step * i - width, height);
				path.lineTo(step * i - width + step / 2, height);
				path.lineTo(step * i + step / 2, 0);
				canvas.drawPath(path, maskPaint);
				path.reset();
			}
		}
	}

	/**
	 * Draws horizontal bars step/2 tall, one every step pixels, down a width by 3*height bitmap.
	 * step still comes from widthForStep, so the spacing matches type 11 at the same scale.
	 */
	public void setMaskLinesHor(float scale) {
		if (width > 0 && height > 0) {
			mask = Bitmap.createBitmap(width, 3 * height, Config.ARGB_4444);
			canvas = new Canvas(mask);
			maskPaint = new Paint();
			maskPaint.setColor(CURRENT_BACKGROUND);
			maskPaint.setAlpha(255);
			maskPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
			maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			double tempScale = scale;
			if (tempScale > 2f)
				tempScale = 2f;
			else if (tempScale < 0.4)
				tempScale = 0.4;
			step = (int) (widthForStep * tempScale / 3);
			if (scale <= minScale || scale >= maxScale)
				isOverscale = true;
			path = new Path();
			borderI = 3 * height / step;
			for (int i = 0; i < borderI; i++) {
				path.moveTo(0, step * i);
				path.lineTo(0, step * i + step / 2);
				path.lineTo(width, step * i + step / 2);
				path.lineTo(width, step * i);
				path.lineTo(0, step * i);
				canvas.drawPath(path, maskPaint);
				path.reset();
			}
		}
	}

	/**
	 * Draws vertical bars step/2 wide, one every step pixels, across a 3*width by height bitmap.
	 */
	public void setMaskLinesVer(float scale) {
		if (width > 0 && height > 0) {
			mask = Bitmap.createBitmap(3 * width, height, Config.ARGB_4444);
			canvas = new Canvas(mask);
			maskPaint = new Paint();
			maskPaint.setColor(CURRENT_BACKGROUND);
			maskPaint.setAlpha(255);
			maskPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
			maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			double tempScale = scale;
			if (tempScale > 2f)
				tempScale = 2f;
			else if (tempScale < 0.4)
				tempScale = 0.4;
			step = (int) (widthForStep * tempScale / 3);
			if (scale <= minScale || scale >= maxScale)
				isOverscale = true;
			path = new Path();
			borderI = 3 * width / step;
			for (int i = 0; i < borderI; i++) {
				path.moveTo(step * i, 0);
				path.lineTo(step * i, height);
				path.lineTo(step * i + step / 2, height);
				path.lineTo(step * i + step / 2, 0);
				path.lineTo(step * i, 0);
				canvas.drawPath(path, maskPaint);
				path.reset();
			}
		}
	}

	/**
	 * Draws columns step wide across a 3*width by 2*height bitmap. They alternate between the
	 * lower half (mnozitelj 1, starting with the first column) and the upper half, which gives a
	 * staggered pattern.
	 */
	public void setMaskRectVert(float scale) {
		if (width > 0 && height > 0) {
			mask = Bitmap.createBitmap(3 * width, 2 * height, Config.ARGB_4444);
			canvas = new Canvas(mask);
			maskPaint = new Paint();
			maskPaint.setColor(CURRENT_BACKGROUND);
			maskPaint.setAlpha(255);
			maskPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
			maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			path = new Path();
			double tempScale = scale;
			if (tempScale > 2f)
				tempScale = 2f;
			else if (tempScale < 0.4)
				tempScale = 0.4;
			// Example: heightForStep 1200 and scale 1 give step 200, and with width 720, borderI =
			// 2160 / 200 = 10 columns.
			step = (int) (heightForStep * tempScale / 6);
			if (scale <= minScale || scale >= maxScale)
				isOverscale = true;
			borderI = 3 * width / step;
			boolean draw = true;
			int mnozitelj = 0;
			for (int i = 0; i < borderI; i++) {
				if (draw) {
					mnozitelj = 1;
					draw = false;
				} else {
					mnozitelj = 0;
					draw = true;
				}

				path.moveTo(step * i, mnozitelj * height);
				path.lineTo(step * i, mnozitelj * height + height);
				path.lineTo(step * i + step, mnozitelj * height + height);
				path.lineTo(step * i + step, mnozitelj * height);
				path.lineTo(step * i, mnozitelj * height);
				canvas.drawPath(path, maskPaint);
				path.reset();
			}
		}
	}

	/**
	 * Draws rows step tall on a 2*width by 3*height bitmap, alternating between the right half
	 * (mnozitelj 1, first row) and the left half. The row count borderI is computed from width.
	 */
	public void setMaskRectHor(float scale) {
		if (width > 0 && height > 0) {
			mask = Bitmap.createBitmap(2 * width, 3 * height, Config.ARGB_4444);
			canvas = new Canvas(mask);
			maskPaint = new Paint();
			maskPaint.setColor(CURRENT_BACKGROUND);
			maskPaint.setAlpha(255);
			maskPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
			maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			path = new Path();
			double tempScale = scale;
			if (tempScale > 2f)
				tempScale = 2f;
			else if (tempScale < 0.4)
				tempScale = 0.4;
			step = (int) (heightForStep * tempScale / 6);
			if (scale <= minScale || scale >= maxScale)
				isOverscale = true;
			borderI = 3 * width / step;
			boolean draw = true;
			int mnozitelj = 0;
			for (int i = 0; i < borderI; i++) {
				if (draw) {
					draw = false;
					mnozitelj = 1;
				} else {
					draw = true;
					mnozitelj = 0;
				}
				path.moveTo(mnozitelj * width, step * i);
				path.lineTo(mnozitelj * width, step * i + step);
				path.lineTo(mnozitelj * width + width, step * i + step);
				path.lineTo(mnozitelj * width + width, step * i);
				path.lineTo(mnozitelj * width, step * i);
				canvas.drawPath(path, maskPaint);
				path.reset();
			}
		}
	}

	/**
	 * Draws a vertical band width/2*scale wide, centred at width/2; scale is not clamped here.
	 * Each half fades from transparent at its outer edge to opaque a quarter of the band width in,
	 * and CLAMP keeps it opaque up to the centre. Example: width 720 and scale 1 give a left half
	 * from 180 to 360 fading over 180 to 270, and a right half from 360 to 540 fading over 540 to
	 * 450.
	 */
	public void setMaskLineVert(float scale) {
		if (width > 0 && height > 0) {
			mask = Bitmap.createBitmap(width, height, Config.ARGB_4444);
			canvas = new Canvas(mask);
			maskPaint = new Paint();
			maskPaint.setColor(CURRENT_BACKGROUND);
			maskPaint.setAlpha(255);
			maskPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
			if (scale <= minScale || scale >= maxScale)
				isOverscale = true;
			shader = new LinearGradient(width / 2 - width / 4 * scale, height
					/ 2, width / 2 - width / 8 * scale, height / 2,
					CURRENT_BACKGROUND & 0x00FFFFFF,
					(CURRENT_BACKGROUND & 0x00FFFFFF) + 0xFF000000,
					TileMode.CLAMP);
			maskPaint.setShader(shader);
			maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			path = new Path();
			path.moveTo(width / 2 - width / 4 * scale, 0);
			path.lineTo(width / 2 - width / 4 * scale, height);
			path.lineTo(width / 2, height);
			path.lineTo(width / 2, 0);
			canvas.drawPath(path, maskPaint);
			// Start and end points are the reverse of the left half's, so the transparent end sits
			// at the right outer edge.
			shader = new LinearGradient(width / 2 + width / 4 * scale, height
					/ 2, width / 2 + width / 8 * scale, height / 2,
					CURRENT_BACKGROUND & 0x00FFFFFF,
					(CURRENT_BACKGROUND & 0x00FFFFFF) + 0xFF000000,
					TileMode.CLAMP);
			maskPaint.setShader(shader);
			path.reset();
			path.moveTo(width / 2, 0);
			path.lineTo(width / 2, height);
			path.lineTo(width / 2 + width / 4 * scale, height);
			path.lineTo(width / 2 + width / 4 * scale, 0);
			canvas.drawPath(path, maskPaint);
		}
	}

	/**
	 * Horizontal counterpart of setMaskLineVert: a band height/2*scale tall, centred at height/2,
	 * with each half fading in from its outer edge over height/8*scale pixels.
	 */
	public void setMaskLineHor(float scale) {
		if (width > 0 && height > 0) {
			mask = Bitmap.createBitmap(width, height, Config.ARGB_4444);
			canvas = new Canvas(mask);
			maskPaint = new Paint();
			maskPaint.setColor(CURRENT_BACKGROUND);
			maskPaint.setAlpha(255);
			maskPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
			maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			if (scale <= minScale || scale >= maxScale)
				isOverscale = true;
			shader = new LinearGradient(width / 2, height / 2 - height / 4
					* scale, width / 2, height / 2 - height / 8 * scale,
					CURRENT_BACKGROUND & 0x00FFFFFF,
					(CURRENT_BACKGROUND & 0x00FFFFFF) + 0xFF000000,
					TileMode.CLAMP);
			maskPaint.setShader(shader);
			maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			path = new Path();
			path.moveTo(0, height / 2 - height / 4 * scale);
			path.lineTo(width, height / 2 - height / 4 * scale);
			path.lineTo(width, height / 2);
			path.lineTo(0, height / 2);
			canvas.drawPath(path, maskPaint);
			shader = new LinearGradient(width / 2, height / 2 + height / 4
					* scale, width / 2, height / 2 + height / 8 * scale,
					CURRENT_BACKGROUND & 0x00FFFFFF,
					(CURRENT_BACKGROUND & 0x00FFFFFF) + 0xFF000000,
					TileMode.CLAMP);
			maskPaint.setShader(shader);
			path.reset();
			path.moveTo(0, height / 2);
			path.lineTo(width, height / 2);
			path.lineTo(width, height / 2 + height / 4 * scale);
			path.lineTo(0, height / 2 + height / 4 * scale);
			canvas.drawPath(path, maskPaint);
		}
	}

	/**
	 * Draws a diamond centred in a width by height bitmap, with half-diagonals width/4*scale and
	 * height/4*scale. It is drawn as four triangles between the centre and each outer edge, so
	 * each edge gets its own gradient.
	 */
	public void setMaskRomb(float scale) {
		if (width > 0 && height > 0) {
			mask = Bitmap.createBitmap(width, height, Config.ARGB_4444);
			canvas = new Canvas(mask);
			maskPaint = new Paint();
			maskPaint.setColor(CURRENT_BACKGROUND);
			maskPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
			maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			maskPaint.setAlpha(255);
			if (scale > 2)
				scale = 2;
			else if (scale < 0)
				scale = 0;
			if (scale <= minScale || scale >= maxScale)
				isOverscale = true;

			// Each gradient starts transparent at the midpoint of its triangle's outer edge, here
			// (width/2 - width/8*scale, height/2 - height/8*scale), and is opaque halfway from
			// there to the centre; CLAMP keeps the inner half opaque.
			shader = new LinearGradient(width / 2 - width / 8 * scale, height
					/ 2 - height / 8 * scale, width / 2 - width / 16 * scale,
					height / 2 - height / 16 * scale, CURRENT_BACKGROUND & 0x00FFFFFF,
					(CURRENT_BACKGROUND & 0x00FFFFFF) + 0xFF000000, TileMode.CLAMP);
			maskPaint.setShader(shader);

			path = new Path();
			path.moveTo(width / 2, height / 2 - height / 4 * scale);
			path.lineTo(width / 2 - width / 4 * scale, height / 2);
			path.lineTo(width / 2, height / 2);
			canvas.drawPath(path, maskPaint);
			path.reset();

			shader = new LinearGradient(width / 2 - width / 8 * scale, height
					/ 2 + height / 8 * scale, width / 2 - width / 16 * scale,
					height / 2 + height / 16 * scale, CURRENT_BACKGROUND & 0x00FFFFFF,
					(CURRENT_BACKGROUND & 0x00FFFFFF) + 0xFF000000, TileMode.CLAMP);
			maskPaint.setShader(shader);

			path.moveTo(width / 2 - width / 4 * scale, height / 2);
			path.lineTo(width / 2, height / 2 + height / 4 * scale);
			path.lineTo(width / 2, height / 2);
			canvas.drawPath(path, maskPaint);
			path.reset();

			shader = new LinearGradient(width / 2 + width / 8 * scale, height
					/ 2 + height / 8 * scale, width / 2 + width / 16 * scale,
					height / 2 + height / 16 * scale, CURRENT_BACKGROUND & 0x00FFFFFF,
					(CURRENT_BACKGROUND & 0x00FFFFFF) + 0xFF000000, TileMode.CLAMP);
			maskPaint.setShader(shader);

			path.moveTo(width / 2, height / 2 + height / 4 * scale);
			path.lineTo(width / 2 + width / 4 * scale, height / 2);
			path.lineTo(width / 2, height / 2);
			canvas.drawPath(path, maskPaint);
			path.reset();

			shader = new LinearGradient(width / 2 + width / 8 * scale, height
					/ 2 - height / 8 * scale, width / 2 + width / 16 * scale,
					height / 2 - height / 16 * scale, CURRENT_BACKGROUND & 0x00FFFFFF,
					(CURRENT_BACKGROUND & 0x00FFFFFF) + 0xFF000000, TileMode.CLAMP);
			maskPaint.setShader(shader);

			path.moveTo(width / 2 + width / 4 * scale, height / 2);
			path.lineTo(width / 2, height / 2 - height / 4 * scale);
			path.lineTo(width / 2, height / 2);
			canvas.drawPath(path, maskPaint);

			path.reset();
		}
	}

	/**
	 * Draws a disc of radius width/4*scale over a radial gradient of radius min(width,
	 * height)/2*scale, which is opaque up to stop 0.5 and transparent at 1. Example: width 720,
	 * height 1280 and scale 1 give gradient radius 360 and disc radius 180, which is stop 0.5, so
	 * the disc is solid. The disc reaches the fading part only when width exceeds height.
	 */
	public void setMaskCircle(float scale) {
		if (width > 0 && height > 0) {
			mask = Bitmap.createBitmap(width, height, Config.ARGB_4444);
			canvas = new Canvas(mask);
			maskPaint = new Paint();
			maskPaint.setColor(CURRENT_BACKGROUND);
			maskPaint.setAlpha(255);
			// Scale 0 makes the gradient radius 0, which RadialGradient rejects with
			// IllegalArgumentException.
			if (scale > 2)
				scale = 2;
			else if (scale < 0)
				scale = 0;
			if (scale <= minScale || scale >= maxScale)
				isOverscale = true;
			radialGradient = new RadialGradient(width / 2, height / 2,
					Math.min(width, height) / 2 * scale, new int[] {
							(CURRENT_BACKGROUND & 0x00FFFFFF) + 0xFF000000,
							(CURRENT_BACKGROUND & 0x00FFFFFF) + 0xFF000000,
							CURRENT_BACKGROUND & 0x00FFFFFF }, new float[] {
							0f, 0.50f, 1.0f },
					Shader.TileMode.MIRROR);
			maskPaint.setShader(radialGradient);
			maskPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
			maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			canvas.drawCircle(width / 2, height / 2, width / 4 * scale,
					maskPaint);
		}
	}

	/**
	 * Draws a rectangle width/2*scale by height/2*scale, centred in the bitmap, as four triangles
	 * from the centre to the left, bottom, right and top sides. Each gradient fades in from
	 * transparent at its side to opaque halfway to the centre: along x for the left and right
	 * triangles, along y for the top and bottom ones.
	 */
	public void setMaskSqare(float scale) {
		if (width > 0 && height > 0) {
			mask = Bitmap.createBitmap(width, height, Config.ARGB_4444);
			canvas = new Canvas(mask);
			maskPaint = new Paint();
			maskPaint.setColor(CURRENT_BACKGROUND);
			maskPaint.setAlpha(255);
			if (scale > 2)
				scale = 2;
			else if (scale < 0)
				scale = 0;
			if (scale <= minScale || scale >= maxScale)
				isOverscale = true;

			shader = new LinearGradient(width / 2 - width / 4 * scale, height
					/ 2, width / 2 - width / 8 * scale, height / 2,
					CURRENT_BACKGROUND & 0x00FFFFFF,
					(CURRENT_BACKGROUND & 0x00FFFFFF) + 0xFF000000,
					TileMode.CLAMP);
			maskPaint.setShader(shader);

			path = new Path();
			path.moveTo(width / 2 - width / 4 * scale, height / 2 - height / 4
					* scale);
			path.lineTo(width / 2 - width / 4 * scale, height / 2 + height / 4
					* scale);
			path.lineTo(width / 2, height / 2);
			canvas.drawPath(path, maskPaint);
			path.reset();

			shader = new LinearGradient(width / 2, height / 2 + height / 4
					* scale, width / 2, height / 2 + height / 8 * scale,
					CURRENT_BACKGROUND & 0x00FFFFFF,
					(CURRENT_BACKGROUND & 0x00FFFFFF) + 0xFF000000,
					TileMode.CLAMP);
			maskPaint.setShader(shader);

			path.moveTo(width / 2 - width / 4 * scale, height / 2 + height / 4
					* scale);
			path.lineTo(width / 2 + width / 4 * scale, height / 2 + height / 4
					* scale);
			path.lineTo(width / 2, height / 2);
			canvas.drawPath(path, maskPaint);
			path.reset();

			shader = new LinearGradient(width / 2 + width / 4 * scale, height
					/ 2, width / 2 + width / 8 * scale, height / 2,
					CURRENT_BACKGROUND & 0x00FFFFFF,
					(CURRENT_BACKGROUND & 0x00FFFFFF) + 0xFF000000,
					TileMode.CLAMP);
			maskPaint.setShader(shader);

			path.moveTo(width / 2 + width / 4 * scale, height / 2 + height / 4
					* scale);
			path.lineTo(width / 2 + width / 4 * scale, height / 2 - height / 4
					* scale);
			path.lineTo(width / 2, height / 2);
			canvas.drawPath(path, maskPaint);
			path.reset();

			shader = new LinearGradient(width / 2, height / 2 - height / 4
					* scale, width / 2, height / 2 - height / 8 * scale,
					CURRENT_BACKGROUND & 0x00FFFFFF,
					(CURRENT_BACKGROUND & 0x00FFFFFF) + 0xFF000000,
					TileMode.CLAMP);
			maskPaint.setShader(shader);

			path.moveTo(width / 2 + width / 4 * scale, height / 2 - height / 4
					* scale);
			path.lineTo(width / 2 - width / 4 * scale, height / 2 - height / 4
					* scale);
			path.lineTo(width / 2, height / 2);
			canvas.drawPath(path, maskPaint);
			path.reset();
		}
	}

	/**
	 * Fills the whole bitmap with the background colour at an alpha set by scale. Example: scale 1
	 * gives (1 - 0.5) * 255 = 127.5, which the cast truncates to 127.
	 */
	public void setMaskOpacity(float scale) {
		if (width > 0 && height > 0) {
			mask = Bitmap.createBitmap(width, height, Config.ARGB_4444);
			canvas = new Canvas(mask);
			maskPaint = new Paint();
			maskPaint.setColor(CURRENT_BACKGROUND);
			// scale 0.5..1.5 maps to alpha 0..255
			maskPaint.setAlpha((int) (((scale > 1.5 ? 1.5 : (scale < 0.5 ? 0.5
					: scale)) - 0.5) * 255));
			if (scale <= minScale || scale >= maxScale)
				isOverscale = true;
			maskPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
			maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			canvas.drawRect(0, 0, width, height, maskPaint);
		}
	}

	/**
	 * Releases the bitmap and drops the paints and the path. paint stays null afterwards, so a
	 * later changeMask with type 0 or 1 would throw NullPointerException in setMaskHorVer; the
	 * other types create their own paint and path.
	 */
	public void onStop() {
		if (mask != null) {
			mask.recycle();
			mask = null;
		}
		paint = null;
		path = null;
		maskPaint = null;
	}

}
