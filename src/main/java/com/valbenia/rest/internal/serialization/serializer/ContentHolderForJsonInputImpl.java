/*
 * Holds a record's input as a JSON object checked against a table's occurrence root node, and
 * turns it into schema values on request. The constructor validates the object, and for extended
 * input first rewrites it into compact form, so a non-null jsonObject is always compact. get walks
 * a path through the JSON and converts what it finds with createValue, createComplexValue and
 * createMultiOccurrenceValue. copyTo hands the whole object to JSONCollector. adaptationToUpdate
 * is set only while copyTo runs, and createNodeOccurrence reads existing values from it when it is
 * set.
 */
package com.valbenia.rest.internal.serialization.serializer;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.uifacade.CfContentHolderForUpdate;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.daldador.boot.VM;
import com.valbenia.rest.UnprocessableEntityException;
import com.valbenia.rest.internal.serialization.utils.JSONCollector;
import com.valbenia.rest.internal.serialization.utils.NodeContext;
import com.valbenia.rest.internal.util.OperationScope;
import com.valbenia.rest.serialization.ContentHolderForInput;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.Step;
import com.valbenia.service.ValueContextForUpdate;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;
import javax.json.JsonValue;

final class ContentHolderForJsonInputImpl extends ContentHolderForInput {

    private final TNodeRootForOccurrence occurrenceRootNode;
    private final JsonObject jsonObject;
    /**
     * Always true when built through createForRecordInternal; when false, each child of a new
     * occurrence is written as null.
     */
    private final boolean withDefaultValues;
    /**
     * Non-null only during a copyTo call given a CfContentHolderForUpdate, and cleared when that
     * call ends.
     */
    private Adaptation adaptationToUpdate;

    private ContentHolderForJsonInputImpl(final TNodeRootForOccurrence aTNodeRootForOccurrence, final JsonObject aJsonObject, final boolean isWithDefaultValues, final boolean isExtendedInput) {

        final JsonObject validatedJsonObject;
        // Extended input wraps every value in an object with a content member, and the root must
        // follow that form too. Null input skips the conversion and goes to compact validation
        // instead.
        if(aJsonObject != null && isExtendedInput) {
            // Do the check, and the conversion if applicable
            validatedJsonObject = validateExtendedJsonAndConvertToCompact(
                    aTNodeRootForOccurrence,
                    aTNodeRootForOccurrence.getPathLastKey().format(),
                    aJsonObject,
                    "The JSON value under the root key").asJsonObject();
        } else {
            // Nothing to do with the JSON object;

            // Only validation.
            ContentHolderHelper.validateCompactJson(aJsonObject, aTNodeRootForOccurrence, aTNodeRootForOccurrence);
            validatedJsonObject = aJsonObject;
        }
        occurrenceRootNode = aTNodeRootForOccurrence;
        jsonObject = validatedJsonObject;
        withDefaultValues = isWithDefaultValues;
    }

    /**
     * Self steps stay on the current node, parent steps fail, and named steps look up a member. A
     * step taken from inside an array fails. Example: path ./a/b on {a:{b:1}} reaches 1, which is
     * then converted for node a/b. A member missing at the last step passes null to createValue as
     * a simple value.
     */
    @Override
    public Object get(final Path aPath) throws PathAccessException {

        JsonValue value = jsonObject;
        if(value == null) {
            throw new PathAccessException("Node not found.");
        }
        for(final Step step : aPath.getSteps()){
            if(value == null) {
                throw new PathAccessException("Node is not found.");
            } else if (value instanceof JsonArray){
                throw new PathAccessException("Can not read a node under a multi-occurrence node.");
            } else {
                if(step.isRelativeSelf()){
                    // Nothing to do; stay on the current node.
                } else if(step.isRelativeParent()){
                    throw new PathAccessException("Can not navigate to the parent node.");
                } else {
                    if(value instanceof JsonObject ){
                        value = ((JsonObject) value).get(step.format());
                    }
                }
            }
        }
        return createValue(aPath, value);
    }

    @Override
    public void copyTo(final ValueContextForUpdate aValueContextForUpdate) {

        // Without a JSON object nothing is copied; a warning is logged and the target is left
        // unchanged.
        if(jsonObject == null) {
            VM.log.restServicesWarn("Nothing to export, cause: no jsonObject defined.");
            return;
        }

        try{
            // Only update holders expose the record being changed; for any other context
            // adaptationToUpdate stays null.
            if(aValueContextForUpdate instanceof CfContentHolderForUpdate) {
                adaptationToUpdate = ((CfContentHolderForUpdate)aValueContextForUpdate).getAdaptation();
            }
            final NodeContext nodeContext = NodeContext.createNode_withoutContent(
                    occurrenceRootNode,
                    (CfContent)aValueContextForUpdate.getAdaptationInstance(),
                    null,
                    OperationScope.TABLE);
            JSONCollector.collectRecordRequest(true, aValueContextForUpdate, nodeContext, jsonObject);
        } finally {
            // The reset runs even when collection throws, so a later call cannot reuse a stale
            // record.
            adaptationToUpdate = null;
        }
    }

