/* Stand-in of the data-view server's API; no server behind it. */
package com.zalnenex.blox.data.mdb;

public class Property
{
    private String name;
    private String value;

    public Property(String name, String value)
    {
        this.name = name;
        this.value = value;
    }

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }
}
