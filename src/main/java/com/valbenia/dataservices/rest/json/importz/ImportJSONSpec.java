package com.valbenia.dataservices.rest.json.importz;

import com.valbenia.dataservices.rest.data.DrcRequestDataInsert;
import com.valbenia.dataservices.rest.data.DrcRequestDataUpdateField;
import com.valbenia.dataservices.rest.data.DrcRequestDataUpdateInstanceNode;
import com.valbenia.dataservices.rest.data.DrcRequestDataUpdateRecord;
import com.valbenia.rest.internal.util.OperationScope;

/**
 * Object describing a data update descriptor in JSON serialized format.
 */
public final class ImportJSONSpec {

  private final OperationScope scope;
  private final DrcRequestDataInsert insertRequest;
  private final DrcRequestDataUpdateField updateFieldRequest;
  private final DrcRequestDataUpdateRecord updateRecordRequest;
  private final DrcRequestDataUpdateInstanceNode updateInstanceNodeRequest;
  private final boolean isBlockingConstraintDisabled;


  /**
   * Constructor of a data update descriptor in JSON serialized format.
   *
   * @param anInsertRequest An insert data request builder
   */
  public ImportJSONSpec(DrcRequestDataInsert anInsertRequest) {
    // Single, multiple and massive inserts all use TABLE scope; doImport tells them apart by the
    // request flags.
    this.scope = OperationScope.TABLE;
    this.insertRequest = anInsertRequest;
    this.updateFieldRequest = null;
    this.updateRecordRequest = null;
    this.updateInstanceNodeRequest = null;
    // Each constructor reads the flag from its request, so a null request fails here with a
    // NullPointerException.
    this.isBlockingConstraintDisabled= anInsertRequest.isBlockingConstraintDisabled();
  }

  /**
   * Constructor of a data update descriptor in JSON serialized format.
   *
   * @param anUpdateFieldRequest An update {@link OperationScope#FIELD field} data request builder
   */
  public ImportJSONSpec(DrcRequestDataUpdateField anUpdateFieldRequest) {
    // Exactly one request field is non-null, and it always matches the scope; the getters for the
    // other kinds return null.
    this.scope = OperationScope.FIELD;
    this.insertRequest = null;
    this.updateFieldRequest = anUpdateFieldRequest;
    this.updateRecordRequest = null;
    this.updateInstanceNodeRequest = null;
    this.isBlockingConstraintDisabled=
        anUpdateFieldRequest.isBlockingConstraintDisabled();
  }

  /**
   * Constructor of a data update descriptor in JSON serialized format.
   *
   * @param anUpdateRecordRequest An update {@link OperationScope#RECORD record} data request
   *     builder
   */
  public ImportJSONSpec(DrcRequestDataUpdateRecord anUpdateRecordRequest) {
    this.scope = OperationScope.RECORD;
    this.insertRequest = null;
    this.updateFieldRequest = null;
    this.updateRecordRequest = anUpdateRecordRequest;
    this.updateInstanceNodeRequest = null;
    this.isBlockingConstraintDisabled = anUpdateRecordRequest.isBlockingConstraintDisabled();
  }

  /**
   * Constructor of a data update descriptor in JSON serialized format.
   *
   * @param anUpdateInstanceNodeRequest An update {@link OperationScope#INSTANCE_NODE instance node}
   *     data request builder
   */
  public ImportJSONSpec(DrcRequestDataUpdateInstanceNode anUpdateInstanceNodeRequest) {
    this.scope = OperationScope.INSTANCE_NODE;
    this.insertRequest = null;
    this.updateFieldRequest = null;
    this.updateRecordRequest = null;
    this.updateInstanceNodeRequest = anUpdateInstanceNodeRequest;
    this.isBlockingConstraintDisabled =
        anUpdateInstanceNodeRequest.isBlockingConstraintDisabled();
  }

  protected final OperationScope getScope() {
    return this.scope;
  }
  
  /**
   * Non-null only for TABLE scope; doImport relies on null here to route all updates to the single
   * path.
   */
  protected final DrcRequestDataInsert getInsertRequest() {
    return this.insertRequest;
  }
  
  protected final DrcRequestDataUpdateField getUpdateFieldRequest() {
    return this.updateFieldRequest;
  }  
  
  protected final DrcRequestDataUpdateRecord getUpdateRecordRequest() {
    return this.updateRecordRequest;
  }
  
  protected final DrcRequestDataUpdateInstanceNode getUpdateInstanceNodeRequest() {
    return this.updateInstanceNodeRequest;
  }
 
  
  /**
   * The value is captured from the request at construction; later changes to the request are not
   * seen.
   */
  public final boolean isBlockingConstraintDisabled(){
    return this.isBlockingConstraintDisabled;
    
  }

}
