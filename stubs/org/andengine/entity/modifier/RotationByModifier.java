/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Turns an entity by a number of degrees over the duration, through its setRotation. */
public class RotationByModifier extends SingleValueChangeEntityModifier {
	public RotationByModifier(final float pDuration, final float pRotation) {
		this(pDuration, pRotation, null);
	}

	public RotationByModifier(final float pDuration, final float pRotation,
			final IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pRotation, pEntityModifierListener);
	}

	public RotationByModifier(final RotationByModifier pModifier) {
		this(pModifier.getDuration(), pModifier.getValueChange(), null);
	}

	@Override
	protected void onChangeValue(final float pSecondsElapsed, final IEntity pEntity, final float pRotation) {
		pEntity.setRotation(pEntity.getRotation() + pRotation);
	}

	@Override
	public RotationByModifier deepCopy() {
		return new RotationByModifier(this);
	}
}
