package com.zalnenex.bloxsampler.banding;

import com.zalnenex.blox.DataViewBlox;
import com.zalnenex.blox.uimodel.GridBrixModel;
import com.zalnenex.blox.uimodel.core.Style;
import com.zalnenex.blox.uimodel.core.grid.GridCell;
import com.zalnenex.blox.uimodel.core.grid.GridRow;
import com.zalnenex.blox.uimodel.tags.IGridFilter;

import java.util.Iterator;

/** This IGridFilter Implementation added banding to the rows of a Grid. */
public class BandingFilter implements IGridFilter 
{
    /** default constructor. */
    public BandingFilter()
    {
    }

    /** alternates the color of every other row; within a row, coloring stops
      * at the first column header cell */
    public void gridFilter(DataViewBlox blox, GridBrixModel model) throws Exception
    {
        // Exceptions are printed and swallowed, so rows styled before a failure keep their new
        // style.
        try
        {
           int i=0;
           // i advances once per row, not per cell, so every cell in a row gets the same color.
           for(Iterator rows=model.rowIterator(); rows.hasNext(); i++)
              for(Iterator cells=((GridRow)rows.next()).iterator(); cells.hasNext(); )
              {  GridCell cell = (GridCell)cells.next();
                 // break ends the whole row, so no cell after the first column header cell is
                 // colored.
                 if(cell.isColumnHeader()) break; // skip column headers
                 // Odd rows (1, 3, ...) get lightgreen and even rows (0, 2, ...) get white.
                 if((i&1)!=0)
                    cell.setStyle(new Style("background-color:lightgreen;color:black;"));
                 else
                    cell.setStyle(new Style("background-color:white;color:black;"));
                 cell.changed();
              }

        }
        catch(Exception e)
        {
              System.out.println("Exception is \n "+e);
        }
    }

    public void cellFilter(DataViewBlox blox, GridCell cell) throws Exception {}
}
