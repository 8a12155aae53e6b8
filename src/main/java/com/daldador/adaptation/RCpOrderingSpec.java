package com.daldador.adaptation;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRoot;
import com.daldador.base.text.DisplayPolicy_RecordComparator;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.icc.IccListHelper;
import com.valbenia.cce.validation.constraint.RtcFacetBridge;
import com.valbenia.cce.validation.constraint.RtcFacetOnTableReferenceLabelUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Specifies the order between two records within 
 * a table on one of its fields, 
 * either on raw values or on labels.
 */

public final class RCpOrderingSpec
{
  // --------------------------------------------
  // Comparison criterions within or in sub-paths
  // --------------------------------------------  

  private final TNode tnode;
  private final boolean isAscending;
  private final boolean isNullsFirst;
  private final Locale localeForSortOnLabel; // if non-null: sort on label 
  private final TblTableInTransaction table;
  



  /**
   * Builds an ordering spec on a field of the specified table.  
   */
  
  public
  RCpOrderingSpec(
    boolean isAscendantOrder, 
    TNode aNode, 
    Locale aLocaleForSortOnLabel,
    TblTableInTransaction aTable) 
  {
    // Requires a non-null field and table, and the field must belong to that table. The roots are
    // compared by identity.
    if (aNode == null) throw new IllegalArgumentException();
    if (aTable == null) throw new IllegalArgumentException();

    TNodeRoot node = aNode.getTNodeRoot(); 
    TNodeRoot tableNode = aTable.getRootTNode();
    if (node != tableNode) throw new IllegalArgumentException(
      "Not in the same table: " + aNode + " vs " + tableNode);
    
    this.tnode = aNode;
    this.isAscending = isAscendantOrder;
    this.table = aTable;
    this.localeForSortOnLabel = aLocaleForSortOnLabel; // nullable
    // Derived from the table's settings and the direction at construction time. It stays fixed
    // afterwards.
    this.isNullsFirst = 
      AdaptationTableBridge.isOrderingNullsFirst(aTable.getAdaptationTable(), isAscendantOrder);
  }
  



  /**
   * Builds an ordering spec from a request sort criterion.  
   */
  
  RCpOrderingSpec(
    RequestSortCriterion sortCriterion, 
    Locale aLocaleForSortOnLabel,
    TblTableInTransaction aTable) 
  {
    // No argument checks here: sortCriterion and aTable must be non-null.
    this.table = aTable;
    this.isAscending = sortCriterion.isAscendant();
    this.isNullsFirst = AdaptationTableBridge.isOrderingNullsFirst(aTable.getAdaptationTable(), isAscending);
    
    TNodeRoot rootTNode = aTable.getRootTNode();
    this.tnode = rootTNode.getTNode(sortCriterion.getPath(), false, true);
    // A locale is kept only when the criterion asks for a label sort. Otherwise null means the
    // sort uses raw values, even if a locale was passed.
    if (sortCriterion.isSortOnLabel())
    {
      this.localeForSortOnLabel = aLocaleForSortOnLabel;
    }
    else 
    {
      this.localeForSortOnLabel = null;
    }
  }
  
  
  // --------------------------------------------------------------------------
  // Fields
  // --------------------------------------------------------------------------

  /**
   * @return the node which this criterion applies to. 
   */

  public final
  TNode getTNode()
  {
    return this.tnode;
  }
  
  public final
  boolean isAscending()
  {
    return this.isAscending;
  }
  
  public final
  boolean isNullsFirst()
  {
    return this.isNullsFirst;
  }
  
  public 
  Locale getLocaleForSortOnLabel()
  {
    return this.localeForSortOnLabel;
  }
  
  public 
  TblTableInTransaction getTable()
  {
    return this.table;
  }  



  // --------------------------------------------------------------------------
  // Build a comparator on a sub path
  // --------------------------------------------------------------------------

  /**
   * Create a comparator of ICC values on a sub-path matching this order spec.
   */
  
  RCpNodeAtomic createComparator(AdaptationFilter aRequestFilter)
  {
    // A label-based comparator takes precedence. A null result, including a table reference whose
    // labels cannot be compared, falls back to the raw-value comparator.
    RCpNodeAtomic cmp = createComparatorOnLabelsOrNull(aRequestFilter);
    if (cmp == null) 
    {
      return RCpNodeAtomicFactory.createComparator(getAtomicSpec());
    } 
    else 
    {
      return cmp;
    }
  }


  RcpAtomicOrderingSpec getAtomicSpec()
  {
    return new RcpAtomicOrderingSpec(this.isAscending, this.tnode);
  }
    

