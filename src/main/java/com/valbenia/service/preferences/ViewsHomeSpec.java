/*
 * Declares the administration home for the "ebx-views" dataspace and dataset that hold view
 * preferences, and the rules the framework reads from it. Each override answers one question: the
 * home key, label, loading strategy, administration category, and whether creating a dataset or
 * creating, occulting or overwriting records is forbidden. The record checks compare the
 * containing dataset's name with INSTANCE, so those restrictions apply to that one dataset. Two
 * tables are exempt from the ban on creating root records.
 */
package com.valbenia.service.preferences;

import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.AdministrationHomeSpec;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.module.AdministrationCategory;
import com.valbenia.schema.Path;

import java.util.ArrayList;

@SuppressWarnings("javadoc")
public final class ViewsHomeSpec extends AdministrationHomeSpec {
  
  @EBXInternalAPI
  public static final AdaptationReference INSTANCE = AdaptationReference.forPersistentName("ebx-views");
  @EBXInternalAPI
  public static final BranchKey BRANCH = HomeKey.forBranchName("ebx-views");
  /**
   * Data model the views dataset has to use; isForbiddenToCreateDataSet compares the requested
   * schema against it.
   */
  public static final SchemaName SCHEMA_NAME = SchemaName.forPathInModule( "/WEB-INF/ebx/schemas/viewsPreferences_5.0.xsd", ModuleName.ROOT_NAME);

  
  @Override
  public HomeKey getHomeKey() {
    return BRANCH;
  }
  
  @EBXInternalAPI
  public static boolean isDedicatedInstance(final DstDataset aHead) {
    // The dataspace is checked first, so the adaptation name is only compared for datasets in the
    // views branch; a dataset named ebx-views in any other dataspace yields false.
    if (!BRANCH.equals(aHead.getDataspace().getKey())) {
      return false;
    }
    return INSTANCE.equals(aHead.getAdaptation().getAdaptationName());
  }

  @Override
  public UserMessage getHomeLabel() {
    return CoreMessages.get_DataSet_Views_Label();
  }

  @Override
  public UserMessage getHomeDescription() {
    return null;
  }
  
  @Override
  public boolean isLoadingStrategyToPreloadAndValidate(){
    return true;
  }
  
  @Override
  public boolean isForbiddenToCreateDataSet(SchemaName aSchemaName, AdaptationName anInstanceName)
  {
    // True only when the requested name equals INSTANCE but the schema is not SCHEMA_NAME, so the
    // views dataset can only be created on its own data model; other dataset names are never
    // blocked here.
    return !SCHEMA_NAME.equals(aSchemaName) && INSTANCE.equals(anInstanceName);
  }

  @Override
  public boolean isForbiddenToCreateRootOccurrence(AdaptationTable aTable) {
    
      //Paths you want to allow creation occurrences
      ArrayList pathListToAuthorize = new ArrayList();
      pathListToAuthorize.add(ViewsPreferencesPaths_5_0._Preferences_TableViewsGroup.getPathInSchema());
      pathListToAuthorize.add(ViewsPreferencesPaths_5_0._Preferences_ViewsPermissions.getPathInSchema());
      // Records may be created in the table views group and views permissions tables in any
      // dataset; any other table, such as table views, is blocked only when its dataset is
      // INSTANCE.
      if (pathListToAuthorize.contains(aTable.getTablePath())) {
            return false;
      } else {
      //Paths you want to forbid creation occurrences
      return INSTANCE.equals(aTable.getContainerAdaptation().getAdaptationName());
      }
    }
    @Override
    public boolean isForbiddenToOccultOccurrence(AdaptationTable aTable) {
    return INSTANCE.equals(aTable.getContainerAdaptation().getAdaptationName());
  }
    
  @Override
  public boolean isForbiddenToOverWriteOccurrence(AdaptationTable aTable) {
    return INSTANCE.equals(aTable.getContainerAdaptation().getAdaptationName());
  }
  
  @Override
  public AdministrationCategory getAdministrationCategoryOrNull() {
    return AdministrationCategory.UI;
  }
}
