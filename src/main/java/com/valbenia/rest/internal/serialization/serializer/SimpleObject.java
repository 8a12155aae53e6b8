/*
 * Serializes an object-wrapping response context by passing the wrapped object back to the JSON-B
 * serialization context, which writes it with its own registered serializer or default mapping.
 */
package com.valbenia.rest.internal.serialization.serializer;

import com.valbenia.build.EBXInternalAPI;

import javax.json.bind.serializer.JsonbSerializer;
import javax.json.bind.serializer.SerializationContext;
import javax.json.stream.JsonGenerator;

@EBXInternalAPI
public final class SimpleObject implements JsonbSerializer<ContextForObject>
  {
    /**
     * Stateless, so one shared instance serves all calls.
     */
    public static final SimpleObject SINGLETON = new SimpleObject();

    private SimpleObject()
      {
      }

    @Override
    public void serialize(ContextForObject aResponseContext,
                          JsonGenerator aJsonGenerator,
                          SerializationContext aSerializationContext)
      {
        // The wrapper adds no keys of its own. The output is exactly what JSON-B writes for the
        // wrapped object at the generator's current position.
        aSerializationContext.serialize(aResponseContext.getObject(), aJsonGenerator);
      }
  }
