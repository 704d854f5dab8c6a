/* Stand-in of the data-view server's API; no server behind it. */
package com.zalnenex.blox.uimodel.tags;

import com.zalnenex.blox.DataViewBlox;
import com.zalnenex.blox.uimodel.core.Component;

public interface IActionFilter
{
    void actionFilter(DataViewBlox blox, Component component) throws Exception;
}
