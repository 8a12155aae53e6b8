/*
 * Form for included schema records that changes with the record's state. While creating, the body
 * is only the data model properties pane and the header gets a creation title. For an existing
 * record the properties pane becomes the home tab and a validation report pane is added as a
 * second tab. The header otherwise keeps the base form's behaviour.
 */
package com.valbenia.dma.ui.form;

import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.form.UIForm;
import com.valbenia.ui.form.UIFormBody;
import com.valbenia.ui.form.UIFormContext;
import com.valbenia.ui.form.UIFormHeader;
import com.valbenia.ui.form.UIFormPaneWithTabs;

@EBXReflection
public final class SchemaIncludedLayout extends UIForm
{

  @Override
  public void defineBody(UIFormBody aBody, UIFormContext aContext)
  {
          // No report tab during creation, because the report pane is only built for a saved
          // record.
          if (aContext.isCreatingRecord())
          {
            aBody.setContent(new SchemaIncludedLayoutDataModelPropertiesPane(aContext));
          }
         
          else
          {
            UIFormPaneWithTabs paneWithTab = new UIFormPaneWithTabs();
            SchemaIncludedLayoutDataModelPropertiesPane schemaIncludedLayoutPane= new SchemaIncludedLayoutDataModelPropertiesPane(aContext);
            // The properties pane goes in the home tab, so it is what opens first.
            paneWithTab.addHomeTab(schemaIncludedLayoutPane);
            
            SchemaIncludedLayoutValidationReportPane validationPane = new SchemaIncludedLayoutValidationReportPane( aContext);
            paneWithTab.addTab(DMAMessages.get_Dma_Schema_Include_Layout_Tab_Information(), validationPane);
            aBody.setContent(paneWithTab);
          }
          
   
  }
  
  @Override
  public void defineHeader(UIFormHeader aHeader, UIFormContext aContext)
  {
    if (aContext.isCreatingRecord())
    {
      aHeader.setTitle(new UIFormLabelSpec(DMAMessages.get_Dma_Schema_Include_Create_Title()));
    }
    else
    {
      // Existing records fall back to the base header unchanged.
      super.defineHeader(aHeader, aContext);
    }
  }
}
