/*
 * Checks that a list value holds no repeated elements, adding one validation message for each
 * repeat found. The constructor takes the uniqueness name and the single list field from the facet
 * definition. checkOccurrence puts the list's elements into a HashSet one by one, and an element
 * that is already there becomes a duplicate. Before the message is built, the duplicate is
 * converted to its external form.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.misc.Digester;
import com.daldador.base.schema.definition.FacetUniqueOnList;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.UniquenessConstraint;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** This class represent a facet "uniqueOnList" */
public final class RtcFacetUniqueOnList extends RtcFacet implements UniquenessConstraint {

  private String uniquenessName;
  /**
   * Holds exactly one entry, added by the constructor, so getUniqueField can read index 0.
   */
  private final ArrayList<TNode> uniqueField = new ArrayList<TNode>();

  protected RtcFacetUniqueOnList(FacetUniqueOnList aFacet, TNode aNode) {
    super(aFacet, aNode);
    this.uniquenessName = aFacet.getUniquenessName();
    this.uniqueField.add(aFacet.getUniqueField());
  }

  /** Returns logical name of the constraint */
  @Override
  public String getUniquenessName() {
    return this.uniquenessName;
  }

  public void setUniquenessName(String uniquenessName) {
    this.uniquenessName = uniquenessName;
  }

  /** Returns the fields of the constraint. In the case of uniqueOnList, it is the single list field. */
  @Override
  public List<? extends SchemaNode> getUniqueFields() {
    return this.uniqueField;
  }

  /**
   * The constraint only looks at the owning list value, so there are no dependencies to set up.
   */
  @Override
  protected void setupDependencies_core(SchemaCompiler aCompiler) {}

  protected TNode getUniqueField() {
    return (TNode) getUniqueFields().get(0);
  }

  /** Checks the value of the node that own this facet */
  @Override
  public void checkOccurrence(Object anOccurrence, ValueContextForValidation aContext)
      throws InvalidSchemaException {
    RcsFacetProbeForTest.registerRtcFacetUsedToCheckOccurence(this);
    // The occurrence must be a List, or the cast throws ClassCastException.
    List<?> values = (List<?>) anOccurrence;
    HashSet<Object> set = new HashSet<>();
    for (Object obj : values) {
      // add returns false for an element equal to one already seen, so [a, b, a, a] gives two
      // messages, both for a.
      if (!set.add(obj)) {

        Object duplicate;
        // isWorkingOnInternalIccValue returns true, so the list-element adapter always converts
        // the internal value to the form shown in the message.
        if (this.isWorkingOnInternalIccValue()) {
          duplicate = this.getTNode().getIccAdapterForListElement().convertToExternalValue(obj);
        } else {
          duplicate = obj;
        }

        UserMessage msg = createValidationMessage(duplicate, getValidationMessage(), aContext);
        aContext.addMessage(msg);
      }
    }
  }

  /** Returns the documentation of the facet */
  @Override
  public String toDisplayString_core(DisplayPolicyImpl displayPolicy, ValueContextAbstract aContext) {
    return displayPolicy
        .formatUserMessage(EbxMessages.get_Facet_Constraint_Unique_SingleNodeList_Documentation());
  }

  @Override
  public RcsFacet convertToFacetOnSet(SchemaCompiler aCompiler) {
    return RcsFacet.buildRcsFacetForUniqueOnList(this, aCompiler);
  }

  @Override
  public boolean isWorkingOnInternalIccValue() {
    return true;
  }

  @Override
  protected boolean hasDynamicValidationMessage() {
    return true;
  }

  /**
   * Only the uniqueness name feeds the digest, not the list field.
   */
  @Override
  protected void digestFacet(Digester aDigester) {
    aDigester.digest(this.getUniquenessName());
  }
}
