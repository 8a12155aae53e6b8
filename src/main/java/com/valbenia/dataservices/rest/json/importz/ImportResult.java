/*
 * Describes the outcome of importing one record: whether it was inserted or updated, optional
 * detail text, label and key, an optional error and the validation report. Instances come only
 * from the package-private static factories, because the constructor is private and every field is
 * final. Success factories leave the error null, so hasError is false. Error factories leave
 * detail, label and key null and attach an ImportResultError with code 422. getCode derives its
 * number from the import type alone.
 */
package com.valbenia.dataservices.rest.json.importz;

import java.net.HttpURLConnection;

import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.text.UserMessage;
import com.valbenia.rest.internal.serialization.utils.ValidationReport;

/**
 * Contains the result of a single import.
 * Can be :
   <ul>
   <li> inserted (201) </li> 
   <li> or updated (204) </li>
   <li> or potentially an error </li>
   </ul>

 */
public final class ImportResult 
{
	/**
	 * Each import type carries the HTTP status that getCode returns: HTTP_CREATED (201) for
	 * INSERTED and HTTP_NO_CONTENT (204) for UPDATED.
	 */
	private enum ImportType
	{
		INSERTED(HttpURLConnection.HTTP_CREATED),
		UPDATED(HttpURLConnection.HTTP_NO_CONTENT);
		
		private final int code;
		
		private ImportType(int aCode)
		{
			code = aCode;
		}
	}
	
	
	static ImportResult createInserted(String aDetail, String aLabel, PrimaryKey aPrimaryKey, ValidationReport aReport)
	{
		return new ImportResult(ImportType.INSERTED, aDetail, aLabel,aPrimaryKey, null,aReport);
	}
	
	static ImportResult createUpdated(String aDetail, String aLabel, PrimaryKey aPrimaryKey, ValidationReport aReport)
	{
		return new ImportResult(ImportType.UPDATED, aDetail, aLabel, aPrimaryKey, null,aReport);
	}
	
	static ImportResult createUpdated(ValidationReport aReport)
	{
		return createUpdated(null, null,null,aReport);
	}
	
	/**
	 * The type stays UPDATED, so getCode still answers 204; callers must check hasError or
	 * getError().getCode() to see the 422 failure.
	 */
	static ImportResult createUpdateError(UserMessage anErrorMsg, ValidationReport report)
	{
		return new ImportResult(ImportType.UPDATED, null, null,null,ImportResultError.newImportError(422, anErrorMsg),report);
	}
	

	static ImportResult createInsertError(UserMessage anErrorMsg, ValidationReport report)
	{
		return new ImportResult(ImportType.INSERTED, null, null,null,ImportResultError.newImportError(422, anErrorMsg),report);
	}
	
	private final ImportType importType;
	private final String details;
	private final String label;
	/**
	 * Set from the aPrimaryKey argument of createInserted and createUpdated; null for error
	 * results and for createUpdated(report).
	 */
	private final PrimaryKey foreignKey;
	private final ImportResultError error;
	private final ValidationReport validationReport;
	
	private ImportResult(ImportType anImportType, String aDetail, String aLabel, PrimaryKey aForeignKey, ImportResultError anError,ValidationReport aValidationReport)
	{
		importType=anImportType;
		details = aDetail;
		label = aLabel;
		foreignKey=aForeignKey;
		error=anError;
		validationReport = aValidationReport;
	}
	
	public boolean isInserted()
	{
		return importType==ImportType.INSERTED;
	}
	
	public boolean isUpdated()
	{
		return importType==ImportType.UPDATED;
	}
	
	/**
	 * 201 or 204
	 */
	public int getCode()
	{
		// The error is ignored here, so an insert error still reports 201.
		return importType.code;
	}
	

	public String getDetails()
	{
		return details;
	}
	
	
	public String getLabel()
	{
		return label;
	}
	
	public PrimaryKey getForeignKey()
	{
		return foreignKey;
	}
	
	/**
	 * Null when not error.
	 */
	public ImportResultError getError()
	{
		return error;
	}
	
	
	public boolean hasError()
	{
		return  error!=null;
	}
	
	/**
	 * Get the validation report 
	 * @return the validation report.
	 */
	public ValidationReport getValidationReport() {
		return validationReport;
	}
}
