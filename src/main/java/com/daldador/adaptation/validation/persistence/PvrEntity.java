/*
 * Wraps one row of a validation table, backed either by a stored record (Adaptation) or by a query
 * Tuple, and reads column values from whichever backing is set. Subclasses are built in two steps:
 * first a generic entity from a record or a tuple, then the copy constructor. The copy constructor
 * attaches the table schema and, for tuples with a known key position, checks that the position
 * holds the schema's primary-key field. Key lookup uses the record's formatted primary key,
 * otherwise the tuple field at pkFieldIndex, otherwise the tuple field named by the schema.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.CfContentType;
import com.daldador.adaptation.CfKey;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.validation.persistence.PvrSchema.PvrSchemaColumn;
import com.daldador.adaptation.validation.persistence.PvrSchema.PvrSchemaTable;
import com.daldador.adaptation.validation.persistence.PvrSchema.PvrSchemaTypedColumn;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.calcite.TupleBridge;
import com.valbenia.query.Tuple;

import java.util.List;
import java.util.Objects;
import java.util.function.Function;

/**
 * Base class for all table entities.
 */
class PvrEntity {

  /**
   * Marks an entity whose key position in the tuple is unknown; key lookup then goes by field
   * name.
   */
  public static final int UNKNOWN_PK_FIELD_INDEX = -1;
  /**
   * Key position when the primary key is the first tuple field.
   */
  public static final int STD_PK_FIELD_INDEX = 0;

  /**
   * Creates a typed entity from a generic entity.
   */
  interface EntityFactory<EntityT> extends Function<PvrEntity, EntityT> {
  }

  private final Tuple tuple;
  private final Adaptation record;
  private final PvrSchemaTable schema;
  /**
   * Only the tuple constructor and the copy constructor set this; record-backed entities keep
   * UNKNOWN_PK_FIELD_INDEX.
   */
  private int pkFieldIndex = UNKNOWN_PK_FIELD_INDEX;


  protected PvrEntity(Adaptation aRecord) {
    this.record = aRecord;
    this.tuple = null;
    this.schema = null;
  }

  protected PvrEntity(Tuple aTuple, int pkFieldIndex) {
    this.record = null;
    this.tuple = aTuple;
    this.schema = null;
    this.pkFieldIndex = pkFieldIndex;
  }

  /**
   * Copies record, tuple and key index from a generic template and binds the schema. Example: with
   * index 0 and tuple fields [a, b], the schema's PK field name must be "a", otherwise an
   * IllegalStateException lists [a, b].
   */
  protected PvrEntity(PvrEntity template, PvrSchemaTable schema) {
    this.record = template.record;
    this.tuple = template.tuple;
    this.schema = schema;
    this.pkFieldIndex = template.pkFieldIndex;
    if (this.pkFieldIndex >= 0) {
      // A non-negative index only makes sense with a tuple; record-backed templates keep the
      // unknown index and skip this check.
      Objects.requireNonNull(this.tuple);
      List<String> fieldNames = TupleBridge.getFieldNames(this.tuple);
      if (!Objects.equals(schema.getPKFieldName(), fieldNames.get(this.pkFieldIndex))) {
        throw new IllegalStateException("Wrong pk field index " + this.pkFieldIndex + " for tuple fields " + fieldNames);
      }
    }
  }

  protected final Tuple getTuple() {
    return this.tuple;
  }

  protected final Adaptation getRecord() {
    return this.record;
  }

  public final PvrSchemaTable getTableSchema() {
    if (this.schema == null) {
      // Only the copy constructor sets a schema, so a generic entity built from a record or tuple
      // alone fails here.
      throw new IllegalStateException();
    }
    return this.schema;
  }

  /**
   * Returns the primary key of this entity: either the formatted occurrence primary key of the record,
   * or the value of the primary key field as stored in the tuple.
   */
  public final Object getKey() {
    Adaptation record = this.getRecord();
    if (record != null) {
      return record.getOccurrencePrimaryKey().format();
    }
    return getKeyFromTuple();
  }

  private Object getKeyFromTuple() {
    if (this.pkFieldIndex >= 0) {
      // Fast path by position; otherwise the key is looked up by the schema's PK field name, which
      // requires a schema.
      return this.getTuple().get(this.pkFieldIndex);
    }
    String keyCol = this.getTableSchema().getPKFieldName();
    return this.getTuple().get(keyCol);
  }

  /**
   * Reads from the tuple by alias, using the column's class for typed columns and String for the
   * others, or from the record by path. The cast to T is unchecked, so a wrong T fails at the
   * caller.
   */
  public final <T> T get(PvrSchemaColumn aColumn) {
    if (this.tuple != null) {
      Object v;
      if (aColumn instanceof PvrSchemaTypedColumn) {
        v = this.tuple.get(aColumn.getAlias(), ((PvrSchemaTypedColumn) aColumn).klass);
      } 
      else {
        // scalar column.
        v = this.tuple.get(aColumn.getAlias(), String.class);
      }
      return (T) v;
    } 
    else {
      return (T) this.record.get(aColumn.getPathInAdaptation());
    }
  }

  public final int getAsInt(PvrSchemaColumn anAttribute) {
    if (this.tuple != null) {
      Integer v = this.tuple.get(anAttribute.getAlias(), Integer.class);
      // A null tuple value maps to 0.
      return v == null ? 0 : v.intValue();
    } 
    else {
      return this.record.get_int(anAttribute.getPathInAdaptation());
    }
  }

  /**
   * Returns the record's own name. For tuple-backed entities, it builds a slot occurrence key from
   * the table's container reference, the table id and the primary key parsed from the tuple.
   */
  AdaptationName getAdaptationName(PvrTable<?> pvrTable, TblTableInTransaction tbl) {
    Adaptation record = this.getRecord();
    if (record != null) {
      return record.getAdaptationName();
    }

    if (tbl == null) {
      tbl = AdaptationTableBridge.getTableImpl(pvrTable.getTable());
    } 
    else if (tbl.getAdaptationTable().equals(pvrTable.getTable()) == false) {
      throw new IllegalStateException("Arguments are incompatible: " + pvrTable.getTable() + " and " + tbl);
    }

    // The tuple key must be a String in the form that PrimaryKey.parseString reads.
    String pkStr = (String) this.getKeyFromTuple();
    PrimaryKey pk = PrimaryKey.parseString(pkStr);
    return CfKey.createForSlotOccurrence(tbl.getContainer().getReference(), tbl.getTableId(), pk, CfContentType.VALUES);
  }

}
