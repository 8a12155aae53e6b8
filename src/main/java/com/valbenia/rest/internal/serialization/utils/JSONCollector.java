package com.valbenia.rest.internal.serialization.utils;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.validation.VlnValueState;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.instance.DefinitionMode;
import com.valbenia.rest.LocalizedException;
import com.valbenia.service.ValueContextForUpdate;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.json.JsonObject;
import javax.json.JsonString;
import javax.json.JsonValue;
import javax.json.JsonValue.ValueType;

public final class JSONCollector {
    private JSONCollector() {
    }

    /**
     * Returns the value to be returned depending on whether the "compact" mode is enabled or not
     * In "compact" mode, simple type, or enum are serialized directly as sent (no full object)
     * In particular, the inheritanceMode/inheritedFieldMode are lost in this process.
     * In "normal" mode, simple type, or enum are serialized as object with label and key,
     * so the inheritanceMode & label if that apply.
     */
    private static JsonValue getContent(
        boolean isCompact,
        NodeContext aNode,
        JsonValue aJsonValue)
    {
        if (isCompact) {
            return getCompactContent(aNode, aJsonValue);
        }
        // In normal mode non-object values, such as arrays and primitives, pass through unchanged.
        if (aJsonValue.getValueType() != ValueType.OBJECT) {
            return aJsonValue;
        }

        JsonObject jsonObject = aJsonValue.asJsonObject();
        // An empty object {} means "no content". For a record field the caller then leaves the
        // field unchanged.
        if (jsonObject.isEmpty()) {
            return null;
        }

        JsonValue content = jsonObject.get("content");
        if (content != null) {
            return content;
        }

        // if there is not "inheritanceMode" or "inheritedFieldMode" => the json must be wrong
        if (jsonObject.get("inheritanceMode") == null && jsonObject.get("inheritedFieldMode") == null) {
            throw new LocalizedException(400,
                RestExecutionMessages.get_Error_BadRequest_Data_Import_Json_EntryNotExistOnRoot("content"));
        }

        // An object with an inheritance key but no "content" yields null. Inheritance itself is
        // applied by the caller before content is read.
        return null;
    }

    /**
     * For the "compact" mode, display directly the primitive Object
     * For an enumeration that is not an array, keep only the "key" entry
     */
    private static JsonValue getCompactContent(NodeContext aNode, JsonValue aJsonValue) {
        // A non-array enumeration value must be an object, and only its "key" entry is kept. Any
        // other value is returned unchanged.
        return (aNode.getSchemaNode().getFacetEnumeration() != null &&
            JsonValue.ValueType.ARRAY != aJsonValue.getValueType()) ?
            aJsonValue.asJsonObject().get("key") :
            aJsonValue;

    }

    /**
     * Initializes the Adaptation (record) with the JSON rest format.
     */
    public static void collectRecordRequest(
        boolean isCompact,
        ValueContextForUpdate aValueContext,
        NodeContext aRecordRootNode,
        JsonValue aRequestBodyRoot)
    {
        // Get the content element of the record
        JsonValue recordContentElt = getContent(isCompact, aRecordRootNode, aRequestBodyRoot);
        // The root must yield content. A root of {} or one with only an inheritance key is
        // rejected with 400.
        if (recordContentElt == null) {
            throw new LocalizedException(400,
                RestExecutionMessages.get_Error_BadRequest_Data_Import_Json_MustBeObject("content"));
        }

        // Iterate over the child elements of the root data
        recordContentElt.asJsonObject().forEach((key, fieldJSONElt) -> {
            NodeContext fieldNode = aRecordRootNode.getChildOrNull(key);
            if (fieldNode == null) {
                throw new LocalizedException(400,
                    RestExecutionMessages.get_Error_BadRequest_Data_Import_Record_UnexistentNode(key)
                );
            }

            // In normal mode every field must be an object wrapper. This also keeps the
            // asJsonObject call in feedInheritance from failing.
            if (!isCompact && fieldJSONElt.getValueType() != ValueType.OBJECT) {
                throw new LocalizedException(400,
                    RestExecutionMessages.get_Error_BadRequest_Data_Import_Json_MustBeObject(key));
            }

            // Inheritance is checked before content. A field marked as inherited ignores any
            // "content" it also carries.
            if (feedInheritance(isCompact, aValueContext, fieldNode, fieldJSONElt)) {
                return;
            }

            // No content to write: the field is left unchanged
            JsonValue fieldContent = getContent(isCompact, fieldNode, fieldJSONElt);
            if (fieldContent == null) {
                return;
            }

            feedNodeContent(isCompact, aValueContext, fieldNode, fieldContent);
        });
    }

