package com.daldador.core.ui.component;

import com.daldador.base.schema.instance.Context;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.validation.OCompilationError;
import com.daldador.core.ui.UIComponentCompiler;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.form.internal.MdwBestMatchingWidget;
import com.valbenia.ui.form.internal.MdwWidget;

/**
 * Root class of pre-validating UIComponents representing values of type "Enumeration".
 */
@EBXInternalAPI
public abstract class UIEnumeration extends UIEnumerationBased {
	
  /**
   * Creates a <code>UIEnumeration</code> defined by the specified
   * <code>parameterName</code> for getting the value submitted by using the specified
   * {@link Path} for getting the schema definition.
   * It uses a given additional HTML attribute for the input field.
   * 
   * @see #UIEnumeration(ParameterName, Context, MdwWidget)
   */
  @Deprecated
   public UIEnumeration(ParameterName pName, Path tNodePath, String specificAttributes, 
                               Context aContext) {
    super(pName, 
          aContext, 
          MdwBestMatchingWidget.newInstance(tNodePath), 
          specificAttributes);
  }
  
  public UIEnumeration(Context aContext, MdwWidget componentSpec) {
    super(aContext, componentSpec);
  }
  
  public UIEnumeration(ParameterName pName, Context aContext, MdwWidget componentSpec) {
    super(pName, aContext, componentSpec);
  }

  
 /**
  * Pre-validating only if the parameter is pre-validating and this component is pre-validating.
  */
  @Override  
  public boolean isPrevalidating(ParameterName pName) {
   	// Both flags must be true. A pre-validating parameter is still refused while this component's
   	// own flag is off.
   	return super.isPrevalidating(pName) && isPrevalidating(); 
  }
  
  /**
   * Used internally to set up the component.
   */
  @Override
  protected void setupInternal(final UIComponentCompiler aCompiler) throws OCompilationError {
    // The inherited setup, including the nomenclature check of UIEnumerationBased, runs before the
    // flag changes.
    super.setupInternal(aCompiler);
        
    // Every concrete enumeration component is switched on here. After setup, the result for a
    // parameter depends only on the parameter.
    setIsPrevalidating(true);
  }
  
  
}
