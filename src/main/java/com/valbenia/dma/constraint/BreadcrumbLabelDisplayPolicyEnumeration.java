/*
 * Supplies the breadcrumb label display policy flags a modeled entity may choose, and their
 * localized labels. Both getValues and displayOccurrence read the entity from the value context on
 * each call, so the offered set and the label text depend on whether that entity is a table and
 * whether it sits under a table. Unparsable values and missing labels fall back to the raw flag
 * string.
 */
package com.valbenia.dma.constraint;

import com.daldador.base.schema.view.BreadcrumbLabelDisplayPolicy;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The Class BreadcrumbLabelDisplayPolicyEnumeration.
 */
@EBXReflection
public final class BreadcrumbLabelDisplayPolicyEnumeration implements ConstraintEnumeration<String>
{

  /*
   * (non-Javadoc)
   * @see com.valbenia.schema.ConstraintEnumeration#getValues(com.valbenia.instance.ValueContext)
   */
  public List<String> getValues(final ValueContext aContext) throws InvalidSchemaException
  {
    // Visible and hidden are offered for every entity, in this order; inherit, when offered, is
    // always appended last.
    final List<String> values = new ArrayList<String>();
    values.add(BreadcrumbLabelDisplayPolicy.VISIBLE.getFlagString());
    values.add(BreadcrumbLabelDisplayPolicy.HIDDEN.getFlagString());

    // For example, a table entity gets two flags, a non-table entity under a table gets three, and
    // a non-table entity outside any table gets two.
    final DmpEntity entity = DmpFactory.newEntityForRead(aContext);
    // Inherit is only offered for a non-table entity located under a table
    if (!entity.isTable() && entity.isUnderTable())
    {
      values.add(BreadcrumbLabelDisplayPolicy.INHERIT.getFlagString());
    }
    return values;
  }

  /*
   * (non-Javadoc)
   * @see com.valbenia.schema.ConstraintEnumeration#displayOccurrence(java.lang.Object, com.valbenia.instance.ValueContext, java.util.Locale)
   */
  public String displayOccurrence(final String aValue, final ValueContext aContext,
    final Locale aLocale) throws InvalidSchemaException
  {
    final String rawPolicy = aValue;

    // Read outside the try block, so a failure to build the entity propagates instead of falling
    // back to the raw value.
    final DmpEntity entity = DmpFactory.newEntityForRead(aContext);

    try
    {
      // Parse the value
      final BreadcrumbLabelDisplayPolicy policy =
        BreadcrumbLabelDisplayPolicy.parseString(rawPolicy);

      // Only table entities use the table label; every other entity, including a non-table entity
      // under a table that may pick inherit, uses the relationship label.
      final UserMessage label =
        entity.isTable() ? policy.getLabelForTable() : policy.getLabelForRelationship();

      // return the translation for this option
      if (label == null)
      {
        // A policy with no label for this kind of entity is shown as its raw flag.
        return rawPolicy;
      }
      return label.formatMessage(aLocale);
    }
    catch (final Exception ex)
    {
      // return by default the raw values
      return rawPolicy;
    }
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
    // nothing
  }

  /*
   * (non-Javadoc)
   * @see com.valbenia.schema.ConstraintEnumeration#toUserDocumentation(java.util.Locale,
   * com.valbenia.instance.ValueContext)
   */
  public String toUserDocumentation(final Locale userLocale, final ValueContext aContext)
    throws InvalidSchemaException
  {
    // no doc
    return null;
  }

}
