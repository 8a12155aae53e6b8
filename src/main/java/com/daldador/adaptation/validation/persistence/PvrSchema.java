package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.JoinRelType;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.tools.RelBuilder;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.cce.calcite.CteSystemColumn;
import com.valbenia.schema.Path;
import com.valbenia.schema.Step;

import java.util.ArrayList;
import java.util.List;

/**
 * "Hard coded" description of the schemas used in the Persistence API.
 */
public final class PvrSchema {

  /** "Hard coded" description of one table in the validation persistence API. */
  public static final class PvrSchemaTable {
    private final String name;
    private final Path path;
    private final String prefix;
    private final String pkFieldName;
    private final String sysColPrefix;

    /**
     * Derives every name from the last path step. For a last step "items", prefix is "items.", the
     * PK field is "items." plus the PK column name, and the system-column prefix is "items.$".
     */
    PvrSchemaTable(Path aTablePath) {

      // A null path is rejected here, before any name is derived from it.
      if (aTablePath == null) {
        throw new IllegalArgumentException("A path must be specified.");
      }

      this.name = aTablePath.getLastStep().format();
      this.path = aTablePath;
      this.prefix = this.name + ".";

      this.pkFieldName = this.prefix + CteSystemColumn.PK.getColumnName();
      // System columns are the ones whose names start with '$'. projectAndRename drops them, so
      // this prefix only matches names built elsewhere.
      this.sysColPrefix = this.prefix + '$';
    }

    /** Creates a {@link TableScan table scan} on the table in the given current data set. */
    public final RelBuilder addTableScan(CteRelBuilder aBuilder, DstDatasetWithContentType aDset) {
      // The table is resolved in the given dataset, so the scan reads that dataset's content, not
      // a table looked up by name.
      AdaptationTable table = aDset.getTableInDataset(this.path);
      aBuilder.scan(table);
      return this.projectAndRename(aBuilder);
    }

    /** Creates a {@link TableScan table scan} on the table in the database. */
    final RelBuilder addTableScan(CteRelBuilder aBuilder) {
      // Scans by logical name. The table must be registered under exactly getName() in the
      // builder's schema.
      aBuilder.scan(this.name);
      return this.projectAndRename(aBuilder);
    }

    /** Renames all fields {@css fieldName -> tableName.fieldName}. */
    private final RelBuilder projectAndRename(CteRelBuilder aBuilder) {

      CteRelBuilder b = aBuilder;

      // Reads the field list of the scan just pushed. It must be called right after a scan, while
      // that scan is on top of the stack.
      RelDataType rowType = b.peek().getRowType();
      List<String> oldNames = rowType.getFieldNames();
      List<RexNode> fields = new ArrayList<>(oldNames.size());
      List<String> newNames = new ArrayList<>(oldNames.size());

      // The PK system column is always placed first, so it survives the '$' filter below under
      // pkFieldName.
      fields.add(b.field(CteSystemColumn.PK));
      newNames.add(this.pkFieldName);

      for (int i = 0; i < oldNames.size(); i++) {
        String oldName = oldNames.get(i);
        // Every other '$' column is dropped. For fields (id, severity) of table "items" the output
        // is (items.<PK>, items.id, items.severity).
        if (!oldName.startsWith("$")) {
          fields.add(b.field(oldName));
          newNames.add(this.prefix + oldName);
        }
      }

      b.projectNamed(fields, newNames, false);
      // Builds and pushes the node again so the alias below applies to the projected node, not to
      // the scan.
      RelNode node = b.build();

      // addJoinField looks fields up under this same alias. Both join inputs carry it, so only the
      // table-prefixed names tell them apart.
      return b.push(node).as("");
    }

    /**
     * Removes the renaming done in {@link #addTableScan(CteRelBuilder)}.
     */
    public final RelBuilder undoRename(CteRelBuilder b) {
      // Only names starting with this table's prefix are shortened ("items.severity" becomes
      // "severity"). Fields of joined tables keep their own prefix.
      RelDataType rowType = b.peek().getRowType();
      List<String> fields = rowType.getFieldNames();
      List<String> newColumnNames = new ArrayList<>();
      for (int i = 0; i < fields.size(); i++) {
        String newName = fields.get(i);
        if (newName.startsWith(this.prefix)) {
          newName = newName.substring(this.prefix.length());
        }
        newColumnNames.add(newName);
      }
      return b.renameAll(newColumnNames);
    }

    /**
     * Returns the (logical) name of this table. A table name corresponds a last table step in an
     * adaptation or a table node in its schema.
     */
    public final String getName() {
      return this.name;
    }

