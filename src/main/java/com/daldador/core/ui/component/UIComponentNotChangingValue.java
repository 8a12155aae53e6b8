package com.daldador.core.ui.component;

import com.daldador.base.schema.instance.Context;
import com.daldador.base.schema.path.ParameterName;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

/**
 * Classes that extend UIComponentOnOneAspect, but not UIComponentChangingValue.
 */
@EBXInternalAPI
public abstract class UIComponentNotChangingValue extends UIComponentOnOneAspect {
  /** Technical constructor. */
  public UIComponentNotChangingValue() {
  }
  
  /** Technical constructor. */
  public UIComponentNotChangingValue(ParameterName pName, Path path, String htmlAttributes, Context context) {
    super(pName, path, htmlAttributes, context);
  }

  /**
   * Returns the web name, derived from the aspect path when there is no alias.
   */
  public String getWebName() {
    if (alias == null) {
      // Without an alias, the name is built from the formatted path with every slash turned into
      // an underscore; for example, ./a/b gives onView_._a_b. aspectPath must then be set.
      return "onView_" + aspectPath.format().replaceAll("/", "_");
    } 
    return alias.getName();
  }
}
