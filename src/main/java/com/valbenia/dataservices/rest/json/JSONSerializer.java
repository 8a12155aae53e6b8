package com.valbenia.dataservices.rest.json;

import com.valbenia.build.EBXAddonAPI;

import java.io.Closeable;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Calls must nest: each begin is matched by an end of the same kind. A key is written only inside
 * an object and is followed by exactly one value or structure. close() comes from Closeable and
 * ends the output.
 */
@EBXAddonAPI
public interface JSONSerializer extends Closeable
{
    
    /**
     * Call this method before a JSON object ('{') is written
     * 
     * @throws IOException on error
     */
    
    public void beginObject() throws IOException;
    
    /**
     * Call this method before a JSON object ('}') closes
     * 
     * @throws IOException on error
     */
    
    public void endObject() throws IOException;
    
    /**
     * Call this method before a JSON array ('[') opens
     * 
     * @throws IOException on error
     */
    
    public void beginArray() throws IOException;
    
    /**
     * Call this method before a JSON array (']') closes
     * 
     * @throws IOException on error
     */
    
    public void endArray() throws IOException;
    
    /**
     * Write a JSON key
     * 
     * @param aKey JSON Key
     * 
     * @throws IOException on error
     */

    public void writeKey(String aKey) throws IOException;

    /**
     * Write a JSON string
     * 
     * @param aValue string value
     * 
     * @throws IOException on error
     */

    public void writeStringValue(String aValue) throws IOException;

    /**
     * Write a JSON boolean
     * 
     * @param aValue boolean value
     * 
     * @throws IOException on error
     */

    public void writeBooleanValue(Boolean aValue) throws IOException;
 
    /**
     * Write a JSON date
     * 
     * @param aValue date value
     * 
     * @throws IOException on error
     */

    public void writeDateValue(Date aValue) throws IOException;

    /**
     * Write a JSON time
     * 
     * @param aValue time value
     * 
     * @throws IOException on error
     */

    public void writeTimeValue(Date aValue) throws IOException;   

    /**
     * Write a JSON datetime
     * 
     * @param aValue datetime value
     * 
     * @throws IOException on error
     */

    public void writeDateTimeValue(Date aValue) throws IOException;   

    /**
     * Write a JSON number 
     * 
     * @param aValue number value
     * 
     * @throws IOException on error
     */

    public void writeBigDecimalValue(BigDecimal aValue) throws IOException;
      
    /**
     * Write a JSON integer
     * 
     * @param aValue integer value
     * 
     * @throws IOException on error
     */
    
    public void writeIntegerValue(Integer aValue) throws IOException;
    
    /**
     * Write a JSON null
     * 
     * @throws IOException on error
     */
    
    public void writeNullValue() throws IOException;

    /**
     * Flush the underlying stream
     * 
     * @throws IOException on error
     */
    
    public void flush() throws IOException;
}
