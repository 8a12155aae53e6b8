/*
 * Adds access rules to the views preferences data model and reports its dataset label and compile
 * options to the framework. defineExtensions makes the identifying and layout nodes of table views
 * records always read-only. It also attaches getReadOnlyPermissionOnceCreated to the whole table
 * filters and table views preferences tables, so their nodes are read-write when evaluated on the
 * dataset but read-only on each existing record. The remaining overrides return fixed values.
 */
package com.valbenia.service.preferences;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.AccessRule;
import com.valbenia.service.Session;

@EBXReflection
public final class ViewsSchemaExtensions extends SchemaExtensionsForAdvancedIntegration
  {
    @Override
    public UserMessage getDataSetLabel(AdaptationReference aDataSetKey)
    {
        // Every dataset of this data model gets the same views label, whatever reference is passed
        // in.
        return CoreMessages.get_DataSet_Views_Label();
    }
    
    @Override
    public void defineExtensions(SchemaExtensionsContext aContext)
    {
       // Field paths are relative, so each is appended to the table views path to form the
       // absolute node that the rule applies to.
       aContext.setAccessRuleOnNode(ViewsPreferencesPaths_5_0._Preferences_TableViews.getPathInSchema().add(ViewsPreferencesPaths_5_0._Preferences_TableViews._SchemaKey), AccessRule.ALWAYS_READ_ONLY);
       aContext.setAccessRuleOnNode(ViewsPreferencesPaths_5_0._Preferences_TableViews.getPathInSchema().add(ViewsPreferencesPaths_5_0._Preferences_TableViews._Activity), AccessRule.ALWAYS_READ_ONLY);
       aContext.setAccessRuleOnNode(ViewsPreferencesPaths_5_0._Preferences_TableViews.getPathInSchema().add(ViewsPreferencesPaths_5_0._Preferences_TableViews._TablePath), AccessRule.ALWAYS_READ_ONLY);
       aContext.setAccessRuleOnNode(ViewsPreferencesPaths_5_0._Preferences_TableViews.getPathInSchema().add(ViewsPreferencesPaths_5_0._Preferences_TableViews._PresentationMode), AccessRule.ALWAYS_READ_ONLY);
       // For the three view subtrees, one call covers the group and every node beneath it, instead
       // of listing each tabular, tile and hierarchical field.
       aContext.setAccessRuleOnNodeAndAllDescendants(ViewsPreferencesPaths_5_0._Preferences_TableViews.getPathInSchema().add(ViewsPreferencesPaths_5_0._Preferences_TableViews._TabularViewOnSingleTable), true, AccessRule.ALWAYS_READ_ONLY);
       aContext.setAccessRuleOnNodeAndAllDescendants(ViewsPreferencesPaths_5_0._Preferences_TableViews.getPathInSchema().add(ViewsPreferencesPaths_5_0._Preferences_TableViews._TileView), true, AccessRule.ALWAYS_READ_ONLY);
       aContext.setAccessRuleOnNodeAndAllDescendants(ViewsPreferencesPaths_5_0._Preferences_TableViews.getPathInSchema().add(ViewsPreferencesPaths_5_0._Preferences_TableViews._HierarchicalView), true, AccessRule.ALWAYS_READ_ONLY);

       // These two tables get a rule decided per call by the method below, based on the record or
       // dataset being checked, instead of a fixed rule.
       aContext.setAccessRuleOnNodeAndAllDescendants( ViewsPreferencesPaths_5_0._Preferences_TableFilters.getPathInSchema(), false, ViewsSchemaExtensions::getReadOnlyPermissionOnceCreated  );
       aContext.setAccessRuleOnNodeAndAllDescendants( ViewsPreferencesPaths_5_0._Preferences_TableViewsPreferences.getPathInSchema(), false, ViewsSchemaExtensions::getReadOnlyPermissionOnceCreated  );
 
     }
    
    private static AccessPermission getReadOnlyPermissionOnceCreated(Adaptation aDataSetOrRecord, Session aSession, SchemaNode aNode)
    {
      // Evaluated on a record, the node is read-only with an error-severity message naming the
      // node path and the record; evaluated on a dataset, it stays read-write.
      if(aDataSetOrRecord.isTableOccurrence())
      {
        final UserMessage readOnlyMessage = CompilationMessages.get_Perm_Instance_Node_Access_Rule_Reason_IsRWOnOccurrence_IsOnEbxPreferences(Severity.ERROR, aNode.getPathInSchema().format(), aDataSetOrRecord.getAdaptationName());
        return AccessPermission.getReadOnly(readOnlyMessage);
      }
      return AccessPermission.getReadWrite();
    }
    @Override
    public boolean isDependentOnReservedHome()
    {
      return true;
    }

    @Override
    public boolean isSchemaToCompileInOneShot()
    {
      return true;
    }

    @Override
    public boolean isNotConcernedByIncrementalValidation()
    {
      return true;
    }
  }
