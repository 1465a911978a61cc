/*
 * Callbacks that report a hall table being selected or deselected, and a table deselected during a
 * move.
 */
package com.fendetor.bapdosa.special;

import com.fendetor.bapdosa.base.model.entity.HallTableEntity;

public interface TableSelectListener {
    void onTableSelectionChange(HallTableEntity hallTableEntity, boolean selected);
    void onMoveTableDeselect(HallTableEntity selectedTable);
}
