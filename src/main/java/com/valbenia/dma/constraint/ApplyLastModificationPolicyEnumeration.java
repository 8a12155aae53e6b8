package com.valbenia.dma.constraint;

import com.daldador.base.schema.applyLastModification.ApplyLastModificationPolicy;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The Class ApplyLastModificationPolicyEnumeration.
 * <p>
 * Manages the apply last policy on nodes.<br/>
 * it allows to specify the behavior of this two options on some nodes.
 * </p>
 */
@EBXReflection
public final class ApplyLastModificationPolicyEnumeration implements ConstraintEnumeration<String>
{

  /*
   * (non-Javadoc)
   * @see com.valbenia.schema.ConstraintEnumeration#displayOccurrence(java.lang.Object, com.valbenia.instance.ValueContext, java.util.Locale)
   */
  public String displayOccurrence(final String aValue, final ValueContext aContext,
    final Locale aLocale) throws InvalidSchemaException
  {
    final String rawPolicy = aValue;

    // Any parse or label failure falls back to the raw flag, so a stored value that is not a known
    // policy still displays.
    try
    {
      // Parse the value
      final ApplyLastModificationPolicy policy = ApplyLastModificationPolicy.parseString(rawPolicy);

      // return the translation for this option
      return policy.getLabel().formatMessage(aLocale);
    }
    catch (final Exception ex)
    {
      // return by default the raw values
      return rawPolicy;
    }
  }

  /*
   * (non-Javadoc)
   * @see com.valbenia.schema.ConstraintEnumeration#getValues(com.valbenia.instance.ValueContext)
   */
  public List<String> getValues(final ValueContext aContext) throws InvalidSchemaException
  {
    final List<String> modes = new ArrayList<String>();

    // Only DEFAULT and IGNORED are proposed, in that order. A stored flag outside these two is
    // still rendered through parseString in displayOccurrence.
    modes.add(ApplyLastModificationPolicy.DEFAULT.getFlag());
    modes.add(ApplyLastModificationPolicy.IGNORED.getFlag());
    return modes;
  }

  /*
   * (non-Javadoc)
   * @see com.valbenia.schema.ConstraintEnumeration#checkOccurrence(java.lang.Object, com.valbenia.instance.ValueContextForValidation)
   */
  public void checkOccurrence(final String aValue, final ValueContextForValidation aValidationContext)
    throws InvalidSchemaException
  {
    // nothing to do
  }

  /*
   * (non-Javadoc)
   * @see com.valbenia.schema.ConstraintEnumeration#setup(com.valbenia.schema.ConstraintContext)
   */
  public void setup(final ConstraintContext aContext)
  {
    // Ties this enumeration to the local node's value.
    aContext.setDependencyToLocalNode();
  }

  /*
   * (non-Javadoc)
   * @see com.valbenia.schema.ConstraintEnumeration#toUserDocumentation(java.util.Locale, com.valbenia.instance.ValueContext)
   */
  public String toUserDocumentation(final Locale userLocale, final ValueContext aContext)
    throws InvalidSchemaException
  {
    // Returns an empty string rather than null.
    return "";
  }

}
