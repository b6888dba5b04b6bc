/*
 * Scrolls a set of rectangular shapes inside a fixed, transparent rectangle by moving the shapes
 * themselves instead of a real camera. Touches go to a scroll detector and a click detector.
 * Scroll deltas are clamped against the content bounds and applied by MoveContents, which shifts
 * every managed shape one way and a virtual camera window the other way. The content bounds and
 * the camera window share the container's own coordinate space, and setPosition, Add, Remove and
 * Clear keep them in step. After each change, UpdateScrollBars sizes and places two child
 * rectangles as scroll indicators along the right and bottom edges.
 */
package com.dormera.td.extra;

import com.dormera.td.manager.ResourcesManager;

import java.util.ArrayList;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.shape.Shape;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.ClickDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.SurfaceScrollDetector;

/**
 * Only the two scroll bars are attached as children; Add never attaches the managed shapes, so
 * they keep whatever parent they already have.
 */
public class ShapeScrollContainer extends Rectangle implements ScrollDetector.IScrollDetectorListener,ClickDetector.IClickDetectorListener {

	final SurfaceScrollDetector mScrollDetector;
	final ClickDetector mClickDetector;

	/**
	 * Shapes in insertion order; onClick reports the first one whose area contains the touch
	 * point.
	 */
	private final ArrayList<RectangularShape> mShapesManaged = new ArrayList<RectangularShape>();

	private IShapeScrollContainerTouchListener mShapeScrollContainerTouchListener;

    /**
     * Union bounding box of the container's own rectangle and every managed shape; Add only ever
     * grows it, and Remove rebuilds it from scratch.
     */
    private float mContentMinX, mContentMaxX, mContentMinY, mContentMaxY;
    /**
     * Visible window (left, right, top, bottom) that starts equal to the container rectangle;
     * MoveContents shifts it opposite to the shapes, so its offset from getX()/getY() is the
     * current scroll amount.
     */
    private float mCameraX, mCameraX2, mCameraY, mCameraY2;
    
    private boolean ScrollHorizontalEnabled = true;
    private boolean ScrollVerticalEnabled = true;
    
    /**
     * When true, onScroll drops any step that would carry the window past the content bounds plus
     * the lock padding.
     */
    private boolean ScrollLock = true; 
    private boolean ContentVisibilityControl = true;
    private boolean ContentAlphaControl = true;
    
    private boolean ScrollBarVerticalVisible = true;
    private boolean ScrollBarHorizontalVisible = true;
    
    /**
     * Set by UpdateScrollBars when the window covers the whole content on that axis; onAreaTouched
     * then keeps that bar hidden on touch down.
     */
    private boolean ScrollBarVerticalFull = false;
    private boolean ScrollBarHorizontalFull = false;
    
    private boolean ScrollBarVisibleOnlyOnTouch = true;
    
    private float AlphaPaddingHorizontal = 0;
    private float AlphaPaddingVertical = 0;
    
    /**
     * Padding in pixels, converted from a percentage in SetScrollLockPadding, that lets the window
     * overscroll each content edge by this much.
     */
    private float ScrollLockHorizontal = 0;
    private float ScrollLockVertical = 0;
    
    private Rectangle mRectVertical,mRectHorizontal;
    public interface IShapeScrollContainerTouchListener {
        void OnContentClicked(final Shape pShape);
    }

