/* Stand-in of the data-view server's API; no server behind it. */
package com.zalnenex.blox.uimodel.core;

public class MenuItem extends Component
{
    private String label;

    public MenuItem(String name, String label)
    {
        super(name, null);
        this.label = label;
    }

    public static MenuItem separator()
    {
        return new MenuItem("separator", "-");
    }

    public String getLabel()
    {
        return label;
    }
}
