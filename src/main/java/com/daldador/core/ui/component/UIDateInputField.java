/*
 * Edits a date-typed field: rendering and prevalidation are handed to the date input handler that
 * the UIConfigurator supplies, while setup rejects any node whose type is not a generic date.
 * instantiateNew builds a copy for a new alias and path, with a widget matched to that path.
 */
package com.daldador.core.ui.component;

import com.daldador.base.schema.instance.Context;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.OCompilationError;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIComponentCompiler;
import com.daldador.core.ui.UIConfigurator;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.Path;
import com.valbenia.ui.form.internal.MdwBestMatchingWidget;
import com.valbenia.ui.form.internal.MdwWidget;

/** An input field that displays and edits a date. */
@EBXInternalAPI
public class UIDateInputField extends UIHiddenable {
  
  /**
   Terminal component construction with additional HTML attributes.
   @deprecated
   */
  @Deprecated
  public UIDateInputField(ParameterName _pName, Path _path, String htmlAttributes, Context _context) {
    super(_pName, _path, htmlAttributes, _context);
  }
  
  /**
   * Constructor based on a parameter name and a widget.
   */
  public UIDateInputField(ParameterName pName, Context _context, MdwWidget widget) {
    super(pName, _context, widget);
  }
  
  /**
   * Constructor based on a widget.
   */
  public UIDateInputField(Context _context, MdwWidget widget) {
    super(_context, widget);
  }
  
  /** {@inheritDoc} */
  public void doResponse(UIBuilder uiBuilder, UIConfigurator configurator) {
    // The inherited response runs first, so its effects come before the date handler's output;
    // dropping this call would skip them.
    super.doResponse(uiBuilder, configurator);
    configurator.getDateInput().doResponse(this, uiBuilder);
  }
  
  /** {@inheritDoc} */
  public UIComponentOnOneAspect instantiateNew(ParameterName alias, Path path, ValidationContext context) {
    MdwWidget widget = MdwBestMatchingWidget.newInstance(path);
    return new UIDateInputField(alias, context, widget);
  }
  
  /** {@inheritDoc} */
  public void preValidate(UIBuilder uiBuilder, ValidationContext _userContext, UIConfigurator configurator) {
    // There is no super call here: the date handler alone prevalidates through this overload.
    configurator.getDateInput().preValidate(this, uiBuilder, _userContext);
  }
  
  /** {@inheritDoc} */
  protected void setupInternal(UIComponentCompiler compiler) throws OCompilationError {
    // The parent setup resolves the aspect path and associated node that getAssociatedType reads
    // below, so it must run first.
    super.setupInternal(compiler);
    boolean isDate = getAssociatedType().isSimpleType_GenericDate();
    if (!isDate) {
      // This is thrown rather than added as a compiler message, so setup of a non-date field stops
      // here with an error naming the type found.
      throw new OCompilationError(CompilationMessages.get_UiComponent_Type_NotDate(Severity.ERROR, getAssociatedType()));
    } 
  }
}