	public ShapeScrollContainer(float startX,float startY,float Width,float Height,IShapeScrollContainerTouchListener pShapeScrollContainerTouchListener) {
		super(startX,startY,Width,Height,ResourcesManager.getInstance().vbom);

		// The vertical bar sits just outside the right edge (x = width) and is 2.5% of the width
		// thick; UpdateScrollBars recomputes its height and y.
		mRectVertical = new Rectangle(getWidth(),0,getWidth() * .025f,getHeight() * 0.05f,ResourcesManager.getInstance().vbom);
		mRectVertical.setColor(0, 1, 0,.5f);
		attachChild(mRectVertical);

		mRectHorizontal = new Rectangle(0,getHeight(),getWidth() * 0.05f,getHeight() * .025f,ResourcesManager.getInstance().vbom);
		mRectHorizontal.setColor(0, 1, 0,.5f);
		attachChild(mRectHorizontal);
		
		setColor(0, 0, 0, 0);
		
		mScrollDetector = new SurfaceScrollDetector(this);
		mClickDetector = new ClickDetector(this);
		
		mShapeScrollContainerTouchListener = pShapeScrollContainerTouchListener; 
		
		// Bounds must be set before UpdateScrollBars, which divides by the content length; with
		// both equal to the container rectangle the ratio is 1, so both bars start hidden with
		// their Full flags set.
		ResetCameraView();
		SetAlphaPadding(0,0);
		ResetContentArea();
		UpdateScrollBars();
    }

	@Override
	public void setPosition(float pX, float pY) {
		// The delta is taken before super.setPosition changes getX()/getY(); shapes, content
		// bounds and window all move by it, so the scroll offset and bar positions stay unchanged.
		float dX = pX - getX();
		float dY = pY - getY();
		
		super.setPosition(pX, pY);
		
		for(int i = 0; i < mShapesManaged.size(); i++)
		{
			RectangularShape mShape = mShapesManaged.get(i);
			mShape.setPosition(mShape.getX()+dX, mShape.getY()+dY);
			
			SetShapeAlpha(mShape);
		}
		
		mContentMinX += dX; mContentMaxX += dX; 
		mContentMinY += dY; mContentMaxY += dY; 
		
		mCameraX += dX; mCameraX2 += dX; 
		mCameraY += dY; mCameraY2 += dY; 
		
		UpdateScrollBars();
	}

	public void ResetCameraPosition()
	{
		// Moving the shapes by the window's offset puts the camera back at getX()/getY(); for
		// example, a camera 30 right of the container gives XDis 30, mCameraX drops by 30, and
		// every shape shifts 30 right.
		MoveContents(mCameraX - getX(), mCameraY - getY());
	}
    
	public void SetScrollBarThickness(float HorizontalHeight, float VerticalWidth)
	{
		mRectHorizontal.setHeight(HorizontalHeight);
		mRectVertical.setWidth(VerticalWidth);
	}
    
	public void SetScrollBarVisibleOnlyOnTouch(boolean VisibleOnTouch)
	{
		ScrollBarVisibleOnlyOnTouch = VisibleOnTouch;
	}
	
