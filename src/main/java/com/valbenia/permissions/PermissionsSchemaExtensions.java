package com.valbenia.permissions;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.permissions.PermissionsMessages;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;

/**
 * This class allows the definition of a specific schema for each permissions dataset.
 * <p>
 * You must not use the methods defined in this class in your own custom code nor modify the associated permissions dataset.
 */
@EBXReflection
public final class PermissionsSchemaExtensions extends SchemaExtensionsForAdvancedIntegration
{
  /**
   * Every permissions dataset gets the same label, whatever its key.
   */
  @Override
  public UserMessage getDataSetLabel(AdaptationReference aDataSetKey)
  {
    return PermissionsMessages.get_Permissions_Extension_Confidentiality();
  }
  @Override
  public void defineExtensions(SchemaExtensionsContext aContext)
  {
    // Registers the confidentiality configuration service used by the permissions extension.
    aContext.registerUserService(new ConfidentialityConfigUserServiceDeclaration());
  }

  @Override
  public boolean isDependentOnReservedHome()
  {
    return true;
  }

  @Override
  public boolean isNotConcernedByIncrementalValidation()
  {
    return true;
  }
}
