/*
 * Child compiler attached to a parent context for one TaggedString; its only own behaviour is
 * adding that string to its description in toStringDetail.
 */
package com.daldador.base.validation;

import com.daldador.base.misc.OToString;
import com.daldador.core.ui.TaggedString;

public final class TaggedStringCompiler extends ChildCompiler
{
  protected final TaggedString taggedString;

  public TaggedStringCompiler(CompilationContext aParentCompiler, TaggedString aTaggedString)
  {
    super(aParentCompiler);
    this.taggedString = aTaggedString;
  }

  public void toStringDetail(OToString anOToString)
  {
    anOToString.appendItem(this.taggedString);
  }
}
