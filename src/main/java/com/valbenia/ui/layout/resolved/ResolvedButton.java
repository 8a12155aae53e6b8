/*
 * Models action-bar buttons as an abstract base holding a label and a default flag, with six final
 * nested kinds: save, save and close, close, revert, previous and next. Callers branch on the kind
 * through accept, which each kind forwards to the visitor's visit overload for its own class
 * together with the caller's parameter, returning whatever the visitor returns.
 */
package com.valbenia.ui.layout.resolved;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.visitor.ResolvedButtonVisitor;

import java.util.Objects;

/**
 * Resolved button.
 */
@EBXInternalAPI
public abstract class ResolvedButton {

  private final String label;
  private final boolean isDefault;

  /**
   * Package-private, so only classes in this package can add new button kinds.
   */
  ResolvedButton(String label, boolean isDefault) {
    this.label = label;
    this.isDefault = isDefault;
  }

  public final String getLabel() {
    return label;
  }

  public final boolean isDefault() {
    return isDefault;
  }

  public abstract <P, R> R accept(ResolvedButtonVisitor<P, R> aVisitor, P aParam);

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    // Comparing concrete classes keeps kinds apart: a SaveButton and a CloseButton with the same
    // label and flag are not equal.
    if (o == null || getClass() != o.getClass()) return false;
    ResolvedButton that = (ResolvedButton) o;
    return isDefault == that.isDefault && Objects.equals(label, that.label);
  }

  @Override
  public final int hashCode() {
    // The hash ignores the kind, so buttons of different kinds with equal label and flag share a
    // hash code yet still differ under equals.
    return Objects.hash(label, isDefault);
  }

  @Override
  public final String toString() {
    return new OToString(this)
        .appendKeyValue("label", label)
        .appendKeyValue("isDefault", isDefault)
        .finish();
  }

  @EBXInternalAPI
  public static final class SaveButton extends ResolvedButton {

    public SaveButton(String label, boolean isDefault) {
      super(label, isDefault);
    }

    @Override
    public <P, R> R accept(ResolvedButtonVisitor<P, R> aVisitor, P aParam) {
      // Passing this with its static type SaveButton picks the SaveButton overload at compile
      // time; every other kind repeats this with its own type.
      return aVisitor.visit(this, aParam);
    }
  }

  @EBXInternalAPI
  public static final class SaveAndCloseButton extends ResolvedButton {

    public SaveAndCloseButton(String label, boolean isDefault) {
      super(label, isDefault);
    }

    @Override
    public <P, R> R accept(ResolvedButtonVisitor<P, R> aVisitor, P aParam) {
      return aVisitor.visit(this, aParam);
    }
  }

  @EBXInternalAPI
  public static final class CloseButton extends ResolvedButton {

    public CloseButton(String label, boolean isDefault) {
      super(label, isDefault);
    }

    @Override
    public <P, R> R accept(ResolvedButtonVisitor<P, R> aVisitor, P aParam) {
      return aVisitor.visit(this, aParam);
    }
  }

  @EBXInternalAPI
  public static final class RevertButton extends ResolvedButton {

    public RevertButton(String label, boolean isDefault) {
      super(label, isDefault);
    }

    @Override
    public <P, R> R accept(ResolvedButtonVisitor<P, R> aVisitor, P aParam) {
      return aVisitor.visit(this, aParam);
    }
  }

  @EBXInternalAPI
  public static final class PreviousButton extends ResolvedButton {

    public PreviousButton(String label, boolean isDefault) {
      super(label, isDefault);
    }

    @Override
    public <P, R> R accept(ResolvedButtonVisitor<P, R> aVisitor, P aParam) {
      return aVisitor.visit(this, aParam);
    }
  }

  @EBXInternalAPI
  public static final class NextButton extends ResolvedButton {

    public NextButton(String label, boolean isDefault) {
      super(label, isDefault);
    }

    @Override
    public <P, R> R accept(ResolvedButtonVisitor<P, R> aVisitor, P aParam) {
      return aVisitor.visit(this, aParam);
    }
  }
}
