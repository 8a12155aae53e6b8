/*
 * Serializes a JsFunctionCall into a JSON object with the key "fn" for the name and "arg" for the
 * argument, e.g. {"fn":"open","arg":"x"}.
 */
package com.valbenia.ui.base;

import com.valbenia.build.EBXInternalAPI;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

@EBXInternalAPI
public final class JsFunctionCallUtils
{
  public static JsonObject toJsonObject(JsFunctionCall jsFunctionCall)
  {
    final JsonObjectBuilder builder = Json.createObjectBuilder().add("fn", jsFunctionCall.getFunctionName());
    final String argument = jsFunctionCall.getArgument();
    // a call built without argument is serialized with a JSON null
    if (argument == null)
      builder.addNull("arg");
    else
      builder.add("arg", argument);
    return builder.build();
  }
}
