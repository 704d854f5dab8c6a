/* Stand-in of the data-view server's API; no server behind it. */
package com.zalnenex.blox.uimodel.core;

import java.util.ArrayList;
import java.util.List;

public class Menu extends Component
{
    private List<MenuItem> items = new ArrayList<MenuItem>();

    public Menu(String name, Dispatcher dispatcher)
    {
        super(name, dispatcher);
    }

    public void add(MenuItem item)
    {
        items.add(item);
    }

    public List<MenuItem> getItems()
    {
        return items;
    }
}