    /** Returns the path of this table in the schema. */
    public final Path getPath() {
      return this.path;
    }

    public final RexNode systemColumn(CteSystemColumn col, CteRelBuilder b) {
      // Builds the same name as prefix + column name, so it only resolves after projectAndRename.
      return b.field(this.name + '.' + col.getColumnName());
    }

    public String getFieldNamePrefix() {
      return this.prefix;
    }

    public String getPKFieldName() {
      return this.pkFieldName;
    }

    public String getSysColPrefix() {
      return this.sysColPrefix;
    }
  }

  /** "Hard coded" description of a column in a table object. */
  public static class PvrSchemaColumn {

    private final PvrSchemaTable table;
    private final Path path;
    private final String alias;
    private final String name;
    private final Step step;

    /**
     * Builds a one-step relative path "./<field name>" from a plain name.
     */
    PvrSchemaColumn(PvrSchemaTable aTable, String aFieldName) {

      if (aFieldName == null) {
        throw new IllegalArgumentException("A path must be specified.");
      }

      this.table = aTable;
      this.step = AspectKey.forName(aFieldName);
      this.path = Path.SELF.add(this.step);
      this.name = aFieldName;
      // The alias equals the name given by projectAndRename, which is how addField finds the
      // column.
      this.alias = this.table.name + '.' + this.name;
    }

    PvrSchemaColumn(PvrSchemaTable aTable, Path aFieldPath) {

      if (aFieldPath == null) {
        throw new IllegalArgumentException("A path must be specified.");
      }

      this.table = aTable;
      this.path = aFieldPath;
      this.step = aFieldPath.getLastStep();
      this.name = aFieldPath.getLastStep().format();
      this.alias = this.table.name + '.' + this.name;
    }

    @Override
    public final String toString() {
      // The name is taken from the path's last step, not from the name field.
      return new OToString(this)
          .appendKeyValue("name", this.path.getLastStep().format())
          .appendKeyValue("alias", this.alias)
          .finish();
    }

    /**
     * Requires the owning table to be projected with projectAndRename on the builder's top node.
     * On failure it rethrows with the table and alias added and keeps the cause.
     */
    final RexNode addField(CteRelBuilder aBuilder) {
      try {
        return aBuilder.field(this.alias);
      } catch (IllegalArgumentException e) {
        throw new IllegalArgumentException(this.table.name + " / " + this.alias + "  " + e.getMessage(), e);
      }
    }

    RexNode addJoinField(CteRelBuilder aBuilder) {
      try {
        // Looks the field up among the two inputs of a pending join, both aliased as in
        // projectAndRename.
        return aBuilder.field(2, "", this.alias);
      } catch (IllegalArgumentException e) {
        throw new IllegalArgumentException(this.table.name + " / " + this.alias + "  " + e.getMessage(), e);
      }
    }

    public final Step getStep() {
      return this.step;
    }

    public final String getAlias() {
      return this.alias;
    }

    public final String getName() {
      return this.name;
    }

    /**
     * Returns the relative path of this column, in an adaptation of the module defining it. A
     * column name corresponds a last table step in an adaptation or a table node in its schema.
     */
    public final Path getPathInAdaptation() {
      return this.path;
    }

    /**
     * Returns the relative path of this column, in the schema of the module defining it. A column
     * name corresponds a last table step in an adaptation or a table node in its schema.
     */
    public final Path getPathInSchema() {
      // The table's schema path with the relative column path appended.
      return this.table.getPath().add(this.path);
    }
  }

  static class PvrSchemaTypedColumn<ColT> extends PvrSchemaColumn {
    final Class<? extends ColT> klass;

    private PvrSchemaTypedColumn(PvrSchemaTable aTable, Path aFieldPath, Class<? extends ColT> aKlass) {
      super(aTable, aFieldPath);
      this.klass = aKlass;
    }
  }

  public static final class PvrSchemaColumnStr extends PvrSchemaTypedColumn<String> {
    private PvrSchemaColumnStr(PvrSchemaTable aTable, Path aFieldPath) {
      super(aTable, aFieldPath, String.class);
    }
  }

  /**
   * The column value is a composite (Object[]). Its sub-fields carry the referenced key's column
   * names.
   */
  public static final class PvrSchemaColumnFk extends PvrSchemaTypedColumn<Object[]> {
    /**
     * The primary key of the referenced table. It is optional, but not having it will throw {@link
     * IllegalStateException} if you try to join with it.
     *
     * <p>Plus, the names in the primary key have to match the partial refs names.
     */
    private final PvrSchemaColumn[] pk;

