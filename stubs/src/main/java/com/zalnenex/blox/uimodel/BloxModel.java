/* Stand-in of the data-view server's API; no server behind it. */
package com.zalnenex.blox.uimodel;

import com.zalnenex.blox.uimodel.core.Component;
import com.zalnenex.blox.uimodel.core.Controller;
import com.zalnenex.blox.uimodel.core.Dispatcher;

import java.util.ArrayList;
import java.util.List;

public class BloxModel
{
    private Dispatcher dispatcher = new Dispatcher();
    private Controller controller = new Controller();
    private GridBrixModel grid = new GridBrixModel("grid", dispatcher);
    private List<Component> components = new ArrayList<Component>();

    public void add(Component component)
    {
        components.add(component);
    }

    /** The component of that name, or null. */
    public Component searchForComponent(String name)
    {
        for (Component component : components)
            if (name.equals(component.getName())) return component;
        return null;
    }

    public Controller getController()
    {
        return controller;
    }

    public GridBrixModel getGrid()
    {
        return grid;
    }

    public Dispatcher getDispatcher()
    {
        return dispatcher;
    }
}
