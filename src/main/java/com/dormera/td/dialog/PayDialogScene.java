/*
 * Payment dialog built on DialogScene with dialog texture entry 4, the three-tile button region
 * from entries 2, 3, 2 and the given title, with the last two arguments passed as null. Its cancel
 * action only dismisses the dialog through back() and leaves game state alone.
 */
package com.dormera.td.dialog;

import com.dormera.td.manager.ResourcesManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class PayDialogScene extends DialogScene {
	private static final String TAG = PayDialogScene.class.getName();
	private Scene mShopPageScene; // 主场景

	/**
	 * 支付界面
	 * @param pScene
	 * @param title
	 */
	public PayDialogScene(Scene pScene, String title) {
		super(ResourcesManager.getInstance().mDialog.get(4),
				new TiledTextureRegion(ResourcesManager.getInstance().mDialogTexture, new ITextureRegion[] {
						ResourcesManager.getInstance().mDialog.get(2), ResourcesManager.getInstance().mDialog.get(3),
						ResourcesManager.getInstance().mDialog.get(2) }), title, null, null);
		mShopPageScene = pScene;
		setCancleOnClickLister(new ButtonSprite.OnClickListener() {

			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				back();
			}
		});
	}
}
