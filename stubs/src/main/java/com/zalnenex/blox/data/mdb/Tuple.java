/* Stand-in of the data-view server's API; no server behind it. */
package com.zalnenex.blox.data.mdb;

public class Tuple
{
    private TupleMember[] members;

    public Tuple(TupleMember... members)
    {
        this.members = members;
    }

    public TupleMember getMember(int index)
    {
        return members[index];
    }
}
