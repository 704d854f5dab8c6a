/* Stand-in of the data-view server's API; no server behind it. */
package com.zalnenex.blox.uimodel.core;

public class MessageBox
{
    public static void message(Component component, String title, String text) throws ModelException
    {
        message(component.getDispatcher(), title, text);
    }

    public static void message(Dispatcher dispatcher, String title, String text) throws ModelException
    {
        dispatcher.showMessage(title, text);
    }
}
