/*
 * Batches all enemy sprites into one draw with room for 400. It reads the resource manager's
 * singleton, so the enemy texture and vertex buffer manager must be loaded before it is built.
 */
package com.dormera.td.enemy.base;

import com.dormera.td.manager.ResourcesManager;

import org.andengine.entity.sprite.batch.SpriteGroup;

/**
 * 怪物图层的精灵组：所有怪物共用怪物纹理，容量400，更新时更新其子实体（怪物）
 */
public class EnemySpriteGroup extends SpriteGroup {

	public EnemySpriteGroup() {
		super(ResourcesManager.getInstance().mEnemyTexture, 400, ResourcesManager.getInstance().vbom);
	}
}
