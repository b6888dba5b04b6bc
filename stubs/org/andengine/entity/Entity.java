/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.adt.list.SmartList;
import org.andengine.util.adt.transformation.Transformation;
import org.andengine.util.color.Color;

/**
 * A scene-graph node. Its update runs, with the time it is given, its entity modifiers, then its
 * update handlers, then its children; any of them may be added or removed from inside a callback
 * (those added run from the next update, those removed don't run again).
 */
public class Entity implements IEntity {
	private IEntity mParent;
	protected SmartList<IEntity> mChildren;
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>(2);
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>(2);

	/**
	 * Only stored and read back: nothing in this stub draws, whereas AndEngine skips drawing an
	 * invisible entity and its children.
	 */
	protected boolean mVisible = true;
	protected boolean mIgnoreUpdate;

	protected float mX;
	protected float mY;
	protected float mRotation;
	protected float mRotationCenterX;
	protected float mRotationCenterY;
	protected float mScaleX = 1;
	protected float mScaleY = 1;
	protected float mScaleCenterX;
	protected float mScaleCenterY;
	protected float mRed = 1;
	protected float mGreen = 1;
	protected float mBlue = 1;
	protected float mAlpha = 1;

	private final Transformation mLocalToParentTransformation = new Transformation();
	private final Transformation mLocalToSceneTransformation = new Transformation();
	private final Transformation mSceneToLocalTransformation = new Transformation();

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	// ---------------------------------------------------------------- tree

	@Override
	public IEntity getParent() {
		return mParent;
	}

	@Override
	public void setParent(final IEntity pEntity) {
		mParent = pEntity;
	}

	@Override
	public boolean hasParent() {
		return mParent != null;
	}

	@Override
	public void attachChild(final IEntity pEntity) throws IllegalStateException {
		if (pEntity.hasParent()) {
			throw new IllegalStateException("pEntity already has a parent!");
		}
		if (mChildren == null) {
			mChildren = new SmartList<IEntity>(4);
		}
		mChildren.add(pEntity);
		pEntity.setParent(this);
		pEntity.onAttached();
	}

	@Override
	public boolean detachChild(final IEntity pEntity) {
		if (mChildren == null || !mChildren.remove(pEntity)) {
			return false;
		}
		pEntity.setParent(null);
		pEntity.onDetached();
		return true;
	}

	@Override
	public boolean detachSelf() {
		final IEntity parent = mParent;
		return parent != null && parent.detachChild(this);
	}

	@Override
	public void detachChildren() {
		if (mChildren == null) {
			return;
		}
		final Object[] children = mChildren.toArray();
		mChildren.clear();
		for (final Object child : children) {
			((IEntity) child).setParent(null);
			((IEntity) child).onDetached();
		}
	}

	@Override
	public int getChildCount() {
		return mChildren == null ? 0 : mChildren.size();
	}

	@Override
	public IEntity getChildByIndex(final int pIndex) {
		if (mChildren == null) {
			throw new IndexOutOfBoundsException("Index: " + pIndex + ", Size: 0");
		}
		return mChildren.get(pIndex);
	}

	@Override
	public IEntity getFirstChild() {
		return mChildren == null ? null : mChildren.getFirst();
	}

	@Override
	public IEntity getLastChild() {
		return mChildren == null ? null : mChildren.getLast();
	}

	@Override
	public void onAttached() {
	}

	@Override
	public void onDetached() {
	}

	// ---------------------------------------------------------------- state

	@Override
	public boolean isVisible() {
		return mVisible;
	}

	@Override
	public void setVisible(final boolean pVisible) {
		mVisible = pVisible;
	}

	@Override
	public boolean isIgnoreUpdate() {
		return mIgnoreUpdate;
	}

