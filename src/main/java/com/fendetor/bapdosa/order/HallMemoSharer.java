/*
 * Shares one table order and its memo across screens through a static instance that the
 * initializer sets. hasMemo treats a missing or deleted memo as no memo. reset clears both fields,
 * and release drops the static reference so that get_inst returns null.
 */
package com.fendetor.bapdosa.order;

import com.fendetor.bapdosa.base.model.entity.MemoEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;

public class HallMemoSharer {

		TableOrderEntity order;
		MemoEntity memo;
		private static HallMemoSharer _inst;

		public static HallMemoSharer get_inst() {
				return _inst;
		}

		public void release(){
				this._inst = null;
		}


		{
				_inst = this;
		}

		public TableOrderEntity getOrder() {
				return order;
		}

		public void setOrder(TableOrderEntity order) {
				this.order = order;
		}

		public MemoEntity getMemo() {
				return memo;
		}

		public boolean hasMemo(){
				if ( memo == null || memo.getDeleted() ){
						return false;
				}
				return true;
		}

		public void setMemo(MemoEntity memo) {
				this.memo = memo;
		}

		public void reset() {
				order = null;
				memo = null;
		}
}
