/*
 * Defines a looping scale animation for an entity. After a start offset it gives one slow squeeze
 * to 0.6 and back, waits, then gives eight fast squeezes and rests. The two delays around the slow
 * squeeze add up to 2.6 s, so pDelay only shifts where that squeeze falls, and each loop lasts 7 s
 * whatever the offset.
 */
package com.dormera.td.action;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;

public class TrainingTowerAction extends LoopEntityModifier {
	private static final String TAG = TrainingTowerAction.class.getName();

	private float mDelay;
	public TrainingTowerAction(float pDelay) {
		// Cycle time traced: pDelay + 0.4 slow pulse + (2.6 - pDelay) wait + 16 × 0.1 fast pulses
		// + 2.4 rest = 7.0 s; a pDelay from 0 to 2.6 keeps the middle delay from going below zero.
		super(new SequenceEntityModifier(
				new DelayModifier(pDelay), 

				new ScaleModifier(0.2f, 1.0f, 0.6f), 

				new ScaleModifier(0.2f, 0.6f, 1.0f), 

				new DelayModifier((3 - pDelay) - 0.4f),

				new ScaleModifier(0.1f, 1.0f, 0.6f), 
				new ScaleModifier(0.1f, 0.6f, 1.0f), 

				new ScaleModifier(0.1f, 1.0f, 0.6f), 
				new ScaleModifier(0.1f, 0.6f, 1.0f), 

				new ScaleModifier(0.1f, 1.0f, 0.6f), 
				new ScaleModifier(0.1f, 0.6f, 1.0f), 

				new ScaleModifier(0.1f, 1.0f, 0.6f), 
				new ScaleModifier(0.1f, 0.6f, 1.0f), 

				new ScaleModifier(0.1f, 1.0f, 0.6f), 
				new ScaleModifier(0.1f, 0.6f, 1.0f), 
				
				new ScaleModifier(0.1f, 1.0f, 0.6f), 
				new ScaleModifier(0.1f, 0.6f, 1.0f), 
				
				new ScaleModifier(0.1f, 1.0f, 0.6f), 
				new ScaleModifier(0.1f, 0.6f, 1.0f), 
				
				new ScaleModifier(0.1f, 1.0f, 0.6f), 
				new ScaleModifier(0.1f, 0.6f, 1.0f), 
				
				new DelayModifier(3 - 0.6f) 
				));
		// Keeps the offset given to the constructor; the sequence built above already holds it.
		mDelay = pDelay;
	}
}
