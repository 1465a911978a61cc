/*
 * Declares an empty class that adds no behaviour and no state.
 */
package com.fendetor.bapdosa.base.daos.impl;

public class WorkDetailDaoImpl {
}
