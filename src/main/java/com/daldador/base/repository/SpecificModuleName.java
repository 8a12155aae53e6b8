/*
 * Labels a module by its manifest implementation title when the module resolves and the title is
 * not empty. Otherwise it falls back to the inherited label or name.
 */
package com.daldador.base.repository;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;

public final class SpecificModuleName extends ModuleName{

  protected SpecificModuleName(String aName) {
    super(aName);
  }
  
  @Override
  public UserMessage getLabelOrName() {
    Module module = resolveOrNull();
    if(null == module) {
      return super.getLabelOrName();
    }
    String implementationTitle = module.getManifest().getImplementationTitle();
    // An empty title counts as absent.
    if (StringUtils.isEmpty(implementationTitle)) {
      return super.getLabelOrName();
    }
      return UserMessage.createInfo(implementationTitle);
  }

}
