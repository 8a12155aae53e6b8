/*
 * Carries one request to the JSON export together with the operation scope it belongs to. Each
 * constructor stores its argument in the matching field and sets the other five request fields to
 * null, so at most one getter returns a non-null request. The select-table and
 * insert-multiple-records constructors both set TABLE scope, so the scope alone does not tell them
 * apart; check getTableRequest and getInsertRequest.
 */
package com.valbenia.dataservices.rest.json.exportz;

import com.valbenia.dataservices.rest.data.DrcRequestDataInsertMultipleRecords;
import com.valbenia.dataservices.rest.data.DrcRequestDataSelectField;
import com.valbenia.dataservices.rest.data.DrcRequestDataSelectInstance;
import com.valbenia.dataservices.rest.data.DrcRequestDataSelectInstanceNode;
import com.valbenia.dataservices.rest.data.DrcRequestDataSelectRecord;
import com.valbenia.dataservices.rest.data.DrcRequestDataSelectTable;
import com.valbenia.rest.internal.util.OperationScope;

/**
 * Class that defines the JSON specification with the description of data to write in JSON.
 */
public final class ExportJSONSpec
{
  /**
   * Fixed by the constructor used: FIELD, RECORD, TABLE, INSTANCE_NODE or INSTANCE, and no
   * constructor sets any other value.
   */
  private final OperationScope scope;
  private final DrcRequestDataSelectField fieldRequest;
  private final DrcRequestDataSelectRecord recordRequest;
  private final DrcRequestDataSelectTable tableRequest;
  private final DrcRequestDataSelectInstanceNode instanceNodeRequest;
  private final DrcRequestDataSelectInstance instanceRequest;
  private final DrcRequestDataInsertMultipleRecords insertRequest;
  
  
  /**
   * The only constructor that sets FIELD scope.
   */
  public ExportJSONSpec(DrcRequestDataSelectField iField)
  {
    this.scope = OperationScope.FIELD;
    this.fieldRequest = iField;
    this.recordRequest = null;
    this.tableRequest = null;
    this.instanceNodeRequest = null;
    this.instanceRequest = null;
    this.insertRequest = null;
  }
  
  public ExportJSONSpec(DrcRequestDataSelectRecord iDataSelectRecord)
  {
    this.scope = OperationScope.RECORD;
    this.fieldRequest = null;
    this.recordRequest = iDataSelectRecord;
    this.tableRequest = null;
    this.instanceNodeRequest = null;
    this.instanceRequest = null;
    this.insertRequest = null;
  }
  
  public ExportJSONSpec(DrcRequestDataSelectTable iDataSelectTable)
  {
    this.scope = OperationScope.TABLE;
    this.fieldRequest = null;
    this.recordRequest = null;
    this.tableRequest = iDataSelectTable;
    this.instanceNodeRequest = null;
    this.instanceRequest = null;
    this.insertRequest = null;
  }
  
  public ExportJSONSpec(DrcRequestDataSelectInstanceNode iDataSelectInstanceNode)
  {
    this.scope = OperationScope.INSTANCE_NODE;
    this.fieldRequest = null;
    this.recordRequest = null;
    this.tableRequest = null;
    this.instanceNodeRequest = iDataSelectInstanceNode;
    this.instanceRequest = null;
    this.insertRequest = null;
  }
  
  public ExportJSONSpec(DrcRequestDataSelectInstance iDataSelectInstance)
  {
    this.scope = OperationScope.INSTANCE;
    this.fieldRequest = null;
    this.recordRequest = null;
    this.tableRequest = null;
    this.instanceNodeRequest = null;
    this.instanceRequest = iDataSelectInstance;
    this.insertRequest = null;
  }
  
  /**
   * Shares TABLE scope with the select-table constructor, but stores the request in insertRequest
   * while tableRequest stays null.
   */
  public ExportJSONSpec(DrcRequestDataInsertMultipleRecords iDataInsertMultipleRecord)
  {
    this.scope = OperationScope.TABLE;
    this.fieldRequest = null;
    this.recordRequest = null;
    this.tableRequest = null;
    this.instanceNodeRequest = null;
    this.instanceRequest = null;
    this.insertRequest = iDataInsertMultipleRecord;
  }
  
  //Scope
  protected OperationScope getScope()
  {
    // Final and set once in the constructor, so it never changes for a given spec.
    return this.scope;
  }
  
  //Requests
  protected DrcRequestDataSelectField getFieldRequest()
  {
    return this.fieldRequest;
  }
  
  protected DrcRequestDataSelectRecord getRecordRequest()
  {
    return this.recordRequest;
  }
  
  protected DrcRequestDataSelectTable getTableRequest()
  {
    // Null when the spec was built from an insert request, even though the scope is TABLE.
    return this.tableRequest;
  }
  
  protected DrcRequestDataSelectInstanceNode getInstanceNodeRequest()
  {
    return this.instanceNodeRequest;
  }
  
  protected DrcRequestDataSelectInstance getInstanceRequest()
  {
    return this.instanceRequest;
  }
  
  protected DrcRequestDataInsertMultipleRecords getInsertRequest()
  {
    // Non-null only for specs built from an insert request, and only if that request was not null.
    return this.insertRequest;
  }
}
