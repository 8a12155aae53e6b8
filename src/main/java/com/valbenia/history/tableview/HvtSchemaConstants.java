/*
 * Steps and paths for the history record layout: a technical group holding six fields and a
 * separate operation-code group, both placed directly under the record root.
 */
package com.valbenia.history.tableview;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.Step;

@EBXInternalAPI
public final class HvtSchemaConstants
{
  
  public static final Step TECHNICAL_FIELDS_STEP = Step.parse("ebx-technical");
  public static final Path TECHNICAL_FIELDS = Path.ROOT.add(TECHNICAL_FIELDS_STEP);
  
  public static final Step TX_ID_STEP = Step.parse("tx_id");
  /**
   * Each technical path is built as ROOT, then the technical group step, then the field step; the
   * builder adds these to the record path to key access rules and the primary key.
   */
  public static final Path TX_ID = TECHNICAL_FIELDS.add(TX_ID_STEP);
  
  public static final Step DATASPACE_STEP = Step.parse("dataspace");
  public static final Path DATASPACE = TECHNICAL_FIELDS.add(DATASPACE_STEP);
  
  public static final Step TIMESTAMP_STEP = Step.parse("timestamp");
  public static final Path TIMESTAMP = TECHNICAL_FIELDS.add(TIMESTAMP_STEP);
  
  public static final Step OPERATION_STEP = Step.parse("op");
  public static final Path OPERATION = TECHNICAL_FIELDS.add(OPERATION_STEP);
  
  public static final Step USER_STEP = Step.parse("user");
  public static final Path USER = TECHNICAL_FIELDS.add(USER_STEP);
  
  public static final Step MERGE_INFO_STEP = Step.parse("merge_info");
  public static final Path MERGE_INFO = TECHNICAL_FIELDS.add(MERGE_INFO_STEP);
  
  public static final Step OPERATION_FIELDS_STEP = Step.parse("ebx-operationCode");
  /**
   * The operation group sits beside the technical group, not inside it.
   */
  public static final Path OPERATION_FIELDS = Path.ROOT.add(OPERATION_FIELDS_STEP);
  
}
