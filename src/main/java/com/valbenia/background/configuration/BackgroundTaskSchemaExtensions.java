/*
 * Configures the background-task schema: it depends on a reserved dataspace, is compiled in one
 * shot, is left out of incremental validation, and has grid editing turned off for every table.
 * Its dataset label and description come from fixed messages whatever key is passed.
 */
package com.valbenia.background.configuration;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.background.BackgroundTaskMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;
import com.valbenia.service.AccessRule;

/**
 * The background task schema extension. The dataset is read-only.
 *
 */
@EBXReflection
public final class BackgroundTaskSchemaExtensions extends SchemaExtensionsForAdvancedIntegration {
  @Override
  public boolean isDependentOnReservedHome() {
    return true;
  }

  @Override
  public boolean isSchemaToCompileInOneShot() {
    return true;
  }

  @Override
  public boolean isNotConcernedByIncrementalValidation() {
    return true;
  }

  @Override
  public boolean isGridEditEnabled(Path aTablePath) {
    return false;
  }

  @Override
  public UserMessage getDataSetLabel(AdaptationReference aDataSetKey) {
    return BackgroundTaskMessages.get_Background_Task_Dataset_Label();
  }

  @Override
  public UserMessage getDataSetDescription(AdaptationReference aDataSetKey) {
    return BackgroundTaskMessages.get_Background_Task_Dataset_Description();
  }

  @Override
  public void defineExtensions(SchemaExtensionsContext aContext) {
    // The true flag applies ALWAYS_READ_ONLY to /root and every node beneath it, so every field of
    // the Task table is read-only.
    aContext.setAccessRuleOnNodeAndAllDescendants(BackgroundTaskPaths._Root, true, AccessRule.ALWAYS_READ_ONLY);
  }
}
