/*
 * A date input field that is marked hidden as soon as it is built; rendering, prevalidation and
 * the date-type check at setup all come from UIDateInputField.
 */
package com.daldador.core.ui.component;

import com.daldador.base.schema.instance.Context;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.validation.ValidationContext;
import com.valbenia.schema.Path;
import com.valbenia.ui.form.internal.MdwBestMatchingWidget;
import com.valbenia.ui.form.internal.MdwWidget;

/** A hidden, date input field. */
public final class UIDateHiddenInputField extends UIDateInputField {
  
  /**
   Terminal component construction with additional HTML attributes.
   @deprecated
   */
  @Deprecated
  public UIDateHiddenInputField(ParameterName _pName, Path _path, String htmlAttributes, Context _context) {
    super(_pName, _path, htmlAttributes, _context);
    // Set after the parent constructor, and both constructors do it, so every instance ends up
    // hidden.
    setHidden(true);
  }  
  
  /**
   * Constructor based on a widget.
   */
  public UIDateHiddenInputField(ParameterName pName, Context _context, MdwWidget widget) {
    super(pName, _context, widget);
    setHidden(true);
  }
  
  /** {@inheritDoc} */
  public UIComponentOnOneAspect instantiateNew(ParameterName alias, Path path, ValidationContext context) {
    // The widget is chosen from the path alone, and the copy goes through the widget constructor,
    // so it is hidden as well.
    MdwWidget widget = MdwBestMatchingWidget.newInstance(path);
    return new UIDateHiddenInputField(alias, context, widget);
  }
}
