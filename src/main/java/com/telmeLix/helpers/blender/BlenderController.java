/*
 * Lets the user place a blend mask over the second of two images: drags move the mask, pinches
 * resize it, and each change draws the mask into a new bitmap that is handed to blender2. The
 * controller registers itself with the editor activity as its change listener, which feeds it the
 * current main type, image and selection. changeBlenderMask saves the position and scale of the
 * mask being left in per-mask arrays, then restores those of the chosen mask. Two AsyncTasks load
 * the first image pair and swap the two images, doing view work in their UI-thread callbacks.
 * onStop clears both areas, recycles the scratch bitmap and forgets the saved positions.
 */
package com.telmeLix.helpers.blender;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.telmeLix.BlenderEditorActivity;
import com.telmeLix.EditorActivity;
import com.telmeLix.R;
import com.telmeLix.helpers.PreferencesManager;
import com.telmeLix.helpers.appHelpers.TelmeLix;

public class BlenderController implements EditorActivity.EditorChanges
{
	private Context								mContext;
	
	private EditorActivity						editorActivity;
	/**
	 * Touches are handled only while this equals TelmeLix.BLENDER; onCurrentMainTypeChange sets
	 * it.
	 */
	public int									currentMainType;
	public boolean								haveChanges	= false;
	
	public BlenderMasks							blenderMasks;
	/**
	 * Scratch bitmap, replaced on every changeBlender call; onStop recycles whichever one is
	 * current.
	 */
	private Bitmap								pomBM;
	private Canvas								canvas;
	Paint										paint;
	/**
	 * Centre most recently passed to changeBlender; a call with -1, -1 reuses it.
	 */
	private float								mX, mY;
	Matrix										matrix;
	
	private BlenderArea							blender1;
	private BlenderArea							blender2;
	
	public static String						PATH_FIRST, PATH_SECOND;
	public String								path;
	/**
	 * Saved centre and scale for each mask, indexed by mask number minus one; created on the first
	 * changeBlenderMask call.
	 */
	float[]										lastBlenderX, lastBlenderY, lastBlenderScale;
	
	private ScaleGestureDetector				mScaleDetector;
	float										scaleFactor;
	/**
	 * Centre of the mask at the end of the last drag; a drag adds the finger offset to it.
	 */
	float										currentX;
	float										currentY;
	float										x;
	float										y;
	float										firstTouchX;
	float										firstTouchY;
	float										currentScale	= 1;
	/**
	 * Live scale during a pinch, equal to scaleBlender times the detector's factor; ACTION_UP and
	 * pointer lifts copy it back into scaleBlender.
	 */
	public float								currentScaleBlender	= 1;
	float										scaleBlender	= 1;
	public Bitmap								image;
	boolean										isScale			= false;
	/**
	 * Set by a pinch or when the first pointer lifts; while set, DOWN and MOVE leave the position
	 * alone, and ACTION_UP clears it.
	 */
	boolean										dontMove		= false;
	boolean										firstFingerUp	= false;
	boolean										anyFingerUp		= false;
	
