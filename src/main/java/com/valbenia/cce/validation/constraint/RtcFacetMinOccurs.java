/*
 * Enforces a node's minimum number of occurrences on a list value. When the type defines a
 * non-default mandatory error message, that message is reported instead of the generic one.
 * minOccurs is copied from the node at construction and is the only value this class feeds to the
 * facet digest. No set-level facet is produced and no dependencies are declared.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.misc.Digester;
import com.daldador.base.schema.definition.FacetMinOccurs;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageWithDefault;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContextForValidation;

import java.util.List;

public class RtcFacetMinOccurs
    extends RtcFacet
{
  /**
   * Read from the node in the constructor, not from the facet object.
   */
  protected final int minOccurs;

  protected RtcFacetMinOccurs(FacetMinOccurs facet, TNode tnode)
  {
    super(facet, tnode);
    this.minOccurs = tnode.getMinOccurs();
  }

  @Override
  public String toDisplayString_core(DisplayPolicyImpl displayPolicy,ValueContextAbstract aContext)
  {
    return "";
  }

  @Override
  public void checkOccurrence(Object anOccurrence, ValueContextForValidation aContext)
  {
    List<?> values = (List<?>) anOccurrence;

    // A null list fails whatever minOccurs is. Otherwise, with minOccurs 2, a two-element list
    // passes and a one-element list reports.
    if (values!=null && values.size()>=this.minOccurs)
      return;
    
    UserMessageWithDefault mandatoryErrorMessage = getTNode().getType().getMandatoryErrorMessage();
    // A default mandatory message falls through to the generic error that names minOccurs.
    if (mandatoryErrorMessage != null && !mandatoryErrorMessage.isDefault())
    {
      aContext.addMessage(mandatoryErrorMessage);
      return;
    }
    
    aContext.addMessage(
        CompilationMessages
            .get_Type_Value_MinOccurs_LessThan(
                Severity.ERROR,
                XsFormats.SINGLETON.formatMaxOccursValue(minOccurs)));
  }

  @Override
  protected final RcsFacet convertToFacetOnSet(SchemaCompiler aCompiler)
  {
    // Returning null means no set-level facet is built from this one.
    return null;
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
    UserMessageWithDefault mandatoryErrorMessage = getTNode().getType().getMandatoryErrorMessage();
    // This makes the same message choice as checkOccurrence, so descriptors show what validation
    // reports.
    if (mandatoryErrorMessage != null && !mandatoryErrorMessage.isDefault())
    {
      return mandatoryErrorMessage;
    }
    return CompilationMessages
               .get_Type_Value_MinOccurs_LessThan(
               Severity.ERROR,XsFormats.SINGLETON.formatMaxOccursValue(minOccurs));
  }

  @Override
  public final void digestFacet(Digester aDigester)
  {
    // The minimum is the only input this method adds to the digest.
    aDigester.digest(this.minOccurs);
  }

}
