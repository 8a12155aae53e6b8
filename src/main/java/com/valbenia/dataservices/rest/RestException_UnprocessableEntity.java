/*
 * Deprecated checked REST error for HTTP 422 that can carry details, a user error code, a schema
 * node and a report. With a report set, serialization goes entirely to ReportSerializer on the raw
 * Writer, skipping the code and errors layout. Otherwise the base layout is used, and
 * extensionWriteError_JSON adds a "userCode" key when a code is present.
 */
package com.valbenia.dataservices.rest;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.dataservices.rest.json.JSONSerializer;
import com.valbenia.dataservices.rest.json.exportz.ReportDTO;
import com.valbenia.dataservices.rest.json.exportz.ReportSerializeContextImpl;
import com.valbenia.dataservices.rest.json.exportz.ReportSerializer;
import com.valbenia.schema.SchemaNode;

import java.io.IOException;
import java.io.Writer;
import java.util.Locale;

/*
  422 Unprocessable Entity
*/
@Deprecated
@EBXAddonAPI
public final class RestException_UnprocessableEntity extends RestException_Checked
{
	
	/**
	 * Passed to the base class as the status, so getStatus returns 422.
	 */
	static final int HTTP_CODE = 422;
	private final String userCodeStr;
	private final ReportDTO reportDTO;
	
	
	public RestException_UnprocessableEntity(UserMessage aMessage,String aDetails) 
	{
	    this(aMessage, aDetails, null);
	}
	/**
	 * The node is written by the base class as pathInRecord or pathInDataset, depending on whether
	 * it is a table occurrence node.
	 */
	public RestException_UnprocessableEntity(UserMessage aMessage,SchemaNode aSchemaNode) 
    {
        this(aMessage, null, null, aSchemaNode, null);
    }

	
	public RestException_UnprocessableEntity(UserMessage aMessage) 
    {
        this(aMessage, null, null);
    }
	
	/**
	 * A non-empty error code is written as the userCode attribute.
	 */
	public RestException_UnprocessableEntity(UserMessage aMessage,String aDetails, String anErrorCode)
	{
	    this(aMessage, aDetails, anErrorCode, null, null);
	}
	
	private RestException_UnprocessableEntity(UserMessage aMessage,String aDetails, String anErrorCode, SchemaNode aSchemaNode, ReportDTO aReportDTO)
	{
	    super(aMessage, HTTP_CODE, aDetails, aSchemaNode);
	    this.userCodeStr = anErrorCode;
	    this.reportDTO = aReportDTO;
	}
	
	
	@Override
    void handleWriteError_JSON(Writer aWriter, JSONSerializer aSerializer, Locale aLocale) throws IOException
    {
	    // With a report, aSerializer is not used at all; the report writes directly to aWriter.
	    if(this.reportDTO!=null)
	    {
	        ReportSerializer.serialize(new ReportSerializeContextImpl(aWriter, this.reportDTO));
	    }else
	    {
	        super.handleWriteError_JSON(aWriter, aSerializer, aLocale);
	    }
    }
	
	@Override
	void extensionWriteError_JSON(final JSONSerializer aSerializer, final Locale aLocale) throws IOException
	{
	    // A null or empty code writes nothing; the base class calls this after rowIndex, so
	    // userCode comes before message.
	    if(StringUtils.isNotEmpty(userCodeStr)) 
	    {
	        aSerializer.writeKey("userCode");
	        aSerializer.writeStringValue(this.userCodeStr);
	    }
	}

}
