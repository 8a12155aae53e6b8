package com.valbenia.service.preferences.schema;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.text.Severity;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.service.preferences.ViewsPreferencesPaths_5_0;
import com.valbenia.ui.CustomViewKey;
import com.valbenia.ui.CustomViewKeyHelper;

/** A constraint checking that a custom view key refers to an existing view record. */
@EBXReflection
public final class CustomViewConstraint extends ViewsAbstractConstraint<String>
{
  /** Default constructor */
  public CustomViewConstraint()
  {
  }

  /**
   * Model-driven and default-hierarchy keys pass without a lookup. Any other key must match a
   * record of the views table, otherwise an error is reported.
   */
  @Override
  public void checkOccurrence(String aValue, ValueContextForValidation aValidationContext) throws InvalidSchemaException
  {
    CustomViewKey perspectiveKey = CustomViewKey.parse(aValue);
    if ( perspectiveKey.isModelDriven() )
    {
      // Model-driven perspective do not have existing records in EBX
      return;
    }
    if ( perspectiveKey.isDefaultHierarchy() )
    {
      // Default hierarchy perspective do not have existing records in EBX
      return;
    }
    
    // The views table is read from the validated context, and its primary key is built from the
    // parsed key.
    AdaptationTable perspectiveTable = (AdaptationTable) aValidationContext.getValue(ViewsPreferencesPaths_5_0._Preferences_TableViews.getPathInSchema());
    Adaptation perspectiveRecord = perspectiveTable.lookupAdaptationByPrimaryKey(CustomViewKeyHelper.getPrimaryKey(perspectiveKey));
    if ( perspectiveRecord == null )
    {
      // The error message names the view taken from the key.
      aValidationContext.addMessage(CompilationMessages.get_View_DoesNotExist(Severity.ERROR,perspectiveKey.getName()));
    }
  }


}
