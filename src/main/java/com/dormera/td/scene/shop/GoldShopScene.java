/*
 * Builds a horizontally scrolling shop panel of three gold packages, each drawn as a card with
 * title, picture, description, a pay button and a price or status label. The constructor fills a
 * HorizontalList with one GoldItem per package and attaches the list as a non-modal child scene.
 * Each card registers its pay button with the list, so taps reach the button through the list. A
 * tap plays a click sound and hands the package to paySellItem, which forwards it to the activity
 * unless it maps to a prop already recorded as endless. The button sets mPressedBtn when pressed,
 * and onSceneTouchEvent clears it once a touch lands outside that button.
 */
package com.dormera.td.scene.shop;

import com.dormera.granary.defence.ptner.R;
import com.dormera.td.GameActivity;
import com.dormera.td.GameConstants;
import com.dormera.td.dialog.DialogScene;
import com.dormera.td.extra.HorizontalList;
import com.dormera.td.extra.TDText;
import com.dormera.td.gold.SellItemType;
import com.dormera.td.manager.ResourcesManager;
import com.dormera.td.manager.SettingsManager;
import com.dormera.td.prop.base.PropType;
import com.dormera.td.record.GoldRecord;
import com.dormera.td.scene.ShopScene;
import com.dormera.td.utils.LogUtils;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.ease.EaseBackOut;

public class GoldShopScene extends Scene implements GameConstants {

    private static final String TAG = GoldShopScene.class.getName();

    private VertexBufferObjectManager vbom = ResourcesManager.getInstance().vbom;
    private TexturePackTextureRegionLibrary mTexture;
    private HorizontalList mListScene;
    private ButtonSprite mPressedBtn;
    private DialogScene mPayDialogScene;
    private DialogScene mJumpDialogScene;

    private static final int ITEM_WIDTH = 222;
    private static final int SHOW_POS_X = 150;
    private static final int SHOW_POS_Y = 210;

    private String mItemHasBuy;
    private String mBuyStr;
    private String mUnlockStr;
    private GoldRecord mGoldRecord;

    /**
     * Array order sets card order: small, middle, then big package.
     */
    private SellItemType[] mSellItemTypeArr;

    public GoldShopScene(TexturePackTextureRegionLibrary pTexture) {

        mTexture = pTexture;

        setBackgroundEnabled(false);

        // Background panel drawn at y 422 from region 24 of the shared texture pack.
        Sprite bg = new Sprite(0, 422, mTexture.get(24), vbom);
        attachChild(bg);

        // These strings are resolved once from the activity and shared by every card built below.
        mItemHasBuy = ResourcesManager.getInstance().activity.getString(R.string.sell_item_has_buy);
        mBuyStr = ResourcesManager.getInstance().activity.getString(R.string.shop_state_buy);
        mUnlockStr = ResourcesManager.getInstance().activity.getString(R.string.shop_state_unlock);

        //////////////////////////////////// 列表框 ////////////////////////////////////
        mListScene = new HorizontalList(ITEM_WIDTH, 480, 800);
        mListScene.setSpace(5);

        mListScene.setLeftPadding(20);
        mListScene.setRightPadding(20);

        mListScene.setBackgroundEnabled(false);

        mSellItemTypeArr = new SellItemType[3];
        mSellItemTypeArr[0] = SellItemType.SMALL_GOLD_PKG;
        mSellItemTypeArr[1] = SellItemType.MIDDLE_GOLD_PKG;
        mSellItemTypeArr[2] = SellItemType.BIG_GOLD_PKG;

        // Adds exactly three cards here, since the array was just filled; each is appended to the
        // list in array order.
        for (int i = 0; mSellItemTypeArr != null && i < mSellItemTypeArr.length; i++)
            addItem(mSellItemTypeArr[i]);

        mListScene.setEaseFunction(EaseBackOut.getInstance());
        // Binds a touch area on ACTION_DOWN, so later move and up events of the same gesture go to
        // that area even when the finger leaves it.
        mListScene.setTouchAreaBindingOnActionDownEnabled(true);

        // All three modal flags are false, so this scene keeps drawing, updating and receiving
        // touches beside the list.
        setChildScene(mListScene, false, false, false);

    }

