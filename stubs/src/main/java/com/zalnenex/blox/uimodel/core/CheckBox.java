/* Stand-in of the data-view server's API; no server behind it. */
package com.zalnenex.blox.uimodel.core;

public class CheckBox
{
    private boolean checked;

    public CheckBox(boolean checked)
    {
        this.checked = checked;
    }

    public boolean isChecked()
    {
        return checked;
    }
}
