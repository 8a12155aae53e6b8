/*
 * Form for entity mapping records that fills the body with a mapping pane and strips the services
 * menu from the header, leaving the rest of the header as the base form builds it.
 */
package com.valbenia.dma.ui.form;

import com.valbenia.build.EBXReflection;
import com.valbenia.ui.form.UIForm;
import com.valbenia.ui.form.UIFormBody;
import com.valbenia.ui.form.UIFormContext;
import com.valbenia.ui.form.UIFormHeader;

/**
 * There is the UI for the entity mapping
 */


@EBXReflection
public final class EntityMappingFormLayout extends UIForm
{

  @Override
  public void defineBody(UIFormBody aBody, UIFormContext aContext)
  {
        // A new pane instance is created for each body definition and carries no state of its own.
        aBody.setContent(new EntityMappingLayoutPane());
  }
  

  
  /**
   * Modify header
   */
  
  @Override
  public void defineHeader(UIFormHeader aHeader, UIFormContext aContext) {

   aHeader.removeServicesMenu();
  }  

}
