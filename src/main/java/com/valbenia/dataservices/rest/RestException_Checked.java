package com.valbenia.dataservices.rest;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.dataservices.rest.json.JSONSerializer;
import com.valbenia.schema.SchemaNode;

import java.io.IOException;
import java.io.Writer;
import java.util.Locale;

/**
 * This exception represent an HTTP error detected by REST Data API.<br>
 */
@Deprecated
@EBXAddonAPI
public abstract class RestException_Checked extends Exception
{

    public static boolean shortCircuit;

    private final UserMessage message;
    private final int statusCode;
    private final Exception causeException;
    /**
     * Mutable and null until setRequestRowIndex is called. While null, no "rowIndex" key is
     * written.
     */
    private Integer requestRowIndex = null;
    private final String details;
    private final SchemaNode schemaNode;
    
    RestException_Checked(UserMessage aMessage,int aStatusCode)
    {
        this(aMessage,aStatusCode,null,null, null);
    }
    protected RestException_Checked(UserMessage aMessage,int aStatusCode, Exception anException)
    {
        this(aMessage, aStatusCode, anException, null, null);
    }
    protected RestException_Checked(UserMessage aMessage,int aStatusCode,String details, SchemaNode aSchemaNode)
    {
        this(aMessage, aStatusCode, null, details, aSchemaNode);
    }
    /**
     * Every constructor ends here. The cause goes to the superclass and is also kept in its own
     * field for getCauseException.
     */
    private RestException_Checked(UserMessage aMessage,int aStatusCode,Exception aCauseException, String details, SchemaNode aSchemaNode)
    {
        super(aCauseException);
        this.message = aMessage;
        this.statusCode = aStatusCode;
        this.causeException = aCauseException;
        this.details = details;
        this.schemaNode = aSchemaNode;
    }
    
    /**
     * Returns the HTTP status code associated with this error.
     *
     * @return the HTTP status code.
     */
    public final int getStatus()
    {
        return statusCode;
    }

    /**
     * Formats the REST exception error message.
     *
     * @param aLocale
     *            The locale used for formatting messages.
     */
    public final String formatMessage(Locale aLocale)
    {
        return this.message.formatMessage(aLocale);
    }

    
    
    /**
     * Returns a Throwable that was the cause of this REST exception.
     *
     * @return The cause of the exception.
     */
    public final Exception getCauseException()
    {
        return this.causeException;
    }

    /**
     * Empty hook. Anything a subclass writes here lands inside the single error object, after
     * "rowIndex" and before "message".
     */
    void extensionWriteError_JSON(JSONSerializer aSerializer, Locale aLocale) throws IOException {}
    
    
    /**
     * Handle the serialization of the error.<br>
     * Default implementation performs simple serialization.<br>
     *
     * @param aWriter a {@link Writer} (not used by the default implementation).
     * @param aSerializer a {@link JSONSerializer} based on the given Writer
     * @param aLocale a {@link Locale}
     */
    void handleWriteError_JSON(Writer aWriter, JSONSerializer aSerializer, Locale aLocale) throws IOException
    {
    	// Writes {"code": status, "errors": [ { ... } ]} with exactly one error object. Its keys
    	// come in this order: rowIndex, extension keys, message, details, path.
    	aSerializer.beginObject();
    		aSerializer.writeKey("code");
    		aSerializer.writeIntegerValue(getStatus());

    		aSerializer.writeKey("errors");
            aSerializer.beginArray();	
            aSerializer.beginObject(); 
			if(this.requestRowIndex !=null){
				aSerializer.writeKey("rowIndex");
				aSerializer.writeIntegerValue(this.requestRowIndex);
			}
			
			extensionWriteError_JSON(aSerializer, aLocale);
	    	
            aSerializer.writeKey("message");
			aSerializer.writeStringValue(formatMessage(aLocale));
			
			// Null or empty details write no "details" key.
			if(StringUtils.isNotEmpty(details))
			{
			    aSerializer.writeKey("details");
	             aSerializer.writeStringValue(details);
			}
			if(this.schemaNode !=null)
			{
			    // A node under a table occurrence is reported relative to the record; any other
			    // node is reported relative to the dataset.
			    if(this.schemaNode.isTableOccurrenceNode())
			    {
			        aSerializer.writeKey("pathInRecord");
			    }else
			    {
			        aSerializer.writeKey("pathInDataset");
			    }
			    aSerializer.writeStringValue(this.schemaNode.getPathInAdaptation().format());
			}
			
            aSerializer.endObject();
        	aSerializer.endArray();
    	aSerializer.endObject();
    }
    
	/**
	 * Sets the index of the request row containing the error; it is written
	 * as the "rowIndex" attribute.<br>
	 */
	public void setRequestRowIndex(int aRequestRowIndex){this.requestRowIndex = aRequestRowIndex;}
	
	/**
	 * Returns the {@link UserMessage} associated with this exception.
	 * 
	 * @return UserMessage of the exception.
	 */
	public UserMessage getUserMessage()
	{
		return message;
	}

}
