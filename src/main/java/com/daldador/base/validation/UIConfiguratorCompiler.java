/*
 * Child compiler attached to a parent context for one UIConfigurator; its only own behaviour is
 * adding that configurator to its description in toStringDetail.
 */
package com.daldador.base.validation;

import com.daldador.base.misc.OToString;
import com.daldador.core.ui.UIConfigurator;

public final class UIConfiguratorCompiler extends ChildCompiler
{
  protected final UIConfigurator configurator;

  public UIConfiguratorCompiler(CompilationContext aParentCompiler, UIConfigurator aConfigurator)
  {
    super(aParentCompiler);
    this.configurator = aConfigurator;
  }

  public void toStringDetail(OToString anOToString)
  {
    anOToString.appendItem(this.configurator);
  }
}
