/*
 * Move-by modifier whose progress follows the world's speed ratio rather than wall-clock time.
 */
package com.dormera.td.modifier;

import com.dormera.td.world.World;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DoubleValueChangeEntityModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveByModifier;

public class RatioMoveByModifier extends MoveByModifier {

	public RatioMoveByModifier(DoubleValueChangeEntityModifier pDoubleValueChangeEntityModifier) {
		super(pDoubleValueChangeEntityModifier);
	}

	public RatioMoveByModifier(float pDuration, float pX, float pY) {
		super(pDuration, pX, pY);
	}

	public RatioMoveByModifier(float pDuration, float pX, float pY, IEntityModifier.IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pX, pY, pEntityModifierListener);
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed, IEntity pItem) {
		// Elapsed time is scaled before the base update. With ratio 2, a 0.016 s frame advances
		// the move by 0.032 s, so a 1 s move ends after 0.5 s; ratio 0 freezes it.
		super.onManagedUpdate(pSecondsElapsed * World.shareWorld().getRatio(), pItem);
	}

}
