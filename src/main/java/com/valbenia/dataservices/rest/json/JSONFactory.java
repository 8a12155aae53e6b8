/*
 * Static entry points for JSON input and output: parse reads a byte stream into a DrjJSONElement,
 * and the createJSONSerializer overloads wrap writers, output streams or existing generators in a
 * JSONSerializer. Writers and streams get a generator from a factory configured only with the
 * pretty-printing option. Generators given directly are wrapped in DrjSerializer_Javax, in normal
 * or inObject mode, and a Gson-style JsonWriter is wrapped in the deprecated DrjSerializer_GSON.
 * The class cannot be instantiated.
 */
package com.valbenia.dataservices.rest.json;

import com.daldador.boot.VM;
import com.daldador.com.google.gson.stream.JsonWriter;
import com.valbenia.build.EBXAddonAPI;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.Collections;

import javax.json.JsonObject;
import javax.json.JsonValue;
import javax.json.bind.Jsonb;
import javax.json.bind.JsonbBuilder;
import javax.json.bind.JsonbConfig;
import javax.json.spi.JsonProvider;
import javax.json.stream.JsonGenerator;
import javax.json.stream.JsonGeneratorFactory;
import javax.json.stream.JsonParser;

@EBXAddonAPI
public final class JSONFactory
{

  /**
   * Looked up once when the class loads and shared by parse and by every generator factory created
   * here.
   */
  private static final JsonProvider JSON_PROVIDER = JsonProvider.provider();

  /**
   * Built once from the provider class named here; withNullValues(false) makes it leave out
   * null-valued properties when binding.
   */
  static final Jsonb JSONB = JsonbBuilder.newBuilder("com.daldador.org.apache.johnzon.jsonb.JohnzonProvider") // $NON-NLS-1$
      .withConfig(new JsonbConfig().withNullValues(false)).build();

  private JSONFactory()
  {
    super();
  }

  public static DrjJSONElement parse(InputStream anInputStream)
  {
    if (anInputStream == null)
    {
      // A null stream is not an error: it yields the shared JSON null element.
      return DrjElement_Javax.JSON_NULL;
    }
    InputStreamReader isr;
    try
    {
      isr = new InputStreamReader(anInputStream, "UTF-8"); //$NON-NLS-1$			
    }
    catch (UnsupportedEncodingException ex)
    {
      VM.log.restServicesError("Unsupported encoding for JSON request.", ex); //$NON-NLS-1$
      throw new RuntimeException(ex);
    }
    try
    {
      // The parser reads the byte stream itself; the reader is kept only so it can be closed in
      // the finally block.
      final JsonParser parser = JSON_PROVIDER.createParser(anInputStream);
      // For empty input hasNext is false and the shared JSON null element is returned instead of
      // an exception.
      return parser.hasNext() ? new DrjElement_Javax(parser.getValue()) : DrjElement_Javax.JSON_NULL;
    }
    finally
    {
      try
      {
        // Closing the reader also closes the wrapped input stream, so the caller's stream is
        // closed after parsing; a close failure is logged, not thrown.
        isr.close();
      }
      catch (IOException anEx)
      {
        VM.log.restServicesError("Can not close JSON stream reader.", anEx); //$NON-NLS-1$
      }
    }
  }

  public static JSONSerializer createJSONSerializer( final Writer aWriter, boolean isIndent)
  {
    // Each call builds a fresh generator factory for the requested pretty-printing setting.
    return new DrjSerializer_Javax(getJsonGeneratorFactory(isIndent).createGenerator(aWriter));
  }

  private static JsonGeneratorFactory getJsonGeneratorFactory(boolean isIndent)
  {
    return JSON_PROVIDER.createGeneratorFactory(Collections.singletonMap(JsonGenerator.PRETTY_PRINTING, isIndent));
  }
  
  public static JSONSerializer createJSONSerializer( final OutputStream anOutputStream, boolean isIndent)
  {
    return new DrjSerializer_Javax(getJsonGeneratorFactory(isIndent).createGenerator(anOutputStream));
  }

  /**
   * @deprecated Use {@link #createJSONSerializer(JsonGenerator)}
   */
  @Deprecated
  public static JSONSerializer createJSONSerializer( final JsonWriter aJsonWriter)
  {
    return new DrjSerializer_GSON(aJsonWriter);
  }

  public static JSONSerializer createJSONSerializer( final JsonGenerator aJsonGenerator)
  {
    // Normal mode: every object and array the caller begins is written.
    return new DrjSerializer_Javax(aJsonGenerator);
  }

  /**
   *
   * @param aJsonGenerator The javax Json generator
   * @param inObject If inObject is true, the root object is not written; when an array starts at the root,
   *                 the next object's start and end are not written either
   * @return a JSONSerializer
   */
  public static JSONSerializer createJSONSerializer( final JsonGenerator aJsonGenerator, boolean inObject)
  {
    // In inObject mode the caller's outermost object is merged into a structure the generator
    // already has open.
    return new DrjSerializer_Javax(aJsonGenerator, inObject);
  }

  public static DrjJSONElement createJsonElement( final JsonValue aJsonValue )
  {
    return new DrjElement_Javax(aJsonValue);
  }
  public static DrjJSONObject createJsonObject( final JsonObject aJsonObject )
  {
    return new DrjObject_Javax(aJsonObject);
  }
}