	public void SetScrollBarVisibitlity(boolean Horizontal, boolean Vertical) 
	{
		ScrollBarHorizontalVisible = Horizontal;
		ScrollBarVerticalVisible = Vertical;
		
		UpdateScrollBars();
	}
	/*
	 * Cases are:
	 *
	 * 1.) Both are inside the content box - in this case draw the same size but scale to reflect proportion to content and position based on % of the remaining size
	 * 1.1) 100% identical space - hide control and set ScrollFull flag
	 * 2.) Only left edge is outside - Shrinks to reflect proportion % with content and moves furthest left
	 * 3.) Only right edge is outside - Shrinks to reflect proportion % with content and moves furthest right
	 */
	private void UpdateScrollBars()
	{
		// Vertical is first
			float TotalContentLengthY = mContentMaxY - mContentMinY + (ScrollLockVertical * 2);
			float TotalCameraLengthY = mCameraY2 - mCameraY;
			// Lock padding is counted at both ends, so overscroll room shortens the bar. Example:
			// content 400 tall, window 200, no padding gives a ratio of 0.5, so the bar is at most
			// 100 of a 200-high container.
			float CameraPerContentLengthY = TotalCameraLengthY / TotalContentLengthY;
				
			float ActualVerticalPosY = 0,ActualVerticalHeight;
				
			float maxVerticalHeight = CameraPerContentLengthY * getHeight();
			if(maxVerticalHeight > this.getHeight()) maxVerticalHeight = this.getHeight();  
				
			// The window lies fully inside the padded content, so the bar keeps its proportional
			// length and slides by how far the window has travelled.
			if(mCameraY >= mContentMinY - ScrollLockVertical && mCameraY2 <= mContentMaxY + ScrollLockVertical)
			{
				ActualVerticalHeight = maxVerticalHeight;
				// Both edges of camera are inside content
				if(CameraPerContentLengthY >= 1) // 1 == 100%
				{
					mRectVertical.setVisible(false);
					ScrollBarVerticalFull = true;
				}
				else
				{
					float TotalCameraTravelY = TotalContentLengthY - TotalCameraLengthY;

					float CurrentCameraY = mCameraY - (mContentMinY - ScrollLockVertical);

					float ScrollBarYRatio;
					if(TotalCameraTravelY > 0)
						ScrollBarYRatio = CurrentCameraY / TotalCameraTravelY;
					else ScrollBarYRatio = 0;
					
					if(ScrollBarYRatio > 1) ScrollBarYRatio = 1;
					
					// Continuing the example with the window top 100 below the padded content top:
					// travel is 400 - 200 = 200, the ratio is 0.5, and the bar's y is 0.5 * (200 -
					// 100) = 50.
					ActualVerticalPosY = ScrollBarYRatio * (this.getHeight() - ActualVerticalHeight);
					
					ScrollBarVerticalFull = false;
					mRectVertical.setVisible(ScrollBarVerticalVisible);
				}
			}
			else
			{
				ScrollBarVerticalFull = false;
				mRectVertical.setVisible(ScrollBarVerticalVisible);
				float ProportionActualVerticalHeight; 

				// When overscrolled past one edge, the bar shrinks by the overshoot relative to
				// the container height and pins to that end. Example: top 50 above the padded
				// content gives 1 + 50/200 = 1.25, so a 100-long bar becomes 80 at y 0.
				if(mCameraY < mContentMinY - ScrollLockVertical)
					ProportionActualVerticalHeight = 1 + (((mContentMinY - ScrollLockVertical) - mCameraY) / getHeight());
				else ProportionActualVerticalHeight	 = 1 + ((mCameraY2 - (mContentMaxY + ScrollLockVertical)) / getHeight());
				 
				ActualVerticalHeight = maxVerticalHeight / ProportionActualVerticalHeight;
				// The floor keeps the bar from shrinking to nothing on large overshoots.
				if(ActualVerticalHeight < 0.1f) ActualVerticalHeight = 0.1f; 
  
				if(mCameraY < mContentMinY - ScrollLockVertical)
					ActualVerticalPosY = 0;
				else ActualVerticalPosY = getHeight() - ActualVerticalHeight;
			}
			mRectVertical.setHeight(ActualVerticalHeight);
				
			mRectVertical.setPosition(getWidth(), ActualVerticalPosY);
	
		// Horizontal is second
			float TotalContentLengthX = mContentMaxX - mContentMinX + (ScrollLockHorizontal * 2);
			float TotalCameraLengthX = mCameraX2 - mCameraX;
			// The horizontal bar repeats the vertical logic with X bounds and widths, and is
			// placed along the bottom edge at y = height.
			float CameraPerContentLengthX = TotalCameraLengthX / TotalContentLengthX;
				
			float ActualHorizontalPosX = 0,ActualHorizontalWidth;
				
			float maxHorizontalWidth = CameraPerContentLengthX * getWidth();
			if(maxHorizontalWidth > this.getWidth()) maxHorizontalWidth = this.getWidth();  
				
			if(mCameraX >= mContentMinX - ScrollLockHorizontal && mCameraX2 <= mContentMaxX + ScrollLockHorizontal)
			{
				ActualHorizontalWidth = maxHorizontalWidth;
				// Both edges of camera are inside content
				if(CameraPerContentLengthX >= 1) // 1 == 100%
				{
					mRectHorizontal.setVisible(false);
					ScrollBarHorizontalFull = true;

				}
				else
				{
					float TotalCameraTravelX = TotalContentLengthX - TotalCameraLengthX;

					float CurrentCameraX = mCameraX - (mContentMinX - ScrollLockHorizontal);

					float ScrollBarXRatio;
					if(TotalCameraTravelX > 0)
						ScrollBarXRatio = CurrentCameraX / TotalCameraTravelX;
					else ScrollBarXRatio = 0;

					if(ScrollBarXRatio > 1) ScrollBarXRatio = 1;
					
					ActualHorizontalPosX = ScrollBarXRatio * (this.getWidth() - ActualHorizontalWidth);
					
					ScrollBarHorizontalFull = false;
					mRectHorizontal.setVisible(ScrollBarHorizontalVisible);
				}
			}
			else
			{
				ScrollBarHorizontalFull = false;
				mRectHorizontal.setVisible(ScrollBarHorizontalVisible);
				
				float ProportionActualHorizontalWidth; 
				if(mCameraX < mContentMinX - ScrollLockHorizontal)
				{
					ProportionActualHorizontalWidth = 1 + ((mContentMinX - ScrollLockHorizontal) - mCameraX) / getWidth();
				}
				else 
				{
					ProportionActualHorizontalWidth	 = 1 + ((mCameraX2 - (mContentMaxX + ScrollLockHorizontal)) / getWidth());
				}
				
				ActualHorizontalWidth = maxHorizontalWidth / ProportionActualHorizontalWidth;
				if(ActualHorizontalWidth < 0.1f) ActualHorizontalWidth = 0.1f; 

				if(mCameraX < mContentMinX - ScrollLockHorizontal)
					ActualHorizontalPosX = 0;
				else ActualHorizontalPosX = getWidth() - ActualHorizontalWidth;
				
			}
			
			mRectHorizontal.setWidth(ActualHorizontalWidth);
				
			mRectHorizontal.setPosition(ActualHorizontalPosX,getHeight()); 
	}
	
