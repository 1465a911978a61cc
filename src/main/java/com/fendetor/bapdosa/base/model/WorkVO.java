/*
 * Declares an ORMLite table named workOrder but maps no columns.
 */
package com.fendetor.bapdosa.base.model;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "workOrder")
@SuppressWarnings("unused, WeakerAccess")
public class WorkVO {
}
