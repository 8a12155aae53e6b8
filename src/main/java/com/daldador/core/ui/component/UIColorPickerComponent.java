/*
 * Color-picker input that renders and prevalidates through the configurator's color-picker
 * handler. doResponse runs the inherited response before the handler's, while preValidate calls
 * only the handler.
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
import com.valbenia.ui.form.internal.MdwColorPicker;
import com.valbenia.ui.form.internal.MdwWidget;

@EBXInternalAPI
public final class UIColorPickerComponent extends UIComponentChangingValue {

  
  public UIColorPickerComponent(ParameterName pName, Context context, Path instancePath) {
    // A component built from a path this way always gets a color-picker widget.
    super(pName, context, MdwColorPicker.newInstance(instancePath));
  }
  
  public UIColorPickerComponent(Context context, MdwWidget aWidget) {
    super(context, aWidget);
  }
  
  public UIColorPickerComponent(ParameterName pName, Context context, MdwWidget aWidget) {
    super(pName, context, aWidget);
  }
  
  @Override
  public void doResponse(UIBuilder builder, UIConfigurator uiConfigurator) {
    super.doResponse(builder, uiConfigurator);
    uiConfigurator.getColorPicker().doResponse(this, builder);
  }
  
  @Override
  public UIComponentOnOneAspect instantiateNew(ParameterName pName, Path path, ValidationContext context) {
    // Unlike the path constructor, the copy gets its widget from MdwBestMatchingWidget rather than
    // MdwColorPicker.
    return new UIColorPickerComponent(pName, context, MdwBestMatchingWidget.newInstance(path));
  }

  @Override
  public void preValidate(UIBuilder builder, ValidationContext context, UIConfigurator uiConfigurator) {
    uiConfigurator.getColorPicker().preValidate(this, builder, context);
  }

}
