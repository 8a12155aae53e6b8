/*
 * Converts StagingElementId to and from JSON for the Johnzon mapper. The object holds string
 * fields typeName and id, plus an optional context object whose values must all be strings.
 * writeJson writes these fields into the object the generator has open and emits context only when
 * it is non-empty. fromJson rebuilds the id through StagingElementIdBuilder. Example: {typeName:
 * t, id: x, context: {k: v}} reads back as type t, id x, context k=v.
 */
package com.valbenia.staging.element;

import com.daldador.boot.VM;
import com.daldador.org.apache.johnzon.mapper.MappingGenerator;
import com.daldador.org.apache.johnzon.mapper.MappingParser;
import com.daldador.org.apache.johnzon.mapper.ObjectConverter;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.staging.exception.StagingException;

import java.lang.reflect.Type;
import java.util.Map;

import javax.json.JsonObject;
import javax.json.JsonValue;

@EBXInternalAPI
public final class StgElementIdConverter implements ObjectConverter.Codec<StagingElementId> {

  private static final String TYPE_ATTR = "typeName";
  private static final String ID_ATTR = "id";
  private static final String CONTEXT_ATTR = "context";

  @Override
  public StagingElementId fromJson(JsonValue jsonValue, Type targetType, MappingParser parser) {
    // getString throws when typeName or id is absent or not a string, so both fields are required.
    String typeName = jsonValue.asJsonObject().getString(TYPE_ATTR);
    String id = jsonValue.asJsonObject().getString(ID_ATTR);
    StagingElementIdBuilder builder = StagingElementIdBuilder.create(typeName, id);
    // getJsonObject returns null when context is missing, which is what writeJson produces for an
    // empty context.
    JsonObject jsonContext = jsonValue.asJsonObject().getJsonObject(CONTEXT_ATTR);
    if (jsonContext != null) {
      for (Map.Entry<String, JsonValue> attr : jsonContext.entrySet()) {
        // Any non-string value, for example a number, nested object or JSON null, is logged and
        // rejected with StagingException.
        if (!attr.getValue().getValueType().equals(JsonValue.ValueType.STRING)) {
          VM.log.kernelError(
              "Unhandled context attribute '"
                  + attr.getKey()
                  + "' of staging element '"
                  + id
                  + "' as is must be a string'");
          throw new StagingException(
              String.format(
                  "Unhandled context attribute '%s' of staging element '%s' as it must be a string'",
                  attr.getKey(), id));
        }
        builder.putContext(attr.getKey(), jsonContext.getString(attr.getKey()));
      }
    }
    return builder.build();
  }

  @Override
  public void writeJson(StagingElementId instance, MappingGenerator jsonbGenerator) {
    jsonbGenerator.getJsonGenerator().write(TYPE_ATTR, instance.getTypeName());
    jsonbGenerator.getJsonGenerator().write(ID_ATTR, instance.getId());

    // A null or empty context is left out entirely, and fromJson reads that back as no context
    // entries.
    if (instance.getContext() != null && !instance.getContext().isEmpty()) {
      // The context map is written through the mapper inside a named object that is opened here
      // and closed by writeEnd.
      jsonbGenerator.getJsonGenerator().writeStartObject(CONTEXT_ATTR);
      jsonbGenerator.writeObject(instance.getContext(), jsonbGenerator.getJsonGenerator());
      jsonbGenerator.getJsonGenerator().writeEnd();
    }
  }
}
