/*
 * Compiles one UI component as a child of a compilation context. Schema nodes are looked up
 * through the root compiler, so every child compiler uses the same node source.
 */
package com.daldador.core.ui;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.validation.ChildCompiler;
import com.daldador.base.validation.CompilationContext;
import com.daldador.core.ui.component.UIComponent;
import com.daldador.core.ui.component.UIComponentOnOneAspect;
import com.valbenia.schema.Path;

public final class UIComponentCompiler extends ChildCompiler
{
  protected final UIComponent component;

  public UIComponentCompiler(CompilationContext aParentCompiler, UIComponent aComponent)
  {
    super(aParentCompiler);
    this.component = aComponent;
  }

  public void toStringDetail(OToString anOToString)
  {
    anOToString.appendItem(this.component);
  }

  /**
   * Turns the alias into a path for this component's aspect first, then looks that path up the
   * same way getTNode does.
   */
  public final TNode getTNodeFor(ParameterName alias, UIComponentOnOneAspect component)
  {
    return getRootCompiler().getTNode(getAspectPathFor(alias, component));
  }
  
  public final TNode getTNode(Path path)
  {
    return getRootCompiler().getTNode(path);
  }
}
