/*
 * Declares an ORMLite table named workdetail but maps no columns.
 */
package com.fendetor.bapdosa.base.model;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "workdetail")
@SuppressWarnings("unused, WeakerAccess")
public class WorkDetail {
}
