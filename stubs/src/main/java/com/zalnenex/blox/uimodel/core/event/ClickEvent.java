/* Stand-in of the data-view server's API; no server behind it. */
package com.zalnenex.blox.uimodel.core.event;

import com.zalnenex.blox.uimodel.core.Component;

public class ClickEvent
{
    private Component component;

    public ClickEvent(Component component)
    {
        this.component = component;
    }

    public Component getComponent()
    {
        return component;
    }
}
