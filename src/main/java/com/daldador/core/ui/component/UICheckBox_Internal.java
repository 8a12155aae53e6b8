/*
 * Single check box built on the enumeration component. doResponse runs the inherited response and
 * then the configurator's check-box renderer, and preValidate goes only to that configurator's
 * check-box prevalidation. Besides the widget-based constructors, a deprecated one passes a path
 * and extra HTML attribute text unchanged to the superclass. instantiateNew makes a new check box
 * for another name and path from a best-matching widget.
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
 * Basic CheckBox.<br>
 */
@EBXInternalAPI
public final class UICheckBox_Internal extends UIEnumeration {

  @Deprecated
  public UICheckBox_Internal(ParameterName pName, Path anInstancePath, String additionalAttributesHTML, Context context) {
    super(pName, anInstancePath, additionalAttributesHTML, context);
  }

  public UICheckBox_Internal(Context context, MdwWidget aWidget) {
    super(context, aWidget);
  }
  
  public UICheckBox_Internal(ParameterName pName, Context context, MdwWidget aWidget) {
    super(pName, context, aWidget);
  }
  
  @Override
  public void doResponse(UIBuilder builder, UIConfigurator uiConfigurator) {
    super.doResponse(builder, uiConfigurator);
    uiConfigurator.getCheckBox().doResponse(this, builder);
  }

  @Override
  public UIComponentOnOneAspect instantiateNew(ParameterName pName, Path path, ValidationContext context) {
    // The validation context is used as the Context of the new check box.
    return new UICheckBox_Internal(pName, context, MdwBestMatchingWidget.newInstance(path));
  }
  
  @Override
  public void preValidate(UIBuilder builder, ValidationContext context, UIConfigurator uiConfigurator) {
    uiConfigurator.getCheckBox().preValidate(this, builder, context);
  }

}
