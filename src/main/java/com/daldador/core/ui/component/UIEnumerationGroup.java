package com.daldador.core.ui.component;

import com.daldador.base.schema.instance.Context;
import com.daldador.base.schema.path.ParameterName;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.form.internal.MdwWidget;

/**
 * There is no behaviour of its own here. Every constructor forwards to UIEnumerationBased, which
 * compiles the component during construction.
 */
@EBXInternalAPI
public abstract class UIEnumerationGroup extends UIEnumerationBased {

  /**
   * Creates a <code>UIEnumerationGroup</code> defined by the specified
   * <code>parameterName</code> for getting the value submitted.
   * It uses a given additional HTML attribute for the input field.
   * 
   * @deprecated use {@link #UIEnumerationGroup(ParameterName, Context, MdwWidget)}.
   */
  @Deprecated
   public UIEnumerationGroup(ParameterName pName, MdwWidget anAtomicWidget,  String specificAttributes, 
                               Context aContext) {
    // The parameter order differs from the superclass: the widget comes before the attributes, and
    // the context comes last.
    super(pName, aContext, anAtomicWidget, specificAttributes);
  }
  
  public UIEnumerationGroup(Context aContext, MdwWidget anAtomicWidget) {
    super(aContext, anAtomicWidget);
  }
  
  public UIEnumerationGroup(ParameterName pName, Context aContext, MdwWidget anAtomicWidget) {
    super(pName, aContext, anAtomicWidget);
  }
  
}
