/*
 * Adapts a JSON-P JsonGenerator to JSONSerializer, writing JSON null for a null argument to any
 * typed value method and formatting dates through XsFormats.SINGLETON as strings. It also counts
 * nesting depth so that, in inObject mode, the braces of the outermost object are dropped and its
 * members go into whatever structure the generator already has open. When the root is an array
 * instead, the braces of the first object begun after it are dropped. The depth counter, a
 * one-shot flag and a suppressed-depth marker are shared by the begin and end methods, so calls
 * must be balanced and in order. Failures in close are logged, not thrown.
 */
package com.valbenia.dataservices.rest.json;

import com.daldador.base.schema.definition.XsFormats;
import com.daldador.boot.VM;

import java.math.BigDecimal;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.json.stream.JsonGenerator;

public final class DrjSerializer_Javax implements JSONSerializer
{
    /* package */ DrjSerializer_Javax(JsonGenerator aJsonGenerator) // Use JSONFactory.createJSONSerializer
    {
        this(aJsonGenerator,false);
    }
   
    /* package */ DrjSerializer_Javax(JsonGenerator aJsonGenerator, boolean isInObject) // Use JSONFactory.createJSONSerializer
    {
        this.jsonGenerator = aJsonGenerator;
        this.inObject=isInObject;
    }

    /**
     * True only in inObject mode while nothing is open; beginObject tests it before incrementing
     * and endObject after decrementing, so both edges of the root object see depth 0 and are both
     * skipped.
     */
    private boolean skipRoot()
    {
      return inObject&&jsonDepth.get()==0;
    }

    public final void beginObject()
    {
      // The flag is consumed only when not at the root, because the short-circuit skips getAndSet
      // there; with inObject false the flag is never set and every object is written.
      if (!skipRoot()&&!ignoreNextStartObject.getAndSet(false))
      {
        jsonGenerator.writeStartObject();
      }
      else if (!skipRoot())
      {
        // Remembers where the object was dropped: after a root array, beginArray leaves depth 1,
        // so this object is marked at 1 and its endObject, decrementing 2 to 1, matches the mark.
        suppressedObjectDepth.set(jsonDepth.get());
      }
      jsonDepth.getAndIncrement();
    }
    
    public final void endObject()
    {
      jsonDepth.getAndDecrement();
      // compareAndSet both tests and clears the mark back to -1, so only the matching endObject is
      // skipped; objects nested inside the dropped one end at deeper depths and are closed
      // normally.
      if (!skipRoot()&&!suppressedObjectDepth.compareAndSet(jsonDepth.get(),-1))
      {
        jsonGenerator.writeEnd();
      }
    }
    
    public final void beginArray()
    {
      // A root array in inObject mode is still written. Only the start and end of the next object
      // after it are suppressed.
      if (jsonDepth.get() == 0 && inObject)
      {
        ignoreNextStartObject.set(true);
      }
      jsonDepth.getAndIncrement();
      jsonGenerator.writeStartArray();
    }
    
    public final void endArray()
    {
      // Arrays are never dropped, so every endArray writes its end; the decrement keeps depth in
      // step for the object logic.
      jsonDepth.getAndDecrement();
      jsonGenerator.writeEnd();
    }
    
    public final void writeKey(String aKeyContent)
    {
        jsonGenerator.writeKey(aKeyContent);
    }

    public final void writeStringValue(String aValue)
    {
        if( aValue == null )
        {
            jsonGenerator.writeNull();
        }
        else
        {
            jsonGenerator.write(aValue);
        }
    }

    public final void writeBooleanValue(Boolean aValue)
    {
        if( aValue == null )
        {
            jsonGenerator.writeNull();
        }
        else
        {
            jsonGenerator.write(aValue.booleanValue());
        }
    }
   
    public final void writeDateValue(Date aValue)
    {
        if( aValue == null )
        {
            jsonGenerator.writeNull();
        }
        else
        {
            jsonGenerator.write(XsFormats.SINGLETON.formatDate(aValue));
        }
    }

    public final void writeTimeValue(Date aValue)
    {
        if( aValue == null )
        {
            jsonGenerator.writeNull();
        }
        else
        {
            jsonGenerator.write(XsFormats.SINGLETON.formatTime(aValue));
        }
    }

    public final void writeDateTimeValue(Date aValue)
    {
        if( aValue == null )
        {
            jsonGenerator.writeNull();
        }
        else
        {
            jsonGenerator.write(XsFormats.SINGLETON.formatDateTime(aValue));
        }
    }

     public final void writeBigDecimalValue(BigDecimal aValue)
    {
        if( aValue == null )
        {
            jsonGenerator.writeNull();
        }
        else
        {
            jsonGenerator.write(aValue);
        }
    }

    public final void writeIntegerValue(Integer aValue)
    {
        if( aValue == null )
        {
            jsonGenerator.writeNull();
        }
        else
        {
            jsonGenerator.write(aValue.intValue());
        }
    }

    public final void writeNullValue()
    {
        jsonGenerator.writeNull();
    }

    public final void flush()
    {
        jsonGenerator.flush();
    }

    public final void close()
    {
        try
        {
            jsonGenerator.close();
        }
        catch( Exception ex )
        {
        	// The exception is logged and not rethrown, so callers of close never see a failure
        	// here.
        	VM.log.dataServicesWarn("Json generator is not closed properly.");
        }
    }

    private final boolean inObject;
    
    /**
     * Number of begin calls not yet ended, counting dropped objects too, so depth stays aligned
     * with the caller's view of nesting.
     */
    private final AtomicInteger jsonDepth=new AtomicInteger(0);
    
    private final AtomicBoolean ignoreNextStartObject=new AtomicBoolean(false);

    /**
     * Depth of the object whose braces were dropped, or -1 when none is pending.
     */
    private final AtomicInteger suppressedObjectDepth=new AtomicInteger(-1);
   
    private final JsonGenerator jsonGenerator;
}