	public BlenderController(Context mContext, BlenderMasks blenderMasks, BlenderArea blender1, BlenderArea blender2,
			EditorActivity editorActivity)
	{
		super();
		this.mContext = mContext;
		
		this.blenderMasks = blenderMasks;
		this.blender1 = blender1;
		this.blender2 = blender2;
		this.editorActivity = editorActivity;
		this.editorActivity.setListener(this);
		mScaleDetector = new ScaleGestureDetector(editorActivity, new ScaleGestureDetector.OnScaleGestureListener()
		{
			@Override
			public void onScaleEnd(ScaleGestureDetector detector)
			{
				
			}
			
			@Override
			public boolean onScaleBegin(ScaleGestureDetector detector)
			{
				
				return true;
			}
			
			@Override
			public boolean onScale(ScaleGestureDetector detector)
			{
				// onScale returns false, so the detector keeps accumulating and this factor is
				// measured from the start of the pinch, with scaleBlender as a fixed base.
				scaleFactor = detector.getScaleFactor();
				if (BlenderEditorActivity.WHAT_IS_SELECTED == TelmeLix.BLENDER_SELECT_BLENDER)
				{
					// The mask set may be replaced after construction, so always read the current field
					if (scaleBlender * scaleFactor >= BlenderController.this.blenderMasks.maxScale)
					{
						// The base is rewritten so the product lands exactly on the limit:
						// scaleBlender 2, factor 1.5 and maxScale 2.5 give 3, so the base becomes
						// about 1.667 and the live scale 2.5.
						scaleBlender = BlenderController.this.blenderMasks.maxScale / scaleFactor;
					}
					else if ((scaleBlender * scaleFactor) <= BlenderController.this.blenderMasks.minScale)
					{
						scaleBlender = BlenderController.this.blenderMasks.minScale / scaleFactor;
					}
					currentScaleBlender = scaleBlender * scaleFactor;
					BlenderController.this.blenderMasks.changeMask(-1, currentScaleBlender);
					// Passing -1, -1 redraws the resized mask at the unchanged centre mX, mY.
					BlenderController.this.blender2.setFinalMask(changeBlender(-1, -1));
					BlenderController.this.blender2.invalidate();
					
					isScale = true;
					dontMove = true;
				}
				return false;
			}
		});
		
	}
	
	public View.OnTouchListener onClickListener = new View.OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			// Clamp the touch position to the view bounds
			x = event.getX() < 0 ? 0 : (event.getX() > v.getWidth() ? v.getWidth() : event.getX());
			y = event.getY() < 0 ? 0 : (event.getY() > v.getHeight() ? v.getHeight() : event.getY());
			if (currentMainType == TelmeLix.BLENDER)
			{
				// The detector sees every event before the switch, so a pinch and a drag share one
				// event stream.
				mScaleDetector.onTouchEvent(event);
				switch (event.getActionMasked())
				{
					case MotionEvent.ACTION_DOWN:
						anyFingerUp = false;
						if (!dontMove)
						{
							currentScale = 1;
							if (BlenderEditorActivity.WHAT_IS_SELECTED == TelmeLix.BLENDER_SELECT_BLENDER)
							{
								firstTouchX = x;
								firstTouchY = y;
							}
						}
						
						break;
					
					case MotionEvent.ACTION_MOVE:
						
						if (!dontMove)
						{
							if (BlenderEditorActivity.WHAT_IS_SELECTED != TelmeLix.BLENDER_SELECT_BLENDER)
							{
								
								return true;
							}
							
							// A zero currentX counts as no committed centre yet, so the drag
							// starts from the middle of the mask area: width 800 gives 400.
							if (currentX == 0)
							{
								currentX = blenderMasks.width / 2;
								currentY = blenderMasks.height / 2;
							}
							if (!isScale)
							{
								
								if (dontMove)
								{
									firstTouchX = x;
									firstTouchY = y;
									dontMove = false;
								}
								
								// New centre is the committed centre plus the finger offset:
								// currentX 400, firstTouchX 100 and x 150 give 450.
								blender2.setFinalMask(changeBlender((currentX + x - firstTouchX), (currentY + y
										- firstTouchY)));
								blender2.invalidate();
								
								// changeBlender has just stored the new centre in mX, mY; past a
								// limit the base snaps one pixel inside it and the drag origin
								// moves to the finger, so later movement is measured from the
								// edge.
								if (blenderMasks.isOverscrole)
								{
									if (blenderMasks.minX >= mX)
									{
										currentX = blenderMasks.minX + 1;
										firstTouchX = x;
									}
									else if (blenderMasks.maxX <= mX)
									{
										currentX = blenderMasks.maxX - 1;
										firstTouchX = x;
									}
									
									if (blenderMasks.minY >= mY)
									{
										currentY = blenderMasks.minY + 1;
										firstTouchY = y;
									}
									else if (blenderMasks.maxY <= mY)
									{
										currentY = blenderMasks.maxY - 1;
										firstTouchY = y;
									}
								}
							}
							else
							{
								// The first move after a scale event is dropped and only clears
								// the flag.
								isScale = false;
							}
							
						}
						break;
					case MotionEvent.ACTION_UP:
						if (haveChanges)
						{
							haveChanges = false;
						}
						if (BlenderEditorActivity.WHAT_IS_SELECTED == TelmeLix.BLENDER_SELECT_BLENDER)
						{
							if (!dontMove)
							{
								// Commits the gesture: the last drawn centre becomes the base for
								// the next drag and the live scale the base for the next pinch.
								blenderMasks.widthForStep = blenderMasks.width;
								currentX = mX;
								currentY = mY;
								scaleBlender = currentScaleBlender;
							}
						}
						else
						{
							firstFingerUp = true;
							currentScale = 1;
						}
						
						dontMove = false;
						break;
					case MotionEvent.ACTION_POINTER_UP:
						// Index 0 means the first finger lifted while another stays down.
						if (event.getActionIndex() == 0)
						{
							firstFingerUp = true;
							dontMove = true;
							if (BlenderEditorActivity.WHAT_IS_SELECTED == TelmeLix.BLENDER_SELECT_BLENDER)
							{
								blenderMasks.widthForStep = blenderMasks.width;
								currentX = mX;
								currentY = mY;
								scaleBlender = currentScaleBlender;
							}
						}
						
						scaleBlender = currentScaleBlender;
						anyFingerUp = true;
						
						break;
					
				}
			}
			
