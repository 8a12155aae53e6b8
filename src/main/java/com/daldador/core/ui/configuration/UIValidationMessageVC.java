/*
 * Writes nothing at render time; during pre-validation it appends each ERROR item of the node's
 * validation result as markup.
 */
package com.daldador.core.ui.configuration;

import com.daldador.base.text.Severity;
import com.daldador.base.validation.ValidationContext;
import com.daldador.base.validation.ValidationItem;
import com.daldador.base.validation.ValidationItemsIterator;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIValidationMessage;
import com.valbenia.build.EBXInternalAPI;

/** Default plugin {@link UIValidationMessageAbstractVC} */
@EBXInternalAPI
public class UIValidationMessageVC extends UIValidationMessageAbstractVC
{
  // PROTECTED
  @Override
  protected void doResponse(final UIValidationMessage component, final UIBuilder builder)
  {
    // DO nothing
  }

  @Override
  protected void preValidate(final UIValidationMessage component, final UIBuilder builder, final ValidationContext context)
  {
    // Returns early when the node has no errors, so nodes without errors add no markup.
    if (!context.hasErrorsOnNode())
    {
      return;
    }
    // try-with-resources closes the iterator even if adding markup throws.
    try (ValidationItemsIterator iterator = context.getValidationResult().getItemsOfSeverity(Severity.ERROR))
    {
      for (final ValidationItem item : iterator)
      {
        // Each item yields one line break followed by one span with class ebx_Error, so two errors
        // give two of each.
        builder.add("<br />");
        builder.add("<span class=\"ebx_Error\">").addSafeInnerHTML_fullUserMessage(item.getMessage()).add("</span>");
      }
    }
  }
}