    /**
     * @param aTable the table containing the column
     * @param aFieldPath the column itself
     * @param aPK the primary key on the referenced table
     */
    public PvrSchemaColumnFk(PvrSchemaTable aTable, Path aFieldPath, PvrSchemaColumn[] aPK) {
      super(aTable, aFieldPath, Object[].class);
      this.pk = aPK;
    }

    final RexNode addSubField(CteRelBuilder aBuilder, PvrSchemaColumn aSubColumn) {
      // The sub-field is read by the sub-column's plain name, so it must match a key name inside
      // the foreign key.
      return aBuilder.field(this.addField(aBuilder), aSubColumn.name);
    }

    @Override
    final RexNode addJoinField(CteRelBuilder aBuilder) {
      // Without a primary key the field inside the foreign key cannot be addressed.
      if (this.pk == null) {
        throw new IllegalStateException();
      }

      RexNode field = super.addJoinField(aBuilder);
      // Accesses the first primary key field inside the foreign key, e.g. "item.message_fk.id"
      return aBuilder.field(field, this.pk[0].name);
    }

    final RexNode addJoinCondition(CteRelBuilder aBuilder) {
      // Equates the referenced table's first key column with the matching field inside this
      // foreign key. Both tables must be the two inputs on the builder.
      return aBuilder.equals(this.pk[0].addJoinField(aBuilder), this.addJoinField(aBuilder));
    }

    final RelBuilder addJoin(CteRelBuilder aBuilder, JoinRelType aJoinType) {
      // Joins the two nodes on top of the builder's stack.
      return aBuilder.join(aJoinType, this.addJoinCondition(aBuilder));
    }
  }

  /**
   * Creates a foreign key column referencing the validation items table.
   */
  private static PvrSchemaColumnFk itemFK(PvrSchemaTable aTable, Path aFKPath) {
    // Reading ValidationItems._PRIMARY_KEY initializes ValidationItems first, so the key array is
    // filled when the calling table's fields are set.
    return new PvrSchemaColumnFk(aTable, aFKPath, ValidationItems._PRIMARY_KEY);
  }

  /** A table of all validation items. */
  public static final class ValidationItems {

    /**
     * @see Paths._ValidationItems
     */
    public static final PvrSchemaTable _TABLE =
        new PvrSchemaTable(Paths._ValidationItems.getPathInSchema());
    public static final PvrSchemaColumn ID =
        new PvrSchemaColumn(_TABLE, Paths._ValidationItems._Id);
    public static final PvrSchemaColumnStr SEVERITY =
        new PvrSchemaColumnStr(_TABLE, Paths._ValidationItems._Severity);
    static final PvrSchemaColumnStr CONSTRAINT =
        new PvrSchemaColumnStr(_TABLE, Paths._ValidationItems._Constraint);
    static final PvrSchemaColumnFk MESSAGE_FK =
        new PvrSchemaColumnFk(_TABLE, Paths._ValidationItems._Message_fk, Messages._PRIMARY_KEY);

    static final PvrSchemaColumn ITEM_TYPE =
        new PvrSchemaColumn(_TABLE, Paths._ValidationItems._ItemType);

    /**
     * A fresh array is used because _PRIMARY_KEY is declared below and is still null while this
     * initializer runs.
     */
    public static final PvrSchemaColumnFk VALIDATION_MSG_DEFINITION_FK =
        new PvrSchemaColumnFk(
            _TABLE,
            Paths._ValidationItems._ValMsgDefinition_fk,
            new PvrSchemaColumn[] {ID});

    /**
     * Must stay after ID. Declared earlier, it would hold null instead of the column.
     */
    static final PvrSchemaColumn[] _PRIMARY_KEY = new PvrSchemaColumn[] {PvrSchema.ValidationItems.ID};
  }

  /** Table of string properties of the item messages. */
  public static final class LocalizedMessages {
    /**
     * @see Paths._LocalizedMessages
     */
    public static final PvrSchemaTable _TABLE =
        new PvrSchemaTable(Paths._LocalizedMessages.getPathInSchema());
    public static final PvrSchemaColumnFk ITEM_FK =
        PvrSchema.itemFK(_TABLE, Paths._LocalizedMessages._Item_fk);
    public static final PvrSchemaColumn LOCALE =
        new PvrSchemaColumn(_TABLE, Paths._LocalizedMessages._Locale);
    public static final PvrSchemaColumn MESSAGE =
        new PvrSchemaColumn(_TABLE, Paths._LocalizedMessages._Message);

