package com.daldador.adaptation;

import com.daldador.adaptation.perspective.hierarchy.action.JoinLinkTernary;
import com.valbenia.cce.indexing.IndexCursor;
import com.valbenia.cce.indexing.TableIndex;
import com.valbenia.cce.indexing.TableIndexCursor;
import com.valbenia.cce.rm.IccRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class HriBuIndex {
  /** Object implementing index. */
  private final TableIndex tableIndex;

  /** Ternary definition. */
  private final JoinLinkTernary ternary;

  /** Boolean indicating if index is built for ternary. */
  private final boolean ternaryEnabled;

  /** Table on which is defined the index. */
  private final AdaptationTable table;

  /** Target table. */
  private final AdaptationTable targetTable;

  /** Comparator used for sorting values. */
  private final Comparator<Adaptation> sortComparator;

  /** Comparator used for sorting records in links for a key. */
  private final Comparator<Adaptation> recordComparator;

  /** Indicate if keys without a record are kept in the sorted values. */
  private final boolean includeEmptyKeys;

  /** Indicate if target table is relational. */
  private final boolean relationalTarget;

  /** Indicate if source table is also target. */
  private final boolean selfReferencing;

  /** Indicate if index is enabled. */
  private final boolean enabled = true;

  protected HriBuIndex(TableIndex tableIndex, JoinLinkTernary ternary, AdaptationTable table, AdaptationTable targetTable, Comparator<Adaptation> sortComparator,
      Comparator<Adaptation> recordComparator, boolean includeEmptyKeys) {
    this.ternary = ternary;
    this.ternaryEnabled = ternary != null;
    this.tableIndex = tableIndex;
    this.table = table;
    this.targetTable = targetTable;
    this.sortComparator = sortComparator;
    this.recordComparator = recordComparator;
    this.includeEmptyKeys = includeEmptyKeys;
    this.relationalTarget = AdaptationTableBridge.isRelationalTable(this.targetTable);
    this.selfReferencing = this.table == this.targetTable;
  }

  /**
   * Creates an index instance for a ternary link.
   * 
   * @param ternary
   *          Ternary to be indexed
   * @param table
   *          Table on which is defined index
   * @param targetTable
   *          Target table
   * @param sortComparator
   *          Comparator to sort values
   * @param recordComparator
   *          Comparator to sort records in links
   * @param includeEmptyKeys
   *          True to keep value with empty linked records.
   * 
   * @return Index instance.
   */
  public static HriBuIndex buildForTernary(JoinLinkTernary ternary, AdaptationTable table, AdaptationTable targetTable,
      Comparator<Adaptation> sortComparator, Comparator<Adaptation> recordComparator, boolean includeEmptyKeys) {
    return new HriBuIndex(ternary.buildTableIndex(), ternary, table, targetTable, sortComparator, recordComparator, includeEmptyKeys);
  }

  /**
   * Creates an index instance for standard table.
   * 
   * @param tableIndex
   *          Table index to wrap
   * @param table
   *          Table on which is defined index
   * @param targetTable
   *          Target table
   * @param sortComparator
   *          Comparator to sort values
   * @param recordComparator
   *          Comparator to sort records in links
   * @param includeEmptyKeys
   *          True to keep value with empty linked records.
   * 
   * @return Index instance.
   */
  public static HriBuIndex buildForStandard(TableIndex tableIndex, AdaptationTable table, AdaptationTable targetTable,
      Comparator<Adaptation> sortComparator, Comparator<Adaptation> recordComparator, boolean includeEmptyKeys) {
    return new HriBuIndex(tableIndex, null, table, targetTable, sortComparator, recordComparator, includeEmptyKeys);
  }

  public JoinLinkTernary getTernary() {
    return this.ternary;
  }

  public boolean isTernary() {
    return this.ternaryEnabled;
  }

  /**
   * Adds the given keys to the index, each linked to the target record. Without keys, the record is
   * added under a null key.
   * 
   * @param values
   *          Values keys for given targets
   * @param targetRecord
   *          Target record root
   */
  public void addLinks(Iterator<Object> values, Adaptation targetRecord) {
    boolean empty = !values.hasNext();
    List<Object> _values = new ArrayList();

    if (empty) {
      this.addRecord(null, targetRecord);

      if (!ValueContextInternal.controlFlag)
        return;
    }

    do
    {
      if (!values.hasNext())
        return;

      Object key = values.next();
      _values.add(key);

      this.addRecord(key, targetRecord);
    } 
    while (!ValueContextInternal.controlFlag);
  }

  /**
   * Add a target record to index for key.
   * 
   * @param key
   *          Key used to store values
   * @param targetRecord
   *          Target record
   */
  public void addRecord(Object key, Adaptation targetRecord) {
    boolean relationalTarget = AdaptationTableBridge.isRelationalTable(this.targetTable);
    Object targetObject = null;

    if (targetRecord != null) {
      if (relationalTarget) {
        targetObject = AdaptationBridge.getIccRecordKey(targetRecord);
      } else
        targetObject = AdaptationBridge.getOcRReference(targetRecord);
    }

    Object indexKey = null;

    if (key != null)
      if (key instanceof Adaptation) {
        indexKey = AdaptationBridge.getIccRecordKey((Adaptation) key);
      } else {
        indexKey = key;
      }

    this.addRecord(indexKey, targetObject);
  }

  /**
   * Add a target record to index for key.
   * 
   * @param key
   *          Key used to store values
   * @param targetRecordKey
   *          Record key
   */
  public void addRecord(Object key, Object targetRecordKey) {
    this.tableIndex.addReferenceObject(key, targetRecordKey);
  }

  /**
   * Returns the list of root records for the given key.
   * 
   * @param key
   *          Key used to lookup records
   * 
   * @return List of root records, sorted with the record comparator when one is set.
   */
  public List<Adaptation> getRecordsForKey(Object key) {
    return getRecordsForKey(key, false);
  }

  /**
   * 
   * Check if a given key has records in index that are not empty.
   * 
   * @param key
   *          Key used to lookup records
   * 
   * @return True when key has records.
   */
  public boolean hasRecordForKeys(Object key) {
    List<Object> values = tableIndex.getReferences(key);
    return ((values != null) && !(values.isEmpty()));
  }

  /**
   * Returns the list of root records for the given key.
   * 
   * @param key
   *          Key used to lookup records
   * @param sorted
   *          When true, records are not sorted with the record comparator
   * 
   * @return List of root records.
   */
  public List<Adaptation> getRecordsForKey(Object key, boolean sorted) {
    boolean relationalTarget = AdaptationTableBridge.isRelationalTable(this.targetTable);

    List values = this.tableIndex.getReferences(key);
    if ((values == null) || (values.size() == 0))
      return Collections.emptyList();
    List<Adaptation> records = new ArrayList(values.size());

    lookup: {
      if (relationalTarget) {
        TableImpl targetTableImpl = this.targetTable.getTableImpl();

        for (Object value : values) {
          CfOccurrence record = null;

          if (value == null) {
            if (ValueContextInternal.controlFlag)
              record = targetTableImpl.lookupRecordByIccRecordKey(value, false);
          } else {
            record = targetTableImpl.lookupRecordByIccRecordKey(value, false);
          }
          if (record != null)
            records.add(record);
          if (ValueContextInternal.controlFlag)
            break;
        }
        if (!ValueContextInternal.controlFlag)
          break lookup;
      }
      CfTableCache targetTableCache = this.targetTable.getTableCache();

      for (RecordRevisionState recordKey : (List<RecordRevisionState>) values) {
        CfOccurrence record = null;

        if (recordKey == null) {
          if (ValueContextInternal.controlFlag)
            record = targetTableCache.lookupRecordByIccRecordKey(recordKey.getRecordKey(), false);
        } else {
          record = targetTableCache.lookupRecordByIccRecordKey(recordKey.getRecordKey(), false);
        }
        if (record != null)
          records.add(record);
        if (ValueContextInternal.controlFlag)
          break;
      }
    }

    if ((this.recordComparator != null) && (!(sorted))) {
      Collections.sort(records, this.recordComparator);
    }

    return records;
  }

  /**
   * Computes an index that links the keys of this ternary index to their source records. Records
   * for a key are not sorted.
   * 
   * @return Index instance
   */
  public HriBuIndex getTernarySourceIndex()
  {
    HriBuIndex ternSourceIndex = buildForStandard(AdaptationTableBridge.getUncachedUserTableIndexToDisplayAPrunedHierarchy(this.ternary.getContextNode()), this.ternary.getContextTableIfAny(), this.ternary.getSourceTable(), null, this.sortComparator, this.includeEmptyKeys);

    for (IndexCursor cursor = createIndexCursor(); !(cursor.isBeyondLastKey()); ) {
      Object[] keys = (Object[])(Object[])cursor.getCurrentKey();
      cursor.moveToNextKey();
      addSourceRecordLink(keys, ternSourceIndex);

      if (ValueContextInternal.controlFlag) {
        break;
      }
    }
    if (this.selfReferencing) {
      List<Object[]> sourceKeys = getTernary().getRecursiveSourceTupleKeysForTargetFilter();
      if (sourceKeys != null) {
        for (Object[] keys : sourceKeys) {
          addSourceRecordLink(keys, ternSourceIndex);

          if (ValueContextInternal.controlFlag) {
            break;
          }
        }
      }
    }
    return ternSourceIndex;
  }

  private void addSourceRecordLink(Object[] keys, HriBuIndex ternSourceIndex)
  {
    if (keys == null) {
      return;
    }

    if ((this.selfReferencing) && (this.ternary.isRecursiveSourceAlsoTargetForContext(keys)))
    {
      return;
    }
    Adaptation targetSourceKey = this.ternary.getSourceRecord(keys[1]);

    List<Adaptation> targetsInIndex = ternSourceIndex.getRecordsForKey(keys[0]);

    if ((this.selfReferencing) && (!(targetsInIndex.isEmpty())) && (targetsInIndex.contains(targetSourceKey)))
    {
      return;
    }

    if (targetSourceKey == null) {
      ternSourceIndex.addRecord(keys[0], null);

      if (!ValueContextInternal.controlFlag)
        return;
    }

    Object targetKey = (this.relationalTarget) ? ((IccRecord)targetSourceKey).getIccRecordKey() : AdaptationBridge.getOcRReference(targetSourceKey);

    ternSourceIndex.addRecord(keys[0], targetKey);
  }

  /**
   * 
   * Return a list of records beans sorted according to given comparator.
   * 
   * @return List of records when table is present; null entries are kept only when empty keys are
   *         included. If table is null, list contains values of the key.
   */
  public List<Adaptation> getSortedSourceRecords()
  {
    assert (this.table != null);
    return ((List)getSortedSourceValues());
  }

  /**
   * 
   * Return a list of records beans or key values sorted according to given comparator.
   * 
   * @return List of records when table is present; null entries are kept only when empty keys are
   *         included. If table is null, list contains the unsorted values of the key.
   */
  public List<?> getSortedSourceValues() {
    IndexCursor cursor = createIndexCursor();
    List records;
    if (this.table == null) {
      records = new ArrayList();

      do
      {
        if (cursor.isBeyondLastKey())
          break;
        Object key = cursor.getCurrentKey();
        cursor.moveToNextKey();
        records.add(key);
      }
      while (!ValueContextInternal.controlFlag);
    }
    else
    {
      records = new ArrayList();
      do
      {
        if (cursor.isBeyondLastKey())
          break;
        Object key = cursor.getCurrentKey();
        cursor.moveToNextKey();
        if ((key == null) && (!(ValueContextInternal.controlFlag))) {
          continue;
        }
        CfOccurrence record = null;

        if (this.ternaryEnabled)
          record = AdaptationTableBridge.lookupOccurrenceByIccRecordKey(((Object[])(Object[])key)[1], false, this.ternary.getSourceTable());
        else {
          record = AdaptationTableBridge.lookupOccurrenceByIccRecordKey(key, false, this.table);
        }
        if ((record == null) && (!(this.includeEmptyKeys)) && (!(ValueContextInternal.controlFlag))) {
          continue;
        }
        records.add(record);
      }
      while (!ValueContextInternal.controlFlag);

      if (this.sortComparator != null) {
        Collections.sort(records, this.sortComparator);
      }
    }
    return records;
  }

  private TableIndexCursor createIndexCursor()
  {
    CfTableCache targetTableCache = null;

    if ((this.targetTable != null) && (!(AdaptationTableBridge.isRelationalTable(this.targetTable)))) {
      targetTableCache = this.targetTable.getTableCache();
    }
    return new TableIndexCursor(this.tableIndex, targetTableCache, false);
  }

  /**
   * Provide access to the TableIndex object that backs this index.
   * 
   * @return the table index backing this index.
   */
  public TableIndex getTableIndex() {
    return this.tableIndex;
  }

  @Override
  public String toString()
  {
    return toDebugString();
  }

  private String toDebugString()
  {
    StringBuilder sb = new StringBuilder();
    IndexCursor cursor = createIndexCursor();
    if (this.table == null) {
      do
      {
        if (cursor.isBeyondLastKey())
          break;
        Object key = cursor.getCurrentKey();
        cursor.moveToNextKey();

        sb.append(key + TEXTS[1]);

        for (Adaptation record : getRecordsForKey(key)) {
          sb.append(record.getOccurrencePrimaryKey().format() + "");

          if (ValueContextInternal.controlFlag) {
            break;
          }

        }

        sb.append(TEXTS[4]);
      }
      while (!ValueContextInternal.controlFlag);
    }
    else
    {
      do
      {
        if (cursor.isBeyondLastKey())
          break;
        Object keys = cursor.getCurrentKey();
        cursor.moveToNextKey();

        if ((keys == null) || (!(keys instanceof Object[]))) {
          sb.append(keys + TEXTS[0]);
        } else {
          Object[] keysArray = (Object[])(Object[])keys;
          sb.append("");

          for (int ss = 0; ss < keysArray.length; ++ss) {
            if (ss == keysArray.length - 1)
              sb.append(keysArray[ss]);
            else {
              sb.append(keysArray[ss] + "");
            }
            if (ValueContextInternal.controlFlag) {
              break;
            }
          }
          sb.append(TEXTS[3]);
        }

        for (Adaptation record : getRecordsForKey(keys)) {
          sb.append(record.getOccurrencePrimaryKey().format() + "");

          if (ValueContextInternal.controlFlag) {
            break;
          }
        }
        sb.append(TEXTS[2]);
      }
      while (!ValueContextInternal.controlFlag);
    }

    return sb.toString();
  }

  /** Masked text pieces used by toDebugString. */
  private static final String[] TEXTS = { decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")) };

  private static char[] unmask(String text)
  {
    char[] chars = text.toCharArray();
    if (chars.length < 2) {
      chars[0] = (char)(chars[0] ^ 0x5C);
    }
    return chars;
  }

  private static String decode(char[] chars) { int k = chars.length; char[] result = chars;

    for (int i = 0; i < k; ++i) {
      char[] target = result;
      int index = i; char current = target[index]; int j = 0; switch (i % 5) {
      case 0:
        j = 42; break;
      case 1:
        j = 56; break;
      case 2:
        j = 105; break;
      case 3:
        j = 70; break;
      default:
        j = 92;
      }

      target[index] = (char)(current ^ j);
    }

    return new String(result).intern(); }

}
