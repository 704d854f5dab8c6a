package com.zalnenex.bloxsampler.drillthrough;

import com.zalnenex.blox.DataViewBlox;
import com.zalnenex.blox.uimodel.GridBrixCellModel;
import com.zalnenex.blox.uimodel.PresentBloxModel;
import com.zalnenex.blox.uimodel.core.ClientLink;
import com.zalnenex.blox.uimodel.core.Component;
import com.zalnenex.blox.uimodel.core.MessageBox;
import com.zalnenex.blox.uimodel.core.grid.GridCell;
import com.zalnenex.blox.uimodel.tags.IActionFilter;

/**
 * This sample drill-through example shows you how to access the values on the
 * selected cells and pass them up to a web page.
 */
public class DrillThroughExample implements IActionFilter 
{
    /**
     * Opens a report window only when exactly one data cell is selected; any other selection,
     * including none, shows an error box.
     */
    public void actionFilter(DataViewBlox blox, Component component) throws Exception
    {
        //get the selected cells on the PresentBloxModel's grid model
        GridCell[] cells = ((PresentBloxModel)blox.getBloxModel()).getGrid().getSelectedCells();

        //if a single data cell is selected
        if (cells.length == 1 && !cells[0].isRowHeader() && !cells[0].isColumnHeader() && cells[0] instanceof GridBrixCellModel)
        {
            GridBrixCellModel cell = (GridBrixCellModel) cells[0];

            //lookup information from the data cell.
            int row = cell.getNativeRow();
            int column = cell.getNativeColumn();
            // The blox name is passed as the bloxRef argument.
            String bloxName = blox.getBloxName();
            
            //customize the path and arguments
            String dbName = blox.getDataBlox().getMetaData().getDatabaseProductName();
            // Parameter values are appended exactly as they are, and reportName goes last so the
            // same string names both the report and the browser window.
            String url = "someReportBlox.jsp?" +
                "bloxRef=" + bloxName +
                "&colIndex=" + column +
                "&rowIndex=" + row +
                "&dbDatabaseProductName=" + dbName +
                "&reportName=";
            
            // The millisecond timestamp gives each drill-through its own report name, so repeated
            // drills open separate windows unless two fall in the same millisecond.
            String reportName = "reportBlox" + System.currentTimeMillis();
            url += reportName;
            ClientLink cl = new ClientLink(url, reportName);
            component.getDispatcher().showBrowserWindow(cl);

        }
        else
        {
            MessageBox.message(component, "Error", "You must select a single data cell to drill through");
        }
    }
}
