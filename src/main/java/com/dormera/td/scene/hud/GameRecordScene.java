/*
 * Empty HUD subclass that holds only a log tag and has no behaviour of its own.
 */
package com.dormera.td.scene.hud;

import com.dormera.td.GameConstants;

import org.andengine.engine.camera.hud.HUD;

public class GameRecordScene extends HUD implements GameConstants {
	/**日志TAG*/
	private static final String TAG = GameRecordScene.class.getName();
}
