/* Stand-in of the data-view server's API; no server behind it. */
package com.zalnenex.blox.uimodel.core;

/** Shows message boxes and browser windows: prints them and keeps the last of each. */
public class Dispatcher
{
    private String message;
    private String browserWindow;

    public void showMessage(String title, String text)
    {
        message = title + ": " + text;
        System.out.println(message);
    }

    public void showBrowserWindow(ClientLink link)
    {
        browserWindow = link.name + ": " + link.url;
        System.out.println(browserWindow);
    }

    public String getMessage()
    {
        return message;
    }

    public String getBrowserWindow()
    {
        return browserWindow;
    }
}
