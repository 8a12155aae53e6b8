package com.daldador.base.validation;

import com.daldador.adaptation.AdaptationValue;
import com.daldador.adaptation.uifacade.CfNodeHolder;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.schema.path.BasicAccessException;
import com.daldador.base.schema.path._PathServices;
import com.valbenia.cce.cache.table.NcgNodeContentGetter;

/**
 * Special wrapper for feature (property) update.
 */
final class ValueWrapper_CfFeature extends ValueWrapperOnNamedChild {

  /**
   * the connector to use. May be a schema one (meta-data)
   */
  private final CfNodeHolder cfnode;

  private final AspectKey featureKey;

  protected ValueWrapper_CfFeature(TNode tnode,
                                   ValueWrapper parentNode,
                                   AspectKey childKey,
                                   AspectKey featureKey,
                                   CfNodeHolder aCfNode) {
    // Cloning is forced on, whatever the parent does.
    super(tnode, parentNode, childKey, true); // always cloning
    this.cfnode = aCfNode;
    this.featureKey = featureKey;
  }

  @Override
  protected Object doReadValueBasic() throws BasicAccessException, Throwable {
    // A pending switch takes precedence over stored state. Switching to inherit yields the
    // inherited value; switching from absent to present yields the own value.
    if (this.isValueUpdatedFromPresentToAbsent()) {
      return this.getInheritedValue();
    } else if (this.isValueUpdatedFromAbsentToPresent()) {
      return this.cfnode.getOwnValue();
    }
    // Detection of the different possible property of a
    // content.
    String key = _PathServices.getCfKeyWithoutId(this.featureKey);
    // Properties exist only on terminal values. Any other key, or a non-terminal node, throws.
    if (this.cfnode.isTerminalValue()) {
      if (key.equals("@cfvA")) {
        return this.lookupActualValue();
      } else if (key.equals("@cfvI")) {
        return this.getInheritedValue();
      } else if (key.equals("@cfvS")) {
        return this.cfnode.getOwnValueStatus();
      }
    }

    // we are not on leaf value
    throw BasicAccessException.propertyNotDefined(this.featureKey, this);
  }

  /**
   * Returns the own value, or the inherited value if the own value is the inherit marker.
   * 
   * @return null or the value.
   */
  private Object lookupActualValue() {
    Object ownValue = this.cfnode.getOwnValue();
    // The inherit marker is resolved to the inherited value, so callers never see the marker here.
    if (ownValue == AdaptationValue.INHERIT_VALUE) {
      return this.getInheritedValue();
    }
    return ownValue;
  }

  /**
   * Lookup the inherited value
   * 
   * @return the inherited value or null if not applicable.
   */
  private Object getInheritedValue() {
    // use the validation context to lookup the correct value
    // with a copy: special context for this
    ValidationContext validationContext = new ValidationContext(getValidationContext(),
                                                                getValidationContext()
                                                                    .getSessionContext(),
                                                                this,
                                                                getValidationContext()
                                                                    .getRepository());
    // The lookup uses a context built around this wrapper, so it goes through this wrapper tree.
    NcgNodeContentGetter ncg = getTNode().getNodeContentGetter();
    return ncg.getValidationContext_InheritedValue(false,
                                                   validationContext,
                                                   this.cfnode.getContentHolder(),
                                                   getTNode());
  }

  @Override
  protected Object doReadValueTolerantBasic() throws BasicAccessException, Throwable {
    return doReadValueBasic();
  }

  @Override
  protected boolean isInheritedValue_notUsingNewValue() {
    Object ownValue = this.cfnode.getOwnValue();
    return ownValue == VlnValueState.INHERIT;
  }

  @Override
  protected void doWriteValueWithAllUpdates(Object ignored, boolean commitUpdatesOnContext) {
    // Outside a commit nothing is written, not even by the content.
    if (!commitUpdatesOnContext) {
      return;
    }
    Object newValue = getNewValueCore();
    Object thisValue;
    boolean hasNewValue;
    // With no pending value, the current value is read. It is written back only if the content
    // returns a different object.
    if (newValue == VlnValueState.UNSET) {
      hasNewValue = false;
      // OPTI: get value of node, we suppose it is the one
      thisValue = doReadValue();
    } else {
      hasNewValue = true;
      thisValue = newValue;
    }
    // must do that since content must be aware (it the value has another representation)
    Object thisValueUpdated = getContent().doWriteValueWithAllUpdates(thisValue,
                                                                      this.isUpdateCloningValue(),
                                                                      commitUpdatesOnContext);
    // Example: with no new value and the same instance returned, metaSet is skipped.
    if (hasNewValue || (thisValueUpdated != thisValue)) {
      doWriteValue(thisValueUpdated);
    }
  }

  @Override
  protected void doWriteValue(Object aNewValue) {
    this.cfnode.metaSet(this.featureKey, aNewValue);
  }

  /**
   * Also an actual update when the own value goes from absent to present or from present to
   * absent.
   */
  @Override
  protected boolean basicIsDoingActualUpdates() {
    if (isValueUpdatedFromAbsentToPresent()) {
      return true;
    }
    if (isValueUpdatedFromPresentToAbsent()) {
      return true;
    }
    return super.basicIsDoingActualUpdates();
  }

  private boolean isValueUpdatedFromAbsentToPresent() {
    // Any pending value counts as "present". The check applies only when the first path step is
    // "@cfvA" and no own value exists yet.
    if (this.getNewValueCore() == VlnValueState.UNSET) {
      return false;
    }
    String firstKey = _PathServices.getCfKeyWithoutId(this.getPath().getFirstStep());
    if (firstKey.equals("@cfvA")) {
      if (!this.cfnode.isOwnValuePresent()) {
        return true;
      }
    }
    return false;
  }

  private boolean isValueUpdatedFromPresentToAbsent() {
    // Only the INHERIT value counts as "absent", and only on "@cfvA" with an own value present.
    if (this.getNewValueCore() != VlnValueState.INHERIT) {
      return false;
    }
    String firstKey = _PathServices.getCfKeyWithoutId(this.getPath().getFirstStep());
    if (firstKey.equals("@cfvA")) {
      if (this.cfnode.isOwnValuePresent()) {
        return true;
      }
    }
    return false;
  }

}
