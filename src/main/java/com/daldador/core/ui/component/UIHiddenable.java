package com.daldador.core.ui.component;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.instance.Context;
import com.daldador.base.schema.path.ParameterName;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.form.internal.MdwBestMatchingWidget;
import com.valbenia.ui.form.internal.MdwWidget;

/**
 * Root class of UIComponents whose input field can be hidden.
 */
@EBXInternalAPI
public abstract class UIHiddenable extends UIComponentChangingValue {
  
  /**
   * Components start visible; only subclasses can change this, through setHidden.
   */
  protected boolean hidden = false;
  
  /**
   * Creates a <code>UIHiddenable</code> defined by the specified
   * <code>parameterName</code> for getting the value submitted by using the specified
   * {@link Path} for getting the schema definition.
   * It uses a given additional HTML attribute for the input field.
   * 
   * @deprecated use {@link #UIHiddenable(ParameterName, Context, MdwWidget)}.
   */
  @Deprecated
  public UIHiddenable(ParameterName pName, Path tNodePath, String specificAttributes,
      Context aContext) {
    // The widget is derived from the node path, and the extra HTML attributes are passed through
    // unchanged.
    super(pName, 
          aContext, 
          MdwBestMatchingWidget.newInstance(tNodePath), 
          specificAttributes);
  }
  
  public UIHiddenable(Context aContext, MdwWidget componentSpec) {
    super(aContext, componentSpec);
  }
  
  public UIHiddenable(ParameterName pName, Context aContext, MdwWidget componentSpec) {
    super(pName, aContext, componentSpec);
  }

  public UIHiddenable(ParameterName pName, Context aContext, MdwWidget componentSpec, String specificAttributes) {
    super(pName, aContext, componentSpec, specificAttributes);
  }
  
  /**
   * Return true if the component is hidden. 
   */
  public final boolean isHidden() {
    return hidden;
  }

  /**
   * Specify if the component hidden or not. 
   */  
  protected final void setHidden(boolean isHidden) {
    this.hidden = isHidden;
  }
  
  @Override
  protected void toStringDetail(OToString anOToString) {
   super.toStringDetail(anOToString);
    // The logged type reflects the current hidden state.
    anOToString.appendKeyValue("type", getInputFieldHTMLType());
  }

  /**
   * Internal method for the UI API. 
   * Return the HTML type to generate. 
   */
   public final String getInputFieldHTMLType() {
     // There are only two results: "hidden" when hidden, otherwise "text".
     if (isHidden()) {
      return "hidden";
    } 
    return "text";
  }
  
}
