/*
 * Parses CSV rows laid out for inheritance and reports each row's state so the base class can
 * skip, occult, delete, create or update the record. A row starts with a definition-mode field,
 * followed by a marker and value pair for each selected column. The first column's marker slot is
 * skipped, and the row's definition mode acts as that column's marker.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.StringUtils;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.DefinitionMode;
import com.valbenia.service.ExportImportCSVSpec;
import com.valbenia.service.ImportResult;
import com.valbenia.service.ImportSpec;
import com.valbenia.service.OperationException;
import com.valbenia.service.ValueContextForUpdate;

import java.util.Iterator;
import java.util.List;

public final class CfxCSVDeserializer_Inheritance extends CfxCSVDeserializer {
  CfxCSVDeserializer_Inheritance(
      ImportSpec importSpec, ImportResult importResult, ProcedureContextImpl context) {
    super(importSpec, importResult, context);
  }

  @Override
  protected int getExpectedFieldsNumber() {
    // One definition-mode field plus a marker and value per column; for example, 3 selected
    // columns need 7 fields.
    return 2 * this.getSelection().count() + 1;
  }

  @Override
  boolean isInheritanceActivated() {
    return true;
  }

  @Override
  void  matchHeader(List<String> headerFields, ExportImportCSVSpec csvSpec) throws OperationException {
    this.getSelection()
      .matchWithForInheritanceMode(headerFields, this.getDisplayPolicy(), csvSpec.getHeader());

  }

  /**
   * Trace with 3 columns and 7 fields: field 1 is the definition mode, field 2 is skipped, field 3
   * is column 0's value, fields 4 and 5 are column 1's marker and value, and fields 6 and 7 are
   * column 2's. col counts columns, and pos counts the 1-based fields used in messages.
   */
  @Override
  ReadState readRecord_core(int row, ValueContextForUpdate vc, List<String> fields)
      throws OperationException {
    int col = 0;
    int pos = 0;
    ReadState state = new ReadState();
    String fieldString = null, nextFieldString = null;
    for (Iterator<String> it = fields.iterator(); it.hasNext(); ) {
      fieldString = it.next();
      pos++;
      CfxCsvNodeValueWriter nodeWriter = this.getNodeWriter(col);
      try {
        if (col == 0) {
          // The row's definition mode must be one of four values; otherwise the error names field
          // 1 and lists them.
          state = new ReadState(fieldString);
          if (state.getState() == ReadState.FAIL_DEF_MODE)
            throw OperationException.createError(
                CoreMessages.get_Service_ImportTable_Csv_Error_InvalidDefinitionModeField(
                    this.rowDisplayed(row),
                    Integer.valueOf(1),
                    " ["
                        + DefinitionMode.DEFINE_OCCULT.format()
                        + "], ["
                        + DefinitionMode.DEFINE_OVERWRITE.format()
                        + "], ["
                        + DefinitionMode.DEFINE_ROOT.format()
                        + "] or ["
                        + DefinitionMode.INHERIT.format()
                        + "]"));
          // Skips field 2. Column 0's value is then read with the row's definition mode as its
          // marker, so an INHERIT row marks column 0 inherited unless it is a primary key.
          it.next();
          ++pos;  // Move on the next column
        } else if (!StringUtils.isEmpty(fieldString)) {
          // if we are here, we are for sure on a field of the record that holds data of local
          // specification
          if (!DefinitionMode.DEFINE_OCCULT.format().equals(fieldString)) {
            // Only occult, inherit or an empty value are allowed.
            if (!DefinitionMode.INHERIT.format().equals(fieldString)) {
              // For the other columns a non-empty marker must be occult or inherit; pos names the
              // offending field.
              throw OperationException.createError(
                  CoreMessages.get_Service_ImportTable_Csv_Error_InvalidDefinitionModeField(
                      this.rowDisplayed(row),
                      Integer.valueOf(pos),
                      " ["
                          + DefinitionMode.DEFINE_OCCULT.format()
                          + "], ["
                          + DefinitionMode.INHERIT.format()
                          + "] or [ ]"));
            }
          }
        }
        // The value field follows its marker, and col advances only after the value has been
        // written.
        nextFieldString = it.next();
        pos++;
        this.readRecordField(fieldString, nextFieldString, nodeWriter, vc);
        col++;
      } catch (Exception ex) {
        // Any failure in this column, including the marker errors above, goes to handleException,
        // which always throws.
        this.handleException(row, col, fieldString, nodeWriter.getNode(), ex);
      }
    }
    // Returns the state derived from field 1; it is never FAIL_DEF_MODE here, since that case
    // threw above.
    return state.getState();
  }
}