    @Override
    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {

        // The parent runs first so the list and its buttons see the touch before the
        // outside-release check.
        boolean result = super.onSceneTouchEvent(pSceneTouchEvent);

        // Disabling then re-enabling returns the ButtonSprite to its normal state and drops the
        // press, so lifting the finger outside the button fires no click.
        if (mPressedBtn != null && !mPressedBtn.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
            mPressedBtn.setEnabled(false);
            mPressedBtn.setEnabled(true);
            mPressedBtn = null;
        }

        return result;
    }

    private void addItem(SellItemType pItemType) {
        // Both tiles use region 20, so a card looks the same whether normal or selected; each card
        // starts at (0, 100).
        GoldItem item = new GoldItem(0, 100, pItemType, mTexture.get(20), mTexture.get(20));
        mListScene.addItem(item);
        mListScene.registerTouchArea(item);
    }

    //////////////////////////////////////// 每个要出售的商品 ////////////////////////////////////////
    public class GoldItem extends TiledSprite {

        SellItemType mSellItemType;     // 该项商品的类型

        /**
         * The region built in the constructor holds normal, selected and normal again, so this is
         * 3.
         */
        final int mStateCount;
        String mPriceStr;
        AnimatedSprite mSlot;
        TDText mStateText;
        ButtonSprite payBtn;

        public GoldItem(float pX, float pY, final SellItemType pSellItemType, ITextureRegion pNormalTextureRegion, ITextureRegion pSelectedTextureRegion) {
            // The tiled region reuses the normal region's texture, which assumes both regions come
            // from that same texture.
            super(pX, pY, new TiledTextureRegion(pNormalTextureRegion.getTexture(), new ITextureRegion[]{pNormalTextureRegion, pSelectedTextureRegion, pNormalTextureRegion}), ResourcesManager.getInstance().vbom);

            mSellItemType = pSellItemType;
            mStateCount = getTiledTextureRegion().getTileCount();

            ResourcesManager resourcesManager = ResourcesManager.getInstance();
            GameActivity activity = ResourcesManager.getInstance().activity;

            TDText title = new TDText(0, 0, resourcesManager.mFontCommon, 31, pSellItemType.mTitleID, 24, TDText.TextScaleOption.CENTER_ALIGN);
            // Each child is centred horizontally on the card width, with only its y offset fixed:
            // 6 for the title, 30 for the picture, 213 for the description.
            title.setPosition((getWidth() - title.getWidth()) * 0.5f, 6);
            attachChild(title);

            Sprite pic = new Sprite(0, 0, mTexture.get(mSellItemType.mTextureId), vbom);
            pic.setPosition((getWidth() - pic.getWidth()) * 0.5f, 30);
            attachChild(pic);

            //-------- 说明 --------
            TDText desc = new TDText(0, 0, resourcesManager.mFontCommon, 31, pSellItemType.mDescID, 24, TDText.TextScaleOption.CENTER_ALIGN);
            desc.setPosition((getWidth() - desc.getWidth()) * 0.5f, 213);
            attachChild(desc);

            // Regions 10, 11 and 7 are the normal, pressed and disabled looks, in ButtonSprite's
            // constructor order.
            payBtn = new ButtonSprite(0, 0, mTexture.get(10), mTexture.get(11), mTexture.get(7), vbom) {
                @Override
                public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                    // Returns false even after handling the touch, so the event still reaches the
                    // list and it can scroll. A press only records this button for the
                    // outside-release check in the scene.
                    // A drag that slides the list lets go of the press, so its release pays nothing.
                    if (mListScene.isSlide()) { setEnabled(false); setEnabled(true); }
                    // The base call updates the press state and fires onClick when the finger is
                    // released inside the button.
                    super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

                    if (isPressed())
                        mPressedBtn = this;

                    return false;
                }
            };

