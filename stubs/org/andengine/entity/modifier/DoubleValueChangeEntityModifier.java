/* Stand-in for the AndEngine GLES2 engine, written from this project's callers. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseDoubleValueChangeModifier;

public abstract class DoubleValueChangeEntityModifier extends BaseDoubleValueChangeModifier<IEntity> implements IEntityModifier {
	public DoubleValueChangeEntityModifier(final float pDuration, final float pValueChangeA, final float pValueChangeB,
			final IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pValueChangeA, pValueChangeB, pEntityModifierListener);
	}
}
