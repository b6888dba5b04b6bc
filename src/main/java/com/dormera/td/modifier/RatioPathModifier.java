/*
 * Path modifier that moves an entity along a path at the world's current game speed. Every
 * constructor forwards unchanged to PathModifier. The only added behaviour is in onUpdate, which
 * scales each frame's elapsed time by the ratio read from the shared World.
 */
package com.dormera.td.modifier;

import com.dormera.td.world.World;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * 对PathModifier的封装类，所有对PathModifier的扩展都在这里实现
 *
 */
public class RatioPathModifier extends PathModifier {

	private static final String TAG = RatioPathModifier.class.getName();
	
	/**
	 * Copies another path modifier; the superclass may refuse the copy with
	 * DeepCopyNotSupportedException, which is passed on to the caller.
	 */
	public RatioPathModifier(PathModifier pPathModifier) throws IModifier.DeepCopyNotSupportedException {
		super(pPathModifier);
	}

	public RatioPathModifier(float pDuration, Path pPath) {
		super(pDuration, pPath);
	}

	public RatioPathModifier(float pDuration, Path pPath, IEaseFunction pEaseFunction) {
		super(pDuration, pPath, pEaseFunction);
	}

	public RatioPathModifier(float pDuration, Path pPath, IEntityModifier.IEntityModifierListener pEntityModiferListener) {
		super(pDuration, pPath, pEntityModiferListener);
	}

	public RatioPathModifier(float pDuration, Path pPath, IPathModifierListener pPathModifierListener) {
		super(pDuration, pPath, pPathModifierListener);
	}

	public RatioPathModifier(float pDuration, Path pPath, IPathModifierListener pPathModifierListener, IEaseFunction pEaseFunction) {
		super(pDuration, pPath, pPathModifierListener, pEaseFunction);
	}

	public RatioPathModifier(float pDuration, Path pPath, IEntityModifier.IEntityModifierListener pEntityModiferListener, IEaseFunction pEaseFunction) {
		super(pDuration, pPath, pEntityModiferListener, pEaseFunction);
	}

	public RatioPathModifier(float pDuration, Path pPath, IEntityModifier.IEntityModifierListener pEntityModiferListener, IPathModifierListener pPathModifierListener) throws IllegalArgumentException {
		super(pDuration, pPath, pEntityModiferListener, pPathModifierListener);
	}

	public RatioPathModifier(float pDuration, Path pPath, IEntityModifier.IEntityModifierListener pEntityModiferListener, IPathModifierListener pPathModifierListener, IEaseFunction pEaseFunction) throws IllegalArgumentException {
		super(pDuration, pPath, pEntityModiferListener, pPathModifierListener, pEaseFunction);
	}
	
	/**
	 * 重写了onUpdate函数，根据游戏速度缩放经过的时间
	 */
	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		// The ratio is read on every frame, so a speed change takes effect mid-path. A 4 s path at
		// ratio 0.5 advances 0.008 s per 0.016 s frame and takes 8 s; at ratio 2 it takes 2 s.
		return super.onUpdate(pSecondsElapsed * World.shareWorld().getRatio(), pEntity);
	}

}
