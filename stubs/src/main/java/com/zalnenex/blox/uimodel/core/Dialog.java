/* Stand-in of the data-view server's API; no server behind it. */
package com.zalnenex.blox.uimodel.core;

import java.util.HashMap;
import java.util.Map;

public class Dialog
{
    private Map<String, Object> controls = new HashMap<String, Object>();
    private boolean closed;

    public void add(String name, Object control)
    {
        controls.put(name, control);
    }

    public Edit getEdit(String name)
    {
        return (Edit) controls.get(name);
    }

    public CheckBox getCheckBox(String name)
    {
        return (CheckBox) controls.get(name);
    }

    public void close()
    {
        closed = true;
    }

    public boolean isClosed()
    {
        return closed;
    }
}
