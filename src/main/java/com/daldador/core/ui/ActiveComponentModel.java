/*
 * Base for compilable UI component models; each subclass writes its output to the given UIBuilder
 * through doResponse.
 */
package com.daldador.core.ui;

import com.daldador.base.validation.CompilableObject;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public abstract class ActiveComponentModel implements CompilableObject {

  public ActiveComponentModel() {
    super();
  }

  public abstract void doResponse(UIBuilder builder);
}
