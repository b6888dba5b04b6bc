/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Moves an entity by (dx, dy) from wherever it is, over the duration. */
public class MoveByModifier extends DoubleValueChangeEntityModifier {
	public MoveByModifier(final float pDuration, final float pX, final float pY) {
		this(pDuration, pX, pY, null);
	}

	public MoveByModifier(final float pDuration, final float pX, final float pY,
			final IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pX, pY, pEntityModifierListener);
	}

	public MoveByModifier(final DoubleValueChangeEntityModifier pModifier) {
		this(pModifier.getDuration(), pModifier.getValueChangeA(), pModifier.getValueChangeB(), null);
	}

	@Override
	protected void onChangeValues(final float pSecondsElapsed, final IEntity pEntity, final float pX, final float pY) {
		pEntity.setPosition(pEntity.getX() + pX, pEntity.getY() + pY);
	}

	@Override
	public MoveByModifier deepCopy() {
		return new MoveByModifier(this);
	}
}
