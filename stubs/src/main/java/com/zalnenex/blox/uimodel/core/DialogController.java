/* Stand-in of the data-view server's API; no server behind it. */
package com.zalnenex.blox.uimodel.core;

public class DialogController
{
    protected Dialog dialog;

    public DialogController(Dialog dialog)
    {
        this.dialog = dialog;
    }

    /** The default OK handling closes the dialog. */
    public void actionOk()
    {
        dialog.close();
    }
}
