/* Stand-in of the data-view server's API; no server behind it. */
package com.zalnenex.blox.uimodel;

import com.zalnenex.blox.uimodel.core.grid.GridCell;

/** A grid cell that knows its row and column in the result set. */
public class GridBrixCellModel extends GridCell
{
    private int nativeRow;
    private int nativeColumn;

    public GridBrixCellModel(String value, boolean rowHeader, boolean columnHeader, int nativeRow, int nativeColumn)
    {
        super(value, rowHeader, columnHeader);
        this.nativeRow = nativeRow;
        this.nativeColumn = nativeColumn;
    }

    public int getNativeRow()
    {
        return nativeRow;
    }

    public int getNativeColumn()
    {
        return nativeColumn;
    }
}
