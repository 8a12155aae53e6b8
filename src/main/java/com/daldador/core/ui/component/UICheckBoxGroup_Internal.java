/*
 * Check-box group that layers the configurator's check-box-group rendering and prevalidation on
 * top of the enumeration-group behaviour. doResponse runs the inherited response before the
 * specific one, while preValidate replaces the inherited step entirely. instantiateNew builds a
 * fresh group for another parameter name and path by choosing a best-matching widget for that
 * path.
 */
package com.daldador.core.ui.component;

import com.daldador.base.schema.instance.Context;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIConfigurator;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.form.internal.MdwBestMatchingWidget;
import com.valbenia.ui.form.internal.MdwWidget;

/**
 * Check box group component.
 */
@EBXInternalAPI
public final class UICheckBoxGroup_Internal extends UIEnumerationGroup {

  public UICheckBoxGroup_Internal(Context context, MdwWidget aWidget) {
    super(context, aWidget);
  }


  public UICheckBoxGroup_Internal(ParameterName pParameterName, Context context, MdwWidget aWidget) {
    super(pParameterName, context, aWidget);
  }
  
  @Override
  public void doResponse(UIBuilder builder, UIConfigurator uiConfigurator) {
    // The inherited response runs first, so the group renderer's output follows whatever it emits.
    super.doResponse(builder, uiConfigurator);
    uiConfigurator.getCheckBoxGroup().doResponse(this, builder);
  }
  
  @Override
  public UIComponentOnOneAspect instantiateNew(ParameterName pName, Path path, ValidationContext context) {
    return new UICheckBoxGroup_Internal(pName, context, MdwBestMatchingWidget.newInstance(path));
  }
  
  @Override
  public void preValidate(UIBuilder builder, ValidationContext context, UIConfigurator uiConfigurator) {
    uiConfigurator.getCheckBoxGroup().preValidate(this, builder, context);
  }
}
