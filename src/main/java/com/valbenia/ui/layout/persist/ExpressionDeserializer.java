/*
 * Parses JSON text into an Expression tree. Each JSON object names its variant in a "type" field.
 * deserialize looks that name up in a static map filled once when the class loads, and the
 * matching lambda reads that variant's fields. Nested expressions are handled by recursing through
 * deserialize, and list entries through the argument, parameter and property helpers. After a
 * variant is built, a non-empty "comment" field is copied onto it. A null or absent JSON value
 * yields null rather than an error, while an unregistered type name throws.
 */
package com.valbenia.ui.layout.persist;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.definition.Argument;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Property;
import com.valbenia.ui.layout.visitor.ExpressionTypeIterator;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonObject;
import javax.json.JsonReader;
import javax.json.JsonValue;

/**
 * Désérialiseur d'expression.
 */
@EBXInternalAPI
public final class ExpressionDeserializer {

  /**
   * Only the static entry points are used; no instance is ever created.
   */
  private ExpressionDeserializer(){
  }

  /** Désérialiseurs indexés par type d'expression */
  private static final Map<String, Deserializer> DESERIALIZERS = new HashMap<>();

  /**
   * Builds one variant from the object whose "type" field selected it; the "comment" field is
   * applied by the caller, not here.
   */
  private interface Deserializer {
    Expression deserialize(final JsonObject aJsonObject);
  }

  /** Enregistre un désérialiseur pour chaque type d'expression */
  static {
    // Each for* callback registers one lambda under the "type" name it handles: "Array", "Call",
    // "Identifier", "Function", "Object" or "Literal". The map holds only the entries whose
    // callbacks execute() invokes.
    new ExpressionTypeIterator() {

      @Override
      public void forArrayExpression() {
        DESERIALIZERS.put("Array", json -> {
          List<Expression> items = null;
          final JsonArray jsonItems = json.getJsonArray("items");
          // A missing "items" array leaves items null rather than an empty list, while an empty
          // JSON array gives an empty list; consumers of getItems see that difference.
          if (jsonItems != null) {
            items = new ArrayList<>(jsonItems.size());
            for (final JsonValue jsonItem : jsonItems) {
              // Each item must be a JSON object: asJsonObject on a string or number throws
              // ClassCastException.
              items.add(deserialize(jsonItem.asJsonObject()));
            }
          }
          return new Expression.ArrayExpression(items);
        });
      }

      @Override
      public void forCallExpression() {
        DESERIALIZERS.put("Call", json -> {
          // A missing "callee" key makes getJsonObject return null, which deserialize turns into a
          // null callee.
          final Expression callee = deserialize(json.getJsonObject("callee"));
          List<Argument> arguments = null;
          final JsonArray jsonArguments = json.getJsonArray("arguments");
          if (jsonArguments != null) {
            arguments = new ArrayList<>(jsonArguments.size());
            for (final JsonValue jsonArgument : jsonArguments) {
              arguments.add(deserializeArgument(jsonArgument.asJsonObject()));
            }
          }
          return new Expression.CallExpression(callee, arguments);
        });
      }

      @Override
      public void forIdentifierExpression() {
        DESERIALIZERS.put("Identifier", json -> {
          // Only the exact string "IMPORT" selects IMPORT; any other value, such as "import" or
          // "VARIABLE", maps to VARIABLE.
          final Expression.IdentifierExpression.Kind kind = "IMPORT".equals(json.getString("kind")) ? Expression.IdentifierExpression.Kind.IMPORT : Expression.IdentifierExpression.Kind.VARIABLE;
          final String name = json.getString("name", null);
          return new Expression.IdentifierExpression(kind, name);
        });
      }

      @Override
      public void forFunctionExpression() {
        DESERIALIZERS.put("Function", json -> {

          List<ParameterDeclaration> parameters = null;
          final JsonArray jsonParameters = json.getJsonArray("parameters");
          if (jsonParameters != null) {
            parameters = new ArrayList<>(jsonParameters.size());
            for (final JsonValue jsonParameter : jsonParameters) {
              parameters.add(deserializeParameter(jsonParameter.asJsonObject()));
            }
          }

          // A missing "body" gives a null body. adaptationToComponent then builds a definition
          // whose body is null.
          final Expression body = deserialize(json.getJsonObject("body"));

          return new Expression.FunctionExpression(parameters, body);
        });
      }

      @Override
      public void forObjectExpression() {
        DESERIALIZERS.put("Object", json -> {
          List<Property> properties = null;
          final JsonArray jsonProperties = json.getJsonArray("properties");
          if (jsonProperties != null) {
            properties = new ArrayList<>(jsonProperties.size());
            for (final JsonValue jsonProperty : jsonProperties) {
              properties.add(deserializeProperty(jsonProperty.asJsonObject()));
            }
          }
          return new Expression.ObjectExpression(properties);
        });
      }

      @Override
      public void forLiteralExpression() {
        // The value stays a raw string: {"type":"Literal","value":"42"} yields a LiteralExpression
        // whose getValue is "42", not a number.
        DESERIALIZERS.put("Literal",
            json -> new Expression.LiteralExpression(json.getString("value", null)));
      }
    }.execute();
  }

