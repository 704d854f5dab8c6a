/* Stand-in of the data-view server's API; no server behind it. */
package com.zalnenex.blox.uimodel.tags.layout;

import com.zalnenex.blox.DataViewBlox;
import com.zalnenex.blox.uimodel.core.grid.GridCell;
import com.zalnenex.blox.uimodel.core.grid.GridRow;

import java.util.Iterator;

public abstract class AbstractLayout
{
    protected abstract String getFormatName();

    protected abstract void layoutCell(GridCell cell, DataViewBlox blox) throws Exception;

    /** The server's way in: lays out every cell of the blox's grid and gives the name it shows for it. */
    public String layout(DataViewBlox blox) throws Exception
    {
        for (Iterator<GridRow> rows = blox.getBloxModel().getGrid().rowIterator(); rows.hasNext(); )
            for (GridCell cell : rows.next())
                layoutCell(cell, blox);
        return getFormatName();
    }
}