    private static boolean feedInheritance(
        boolean isCompact,
        ValueContextForUpdate aValueContext,
        NodeContext aFieldNode,
        JsonValue aFieldJSONElt)
    {
        // Special case of the null field (no value)
        // Only possible in "compact" mode, otherwise you need an entry if it's a "inheritanceMode"
        boolean isInheritedInCompact = isCompact &&
            aFieldJSONElt == JsonValue.NULL &&
            canFieldOrRecordBeInherit(aFieldNode);

        // non-specified nodes are considered to be at default (not inheritance mode)
        boolean isInheritedInStandard = !isCompact &&
            isFieldOrRecordInherit(aFieldJSONElt.asJsonObject()) &&
            canFieldOrRecordBeInherit(aFieldNode);

        if (!isInheritedInCompact && !isInheritedInStandard) {
            return false;
        }

        aValueContext.setValue(VlnValueState.INHERIT, aFieldNode.getPathInAdaptation());
        return true;
    }

    /**
     * Write the {@code aFieldContent} as Object, terminalNode or group depending of the field type
     * Note that the field must not be a TableNode.
     */
    private static void feedNodeContent(
        boolean isCompact,
        ValueContextForUpdate aValueContext,
        NodeContext aFieldNode,
        JsonValue aFieldContent)
    {
        // Check that the field can be written.
        if (aFieldNode.isWritingIgnored()) {
            // ignore
            return;
        }

        // Terminal Node
        if (aFieldNode.isTerminalValue()) {
            feedTerminalNodeContent(isCompact, aValueContext, aFieldNode, aFieldContent);
            return;
        }
        // group Node
        if (aFieldContent.getValueType() != ValueType.OBJECT) {
            throw new LocalizedException(400,
                RestExecutionMessages.get_Error_BadRequest_Data_Import_Json_MustBeObjectForNonTerminalNode(aFieldNode));
        }

        aFieldContent.asJsonObject().forEach((key, childNodeJSONElt) -> {
            NodeContext childNode = aFieldNode.getChildOrNull(key);
            if (childNode == null) {
                throw new LocalizedException(400,
                    RestExecutionMessages.get_Error_BadRequest_Data_Import_Json_ChildNodeNotExist(key, key));
            }

            JsonValue childNodeContent = getContent(isCompact, childNode, childNodeJSONElt);
            feedNodeContent(isCompact, aValueContext, childNode, childNodeContent);
        });
    }

    /**
     * Write the Serializer content of the field represented by {@code aFieldValue}. Handle only terminal node
     * (simple, complex or list).
     *
     * @param aFieldValue
     *            The field node to export. All readable checks have already been done. It can be null if the element is
     *            null.
     */
    private static void feedTerminalNodeContent(
        boolean isCompact,
        ValueContextForUpdate aValueContext,
        NodeContext aFieldNode,
        JsonValue aFieldValue)
    {
        if (aFieldNode.isTableNode()) {
            throw new LocalizedException(400,
                RestExecutionMessages.get_Error_BadRequest_Data_Import_Json_CannotBeTableNode(aFieldNode));
        }

        // Field is null, return a null value.
        if (aFieldValue == null || aFieldValue == JsonValue.NULL) {
            aValueContext.setValue(null, aFieldNode.getPathInAdaptation());
            return;
        }

        // Multi-occurenced fields
        if (aFieldNode.isMultiOccurrenced()) {
            if (aFieldValue.getValueType() != ValueType.ARRAY) {
                throw new LocalizedException(400,
                    RestExecutionMessages.get_Error_BadRequest_Data_Import_Json_MustBeArrayForMultiOccurrencedField(
                        aFieldNode));
            }
            List<Object> values = feedListFieldContent(isCompact, aFieldNode, aFieldValue.asJsonArray());
            aValueContext.setValue(values, aFieldNode.getPathInAdaptation());
            return;
        }

        // Complex
        if (aFieldNode.isComplex()) {
            if (aFieldValue.getValueType() != ValueType.OBJECT) {
                throw new LocalizedException(400,
                    RestExecutionMessages.get_Error_BadRequest_Data_Import_Json_MustBeObjectForComplexField(aFieldNode));
            }

            // The complex value is filled completely before it is set on the field in a single
            // call.
            Object complexValue = aFieldNode.createNewComplexObject();
            feedGroupFieldContent(isCompact, complexValue, aFieldNode, aFieldValue.asJsonObject());
            aValueContext.setValue(complexValue, aFieldNode.getPathInAdaptation());
            return;
        }

        // Simple node
        if (isNotJsonPrimitive(aFieldValue)) {
            throw new LocalizedException(400,
                RestExecutionMessages.get_Error_BadRequest_Data_Import_Json_MustBePrimitiveOnSimpleField(aFieldNode));
        }
        NodeType nodeType = aFieldNode.getNodeType();
        aValueContext.setValue(nodeType.parseSimpleObject(aFieldValue, aFieldNode), aFieldNode.getPathInAdaptation());
    }