  // --------------------------------------------------------------------------
  // Diagnose label based ordering
  // --------------------------------------------------------------------------
  
  public
  boolean isSpecificOrderingDueToLabeling()
  {
    // Diagnostic mode: no comparator is built and no records are read. Only the kind of result is
    // used.
    RCpOrderingSpecResult result = buildResultForLabelBasedOrdering(false, null);
    
    // Any result other than raw values counts, including unpredictable and table-reference
    // results.
    return !result.isSortAsRawValues();
  }
  
  
  /**
   * Diagnoses a sort by label whose ordering 
   * cannot be predicted from the raw values. 
   * 
   * @return true if sort by label may not be reproductible
   */
  
  public boolean isUnpredictibleLabeling()
  {
    
    return buildResultForLabelBasedOrdering(false, null).isUnpredictibleSort();
  }
  
  /**
   * Diagnoses a sort by label on a table reference 
   * whose label fields are included in the primary key of the target table.
   * 
   * @return true if the label fields are included in the foreign primary key
   */
  
  public 
  boolean isSortOnLabelFieldsIncludedInForeignPrimaryKey()
  {
    return buildResultForLabelBasedOrdering(false, null).isSortOnLabelFieldsIncludedInForeignPrimaryKey();
  }
  

  
  /**
   * Returns a comparator on labels, or null if the sort is on raw values.
   */
  
  RCpNodeAtomic createComparatorOnLabelsOrNull(AdaptationFilter aRequestFilter)
  {
    // Full mode may read and sort every record of the table. The result may still carry a null
    // comparator.
    return buildResultForLabelBasedOrdering(true, aRequestFilter).getComparator();
  }



  // --------------------------------------------------------------------------
  // Build a comparator on a sub path
  // --------------------------------------------------------------------------

  private
  RCpOrderingSpecResult buildResultForLabelBasedOrdering(boolean requiresFullComparator, AdaptationFilter aRequestFilter)
  {
    // Cheap checks come first. Without a locale or an enumeration facet, labels play no part in
    // the order.
    if (this.localeForSortOnLabel == null) return RCpOrderingSpecResult.SORT_AS_FOR_RAW_VALUES;
    if (this.tnode.getFacetEnumeration() == null) return RCpOrderingSpecResult.SORT_AS_FOR_RAW_VALUES;

    // sort on label is disabled for large tables
    int threshold = VM.getSettingsForDataViews().getSortOnLabel_disableIfTableSizeGreaterThan();
    // Checked before any record is read, so large tables never trigger a full scan for sorting.
    if (this.table.isTableSizeBeyondThreshold(threshold)) 
    {
      return RCpOrderingSpecResult.SORT_AS_FOR_RAW_VALUES;
    }
    
    // ENUM
    RCpNodeAtomic cmp = createComparatorOnStaticEnumeration();
    // A static enumeration order is used in both modes, before the unpredictability checks.
    if (cmp != null) 
    {
      return RCpOrderingSpecResult.newForComparator(cmp);
    }
      
    RtcFacetOnTableReferenceLabelUtils tableRefLabeling = 
      RtcFacetOnTableReferenceLabelUtils.getHelperForSortOnLabelOrNull(this);

    // Since && binds tighter than ||, the last term is tableRefLabeling != null &&
    // containsATableRef(). Any of the three terms means the order cannot be derived from raw
    // values.
    boolean isUnpredictibleLabeling = 
      // There is an enumeration constraint
      this.tnode.getFacetEnumerationConstraint() != null 
      
      // There is a black box display on the table reference
      || RtcFacetOnTableReferenceLabelUtils.getTableRefDisplayIfBlackBox(this.tnode) 
          != null
          
      // The table reference display involves some table ref
      || (tableRefLabeling != null) && tableRefLabeling.containsATableRef();
      
    if (isUnpredictibleLabeling)
    {
      // Tries the programmatic display comparator first, then falls back to sorting on each
      // record's label. Both scan and sort the records.
      if (requiresFullComparator)
      {
        RCpNodeAtomic cmpOnProgrammaticDisplay = 
            createComparatorOnProgrammaticDisplay(aRequestFilter);
        
        if (cmpOnProgrammaticDisplay != null) 
        {
          return RCpOrderingSpecResult.newForComparator(cmpOnProgrammaticDisplay);
        }
        
        RCpNodeAtomic cmpOnUnpredictableLabel = createComparatorOnUnpredictibleLabel(aRequestFilter);
        return RCpOrderingSpecResult.newForComparator(cmpOnUnpredictableLabel);
      }
      
      // Diagnostic mode reports this without reading any record.
      return RCpOrderingSpecResult.UNPREDICTIBLE_SORT;
    }
      
    // TABLE REF
    if (tableRefLabeling != null) 
    {
      // May yield a null comparator when the label fields are not all in the target primary key.
      // The caller then sorts on raw values.
      if (requiresFullComparator) 
      {
        RCpNodeAtomic cmpOnFacetTableRef = 
          createComparatorOnFacetTableRef(aRequestFilter, tableRefLabeling);
        
        return RCpOrderingSpecResult.newForComparator(cmpOnFacetTableRef);
      }
      
      // Reached only in diagnostic mode.
      if (tableRefLabeling.isIncludedInPrimaryKey()) 
      {
        return RCpOrderingSpecResult.SORT_ON_LABEL_FIELDS_INCLUDED_IN_FOREIGN_PRIMARY_KEY;
      }
        
      return RCpOrderingSpecResult.SIMPLE_TABLE_REF_SORT;
    }
    
    return RCpOrderingSpecResult.SORT_AS_FOR_RAW_VALUES;
  }
  
  
  