    /**
     * Rejects a null node, casts it to TNode, and uses its occurrence root as the root for all
     * path lookups; default values are kept.
     */
    static ContentHolderForJsonInputImpl createForRecordInternal(final SchemaNode aSchemaNode, final JsonObject aJsonObject, final boolean isExtendedInput) {

        if(aSchemaNode == null){
            throw new IllegalArgumentException("The schema node can not be null.");
        }

        return new ContentHolderForJsonInputImpl(((TNode)aSchemaNode).getOccurrenceRootNode(), aJsonObject, true, isExtendedInput);
    }
    /**
     * During an update, a non-root node with an existing non-list value reuses that value as its
     * container, so members missing from the JSON keep their stored values. In every other case a
     * new occurrence is created.
     */
    private Object createNodeOccurrence(final TNode aNode){

        if(adaptationToUpdate != null && !aNode.isRoot()){
            final Object object = adaptationToUpdate.get(aNode.getPathInAdaptation());
            if(object != null && !(object instanceof List)){
                return object;
            }
        }
        final Object occurrence = aNode.createNewOccurrence();
        if (!withDefaultValues) {
            for (final TNode node : aNode.getChildren()) {
                node.executeWrite(null, occurrence);
            }
        }
        return occurrence;
    }

    private void writeJsonValueInNode(final Path aNodePath, final JsonValue aValue, final Object aContainerObject) {

        // The value is built before the node lookup, and both steps validate the same path.
        final Object createdValue = createValue(aNodePath, aValue);
        final TNode aChildTNode = getNodeWithValidation(aNodePath);
        aChildTNode.executeWrite(createdValue, aContainerObject);
    }

    private Object createValue(final Path aNodePath, final JsonValue aJsonValue) {

        if(aJsonValue instanceof JsonObject) {
            return createComplexValue(aNodePath, ((JsonObject) aJsonValue).asJsonObject());
        } else if(aJsonValue instanceof JsonArray) {
            return createMultiOccurrenceValue(aNodePath, ((JsonArray) aJsonValue).asJsonArray());
        } else {
            return ContentHolderHelper.createSimpleValue(getNodeWithValidation(aNodePath), aJsonValue);
        }
    }

    private Object createComplexValue(final Path aPath, final Map<String, ? extends JsonValue> aJsonObject) {

        final Object aContainerObject = createNodeOccurrence(getNodeWithValidation(aPath));
        aJsonObject.forEach((key, value) -> {

            final Path currentPath = aPath.add(key);
            writeJsonValueInNode(currentPath, value, aContainerObject);
        });
        return aContainerObject;
    }

    /**
     * Each array item becomes a complex occurrence or a simple value for the same node path.
     * Example: [1,2] under ./x gives a two-element list of values converted for x.
     */
    private List<Object> createMultiOccurrenceValue(final Path aPath, final Collection<? extends JsonValue> aJsonArray) {

        return aJsonArray.stream().map(value -> {
           if(value instanceof JsonObject) {
                return createComplexValue(aPath, ((JsonObject) value).asJsonObject());
            } else {
                return ContentHolderHelper.createSimpleValue(getNodeWithValidation(aPath), value);
            }
        }).collect(Collectors.toList());
    }

    // Helpers
    private TNode getNodeWithValidation(final Path aPath){
        // Paths are resolved relative to the occurrence root, and validateNode checks the node
        // found for that path.
        final TNode aChildTNode = (TNode)occurrenceRootNode.getNode(aPath);
        ContentHolderHelper.validateNode(aChildTNode, aPath);
        return aChildTNode;
    }

    /**
     * Every level must be an object with a content member. An enumerated node with non-array
     * content becomes {key: content}. Object content is converted member by member against each
     * child node, array content item by item against the same node, and any other content is
     * validated and returned as it is. Example: {content:{a:{content:5}}} becomes {a:5} for a
     * plain node a.
     */
    private static JsonValue validateExtendedJsonAndConvertToCompact(final TNode aNode, final String aJsonKey, final JsonValue aJsonValue, final String errorKeyMessagePrefix){

        if(!(aJsonValue instanceof JsonObject)){
            throw new UnprocessableEntityException(errorKeyMessagePrefix + " must be an object.");
        } else if(!(aJsonValue.asJsonObject().containsKey("content"))){
            throw new UnprocessableEntityException(errorKeyMessagePrefix + " must contain the structural key [content].");
        } else {

            final JsonValue content = aJsonValue.asJsonObject().get("content");
            // This check runs before the object branch, so an enumerated node's content is wrapped
            // whatever its JSON type, unless it is an array.
            if(aNode.getFacetEnumeration() != null && !(content instanceof JsonArray)){

                final JsonObjectBuilder object = Json.createObjectBuilder();
                object.add("key", content);
                return object.build();

            } else if(content instanceof JsonObject){

                final JsonObjectBuilder object = Json.createObjectBuilder();
                ((JsonObject)content).forEach((key, value) -> {
                    final Path relativePathInCurrentNode = Path.SELF.add(key);
                    ContentHolderHelper.validateKey(key, relativePathInCurrentNode);
                    try{
                        final TNode childTNode = aNode.getTNode(relativePathInCurrentNode);
                        ContentHolderHelper.validateNode(childTNode, relativePathInCurrentNode);
                        object.add(key, validateExtendedJsonAndConvertToCompact(childTNode, key, value, "The JSON value under the key [" + aJsonKey + "]"));
                    } catch(final PathAccessException anException){
                        final Path currentPath = aNode.getPathInAdaptation().add(key);
                        throw new UnprocessableEntityException(ContentHolderHelper.createNodeNotFoundMessage(currentPath));
                    }
                });
                return object.build();
            } else if(content instanceof JsonArray){
                final JsonArrayBuilder array = Json.createArrayBuilder();
                ((JsonArray)content).forEach(value -> array.add(validateExtendedJsonAndConvertToCompact(aNode, aJsonKey, value,"The JSON value under the key [" + aJsonKey + "]")));
                return array.build();
            }
            // Else : last case : simple value
            ContentHolderHelper.validateSimpleValue(content, aNode);
            return content;
        }
    }
}
