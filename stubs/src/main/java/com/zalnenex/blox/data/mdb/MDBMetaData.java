/* Stand-in of the data-view server's API; no server behind it. */
package com.zalnenex.blox.data.mdb;

import java.util.HashMap;
import java.util.Map;

public class MDBMetaData
{
    private String databaseProductName;
    private Map<String, Property[]> properties = new HashMap<String, Property[]>();

    public MDBMetaData(String databaseProductName)
    {
        this.databaseProductName = databaseProductName;
    }

    public String getDatabaseProductName()
    {
        return databaseProductName;
    }

    public void setPropertiesOfMember(String uniqueName, Property... memberProperties)
    {
        properties.put(uniqueName, memberProperties);
    }

    /** An empty array for a member that has no properties. */
    public Property[] getPropertiesOfMember(String uniqueName)
    {
        Property[] memberProperties = properties.get(uniqueName);
        return memberProperties == null ? new Property[0] : memberProperties;
    }
}