	@Override
	public boolean onAreaTouched( final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// Both detectors see every event, which drives onScroll and onClick; returning true
		// consumes the touch.
		mScrollDetector.onTouchEvent(pAreaTouchEvent);
		mClickDetector.onTouchEvent(pAreaTouchEvent);
		
		// With visibility-on-touch, a down shows each enabled bar unless its content fits fully,
		// and an up hides both; the next UpdateScrollBars sets visibility again.
		if(pAreaTouchEvent.isActionDown() && ScrollBarVisibleOnlyOnTouch)
		{	
			if(!ScrollBarVerticalFull) mRectVertical.setVisible(ScrollBarVerticalVisible);
			if(!ScrollBarHorizontalFull) mRectHorizontal.setVisible(ScrollBarHorizontalVisible);

		}
		
		if(pAreaTouchEvent.isActionUp() && ScrollBarVisibleOnlyOnTouch)
		{	
			mRectVertical.setVisible(false);
			mRectHorizontal.setVisible(false);
		}
			
		return true;
	}

	public void SetScrollLock(boolean Lock)
	{
		ScrollLock = Lock;
	}
	public void SetAlphaPadding(float mPercentageVertical, float mPercentageHorizontal)
	{
		
		// Converts a percentage of the container size to pixels, e.g. width 400 and 10 gives 40;
		// the vertical percentage is the first parameter.
		AlphaPaddingHorizontal = (this.getWidth() / 100) * mPercentageHorizontal;
		AlphaPaddingVertical = (this.getHeight() / 100) * mPercentageVertical;
		
		SetShapeAlpha();
	}
	
