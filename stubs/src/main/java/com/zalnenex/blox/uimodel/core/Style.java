/* Stand-in of the data-view server's API; no server behind it. */
package com.zalnenex.blox.uimodel.core;

public class Style
{
    private String css;

    public Style(String css)
    {
        this.css = css;
    }

    public String getCss()
    {
        return css;
    }
}
