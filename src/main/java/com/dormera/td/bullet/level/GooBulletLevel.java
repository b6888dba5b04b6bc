/*
 * Three upgrade levels, each pairing an effect intensity that falls from 0.65 to 0.35 with one
 * shared color value.
 */
package com.dormera.td.bullet.level;

public enum GooBulletLevel {
	
	LEVEL1(0.65f,0xB6FD12FF),
	LEVEL2(0.50f,0xB6FD12FF),
	LEVEL3(0.35f,0xB6FD12FF);
	
	public float effectIntensity;
	public long  effectColor;
	
	private GooBulletLevel(float effectIntensity,long effectColor){
		this.effectIntensity = effectIntensity;
		this.effectColor     = effectColor;
	}
}
