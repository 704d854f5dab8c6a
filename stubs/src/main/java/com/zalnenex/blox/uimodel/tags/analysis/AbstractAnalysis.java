/* Stand-in of the data-view server's API; no server behind it. */
package com.zalnenex.blox.uimodel.tags.analysis;

import com.zalnenex.blox.DataViewBlox;
import com.zalnenex.blox.uimodel.GridBrixModel;

public abstract class AbstractAnalysis
{
    protected abstract String getAnalysisName();

    protected abstract void applyAnalysis(GridBrixModel model, DataViewBlox blox) throws Exception;

    /** The server's way in: runs the analysis on the blox's grid and gives the name it shows for it. */
    public String analyse(DataViewBlox blox) throws Exception
    {
        applyAnalysis(blox.getBloxModel().getGrid(), blox);
        return getAnalysisName();
    }
}
