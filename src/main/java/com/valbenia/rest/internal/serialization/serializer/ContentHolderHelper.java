/*
 * Checks incoming JSON against a record's schema and throws a client-error exception at the first
 * mismatch. validateCompactJson dispatches on the node and the value. Enumeration nodes accept
 * only null or an object with a "key" member. Objects are walked key by key, with each key
 * resolved to a child node under the occurrence root. Arrays validate every element against the
 * same node, and any other value is checked by trial conversion through JsonTypeConverter. The
 * object and array branches recurse back into validateCompactJson, so validation depth follows the
 * nesting of the JSON.
 */
package com.valbenia.rest.internal.serialization.serializer;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.daldador.base.text.ConversionException;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.rest.LocalizedException;
import com.valbenia.rest.UnprocessableEntityException;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.SchemaNode;

import java.util.Map;

import javax.json.JsonArray;
import javax.json.JsonObject;
import javax.json.JsonValue;

// internal helper class with utility static methods
final class ContentHolderHelper
{
  private ContentHolderHelper()
  {

  }

   
  
  /**
   * Turns a null lookup result into an UnprocessableEntityException carrying the node-not-found
   * message for the path.
   */
  static void validateNode(TNode aChildTNode, Path aPath) {
    if (aChildTNode == null) {
      throw new UnprocessableEntityException(createNodeNotFoundMessage(aPath));
    }
  }

  static void validateCompactJson(JsonValue aJsonValue, TNodeRootForOccurrence aTNodeRootForOccurrence, TNode aNode) {
	  // The enumeration test comes first, so an enumeration node never reaches the object or array
	  // recursion even when its value is an object.
	  if (aNode.getFacetEnumeration() != null)
	  {
		  validateCompactJsonEnumeration(aJsonValue, aNode);
	  }
	  else if (aJsonValue instanceof JsonObject)
	  {
		  validateJsonObject(aJsonValue.asJsonObject(), aTNodeRootForOccurrence, aNode);
	  }
	  else if (aJsonValue instanceof JsonArray)
	  {
		  validateJsonArray(aJsonValue.asJsonArray(), aTNodeRootForOccurrence, aNode);
	  }
	  else
	  {
		  validateSimpleValue(aJsonValue, aNode);
	  }
  }
  
  static Object createSimpleValue(TNode aTNode, JsonValue aJsonValue) {
    // The conversion target is the runtime class of the node's type object; validators call this
    // only to see whether conversion throws and discard the result.
    return JsonTypeConverter.DEFAULT.fromJson(aJsonValue, aTNode.getType().getClass());
  }

  private static void validateCompactJsonEnumeration(JsonValue aJsonValue, SchemaNode aNode) {
    if (JsonValue.ValueType.NULL == aJsonValue.getValueType()) {
      return;
    }
    // For example {"key": "A"} passes, while a bare "A" on an enumeration node gets the 400
    // bad-enumeration-format error naming the node path.
    if (JsonValue.ValueType.OBJECT == aJsonValue.getValueType() && aJsonValue.asJsonObject().get("key") != null) {
      return;
    }
    throw new LocalizedException(400, RestExecutionMessages
      .get_Error_BadRequest_Data_Import_Json_BadEnumerationFormat(aNode.getPathInAdaptation().format()));
  }

  static void validateKey(String aKey, Path aPath) {
    // An empty key is reported against the parent path followed by "/{empty key}".
    if (StringUtils.isEmpty(aKey)) {
      throw new UnprocessableEntityException(""
        + "Empty keys are not allowed in Json. The incorrect path is ["
        + aPath.format()
        + "/{empty key}].");
    }
    // Keys equal to the formatted parent or self step are refused, because appending them to the
    // path below would navigate rather than name a child.
    if (aKey.equals(Path.PARENT.format()) || aKey.equals(Path.SELF.format())) {
      throw new UnprocessableEntityException("" + "Path navigation is not allowed in JSON keys."
        + "The incorrect path is ["
        + aPath.format()
        + "/"
        + aKey
        + "].");
    }
  }

  private static void validateJsonArray(Iterable<? extends JsonValue> aJsonArray,
      TNodeRootForOccurrence aTNodeRootForOccurrence,
      TNode aNode) {
    aJsonArray.forEach(value -> validateCompactJson(value, aTNodeRootForOccurrence, aNode));
  }

  static void validateSimpleValue(JsonValue aJsonValue, TNode aNode) {
    try {
      // Only NumberFormatException and ConversionException are translated into
      // UnprocessableEntityException; any other exception from conversion propagates unchanged.
      createSimpleValue(aNode, aJsonValue);
    } catch (NumberFormatException | ConversionException aException) {
      // Convert to UnprocessableEntityException
      String nodeType = aNode.getXsTypeName().getNameWithoutPrefix();
      String path = aNode.getPathInAdaptation().format();
      throw new UnprocessableEntityException(""
        + "The current value ["
        + JsonTypeConverter.deleteStringQuotes(aJsonValue.toString())
        + "] type is not compatible with the ["
        + nodeType
        + "] type of the current node ["
        + path
        + "].");
    }
  }

  private static void validateJsonObject(Map<String, ? extends JsonValue> aJsonObject,
      TNodeRootForOccurrence aTNodeRootForOccurrence, SchemaNode aNode) {
    // Prefixing with SELF makes the path relative so it resolves against the occurrence root
    // passed to getTNode.
    Path relativePathInAdaptation = Path.SELF.add(aNode.getPathInAdaptation());

    aJsonObject.forEach((key, value) -> {
      validateKey(key, relativePathInAdaptation);

      Path currentPath = relativePathInAdaptation.add(key);
      TNode childTNode;
      try {
        // A PathAccessException and a null result both end in the same not-found message, so
        // callers see one error form for an unknown key.
        childTNode = aTNodeRootForOccurrence.getTNode(currentPath);
        validateNode(childTNode, currentPath);
      } catch (PathAccessException anException) {
        throw new UnprocessableEntityException(createNodeNotFoundMessage(currentPath));
      }

      // childTNode is always assigned here, because the catch branch throws.
      validateCompactJson(value, aTNodeRootForOccurrence, childTNode);
    });
  }
  
  static String createNodeNotFoundMessage(final Path aNodePath){
    StringBuilder stringBuilder = new StringBuilder("Child node for name [").append(aNodePath.getLastStep().format());
    // When the part before the last step is self, the message says the child is missing under the
    // root node; otherwise it names the formatted parent path.
    if (aNodePath.getPathWithoutLastStep().isSelf()) {
      stringBuilder.append("] under the root node");
    } else {
      stringBuilder.append("] under the node [").append(aNodePath.getPathWithoutLastStep().format()).append("]");
    }
    stringBuilder.append(" does not exist.");
    return stringBuilder.toString();
  }

}
