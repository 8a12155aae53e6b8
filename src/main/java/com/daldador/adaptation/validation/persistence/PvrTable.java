/*
 * Generic base for one table of the validation persistence store. It wraps an AdaptationTable with
 * its PvrSchemaTable description and turns records or query tuples into typed entities through an
 * EntityFactory. Writes go through insertOrUpdate, which looks up an existing record from the
 * leading key pairs and then creates or modifies it in a ProcedureContext. Reads use CteQuery
 * plans built against the table's dataset; the full-scan plan is built once, cached and copied on
 * later calls. pair() builds the path/value entries that writes and lookups take, and the debug
 * methods dump chosen columns when validation debug logging is on.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.validation.persistence.PvrEntity.EntityFactory;
import com.daldador.adaptation.validation.persistence.PvrSchema.PvrSchemaColumn;
import com.daldador.adaptation.validation.persistence.PvrSchema.PvrSchemaColumnFk;
import com.daldador.adaptation.validation.persistence.PvrSchema.PvrSchemaTable;
import com.daldador.base.misc.IteratorUtils;
import com.daldador.base.misc.IteratorUtils.AutoIterator;
import com.daldador.base.misc.IteratorUtils.AutocloseIterator;
import com.daldador.base.misc.PreconditionFailure;
import com.daldador.base.schema.definition.TNode;
import com.daldador.boot.VM;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.calcite.CteQuery;
import com.valbenia.cce.calcite.CteQueryBuilder;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.query.Query;
import com.valbenia.query.QueryResult;
import com.valbenia.query.Tuple;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;

import java.lang.reflect.Array;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

@EBXReflection
abstract class PvrTable<EntityT extends PvrEntity> {
  private final AdaptationTable table;
  private final PvrSchemaTable tableSchema;
  private final EntityFactory<EntityT> factory;
  /**
   * Built lazily by getFullScanQuery on the first full scan and then kept as a template for later
   * copies.
   */
  private CteQuery<Tuple> queryFullTableScan;
  
  PvrTable(AdaptationTable aTable, PvrSchemaTable tableSchema, EntityFactory<EntityT> entityFactory) {
    this.table = aTable;
    this.factory = entityFactory;
    this.tableSchema = tableSchema;
  }
  
  final PvrSchemaTable getTableSchema() {
    return tableSchema;
  }
  
  protected final AdaptationTable getTable() {
    return table;
  }
  
  /**
   * Empty by default, which makes printContent write nothing; subclasses may override it to choose
   * the columns to dump.
   */
  protected List<PvrSchemaColumn> getDebugColumns() {
    return Collections.emptyList();
  }
  
  /**
   * Arrays are shown element by element, e.g. column "k" with {1, 2} gives "k:[1, 2]"; any other
   * value uses its string form, so null gives "k:null".
   */
  protected Object debugColumn(PvrSchemaColumn column, Object value) {
    if (value instanceof Object[])
      value = Arrays.toString((Object[]) value);
    return column.getName() + ":" + value;
  }
  
  /**
   * Null in, null out, so lookup results can be passed straight through.
   */
  private EntityT getEntity(Adaptation aRecord) {
    if (aRecord == null)
      return null;
    return factory.apply(new PvrEntity(aRecord));
  }
  
  /**
   * The index is handed unchanged to PvrEntity together with the tuple; a null tuple yields null.
   */
  protected final EntityT getEntity(Tuple aTuple, int pkFieldIdx) {
    if (aTuple == null)
      return null;
    return factory.apply(new PvrEntity(aTuple, pkFieldIdx));
  }
  
  /**
   * A null entity is rejected up front; the record to delete is found through the entity's
   * adaptation name in the given transaction table.
   */
  protected final void deleteEntity(EntityT entity, ProcedureContext ctx, TblTableInTransaction tbl) throws OperationException {
    if (entity == null)
      throw new IllegalArgumentException("An entity must be specified.");
    ctx.doDelete(entity.getAdaptationName(this, tbl), true);
  }
  
  /**
   * Zero-length typed array given to toArray so the result really has runtime type Map.Entry[]; a
   * plain Object[] could not be used as the generic entry array.
   */
  private static final Map.Entry<Path,Object>[] ARRAY_TYPE = (Map.Entry<Path,Object>[]) Array.newInstance(Map.Entry.class, 0);
  
  protected static Map.Entry<Path,Object>[] convert(List<Map.Entry<Path, Object>> pairs) {
    return pairs.toArray(ARRAY_TYPE);
  }
  
  /**
   * The primary key pairs must come first and in key order, because the lookup checks them by
   * position.
   */
  @SafeVarargs
  protected final EntityT insertOrUpdate(ProcedureContext ctx, Map.Entry<Path,Object>... pairs) throws ConstraintViolationException, OperationException {
    EntityT existing = lookupEntityByPK(pairs);
    return insertOrUpdate(ctx, existing, pairs);
  }
  
  protected final EntityT insertOrUpdate(ProcedureContext ctx, List<Map.Entry<Path,Object>> pairList) throws ConstraintViolationException, OperationException {
    Map.Entry<Path,Object>[] pairs = convert(pairList);
    EntityT existing = lookupEntityByPK(pairs);
    return insertOrUpdate(ctx, existing, pairs);
  }
  
  /**
   * No existing entity is passed, so this always goes to doCreateOccurrence even if a record with
   * the same key exists.
   */
  @SafeVarargs
  protected final EntityT insert(ProcedureContext ctx, Map.Entry<Path,Object>... pairs) throws ConstraintViolationException, OperationException {
    return insertOrUpdate(ctx, null, pairs);
  }
  
  @SafeVarargs
  protected final EntityT insertOrUpdate(ProcedureContext ctx, EntityT existing, Map.Entry<Path,Object>... pairs) throws ConstraintViolationException, OperationException {
    
    ValueContextForUpdate row = ctx.getContextForNewOccurrence(getTable());
    // Pairs are applied in order, so a repeated path keeps its last value; key pairs are set too,
    // so one context serves both create and modify.
    for (Map.Entry<Path,Object> pair : pairs) {
      row.setValue(pair.getValue(), pair.getKey());
    }
    // Without an existing entity a new occurrence is created; otherwise the existing record is
    // modified from the filled context. Either resulting record is wrapped as an entity.
    if (existing == null)
      return getEntity(ctx.doCreateOccurrence(row, getTable()));
    else
      return getEntity(ctx.doModifyContent(existing.getRecord(), row));
  }
  
  
  
  
  
  
  
  /**
   * Returns null when no record has the key.
   */
  protected final EntityT lookupEntityByPK(PrimaryKey aPrimaryKey) {
    Adaptation record = getTable().lookupAdaptationByPrimaryKey(aPrimaryKey);
    if (record == null)
      return null;
    return getEntity(record);
  }
  
  protected final EntityT lookupEntityByPK(List<Map.Entry<Path,Object>> pairs) {
    return lookupEntityByPK(convert(pairs));
  }
  
  /**
   * Only the first min(key length, pair count) pairs are checked and used. With a two-field key
   * and pairs (a, b, c), a and b must match the key paths in order and c is ignored. With a single
   * pair, the second key component stays null before computePrimaryKey is called.
   */
  @SafeVarargs
  protected final EntityT lookupEntityByPK(Map.Entry<Path,Object>... pairs) {
    Path[] keySpec = getTable().getPrimaryKeySpec();
    Object[] keyComponents = new Object[keySpec.length];
    int len = Math.min(keySpec.length, pairs.length);
    for (int i = 0; i < len; i++) {
      // Key spec paths are relative, so they get the self prefix before their formatted text is
      // compared with each pair's path.
      String specPath = Path.SELF.add(keySpec[i]).format();
      String argPath = pairs[i].getKey().format();
      if (!specPath.equals(argPath))
        throw new PreconditionFailure("The arguments have to be in the right order.");
      keyComponents[i] = pairs[i].getValue();
    }
    PrimaryKey key = getTable().computePrimaryKey(keyComponents);
    Adaptation existing = getTable().lookupAdaptationByPrimaryKey(key);
    return getEntity(existing);
  }
  
  /**
   * The string must be in the form PrimaryKey.parseString accepts; no record gives null.
   */
  protected final EntityT lookupEntityByPK(String primaryKeyAsString) {
    PrimaryKey pk = PrimaryKey.parseString(primaryKeyAsString);
    return getEntity(getTable().lookupAdaptationByPrimaryKey(pk));
  }
  
  
  /**
   * An instance without a table yields an empty iterator; otherwise the full scan is read with the
   * key taken from field index 0.
   */
  public final AutoIterator<EntityT> iterator() {
    if (getTable() == null)
      return IteratorUtils.emptyIterator();
    else {
      Query<Tuple> q = getFullScanQuery();
      return iterator(q, 0);
    }
  }
  
  /**
   * The first call builds the plan, caches it and returns that instance; each later call returns a
   * copy of the cached plan instead.
   */
  private CteQuery<Tuple> getFullScanQuery() {
    if (queryFullTableScan != null)
      return CteQuery.copy(queryFullTableScan, false);
    return queryFullTableScan = createQuery(b -> getTableSchema().addTableScan(b));
  }
  
  /**
   * The query must be a CteQuery, since it is cast without a check, and a null parameter value is
   * rejected before the query runs. Closing the returned iterator closes the QueryResult;
   * internalNext returns null once the rows run out.
   */
  protected final AutocloseIterator<EntityT> iterator(Query<Tuple> query, final int pkFieldIndex) {
    CteQuery<Tuple> q = (CteQuery<Tuple>) query;
    if (q.getImmutableParamValues().values().contains(null))
      throw new IllegalArgumentException("Parameters may not be null");
    final QueryResult<Tuple> result = query.getResult();
    final Iterator<Tuple> it = result.iterator();
    
    return new AutocloseIterator<EntityT>() {
      public void close() {
        result.close();
      }
      protected EntityT internalNext() {
        if (!it.hasNext())
          return null;
        return factory.apply(new PvrEntity(it.next(), pkFieldIndex));
      }
    };
  }
  
  protected CteQuery<Tuple> createQuery(Consumer<CteRelBuilder> aBuildSeq) {
    // Every query uses this table's dataset as its default dataset.
    CteQueryBuilder qb = new CteQueryBuilder().addDefaultDataset(DstDatasetWithContentType.forTable(getTable()));
    return qb.buildFromLogicalPlan(aBuildSeq);
  }
  
  /**
   * Each column becomes an equality filter on dynamic parameter i, so parameter values must be
   * bound in column order, e.g. columns (a, b) give a = ?0 and b = ?1.
   */
  protected CteQuery<Tuple> createQueryWithFilter(PvrSchemaColumn... columns) {
    return createQuery(b -> {
      getTableSchema().addTableScan(b);
      for (int i = 0; i < columns.length; i++) {
        PvrSchemaColumn column = columns[i];
        RexNode field = addFieldTransformingFksToString(b, column);
        b.filter(b.equals(field, b.makeDynamicParameter(field.getType(), i)));
      }
    });
  }
  
  /**
   * Foreign-key columns are turned into their string form, built from the table node at the
   * column's path, so they can be compared with key strings.
   */
  protected RexNode addFieldTransformingFksToString(CteRelBuilder b, PvrSchemaColumn column) {
    RexNode field = column.addField(b);
    if (column instanceof PvrSchemaColumnFk) {
      TNode node = (TNode) getTable().getTableNode().getNode(column.getPathInAdaptation());
      field = b.makeFkAsStringCall(field, node);
    }
    return field;
  }
  
  public static Map.Entry<Path, Object> pair(PvrSchemaColumn aColumn, Object aValue) {
    return pair(aColumn.getPathInAdaptation(), aValue);
  }
  
  /**
   * An entity is replaced by its key. Null is allowed, but any other value that is not a String or
   * an Integer is rejected, e.g. a Long 5 throws IllegalArgumentException.
   */
  static final Map.Entry<Path, Object> pair(Path aColumn, Object aValue) {
    if (aValue instanceof PvrEntity)
      aValue = ((PvrEntity) aValue).getKey();
    if (aValue != null) {
      boolean knownType = false;
      knownType |= (aValue instanceof String);
      knownType |= (aValue instanceof Integer);
      if (!knownType)
        throw new IllegalArgumentException("wrong type: " + aValue.getClass());
    }
    return new AbstractMap.SimpleEntry<>(aColumn, aValue);
  }
  
  /**
   * Does nothing unless validation debug is on and debug columns exist; it writes the table's last
   * path step, then one indented line per record.
   */
  protected final void printContent(StringBuilder sb) {
    if (VM.log.validationIsDebug()) {
      List<PvrSchemaColumn> columns = getDebugColumns();
      if (columns.isEmpty())
        return;
      sb.append("    " + getTable().getTablePath().getLastStep().format());
      sb.append("\n");
      // try-with-resources closes the scan result even if formatting a record fails.
      try (AutoIterator<EntityT> iterator = iterator()) {
        while (iterator.hasNext()) {
          final EntityT record = iterator.next();
          sb.append("            ");
          for (PvrSchemaColumn column : columns) {
            sb.append("   " + debugColumn(column, record.get(column)));
          }
          sb.append("\n");
        }
      }
    }
  }
  
  /**
   * The header line is logged even when printContent adds nothing.
   */
  protected final void debugTable(String header) {
    if (VM.log.validationIsDebug()) {
      StringBuilder sb = new StringBuilder();
      sb.append("--- "+header+" ---");
      printContent(sb);
      VM.log.validationDebug(sb.toString());
    }
  }
}
