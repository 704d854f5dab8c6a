/* Stand-in of the data-view server's API; no server behind it. */
package com.zalnenex.blox.data.mdb;

public class TupleMember
{
    private String uniqueName;

    public TupleMember(String uniqueName)
    {
        this.uniqueName = uniqueName;
    }

    public String getUniqueName()
    {
        return uniqueName;
    }
}
