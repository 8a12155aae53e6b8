/*
 * Wraps one form-data REST request (regular or compact) for inserting or updating records,
 * exposing its target record, node, table and uploaded JSON body. The constructor passes
 * everything to DrcRequestAbstract, which holds the shared state read here (category, record,
 * node, table, urlGenerator, uploadedContent). Most request options are delegated to the
 * DrcRequestData_Specific object. The body accessors split into a single-record path, where
 * getDataContent and getRecordContent require a body and fail with HTTP 400 otherwise, and a
 * multi-record path, where isMultipleRecordRequest and getRecordListContent look for a JSON array
 * and return false or an empty list when none is found.
 */
package com.valbenia.dataservices.rest.data;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.dataservices.rest.DrcCategory;
import com.valbenia.dataservices.rest.DrcCategoryVersion;
import com.valbenia.dataservices.rest.DrcRequestAbstract;
import com.valbenia.dataservices.rest.json.DrjJSONElement;
import com.valbenia.dataservices.rest.json.DrjJSONObject;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.rest.LocalizedException;
import com.valbenia.rest.internal.util.OperationScope;
import com.valbenia.ui.view.ViewPublicationName;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Implementation of a {@link DrcRequestAbstract}
 * 
 */
final class DrcRequestFormDataImpl extends DrcRequestAbstract implements DrcRequestDataInsertRecord, DrcRequestDataInsertMultipleRecords,
        DrcRequestDataUpdateInstanceNode, DrcRequestDataUpdateField
{
    DrcRequestFormDataImpl(
        boolean isCompact,
        DrcCategoryVersion aCategoryVersion,
        DrcDataOperation anOperation,
        DrcRequestData_Specific aSpecificRequest_Data,
        OperationScope anOperationScope,
        Map<DrcCategory, URLGenerator> anUrlGenerator,
        Adaptation anInstance,
        Adaptation aRecord,
        Adaptation aRecordToDuplicate,
        TNode aNode,
        AdaptationTable aTable,
        DrjJSONElement anUploadedContent)
    {
        // The compact flag only picks the category stored in the base class; that category later
        // decides the body shape (bare array or object with "rows") and which URL generator
        // getUrlGenerator() returns.
        super( aCategoryVersion, isCompact ? DrcCategory.FORM_DATA_COMPACT : DrcCategory.FORM_DATA, anOperation,
            aSpecificRequest_Data.getSession(),
            aSpecificRequest_Data, anOperationScope,
            anUrlGenerator, anInstance,aRecord, aRecordToDuplicate, aNode, aTable, anUploadedContent);
        // Even a compact request must carry an operation listed under FORM_DATA, because the
        // compact category is chosen here rather than by the operation.
        if( ! anOperation.getCategories().contains( DrcCategory.FORM_DATA ) )
            throw new IllegalArgumentException(
                "Operation category must be '" + DrcCategory.FORM_DATA + "'");
    }

    @Override
    public String getOperationStringForLog()
    {

        DrcDataOperation operation = getOperation();
        if(operation==null){
            return "";
        }
        // Inserts build the label from the request flags: for example, an upsert with a "rows"
        // array logs as "insert or update rows", and a plain single insert logs as "insert".
        if(operation== DrcDataOperation.INSERT){
            StringBuilder sb = new StringBuilder();
            sb.append("insert");
            if(isUpdateOrInsert()){
                sb.append(" or update");
            }
            if(isMultipleRecordRequest()){
                sb.append(" rows");
            }
            return sb.toString();
        }
        else if(operation == DrcDataOperation.UPDATE){
            return "update";
        }else{
            return "";
        }

    }

    @Override
    public URLGenerator getUrlGenerator()
    {
        // Looks up the generator for this request's own category, so compact and regular requests
        // can map to different generators; the result is null when the map has no entry.
        return urlGenerator.get( category );
    }

    @Override
    public URLGenerator getUrlGenerator( DrcCategory aCategory )
    {
        return urlGenerator.get(aCategory);
    }

    @Override
    public Adaptation getRecord()
    {
        return this.record;
    }

    @Override
    public TNode getTNode()
    {
        return this.node;
    }

    @Override
    public String getFilter()
    {
        return specificRequest_Data.getFilter();
    }

    @Override
    public AdaptationTable getTable()
    {
        return this.table;
    }

    @Override
    public ViewPublicationName getViewPublication()
    {
        return specificRequest_Data.getViewPublication();
    }

    @Override
    public String getViewId()
    {
        return specificRequest_Data.getViewId();
    }

    @Override
    public DrjJSONObject getRecordContent()
    {
        // Goes through getDataContent, so a missing or JSON-null body raises the 400 error before
        // any conversion to an object.
        return getDataContent().getAsJsonObject();
    }

    @Override
    public DrjJSONElement getDataContent()
    {
        // A body that is absent and a body that is the JSON literal null are treated alike, and
        // both give HTTP 400.
        if((uploadedContent == null)||(uploadedContent.isJsonNull()))
        {
            // no uploaded content in request
            throw new LocalizedException(400,
                RestExecutionMessages.get_Error_BadRequest_Data_Import_Body_IsRequired());        	
        }
        else
        {
          return uploadedContent;
        }
    }

    @Override
    public IncludeLabelOptions getIncludeLabel()
    {
        return specificRequest_Data.getIncludeLabel();
    }

    @Override
    public boolean isBlockingConstraintDisabled()
    {
        // Blocking constraints are always kept enabled for form-data requests, whatever the
        // request parameters say.
        return false;
    }

    @Override
    public boolean isCheckNotChangedDeprecated()
    {
        return specificRequest_Data.isCheckNotChangedDeprecated();
    }

    @Override
    public Date checkNotChangedSinceLastUpdateTime()
    {
        return specificRequest_Data.checkNotChangedSinceLastUpdateTime();
    }

    @Override
    public boolean isByDelta()
    {
        return specificRequest_Data.isByDelta();
    }

    @Override
    public boolean isUpdateOrInsert()
    {
        return specificRequest_Data.isUpdateOrInsert();
    }

    @Override
    public  Map<String, String> getAllParameters()
    {
        return specificRequest_Data.getAllParameters();
    }

    @Override
    public List<DrjJSONElement> getRecordListContent()
    {
      if(uploadedContent==null)
      {
        return Collections.emptyList();
      }
      // In compact form the whole body is taken as an array of records.
      if(category.isCompact()) {
    	    return uploadedContent.getAsJsonArray().getAllElements();
      }
      // In regular form the records sit under a "rows" member, and a missing, null or non-array
      // "rows" yields an empty list instead of an error.
      DrjJSONElement rows = uploadedContent.getAsJsonObject().get("rows");
      if(rows==null || rows.isJsonNull() || !rows.isJsonArray()) {
        return Collections.emptyList();        
      }
      else {
        return rows.getAsJsonArray().getAllElements();
      }  
    }

    @Override
    public boolean isIncludeDetails()
    {
        return specificRequest_Data.isIncludeDetails();
    }

    @Override
    public boolean isIncludeForeignKey()
    {
        return specificRequest_Data.isIncludeForeignKey();
    }

    @Override
    public boolean isMultipleRecordRequest()
    {
      if(uploadedContent==null)
      {
        return false;
      }
      if(category.isCompact()) {
        // In compact form this checks the body's type, whereas getRecordListContent converts it to
        // an array without checking.
        return uploadedContent.isJsonArray();
      }
      DrjJSONElement rows = uploadedContent.getAsJsonObject().get("rows");
      // Unlike getRecordListContent, this does not test for JSON null explicitly; it relies on
      // isJsonArray() being false for a null element.
      if (rows == null || !rows.isJsonArray()) {
        return false;        
      } else {
        return true;
      }
    }

    @Override
    public boolean isIncludeResponseReport()
    {
    	// The response report is always included for this request type.
    	return true;
    }


    @Override
    public boolean isValidateBeforeInsert()
    {
      // Records are always validated before insertion.
      return true;
    }

}
