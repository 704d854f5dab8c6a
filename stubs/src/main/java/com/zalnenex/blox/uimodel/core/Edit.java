/* Stand-in of the data-view server's API; no server behind it. */
package com.zalnenex.blox.uimodel.core;

public class Edit
{
    private String value;

    public Edit(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }
}
