/*
 * Imports the rows of a CSV source into one table of the target dataset. A static factory picks
 * either an inheritance-aware reader or a plain one, and that choice fixes the field layout the
 * file must follow. readFromFile or readFromStream then runs a fixed sequence: match the optional
 * header, build one value writer per selected column, then loop over rows. Each row is parsed into
 * a single reused value context and, depending on the import mode and the row state, a record is
 * created, updated, occulted or deleted through the procedure context, and each change is
 * registered in the import result. Subclasses supply the expected field count, header matching and
 * per-row parsing.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.uifacade.CfContentHolder;
import com.daldador.adaptation.uifacade.CfContentHolderForUpdate;
import com.daldador.adaptation.ximport.ImportResultImpl;
import com.daldador.adaptation.ximport.ReplaceRecords;
import com.daldador.base.misc.CSVReader;
import com.daldador.base.misc.CSVUtils;
import com.daldador.base.misc.FileUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.persistence.LoadingException;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.text.ConversionException;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.validation.constraint.RtcFacetOnTableReferenceUtils;
import com.valbenia.cce.view.TviColumnSelection;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.DefinitionMode;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.ExportImportCSVSpec;
import com.valbenia.service.ImportResult;
import com.valbenia.service.ImportSpec;
import com.valbenia.service.ImportSpecBridge;
import com.valbenia.service.ImportSpecMode;
import com.valbenia.service.OperationException;
import com.valbenia.service.SessionPermissions;
import com.valbenia.service.ValueContextForUpdate;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

abstract class CfxCSVDeserializer {

  /**
   * The inheritance variant expects a leading definition-mode field plus a marker before every
   * value, so this choice decides how many fields each row must have.
   */
  static CfxCSVDeserializer newDeserialiser(
      final ImportSpec importSpec, final ImportResult importResult, ProcedureContextImpl context) {
    if (isInheritance(importSpec))
      return new CfxCSVDeserializer_Inheritance(importSpec, importResult, context);
    return new CfxCSVDeserializer_NoInheritance(importSpec, importResult, context);
  }

  /**
   * An explicit CSV spec that disables inheritance wins, and a null CSV spec skips that check.
   * Otherwise inheritance applies when the table lives outside the root dataset or when any direct
   * child field of the table declares inheritance properties.
   */
  private static boolean isInheritance(ImportSpec importSpec) {
    if (importSpec.getCSVSpec() != null && !importSpec.getCSVSpec().isInheritanceEnabled())
      return false;
    CfContent targetAdaptation = AdaptationBridge.toCfContent(importSpec.getTargetAdaptation());
    SchemaNode tableNode = ImportSpecBridge.getSelectionNode(importSpec);
    // a table outside the root dataset always uses inheritance
    TblTable table = targetAdaptation.getTable(tableNode.getPathInSchema());
    if (!table.getContainerAdaptation().isRootAdaptation()) return true;
    if (isAnyInheritancePropertyDefinedForFields(table)) return true;
    return false;
  }

  /**
   * Only the immediate children of the table occurrence root node are examined, so a property on a
   * deeper nested field is not detected here.
   */
  private static boolean isAnyInheritancePropertyDefinedForFields(TblTable aImportTable) {
    SchemaNode nodeChildren[] = aImportTable.getTableOccurrenceRootNode().getNodeChildren();

    for (int i = 0; i < nodeChildren.length; ++i) {
      // there is an inheritance property defined
      if (nodeChildren[i].getInheritanceProperties() != null) return true;
    }
    return false;
  }

  private final ImportSpec importSpec;
  private final ImportResult importResult;
  private final TviColumnSelection selection;
  private final ProcedureContextImpl context;
  /**
   * Table adapted from the transaction view of the target dataset; record lookups, creation and
   * the create-permission check all target it.
   */
  private final TblTable importTable;
  // write utility classes for each column (for Enum, TableRef...)
  private CfxCsvNodeValueWriter nodeWriters[];
  private final SessionImpl session;

  /**
   * Fails with IllegalStateException before any table lookup when the selection node is not a
   * table occurrence. The column selection built last determines the column count that subclasses
   * use for the expected field count.
   */
  protected CfxCSVDeserializer(
      ImportSpec importSpec, ImportResult importResult, ProcedureContextImpl context) {
    this.session = context.getSessionImpl();
    this.context = context;
    this.importSpec = importSpec;
    this.importResult = importResult;
    SchemaNode tableNode = ImportSpecBridge.getSelectionNode(this.getImportSpec());
    if (!tableNode.isTableOccurrenceNode())
      // SchemaNode is not a table occurrence node
      throw new java.lang.IllegalStateException(
          "Selection node for import is not a table occurrence node: "
              + tableNode.getPathInSchema()
              + ".");
    CfContent instance = AdaptationBridge.toCfContent(this.importSpec.getTargetAdaptation());
    DstDataset dst = instance.getDataset();
    TblTableInTransaction table = dst.getTable(tableNode.getPathInSchema());
    this.importTable = table.getAdaptationTable();
    this.selection = new TviColumnSelection((TNode) tableNode, this.importSpec);
  }

  protected final ImportSpec getImportSpec() {
    return this.importSpec;
  }

  protected abstract int getExpectedFieldsNumber();

  /**
   * Loops until readRecord returns FAIL, which means no more fields; i is the 0-based data row
   * used in messages. In insert mode every row creates a record. In other modes the key fields
   * already written into vc locate an existing record, and the record's inheritance state combined
   * with the row state decides whether to skip, occult, delete, update or create.
   */
  protected final void readRecords(CSVReader reader) throws OperationException {
    // Create permission is evaluated once, before any row, and applies to every row of this
    // import.
    boolean createPermission = getCreatePermission();
    ImportSpecMode importMode = this.importSpec.getImportMode();
    // When replace mode, prepare a structure to hold the records existing
    // before the replace
    ReplaceRecords replaceRecords = null;
    // Snapshot of the records present before the import. Each record matched by a row is removed
    // from it, so only unmatched records remain to be deleted after the loop.
    if (importMode.isReplace()) replaceRecords = new ReplaceRecords(importTable);
    // A single content holder serves all rows; resetModifications at the top of each iteration
    // clears the values set by the previous row.
    CfContentHolder vc =
        (CfContentHolder) this.context.getContext(false, null, importTable);
    for (int i = 0; ; i++) {
      try {
        vc.resetModifications();
        ReadState readState = readRecord(i, vc, reader);
        if (readState == ReadState.FAIL) break;
        if (importMode.isInsert()) {
          this.createRecordIfAllowed(i, vc, createPermission);
        } else { // Update, Create_OR_UPDATE or Replace
          // The lookup relies on the key values that readRecord has just set in vc, so key columns
          // must be parsed before this point.
          Adaptation record =
              AdaptationTableBridge.getTableImpl(this.importTable)
                  .lookupRecordByIccContentKey(vc, isInheritanceActivated());
          if (record != null) {
            // For an existing record, vc is replaced by an update holder that copies its values;
            // later rows then read into this holder after it is reset.
            CfContentHolderForUpdate update =
                ValueContextHelper.getContentHolderForUpdateByCopyingValuesToSet(
                    (CfContent) record, vc, this.context.getSession());
            // the value context will be reused
            vc = update;
          }
          if (importMode.isReplace() && (record != null) && (replaceRecords != null))
            // The record exists, mark it as handled
            replaceRecords.removeRecord(record);
          if (record != null) {
            // The row already matches the record's state, so nothing changes.
            if ((record.isOccurrenceInheriting() && readState == ReadState.INHERITED)
                || (record.isOccurrenceOcculting() && readState == ReadState.OCCULTED)) {
              continue;
            } else if ((!record.isOccurrenceOcculting()) && (readState == ReadState.OCCULTED)) {
              occultRecordIfAllowed(record);
              continue;
            } else if ((!record.isOccurrenceInheriting()) && (readState == ReadState.INHERITED)) {
              occultRecordIfAllowed(record);
              deleteRecordIfAllowed(record, false);
              continue;
            }
          } else {
            // With no existing record, inherit and occult rows have nothing to act on and are
            // skipped rather than created.
            if (readState == ReadState.INHERITED || readState == ReadState.OCCULTED) continue;
          }
          // else UPDATE or CREATE_OR_UPDATE mode
          if (importMode.isUpdate()) {
            if (record == null)
              throw OperationException.createError(
                  CoreMessages.get_Service_ImportTable_Csv_Error_RecordDoesNotExist(
                      this.rowDisplayed(i)));
            updateRecordIfAllowed(i, vc, record);
          } else if (record == null) {
            createRecordIfAllowed(i, vc, createPermission);
          } else {
            updateRecordIfAllowed(i, vc, record);
          }
        }
      } catch (ConstraintViolationException cve) {
        // Returns a more detailed error.
        if (cve.getNode() != null) {
          throw OperationException.createError(
              CoreMessages.get_Service_ImportTable_Csv_ConstraintViolationError_AtRow_AtNode(
                  this.rowDisplayed(i), cve.getNode().getPathInSchema().format(),
                  cve.getUserMessage()));
        }
        throw OperationException.createError(
            CoreMessages.get_Service_ImportTable_Csv_ConstraintViolationError_AtRow(
                this.rowDisplayed(i), cve.getUserMessage()));
      }
    }
    // Second step for replace: delete all records that were not handled
    if ((importMode.isReplace()) && (replaceRecords != null)) {
      Iterator<Object> it = replaceRecords.getIccRecordKeysIterator();
      while (it.hasNext()) {
        Adaptation record = replaceRecords.getRecordByIccRecordKey(it.next());
        // Records handled previously were removed, so they should not appear
        if (record == null) continue;
        deleteRecordIfAllowed(record, false);
      }
    }
  }

  /**
   * Checks write access on the record itself, deletes it by adaptation name through the procedure
   * context, then registers the deletion. Both callers pass false, so children are not deleted.
   */
  private void deleteRecordIfAllowed(final Adaptation occurrence, boolean isDeletingChildren)
      throws OperationException {
    if (!this.isWriteAllowed(occurrence))
      // Delete is not allowed on this occurrence
      throw OperationException.createError(
          CoreMessages.get_Service_ImportTable_Csv_Error_DeleteRecordNotAllowed(
              occurrence.getLabelOrName(this.getLocale())));
    this.context.doDelete(occurrence.getAdaptationName(), isDeletingChildren);
    ((ImportResultImpl) this.importResult).registerDeletedRecord(occurrence);
  }

  /**
   * The modification time is read before doModifyContent so the result can register both the
   * previous time and the updated record.
   */
  private void updateRecordIfAllowed(
      int row, ValueContextForUpdate vc, final Adaptation occurrence) throws OperationException {
    if (!this.isWriteAllowed(occurrence))
      // Update is not allowed on this occurrence
      throw OperationException.createError(
          CoreMessages.get_Service_ImportTable_Csv_Error_UpdateRecordNotAllowed(
              "" + occurrence.getLabelOrName(this.getLocale()), this.rowDisplayed(row)));
    Date beforeUpdate = occurrence.getTimeOfLastModification();
    final Adaptation record = this.context.doModifyContent(occurrence, vc);
    ((ImportResultImpl) this.importResult).registerUpdatedRecord(beforeUpdate, record);
  }

  /**
   * A refused occult is reported with the delete-not-allowed message. As with updates, the
   * previous modification time is passed to the result.
   */
  private void occultRecordIfAllowed(final Adaptation occurrence) throws OperationException {
    if (!this.isWriteAllowed(occurrence))
      // Delete is not allowed on this occurrence
      throw OperationException.createError(
          CoreMessages.get_Service_ImportTable_Csv_Error_DeleteRecordNotAllowed(
              occurrence.getLabelOrName(this.getLocale())));

    Date beforeUpdate = occurrence.getTimeOfLastModification();
    final Adaptation record = this.context.doOccult(occurrence);
    ((ImportResultImpl) this.importResult).registerUpdatedRecord(beforeUpdate, record);
  }

  /**
   * Privileged contexts skip the check. Otherwise the access to each occurrence is checked.
   */
  private boolean isWriteAllowed(final Adaptation occurrence) {
    if (this.context.isAllPrivileges()) return true;
    SessionPermissions permissions = this.getPermissions();
    AccessPermission adaptationAccess = permissions.getAdaptationAccessPermission(occurrence);
    // A record is writable only when the session's access to it is neither hidden nor read-only.
    return !adaptationAccess.isHidden() && !adaptationAccess.isReadOnly();
  }

  /**
   * Fails with the displayed row when creation is refused. Otherwise it builds a creation holder
   * from the row's values, the context's trigger state and its privilege flag, and creates the
   * occurrence in the import table.
   */
  private void createRecordIfAllowed(
      int row, ValueContextForUpdate vcTemp, boolean createPermission) throws OperationException {
    if (!createPermission) // creation is not allowed, throw exception
    throw OperationException.createError(
        CoreMessages.get_Service_ImportTable_Csv_Error_CreateRecordNotAllowed(this.rowDisplayed(row)));

    // Inserting a new line.
    ValueContextForUpdate vc =
        ValueContextHelper.getContentHolderForCreateWhenImporting(
            (ICfContent) vcTemp,
            importTable,
            context.getTriggersActivationState(),
            false,
            context.getSession(),
            context.isAllPrivileges());
    Adaptation record = this.context.doCreateOccurrence(vc, this.importTable, false, true);
    ((ImportResultImpl) this.importResult).registerCreatedRecord(record);
  }

  /**
   * Privileged contexts may always create; otherwise the session's permission to create root
   * occurrences in the import table decides.
   */
  private boolean getCreatePermission() {
    if (this.context.isAllPrivileges()) return true;
    SessionPermissions permissions = this.getPermissions();
    ActionPermission createRoot =
        permissions.getTableActionPermissionToCreateRootOccurrence(this.importTable);
    return !createRoot.isDisabled();
  }

  /**
   * A null or empty field list signals end of input and yields FAIL, which ends the row loop. A
   * row whose field count differs from getExpectedFieldsNumber aborts the import with both counts.
   * A read error is reported at the displayed row, with "-" as the position.
   */
  private ReadState readRecord(final int row, ValueContextForUpdate vc, CSVReader reader)
      throws OperationException {
    List<String> lineNumberfields;
    try {
      lineNumberfields = reader.readFields();
    } catch (IOException ex) {
      throw OperationException.createError(
          CoreMessages.get_Service_ImportTable_Csv_Error_AtPosition(
              this.rowDisplayed(row), "-", "Unable to read line: " + ex.toString()),
          ex);
    }
    if (lineNumberfields == null || lineNumberfields.size() == 0) {
      return ReadState.FAIL;
    }
    if (lineNumberfields.size() != this.getExpectedFieldsNumber()) {
      throw OperationException.createError(
          CoreMessages.get_Service_ImportTable_Csv_Error_InvalidFieldNumber(
              this.rowDisplayed(row),
              Integer.valueOf(this.getExpectedFieldsNumber()),
              Integer.valueOf(lineNumberfields.size())));
    }
    return readRecord_core(row, vc, lineNumberfields);
  }

  /**
   * Implementations write the row's fields into vc through the column writers and return the row
   * state that readRecords acts on.
   */
  abstract ReadState readRecord_core(int row, ValueContextForUpdate vc, List<String> aFields)
      throws OperationException;

  /**
   * Every path throws, so a caller never continues after it. Only a ConversionException on a
   * simple node gets a type- or format-specific message.
   */
  final void handleException(int row, int col, String fieldString, TNode node, Exception ex)
      throws OperationException {
    if (ex instanceof ConversionException) {
      if (!node.isComplex()) {
        SchemaFacetTableRef tableRef = node.getFacetOnTableReference();
        boolean isEnumeration = tableRef != null && tableRef.isEnumerationTableRef();
        // Enumeration table references report the accepted types instead of a format.
        if (isEnumeration) {
          String typesForDisplay =
              RtcFacetOnTableReferenceUtils.getTypesForDisplay(tableRef);
          throw OperationException.createError(
              CoreMessages.get_Service_ImportTable_Csv_ConversionError_AtPosition_Type(
                  this.rowDisplayed(row), this.colDisplayed(col), fieldString, typesForDisplay));
        }
        // The expected format comes from the XsFormats policy; when it is empty, the type name
        // without prefix is reported instead.
        String expectedFormat = node.getType().getFormatFromPolicy(XsFormats.SINGLETON.getPolicy())
            .toDisplayString();
        if (StringUtils.isEmpty(expectedFormat))
          throw OperationException.createError(
              CoreMessages.get_Service_ImportTable_Csv_ConversionError_AtPosition_Type(
                  this.rowDisplayed(row), this.colDisplayed(col), fieldString,
                  node.getXsTypeName().getNameWithoutPrefix()));
        else
          throw OperationException.createError(
              CoreMessages.get_Service_ImportTable_Csv_ConversionError_AtPosition_Format(
                  this.rowDisplayed(row), this.colDisplayed(col), fieldString, expectedFormat));
      }
      // Conversion errors on complex nodes fall back to the generic positioned message built from
      // the exception text.
      throw OperationException.createError(
          CoreMessages.get_Service_ImportTable_Csv_Error_AtPosition(
              this.rowDisplayed(row), this.colDisplayed(col), ex.getMessage()));
    }
    // Any other exception is reported as unexpected, quoting the raw field text and keeping the
    // exception as cause.
    throw OperationException.createError(
        CoreMessages.get_Service_ImportTable_Csv_Error_AtPosition(
            this.rowDisplayed(row), this.colDisplayed(col),
            "Unexpected error, when setting value [" + fieldString + "]."),
        ex);
  }

  /**
   * Converts the 0-based data row into the row a user sees in the file. With a header, row 0
   * becomes 2, because the header occupies row 1; without a header, row 0 becomes 1.
   */
  final Integer rowDisplayed(int row) {
    int rowDisplayed = 0;
    if (this.importSpec.getCSVSpec().getHeader().isNone()) rowDisplayed = row + 1;
    else rowDisplayed = row + 2;
    return rowDisplayed;
  }

  /**
   * 1-based column for messages; for example, col 0 is shown as 1.
   */
  private Integer colDisplayed(int col) {
    return col + 1;
  }

  /**
   * The INHERIT marker on a non-key field stores the inherit value and ignores the value field. On
   * a primary key field the marker is ignored and the value is still written, which keeps the key
   * available for the record lookup.
   */
  final void readRecordField(
      final String inheritFieldString,
      final String fieldString,
      CfxCsvNodeValueWriter nodeWriter,
      ValueContextForUpdate vc) {
    TNode node = nodeWriter.getNode();
    if (DefinitionMode.INHERIT.format().equals(inheritFieldString)) {
      if (!node.isPrimaryKey()) {
        vc.setValue(AdaptationValue.INHERIT_VALUE, node);
        return;
      }
    }
    this.readRecordField(fieldString, nodeWriter, vc);
  }

  final void readRecordField(
      String aStringFieldValue, CfxCsvNodeValueWriter aNodeWriter, ValueContextForUpdate aVc) {
    // The literal hidden marker returns without writing, so the field stays untouched in vc.
    if ("ebx-csv:hidden".equals(aStringFieldValue)) return;
    aNodeWriter.doWrite((CfContentHolder) aVc, aStringFieldValue);
  }

  /**
   * Consumes the first line of the reader, so it must run before any record is read. A missing or
   * empty header is an error, and row 0 is the position reported for read failures.
   */
  protected final void readHeader(CSVReader reader) throws OperationException {
    List<String> lineNumberfields;
    try {
      lineNumberfields = reader.readFields();
    } catch (IOException ex) {
      throw OperationException.createError(
          CoreMessages.get_Service_ImportTable_Csv_Error_AtPosition(
              Integer.valueOf(0), "-", "Unable to read CSV header: " + ex.toString()),
          ex);
    }
    if (lineNumberfields == null || lineNumberfields.size() == 0) {
      throw OperationException.createError("No header found in CSV file.");
    }
    try {
      ExportImportCSVSpec csvSpec = this.getImportSpec().getCSVSpec();
      this.matchHeader(lineNumberfields, csvSpec);
    } catch (OperationException e) {
      throw e;
    }
  }

  abstract void matchHeader(List<String> header, ExportImportCSVSpec spec)
      throws OperationException;

  protected ImportResult getImportResult() {
    return importResult;
  }

  abstract boolean isInheritanceActivated();

  /**
   * Instances are compared by identity against the constants. getState maps a definition-mode
   * string to one of them, and the no-argument constructor leaves the mode null.
   */
  static final class ReadState {
    public final static ReadState FAIL = new ReadState();
    public final static ReadState FAIL_DEF_MODE = new ReadState();
    public final static ReadState INHERITED = new ReadState();
    public final static ReadState OCCULTED = new ReadState();
    public final static ReadState COMPLETED = new ReadState();
    // field 0 (i.e. field for definition mode) of the current record if inheritance, else null
    private final String definitionMode;

    public ReadState() {
      super();
      definitionMode = null;
    }

    public ReadState(String definitionMode) {
      super();
      this.definitionMode = definitionMode;
    }

    /**
     * INHERIT gives INHERITED, DEFINE_OCCULT gives OCCULTED, and DEFINE_OVERWRITE or DEFINE_ROOT
     * give COMPLETED. Any other string, null included, gives FAIL_DEF_MODE.
     */
    public ReadState getState() {
      if (!(DefinitionMode.DEFINE_OCCULT.format().equals(definitionMode)
          || DefinitionMode.DEFINE_OVERWRITE.format().equals(definitionMode)
          || DefinitionMode.DEFINE_ROOT.format().equals(definitionMode)
          || DefinitionMode.INHERIT.format().equals(definitionMode))) return FAIL_DEF_MODE;
      else if (DefinitionMode.INHERIT.format().equals(definitionMode)) return INHERITED;
      else if (DefinitionMode.DEFINE_OCCULT.format().equals(definitionMode)) return OCCULTED;
      else return ReadState.COMPLETED;
    }
  }

  protected final TviColumnSelection getSelection() {
    return this.selection;
  }

  protected final Locale getLocale() {
    // Without a session, locale and display policy come from the log display policy.
    return this.session == null
        ? DisplayPolicyFactory.FOR_LOG.getDefaultLocale()
        : this.session.getLocale();
  }

  protected final DisplayPolicy getDisplayPolicy() {
    return this.session == null ? DisplayPolicyFactory.FOR_LOG : this.session.getDisplayPolicy();
  }

  protected final SessionPermissions getPermissions() {
    return this.session.getPermissions();
  }

  /**
   * Opens and buffers the file, then delegates to readFromStream. A missing file and any failure
   * other than IllegalContentException are wrapped in LoadingException with the file path.
   */
  public final void readFromFile(File sourceFile)
      throws LoadingException, IllegalContentException, IOException {
    InputStream aFileStream;
    try {
      aFileStream = new FileInputStream(sourceFile);
    } catch (FileNotFoundException ex) {
      throw new LoadingException(
          "Error when opening input stream for file ["
              + FileUtils.getPreferredAbsolutePath(sourceFile)
              + "].",
          ex);
    }
    BufferedInputStream aBufferdStream = new BufferedInputStream(aFileStream);
    try {
      this.readFromStream(aBufferdStream);
    } catch (IllegalContentException e) {
      throw e;
    } catch (Exception e) {
      throw new LoadingException(
          "Error when reading from file [" + FileUtils.getPreferredAbsolutePath(sourceFile) + "].",
          e);
    } finally {
      // The file stream is closed only when the import spec asks for it; otherwise it stays open
      // after return.
      if (this.getImportSpec().isCloseStreamWhenFinished()) aFileStream.close();
    }
  }

  /**
   * The order matters: the header, when one is configured, is consumed first, then the writers are
   * built, then the rows are read.
   */
  public final void readFromStream(InputStream anInputStream)
      throws IOException, OperationException {
    ExportImportCSVSpec csvSpec = this.getImportSpec().getCSVSpec();
    CSVReader reader = CSVUtils.createCSVReader(anInputStream, csvSpec);
    try {
      if (!csvSpec.getHeader().isNone()) this.readHeader(reader);
      // The writers must exist before readRecords, because readRecord_core fetches them by column
      // index.
      this.initNodeWriter();
      this.readRecords(reader);
    } finally {
      // Errors while closing are swallowed, so an exception thrown by the import itself propagates
      // unchanged.
      if (this.getImportSpec().isCloseStreamWhenFinished()) {
        try {
          reader.close();
        } catch (IOException ex) {
          // No error
        }
        try {
          anInputStream.close();
        } catch (IOException ex) {
          // No error
        }
      }
    }
  }

  /**
   * Creates one writer per selected column, at the same index; for example, 3 selected columns
   * fill nodeWriters[0] to nodeWriters[2].
   */
  private void initNodeWriter() {
    int count = this.getSelection().count();
    this.nodeWriters = new CfxCsvNodeValueWriter[count];
    for (int i = 0; i < count; ++i) {
      TNode node = this.selection.getTNode(i);
      this.nodeWriters[i] = CfxCsvNodeValueWriter.newNodeWriter(node, this.importSpec);
    }
  }

  protected final CfxCsvNodeValueWriter getNodeWriter(int aColNumber) {
    return this.nodeWriters[aColNumber];
  }
}
