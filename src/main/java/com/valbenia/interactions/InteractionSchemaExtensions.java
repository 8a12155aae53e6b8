/*
 * Configures the interactions data set schema. It keeps the comment and comment last modification
 * date fields, with their descendants, always hidden, and it supplies a fixed label, documentation
 * link and behavior flags. Each override returns a constant and ignores its argument, so the
 * settings are the same for every data set and table.
 */
package com.valbenia.interactions;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.i18n.LinkToDocumentation;
import com.valbenia.i18n.LinkToDocumentationContext;
import com.valbenia.i18n.LinksToDocumentationAdvanced;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;
import com.valbenia.service.AccessRule;

/**
 * <i> Not intended to be used in custom code.</i>
 * <p>
 * Interactions schema extension.
 * </p>
 */
@EBXReflection
public final class InteractionSchemaExtensions extends SchemaExtensionsForAdvancedIntegration
{

  /**
   * Both rules target a field path appended to the Interactions table's schema path, so they hide
   * just those two columns and what lies beneath them.
   */
  @Override
  public void defineExtensions(
    SchemaExtensionsContext aContext)
  {
    // comment - commentLastModificationDate
    aContext.setAccessRuleOnNodeAndAllDescendants(
      InteractionPaths._Interactions.getPathInSchema().add(InteractionPaths._Interactions._Comment),
      true,
      AccessRule.ALWAYS_HIDDEN);
    aContext.setAccessRuleOnNodeAndAllDescendants(
      InteractionPaths._Interactions.getPathInSchema()
          .add(InteractionPaths._Interactions._CommentLastModificationDate),
      true,
      AccessRule.ALWAYS_HIDDEN);
  }

  @Override
  public UserMessage getDataSetLabel(
    AdaptationReference aDataSetKey)
  {
    return CoreMessages.get_DataSet_Interactions_Label();
  }

  @Override
  public LinkToDocumentation getLinkToDocumentation(
    LinkToDocumentationContext aContext)
  {
    return LinksToDocumentationAdvanced.ENGINE.ADMIN_WORKFLOW_INTERACTIONS;
  }

  @Override
  public boolean isDependentOnReservedHome()
  {
    return true;
  }

  /**
   * Returns false for every table path, so grid editing is off throughout this data set.
   */
  @Override
  public boolean isGridEditEnabled(
    Path aTablePath)
  {
    return false;
  }

  @Override
  public boolean isNotConcernedByIncrementalValidation()
  {
    return true;
  }

  @Override
  public boolean isSchemaToCompileInOneShot()
  {
    return true;
  }


}