  /**
   * Désérialise le noeud JSON passé en paramètre.<br>
   * Le noeud doit correspondre à une expression spécifique selon son champ <code>type</code>.
   *
   * @param aJson une chaine au format JSON, ou {@code null}
   *
   * @return l'expression correspondante
   */
  public static Expression deserialize(final String aJson) {
    // A null text yields null. adaptationToComponent treats that as a component with an empty
    // parameter list and no body.
    if (aJson == null) {
      return null;
    }
    // readObject requires the top-level JSON value to be an object, since deserialize needs its
    // "type" field.
    final JsonReader reader = Json.createReader(new StringReader(aJson));
    return deserialize(reader.readObject());
  }

  /**
   * @param aJsonObject un noeud JSON
   *
   * @return l'expression correspondante
   */
  private static Expression deserialize(final JsonObject aJsonObject) {
    if (aJsonObject == null) {
      return null;
    }
    final String type = aJsonObject.getString("type");
    final Deserializer deserializer = DESERIALIZERS.get(type);
    // The error message includes the unmatched name, so a stored expression using an unregistered
    // variant fails loudly instead of loading as null.
    if (deserializer == null) {
      throw new EbxRuntimeException("Unhandled expression type: " + type);
    }
    final Expression result = deserializer.deserialize(aJsonObject);
    // Applied here once for every variant, after construction. A comment that fails isNotEmpty is
    // skipped, so the expression keeps its default null comment.
    final String comment = aJsonObject.getString("comment", null);
    if (StringUtils.isNotEmpty(comment)) {
      result.setComment(comment);
    }
    return result;
  }

  /**
   * @param aJsonObject un noeud JSON
   *
   * @return l'argument correspondant
   */
  private static Argument deserializeArgument(final JsonObject aJsonObject) {
    if (aJsonObject == null) {
      return null;
    }
    // Name and value are both optional: a missing "name" gives null, and a missing "value" gives a
    // null expression.
    final Argument result = new Argument();
    result.setName(aJsonObject.getString("name", null));
    result.setValue(deserialize(aJsonObject.getJsonObject("value")));
    return result;
  }

  /**
   * @param aJsonObject un noeud JSON
   *
   * @return le paramètre correspondant
   */
  private static ParameterDeclaration deserializeParameter(final JsonObject aJsonObject) {
    if (aJsonObject == null) {
      return null;
    }
    final ParameterDeclaration result = new ParameterDeclaration();
    result.setName(aJsonObject.getString("name", null));
    // A parameter without "defaultValue" gets a null default value.
    result.setDefaultValue(deserialize(aJsonObject.getJsonObject("defaultValue")));
    return result;
  }

  /**
   * @param aJsonObject un noeud JSON
   *
   * @return la propriété correspondante
   */
  private static Property deserializeProperty(final JsonObject aJsonObject) {
    if (aJsonObject == null) {
      return null;
    }
    final Property result = new Property();
    // Object properties are keyed by the "key" field, not "name" as in arguments and parameters.
    result.setKey(aJsonObject.getString("key", null));
    result.setValue(deserialize(aJsonObject.getJsonObject("value")));
    return result;
  }
}
