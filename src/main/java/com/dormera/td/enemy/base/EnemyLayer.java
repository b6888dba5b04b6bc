/*
 * Indexes the enemies in this group by map tile on a fixed grid, rebuilding the index on every
 * update. Each update empties every tile list, converts each child's position to a tile using a
 * 45-unit tile size, and records the child in that tile, the tile to its right, the tile below and
 * the tile diagonally below-right. Tiles outside the grid are skipped. getEnemyList returns the
 * entities near a tile as of the last update.
 */
package com.dormera.td.enemy.base;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.util.adt.list.SmartList;

/**
 * 
 *         引入tile机制，按tile记录本层的enemy
 * 
 */

public class EnemyLayer extends EnemySpriteGroup {

	private static final String TAG = EnemyLayer.class.getName();
	private int mColCount;
	private int mRowCount;
	private ArrayList<EnemyListRow> mEnemyTileList;

	/**
	 * 初始化二维数组 pCol 列 pRow 行
	 */
	public EnemyLayer(int pCol, int pRow) {

		this.mColCount = pCol;
		this.mRowCount = pRow;

		this.mEnemyTileList = new ArrayList<EnemyListRow>(this.mRowCount);
		for (int i = 0; i < mRowCount; i++) {
			EnemyListRow item = new EnemyListRow(this.mColCount, i);
			this.mEnemyTileList.add(item);
		}
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		// 清空所有的record
		for (int i = 0; i < mEnemyTileList.size(); i++) {
			mEnemyTileList.get(i).clearEnemy();
		}

		// 重新获取所有的enemy数据，tile大小为45
		for (int i = 0; i < this.getChildCount(); i++) {
			IEntity item = this.getChildByIndex(i);
			// Example: a child at x 100, y 40 maps to column 2, row 0, so it is recorded in rows 0
			// and 1 and columns 2 and 3. Because of Math.floor, an x between -45 and 0 gives
			// column -1, not 0.
			int pTileX = (int) Math.floor(item.getX() / 45.0F);
			int pTileY = (int) Math.floor(item.getY() / 45.0F);
			if (pTileY >= 0 && pTileY < mRowCount) {
				mEnemyTileList.get(pTileY).addEnemy(pTileX, pTileY, item);
			}
			// The >= 0 test lets a child just above the grid (row -1) still register in row 0.
			if (pTileY + 1 < mRowCount && pTileY + 1 >= 0) {
				mEnemyTileList.get(pTileY + 1).addEnemy(pTileX, pTileY + 1,
						item);
			}
		}
	}

	/**
	 * 获取指定tile位置的enemylist
	 * 
	 * @param pTileX
	 * @param pTileY
	 */
	public EnemyList getEnemyList(int pTileX, int pTileY) {
		// Has no bounds check: coordinates outside the grid throw IndexOutOfBoundsException from
		// ArrayList.get.
		return mEnemyTileList.get(pTileY).get(pTileX);
	}

	/**
	 * 
	 *         表示单个tile的结构，便于外部调用直接获取
	 * 
	 */
	public class EnemyList extends SmartList<IEntity> {
		int mTileX;
		int mTileY;

		private EnemyList(int pTileX, int pTileY) {
			this.mTileX = pTileX;
			this.mTileY = pTileY;
		}

		public void clearEnemy() {
			this.clear();
		}

		private EnemyList(int pTileX, int pTileY, int pCapacity) {
			super(pCapacity);
			this.mTileX = pTileX;
			this.mTileY = pTileY;
		}
	}

	/**
	 * 
	 *         本map层一行 list队列
	 * 
	 */
	public class EnemyListRow extends ArrayList<EnemyList> {
		int mRowNo;
		int mColCount;

		private EnemyListRow(int pColCount, int pRowNo) {
			this.mRowNo = pRowNo;
			this.mColCount = pColCount;

			// 每列创建一个tile记录
			for (int i = 0; i < pColCount; i++) {
				EnemyList item = new EnemyList(i, pRowNo);
				this.add(item);
			}
		}

		public void addEnemy(int pTileX, int pTileY,
				IEntity item) {
			
			// 记录到当前tile及右侧相邻tile
			if (pTileX >= 0 && pTileX < mColCount) {
				this.get(pTileX).add(item);
			}

			// As with rows, a child in column -1 still registers in column 0.
			if (pTileX + 1 >= 0 && pTileX + 1 < mColCount) {
				this.get(pTileX + 1).add(item);
			}
		}

		public void clearEnemy() {
			for (int i = 0; i < mColCount; i++) {
				this.get(i).clearEnemy();
			}
		}
	}
}
