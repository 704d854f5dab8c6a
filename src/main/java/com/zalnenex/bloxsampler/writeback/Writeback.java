package com.zalnenex.bloxsampler.writeback;

import com.zalnenex.blox.GridBlox;
import com.zalnenex.blox.PresentBlox;
import com.zalnenex.blox.ServerBloxException;
import com.zalnenex.blox.uimodel.BloxModel;
import com.zalnenex.blox.uimodel.core.Menu;
import com.zalnenex.blox.uimodel.core.MenuItem;
import com.zalnenex.blox.uimodel.core.MessageBox;
import com.zalnenex.blox.uimodel.core.ModelException;
import com.zalnenex.blox.uimodel.core.event.ClickEvent;
import com.zalnenex.blox.uimodel.core.event.IEventHandler;

/** The Writeback class allows the underlying Grid Cells to be edited and writes back the changes. */
public class Writeback
{
  private GridBlox gridBlox;

  /** Constructor; creates a writeback object and adds a menu item for writing back data. */
  public Writeback(GridBlox gridBlox) throws Exception
  { this(gridBlox, null); }

  /** Constructor; creates a writeback object and adds a menu item for writing back data. */
  public Writeback(PresentBlox presentBlox) throws Exception
  { this(presentBlox.getGridBlox()); }

  /** Constructor; creates a writeback object and adds a menu item for writing back data. */
  public Writeback(PresentBlox presentBlox, String scope) throws Exception
  { this(presentBlox.getGridBlox(), scope); }

  /** add the "Writeback" menu item and change the cell editor for edit checks */
  public Writeback(GridBlox gridBlox, String scope) throws Exception
	{  this.gridBlox = gridBlox;
     this.gridBlox.setWritebackEnabled(true);

     // A null scope leaves the grid's current cell editor in place; any other value goes through
     // setScope, which wraps it in double quotes in the setCellEditor options.
     if(scope!=null) setScope(scope);
    
		 BloxModel bloxModel = this.gridBlox.getBloxModel();
	   // Without a "dataMenu" component no menu item is added, but the click handler below is
	   // still registered.
	   Menu modelMenu = (Menu)bloxModel.searchForComponent("dataMenu");
     if(modelMenu != null) {
     modelMenu.add(MenuItem.separator());
		 // The name "dataWriteback" must match the name tested in the click handler, or the menu
		 // item does nothing.
		 final MenuItem menuWriteback = new MenuItem("dataWriteback", "Writeback: Submit Changes");
     modelMenu.add(menuWriteback);
		}
     // listen for clicks on the writeback menu item
		 bloxModel.getController().addEventHandler(new IEventHandler()
	   {  public boolean handleClickEvent(ClickEvent event) throws Exception
	    	{  if( "dataWriteback".equals(event.getComponent().getName()) )
            { writebackValues();
              // Only clicks on "dataWriteback" return true; clicks on any other component return
              // false.
              return true;
            }
	    		 return false;
	    	}  
	    }
		);
	}

  /** write back the values by calling the DataBlox writeback method */
  public void writebackValues()
  {  try 
     { int v = gridBlox.getBloxModel().getGrid().getVerticalScrollPosition();
       // Both scroll positions are saved before the writeback and restored after it, so the grid
       // stays where the user was.
       int h = gridBlox.getBloxModel().getGrid().getHorizontalScrollPosition();
       // The changed cell list and the changed values are passed together and must stay aligned.
       gridBlox.getDataBlox().writeback(gridBlox.getChangedCellList(), gridBlox.getChangedCellValues(), "");
       gridBlox.getBloxModel().getGrid().setVerticalScrollPosition(v);
       gridBlox.getBloxModel().getGrid().setHorizontalScrollPosition(h);
     } 
     catch(Exception e) { showErrorMessage(e); }
   }

  /** show error messages as pop up. */
  private void showErrorMessage(Exception e)
  {  try
     { MessageBox.message(gridBlox.getBloxModel().getDispatcher(), "Error", e.getMessage());
     }
     catch(ModelException e1)
     {}
     catch(ServerBloxException e1)
     {}
  }

  /** change the behavior of cell editor to allow editing on various regions of the Grid. */
  public void setScope(String scope) throws Exception
  {    gridBlox.setCellEditor(1, "scope=\""+scope+"\"");
  }
}
