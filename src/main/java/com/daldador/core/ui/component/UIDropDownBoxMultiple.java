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
 * Graphic component (input field) which represents a list of values of type "Enumeration" 
 * with a drop down box associated.<br> 
 * It corresponds to multi select drop down box ("SELECT MULTIPLE").<br> 
 * <p>
 * The list of values is retrieved from the schema node and the facet of the enumeration type.
 * <br>ii Display the value of the {@link #getAssociatedTNode()}
 * <br>ii Save the value submitted by form of the input field which has the same name than 
 * {@link #getParameterName()}
 * 
 */
@EBXInternalAPI
public final class UIDropDownBoxMultiple extends UIEnumerationBased {

  /**
   * Creates a <code>DropDownBoxMultiple</code> defined by the specified
   * {@link ParameterName} for getting the value submitted by using the specified
   * {@link Path} for getting the schema definition.
   * It uses a given additional HTML attribute for the input field.
   * <p>
   * As opposed to a single select drop down box, a NULL value within a multi value atomic cannot
   * be differentiated from an empty string with the standard HTML multiple select. So you must
   * always consider this component as if it cannot store any empty string.  
   * 
   * @see #UIDropDownBoxMultiple(Context, MdwWidget)
   * @see #UIDropDownBoxMultiple(ParameterName, Context, MdwWidget)
   * @deprecated use {@link #UIDropDownBoxMultiple(ParameterName, Context, MdwWidget)}.
   */
  @Deprecated
  public UIDropDownBoxMultiple(ParameterName pName, Path tNodePath,  String specificAttributes, 
                               Context aContext) {
    // The widget is derived from the node path, and the extra HTML attributes are passed through
    // unchanged.
    super(pName, 
          aContext, 
          MdwBestMatchingWidget.newInstance(tNodePath), 
          specificAttributes);
  }

  public UIDropDownBoxMultiple(Context aContext, MdwWidget anAtomicWidget) {
    super(aContext, anAtomicWidget);
  }

  public UIDropDownBoxMultiple(ParameterName pName, Context aContext, MdwWidget anAtomicWidget) {
    super(pName, aContext, anAtomicWidget);
  }
  
  /**
   * The inherited response comes first, then the configured multiple drop-down renderer writes its
   * own output.
   */
  @Override
  public  void doResponse(UIBuilder uiBuilder, UIConfigurator uiConfigurator) {
    super.doResponse(uiBuilder, uiConfigurator);
    uiConfigurator.getDropDownBoxMultiple().doResponse(this, uiBuilder);
  }
  
  /**
   * Builds a sibling multiple drop-down for another path, using the widget that best matches that
   * path.
   */
  @Override
  public UIComponentOnOneAspect instantiateNew(ParameterName pName, Path aPath, ValidationContext vCtx) {
    return new UIDropDownBoxMultiple(pName, vCtx, MdwBestMatchingWidget.newInstance(aPath));
  }
  
  /** Pre-validate the submitted value. */
  @Override
  public  void preValidate(UIBuilder uiBuilder, ValidationContext aValidationContext, UIConfigurator uiConfigurator) {
    // Pre-validation is delegated entirely to the configured multiple drop-down handler; no
    // superclass step runs.
    uiConfigurator.getDropDownBoxMultiple().preValidate(this, uiBuilder, aValidationContext);
  }
  
  /**
   * This mirrors the single drop-down: a warning only in development mode. Otherwise null means no
   * message is emitted at all, even though the base class defaults to ERROR.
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