    /**
     * Composite key: one row per item and locale.
     */
    static final PvrSchemaColumn[] _PRIMARY_KEY =
        new PvrSchemaColumn[] {LocalizedMessages.ITEM_FK, LocalizedMessages.LOCALE};
  }

  /** Table of string properties of the item messages. */
  static final class Messages {
    /**
     * @see Paths._Messages
     */
    static final PvrSchemaTable _TABLE =
        new PvrSchemaTable(Paths._Messages.getPathInSchema());
    public static final PvrSchemaColumn ID = new PvrSchemaColumn(_TABLE, Path.parse("./id"));

    static final PvrSchemaColumn MESSAGE_KEY =
        new PvrSchemaColumn(_TABLE, Paths._Messages._Message_id);

    static final PvrSchemaColumn[] _PRIMARY_KEY = new PvrSchemaColumn[] {Messages.ID};

    static final PvrSchemaColumnStr DEFAULT_STRING =
        new PvrSchemaColumnStr(_TABLE, Path.parse("./default_string"));
  }

  /** Table keeping track of the DM nodes included in the validations. */
  static final class NodeItems {
    /**
     * @see Paths._NodeItems
     */
    static final PvrSchemaTable _TABLE =
        new PvrSchemaTable(Paths._NodeItems.getPathInSchema());
    static final PvrSchemaColumnFk ITEM_FK =
        PvrSchema.itemFK(_TABLE, Paths._NodeItems._Item_fk);
    static final PvrSchemaColumnStr RECORD_FK =
        new PvrSchemaColumnStr(_TABLE, Paths._NodeItems._Record_fk);
    static final PvrSchemaColumn NODE = new PvrSchemaColumn(_TABLE, Paths._NodeItems._Node);
    static final PvrSchemaColumn PATH_IN_SCHEMA = new PvrSchemaColumn(_TABLE,
        Paths._NodeItems._PathInSchema);

    static final PvrSchemaColumn[] _PRIMARY_KEY = new PvrSchemaColumn[] {NodeItems.ITEM_FK};
  }

  /** Table keeping track of the primary key filter entries of the validation items. */
  static final class PrimaryKeyFilterEntries {
    /**
     * @see Paths._PrimaryKeyFilterEntries
     */
    static final PvrSchemaTable _TABLE = new PvrSchemaTable(
        Paths._PrimaryKeyFilterEntries.getPathInSchema());
    static final PvrSchemaColumnFk ITEM_FK =
        PvrSchema.itemFK(_TABLE, Paths._PrimaryKeyFilterEntries._Item_fk);
    static final PvrSchemaColumnStr RECORD_FK = new PvrSchemaColumnStr(_TABLE,
        Paths._PrimaryKeyFilterEntries._Record_fk);

    static final PvrSchemaColumn[] _PRIMARY_KEY =
        new PvrSchemaColumn[] {PrimaryKeyFilterEntries.ITEM_FK, RECORD_FK};

  }

  /** Table keeping track of the DM tables included in the validations. */
  static final class TableItems {
    /**
     * @see Paths._TableItems
     */
    static final PvrSchemaTable _TABLE =
        new PvrSchemaTable(Paths._TableItems.getPathInSchema());
    static final PvrSchemaColumnFk ITEM_FK =
        PvrSchema.itemFK(_TABLE, Paths._TableItems._Item_fk);
    static final PvrSchemaColumn PREDICATE_TYPE =
        new PvrSchemaColumn(_TABLE, Paths._TableItems._Predicate_type);
    static final PvrSchemaColumn PREDICATE =
        new PvrSchemaColumn(_TABLE, Paths._TableItems._Predicate);

    static final PvrSchemaColumn[] _PRIMARY_KEY = new PvrSchemaColumn[] {TableItems.ITEM_FK};

  }

  /** Table keeping track of the DM occurrence aspects. */
  static final class ThresholdItems {
    /**
     * @see Paths._ThresholdItems
     */
    static final PvrSchemaTable _TABLE =
        new PvrSchemaTable(Paths._ThresholdItems.getPathInSchema());

    static final PvrSchemaColumnFk ITEM_FK =
        PvrSchema.itemFK(_TABLE, Paths._ThresholdItems._Item_fk);
    static final PvrSchemaColumn NODE =
        new PvrSchemaColumn(_TABLE, Paths._ThresholdItems._Node);

    static final PvrSchemaColumn[] _PRIMARY_KEY = new PvrSchemaColumn[] {ThresholdItems.ITEM_FK};

  }

  /** This class is not instantiable. */
  private PvrSchema() {
    // Only holds nested constant classes.
    super();
  }

}
