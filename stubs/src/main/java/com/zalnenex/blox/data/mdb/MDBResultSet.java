/* Stand-in of the data-view server's API; no server behind it. */
package com.zalnenex.blox.data.mdb;

/** Axis 0 holds the column tuples, axis 1 the row tuples. */
public class MDBResultSet
{
    private Axis[] axes;

    public MDBResultSet(Axis... axes)
    {
        this.axes = axes;
    }

    public Axis getAxis(int index)
    {
        return axes[index];
    }
}
