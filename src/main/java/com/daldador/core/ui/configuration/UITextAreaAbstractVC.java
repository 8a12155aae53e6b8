/*
 * Adapts generic rendering and pre-validation to text areas by casting to UITextAreaField and
 * delegating to abstract overloads. Rendering stops silently when checkComponentIsLocal returns
 * null, while pre-validation runs without that check.
 */
package com.daldador.core.ui.configuration;

import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIComponent;
import com.daldador.core.ui.component.UIComponentOnOneAspect;
import com.daldador.core.ui.component.UITextAreaField;
import com.valbenia.build.EBXInternalAPI;

/** Builds a text area component<br/>
 * {@link UIBuilder} focus after the call to doResponse should remain on same element level */
@EBXInternalAPI
public abstract class UITextAreaAbstractVC extends UIAbstractVC
{

  // PUBLIC
  @Override
  public final void doResponse(final UIComponent components, final UIBuilder builder)
  {
    final UIComponentOnOneAspect component = checkComponentIsLocal((UIComponentOnOneAspect) components, builder);
    if (component == null)
    {
      return;
    }
    // A checked component that is not a UITextAreaField raises ClassCastException.
    doResponse((UITextAreaField) component, builder);
  }

  protected abstract void doResponse(UITextAreaField component, UIBuilder builder);

  @Override
  public final void preValidate(final UIComponent components, final UIBuilder builder, final ValidationContext context)
  {
    // Pre-validation casts directly, so the locality check applied to rendering does not gate it.
    preValidate((UITextAreaField) components, builder, context);
  }

  protected abstract void preValidate(UITextAreaField component, UIBuilder builder, ValidationContext context);
}
