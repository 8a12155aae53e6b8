/*
 * Base for value wrappers that sit under another wrapper. Each one keeps its parent and the tree's
 * root, both captured once at construction. It delegates the underlying context, the prevalidation
 * flags and the validation context to that root, so the whole wrapper tree shares one setting.
 */
package com.daldador.base.validation;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.instance.SimpleContext;
import com.valbenia.schema.Path;

/**
 * Common superclass of value wrappers that have a parent wrapper.
 */
abstract class ValueWrapperChild extends ValueWrapper
{

  private final ValueWrapper parentWrapper;

  private final ValueWrapperRoot rootWrapper;

  protected ValueWrapperChild(
    TNode tnode,
    ValueWrapper aParentWrapper,
    Path aFullPath,
    boolean isUpdateCloningValue)
  {
    super(tnode, aFullPath, isUpdateCloningValue);

    this.parentWrapper = aParentWrapper;
    // The root is taken from the parent, so the parent must already be constructed with its root
    // set.
    this.rootWrapper = aParentWrapper.getRootWrapper();
  }

  @Override
  protected ValueWrapper getWrapperParent()
  {
    return this.parentWrapper;
  }

  @Override
  protected final ValueWrapper getWrapperParentInWrappersHierarchy()
  {
    return this.parentWrapper;
  }

  @Override
  protected final SimpleContext getUnderlyingContext()
  {
    return this.rootWrapper.getUnderlyingContext();
  }

  @Override
  protected final boolean isPrevalidationMode()
  {
    return this.rootWrapper.isPrevalidationMode();
  }

  @Override
  protected boolean isAjaxPrevalidation()
  {
    return this.rootWrapper.isAjaxPrevalidation();
  }

  @Override
  protected final ValueWrapperRoot getRootWrapper()
  {
    return this.rootWrapper;
  }

  @Override
  public final ValidationContext getValidationContext()
  {
    return this.rootWrapper.getValidationContext();
  }

}
