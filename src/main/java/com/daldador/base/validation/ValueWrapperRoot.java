package com.daldador.base.validation;

import com.daldador.adaptation.validation.ValidationResult;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.schema.instance.SimpleContext;
import com.daldador.base.schema.path.BasicAccessException;
import com.valbenia.schema.Path;

import java.io.PrintWriter;

/**
 * Root of the wrapper tree. It reads the root object of the underlying context, and commits write
 * back into that context.
 */
final class ValueWrapperRoot extends ValueWrapper {

  /**
   * the context on which updates are applied
   */
  private final SimpleContext underlyingContext;

  /**
   * Both prevalidation flags default to false until their setters are called.
   */
  private boolean isPrevalidationMode = false;

  private boolean isAjaxPrevalidation = false;

  private final ValidationContext validationContext;

  private final ValidationResult validationResult = new ValidationResultImpl();

  protected ValueWrapperRoot(ValidationContext aContext, SimpleContext anUnderlyingContext) {
    // The root starts at Path.ROOT with no value cloning.
    super(anUnderlyingContext.getRootTNode(), Path.ROOT, false);
    this.validationContext = aContext;
    this.underlyingContext = anUnderlyingContext;
  }

  protected final void doCommit() {
    // Ajax prevalidation commits without the error check and keeps pending values and children.
    // This is needed because the partial form may be incomplete.
    if (isAjaxPrevalidation()) {
      doCommitAPV();
    } else {
      _basic_doCommit();
    }
  }

  private final void _basic_doCommit() {

    // A context with errors is never written; the commit aborts before any update.
    if (hasErrors()) {
      throw new EbxRuntimeException("Cannot commit since there are errors");
    }

    // the underlying context
    Object existingRoot = getUnderlyingContext().getRootObject();

    // sync is made further minimize the content.
    Object newRoot = getContent().doWriteValueWithAllUpdates(existingRoot,
                                                             this.isUpdateCloningValue(),
                                                             true);

    // DAL does not notify, so synch with new representation
    if (existingRoot != newRoot) {
      // this will notify values
      setNewValue(newRoot);
    }

    // no more update now
    getContent().doResetNewValues();

    // no longer needed
    getContent().doResetChildren();

  }

  /**
   * Commit the changes without checking for errors, as used during ajax prevalidation where the
   * partial form may lack mandatory information. New values and children are kept.
   */
  private final void doCommitAPV() {

    // the underlying context
    Object existingRoot = getUnderlyingContext().getRootObject();

    // sync is made further minimize the content.
    Object newRoot = getContent().doWriteValueWithAllUpdates(existingRoot,
                                                             this.isUpdateCloningValue(),
                                                             true);

    // DAL does not notify, so synch with new representation
    if (existingRoot != newRoot) {
      // this will notify values
      setNewValue(newRoot);
    }
  }

  @Override
  protected Object basicCreateNewValue() {
    return getTNode().createNewInstance();
  }

  @Override
  protected Object basicCloneValue(Object aNotNullValue) {
    return getTNode().cloneRecursivelyInstance(aNotNullValue);
  }

  @Override
  protected Object doReadValueBasic() {
    // The root is read straight from the context, so the tolerant read below can reuse this read.
    return this.getUnderlyingContext().getRootObject(); // may be null
  }

  @Override
  protected Object doReadValueTolerantBasic() throws BasicAccessException, Throwable {
    return doReadValueBasic(); // no need for !isActualValueWrapper();
  }

  @Override
  protected ValueWrapper getWrapperParent() {
    // The root has no parent. Upward walks must use getWrapperParentInWrappersHierarchy, which
    // returns null here.
    throw new BasicAccessException("Cannot access to parent since root is reached.");
  }

  @Override
  protected final ValueWrapper getWrapperParentInWrappersHierarchy() {
    return null;
  }

  @Override
  protected ValueWrapperRoot getRootWrapper() {
    return this;
  }

  @Override
  protected void doWriteValue(Object aNewValue) {
    // The root value changes only through setNewValue during commit, never by a direct write.
    throw new BasicAccessException("Cannot change root value.");
  }

  @Override
  protected void toDisplayStringDetail(PrintWriter aWriter) {
    aWriter.print("/");
  }

  @Override
  protected boolean isActualValueWrapper() {
    return false;
  }

  @Override
  protected boolean isPrevalidationMode() {
    return this.isPrevalidationMode;
  }

  protected void setPrevalidationMode(boolean isInPrevalidationMode) {
    this.isPrevalidationMode = isInPrevalidationMode;
  }

  protected void setAjaxPrevalidation(boolean isAjaxPrevalidation) {
    this.isAjaxPrevalidation = isAjaxPrevalidation;
  }

  @Override
  protected boolean isAjaxPrevalidation() {
    return this.isAjaxPrevalidation;
  }

  @Override
  public ValidationContext getValidationContext() {
    return this.validationContext;
  }

  protected ValidationResult getValidationResult() {
    return this.validationResult;
  }

  @Override
  protected SimpleContext getUnderlyingContext() {
    return this.underlyingContext;
  }

}
