package com.zalnenex.bloxsampler;

import com.zalnenex.blox.uimodel.core.Dialog;
import com.zalnenex.blox.uimodel.core.DialogController;

/* This custom dialog controller class is an example of how to create and use customer controller classes 
 * on Dialog Blox object */
public class CustomDialogController extends DialogController
{
   public CustomDialogController(Dialog dialog)
   {
     super(dialog);
   }

   /**
    * Reads the "edit" and "check" controls and prints them before handing over to the default OK
    * handling in super.actionOk().
    */
   public void actionOk ()
   {  System.out.println("CustomDialog:");
      System.out.println("edit = "+dialog.getEdit("edit").getValue());
      System.out.println("check = "+dialog.getCheckBox("check").isChecked());
      super.actionOk();
   }
}
