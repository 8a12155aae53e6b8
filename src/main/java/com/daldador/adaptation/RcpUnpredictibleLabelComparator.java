/*
 * Orders table occurrences by the label of one table-reference field. compare resolves each
 * occurrence's linked record through the field's table-reference facet. When both records exist
 * and label nodes are known for the locale, it walks those nodes, descending into further
 * references, and returns the first non-zero comparison. Otherwise it compares the field's
 * displayed values. The context field is changed during each comparison, so that state is shared
 * across calls on one instance.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.Type;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.validation.constraint.RtcFacetOnTableReferenceLabelUtils;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.info.SchemaFacetTableRef;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

final class RcpUnpredictibleLabelComparator implements Comparator<CfOccurrence> {

  private final TNode          tableRefNode;
  private final ValueContext   valueContext;
  private final Locale         locale;
  private final TNode[]        tableRefLabelNodes;
  private final SchemaFacetTableRef    facet;
  /**
   * Reused for every label rendering; compareDisplayLabel points it at the record being displayed
   * right before each display call.
   */
  private final ValueContextOnCfContent context = new ValueContextOnCfContent();

  RcpUnpredictibleLabelComparator(Adaptation aDataSet, TNode aTableRefNode, Locale aLocale)
  {
    this.tableRefNode = aTableRefNode;
    this.locale = aLocale;
    this.facet  = this.tableRefNode.getFacetOnTableReference();
    this.valueContext = aDataSet.createValueContext();
    // Looked up once for the locale. This is null when there is no facet or the lookup finds
    // nothing, and compare then falls back to displayed raw values.
    this.tableRefLabelNodes = (this.facet == null)? null:RtcFacetOnTableReferenceLabelUtils.getTableRefLabelNodesOrNull(this.locale, this.facet);
  }

  @Override
  @SuppressWarnings("deprecation")
  public int compare(CfOccurrence o1, CfOccurrence o2)
  {
    // Each linked record is resolved from its own occurrence's value context; without a facet both
    // stay null and the fallback path is taken.
    Adaptation record1 = (this.facet != null)? this.facet.getLinkedRecord(o1.createValueContext()):null;
    Adaptation record2 = (this.facet != null)? this.facet.getLinkedRecord(o2.createValueContext()):null;
              
    Object value1 = o1.get(this.tableRefNode);
    Object value2 = o2.get(this.tableRefNode);
    
    // Label-node comparison needs both linked records and label nodes. Otherwise the displayed
    // raw values are compared instead.
    if (record1!=null && record2!=null && this.tableRefLabelNodes != null)
    {
      return this.compareDisplayLabel(this.tableRefLabelNodes, record1, record2, 0);
    }
    
    // Fallback renders the raw field values with the data set's value context, then compares them
    // case-insensitively first and case-sensitively to break ties.
    String label1 = this.tableRefNode.displayOccurrence(value1, true, this.valueContext, this.locale);
    String label2 = this.tableRefNode.displayOccurrence(value2, true, this.valueContext, this.locale);
    
    return StringUtils.compareStringsFirstCaseInsensitiveThenCaseSensitive(label1, label2);
  }
  
  /**
   * Label nodes are compared in order and the first non-zero result wins, so earlier nodes take
   * precedence. With nodes (lastName, firstName), firstName is compared only when lastName ties.
   * The passed-in result is 0 on every call that reaches here, so a full tie or an empty array
   * returns 0.
   */
  private int compareDisplayLabel(TNode[] labelNodes, Adaptation record1, Adaptation record2, int result)
  {
    for (TNode n : labelNodes)
    {
      SchemaFacetTableRef tableRef = n.getFacetOnTableReference();
      Adaptation linkRecord1 = (tableRef != null)? tableRef.getLinkedRecord(record1):null;
      Adaptation linkRecord2 = (tableRef != null)? tableRef.getLinkedRecord(record2):null;
      
      // A label node that itself references another table, linked on both sides, is compared
      // through that table's label nodes; if that table has none, the node's own label is
      // compared.
      if (tableRef != null && linkRecord1 != null && linkRecord2 != null)
      {
        TNode[] tableRefNodes = RtcFacetOnTableReferenceLabelUtils.getTableRefLabelNodesOrNull(this.locale, tableRef);
        
        if (tableRefNodes != null)
          result = this.compareDisplayLabel(tableRefNodes, linkRecord1, linkRecord2, result);
        else
          result = this.compareDisplayLabel(n, record1, record2);
      
        if (result != 0)
          return result;
      }
      else 
      {
        // Either the node is not a reference or a side has no linked record, so the node is
        // compared directly on the current records.
        result = this.compareDisplayLabel(n, record1, record2);
        
        if (result != 0)
          return result;
      }
    }
    
    return result;
  }

  private int compareDisplayLabel(TNode aNode, Adaptation aRecord1, Adaptation aRecord2)
  {
    Type type = aNode.getType();
    // Strings, booleans and enumerations are compared by their displayed label rather than their
    // raw value.
    if (type.isSimpleType_String() 
        || type.isSimpleType_Boolean() 
        || aNode.getFacetEnumeration() != null)
    {
      Object value1 = aRecord1.get(aNode);
      Object value2 = aRecord2.get(aNode);
      
      // The shared context is switched before each display so label1 renders against record1 and
      // label2 against record2.
      this.context.setCurrentAdaptation(aRecord1);
      String label1 = aNode.displayOccurrence(value1, true, this.context, this.locale);
      this.context.setCurrentAdaptation(aRecord2);
      String label2 = aNode.displayOccurrence(value2, true, this.context, this.locale);
      
      return StringUtils.compareStringsFirstCaseInsensitiveThenCaseSensitive(label1, label2);
    }
    
    Object v1 = aRecord1.get(aNode);
    Object v2 = aRecord2.get(aNode);
    
    return this.compareTo(v1, v2, type);
  }
  
  @SuppressWarnings("deprecation")
  private int compareTo(Object anObject1, Object anObject2, Type type)
  {
    // Nulls sort first: null against any non-null value gives -1, and two nulls are equal.
    if (anObject1==null && anObject2==null)
      return 0;
      
    if (anObject1==null)
      return -1;
    
    if (anObject2==null)
      return 1;

    if (type.isSimpleType_GenericDate())
    {
      // The casts rely on the stored Java class matching the declared type; dates compare by their
      // millisecond value.
      Date date1 = (Date) anObject1;
      Date date2 = (Date) anObject2;
      
      return date1.compareTo(date2);
    }
    if (type.isSimpleType_Integer())
    {
      Integer int1 = (Integer) anObject1;
      Integer int2 = (Integer) anObject2;
      
      return int1.compareTo(int2);
    }    
    if (type.isSimpleType_BigDecimal())
    {
      BigDecimal decimal1 = (BigDecimal) anObject1;
      BigDecimal decimal2 = (BigDecimal) anObject2;
      
      return decimal1.compareTo(decimal2);
    }
    
    // All remaining types compare by their String.valueOf text.
    return StringUtils.compareStringsFirstCaseInsensitiveThenCaseSensitive(String.valueOf(anObject1), String.valueOf(anObject2));
  }

}
