/*
 * Converts URIs to and from JSON strings with Johnzon's URIConverter, both as a JSON-B adapter and
 * as a serializer that writes the string directly. In both roles null is passed through: it adapts
 * to null and is written as JSON null.
 */
package com.valbenia.rest.internal.serialization.serializer;

import com.daldador.org.apache.johnzon.mapper.converter.URIConverter;
import com.valbenia.build.EBXInternalAPI;

import java.net.URI;

import javax.json.bind.adapter.JsonbAdapter;
import javax.json.bind.serializer.JsonbSerializer;
import javax.json.bind.serializer.SerializationContext;
import javax.json.stream.JsonGenerator;

@EBXInternalAPI
public final class SimpleURISerializer implements JsonbAdapter<URI, String>, JsonbSerializer<URI>
  {
    static final SimpleURISerializer SINGLETON = new SimpleURISerializer();
    /**
     * One converter instance is shared by all three methods, so both directions use the same
     * string form.
     */
    private static final URIConverter DEFAULT_CONVERTER = new URIConverter();

    private SimpleURISerializer()
      {
      }

    @Override
    public String adaptToJson(URI anURI)
      {
        return anURI == null ? null : DEFAULT_CONVERTER.toString(anURI);
      }

    @Override
    public URI adaptFromJson(String aString)
      {
        return aString == null ? null : DEFAULT_CONVERTER.fromString(aString);
      }

    @Override
    public void serialize(URI anURI,
                          JsonGenerator aGenerator,
                          SerializationContext aContext)
      {
        // A null URI is written as an explicit JSON null, so the value is still written rather
        // than skipped.
        if (anURI == null)
          {
            aGenerator.writeNull();
          }
        else
          {
            aGenerator.write(DEFAULT_CONVERTER.toString(anURI));
          }
      }
  }
