/*
 * Gathers validation items from merged results and files them either by record key or in a general
 * list, so that the items for one table record can be looked up. addResult decides where each item
 * goes. An item whose subject is a CfNodeRef with a primary-key filter holding at least one record
 * key is filed under each of those keys. Any other item goes to the general list.
 * collectRecordValidationItems then answers per-record queries from both stores.
 * collectValidationItemsToList flattens both stores into one list.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.CfNodeRef;
import com.daldador.adaptation.CfOccurrence;
import com.daldador.adaptation.xpath.filters.PrimaryKeyFilter;
import com.daldador.base.validation.AbstractValidationResult;
import com.daldador.base.validation.ValidationItem;
import com.daldador.base.validation.ValidationItemsIterator;
import com.daldador.base.validation.ValidationResult;
import com.valbenia.service.ValidationReportItemIterator;
import com.valbenia.service.ValidationReportItemSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public final class ValidationResultOnTableNode extends AbstractValidationResult
{
  // items whose subject does not designate specific records
  final private List<ValidationItem> items = new ArrayList<>();
  // items indexed by the record keys of their subject
  final private Map<Object, List<ValidationItem>> itemsByKey = new HashMap<>();
  
  protected ValidationResultOnTableNode()
  {
    super(false);
  }
  
  /**
   * Creates the list for a key the first time that key is seen. Later items for the same key are
   * appended in the order they arrive.
   */
  private void addItemForKey(Object key, ValidationItem item)
  {
    List<ValidationItem> items = itemsByKey.get(key);
    if (items == null)
    {
      items = new ArrayList<>();
      itemsByKey.put(key,items);
    }
    items.add(item);
  }
  
  /**
   * Consumes every item of the given result before passing the result on. An item filed under
   * three keys is referenced from three lists.
   */
  protected final void addResult(AbstractValidationResult result)
  {
    ValidationItemsIterator jj = result.getValidationItemsIterator();
    while(jj.hasNext())
    {
      ValidationItem item = jj.next();
      Iterator<Object> keys = getKeys(item);
      if (keys == null)
      {
        items.add(item);
      }
      else
      {
        while(keys.hasNext())
        {
          Object key = keys.next();
          addItemForKey(key,item);
        }
      }
    }
    a(result);
  }
  
  /**
   * Returns null when the item does not name specific records: a null subject, a subject that is
   * not a CfNodeRef, no primary-key filter, or a filter with zero record keys. A null return sends
   * the item to the general list.
   */
  private final Iterator<Object> getKeys(ValidationItem item)
  {
    ValidationReportItemSubject subject = item.getSubject();
    if (subject == null) return null;
    if (!(subject instanceof CfNodeRef)) return null;
    CfNodeRef nodeRef = (CfNodeRef)subject;
    PrimaryKeyFilter primaryKeyFilter = nodeRef.getPrimaryKeyFilter();
    if (primaryKeyFilter == null) return null;
    if (primaryKeyFilter.getIccRecordKeysSize() < 1) return null;
    return primaryKeyFilter.getIccRecordKeysIterator();
  }
  
  /**
   * Adds to result only items flagged as on table. It first takes the items filed under the
   * occurrence's record key, then the general items whose table subject relates to the occurrence.
   */
  public final void collectRecordValidationItems(CfOccurrence occ,ValidationResult result)
  {
    List<ValidationItem> items = itemsByKey.get(occ.getIccRecordKey());
    if (items != null)
    {
      ListIterator<ValidationItem> it = items.listIterator();
      while(it.hasNext())
      {
        ValidationItem item = it.next();
        if (item.isItemOnTable())
        {
          result.addItem(item);
        }
      }
    }
    ListIterator<ValidationItem> it = this.items.listIterator();
    while(it.hasNext())
    {
      ValidationItem item = it.next();
      // The cast throws ClassCastException if getSubjectForTable returns anything other than a
      // CfNodeRef.
      if ((item.isItemOnTable()) &&
          (((CfNodeRef)item.getSubjectForTable()).isItemRelatedToRecord(occ)))
      {
        result.addItem(item);
      }
    }
  }
  
  public boolean hasConstraintsWithTooManyMessages()
  {
    return false;
  }
  
  public ValidationReportItemIterator getTooManyMessagesItems()
  {
    return null;
  }
  
  /**
   * General items come first, then the keyed lists in HashMap order. A multi-key item is added
   * once per key.
   */
  protected void collectValidationItemsToList(List<ValidationItem> list)
  {
    list.addAll(items);
    Iterator<List<ValidationItem>> ii = itemsByKey.values().iterator();
    while(ii.hasNext())
    {
      List<ValidationItem> items = ii.next();
      list.addAll(items);
    }
  }
}
