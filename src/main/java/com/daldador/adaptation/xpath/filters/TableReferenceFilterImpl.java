package com.daldador.adaptation.xpath.filters;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.xpath.PredicateAcceptingVisitor;
import com.daldador.adaptation.xpath.XPathPredicateVisitor;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.TernaryBoolean;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.icc.IccValueHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Filter for adaptation checking the value for a foreign key node. <br>
 * This filter doesn't check the request itself but uses the internal ICC value of the node. <br>
 * Internal ICC value of a foreign key is the the primary key value of the foreign record.
 */
public final class TableReferenceFilterImpl implements AdaptationFilter, PredicateAcceptingVisitor, TableReferenceFilter {
  /**
   * The foreign key node being filtered. <br>
   * Warning !!<br>
   * Be sure to access it read only.
   */
  private final TNode tableReferenceNode;

  /**
   * Store the foreign key list. <br>
   * Is the internal ICC value of the a foreign record value.
   */
  private final Set<Object> internalIccValues;

  /**
   * When true, evaluate negates every result, so a record is accepted only if none of its values
   * is in internalIccValues.
   */
  private final boolean inverse;

  /**
   * A source node may contain an array of value (linked foreign tables), so from the beginning we
   * can know if the node is linked in a list of tables.
   */
  private final boolean isList;

  /**
   * The given set is wrapped in a read-only view, not copied, so later changes the caller makes to
   * it still show through this filter.
   */
  public static TableReferenceFilterImpl createOnInternalIccValuesWithoutCopy(Set<Object> internalIccValues,
      TNode tableReferenceNode, boolean inversed) {
    return new TableReferenceFilterImpl(internalIccValues, tableReferenceNode, inversed);
  }

  public static TableReferenceFilterImpl createOnInternalIccValuesWithCopy(Set<Object> internalIccValues,
      TNode tableReferenceNode, boolean inversed) {
    return new TableReferenceFilterImpl(PrimaryKeyFilter.copySet(internalIccValues), tableReferenceNode, inversed);
  }

  private TableReferenceFilterImpl(Set<Object> internalIccValues, TNode tableReferenceNode, boolean inversed) {
    // An empty set is swapped for the shared empty set. Either way the set cannot be changed
    // through this filter, and the iterator handed out by getIccRecordKeysIterator rejects remove.
    this.internalIccValues = internalIccValues.size() == 0 ? Collections.emptySet()
        : Collections.unmodifiableSet(internalIccValues);
    this.inverse = inversed;
    this.tableReferenceNode = tableReferenceNode;
    this.isList = tableReferenceNode.isAncestorOrSelfMultiOccurrenced();
  }

  @Override
  public TNode getTableReferenceNode() {
    return this.tableReferenceNode;
  }

  @Override
  public boolean isInverse() {
    return this.inverse;
  }

  @Override
  public Iterator<Object> getIccRecordKeysIterator() {
    return this.internalIccValues.iterator();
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
   * On a multi-occurring node, a null value counts as no match and so yields inverse. For a list,
   * one element found in the set is enough.
   */
  private boolean evaluate(Object internalIccValue) {
    if (this.isList) {
      if (internalIccValue == null) {
        return this.inverse;
      }

      boolean isArray = internalIccValue.getClass().isArray();
      // The value must be an Object[] or a List; any other type fails the cast.
      List<?> internalValues = isArray ? Arrays.asList((Object[]) internalIccValue) : (List<?>) internalIccValue;
      int length = internalValues.size();
      for (int i = 0; i < length; i++) {
        if (this.internalIccValues.contains(internalValues.get(i))) {
          return !this.inverse;
        }
      }
    } else {
      if (this.internalIccValues.contains(internalIccValue)) {
        return !this.inverse;
      }
    }
    return this.inverse;
  }

  /**
   * With no keys no record can match, so the outcome is known without reading records. It is TRUE
   * when inversed and FALSE otherwise, the same as evaluate would return.
   */
  public TernaryBoolean getStaticResult() {
    if (!this.internalIccValues.isEmpty()) {
      return TernaryBoolean.UNKNOWN;
    } else if (this.inverse) {
      return TernaryBoolean.TRUE;
    } else {
      return TernaryBoolean.FALSE;
    }
  }

  /**
   * @see com.daldador.adaptation.xpath.PredicateAcceptingVisitor#acceptVisitor(com.daldador.adaptation.xpath.XPathPredicateVisitor)
   */
  @Override
  public void acceptVisitor(XPathPredicateVisitor visitor) {
    visitor.handleTableReferenceFilter(this);
  }

  // Utils

  /**
   * Returns the number of internal ICC values.
   */
  public int getIccInternalValuesSize() {
    return this.internalIccValues.size();
  }

  @Override
  public String toStringInfo() {
    return "Filtering " //
        + (this.inverse ? "reversed" : "") //
        + " on field " //
        + this.tableReferenceNode.toStringId() //
        + " with foreign keys list: [" //
        + IccValueHelper.toString(this.internalIccValues) //
        + "]";
  }

  @Override
  public String toString() {
    return new OToString(this)//
        .appendItem(this.toStringInfo())//
        .finishWithHashCode();
  }
};