	@Override
	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		mIgnoreUpdate = pIgnoreUpdate;
	}

	@Override
	public float getX() {
		return mX;
	}

	@Override
	public float getY() {
		return mY;
	}

	@Override
	public void setX(final float pX) {
		mX = pX;
	}

	@Override
	public void setY(final float pY) {
		mY = pY;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	@Override
	public float getRotation() {
		return mRotation;
	}

	@Override
	public void setRotation(final float pRotation) {
		mRotation = pRotation;
	}

	@Override
	public float getRotationCenterX() {
		return mRotationCenterX;
	}

	@Override
	public float getRotationCenterY() {
		return mRotationCenterY;
	}

	@Override
	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
		mRotationCenterX = pRotationCenterX;
		mRotationCenterY = pRotationCenterY;
	}

	@Override
	public float getScaleX() {
		return mScaleX;
	}

	@Override
	public float getScaleY() {
		return mScaleY;
	}

	@Override
	public void setScale(final float pScale) {
		mScaleX = pScale;
		mScaleY = pScale;
	}

	@Override
	public void setScale(final float pScaleX, final float pScaleY) {
		mScaleX = pScaleX;
		mScaleY = pScaleY;
	}

	@Override
	public float getScaleCenterX() {
		return mScaleCenterX;
	}

	@Override
	public float getScaleCenterY() {
		return mScaleCenterY;
	}

	@Override
	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		mScaleCenterX = pScaleCenterX;
		mScaleCenterY = pScaleCenterY;
	}

	@Override
	public float getRed() {
		return mRed;
	}

	@Override
	public float getGreen() {
		return mGreen;
	}

	@Override
	public float getBlue() {
		return mBlue;
	}

	@Override
	public float getAlpha() {
		return mAlpha;
	}

	@Override
	public void setAlpha(final float pAlpha) {
		mAlpha = pAlpha;
	}

	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}

	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		setColor(pRed, pGreen, pBlue);
		mAlpha = pAlpha;
	}

	@Override
	public void setColor(final Color pColor) {
		setColor(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), pColor.getAlpha());
	}

	// ---------------------------------------------------------------- modifiers and handlers

	@Override
	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		mEntityModifiers.add(pEntityModifier);
	}

	@Override
	public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier) {
		return mEntityModifiers.remove(pEntityModifier);
	}

	@Override
	public void clearEntityModifiers() {
		mEntityModifiers.clear();
	}

	@Override
	public int getEntityModifierCount() {
		return mEntityModifiers.size();
	}

	@Override
	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	@Override
	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		return mUpdateHandlers.remove(pUpdateHandler);
	}

	@Override
	public void clearUpdateHandlers() {
		mUpdateHandlers.clear();
	}

	@Override
	public int getUpdateHandlerCount() {
		return mUpdateHandlers.size();
	}

	// ---------------------------------------------------------------- update

	@Override
	public final void onUpdate(final float pSecondsElapsed) {
		if (!mIgnoreUpdate) {
			onManagedUpdate(pSecondsElapsed);
		}
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (!mEntityModifiers.isEmpty()) {
			for (final IEntityModifier modifier : mEntityModifiers.toArray(new IEntityModifier[0])) {
				if (!containsSame(mEntityModifiers, modifier)) {
					continue;
				}
				modifier.onUpdate(pSecondsElapsed, this);
				if (modifier.isFinished() && modifier.isAutoUnregisterWhenFinished()) {
					removeSame(mEntityModifiers, modifier);
				}
			}
		}
		if (!mUpdateHandlers.isEmpty()) {
			for (final IUpdateHandler handler : mUpdateHandlers.toArray(new IUpdateHandler[0])) {
				if (containsSame(mUpdateHandlers, handler)) {
					handler.onUpdate(pSecondsElapsed);
				}
			}
		}
		if (mChildren != null && !mChildren.isEmpty()) {
			for (final IEntity child : mChildren.toArray(new IEntity[0])) {
				if (child.getParent() == this) {
					child.onUpdate(pSecondsElapsed);
				}
			}
		}
	}

	private static boolean containsSame(final ArrayList<?> pList, final Object pItem) {
		for (int i = pList.size() - 1; i >= 0; i--) {
			if (pList.get(i) == pItem) {
				return true;
			}
		}
		return false;
	}

	private static void removeSame(final ArrayList<?> pList, final Object pItem) {
		for (int i = pList.size() - 1; i >= 0; i--) {
			if (pList.get(i) == pItem) {
				pList.remove(i);
				return;
			}
		}
	}

	@Override
	public void reset() {
		mVisible = true;
		mIgnoreUpdate = false;
		mRotation = 0;
		mScaleX = 1;
		mScaleY = 1;
		mRed = 1;
		mGreen = 1;
		mBlue = 1;
		mAlpha = 1;
		for (final IEntityModifier modifier : mEntityModifiers) {
			modifier.reset();
		}
		if (mChildren != null) {
			for (final IEntity child : mChildren) {
				child.reset();
			}
		}
	}

	// ---------------------------------------------------------------- coordinates

	/** Scale about the scale centre, then turn about the rotation centre, then move to (x, y). */
	@Override
	public Transformation getLocalToParentTransformation() {
		final Transformation t = mLocalToParentTransformation.setToIdentity();
		if (mScaleX != 1 || mScaleY != 1) {
			t.postTranslate(-mScaleCenterX, -mScaleCenterY);
			t.postScale(mScaleX, mScaleY);
			t.postTranslate(mScaleCenterX, mScaleCenterY);
		}
		if (mRotation != 0) {
			t.postTranslate(-mRotationCenterX, -mRotationCenterY);
			t.postRotate(mRotation);
			t.postTranslate(mRotationCenterX, mRotationCenterY);
		}
		t.postTranslate(mX, mY);
		return t;
	}

	@Override
	public Transformation getLocalToSceneTransformation() {
		final Transformation t = mLocalToSceneTransformation.setTo(getLocalToParentTransformation());
		if (mParent != null) {
			t.postConcat(mParent.getLocalToSceneTransformation());
		}
		return t;
	}

	public Transformation getSceneToLocalTransformation() {
		return mSceneToLocalTransformation.setTo(getLocalToSceneTransformation()).invert();
	}

	/**
	 * Returns a new array on every call, whereas AndEngine's Entity writes the result into one
	 * shared static buffer that the next conversion overwrites.
	 */
	@Override
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		final float[] point = new float[] { pX, pY };
		getLocalToSceneTransformation().transform(point);
		return point;
	}

	/**
	 * A fresh array here too, unlike the shared buffer AndEngine reuses.
	 */
	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final float[] point = new float[] { pX, pY };
		getSceneToLocalTransformation().transform(point);
		return point;
	}
}
