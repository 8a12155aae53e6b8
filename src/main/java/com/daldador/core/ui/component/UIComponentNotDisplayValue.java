package com.daldador.core.ui.component;

import com.daldador.base.schema.instance.Context;
import com.daldador.base.schema.path.ParameterName;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

/**
It is the super-class of all visualization components that are related to a single XPath but do not allow <sample>to modify</sample>.
*/
@EBXInternalAPI
public abstract class UIComponentNotDisplayValue extends UIComponentNotChangingValue {

  /** Technical constructor. */
  public UIComponentNotDisplayValue() {
  }
  
  /** Technical constructor. */
  public UIComponentNotDisplayValue(ParameterName pName, Path path, String htmlAttributes, Context context) {
    super(pName, path, htmlAttributes, context);
  }
  
  /** {@inheritDoc} */
  public boolean isRequiringSimpleType() {
    // Returning false lets these components attach to complex nodes, so setupInternal skips the
    // not-simple error.
    return false;
  }
}
