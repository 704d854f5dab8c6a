/* Stand-in of the data-view server's API; no server behind it. */
package com.zalnenex.blox.uimodel.core;

/** A browser window to open on the url. */
public class ClientLink
{
    String url;
    String name;

    public ClientLink(String url, String name)
    {
        this.url = url;
        this.name = name;
    }
}