  private
  RCpComparatorOnLabel createComparatorOnStaticEnumeration()
  {
    RCpOrderRelationByExplicitPosition orderRelation = 
      RtcFacetBridge.getStaticOrderRelationOnDisplayForLocale(
        this.localeForSortOnLabel, 
        this.tnode);
    
    if (orderRelation == null) return null;
    
    return new RCpComparatorOnLabel_orderRelation(this, orderRelation);
  }

  
  private
  RCpComparatorOnLabel createComparatorOnProgrammaticDisplay(AdaptationFilter aFilter)
  {
    Comparator<CfOccurrence> cmp = 
        DisplayPolicy_RecordComparator.getComparatorForProgrammaticDisplay(
            this.tnode, this.localeForSortOnLabel);

    if (cmp == null)
    {
      return null;
    }

    // A page-boundary filter is dropped, so the whole table is scanned and positions do not depend
    // on the page shown. Any other filter still applies.
    AdaptationFilter filter = 
      (TablePageBoundaryFilter.class.isInstance(aFilter))  
        ?   null 
        : aFilter;
        
    List<CfOccurrence> sortedRecords = getSortedRecords(filter, cmp); 
    return getOrderRelationComparatorOnLabel(sortedRecords);
  }

  // Sorts all the records by their label, 
  // then orders the values by their position in that sort.
  
  private
  RCpNodeAtomic createComparatorOnUnpredictibleLabel(AdaptationFilter aFilter)
  {
    RcpUnpredictibleLabelComparator cmp = 
      new RcpUnpredictibleLabelComparator(
          this.table.getContainer().getAdaptation(), 
          this.tnode, 
          this.localeForSortOnLabel);

    AdaptationFilter filter = 
    (TablePageBoundaryFilter.class.isInstance(aFilter))  
      ?   null 
      : aFilter;
      
    List<CfOccurrence> sortedRecords = getSortedRecords(filter, cmp);
    return getOrderRelationComparatorOnLabel(sortedRecords);
  }


  private 
  List<CfOccurrence> getSortedRecords(
    AdaptationFilter aFilter, 
    Comparator<CfOccurrence> aComparator)
  {
    // Loads every matching record into memory. The size threshold checked earlier bounds this
    // cost.
    Request request = this.table.getAdaptationTable().createRequest();
    request.setSpecificFilter(aFilter);

    ArrayList<CfOccurrence> listRecords = new ArrayList<CfOccurrence>();
    
    // try-with-resources closes the result even if reading fails.
    try (RequestResultImpl result = request.execute_internal())
    {
      CfOccurrence rec;
      while((rec = result.nextOccurrence()) != null) 
      {
        listRecords.add(rec);
      }
    }

    // Collections.sort is stable, so records with equal labels keep the request's order.
    Collections.sort(listRecords, aComparator);
    
    return listRecords;
  }


