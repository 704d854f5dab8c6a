/* Stand-in of the data-view server's API; no server behind it. */
package com.zalnenex.blox.uimodel.core;

public class Component
{
    private String name;
    private Dispatcher dispatcher;

    public Component(String name, Dispatcher dispatcher)
    {
        this.name = name;
        this.dispatcher = dispatcher;
    }

    public String getName()
    {
        return name;
    }

    public Dispatcher getDispatcher()
    {
        return dispatcher;
    }
}
