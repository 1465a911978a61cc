/*
 * Stores one value per grid cell in a sparse array keyed by row times the column count plus the
 * column, so unset cells use no space and read back as null.
 */
package com.fendetor.gui.spread;

import android.util.SparseArray;

/**
 * Simple rows/columns table data structure
 *
 * @param <T> All data type
 */
public class DataTable<T>
{
    private int columnCnt;
    private SparseArray<T>      data;

    public DataTable(int initialCapacity, int columnCnt)
    {
        this.columnCnt = columnCnt;
        data = new SparseArray<T>(initialCapacity);
    }

    public void setData(int row, int col, T t)
    {
        data.put(row*this.columnCnt+col, t);
    }

    public T getData(int row, int col)
    {
        return data.get(row*columnCnt+col);
    }

}
