package com.daldador.adaptation.xpath.filters;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.xpath.PredicateAcceptingVisitor;
import com.daldador.adaptation.xpath.XPathPredicateVisitor;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.records.RecordTmp;

/**
 * Filter for adaptation checking the value for a foreign key node. <br>
 * This filter doesn't check the request itself but uses the internal ICC value of the node. <br>
 * Internal ICC value of a foreign key the the primary key value of the foreign record.
 */
public final class TableReferenceFilterOnInternalValues implements AdaptationFilter, PredicateAcceptingVisitor {

  /**
   * The foreign key node being filtered. <br>
   * Warning !!<br>
   * Be sure to access it read only.
   */
  private final TNode tableReferenceNode;

  /**
   * The criterion value(s) to look for. <br>
   * A single value when there is one index, otherwise an array with one value per index.
   */
  private final Object criterionIccValue;
  /**
   * Number of criterion values, equal to the length of <code>indexes</code>.
   */
  private final int criterionIccValueLength;
  /**
   * For each criterion value, the position of its field in the composite record, or -1 when it has
   * none. A -1 entry never matches.
   */
  private final int[] indexes;
  /**
   * A source node may contain an array of value (linked foreign tables), so from the beginning we
   * can know if the node is linked in a list of tables.
   */
  private final boolean isList;
  /**
   * Whether the internal value is a composite record whose fields are read through
   * <code>indexes</code>.
   */
  private final boolean isComposite;

  /**
   * The indexes array is kept as given. When it has more than one entry, criterionIccValue must be
   * an Object[] at least that long.
   */
  public TableReferenceFilterOnInternalValues(Object criterionIccValue, TNode tableReferenceNode, int[] indexes,
      boolean isComposite) {
    this.criterionIccValue = criterionIccValue;
    this.tableReferenceNode = tableReferenceNode;
    this.isList = tableReferenceNode.isAncestorOrSelfMultiOccurrenced();
    this.criterionIccValueLength = indexes.length;
    this.isComposite = isComposite;
    this.indexes = indexes;
  }

  public TNode getTableReferenceNode() {
    return this.tableReferenceNode;
  }

  /**
   * Check if a record should be accepted.
   */
  @Override
  public boolean accept(Adaptation aRecord) {
    Object internalIccValue = AdaptationBridge.getInternalIccValueForNode(this.tableReferenceNode, aRecord);
    return this.evaluate(internalIccValue);
  }

  /**
   * Check if a record content should be accepted.
   */
  public boolean evaluate(CfContent content) {
    Object internalIccValue = content.getValueForNodeWithFullResolution(true, this.tableReferenceNode);
    return this.evaluate(internalIccValue);
  }

  /**
   * There is no inverse here: a null value is always rejected. On a multi-occurring node the value
   * must be an Object[], and one accepted element is enough.
   */
  public boolean evaluate(Object internalIccValue) {
    if (internalIccValue == null) {
      return false;
    }
    if (this.isList) {
      Object[] internalValues = (Object[]) internalIccValue;
      int length = internalValues.length;
      for (int i = 0; i < length; i++) {
        if (this.acceptInternalValue(internalValues[i])) {
          return true;
        }
      }
    } else {
      if (this.acceptInternalValue(internalIccValue)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Plain values ignore indexes and are compared directly. Composite values are read field by
   * field through indexes.
   */
  private boolean acceptInternalValue(Object internalIccValue) {
    if (!this.isComposite) {
      // Internal value is a plain value
      if (this.criterionIccValue == null) {
        return false;
      }
      if (this.criterionIccValueLength == 1) {
        return this.criterionIccValue.equals(internalIccValue);
      } else {
        // Matching is an OR: any one non-null criterion value equal to the internal value accepts
        // it.
        Object[] c = (Object[]) this.criterionIccValue;
        for (int i = 0; i < this.criterionIccValueLength; i++) {
          // If a pk field is having a value
          if (c[i] != null) {
            if (c[i].equals(internalIccValue)) {
              return true;
            }
          }
        }
      }
    } else {
      // Internal value is a composite record
      RecordTmp r = (RecordTmp) internalIccValue;
      if (this.criterionIccValueLength == 1) {
        if (this.criterionIccValue == null) {
          return false;
        } else {
          int index = this.indexes[0];
          if ((index == -1)) {
            return false;
          } else {
            return this.criterionIccValue.equals(r.getValueByIndex(index));
          }
        }
      } else {
        // This is again an OR across key fields. For example, criterion ["A", null] with indexes
        // [0, -1] accepts any record whose field 0 equals "A", whatever its other fields hold.
        Object[] c = (Object[]) this.criterionIccValue;
        for (int i = 0; i < this.criterionIccValueLength; i++) {
          int index = this.indexes[i];
          if (index != -1) {
            if ((c[i] != null) && (c[i].equals(r.getValueByIndex(index)))) {
              return true;
            }
          }
        }
      }
    }
    return false;
  }

  /**
   * @see com.daldador.adaptation.xpath.PredicateAcceptingVisitor#acceptVisitor(com.daldador.adaptation.xpath.XPathPredicateVisitor)
   */
  @Override
  public void acceptVisitor(XPathPredicateVisitor visitor) {
    visitor.handleTableReferenceFilterOnInternalValues(this);
  }

  // Utils

  @Override
  public String toString() {
    return new OToString(this)//
        .appendItem("Filtering  on foreign key: [" + this.criterionIccValue + "]")//
        .finishWithHashCode();
  }

}
