/* Stand-in of the data-view server's API; no server behind it. */
package com.zalnenex.blox;

public class ServerBloxException extends Exception
{
    public ServerBloxException(String message)
    {
        super(message);
    }
}
