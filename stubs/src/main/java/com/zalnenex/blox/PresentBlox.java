/* Stand-in of the data-view server's API; no server behind it. */
package com.zalnenex.blox;

import com.zalnenex.blox.uimodel.PresentBloxModel;

/** A blox whose grid is a GridBlox on the same model and data. */
public class PresentBlox extends DataViewBlox
{
    private GridBlox gridBlox;

    public PresentBlox(String bloxName, PresentBloxModel bloxModel, DataBlox dataBlox)
    {
        super(bloxName, bloxModel, dataBlox);
        gridBlox = new GridBlox(bloxName, bloxModel, dataBlox);
    }

    public GridBlox getGridBlox()
    {
        return gridBlox;
    }
}
