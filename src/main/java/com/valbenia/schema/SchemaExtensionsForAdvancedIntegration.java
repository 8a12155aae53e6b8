/*
 * Base schema extension whose only new abstract method is the dataset label; every other hook has
 * a default: null dataset description and documentation link, false for the behavioural flags, and
 * true for enabling custom views and grid editing on any table. Subclasses override only what
 * differs, and still implement defineExtensions from SchemaExtensions.
 */
package com.valbenia.schema;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.i18n.LinkToDocumentation;
import com.valbenia.i18n.LinkToDocumentationContext;

@EBXAddonAPI
public abstract class SchemaExtensionsForAdvancedIntegration implements SchemaExtensions
{
  public abstract UserMessage getDataSetLabel(AdaptationReference dataSetReference);

  public UserMessage getDataSetDescription(AdaptationReference aDataSetKey) {
    return null;
  }

  public LinkToDocumentation getLinkToDocumentation(LinkToDocumentationContext aContext) {
    return null;
  }

  public boolean isDependentOnReservedHome()
  {
    return false;
  }

  public boolean isSchemaToCompileInOneShot()
  {
    return false;
  }

  @Deprecated
  public boolean isNotConcernedByIncrementalValidation()
  {
    return false;
  }

  public boolean isForbiddenToValidateDataSet(Adaptation aDataSet)
  {
    return false;
  }

  public boolean isCustomViewsCreationEnabled(Path aTablePath)
  {
    return true;
  }

  public boolean isGridEditEnabled(Path aTablePath)
  {
    return true;
  }
}
