/*
 * Lays the menu items out as one column centred on the camera and drops each item from one camera
 * height above into its place. prepareAnimations sets every item at its final x and at its final y
 * less the camera height. buildAnimations then registers a move over that same distance. Both walk
 * y the same way from getBaseY, so each fall starts where the item was placed.
 */
package com.dormera.td.extra;

import java.util.ArrayList;

import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.scene.menu.animator.IMenuAnimator;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * 菜单下落动画：菜单项排成居中的一列，每项从屏幕上方落到自己的位置，用时1秒。
 * The fall stays registered (not auto-unregistered), so a reset of the menu re-arms it and it
 * replays each time the menu is shown.
 */
public class FallDownMenuAnimator implements IMenuAnimator {

	private static final float DURATION = 1.0f;
	private static final float MENU_ITEM_SPACING = 1.0f;

	private final IEaseFunction mEaseFunction;

	public FallDownMenuAnimator(IEaseFunction pEaseFunction) {
		mEaseFunction = pEaseFunction;
	}

	@Override
	public void buildAnimations(ArrayList<IMenuItem> pMenuItems, float pCameraWidth, float pCameraHeight) {
		float y = getBaseY(pMenuItems, pCameraHeight);
		for (IMenuItem menuItem : pMenuItems) {
			// The start value y - pCameraHeight is the spot prepareAnimations set, so the item
			// does not jump when the modifier begins.
			MoveYModifier fallDown = new MoveYModifier(DURATION, y - pCameraHeight, y, mEaseFunction);
			fallDown.setAutoUnregisterWhenFinished(false);
			menuItem.registerEntityModifier(fallDown);
			// The stride is the scaled height plus 1 px. It must match prepareAnimations and
			// getBaseY, or the item would land away from its placed column.
			y += menuItem.getHeightScaled() + MENU_ITEM_SPACING;
		}
	}

	@Override
	public void prepareAnimations(ArrayList<IMenuItem> pMenuItems, float pCameraWidth, float pCameraHeight) {
		float maxWidth = 0;
		for (IMenuItem menuItem : pMenuItems) {
			maxWidth = Math.max(maxWidth, menuItem.getWidthScaled());
		}
		final float baseX = (pCameraWidth - maxWidth) * 0.5f;
		float y = getBaseY(pMenuItems, pCameraHeight);
		for (IMenuItem menuItem : pMenuItems) {
			// Centres each item inside the widest one. For example, with maxWidth 200 and an item
			// 120 wide, the item sits 40 px right of baseX.
			menuItem.setPosition(baseX + (maxWidth - menuItem.getWidthScaled()) * 0.5f, y - pCameraHeight);
			y += menuItem.getHeightScaled() + MENU_ITEM_SPACING;
		}
	}

	// 整列菜单垂直居中时第一项的y
	private float getBaseY(ArrayList<IMenuItem> pMenuItems, float pCameraHeight) {
		float overallHeight = 0;
		for (IMenuItem menuItem : pMenuItems) {
			overallHeight += menuItem.getHeightScaled() + MENU_ITEM_SPACING;
		}
		// The spacing added after the last item is taken back off. With two items 50 high,
		// overallHeight is 102 and the column is 101; on a 480-high camera the first y is (480 -
		// 101) / 2 = 189.5.
		return (pCameraHeight - (overallHeight - MENU_ITEM_SPACING)) * 0.5f;
	}
}
