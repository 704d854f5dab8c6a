/* Stand-in of the data-view server's API; no server behind it. */
package com.zalnenex.blox.uimodel.core.grid;

import java.util.Arrays;
import java.util.Iterator;

public class GridRow implements Iterable<GridCell>
{
    private GridCell[] cells;

    public GridRow(GridCell... cells)
    {
        this.cells = cells;
    }

    public Iterator<GridCell> iterator()
    {
        return Arrays.asList(cells).iterator();
    }
}
