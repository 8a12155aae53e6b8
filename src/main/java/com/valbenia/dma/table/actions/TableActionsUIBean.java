/*
 * Renders the six table-action flags inside one table form row, for both display and edit, through
 * a shared routine. Each flag's path is the last step of its metamodel path made relative to the
 * current node, so rows are resolved inside the edited structure. The dataset's model is read on
 * each render. Three flags, occulting children on delete, overwriting create and occulting create,
 * appear only when dataset inheritance is enabled.
 */
package com.valbenia.dma.table.actions;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;

/**
 * This class provides a custom widget for a simpler editing of the
 * com.valbenia.dma.table.actions.TableActionsBean structure
 * 
 * <p>
 * The data are mapped on EBX with xpaths:<br/>
 * - see MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_Actions_OnDelete_deleteOccultingChildren<br/>
 * - see MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_Actions_MayCreateRoot<br/>
 * - see MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_Actions_MayCreateOverwriting<br/>
 * - see MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_Actions_MayCreateOcculting<br/>
 * - see MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_Actions_MayDelete<br/>
 * - see MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_Actions_MayDuplicate<br/>
 *</p>
 */
@EBXReflection
public final class TableActionsUIBean extends UIBeanEditor
{
  // static path
  private static final Path onDelete_deleteOccultingChildren_PATH = 
    MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_Actions_OnDelete_deleteOccultingChildren.getLastStep().toSelfPath();
  
  /**
   * Keeping only the last step matters because the widget sits on the actions group itself, not on
   * the schema root.
   */
  private static final Path mayCreateRootChild_PATH = 
    MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_Actions_MayCreateRoot.getLastStep().toSelfPath();
  
  private static final Path mayCreateOverwriting_PATH = 
    MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_Actions_MayCreateOverwriting.getLastStep().toSelfPath();
  
  private static final Path mayCreateOcculting_PATH = 
    MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_Actions_MayCreateOcculting.getLastStep().toSelfPath();
  
  private static final Path mayDelete_PATH = 
    MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_Actions_MayDelete.getLastStep().toSelfPath();
  
  private static final Path mayDuplicate_PATH = 
    MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_Actions_MayDuplicate.getLastStep().toSelfPath();
  
  @Override
  public void addForDisplay(UIResponseContext aResponse)
  {
    displayEditor(aResponse, false);
  }

  @Override
  public void addForEdit(UIResponseContext aResponse)
  {
    displayEditor(aResponse, true);
  }
  
  /**
   * Rows come out in a fixed order: create root, delete, [delete occulting children], duplicate,
   * [create overwriting], [create occulting]. Bracketed rows depend on inheritance.
   */
  private void displayEditor(UIResponseContext aResponse, boolean isForEdit)
  {
    Adaptation adaptationInstance = aResponse.getValueContext().getAdaptationInstance();
    DmpModel dmpModel = DmpFactory.newModelForRead(adaptationInstance);
    // Checked once per render, so a change to the inheritance setting shows the next time the
    // widget is drawn.
    boolean displayInheritanceFeature = dmpModel.isDataSetInheritanceEnabled();

    // Every row below must sit between this call and the matching end call, or the form row is
    // left unbalanced.
    aResponse.startTableFormRow();
    
    // areas
    aResponse.addFormRowBestMatchingComponent(mayCreateRootChild_PATH);
    aResponse.addFormRowBestMatchingComponent(mayDelete_PATH);
    // With inheritance off only three rows remain: create root, delete and duplicate.
    if (displayInheritanceFeature)
    {
      aResponse.addFormRowBestMatchingComponent(onDelete_deleteOccultingChildren_PATH);
    }
    aResponse.addFormRowBestMatchingComponent(mayDuplicate_PATH);
    if (displayInheritanceFeature)
    {
      aResponse.addFormRowBestMatchingComponent(mayCreateOverwriting_PATH);
    }
    if (displayInheritanceFeature)
    {
      aResponse.addFormRowBestMatchingComponent(mayCreateOcculting_PATH);      
    }      
    
    // Closes the row opened before the components were added.
    aResponse.endTableFormRow();
  }
}
