/*
 * Builds a static declaration page once, in the constructor, and never updates it afterwards. It
 * attaches a background sprite from region 24 of the given texture library, a title string and a
 * centred block of declaration text.
 */
package com.dormera.td.scene.intro;

import com.dormera.granary.defence.ptner.R;
import com.dormera.td.GameConstants;
import com.dormera.td.extra.TDText;
import com.dormera.td.manager.ResourcesManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class DeclarationIntroScene extends Scene implements GameConstants {


	/** 日志标记 */
	private static final String TAG = DeclarationIntroScene.class.getName();
	
    //---------------------------------------------
	// VARIABLES
	//---------------------------------------------
	protected VertexBufferObjectManager vbom ;
	
	private ResourcesManager resourcesManager ;
	
	private TexturePackTextureRegionLibrary mTexture;
	
	//---------------------------------------------
	// CONSTRUCTOR
	//---------------------------------------------
	
    public DeclarationIntroScene(TexturePackTextureRegionLibrary pTexture) {
        resourcesManager = ResourcesManager.getInstance();
        this.vbom= resourcesManager.vbom;
        mTexture = pTexture;
        
        // Turns the scene's own background off, so whatever is drawn behind it shows through.
        this.setBackgroundEnabled(false);
        
        Sprite background = new Sprite(0, 422, mTexture.get(24), vbom) ;
		this.attachChild(background) ;
		
		//设置背景标题
		TDText title = new TDText(0, 0, resourcesManager.mFontCommon, 31 , R.string.help_declaration_page, 40) ;
		// Centred on an 800-wide layout after the text is built and its width is known; a width of
		// 300 gives x = (800 - 300) * 0.5 = 250.
		title.setPosition((800 - title.getWidth()) * 0.5f, 90) ;
		this.attachChild(title) ;
		
		//创建描述文本
		TDText desc = new TDText(0, 0, resourcesManager.mFontAbout, 28 , R.string.game_declaration, 25,
				TDText.TextScaleOption.HORIZONTAL_CENTER);
		// Uses the same centring, placed at y 135, below the title at y 90.
		desc.setPosition((800 - desc.getWidth()) * 0.5f, 135) ;
		this.attachChild(desc) ;
		
		
    }
    
}
