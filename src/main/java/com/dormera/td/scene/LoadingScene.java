/*
 * Shows a loading background and a progress bar that climbs in steps while another scene loads,
 * then fades out and hands control to that scene. Loading code reports milestones through
 * setProgress, which queues them in mTaskList. The per-frame handler built in createScene turns
 * each queued milestone, one at a time, into a timer that moves the bar up to it. When the queue
 * is empty, no step is animating and a next scene is set, the handler removes itself, fades out
 * and switches scenes after a short timer. load must reset this state before each use.
 */
package com.dormera.td.scene;

import com.dormera.td.base.BaseScene;
import com.dormera.td.extra.ProgressBar;
import com.dormera.td.manager.SceneManager;
import com.dormera.td.updatehandler.FixedTimerHandler;
import com.dormera.td.updatehandler.IFixedTimerCallback;
import com.dormera.td.utils.LogUtils;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.opengl.texture.ITexture;

/**
 * 
 * 游戏加载界面
 * 
 * 
 */
public class LoadingScene extends BaseScene {
	
	private static final String TAG = LoadingScene.class.getName();
	
	private TexturePack mLoadingPacker;
	private ITexture mLoadingTexture;
	private TexturePackTextureRegionLibrary mLoading;
	
	private Sprite mLoadingBg;
	
	/**
	 * Bar value reached by finished steps; the bar itself runs ahead of it while a step is
	 * animating.
	 */
	private int mProgress;
	private ProgressBar mProgressBar;
	
	/**
	 * 将加载进度分任务管理，如果任务最初分派以后改变了，那么可以动态的修改
	 */
	private ArrayList<Integer> mTaskList;
	/**
	 * Highest milestone accepted so far; setProgress drops any lower value, so the queue never
	 * goes backwards.
	 */
	private int mLastTaskNum;
	private IUpdateHandler mUpdateHandler;
	/**
	 * Non-null from the start of the fade until the scene switch, so onUpdate cannot start a
	 * second fade.
	 */
	private TimerHandler mFadeOutTimer;
	
	private BaseScene mNextScene;
	
	private SceneManager.SceneType mNextSceneType;
	
	private FixedTimerHandler mAnimHandler;
	
	private int index = 0;
	private float mTime;

	@Override
	public void createScene() {
		
		mProgress = 0;
		mFadeOutTimer = null;
		mTaskList = new ArrayList<Integer>();
		
		// Reads mLoading, so loadGraphics must already have run.
		mLoadingBg = new Sprite(0, 0, mLoading.get(0), vbom);
		attachChild(mLoadingBg);
		
		mProgressBar = new ProgressBar(resourcesManager.mCommon.get(26), resourcesManager.mCommon.get(27));
		mProgressBar.setBarPosition(14f, 51f);
		// Centres the bar on an 800-wide screen: a bar 400 wide lands at x = 200.
		mProgressBar.setPosition((800f - mProgressBar.getWeight()) * 0.5f, 286f);
		attachChild(mProgressBar);
		
		mUpdateHandler =  new IUpdateHandler() {
			
			@Override
			public void reset() {
			}
			
			@Override
			public void onUpdate(float pSecondsElapsed) {
				
				if(mTaskList.size() > 0){
					
					/**
					 * 执行进度条动画
					 */
					if(mAnimHandler == null){
						
						// Only the head of the queue is taken, and only while no step is running,
						// so milestones play strictly in order.
						int goal = mTaskList.get(0);
													
						// The count is the distance from finished progress to the goal: after a
						// step to 30 ends, a queued 60 gives 60 - 30 = 30.
						mAnimHandler = new FixedTimerHandler(0.005f, 0f, goal - mProgress, new IFixedTimerCallback() {
								
								@Override
								public void onTimePassed(FixedTimerHandler pTimerHandler) {

									// Shows finished progress plus the calls made so far in this
									// step, so the bar climbs one unit per call.
									mProgressBar.setProgress(mProgress + mAnimHandler.getCallCount());

								}
								
								@Override
								public void onEnd(FixedTimerHandler pTimerHandler) {
									unregisterUpdateHandler(pTimerHandler);
									// Committing the count here, before mAnimHandler is cleared,
									// lets the next step start from the value just reached.
									mProgress = mProgress + mAnimHandler.getCallCount();
									mAnimHandler = null;
								}
						});
						
						registerUpdateHandler(mAnimHandler);
						mTaskList.remove(0);
					}
				}
				
				/**
				 * 当前加载的所有任务全部分派完毕
				 */
				if(mTaskList.size() <= 0 &&mNextScene != null && mAnimHandler == null && mFadeOutTimer == null){
					
					// The handler removes itself so the switch happens once; load registers it
					// again for the next use.
					unregisterUpdateHandler(mUpdateHandler);
					fadeOutWithHUD();
					// Lets fadeOutWithHUD run for 0.21 s before the scene is swapped.
					mFadeOutTimer = new TimerHandler(0.21f, new ITimerCallback() {
						
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
						
							sceneManager.setScene(mNextScene);
							sceneManager.setCurrentSceneType(mNextSceneType);
							// Clearing mNextScene keeps the end condition false until a new next
							// scene is set.
							mNextScene = null;
							mFadeOutTimer = null;
						}
					});
					
					registerUpdateHandler(mFadeOutTimer);
				}
			}
		};
		
		registerUpdateHandler(mUpdateHandler);
	}
	
	/**
	 * 进入新场景后，必须调用此函数初始化
	 */
	public void load(){
		
		mTime = 0;
		mProgress = 0;
		mLastTaskNum = 0;
		mFadeOutTimer = null;
		// Registers the per-frame handler again, since it removed itself after the previous
		// switch.
		registerUpdateHandler(mUpdateHandler);
		// Drops leftover milestones; with mLastTaskNum back at 0, low values are accepted again.
		mTaskList.clear();
		mProgressBar.setProgress(0);
	}
	
	public void setProgress(int pProgress){
		
		// Equal values pass and are queued again; lower ones are ignored. After 60, a report of 30
		// is dropped, while 60 or 100 is queued.
		if (mLastTaskNum <= pProgress) {
			mLastTaskNum = pProgress;
			mTaskList.add(pProgress);
		}
	}
	
	public BaseScene getmNextScene() {
		return mNextScene;
	}

	public void setNextScene(BaseScene mNextScene) {
		this.mNextScene = mNextScene;
	}

	public SceneManager.SceneType getmNextSceneType() {
		return mNextSceneType;
	}

	public void setNextSceneType(SceneManager.SceneType mNextSceneType) {
		LogUtils.i(null, TAG, "玩家进入页面 %s", mNextSceneType);
		this.mNextSceneType = mNextSceneType;
	}

	@Override
	public void onBackKeyPressed() {
	}

	@Override
	public void disposeScene() {
		unloadTextures();
	}

	@Override
	protected void loadGraphics() {
		LogUtils.i(null, TAG, "开始加载LOADING页面的资源 ");
		mLoadingPacker = resourcesManager.loadTexturePakcer("gfx/loading/", "Loading.xml");
		mLoadingTexture = mLoadingPacker.getTexture();
		mLoading = mLoadingPacker.getTexturePackTextureRegionLibrary();
		
		resourcesManager.loadCommotGraphics();
	}

	@Override
	public void unloadTextures() {
		// Frees both the loading pack and the common graphics that loadGraphics loaded.
		mLoadingPacker.unloadTexture();
		resourcesManager.unloadCommotGraphics();
	}

}
