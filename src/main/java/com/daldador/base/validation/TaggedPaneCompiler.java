/*
 * Child compiler attached to a parent context for one TaggedPane; its only own behaviour is adding
 * the pane to its string description.
 */
package com.daldador.base.validation;

import com.daldador.base.misc.OToString;
import com.daldador.core.ui.TaggedPane;

public final class TaggedPaneCompiler extends ChildCompiler
{
  protected final TaggedPane pane;

  public TaggedPaneCompiler(CompilationContext aParentCompiler, TaggedPane aPane)
  {
    super(aParentCompiler);
    this.pane = aPane;
  }

  public void toStringDetail(OToString anOToString)
  {
    anOToString.appendItem(this.pane);
  }
}
