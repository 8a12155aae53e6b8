/*
 * Enforces that a mandatory field has a value, reporting the facet's validation message when an
 * occurrence is null. For set-level checking, it becomes a predicate that matches records where
 * the field is null while each enclosing group up to the record root is set. No set-level facet is
 * built when the schema disables the minOccurs check.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.base.misc.Digester;
import com.daldador.base.schema.definition.FacetOnMandatoryField;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.UserMessage;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.info.SchemaFacetOnMandatoryField;

public final class RtcFacetOnMandatoryField
    extends RtcFacet
    implements SchemaFacetOnMandatoryField
{
  protected RtcFacetOnMandatoryField(FacetOnMandatoryField facet, TNode tnode)
  {
    super(facet, tnode);
  }

  @Override
  public String toDisplayString_core(DisplayPolicyImpl displayPolicy,ValueContextAbstract aContext)
  {
    return "";
  }

  @Override
  public void checkOccurrence(Object anOccurrence, ValueContextForValidation aContext)
  {
    if (anOccurrence!=null)
    {
      return;
    }
    aContext.addMessage(getValidationMessage());
  }

  @Override
  protected final RcsFacet convertToFacetOnSet(SchemaCompiler aCompiler)
  {
    if (aCompiler.getSchema().getValidationProperties().isDisableMinOccursCheck())
    {
      // With the minOccurs check disabled, no set-level facet is built.
      return null;
    }
    TNode tNode = getTNode();
    XPathPredicateFilter predicate = XPathPredicateFactory.createIsNull(tNode);
    // Only report the null value when every parent group up to the record root is set
    TNode parent = tNode.getParent();
    // Example: field c in group b, inside group a under the record root, gives isNotNull(a) AND
    // (isNotNull(b) AND isNull(c)). The root itself adds no condition.
    while (parent != null)
    {
      // The walk stops at the record root, so groups above it are never tested. Without such a
      // root, the walk climbs until the parent is null.
      if (parent.isTableOccurrenceRootNode())
      {
        break;
      }
      predicate = XPathPredicateFactory.createAnd(XPathPredicateFactory.createIsNotNull(parent), predicate);
      parent = parent.getParent();
    }
    return RcsFacet.buildRcsFacetForStaticFacet(predicate, this, false);
  }

  @Override
  public boolean isWorkingOnInternalIccValue()
  {
    return true;
  }

  @Override
  protected void setupDependencies_core(SchemaCompiler aCompiler)
  {
    // Nothing to do
  }

  @Override
  public UserMessage createValidationMessageForConstraintDescriptor(UserMessage aUserMessage)
  {
    return getValidationMessage();
  }

  @Override
  public final void digestFacet(Digester aDigester)
  {
    // A constant is digested because this facet has no parameters.
    aDigester.digest(1);
  }

}
