/*
 * Provides the shared rendering for validation summaries. A subclass's doResponse calls
 * addItemsWithLevel with a severity, which writes one line for each matching item in the builder's
 * validation context. Each line holds a bracketed severity tag, the node label when there is one,
 * the formatted message and a break.
 */
package com.daldador.core.ui.configuration;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.ValidationContext;
import com.daldador.base.validation.ValidationItem;
import com.daldador.base.validation.ValueWrapper;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIComponent;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public abstract class UIErrorsSummaryAbstractVC
  extends UIAbstractVC
{
  protected final void addItemsWithLevel(Severity severity, UIBuilder builder)
  {

    for (ValidationItem item : builder.getValidationContext().getItemsWithLevel(severity))
    {
      addValidationItem(item, builder);
    }
  }

  private final void addValidationItem(ValidationItem item, UIBuilder builder)
  {
    UserMessage message = item.getMessage();
    // The tests run from most to least severe, so the first match picks the tag, and a message
    // that is not fatal, error or warning is tagged Info.
    if (message.isFatal())
    {
      builder.add("[Fatal] ");
    }
    else if (message.isError())
    {
      builder.add("[Erreur] ");
    }
    else if (message.isWarning())
    {
      builder.add("[Warning] ");
    }
    else
    {
      builder.add("[Info] ");
    }
    ValueWrapper vv = item.getValidationNode();
    // An item with no validation node prints only the separator and the message.
    if (vv != null)
    {
      builder.add(builder.getDisplayPolicy().getSchemaNodeLabelOrName(vv.getTNode()));
    }
    builder.add(" : ");
    builder.add(builder.getDisplayPolicy().formatUserMessage(message));
    builder.add("<br/>").add_cr();
  }

  @Override
  public final void preValidate(UIComponent component, UIBuilder builder, ValidationContext context)
  {
    // Summaries read no form input, so pre-validation always throws.
    throw new ShouldNotBeCalledException("this method must not be called for " + getClass().getName());
  }
}
