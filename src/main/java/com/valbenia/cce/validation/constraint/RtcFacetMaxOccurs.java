/*
 * Facet enforcing a node's maxOccurs on its list value, with the limit read from the TNode when
 * the facet is constructed. checkOccurrence adds an error when the list has more elements than
 * allowed, and a null list passes. The facet has no display text and no set-based SQL form. Its
 * digest is taken from the associated type's maxOccurs.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.misc.Digester;
import com.daldador.base.schema.definition.FacetMaxOccurs;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContextForValidation;

import java.util.List;

public class RtcFacetMaxOccurs extends RtcFacet
{
  /**
   * Captured once in the constructor, so checks and messages use the node's limit as it was at
   * that point.
   */
  protected final int maxOccurs;

  protected RtcFacetMaxOccurs(FacetMaxOccurs facet, TNode tnode)
  {
    super(facet, tnode);
    maxOccurs = tnode.getMaxOccurs();
  }


  @Override
  public String toDisplayString_core(DisplayPolicyImpl displayPolicy, ValueContextAbstract aContext)
  {
    return "";
  }


  @Override
  public void checkOccurrence(Object anOccurrence, ValueContextForValidation aContext)
  {
    // The occurrence must be a List; any other type throws ClassCastException.
    List<?> values = (List<?>) anOccurrence;

    // With maxOccurs 3, a list of 4 elements adds the error, while a list of 3 or a null list
    // passes.
    if (values != null && values.size() > this.maxOccurs) {
      // The limit goes through XsFormats so the message uses the schema's maxOccurs notation.
      aContext.addMessage(CompilationMessages.get_Type_Value_MaxOccurs_MoreThan(Severity.ERROR, XsFormats.SINGLETON.formatMaxOccursValue(this.maxOccurs)));
    }
  }


  @Override
  protected final RcsFacet convertToFacetOnSet(SchemaCompiler aCompiler)
  {
    // Null means there is no set-based form, and being final keeps subclasses from adding one.
    return null;
  }
  

  @Override
  public boolean isWorkingOnInternalIccValue()
  {
    // True because the check receives the whole internal list rather than single elements.
    return true;
  }


  @Override
  protected void setupDependencies_core(SchemaCompiler aCompiler)
  {
  }


  @Override
  public UserMessage createValidationMessageForConstraintDescriptor(UserMessage aUserMessage)
  {
    // Ignores the given message and builds the same error that checkOccurrence reports.
    return CompilationMessages.get_Type_Value_MaxOccurs_MoreThan(Severity.ERROR, XsFormats.SINGLETON.formatMaxOccursValue(this.maxOccurs));
  }

  @Override
  public final void digestFacet(Digester aDigester)
  {
    FacetMaxOccurs facet = (FacetMaxOccurs) this.getFacetDefinition();
    // Digests the associated type's maxOccurs rather than the value captured in the field.
    aDigester.digest(facet.getAssociatedType().getMaxOccurs());
  }
}
