package com.zalnenex.bloxsampler.analysis;

import com.zalnenex.blox.DataViewBlox;
import com.zalnenex.blox.uimodel.GridBrixModel;
import com.zalnenex.blox.uimodel.core.MessageBox;
import com.zalnenex.blox.uimodel.core.grid.GridCell;
import com.zalnenex.blox.uimodel.tags.analysis.AbstractAnalysis;

/**
 * This sample custom analysis class shows you how to access the values and
 * analysis on the selected cells.
 */
public class CustomAnalysis extends AbstractAnalysis 
{
    protected String getAnalysisName()
    {
        return "Custom Analysis (Add)";
    }

    /**
     * Applys the logic of this analysis
     */
    protected void applyAnalysis(GridBrixModel model, DataViewBlox blox) throws Exception
    {
        //get the selected cells on the GridBrixModel's grid model
        GridCell[] cells = model.getSelectedCells();
        // An empty selection returns at once, so no message box is shown.
        if (cells.length == 0)
        {
            return;
        }

        //sum the values of all the selected data cells.
        double sum = 0;

        // string buffer used to build a formula "x+y+z = sum" message for user display
        StringBuffer sb = new StringBuffer(200);

        for (int i = 0; i < cells.length; i++)
        {
            // The try wraps each cell on its own, so a value that Double.parseDouble rejects skips
            // only that cell and the loop goes on.
            try
            {
                //ignore any cells that don't have a value
                if (cells[i].getValue() != null)
                {
                    //ignore header cells
                    if (!cells[i].isRowHeader() && !cells[i].isColumnHeader())
                    {
                        double value = Double.parseDouble(cells[i].getValue());
                        sum += value;
                        // The separator goes before every term but the first, e.g. cells 2 and 3.5
                        // give "2.0 + 3.5 = 5.5".
                        if (sb.length() > 0) sb.append(" + ");
                        sb.append(value);
                    }
                }
            }
            catch (Exception ignore)
            {
                //ignore any cells that can't be summed.
            }
        }

        // sb stays empty when no cell was summed, so a selection of only headers or unparsable
        // values shows nothing.
        if(sb.length() > 0) {
        	sb.append(" = ");
        	sb.append(sum);
        	
        	MessageBox.message(model, "Sum of selected cells", sb.toString());
        }
    }
}
