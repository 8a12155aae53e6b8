/*
 * Holds a link table and an ordered list of its key fields, and converts between members, link
 * records and per-field value lists. A value list has one slot per field, filled from a record,
 * from a member and its ancestors, or by a subclass. Null slots act as wildcards when query
 * filters are built and block writes unless they are allowed. Queries run through
 * getLinkRecordsForPredicate, which drops duplicate records by key, and getValueContextForUpdate
 * turns a value list back into external values for a new link record.
 */
package com.valbenia.cce.view.hierarchy.actions.procedures.utils;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.view.hierarchy.navigation.HMemberValue;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.DimensionLink;
import com.valbenia.hierarchy.Member;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 *
 *
 * General Adapter class based on sequence of nodes that get elements for a member of the given origin level
 *
 *
 */
public class LinkTableContext
{

  final AdaptationTable linkTable;
  final List<TNode> linkNodes;
  /**
   * Position in linkNodes of the field that the origin member's own value fills; fields before it
   * are filled from the member's ancestors.
   */
  final int originIndex;
  // number of link nodes
  final int size;

  /**
   * size is cached from the list here, so the list must not change size afterwards.
   */
  public LinkTableContext(AdaptationTable linkTable, List<TNode> linkNodes, int originIndex)
  {
    this.linkTable = linkTable;
    this.linkNodes = linkNodes;
    this.originIndex = originIndex;
    this.size = this.linkNodes.size();

  }


  /**
   *
   * @return the {@link AdaptationTable} associated with the context
   */
  public final AdaptationTable getLinkTable()
  {
    return this.linkTable;
  }

  /**
   * Rejects an index past the last node with an IllegalArgumentException.
   */
  private TNode getNode(int index)
  {
    if (index >= this.linkNodes.size())
    {
      throw new IllegalArgumentException("index is greater than linkNode size");
    }
    return this.linkNodes.get(index);
  }

  /**
   *
   * build a {@link LinkTableContext}
   *
   * @param sourceLevel
   * @param targetLevel
   * @param link
   *
   * @return the built context
   */
  public static LinkTableContext build(DimensionLevel sourceLevel, DimensionLevel targetLevel, DimensionLink link)
  {
    return new LinkTableContextBuilder(sourceLevel, targetLevel, link).buildContext();
  }


  /**
   * Reads each field from the record and converts it to internal form, element by element for list
   * fields, so the slots follow node order.
   */
  public final LinkTableInternalValues getLinkTableInternalValues(CfOccurrence record)
  {

    List<Object> internalValues = new ArrayList<Object>();

    for (int i = 0; i < this.linkNodes.size(); i++)
    {
      TNode node = this.linkNodes.get(i);
      Object value = record.getValue(node);
      internalValues.add(this.getInternalValue(value, node, false));
    }
    return new LinkTableInternalValues(internalValues);
  }

  /**
   * Walks up from the origin member, one field per ancestor, from originIndex down to 0, then
   * reverses the list and pads it with null. With originIndex 1 and three nodes, the member fills
   * node 1 and its parent node 0, giving [parent, member, null]. A missing ancestor before index 0
   * throws IllegalStateException.
   */
  public final LinkTableInternalValues getLinkTableInternalValues(Member originMember)
  {
    List<Object> internalValues = new ArrayList<Object>();

    Member member = originMember;

    for (int i = this.originIndex; i >= 0; i--)
    {
      if (member == null)
      {
        throw new IllegalStateException("Member should not be bull here.");
      }
      Object internalValue = this.getInternalValue(member, this.getNode(i));
      internalValues.add(this.getInternalValue(internalValue, this.getNode(i), true));
      Member parent = member.getParent();

      // When the member's level skips the parent's target level, a null goes into the next field
      // down and that field is passed over, so the parent fills the one after it. With originIndex
      // 2 and a skip at the member, the result is [parent, null, member].
      if (parent != null && member.getLevel().isSkippedTargetLevelFor(parent))
      {
        // the skipped level gets no value
        internalValues.add(null);
        i--;
      }
      member = parent;

    }

    // Values were collected from the origin down to index 0, so reversing puts them in node order.
    Collections.reverse(internalValues);

    // Fields after the origin index get no value from the member chain and stay null.
    for (int i = internalValues.size(); i < this.linkNodes.size(); i++)
    {
      internalValues.add(null);
    }
    return new LinkTableInternalValues(internalValues);
  }

  /**
   * A null value stays null. When isValueInternal is true the value is returned unchanged;
   * otherwise it is converted with the node's list-element adapter, once per element for list
   * fields.
   */
  private Object getInternalValue(Object value, TNode node, boolean isValueInternal)
  {
    if (value == null)
    {
      return null;
    }

    if (!node.isList())
    {
      return isValueInternal ? value : node.getIccAdapterForListElement().convertToInternalIccValue(value);
    }
    else
    {
      List<Object> values = (List<Object>) value;
      if (isValueInternal)
      {
        return values;
      }
      else
      {
        List<Object> internalValues = new ArrayList<Object>();
        for (Object v : values)
        {
          internalValues.add(node.getIccAdapterForListElement().convertToInternalIccValue(v));
        }
        return internalValues;
      }
    }
  }


