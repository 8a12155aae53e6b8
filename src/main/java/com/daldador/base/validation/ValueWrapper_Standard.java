/*
 * Wraps a named child field of the parent's value, and reads and writes it through the schema node
 * applied to the parent object. Single reads and writes go through the parent wrapper's context
 * value. doWriteValueWithAllUpdates instead receives the parent object directly, lets the content
 * fold in nested updates, and writes back only when something changed.
 */
package com.daldador.base.validation;

import com.daldador.base.misc.PreconditionFailure;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.schema.path.BasicAccessException;

final class ValueWrapper_Standard extends ValueWrapperOnNamedChild {

  /**
   * Simple ctor.
   */
  protected ValueWrapper_Standard(TNode tnode,
                                  ValueWrapper parentNode,
                                  AspectKey childKey) {
    super(tnode, parentNode, childKey, parentNode.isUpdateCloningValue());
  }

  @Override
  protected void doWriteValueWithAllUpdates(Object parentValue, boolean commitUpdatesOnContext) {
    // The base value is read from this parent object, so a null parent cannot be handled.
    if (parentValue == null) {
      throw new PreconditionFailure("Parent value must not be null.");
    }
    Object newValue = getNewValueCore();
    Object thisValue;
    boolean hasNewValue;
    // UNSET means no new value was assigned, so the value currently on the parent is used as the
    // base.
    if (newValue == VlnValueState.UNSET) {
      hasNewValue = false;
      // OPTI: get value of node, we suppose it is the one
      thisValue = getTNode().executeRead(parentValue);
    } else {
      hasNewValue = true;
      thisValue = newValue;
    }
    // must do that since content must be aware (it the value has another representation)
    Object thisValueUpdated = getContent().doWriteValueWithAllUpdates(thisValue,
                                                                      this.isUpdateCloningValue(),
                                                                      commitUpdatesOnContext);
    // Writes back only when a new value was set or the content returned a different object, for
    // example a clone. When the same object comes back, the parent already holds it.
    if (hasNewValue || (thisValueUpdated != thisValue)) {
      doWriteValueOnParentObject(thisValueUpdated, parentValue);
    }
  }

  @Override
  protected Object doReadValueBasic() throws BasicAccessException, Throwable {
    // The parent context is read strictly, but the field itself is read tolerantly.
    Object parentValue = getWrapperParent().getContextValue();
    return getTNode().executeTolerantRead(parentValue);
  }

  @Override
  protected Object doReadValueTolerantBasic() throws BasicAccessException, Throwable {
    Object parentValue = getWrapperParent().getContextValueTolerant();
    return getTNode().executeTolerantRead(parentValue);
  }

  @Override
  protected void doWriteValue(Object aNewValue) {
    Object parentObject = getWrapperParent().getContextValue();
    doWriteValueOnParentObject(aNewValue, parentObject);
  }

  private void doWriteValueOnParentObject(Object aNewValue, Object aParentObject) {
    getTNode().executeWrite(aNewValue, aParentObject);
  }

}
