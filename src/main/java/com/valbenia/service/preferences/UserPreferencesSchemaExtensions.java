/*
 * Schema extension for the preferences data model: it gives every data set the same preferences
 * label, registers no extensions, and answers three fixed flags on reserved-home dependency,
 * one-shot compilation and incremental validation.
 */
package com.valbenia.service.preferences;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;

/**
 * Java API dedicated to the data model User Preferences.
 *
 */
@EBXReflection
public final class UserPreferencesSchemaExtensions extends SchemaExtensionsForAdvancedIntegration
{
  @Override
  public UserMessage getDataSetLabel( AdaptationReference aDataSetKey) {
    // The data set key is ignored; the label comes from CoreMessages.
    return CoreMessages.get_DataSet_Preferences_Label();
  }

  /**
   * Registers nothing and leaves the context untouched.
   */
  @Override
  public void defineExtensions( SchemaExtensionsContext aContext ) {}

  @Override
  public boolean isDependentOnReservedHome() {
    return true;
  }
  
  @Override
  public boolean isSchemaToCompileInOneShot()
  {
    return false;
  }
  
  @Override
  public boolean isNotConcernedByIncrementalValidation() { return true; }
}
