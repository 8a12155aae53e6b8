/*
 * Applies fixed platform settings to the descriptor data model that DmdSchemaBuilder attaches
 * through its extensions class name: imports disabled, one data set label, validation and grid
 * editing turned off.
 */
package com.valbenia.cce.cache.schema.descriptors;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;
import com.valbenia.service.ServiceKey;
import com.valbenia.userservice.permission.ServicePermissionRule;

/**
 * The {@code _DatamodelDescriptor} schema extension.
 * 
 */
@EBXReflection
public final class DmdSchemaExtension extends SchemaExtensionsForAdvancedIntegration
  {
    @Override
    public void defineExtensions(SchemaExtensionsContext aContext)
      {
        // CSV and XML import are disabled on the descriptor path and on every node below it.
        aContext.setServicePermissionRuleOnNodeAndAllDescendants( DmdPaths._DatamodelDescriptorPath, ServiceKey.IMPORT_FROM_CSV, ServicePermissionRule.ALWAYS_DISABLED);
        aContext.setServicePermissionRuleOnNodeAndAllDescendants( DmdPaths._DatamodelDescriptorPath, ServiceKey.IMPORT_FROM_XML, ServicePermissionRule.ALWAYS_DISABLED);
      }
    
    @Override
    public UserMessage getDataSetLabel(AdaptationReference aDataSetKey)
      {
        // Returns the same label for every data set, whatever key is given.
        return CoreMessages.get_DataSet_Descriptors_Label();
      }

    @Override
    public boolean isNotConcernedByIncrementalValidation()
    {
      return true;
    }
    
    @Override
    public boolean isForbiddenToValidateDataSet(Adaptation aDataSet)
      {
        // Returns true for any data set passed.
        return true;
      }

    @Override
    public boolean isGridEditEnabled(Path aTablePath)
    {
      // Grid edit is off for every table path.
      return false;
    }
  }