  private
  RCpComparatorOnLabel_orderRelation getOrderRelationComparatorOnLabel(
    List<CfOccurrence> sortedRecords)
  {
    // Positions start at 0 and increase by one per value, in sorted-record order.
    int pos = 0;

    RCpOrderRelationByExplicitPosition orderRelation =
      RCpOrderRelationByExplicitPosition.newOnIccInternalValues(this.tnode.getIccComparator());

    for (CfOccurrence record : sortedRecords)
    {
      Object iccInternalValue = 
          record.getValueForNodeWithFullResolution(true, this.tnode);
        
      // Records without a value get no position.
      if (iccInternalValue == null) continue;
      
      // Each list element gets its own position, then the whole list gets the next one. For
      // example, [x, y] starting at 0 gives x=0, y=1 and the list 2. A value met again in a later
      // record takes the later, higher position.
      if (this.tnode.isAncestorOrSelfMultiOccurrenced())
      {
        List<Object> internalValues = IccListHelper.castToExpectedType(iccInternalValue);
        
        for (int i = 0; i < internalValues.size(); i++)
        {
          orderRelation.setPositionForValue(pos++, internalValues.get(i));
        }
      }
      
      orderRelation.setPositionForValue(pos++, iccInternalValue);
    }

    return new RCpComparatorOnLabel_orderRelation(this, orderRelation);
  }


  private
  RCpNodeAtomic createComparatorOnFacetTableRef(
    AdaptationFilter aRequestFilter, 
    RtcFacetOnTableReferenceLabelUtils aHelper)
  {
    TblTableInTransaction targetTable = aHelper.getTargetTable();
    
    // Supported only when the label fields lie in the target primary key and none of them is a
    // table reference. Otherwise null is returned.
    if (aHelper.isIncludedInPrimaryKey() && !aHelper.containsATableRef()) 
    {
      return createComparatorOnPrimaryKeyFieldsOnly(aHelper, targetTable, null);
    }
    
    return null;
  }
  
  
  private RCpNodeAtomic createComparatorOnPrimaryKeyFieldsOnly(
    RtcFacetOnTableReferenceLabelUtils aTableRefHelper,
    TblTableInTransaction aTargetTable, 
    AdaptationFilter aRequestFilter) 
  {
    RCpOrderingSpec[] specsInLabel = aTableRefHelper.getOrderingSpecsInLabel();
    
    RCpNodeAtomic[] children = new RCpNodeAtomic[specsInLabel.length];
    int[] indexesInPrimaryKey = new int[specsInLabel.length];
    
    for (int i = 0; i < specsInLabel.length; i++)
    {
      RCpOrderingSpec fieldSpec = specsInLabel[i];
  
      // each label field is compared in ascending order
      RCpOrderingSpec ascendingSpec = 
        new RCpOrderingSpec(
          true, 
          fieldSpec.getTNode(), 
          this.localeForSortOnLabel, 
          aTargetTable);
              
      // Each child is built through createComparator on the target table, so a label field can
      // itself be ordered by label.
      children[i] = ascendingSpec.createComparator(aRequestFilter);
      int indexInPrimaryKey = fieldSpec.getIndexInPrimaryKey() ; 
      
      // Every label field must be in the target primary key, which the caller's
      // isIncludedInPrimaryKey check ensures.
      if (indexInPrimaryKey < 0) throw new IllegalStateException(
        "Field not in primary key.");
      
      indexesInPrimaryKey[i] = indexInPrimaryKey;      
    }
          
    // With a single-field key, only children[0] is used and the indexes are not needed.
    if (aTargetTable.getPrimaryKeySpec().getTNodes().length == 1)
    {
      // the target table has a primary key with only one field 
      
      return new RCpComparatorOnLabel_primaryKeyFieldOnly(this, children[0]);
    }
    else
    {
      return new RCpComparatorOnLabel_primaryKeyFieldsOnly(
        this, 
        children, 
        indexesInPrimaryKey);
    }
  }
  

  /**
   * Gets the index of this field in the primary key 
   * of the table it belongs to. 
   * 
   * @return 
   * specifies that this field does not participate into the primary key 
   * when returns a value < 0. 
   */
  
  public int getIndexInPrimaryKey()
  {
    TNode thisNode = this.getTNode();
    TNode[] primaryKeyNodes = thisNode.getTableFunction().getPrimaryKeyNodes();
     
    int pkLength = primaryKeyNodes.length;

    for (int i = 0; i < pkLength; i++)
    {
      // Fields are matched by identity. A field outside the primary key yields -1.
      if (primaryKeyNodes[i] == thisNode) return i;
    }

    return -1;
  }

  
  // --------------------------------------------------------------------------
  // String
  // --------------------------------------------------------------------------

  @Override
  public 
  String toString()
  {
    OToString oto = new OToString(this);
    oto.appendItem(toDisplayString());
    return oto.finishWithHashCode();
  }
  
  private 
  String toDisplayString()
  {
    String msg = this.tnode.getPathInAdaptation().format();
    // For a path p sorted on label in descending order, this gives "osd:label(p) DESC".
    if (this.localeForSortOnLabel != null) msg = "osd:label(" + msg + ")";
    if (!isAscending) msg += " DESC";      
    return msg;
  }
  
}
