/*
 * Base for wrappers identified by a key under their parent. The full path is the parent's path
 * plus the key, and new or cloned values come from the wrapper's TNode.
 */
package com.daldador.base.validation;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.schema.path._PathServices;

import java.io.PrintWriter;

/**
 * Common superclass of all value wrappers that are really child identified by a key
 */
abstract class ValueWrapperOnNamedChild extends ValueWrapperChild
{

  private final AspectKey key;

  protected ValueWrapperOnNamedChild(
    TNode tnode,
    ValueWrapper parentNode,
    AspectKey childKey,
    boolean isUpdateCloningValue)
  {
    super(tnode, parentNode, parentNode.getPath().add(childKey), isUpdateCloningValue);

    this.key = childKey;
  }

  @Override
  protected final Object basicCreateNewValue()
  {
    return getTNode().createNewInstance();
  }

  @Override
  protected final Object basicCloneValue(Object aNotNullValue)
  {
    return getTNode().cloneRecursivelyInstance(aNotNullValue);
  }

  protected abstract void doWriteValueWithAllUpdates(
    Object aValue,
    boolean aAllUpdates);

  protected final AspectKey getKey()
  {
    return this.key;
  }

  @Override
  protected final void toDisplayStringDetail(PrintWriter aWriter)
  {
    // Prints "null" instead of failing when no key is set.
    aWriter.print(this.getKey() == null ? "null" : this.getKey().format());
  }

  @Override
  protected final boolean isActualValueWrapper()
  {
    // A wrapper counts as an actual-value wrapper when its formatted key starts with the formatted
    // CF actual-value prefix.
    return this.getKey().format().startsWith(_PathServices.CF_ACTUAL_VALUE_PREFIX.format());
  }
}
