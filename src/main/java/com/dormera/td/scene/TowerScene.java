/*
 * Declares a scene that returns to the menu on Back, reports mHud as its HUD and unloads its
 * textures when disposed. It holds fields for a tower texture pack, gold and slot counts, slot
 * item types, a ListScene and a gold dialog scene.
 */
package com.dormera.td.scene;

import com.dormera.td.base.BaseHUD;
import com.dormera.td.base.BaseScene;
import com.dormera.td.extra.ListScene;
import com.dormera.td.gold.SlotItemType;
import com.dormera.td.manager.SceneManager;

import java.util.List;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.opengl.texture.ITexture;

public class TowerScene extends BaseScene {
    private static final String TAG = TowerScene.class.getName();

    private static final int ITEM_HEIGHT = 116;
    private static final int TOWER_POS_X = 150;
    private static final int TOWER_POS_Y = 423;
    private static final int TOWER_SPACE = 75;

    public TexturePack mTowersPacker;
    public TexturePackTextureRegionLibrary mTowers;
    public ITexture mTowersTexture;

    private int mUnlockWeaponCount;
    private int mSlotLimit;
    private int mGoldCount;
    private SlotItemType[] mSlotItemType;

    private List<ButtonSprite> mLockWeaponSlotList;
    private Text mGoldText;

    private ListScene mScene;

    private IUpdateHandler mHandler;

    private BaseHUD mHud;
    private Scene mPayGoldDialogScene;

    private int mUnlockSlotCount;
    private String mUnlcokStr;
    private String mBuyStr;

    @Override
    public void createScene() {
    }

    @Override
    public void onBackKeyPressed() {
        // Back always goes straight to the menu, with no dialog check and no click sound.
        sceneManager.loadScene(SceneManager.SceneType.SCENE_MENU);
    }

    @Override
    public HUD getHUD() {
        return mHud;
    }

    @Override
    public void disposeScene() {
        unloadTextures();
    }

    private void createBackground() {
        // Background takes red, green and blue components in the range 0 to 1.
        setBackground(new Background(0.7294118f, 0.9019608f, 1.0f));
    }
}
