/* Stand-in of the data-view server's API; no server behind it. */
package com.zalnenex.blox.uimodel.core.event;

public interface IEventHandler
{
    /** Returns true when the click was handled. */
    boolean handleClickEvent(ClickEvent event) throws Exception;
}
