package com.daldador.core.ui.component;

import com.daldador.base.schema.instance.Context;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.ValidationContext;
import com.daldador.boot.VM;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIConfigurator;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.form.internal.MdwBestMatchingWidget;
import com.valbenia.ui.form.internal.MdwWidget;

/**
 * Graphic component (input field) which represents a value of type "Enumeration" 
 * with a drop down box associated.<br> 
 * The list of values is retrieved from the schema node and the facet of the enumeration type.
 * <br>ii Display the value of the {@link #getAssociatedTNode()}
 * <br>ii Save the value submitted by form of the input field which has the same name than 
 * {@link #getParameterName()}
 * 
 */
@EBXInternalAPI
public final class UIDropDownBox extends UIEnumerationBased {

  public UIDropDownBox(Context aContext, MdwWidget aspectWidget) {
    super(aContext, aspectWidget);
  }

  public UIDropDownBox(ParameterName pName, Context aContext, MdwWidget componentSpec) {
    super(pName, aContext, componentSpec);
  }

  /** Generate the necessary response to display */
  @Override
  public  void doResponse(UIBuilder uiBuilder, UIConfigurator uiConfigurator) {
    // The inherited response is produced first, then the configured drop-down renderer adds its
    // own output.
    super.doResponse(uiBuilder, uiConfigurator);
    uiConfigurator.getDropDownBox().doResponse(this, uiBuilder);
  }

  /**
   * Builds a sibling drop-down for another path, using the widget that best matches that path.
   */
  @Override
  public UIComponentOnOneAspect instantiateNew(ParameterName pName, Path aPath, ValidationContext vCtx) {
    return new UIDropDownBox(pName, vCtx, MdwBestMatchingWidget.newInstance(aPath));
  }

  /** Pre-validate the submitted value. */
  @Override
  public  void preValidate(UIBuilder uiBuilder, ValidationContext aValidationContext, UIConfigurator uiConfigurator) {
    // Pre-validation is delegated entirely to the configured drop-down handler; no superclass step
    // runs.
    uiConfigurator.getDropDownBox().preValidate(this, uiBuilder, aValidationContext);
  }
  
  /**
   * A missing enumeration is reported as a warning in development mode. Otherwise null suppresses
   * the message entirely, replacing the ERROR default of UIEnumerationBased.
   */
  @Override
  protected Severity getTypeEnumerationNotSpecifiedSeverity() {
    if (VM.properties.isDevelopmentMode()) {
      return Severity.WARNING;
    } else {
      return null;
    }
  }

}