  /**
   * Returns null at the first null slot when nulls are not allowed, and the partly filled context
   * is discarded. Each internal value is converted back to external form and set at its node's
   * path.
   */
  public final ValueContextForUpdate getValueContextForUpdate(ProcedureContext context, LinkTableInternalValues record, boolean allowNullValues)
  {
    final ValueContextForUpdate valueContext = context.getContextForNewOccurrence(this.getLinkTable());

    for (int i = 0; i < this.linkNodes.size(); i++)
    {
      TNode node = this.linkNodes.get(i);
      Object value = record.getValue(i);
      if (value == null && !allowNullValues)
      {
        return null;
      }
      Object externalValue = this.toExternalValue(node, value);
      valueContext.setValue(externalValue, node.getPathInAdaptation());
    }
    return valueContext;
  }

  /**
   * Null slots add no condition, so [c, s, null] matches every record with that context and
   * source.
   */
  public final List<CfOccurrence> getLinkRecords(LinkTableInternalValues internalValues)
  {
    final XPathPredicateFilter predicate = this.getPredicateForValues(internalValues);
    return this.getLinkRecordsForPredicate(predicate);
  }

  /**
   * Returns the first matching record in request order, or null when none match.
   */
  public final Adaptation getLinkRecord(LinkTableInternalValues internalValues)
  {
    final List<CfOccurrence> records = this.getLinkRecords(internalValues);
    return records.size() == 0 ? null : records.get(0);
  }



  /**
   * Joins one equality condition per non-null slot with AND, matching slot i against node i.
   */
  private XPathPredicateFilter getPredicateForValues(LinkTableInternalValues internalValues)
  {
    XPathPredicateFilter predicate = null;
    for (int i = 0; i < internalValues.size(); i++)
    {
      Object value = internalValues.getValue(i);
      if (value != null)
      {
        XPathPredicateFilter p = XPathPredicateFactory.createEqualForInternalValue(this.getNode(i), value);
        predicate = XPathPredicateFactory.createAnd(predicate, p);
      }
    }
    return predicate;
  }

  @SuppressWarnings("unchecked")
  final List<CfOccurrence> getLinkRecords(TNode node, Object internalValue)
  {
    final XPathPredicateFilter predicate = XPathPredicateFactory.createEqualForInternalValue(node, internalValue);
    return this.getLinkRecordsForPredicate(predicate);
  }

  /**
   * Runs the filtered request on the link table and keeps the first record seen for each record
   * key, so the list holds no duplicate keys and keeps the result order. The result is closed by
   * try-with-resources.
   */
  @SuppressWarnings("unchecked")
  public final List<CfOccurrence> getLinkRecordsForPredicate(XPathPredicateFilter predicate)
  {
    final Request linkRequest = this.linkTable.createRequest();
    linkRequest.setSpecificFilter(predicate);
    linkRequest.setFetchSize(1);
    final List<CfOccurrence> linkRecords = new ArrayList<>();
    Set<Object> keys = AdaptationTableBridge.getTableImpl(this.linkTable).initiateTreeSetForIccRecordKeys();
    try (RequestResult result = linkRequest.execute())
    {
    for (CfOccurrence record = (CfOccurrence) result.nextAdaptation(); record != null; record = (CfOccurrence) result
            .nextAdaptation())
    {
      Object key = AdaptationBridge.getIccRecordKey(record);
      if (!keys.contains(key))
      {
        linkRecords.add(record);
        keys.add(key);
      }
    }
    }
    return linkRecords;
  }


  /**
   * Maps each record to its value list and keeps the input order.
   */
  public final List<LinkTableInternalValues> getLinkTableInternalValuesList(List<CfOccurrence> linkRecords)
  {
    List<LinkTableInternalValues> list = new ArrayList<>();
    for (CfOccurrence linkRecord : linkRecords)
    {
      LinkTableInternalValues values = this.getLinkTableInternalValues(linkRecord);
      list.add(values);
    }
    return list;
  }

  /**
   * A null member or member value gives null, which leaves the slot empty.
   */
  private Object getInternalValue(Member member, TNode linkNode)
  {
    HMemberValue memberValue = member == null ? null : (HMemberValue) member.getMemberValue();
    return memberValue == null ? null : memberValue.getInternalValue(linkNode);
  }

  /**
   * Reverses the conversion used when values are read from a record; a null value stays null.
   */
  private Object toExternalValue(TNode node, Object internalValue)
  {
    if (internalValue == null)
    {
      return null;
    }
    return node.getIccAdapterForListElement().convertToExternalValue(internalValue);

  }

}