    /**
     * Builds the values of the field represented by {@code aFieldValue}. The field must be a multi-occurenced
     * field.
     *
     * @param aFieldNode
     *            The field node to export. All readable checks have already been done.
     */
    private static List<Object> feedListFieldContent(
        boolean isCompact,
        NodeContext aFieldNode,
        Iterable<? extends JsonValue> aFieldValue)
    {
        // Items are kept in the array's order. An empty array yields an empty list, not null.
        List<Object> values = new LinkedList<>();
        aFieldValue.forEach(fieldItemElt -> {
            if (!isCompact && fieldItemElt.getValueType() != ValueType.OBJECT) {
                throw new LocalizedException(400,
                    RestExecutionMessages.get_Error_BadRequest_Data_Json_ArrayItems_MustBeObject(aFieldNode));
            }

            // Every list item must carry a content
            JsonValue fieldItemContentElement = getContent(isCompact, aFieldNode, fieldItemElt);
            // Unlike a record field, where {} means "unchanged", an empty list item has no content
            // and is rejected.
            if (fieldItemContentElement == null) {
                throw new LocalizedException(400,
                    RestExecutionMessages.get_Error_BadRequest_Data_Json_ArrayItems_EntryNotExist("content", "Object"));
            }

            // Complex Node
            if (aFieldNode.isComplex()) {
                if (fieldItemContentElement.getValueType() != ValueType.OBJECT) {
                    throw new LocalizedException(400,
                        RestExecutionMessages.get_Error_BadRequest_Data_Import_Json_ArrayItems_ContentNotObjectForComplexType(
                            aFieldNode));
                }
                Object valueItem = aFieldNode.createNewComplexObject();
                feedGroupFieldContent(isCompact, valueItem, aFieldNode, fieldItemContentElement.asJsonObject());
                values.add(valueItem);
            }

            // Simple Node
            else {
                if (isNotJsonPrimitive(fieldItemContentElement)) {
                    throw new LocalizedException(400,
                        RestExecutionMessages.get_Error_BadRequest_Data_Import_Json_ArrayItems_ContentNotPrimitiveForSimpleType(
                            aFieldNode));
                }
                values.add(aFieldNode.getNodeType().parseSimpleObject(fieldItemContentElement, aFieldNode));
            }
        });
        return values;
    }

