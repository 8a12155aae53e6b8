/*
 * Adapts a Gson-style streaming JsonWriter to the JSONSerializer interface by forwarding each call
 * straight to the writer, with no state of its own beyond that writer. Nesting and the order of
 * keys and values are left to the writer to check. Boolean and date-kind values turn a null
 * argument into a JSON null. Dates, times and date-times are written as JSON strings formatted by
 * XsFormats.SINGLETON. Instances are created through JSONFactory's deprecated
 * createJSONSerializer(JsonWriter), since the constructor is package-private.
 */
package com.valbenia.dataservices.rest.json;

import com.daldador.base.schema.definition.XsFormats;
import com.daldador.com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Date;

@Deprecated
final class DrjSerializer_GSON implements JSONSerializer
{
    /* package */  static final String INDENT_STRING = "\t";

    /* package */ DrjSerializer_GSON(JsonWriter aWriter) // Use JSONFactory.createJSONSerializer
    {
        writer = aWriter;
    }

    public final void beginObject() throws IOException
    {
        writer.beginObject();
    }
    
    public final void endObject() throws IOException
    {
        writer.endObject();
    }
    
    public final void beginArray() throws IOException
    {
        writer.beginArray();
    }
    
    public final void endArray() throws IOException
    {
        writer.endArray();
    }
    
    public final void writeKey(String aKey) throws IOException
    {
        writer.name(aKey);
    }

    public final void writeStringValue(String aValue) throws IOException
    {
        writer.value(aValue);
    }

    public final void writeBooleanValue(Boolean aValue) throws IOException
    {
        // The null test comes before unboxing, so a null Boolean is written as JSON null instead
        // of failing with a NullPointerException in booleanValue().
        if( aValue == null )
        {
            writer.nullValue();
        }
        else
        {
            writer.value(aValue.booleanValue());
        }
    }

    public final void writeDateValue(Date aValue) throws IOException
    {
        if( aValue == null )
        {
            writer.nullValue();
        }
        else
        {
            // The date is written as a formatted string value, not as a number of milliseconds, so
            // readers must parse it with the matching date format.
            writer.value(XsFormats.SINGLETON.formatDate(aValue));
        }
    }

    public final void writeTimeValue(Date aValue) throws IOException
    {
        if( aValue == null )
        {
            writer.nullValue();
        }
        else
        {
            writer.value(XsFormats.SINGLETON.formatTime(aValue));
        }
    }

    public final void writeDateTimeValue(Date aValue) throws IOException
    {
        if( aValue == null )
        {
            writer.nullValue();
        }
        else
        {
            writer.value(XsFormats.SINGLETON.formatDateTime(aValue));
        }
    }
    
    public final void writeBigDecimalValue(BigDecimal aValue) throws IOException
    {
        // Unlike the Boolean and date methods there is no null test here, so what a null
        // BigDecimal produces is decided by the writer's value(Number) overload.
        writer.value(aValue);
    }
    
    public final void writeIntegerValue(Integer aValue) throws IOException
    {
        // The Integer goes through the same value(Number) overload as BigDecimal, so null handling
        // is again left to the writer.
        writer.value(aValue);
    }

    public final void writeNullValue() throws IOException
    {
        writer.nullValue();
    }

    public final void flush() throws IOException
    {
        writer.flush();
    }

    public final void close() throws IOException
    {
        writer.close();
    }

    /**
     * Sole target of every call; close() closes it, so the serializer owns the writer's lifetime
     * once created.
     */
    private final JsonWriter writer;

}
