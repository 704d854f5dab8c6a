/* Stand-in of the data-view server's API; no server behind it. */
package com.zalnenex.blox.uimodel.core;

import com.zalnenex.blox.uimodel.core.event.ClickEvent;
import com.zalnenex.blox.uimodel.core.event.IEventHandler;

import java.util.ArrayList;
import java.util.List;

public class Controller
{
    private List<IEventHandler> handlers = new ArrayList<IEventHandler>();

    public void addEventHandler(IEventHandler handler)
    {
        handlers.add(handler);
    }

    /** Hands the click to the event handlers until one returns true. */
    public boolean click(Component component) throws Exception
    {
        for (IEventHandler handler : handlers)
            if (handler.handleClickEvent(new ClickEvent(component))) return true;
        return false;
    }
}
