/*
 * Rotate-by modifier that plays at the world's speed ratio, read anew on each update.
 */
package com.dormera.td.modifier;

import com.dormera.td.world.World;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.RotationByModifier;

/**
 * 对RotationByModifier的扩展类
 *
 */
public class RatioRotationByModifier extends RotationByModifier {

	public RatioRotationByModifier(RotationByModifier pRotationByModifier) {
		super(pRotationByModifier);
	}

	public RatioRotationByModifier(float pDuration, float pRotation) {
		super(pDuration, pRotation);
	}

	public RatioRotationByModifier(float pDuration, float pRotation, IEntityModifier.IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pRotation, pEntityModifierListener);
	}
	
    @Override
    protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
        // Elapsed time is multiplied before the base update, so a 1 s turn at ratio 3 completes in
        // about a third of a second.
        super.onManagedUpdate(pSecondsElapsed * World.shareWorld().getRatio(), pItem);
    }

}
