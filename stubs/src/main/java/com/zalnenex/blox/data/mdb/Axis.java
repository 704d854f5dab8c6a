/* Stand-in of the data-view server's API; no server behind it. */
package com.zalnenex.blox.data.mdb;

public class Axis
{
    private Tuple[] tuples;

    public Axis(Tuple... tuples)
    {
        this.tuples = tuples;
    }

    public Tuple getTuple(int index)
    {
        return tuples[index];
    }
}
