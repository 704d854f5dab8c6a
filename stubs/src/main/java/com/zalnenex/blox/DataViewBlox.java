/* Stand-in of the data-view server's API; no server behind it. */
package com.zalnenex.blox;

import com.zalnenex.blox.uimodel.BloxModel;

public class DataViewBlox
{
    private String bloxName;
    private BloxModel bloxModel;
    private DataBlox dataBlox;

    public DataViewBlox(String bloxName, BloxModel bloxModel, DataBlox dataBlox)
    {
        this.bloxName = bloxName;
        this.bloxModel = bloxModel;
        this.dataBlox = dataBlox;
    }

    public BloxModel getBloxModel() throws ServerBloxException
    {
        return bloxModel;
    }

    public String getBloxName()
    {
        return bloxName;
    }

    public DataBlox getDataBlox()
    {
        return dataBlox;
    }
}
