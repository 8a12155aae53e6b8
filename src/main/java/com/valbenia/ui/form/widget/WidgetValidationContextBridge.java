/*
 * Gets the UI builder from a validation context by casting it to the internal implementation.
 */
package com.valbenia.ui.form.widget;

import com.daldador.core.ui.UIBuilder;
import com.valbenia.ui.form.internal.WidgetValidationContextImpl;

public final class WidgetValidationContextBridge
{
  public static UIBuilder getBuilder(WidgetValidationContext aValidationContext)
  {
    // The cast fails for any other WidgetValidationContext implementation.
    return ((WidgetValidationContextImpl)aValidationContext).getBuilder();
  }
}