	public void SetScrollLockPadding(float mPercentageVertical, float mPercentageHorizontal)
	{
		// Same conversion as SetAlphaPadding; the bars are refreshed because padding changes the
		// total content length.
		ScrollLockHorizontal = (this.getWidth() / 100) * mPercentageHorizontal;
		ScrollLockVertical = (this.getHeight() / 100) * mPercentageVertical;
		UpdateScrollBars();
	}
	
	/**
	 * Disabled directions receive zero distance in onScroll.
	 */
	public void SetScrollableDirections(boolean Horizontal,boolean Vertical)
	{
		ScrollHorizontalEnabled = Horizontal;
		ScrollVerticalEnabled = Vertical;
	}

	public void SetContentVisiblitiyControl(boolean HasControl)
	{
		ContentVisibilityControl = HasControl;
	}

	
	public void SetAlphaVisiblitiyControl(boolean HasControl)
	{
		ContentAlphaControl = HasControl;
	}
	
	private void ResetContentArea()
	{
		// Uses the container's current position, so the content area is never smaller than the
		// container, even with no shapes.
		mContentMinX = getX();	mContentMinY = getY();
		mContentMaxX = getX() + getWidth();	mContentMaxY = getY() + getHeight();
	}
	private void ResetCameraView()
	{
		mCameraX = getX(); mCameraY = getY();
		mCameraX2 = getX() + getWidth(); mCameraY2 = getY() + getHeight();
	}
	public void Clear()
	{
		// Forgets the shapes without moving them and resets the bounds and window to the container
		// rectangle.
		mShapesManaged.clear();
		ResetContentArea();
		ResetCameraView(); 
		UpdateScrollBars();
	}
	public void Add(RectangularShape mShape)
	{
		mShapesManaged.add(mShape);
		SetShapeAlpha(mShape);
		// Shape coordinates must be in the same space as getX()/getY() for this box to line up
		// with the window.
		if(mShape.getX() < mContentMinX) mContentMinX = mShape.getX();
		if(mShape.getX() + mShape.getWidth() > mContentMaxX) mContentMaxX = mShape.getX() + mShape.getWidth();
		if(mShape.getY() < mContentMinY) mContentMinY = mShape.getY();
		if(mShape.getY() + mShape.getHeight() > mContentMaxY) mContentMaxY = mShape.getY() + mShape.getHeight();
		
		UpdateScrollBars();
	}
	public void Remove(Shape mShape)
	{
		// Unknown shapes are ignored; otherwise the box is rebuilt from the remaining shapes,
		// because a removal can shrink it.
		if(mShapesManaged.contains(mShape))
		{
			mShapesManaged.remove(mShape);
		
			RecalculateContentArea();
			UpdateScrollBars();
		}
	}
	
	private void RecalculateContentArea()
	{
		ResetContentArea();
		for(int i = 0; i < mShapesManaged.size();i++)
		{
			RectangularShape mShape = mShapesManaged.get(i);
			if(mShape.getX() < mContentMinX) mContentMinX = mShape.getX();
			if(mShape.getX() + mShape.getWidth() > mContentMaxX) mContentMaxX = mShape.getX() + mShape.getWidth();
			if(mShape.getY() < mContentMinY) mContentMinY = mShape.getY();
			if(mShape.getY() + mShape.getHeight() > mContentMaxY) mContentMaxY = mShape.getY() + mShape.getHeight();
		}
	}

	public void MoveScrollCamera(float pX, float pY) {
        // pX/pY are the window's target top-left; moving by minus the delta makes mCameraX equal
        // pX, e.g. camera 10 and pX 50 shifts the shapes 40 left.
        final float deltaX = pX - mCameraX;
        final float deltaY = pY - mCameraY;

        MoveContents(-deltaX,-deltaY);
        
        UpdateScrollBars();
	}
	