			return true;
		}
	};
	
	public Bitmap changeBlender(float x, float y)
	{
		// -1 in both coordinates means keep the previous centre, so a centre of exactly (-1, -1)
		// cannot be set.
		if (x != -1 && y != -1)
		{
			mX = x;
			mY = y;
		}
		if (blenderMasks != null && blenderMasks.width > 0 && blenderMasks.height > 0)
		{
			// A new ARGB_4444 bitmap the size of the mask area; with no masks or a zero size, null
			// is returned instead.
			pomBM = Bitmap.createBitmap(blenderMasks.width, blenderMasks.height, Bitmap.Config.ARGB_4444);
			canvas = new Canvas(pomBM);
			paint = new Paint();
			matrix = new Matrix();
			paint.setFilterBitmap(true);
			paint.setDither(false);
			// BlenderMasks fills the matrix from the centre, and the current mask is drawn through
			// it.
			blenderMasks.setMatrixTranslation(mX, mY, matrix);
			canvas.drawBitmap(blenderMasks.mask, matrix, paint);
			return pomBM;
		}
		return null;
	}
	
	public void changeBlenderMask(int position)
	{
		if (lastBlenderX == null)
		{
			// The mask count comes from the numOfBlenders string resource; on this first call
			// every slot starts at the area's centre with scale 1, and the outgoing state is not
			// saved.
			lastBlenderX = new float[Integer.valueOf(editorActivity.getString(R.string.numOfBlenders))];
			lastBlenderY = new float[Integer.valueOf(editorActivity.getString(R.string.numOfBlenders))];
			lastBlenderScale = new float[Integer.valueOf(editorActivity.getString(R.string.numOfBlenders))];
			for (int i = 0; i < Integer.valueOf(editorActivity.getString(R.string.numOfBlenders)); i++)
			{
				lastBlenderScale[i] = 1;
				lastBlenderX[i] = blenderMasks.width / 2;
				lastBlenderY[i] = blenderMasks.height / 2;
			}
		}
		else
		{
			try
			{
				// The slot comes from the number after the first underscore in PREVIOUS_BLENDER,
				// or in CURRENT_BLENDER when that is null: "blender_3" gives slot 2.
				lastBlenderX[Integer.parseInt((TelmeLix.PREVIOUS_BLENDER != null) ? TelmeLix.PREVIOUS_BLENDER
						.split("_")[1] : TelmeLix.CURRENT_BLENDER.split("_")[1]) - 1] = currentX;
				lastBlenderY[Integer.parseInt((TelmeLix.PREVIOUS_BLENDER != null) ? TelmeLix.PREVIOUS_BLENDER
						.split("_")[1] : TelmeLix.CURRENT_BLENDER.split("_")[1]) - 1] = currentY;
				lastBlenderScale[Integer.parseInt((TelmeLix.PREVIOUS_BLENDER != null) ? TelmeLix.PREVIOUS_BLENDER
						.split("_")[1] : TelmeLix.CURRENT_BLENDER.split("_")[1]) - 1] = scaleBlender;
			}
			catch (Exception e)
			{
				// Any failure to parse or index the name saves the state in slot 0 instead.
				lastBlenderX[0] = currentX;
				lastBlenderY[0] = currentY;
				lastBlenderScale[0] = scaleBlender;
				
			}
		}
		blenderMasks.widthForStep = blenderMasks.width;
		currentScale = 1;
		// A position of -1 restores nothing and resets to scale 1 at the area's centre.
		currentScaleBlender = (position >= 0 ? lastBlenderScale[position] : 1);
		blenderMasks.changeMask(position, (position >= 0 ? lastBlenderScale[position] : 1));
		currentX = (position >= 0 ? lastBlenderX[position] : blenderMasks.width / 2);
		currentY = (position >= 0 ? lastBlenderY[position] : blenderMasks.height / 2);
		scaleBlender = (position >= 0 ? lastBlenderScale[position] : 1);
		blender2.setFinalMask(changeBlender(currentX, currentY));
		// Stored as "blender_" plus the 1-based number, the same form parsed above; position -1
		// stores "blender_0".
		PreferencesManager.getInstance(mContext).setStringValue("Blenderkey",
				"blender_" + (position + 1));
		blender2.invalidate();
	}
	
	public void update()
	{
		// Saves the current mask state, then re-centres it at scale 1.
		changeBlenderMask(-1);
	}
	
	public class InitTask extends AsyncTask<Boolean, Void, Boolean>
	{
		
		@Override
		protected void onPreExecute()
		{
			// Cleared in onPostExecute but not in onCancelled.
			changeImageInProgress = true;
			editorActivity.progressBar.setVisibility(View.VISIBLE);
			Animation rotateAnimation = AnimationUtils.loadAnimation(editorActivity, R.anim.rotate_picture);
			
			rotateAnimation.setRepeatCount(200);
			editorActivity.progressBar.startAnimation(rotateAnimation);
			// Swap the two images on the UI thread, which draws them
			BlenderArea.Img b1 = blender1.getLastImage();
			BlenderArea.Img b2 = blender2.getLastImage();
			
			blender2.images.clear();
			
			blender2.images.add(b1);
			blender1.images.clear();
			blender1.images.add(b2);
			super.onPreExecute();
		}
		
		@Override
		protected Boolean doInBackground(Boolean... params)
		{
			// Swap their paths and filters to match
			String pom = PATH_FIRST;
			// Runs on a worker thread and changes only static fields.
			PATH_FIRST = PATH_SECOND;
			PATH_SECOND = pom;
			int pomFilter = BlenderEditorActivity.filterPositionFirst;
			BlenderEditorActivity.filterPositionFirst = BlenderEditorActivity.filterPositionSecond;
			BlenderEditorActivity.filterPositionSecond = pomFilter;
			// The selected path follows whichever image is now selected after the swap.
			if (BlenderEditorActivity.WHAT_IS_SELECTED == TelmeLix.BLENDER_SELECT_FIRST_IMAGE)
			{
				TelmeLix.selectedPath = PATH_FIRST;
			}
			else
			{
				TelmeLix.selectedPath = PATH_SECOND;
			}
			
			return true;
		}
		
		@Override
		protected void onPostExecute(Boolean result)
		{
			haveChanges = false;
			editorActivity.progressBar.setVisibility(View.GONE);
			editorActivity.progressBar.clearAnimation();
			// Redraws the mask at the last centre over the swapped images.
			blender2.setFinalMask(changeBlender(-1, -1));
			blender2.invalidate();
			blender1.invalidate();
			changeImageInProgress = false;
		}
		
		@Override
		protected void onCancelled()
		{
			editorActivity.progressBar.setVisibility(View.GONE);
			editorActivity.progressBar.clearAnimation();
		}
	}
	
	public class LoadTask extends AsyncTask<Boolean, Void, Boolean>
	{
		
		@Override
		protected void onPreExecute()
		{
			// Must run before the mask set is rebuilt; the new BlenderMasks, sized from the centre
			// container's layout params, replaces the one given to the constructor.
			path = editorActivity.allPath[1];
			blenderMasks = new BlenderMasks(EditorActivity.centerContainer.getLayoutParams().width,
					EditorActivity.centerContainer.getLayoutParams().height, editorActivity);
			editorActivity.progressBar.setVisibility(View.VISIBLE);
			Animation rotateAnimation = AnimationUtils.loadAnimation(editorActivity, R.anim.rotate_picture);
			
			rotateAnimation.setRepeatCount(200);
			editorActivity.progressBar.startAnimation(rotateAnimation);
			super.onPreExecute();
		}
		
		@Override
		protected Boolean doInBackground(Boolean... params)
		{
			// Triggers onProgressUpdate on the UI thread, where both image areas are reloaded.
			publishProgress();
			TelmeLix.selectedPath = editorActivity.allPath[1];
			return true;
		}
		
		@Override
		protected void onProgressUpdate(Void... values)
		{
			blender1.removeAllImages();
			blender1.addImage(PATH_FIRST, 1, PATH_FIRST);
			blender2.removeAllImages();
			blender2.addImage(PATH_SECOND, 1, PATH_SECOND);
			super.onProgressUpdate(values);
		}
		
		@Override
		protected void onPostExecute(Boolean result)
		{
			// Selects the mask named in CURRENT_BLENDER: "blender_2" gives position 1.
			changeBlenderMask(Integer.parseInt(TelmeLix.CURRENT_BLENDER.split("_")[1]) - 1);
			editorActivity.progressBar.setVisibility(View.GONE);
			editorActivity.progressBar.clearAnimation();
		}
		
		@Override
		protected void onCancelled()
		{
			editorActivity.progressBar.setVisibility(View.GONE);
			editorActivity.progressBar.clearAnimation();
		}
	}
	
	@Override
	public void onCurrentMainTypeChange(int currentTypeChange)
	{
		currentMainType = currentTypeChange;
	}
	
	@Override
	public void onImageChange(Bitmap bitmap)
	{
		image = bitmap;
	}
	
	@Override
	public void onWhatIsSelectedChanges(int whatIsSelected)
	{
		BlenderEditorActivity.WHAT_IS_SELECTED = whatIsSelected;
	}
	
	public boolean	changeImageInProgress	= false;
	
	public void changeImages()
	{
		// executeOnExecutor exists from Honeycomb on; older devices fall back to execute.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			new
					InitTask().executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR,
					(Boolean[]) null);
		}
		else
		{
			new InitTask().execute((Boolean[]) null);
		}
	}
	
	public void loadImages()
	{
		// Needs at least two paths; the first goes to blender1 and the second to blender2, in both
		// this class's and the activity's static fields.
		if (editorActivity != null && editorActivity.allPath != null && editorActivity.allPath.length > 1)
		{
			PATH_FIRST = editorActivity.allPath[0];
			PATH_SECOND = editorActivity.allPath[1];
			BlenderEditorActivity.PATH_FIRST = editorActivity.allPath[0];
			BlenderEditorActivity.PATH_SECOND = editorActivity.allPath[1];
			
			new LoadTask()
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Boolean[0]);
		}
	}
	
	public void onStop()
	{
		if (blender1 != null)
		{
			blender1.clearWorkArea();
		}
		if (blender2 != null)
		{
			blender2.clearWorkArea();
		}
		if (pomBM != null)
		{
			pomBM.recycle();
			pomBM = null;
		}
		// With the arrays gone, the next changeBlenderMask call rebuilds them with default centres
		// and scales.
		lastBlenderX = null;
		lastBlenderY = null;
		lastBlenderScale = null;
		if (blenderMasks != null)
		{
			blenderMasks.onStop();
		}
		
	}
}
