/*
 * Form for replication records that fills the body with the replication pane and removes only the
 * services menu from the header, leaving the rest as default.
 */
package com.valbenia.dma.ui.form;

import com.valbenia.build.EBXReflection;
import com.valbenia.ui.form.UIForm;
import com.valbenia.ui.form.UIFormBody;
import com.valbenia.ui.form.UIFormContext;
import com.valbenia.ui.form.UIFormHeader;

@EBXReflection
public final class ReplicationFormLayout extends UIForm
{

  @Override
  public void defineBody(UIFormBody aBody, UIFormContext aContext)
  {
        aBody.setContent(new ReplicationFormLayoutPane());
  }
  

  
  /**
   * Modify header
   */
  
  @Override
  public void defineHeader(UIFormHeader aHeader, UIFormContext aContext) {

   aHeader.removeServicesMenu();
  }  

}