	/**
	 * Positive distances move the shapes right or down and the window left or up by the same
	 * amount.
	 */
	private void MoveContents(float XDis,float YDis)
	{
		for(int i = 0; i < mShapesManaged.size(); i++)
		{
			RectangularShape mShape = mShapesManaged.get(i);
			mShape.setPosition(mShape.getX()+XDis, mShape.getY()+YDis);
			
			SetShapeAlpha(mShape);
		}

		mCameraX-= XDis;
		mCameraY-= YDis;
		mCameraX2-= XDis;
		mCameraY2-= YDis;
		
		UpdateScrollBars();
		
	}

	private void SetShapeAlpha()
	{
		for(int i = 0; i < mShapesManaged.size(); i++)
		{
			RectangularShape mShape = mShapesManaged.get(i);
			SetShapeAlpha(mShape);
		}
	}
	private void SetShapeAlpha(RectangularShape mShape)
	{
	}
	

 
	/**
	 * Applies the same clamping and move as the pointer-ID onScroll below.
	 */
	public void onScroll(ScrollDetector pScollDetector, TouchEvent pTouchEvent, final float pDistanceX, final float pDistanceY) {
        float XDis = ScrollHorizontalEnabled?pDistanceX:0;
        float YDis = ScrollVerticalEnabled?pDistanceY:0;
        
        if(ScrollLock)
        {
    		if(XDis > 0 && (mCameraX - XDis < mContentMinX -ScrollLockHorizontal))
    			XDis = 0;
    		if(XDis < 0 && (mCameraX2 - XDis > mContentMaxX + ScrollLockHorizontal) )
    			XDis = 0;
    			
    		if(YDis > 0 && (mCameraY - YDis < mContentMinY- ScrollLockVertical))  
    			YDis = 0;
    		if(YDis < 0 && (mCameraY2 - YDis > mContentMaxY + ScrollLockVertical) )
    			YDis = 0;
        }
		MoveContents(XDis,YDis);
	}

	@Override
	public void onClick(ClickDetector pClickDetector, int pPointerID, float pSceneX, float pSceneY) {
		// The first managed shape in list order that contains the scene point is passed to the
		// listener given in the constructor.
		for(int i = 0; i < mShapesManaged.size(); i++)
		{
			final RectangularShape mShape = mShapesManaged.get(i);
			if(mShape.contains(pSceneX, pSceneY))
			{ 
				 mShapeScrollContainerTouchListener.OnContentClicked(mShape);
	                return;
			}
		}
	}
	
	@Override
	public void onScrollStarted(ScrollDetector pScollDetector,
			int pPointerID, float pDistanceX, float pDistanceY) {
		
	}
 
	@Override
	public void onScroll(ScrollDetector pScollDetector, int pPointerID,
			float pDistanceX, float pDistanceY) {
		        // A positive drag moves the content forward and the window back; each axis step is
		        // dropped whole if it would pass the padded bound. Example: window top 0, content
		        // top 0, no padding, YDis 10: 0 - 10 < 0, so YDis becomes 0 and only X moves.
		        float XDis = ScrollHorizontalEnabled?pDistanceX:0;
		        float YDis = ScrollVerticalEnabled?pDistanceY:0;
		        
		        if(ScrollLock)
		        {
		    		if(XDis > 0 && (mCameraX - XDis < mContentMinX -ScrollLockHorizontal))
		    			XDis = 0;
		    		if(XDis < 0 && (mCameraX2 - XDis > mContentMaxX + ScrollLockHorizontal) )
		    			XDis = 0;
		    			
		    		if(YDis > 0 && (mCameraY - YDis < mContentMinY- ScrollLockVertical))  
		    			YDis = 0;
		    		if(YDis < 0 && (mCameraY2 - YDis > mContentMaxY + ScrollLockVertical) )
		    			YDis = 0;
		        }
				MoveContents(XDis,YDis);
	}
 
	@Override
	public void onScrollFinished(ScrollDetector pScollDetector,
			int pPointerID, float pDistanceX, float pDistanceY) {
		
	}
}
