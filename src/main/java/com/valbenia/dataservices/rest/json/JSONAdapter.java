/*
 * Implements the JSON-P JsonGenerator on top of a JSONSerializer, so code written against
 * JsonGenerator can drive any serializer from JSONFactory. Every call forwards to the serializer
 * and turns an IOException into a JsonException. Keyed variants first write the key and then
 * delegate to the matching value method. long, double and BigInteger values become BigDecimal,
 * while int goes to writeIntegerValue. A stack of open structure kinds, pushed by the start
 * methods and popped by writeEnd, lets writeEnd choose between endObject and endArray.
 */
package com.valbenia.dataservices.rest.json;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.json.JsonException;
import javax.json.JsonValue;
import javax.json.stream.JsonGenerator;

@Deprecated
public final class JSONAdapter implements JsonGenerator
{
    /**
     * Constructor.
     */

    public JSONAdapter(JSONSerializer aSerializer)
    {
        this.serializer = aSerializer;
    }

    // Object
    
    public final JsonGenerator writeStartObject()
    {
        try
        {
            this.serializer.beginObject();
            
            // Pushed only after the serializer accepted the begin, so a failed begin leaves no
            // entry for a later writeEnd to pop.
            this.stack.push(SerializationState.IN_OBJECT);

            return this;
        }
        catch( IOException anException )
        {
            throw new JsonException("Can not begin object.", anException);
        }
    }
    
    public final JsonGenerator writeStartObject(String aName)
    {
        // Writes the member name first so the object that follows becomes its value; the array
        // variant below works the same way.
        this.writeKey(aName);

        return this.writeStartObject();
    }

    // Arrays

    public final JsonGenerator writeStartArray()
    {
        try
        {
            this.serializer.beginArray();

            this.stack.push(SerializationState.IN_ARRAY);
            
            return this;
        }
        catch( IOException anException )
        {
            throw new JsonException("Can not begin array.", anException);
        }
    }
    
    public final JsonGenerator writeStartArray(String aName)
    {
        this.writeKey(aName);

        return this.writeStartArray();
    }

    // Key
    
    public final JsonGenerator writeKey(String aName)
    {
        try
        {
            this.serializer.writeKey(aName);
         
            return this;
        }
        catch( IOException anException )
        {
            throw new JsonException("Can not write key named [" + aName + "].", anException);
        }
    }

    // Key / Value (JsonValue)
    
    public final JsonGenerator write(String aName, JsonValue aValue)
    {
        this.writeKey(aName);
        
        return this.write(aValue);
    }
    
    public final JsonGenerator write(String aName, String aValue)
    {
        this.writeKey(aName);
        
        return this.write(aValue);
    }

    // Key / Value (Numbers)
    
    public final JsonGenerator write(String aName, BigInteger aValue)
    {
        this.writeKey(aName);
     
        return this.write(aValue);
    }
    
    public final JsonGenerator write(String aName, BigDecimal aValue)
    {
        this.writeKey(aName);
     
        return this.write(aValue);
    }
    
    public final JsonGenerator write(String aName, int aValue)
    {
        this.writeKey(aName);
        
        return this.write(aValue);
    }
    
    public final JsonGenerator write(String aName, long aValue)
    {
        this.writeKey(aName);

        return this.write(aValue);
    }
    
    public final JsonGenerator write(String aName, double aValue)
    {
        this.writeKey(aName);

        return this.write(aValue);
    }
    
    // Key / Value (Booleans & null)
    
    public final JsonGenerator write(String aName, boolean aValue)
    {
        this.writeKey(aName);
     
        return this.write(aValue);
    }

    public final JsonGenerator writeNull(String aName)
    {
        this.writeKey(aName);

        return this.writeNull();
    }
      
    // Value (JsonValue)
    
    public final JsonGenerator write(JsonValue aValue)
    {
       // The value's toString text is written as a JSON string, not as raw JSON, so a number value
       // 5 ends up as the string "5"; a null argument fails with a NullPointerException.
       return this.write(aValue.toString());
    }
    