    /**
     * For the field of type NodeComplex: write the Serializer content of the field represented by {@code
     * aFieldValue}.
     *
     * @param aFieldNode
     *            The field node to export. All readable checks have already been done.
     */
    private static void feedGroupFieldContent(
        boolean isCompact,
        Object aComplexValue,
        NodeContext aFieldNode,
        Map<String, JsonValue> aFieldValue)
    {
        // Entries are applied in the JSON object's order. Any key without a matching child node
        // aborts the request with 400.
        for (Entry<String, JsonValue> entry : aFieldValue.entrySet()) {
            // Get the child node
            NodeContext childNode = aFieldNode.getChildOrNull(entry.getKey());
            if (childNode == null) {
                throw new LocalizedException(400,
                    RestExecutionMessages.get_Error_BadRequest_Data_Import_Json_ChildNodeNotExist(entry.getKey(),
                        aFieldNode));
            }

            // Check that the field can be written.
            if (childNode.isWritingIgnored()) {
                // ignore
                continue;
            }

            JsonValue childValue = getContent(isCompact, childNode, entry.getValue());

            // No value: the child is written as null
            if (childValue == null || childValue == JsonValue.NULL) {
                childNode.executeWriteToComplexObject(null, aComplexValue);
                continue;
            }

            // Multi-occurenced fields
            if (childNode.isMultiOccurrenced()) {
                if (childValue.getValueType() != ValueType.ARRAY) {
                    throw new LocalizedException(400,
                        RestExecutionMessages.get_Error_BadRequest_Data_Import_Json_MustBeArrayForMultiOccurrencedField(
                            childValue));
                }
                List<Object> values = feedListFieldContent(isCompact, childNode, childValue.asJsonArray());
                childNode.executeWriteToComplexObject(values, aComplexValue);
                continue;
            }

            // Complex
            if (childNode.isComplex()) {
                if (childValue.getValueType() != ValueType.OBJECT) {
                    throw new LocalizedException(400,
                        RestExecutionMessages.get_Error_BadRequest_Data_Import_Json_MustBeObjectForComplexField(childValue));
                }
                Object childComplexObject = childNode.createNewComplexObject();
                feedGroupFieldContent(isCompact, childComplexObject, childNode, childValue.asJsonObject());
                childNode.executeWriteToComplexObject(childComplexObject, aComplexValue);
                continue;
            }

            // Simple node
            else {
                if (isNotJsonPrimitive(childValue)) {
                    throw new LocalizedException(400,
                        RestExecutionMessages.get_Error_BadRequest_Data_Import_Json_MustBePrimitiveOnSimpleField(
                            aFieldNode));
                }
                childNode.executeWriteToComplexObject(childNode.getNodeType().parseSimpleObject(childValue, childNode), aComplexValue);
            }
        }
    }

    /**
     * A null record returns false unless the node is an INA.
     */
    public static boolean canFieldOrRecordBeInherit(NodeContext aNodeContext) {
        // If it's an INA, all finals values, groups or lists, are inherited.
        boolean isIna = aNodeContext.getSchemaNode().isINA();
        if (isIna) {
            return true;
        }

        // Otherwise, the Adaptation(record) must exist and must not be a root definition.
        Adaptation record = aNodeContext.getContent();
        return (record != null) && DefinitionMode.DEFINE_ROOT != record.getOccurrenceDefinitionMode();
    }

    /**
     * Java null counts as non-primitive, while JSON null counts as primitive.
     */
    private static boolean isNotJsonPrimitive(JsonValue aJsonValue) {
        if (aJsonValue == null) {
            return true;
        }
        ValueType type = aJsonValue.getValueType();
        return type != ValueType.STRING &&
            type != ValueType.NUMBER &&
            type != ValueType.TRUE &&
            type != ValueType.FALSE &&
            type != ValueType.NULL;
    }

    /**
     * When both keys are present, "inheritedFieldMode" takes precedence over "inheritanceMode".
     */
    private static JsonValue getFieldOrRecordInheritanceValue(JsonObject aJSONObj) {
        if (aJSONObj == null) {
            return null;
        }
        JsonValue inheritedFieldElt = aJSONObj.get("inheritedFieldMode");
        return inheritedFieldElt == null ? aJSONObj.get("inheritanceMode") : inheritedFieldElt;
    }

    private static boolean isFieldOrRecordInherit(JsonObject aJSONObj) {
        return isPrimitiveStringEquals(getFieldOrRecordInheritanceValue(aJSONObj), DefinitionMode.INHERIT.getLabel());
    }

    /**
     * Two nulls are equal. A non-string JSON value never matches, so JSON true does not equal the
     * string "true".
     */
    private static boolean isPrimitiveStringEquals(JsonValue aJSONElement, String aComparingString) {
        return (aJSONElement == null && aComparingString == null) ||
            (aJSONElement != null &&
                aComparingString != null &&
                aJSONElement.getValueType() == ValueType.STRING &&
                aComparingString.equals(((JsonString) aJSONElement).getString()));
    }

}
