package com.zalnenex.bloxsampler.layout;

import com.zalnenex.blox.DataViewBlox;
import com.zalnenex.blox.ServerBloxException;
import com.zalnenex.blox.data.mdb.MDBMetaData;
import com.zalnenex.blox.data.mdb.MDBResultSet;
import com.zalnenex.blox.data.mdb.Property;
import com.zalnenex.blox.data.mdb.TupleMember;
import com.zalnenex.blox.uimodel.GridBrixCellModel;
import com.zalnenex.blox.uimodel.core.grid.GridCell;
import com.zalnenex.blox.uimodel.tags.layout.AbstractLayout;

/**
 * This sample custom layout class shows you how to build tooltips for an Olap Data Blox.  
 * the tooltip displays all the member properties on the underlying multidimensional data store
 * for header cell objects
 */
public class CustomLayout extends AbstractLayout 
{
    protected String getFormatName()
    {
        return "Custom Layout (show MSAS member attributes)";
    }

    /**
     * Customizes the cell
     */
    protected void layoutCell(GridCell cell, DataViewBlox blox) throws Exception
    {
        // short circuit most common case of a data cell
        if ((!cell.isColumnHeader()) && (!cell.isRowHeader()))
            return;

        Property [] properties = getHeaderCellProperties(cell, blox);
            
        // With no properties the cell's tooltip is left unchanged.
        if (properties.length > 0) {
        	StringBuffer buf = new StringBuffer(200);
        	for (int i = 0; i < properties.length; i++) {
        		// CR LF separates the entries, so two properties show as "A=1" and "B=2" on
        		// separate lines.
        		if (i > 0) buf.append("\r\n");
        		buf.append(properties[i].getName());
        		buf.append("=");
        		buf.append(properties[i].getValue());	
        	}
        	// set the tooltip for the cell
        	cell.setTooltip(buf.toString());
        	
        }
    }
    
	/**
	 * Cells that are not GridBrixCellModel return an empty array, so they get no tooltip.
	 */
	private Property[] getHeaderCellProperties(GridCell cell, DataViewBlox blox) throws ServerBloxException
	{
		if (cell instanceof GridBrixCellModel == false) return new Property[0];
        
		GridBrixCellModel gcell = (GridBrixCellModel) cell;
        // axis 0 holds the column tuples, axis 1 the row tuples
        int axisType = gcell.isColumnHeader() ? 0 : 1;
        // Both casts require a multidimensional result set and metadata; any other data source
        // throws ClassCastException here.
        MDBResultSet rs = (MDBResultSet) blox.getDataBlox().getResultSet();
        // For a column header the tuple is chosen by native column and the member within it by
        // native row; a row header swaps the two indexes.
        TupleMember member = rs.getAxis(axisType)
            .getTuple(gcell.isColumnHeader() ? gcell.getNativeColumn() : gcell.getNativeRow())
            .getMember(gcell.isColumnHeader() ? gcell.getNativeRow() : gcell.getNativeColumn());
        MDBMetaData rsmd = (MDBMetaData) blox.getDataBlox().getMetaData();
        
        // Properties are looked up by the member's unique name, not by its display name.
        return rsmd.getPropertiesOfMember(member.getUniqueName());
	}
}
