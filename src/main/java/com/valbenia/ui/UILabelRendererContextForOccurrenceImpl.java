/*
 * A label renderer context bound to one occurrence, fixed at construction. It always passes true
 * for isHTMLForbidden, so renderers using it must write plain text.
 */
package com.valbenia.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIRichComponentAppender;

public final class UILabelRendererContextForOccurrenceImpl
extends UILabelRendererContextImpl_WithUIBuilder
{
  private final Adaptation occurrence;

  public UILabelRendererContextForOccurrenceImpl(
    Adaptation occurrence,
    UIBuilder builder,
    UIRichComponentAppender richComponentAppender)
  {
    super(builder, richComponentAppender, true);
    this.occurrence = occurrence;
  }

  @Override
  public Adaptation getOccurrence()
  {
    return this.occurrence;
  }

}
