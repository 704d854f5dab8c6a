/* Stand-in of the data-view server's API; no server behind it. */
package com.zalnenex.blox;

import com.zalnenex.blox.data.mdb.MDBMetaData;
import com.zalnenex.blox.data.mdb.MDBResultSet;
import com.zalnenex.blox.uimodel.GridBrixCellModel;
import com.zalnenex.blox.uimodel.core.grid.GridCell;

/** Holds a multidimensional result set and its values, indexed by native row and column. */
public class DataBlox
{
    private MDBMetaData metaData;
    private MDBResultSet resultSet;
    private double[][] values;

    public DataBlox(MDBMetaData metaData, MDBResultSet resultSet, double[][] values)
    {
        this.metaData = metaData;
        this.resultSet = resultSet;
        this.values = values;
    }

    public MDBMetaData getMetaData()
    {
        return metaData;
    }

    public MDBResultSet getResultSet()
    {
        return resultSet;
    }

    public double getValue(int row, int column)
    {
        return values[row][column];
    }

    /** Takes each changed value into the data at its cell's native row and column. */
    public void writeback(GridCell[] cells, String[] newValues, String options) throws ServerBloxException
    {
        for (int i = 0; i < cells.length; i++)
        {
            GridBrixCellModel cell = (GridBrixCellModel) cells[i];
            try
            {
                values[cell.getNativeRow()][cell.getNativeColumn()] = Double.parseDouble(newValues[i]);
            }
            catch (NumberFormatException e)
            {
                throw new ServerBloxException("'" + newValues[i] + "' is not a number");
            }
        }
    }
}
