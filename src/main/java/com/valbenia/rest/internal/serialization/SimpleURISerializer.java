/*
 * Converts java.net.URI values to and from JSON strings, either as a JSON-B adapter working on the
 * string form or as a serializer writing straight to the generator. All three conversions delegate
 * to one shared Johnzon URIConverter and let null through as null, or as a JSON null when
 * serializing. The constructor is private, so the single instance is reached through SINGLETON.
 */
package com.valbenia.rest.internal.serialization;

import com.daldador.org.apache.johnzon.mapper.converter.URIConverter;

import java.net.URI;

import javax.json.bind.adapter.JsonbAdapter;
import javax.json.bind.serializer.JsonbSerializer;
import javax.json.bind.serializer.SerializationContext;
import javax.json.stream.JsonGenerator;

/**
 * JSONb adapter that converts URI to/from Json.
 */
public final class SimpleURISerializer  implements JsonbAdapter<URI, String>, JsonbSerializer<URI>
{

    /**
     * Package-visible shared instance; the class keeps no per-instance state, so one object can
     * serve every use.
     */
    static final SimpleURISerializer SINGLETON = new SimpleURISerializer();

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
        return  aString == null ? null : DEFAULT_CONVERTER.fromString(aString);
    }

    @Override
    public void serialize(URI anURI, JsonGenerator aGenerator, SerializationContext aContext)
    {
        if (anURI == null) {
            aGenerator.writeNull();
        }else{
            aGenerator.write(DEFAULT_CONVERTER.toString(anURI));
        }
    }

}
