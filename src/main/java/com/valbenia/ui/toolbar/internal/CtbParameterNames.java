package com.valbenia.ui.toolbar.internal;

import com.daldador.base.schema.path.ParameterName;

/**
 * Common names used by toolbar parameters
 * 
 */
public interface CtbParameterNames {

  /**
   * The leading dollar sign is part of the parameter name.
   */
  ParameterName toolbarId = ParameterName.forName("$toolbarId");

}
