/*
 * Base HUD for the game's control overlays. It holds an optional pause button and switches what
 * that button shows, while the pause dialog, win and lose dialogs and weapon list hooks have empty
 * bodies for subclasses to override.
 */
package com.dormera.td.scene.hud;

import com.dormera.td.GameConstants;
import com.dormera.td.base.BaseHUD;
import com.dormera.td.extra.PauseButton;

import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;

/**
 * 控制的基类,给左右都可以用的控制HUD定义一些可能用到的基本功能
 * 
 */
public class BaseControlHUD extends BaseHUD implements GameConstants {
	/**
	 * May stay null, in which case both state switches below do nothing; subclasses are expected
	 * to assign it.
	 */
	protected PauseButton pauseButton;

	/******************************************暂停按钮状态**********************************************/
	/**
	 * 将暂停按钮切换为暂停状态
	 */
	public void showPauseBtn() {
		// Null check lets subclasses without a pause button still call this safely from shared
		// game code.
		if (pauseButton != null) {
			pauseButton.pause();
		}
	}

	/**
	 * 将暂停按钮切换为播放状态
	 */
	public void showPlayBtn() {
		if (pauseButton != null) {
			pauseButton.play();
		}
	}

	/**
	 * 显示暂停面板
	 */
	public void showPauseDialog() {
	}

	/**
	 * 隐藏暂停面板
	 */
	public void hidePauseDialog() {
	}
	
	/******************************************积分窗口**********************************************/
	/**
	 * 失败弹框
	 * @param pTextureLib
	 */
	public void failure(TexturePackTextureRegionLibrary pTextureLib) {

	}

	/**
	 * 胜利弹框
	 * @param pTextureLib
	 */
	public void victory(TexturePackTextureRegionLibrary pTextureLib) {

	}
	
	/****************************************************************************************/
	/**
	 * 显示武器选择一览表
	 */
	public void showWeaponList() {

	}

	/**
	 * 隐藏武器选择一览表
	 */
	public void hideWeaponList() {

	}
}