            // Centred on the card at y 250; the status label is later centred on this button.
            payBtn.setPosition((getWidth() - payBtn.getWidth()) * 0.5f, 250);
            payBtn.setOnClickListener(new ButtonSprite.OnClickListener() {

                @Override
                public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                    LogUtils.i(null, TAG, "用户点击了购买按钮，想使用话费购买物品 %s", mSellItemType);

                    ResourcesManager.getInstance().playSound(ResourcesManager.getInstance().mBtnClickSound);
                    paySellItem(mSellItemType);
                }
            });
            this.attachChild(payBtn);
            // Registered on the list rather than on this scene, so the list delivers touches to
            // it.
            mListScene.registerTouchArea(payBtn);

            // 商品当前状态
            mPriceStr = activity.getString(R.string.price, pSellItemType.mCrashPrice);
            // Created with price plus bought text, then replaced right below by one of the two.
            mStateText = new TDText(0, 0, resourcesManager.mFontCommon, 31, mPriceStr + mItemHasBuy, 33, TDText.TextScaleOption.CENTER_ALIGN);

            // The three gold packages fall to the default case of sellItemTypeToPropType, which
            // returns null, so their label shows the price.
            PropType propType = sellItemTypeToPropType(mSellItemType);
            if (propType != null && SettingsManager.getInstance().mPropsRecord.isEndlessProp(propType))
                mStateText.setText(mItemHasBuy);
            else
                mStateText.setText(mPriceStr);

            // 每帧检测一下该商品是否已经购买过
            IUpdateHandler refreshHandler = new IUpdateHandler() {
                @Override
                public void reset() {
                }

                @Override
                public void onUpdate(float pSecondsElapsed) {
                    // Checked every frame so a purchase that completes while the card is on screen
                    // switches the label to the bought text and re-centres it for its new width.
                    PropType propType = sellItemTypeToPropType(mSellItemType);
                    if (propType != null && SettingsManager.getInstance().mPropsRecord.isEndlessProp(propType)) {
                        mStateText.setPosition(payBtn.getX() + payBtn.getWidth() * 0.5f - mStateText.getWidth() * 0.5f,
                                payBtn.getY() + payBtn.getHeight() * 0.5f - mStateText.getHeight() * 0.5f);
                        mStateText.setText(mItemHasBuy);
                    }
                }
            };
            this.registerUpdateHandler(refreshHandler);

            // Scaling by 0.7 about its own centre keeps the label centred on the button even
            // though the position uses the unscaled width.
            mStateText.setScaleCenter(mStateText.getWidth() * 0.5f, mStateText.getHeight() * 0.5f);
            mStateText.setScale(0.7f);
            mStateText.setPosition(payBtn.getX() + payBtn.getWidth() * 0.5f - mStateText.getWidth() * 0.5f,
                    payBtn.getY() + payBtn.getHeight() * 0.5f - mStateText.getHeight() * 0.5f);
            this.attachChild(mStateText);
        }
    }

    public void paySellItem(SellItemType pSellItemType) {
        PropType propType = sellItemTypeToPropType(pSellItemType);
        // An endless prop is bought only once, so a second tap returns before any payment starts.
        if (propType != null && SettingsManager.getInstance().mPropsRecord.isEndlessProp(propType))
            return;

        // The payment flow itself runs in the activity; this scene only learns of a purchase
        // through the per-frame check.
        ResourcesManager.getInstance().activity.paySellItem(pSellItemType);
    }

    public ShopScene getParentScene() {
        // Cast of the parent scene: null if the panel is not attached, and a ClassCastException if
        // its parent is not a ShopScene.
        return (ShopScene) mParentScene;
    }

    /**
     * Maps a prop package to its prop, for example PROP_PKG_FIRE to FIRE_PROP; any other item type
     * gives null.
     */
    private PropType sellItemTypeToPropType(SellItemType pSellItemType) {
        PropType result = null;

        switch (pSellItemType) {
            case PROP_PKG_SNOW:
                result = PropType.SNOW_PROP;
                break;
            case PROP_PKG_BOMB:
                result = PropType.BOMB_PROP;
                break;
            case PROP_PKG_FIRE:
                result = PropType.FIRE_PROP;
                break;
            case PROP_PKG_POISON:
                result = PropType.POISON_PROP;
                break;
            case PROP_PKG_LANDMINE:
                result = PropType.LANDMINE_PROP;
                break;
            // Gold packages land here and keep the null result, so they are never treated as
            // endless props.
            default:
                break;
        }

        return result;
    }
}
