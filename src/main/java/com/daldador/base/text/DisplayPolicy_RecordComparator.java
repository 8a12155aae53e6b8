/*
 * Orders records by the label that one field displays, not by the field's raw value. The static
 * factory chooses what kind of comparator to build. It builds an enumeration-based comparator if
 * the field has an enumeration constraint. Otherwise it builds a table-reference comparator if a
 * black-box table-reference display exists. Otherwise it returns null. Each comparator resolves a
 * display policy for its locale once and keeps one value context that points at the field.
 * displayValue puts each record into that shared context before it computes the label, and compare
 * then orders the two labels.
 */
package com.daldador.base.text;

import com.daldador.adaptation.ValueContextOnCfContent;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.validation.constraint.RtcFacetBridge;
import com.valbenia.cce.validation.constraint.RtcFacetOnTableReferenceLabelUtils;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.TableRefDisplay;
import com.valbenia.schema.info.SchemaFacetTableRef;

import java.util.Comparator;
import java.util.Locale;

/**
 * Comparator of records based on labels for some fields.
 *
 */
public abstract class DisplayPolicy_RecordComparator implements Comparator<CfOccurrence>
{
  /**
   * 
   * @param aField Field to use to compare records
   * @param aLocale Locale of comparison
   * @return Comparator or null
   */
  public static Comparator<CfOccurrence> getComparatorForProgrammaticDisplay(TNode aField,
                                                                             Locale aLocale)
  {
    // The enumeration is checked first, so a field that has both kinds of display is ordered by
    // its enumeration labels.
    final ConstraintEnumeration<Object> constraintEnumeration = aField
        .getFacetEnumerationConstraint();
    if (constraintEnumeration != null)
      return new ComparatorOnConstraintEnumeration(constraintEnumeration, aField, aLocale);

    final TableRefDisplay tableRefDisplay = RtcFacetOnTableReferenceLabelUtils
        .getTableRefDisplayIfBlackBox(aField);
    if (tableRefDisplay != null)
      return new ComparatorOnTableRefDisplay(tableRefDisplay, aField, aLocale);

    // Null means neither label source applies to this field, so no label-based ordering is
    // offered.
    return null;
  }

  private static final class ComparatorOnConstraintEnumeration
      extends DisplayPolicy_RecordComparator
  {
    private final ConstraintEnumeration<Object> displayer;

    ComparatorOnConstraintEnumeration(ConstraintEnumeration<Object> aConstraintEnumeration,
                                      TNode aFieldNode,
                                      Locale aLocale)
    {
      super(aFieldNode, aLocale);
      this.displayer = aConstraintEnumeration;
    }

    @Override
    String displayValue(CfOccurrence aRecord)
    {
      // Property value
      final Object value = aRecord.get(this.fieldNode);
      // Schema context
      this.context.setCurrentContent(aRecord);
      // Programmatic display
      final String label = this.displayPolicy.displayOccurrence(this.displayer, this.context, value);
      // When the programmatic display yields no label, handleNullLabel derives the text from the
      // raw value instead.
      if (label != null)
        return label;
      return this.displayPolicy.handleNullLabel(value);
    }
  }

  private static final class ComparatorOnTableRefDisplay
      extends DisplayPolicy_RecordComparator
  {
    private final SchemaFacetTableRef facetTableRef;

    ComparatorOnTableRefDisplay(TableRefDisplay aTableRefDisplay,
                                TNode aFieldNode,
                                Locale aLocale)
    {
      super(aFieldNode, aLocale);
      // The display object is only checked here; the labels actually come from the field's
      // table-reference facet.
      assert aTableRefDisplay != null;
      this.facetTableRef = aFieldNode.getFacetOnTableReference();
    }

    @Override
    String displayValue(CfOccurrence aRecord)
    {
      // Property value
      final Object value = aRecord.get(this.fieldNode);
      // Schema context
      this.context.setCurrentContent(aRecord);
      // Programmatic display
      final String label = RtcFacetBridge.displayTableRefValue(this.facetTableRef,
                                                               value,
                                                               this.context,
                                                               this.displayPolicy);
      // Falls back in the same way as the enumeration comparator, so both variants compare
      // comparable strings.
      if (label != null)
        return label;
      return this.displayPolicy.handleNullLabel(value);
    }
  }

  final TNode fieldNode;
  final DisplayPolicyImpl displayPolicy;
  /**
   * A single context is reused for every record, which is why displayValue resets its current
   * content on each call.
   */
  final ValueContextOnCfContent context = new ValueContextOnCfContent();
  
  private DisplayPolicy_RecordComparator(TNode aFieldNode, Locale aLocale)
  {
    this.fieldNode = aFieldNode;
    // The policy is looked up once per comparator, not on each comparison.
    this.displayPolicy = DisplayPolicyFactory.getPolicyForLocale(aLocale);
    this.context.setCurrentNode(aFieldNode);
  }

  @Override
  public final int compare(CfOccurrence o1, CfOccurrence o2)
  {
    final String label1 = displayValue(o1);
    final String label2 = displayValue(o2);
    // Case is ignored first, so "apple" sorts before "Banana"; case only decides between labels
    // such as "abc" and "ABC" that otherwise tie.
    return StringUtils.compareStringsFirstCaseInsensitiveThenCaseSensitive(label1, label2);
  }

  /**
   * Implementations must set the record into the shared context before asking for its label.
   */
  abstract String displayValue(CfOccurrence aRecord);
}
