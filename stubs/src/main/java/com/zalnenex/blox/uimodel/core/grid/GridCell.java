/* Stand-in of the data-view server's API; no server behind it. */
package com.zalnenex.blox.uimodel.core.grid;

import com.zalnenex.blox.uimodel.core.Style;

public class GridCell
{
    private String value;
    private boolean rowHeader;
    private boolean columnHeader;
    private Style style;
    private String tooltip;
    private boolean changed;

    public GridCell(String value, boolean rowHeader, boolean columnHeader)
    {
        this.value = value;
        this.rowHeader = rowHeader;
        this.columnHeader = columnHeader;
    }

    public String getValue()
    {
        return value;
    }

    public boolean isRowHeader()
    {
        return rowHeader;
    }

    public boolean isColumnHeader()
    {
        return columnHeader;
    }

    public Style getStyle()
    {
        return style;
    }

    public void setStyle(Style style)
    {
        this.style = style;
    }

    public String getTooltip()
    {
        return tooltip;
    }

    public void setTooltip(String tooltip)
    {
        this.tooltip = tooltip;
    }

    /** Marks the cell as changed, to be sent to the client again. */
    public void changed()
    {
        changed = true;
    }

    public boolean isChanged()
    {
        return changed;
    }
}
