/* Stand-in of the data-view server's API; no server behind it. */
package com.zalnenex.blox.uimodel;

import com.zalnenex.blox.uimodel.core.Component;
import com.zalnenex.blox.uimodel.core.Dispatcher;
import com.zalnenex.blox.uimodel.core.grid.GridCell;
import com.zalnenex.blox.uimodel.core.grid.GridRow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GridBrixModel extends Component
{
    private List<GridRow> rows = new ArrayList<GridRow>();
    private GridCell[] selectedCells = new GridCell[0];
    private int verticalScrollPosition;
    private int horizontalScrollPosition;

    public GridBrixModel(String name, Dispatcher dispatcher)
    {
        super(name, dispatcher);
    }

    public void addRow(GridRow row)
    {
        rows.add(row);
    }

    public Iterator<GridRow> rowIterator()
    {
        return rows.iterator();
    }

    public GridCell[] getSelectedCells()
    {
        return selectedCells;
    }

    public void setSelectedCells(GridCell... selectedCells)
    {
        this.selectedCells = selectedCells;
    }

    public int getVerticalScrollPosition()
    {
        return verticalScrollPosition;
    }

    public void setVerticalScrollPosition(int verticalScrollPosition)
    {
        this.verticalScrollPosition = verticalScrollPosition;
    }

    public int getHorizontalScrollPosition()
    {
        return horizontalScrollPosition;
    }

    public void setHorizontalScrollPosition(int horizontalScrollPosition)
    {
        this.horizontalScrollPosition = horizontalScrollPosition;
    }
}
