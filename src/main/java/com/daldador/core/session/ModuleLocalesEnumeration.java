package com.daldador.core.session;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Constraint to specify that an element of type {@link java.util.Locale Locale} belongs to the list of languages of the module.
 * 
 */
@EBXReflection
public final class ModuleLocalesEnumeration implements ConstraintEnumeration<Locale>
{

  /**
   * Returns the display text for the specified constant (displayed occurrence).
   */
  @Override
  public String displayOccurrence(Locale aValue, ValueContext aContext, Locale aLocale)
    throws InvalidSchemaException
  {
    // A null value displays as an empty string instead of throwing.
    if (aValue == null)
    {
      return "";
    }
    // Shows only the language, in aLocale. Country and variant are dropped, so en_US and en_GB
    // both show "English" for an English aLocale.
    return aValue.getDisplayLanguage(aLocale);
  }

  /**
   * Returns the list of values.
   */
  @Override
  public List<Locale> getValues(ValueContext aContext)
    throws InvalidSchemaException
  {
    // Assumes the context node is a TNode; any other node type throws ClassCastException.
    com.daldador.base.repository.Module module=((TNode)aContext.getNode()).getSchema().getModule();
    // Returns a new list, so callers may change it without touching the module's locales.
    return new ArrayList<Locale>(module.getLocales());
  }

  /**
   * Checks whether the specified value is valid.
   */
  @Override
  public void checkOccurrence(Locale aValue, ValueContextForValidation aValidationContext)
    throws InvalidSchemaException
  {
    // Get the enumeration
    List<Locale> values=getValues(aValidationContext);
    // A null value passes only if the module's locale list contains null; otherwise it gets the
    // out-of-list error.
    if (values.contains(aValue))
    {
      return;
    }
    // Create a 'Occurrence out of list' message
    aValidationContext.addMessage(
      CompilationMessages.get_FacetEnum_ListConstant_Occurrence_OutOfList(Severity.ERROR, aValue));
  }

  /**
   * Sets up the constraint that the facet applies.
   */
  @Override
  public void setup(ConstraintContext aContext)
  {
    // Enum based on document contents -> Evaluate constraint when the document is validated
    aContext.setDependencyToLocalNode();
  }

  /**
   * <p>
   * Returns the constraint documentation specified for a particular context.
   * </p>
   */
  @Override
  public String toUserDocumentation(Locale aLocale, ValueContext aContext)
    throws InvalidSchemaException
  {
    return null;
  }

}
