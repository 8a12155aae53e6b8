/*
 * Visitor over six resolved button kinds. Each visit overload takes the button and a caller-chosen
 * parameter of type P and returns R, so an implementation must handle every button kind.
 */
package com.valbenia.ui.layout.visitor;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.resolved.ResolvedButton;

/**
 * 
 * @param <P>
 *            parameter
 * @param <R>
 *            return type
 */
@EBXInternalAPI
public interface ResolvedButtonVisitor<P, R>
{
  public R visit(ResolvedButton.CloseButton closeButton, P parameter);

  public R visit(ResolvedButton.RevertButton revertButton, P parameter);

  public R visit(ResolvedButton.SaveAndCloseButton saveAndCloseButton, P parameter);

  public R visit(ResolvedButton.SaveButton saveButton, P parameter);

  public R visit(ResolvedButton.PreviousButton previousButton, P parameter);

  public R visit(ResolvedButton.NextButton nextButton, P parameter);
}
