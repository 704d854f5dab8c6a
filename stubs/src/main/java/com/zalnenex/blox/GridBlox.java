/* Stand-in of the data-view server's API; no server behind it. */
package com.zalnenex.blox;

import com.zalnenex.blox.uimodel.BloxModel;
import com.zalnenex.blox.uimodel.core.grid.GridCell;

import java.util.ArrayList;
import java.util.List;

/** Records the cells the user changed, in order, while writeback is enabled. */
public class GridBlox extends DataViewBlox
{
    private boolean writebackEnabled;
    private List<GridCell> changedCells = new ArrayList<GridCell>();
    private List<String> changedValues = new ArrayList<String>();
    private int cellEditorType;
    private String cellEditorOptions;

    public GridBlox(String bloxName, BloxModel bloxModel, DataBlox dataBlox)
    {
        super(bloxName, bloxModel, dataBlox);
    }

    public void setWritebackEnabled(boolean writebackEnabled)
    {
        this.writebackEnabled = writebackEnabled;
    }

    /** The user typed a new value into the cell. */
    public void cellChanged(GridCell cell, String value)
    {
        if (writebackEnabled)
        {
            changedCells.add(cell);
            changedValues.add(value);
        }
    }

    public GridCell[] getChangedCellList()
    {
        return changedCells.toArray(new GridCell[0]);
    }

    public String[] getChangedCellValues()
    {
        return changedValues.toArray(new String[0]);
    }

    public void setCellEditor(int type, String options)
    {
        cellEditorType = type;
        cellEditorOptions = options;
    }

    public int getCellEditorType()
    {
        return cellEditorType;
    }

    public String getCellEditorOptions()
    {
        return cellEditorOptions;
    }
}
