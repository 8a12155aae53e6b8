/*
 * Wraps one indexed element of a list held by a parent wrapper, and tracks whether that element is
 * updated, inserted, deleted or only a candidate for insertion. The state decides how reads work:
 * UPDATE and DELETE read the element from the parent's current list, while the insert states read
 * nothing. Setting a new value moves the state (null leads to DELETE, a value on a candidate leads
 * to INSERT), and every state change resets the actual-update flags of this wrapper and its
 * ancestors. getOccurrenceValueWithAllUpdates picks the base value and passes it to the content
 * for writing.
 */
package com.daldador.base.validation;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.path.AspectPath;
import com.daldador.base.schema.path.BasicAccessException;

import java.io.PrintWriter;
import java.util.List;

final class ValueWrapperOnOccurrence extends ValueWrapperChild {

  /**
   * Zero-based position in the parent list, also appended to this wrapper's path; it never changes
   * after construction.
   */
  private final int occurrenceIndex;

  private OccurrenceState occurrenceState;

  /**
   * Simple ctor.
   * 
   * The initial state is UPDATE if the parent list already holds an element at the given index,
   * INSERT_CANDIDATE otherwise.
   */
  protected ValueWrapperOnOccurrence(TNode tnode,
                                     ValueWrapper parentNode,
                                     int occurrenceIndex0) {
    super(tnode,
          parentNode, // the list
          ((AspectPath) parentNode.getPath()).addIndex(occurrenceIndex0),
          parentNode.isUpdateCloningValue());
    this.occurrenceIndex = occurrenceIndex0;
    // A null or INHERIT list means no element exists yet, so any index starts as a candidate.
    // Example: with a list of size 2, index 2 gives INSERT_CANDIDATE and index 1 gives UPDATE.
    Object value = parentNode.doReadValueTolerant();
    if ((value == null) || (value == VlnValueState.INHERIT)) {
      this.occurrenceState = OccurrenceState.INSERT_CANDIDATE;
    } else {
      if (getOccurrenceIndex() >= ((List<?>) value).size()) {
        this.occurrenceState = OccurrenceState.INSERT_CANDIDATE;
      } else {
        this.occurrenceState = OccurrenceState.UPDATE;
      }
    }

  }

  @Override
  protected boolean isOccurrenceNode() {
    return true;
  }

  protected int getOccurrenceIndex() {
    return this.occurrenceIndex;
  }

  @Override
  public OccurrenceState getOccurrenceState() {
    return this.occurrenceState;
  }

  @Override
  public void setOccurrenceState(OccurrenceState state) {
    // Ancestors cache whether they are doing actual updates, and that result depends on this
    // state.
    this.occurrenceState = state;
    // propagate potentially on all ancestors
    resetIsDoingActualUpdatesOnMeAndAllAncestors();
  }

  @Override
  protected boolean isActualValueWrapper() {
    return false;
  }

  @Override
  protected void feedCopy(ValueWrapper aCopy) {
    super.feedCopy(aCopy);
    ((ValueWrapperOnOccurrence) aCopy).occurrenceState = this.occurrenceState;
  }

  @Override
  protected final Object basicCreateNewValue() {
    return getTNode().createNewOccurrence();
  }

  @Override
  protected Object basicCloneValue(Object aNotNullValue) {
    return getTNode().cloneRecursivelyObject(aNotNullValue);
  }

  @Override
  protected Object doReadValueBasic() throws BasicAccessException, Throwable {
    // Only UPDATE and DELETE refer to an existing element, so a pending deletion still shows the
    // stored value.
    if (this.getOccurrenceState().isUpdate() || this.getOccurrenceState().isDelete()) {
      List<?> parentValue = (List<?>) getWrapperParent().getContextValue();
      if (this.occurrenceIndex >= parentValue.size()) {
        // integrity has been broken, nothing we can do
        return null;
      }
      return getTNode().executeReadOnDirectParent(parentValue, this.occurrenceIndex);
    }
    return null; // INSERT or INSERT_CANDIDATE
  }

  @Override
  protected Object doReadValueTolerantBasic() throws BasicAccessException, Throwable {
    Object parentValue = getWrapperParent().getContextValueTolerant();
    // This read does not check the state, so it returns whatever the tolerant read finds at the
    // index, even for an insert.
    return getTNode().executeTolerantReadOnDirectParent(parentValue, this.occurrenceIndex);
  }

  @Override
  protected boolean basicIsDoingActualUpdates() {

    OccurrenceState state = this.getOccurrenceState();
    if (state.isInsertCandidate()) {
      return false; // dropped since not useful
    }

    // insertions and deletion may not have any change,
    // so we consider them as updates.

    // modifications
    if (state.isInsert() || state.isDelete()) {
      return true;
    }

    // it is an update, let's see the content
    return super.basicIsDoingActualUpdates();
  }

  @Override
  protected boolean isNewValueForDisplayToBeCreated() {
    // An element being inserted has no stored value, so display needs a freshly created one.
    if (this.occurrenceState.isInsertCandidate() || this.occurrenceState.isInsert()) {
      return true;
    }
    return super.isNewValueForDisplayToBeCreated();
  }

  @Override
  public void setNewValue(Object aNewValue) {
    // Null means removing the element, not storing a null. The state changes, and the earlier new
    // value is left as it was.
    if (aNewValue == null) {
      setOccurrenceState(OccurrenceState.DELETE);
    } else {
      super.setNewValue(aNewValue);
      // Only a candidate is promoted. UPDATE stays UPDATE, and DELETE stays DELETE even after a
      // non-null value is set.
      if (getOccurrenceState().isInsertCandidate()) {
        setOccurrenceState(OccurrenceState.INSERT);
      }
    }
  }

  protected Object getOccurrenceValueWithAllUpdates(List<?> existingListOrNull,
                                                    boolean commitUpdatesOnContext) {
    Object thisValue = getNewValueCore();
    // With no new value, the base is a fresh occurrence when there is no list, when the element is
    // an insert, or when the index lies past the end of the list. Otherwise it is the existing
    // element. Example: list size 3, index 3, state UPDATE gives a fresh occurrence.
    if (thisValue == VlnValueState.UNSET) {
      if (existingListOrNull == null) {
        thisValue = this.basicCreateNewValue();
      } else if (this.getOccurrenceState().isInsert()) {
        thisValue = this.basicCreateNewValue();
      } else if (this.occurrenceIndex >= existingListOrNull.size()) {
        thisValue = this.basicCreateNewValue();
      } else {
        thisValue = existingListOrNull.get(this.occurrenceIndex);
      }
    }
    return getContent().doWriteValueWithAllUpdates(thisValue,
                                                                            this.isUpdateCloningValue(),
                                                                            commitUpdatesOnContext);
  }

  @Override
  protected void doWriteValue(Object aNewValue) {
    Object parentValue = getWrapperParent().getContextValue();
    // The write goes by index into the parent's context list.
    getTNode().executeWriteWithIndex(aNewValue, parentValue, this.occurrenceIndex);
  }

  @Override
  protected void toDisplayStringDetail(PrintWriter aWriter) {
    // Prints, for example, "2. " followed by the state's parsable form.
    aWriter.print(this.getOccurrenceIndex() + ". " + this.getOccurrenceState().toParsableString());
  }

}