    public final JsonGenerator write(String aValue)
    {
        try
        {
            this.serializer.writeStringValue(aValue);
         
            return this;
        }
        catch( IOException anException )
        {
            throw new JsonException("Can not write value [" + aValue + "].", anException);
        }
    }

    // Value (Numbers)

    public final JsonGenerator write(BigDecimal aValue)
    {
        try
        {
            this.serializer.writeBigDecimalValue(aValue);

            return this;
        }
        catch( IOException anException )
        {
            throw new JsonException("Can not write value [" + aValue + "].", anException);
        }
    }
    
    public final JsonGenerator write(BigInteger aValue)
    {
        // new BigDecimal(BigInteger) keeps every digit with scale 0, so large integers lose no
        // precision.
        return this.write(new BigDecimal(aValue));
    }
    
    public final JsonGenerator write(int aValue)
    {
        try
        {
            // The int is autoboxed to Integer, so the serializer never receives null from this
            // path.
            this.serializer.writeIntegerValue(aValue);

            return this;
        }
        catch( IOException anException )
        {
            throw new JsonException("Can not write value [" + aValue + "].", anException);
        }
    }
    
    public final JsonGenerator write(long aValue)
    {
        // BigDecimal.valueOf(long) is exact, so for example Long.MAX_VALUE is written with all 19
        // digits.
        return this.write(BigDecimal.valueOf(aValue));
    }
    
    public final JsonGenerator write(double aValue)
    {
        // BigDecimal.valueOf(double) goes through Double.toString, so 0.1 is written as 0.1 rather
        // than its binary expansion; NaN and infinities raise NumberFormatException, not
        // JsonException.
        return this.write(BigDecimal.valueOf(aValue));
    }

    // Value (Booleans & null)
    
    public final JsonGenerator write(boolean aValue)
    {
        try
        {
            // Autoboxed, so the serializer's null branch is never reached from here.
            this.serializer.writeBooleanValue(aValue);
         
            return this;
        }
        catch (IOException anException)
        {
            throw new JsonException("Can not write value [" + aValue + "].", anException);
        }
    }

    public final JsonGenerator writeNull()
    {
        try
        {
            this.serializer.writeNullValue();
         
            return this;
        }
        catch( IOException anException )
        {
            throw new JsonException("Can not write JSON null value.", anException);
        }
    }
        
    // End
    
    public final JsonGenerator writeEnd()
    {
        // The pop happens before the try: on an empty stack ArrayDeque throws
        // NoSuchElementException rather than JsonException, and the state is removed even if
        // ending then fails.
        SerializationState lastState = this.stack.pop();
        
        try
        {
            if( lastState == SerializationState.IN_OBJECT )
            {
                this.serializer.endObject();
            }
            else if( lastState == SerializationState.IN_ARRAY )
            {
                this.serializer.endArray();
            }
        }
        catch( IOException anException )
        {
            throw new JsonException("Can not end [" + (lastState == SerializationState.IN_OBJECT ? "object" : "array") + "] structure.", anException);
        }

        return this;
    }
    
    // Close
    
    public final void close()
    {
        try
        {
            this.serializer.close();
        }
        catch( IOException anException )
        {
            throw new JsonException("Can not close the underlying stream.", anException);
        }
    }

    // Flush
    
    public final void flush()
    {
        try
        {
            this.serializer.flush();
        }
        catch( IOException anException )
        {
            throw new JsonException("Can not flush the underlying stream.", anException);
        }
    }

    private final JSONSerializer serializer;
    
    private enum SerializationState
    {
        IN_OBJECT, IN_ARRAY;
    }
    
    /**
     * Innermost open structure is on top; each start pushes one entry and each writeEnd pops one,
     * so the depth equals the number of unclosed structures.
     */
    private final Deque<SerializationState> stack = new ArrayDeque<SerializationState>();

}
