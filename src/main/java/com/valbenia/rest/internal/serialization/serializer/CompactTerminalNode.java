/*
 * Writes one terminal node of a response as compact JSON through a shared, stateless singleton.
 * serialize takes the node context and the session context and hands them to writeContent, which
 * recurses. A List value becomes a JSON array whose items are written without keys. A complex node
 * becomes an object with one member per child. A simple value is written as an enumeration object
 * with key, details and label, as association metadata through serializeMetadata, or as a plain
 * keyed value. The isInList flag decides in every branch whether a key is written before the
 * value.
 */
package com.valbenia.rest.internal.serialization.serializer;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.rest.data.IncludeLabelOptions;
import com.valbenia.rest.inject.SessionContext;
import com.valbenia.rest.internal.SessionContextImpl;
import com.valbenia.rest.internal.serialization.utils.NodeContext;
import com.valbenia.rest.internal.util.ContextHelper;

import java.util.List;

import javax.json.bind.serializer.JsonbSerializer;
import javax.json.bind.serializer.SerializationContext;
import javax.json.stream.JsonGenerator;

/**
 * Write the terminal node in compact format
 */
@EBXInternalAPI
public final class CompactTerminalNode implements JsonbSerializer<ContextForNode.TerminalNode> {

    /**
     * Singleton
     */
    public static final CompactTerminalNode SINGLETON = new CompactTerminalNode();

    /**
     * Private to avoid instantiation
     */
    private CompactTerminalNode() {
    }

    /**
     * Starts the recursion at the top node with its own value and isInList false, so the first
     * value is written under the node's key.
     */
    @Override
    public void serialize(
            final ContextForNode.TerminalNode aResponseContext,
            final JsonGenerator aJsonGenerator,
            final SerializationContext aSerializationContext) {

        final NodeContext node = aResponseContext.getNodeContext();
        // The session context is looked up once here and then passed down the whole recursion,
        // instead of being fetched again for each value.
        writeContent(
                aResponseContext,
                aJsonGenerator,
                node.getValue(),
                node,
                ContextHelper.getFromExchangeContext(SessionContextImpl.class),
                false,
                aSerializationContext);

    }

    /**
     * isInList true means the generator is inside an array, where JSON allows no member names, so
     * each branch then writes an unnamed start or value. Example: a list [a, b] under key k gives
     * k:[a, b], and each item is reached with isInList true.
     */
    private static void writeContent(
            final ContextForNode.TerminalNode aResponseContext,
            final JsonGenerator aJsonGenerator,
            final Object aValue,
            final NodeContext aFieldNode,
            final SessionContext aSessionContext,
            final boolean isInList,
            final SerializationContext aSerializationContext) {

        // The List check comes before the node-kind check, so a multi-occurrence complex node
        // yields an array of objects, with every item reusing the same aFieldNode.
        if(aValue instanceof List) {

            if(isInList){
                aJsonGenerator.writeStartArray();
            } else {
                aJsonGenerator.writeKey(aFieldNode.getKey()).writeStartArray();
            }
            ((List<?>) aValue).forEach(value -> writeContent(
                    aResponseContext,
                    aJsonGenerator,
                    value,
                    aFieldNode,
                    aSessionContext,
                    true,
                    aSerializationContext));
            aJsonGenerator.writeEnd();

        } else if(aFieldNode.isComplex()){

            if(isInList){
                aJsonGenerator.writeStartObject();
            } else {
                aJsonGenerator.writeStartObject(aFieldNode.getKey());
            }
            // Children are always written with isInList false, so each one gets its own key inside
            // the object. When the container value is null, every child value is passed as null
            // instead of calling executeRead.
            aFieldNode.getChildren().forEach(child -> writeContent(
                    aResponseContext,
                    aJsonGenerator,
                    aValue != null ? child.executeRead(aValue) : null,
                    child,
                    aSessionContext,
                    false,
                    aSerializationContext));
            aJsonGenerator.writeEnd();

        } else {

            // This lookup runs for every simple value; a non-null result means the node has label
            // or details data to show.
            final ExtendedTerminalNode.LabelAndDetailsContext labelAndDetailsContext = ExtendedTerminalNode.getLabelAndDetailsContext(
                    aResponseContext,
                    aFieldNode,
                    aValue,
                    aSessionContext.getLocale(),
                    aSessionContext.getURIInfoUtility());

            // A transient context never gets the enumeration object and falls through to the
            // association or plain path.
            if(labelAndDetailsContext != null && !aResponseContext.isTransient()) {

                if(isInList){
                    aJsonGenerator.writeStartObject();
                } else {
                    aJsonGenerator.writeStartObject(aFieldNode.getKey());
                }
                writeEnumerationFacet(
                        aResponseContext,
                        aJsonGenerator,
                        aValue,
                        aFieldNode,
                        labelAndDetailsContext);
                aJsonGenerator.writeEnd();

            } else {
                // For an association node, the metadata check receives serializeMetadata as its
                // callback; when it returns true, this node's output has already been produced
                // there, so nothing more is written.
                if(aFieldNode.getSchemaNode().isAssociationNode() && ContextForTable.isMetadataDetectedAndSerialized(
                        aResponseContext,
                        aJsonGenerator,
                        aSerializationContext,
                        aFieldNode,
                        aFieldNode.getSchemaNode(),
                        CompactTerminalNode::serializeMetadata)){

                    // Nothing to do here

                } else {

                    // Inside a list only the bare value is written, because an array item takes no
                    // key.
                    if(!isInList) {
                        aJsonGenerator.writeKey(aFieldNode.getKey());
                    }
                    aFieldNode.getNodeType().writeSimpleObject(aJsonGenerator, aValue);
                }
            }
        }
    }

    /**
     * Writes an array of compact records, one object per target adaptation in list order; an empty
     * list gives an empty array. The array is unnamed when the node is above a terminal node and
     * keyed by the node key otherwise.
     */
    private static void serializeMetadata(
            final JsonGenerator aJsonGenerator,
            final NodeContext aFieldNode,
            final SerializationContext aSerializationContext,
            final List<Adaptation> adaptations,
            final ContextCommon contextCommonWithNoMetaData) {

        if (aFieldNode.isAboveTerminalNode()) {
            aJsonGenerator.writeStartArray();
        } else {
            aJsonGenerator.writeStartArray(aFieldNode.getKey());
        }

        for (final Adaptation target : adaptations) {
            aJsonGenerator.writeStartObject();
            // Each record goes through the compact record serializer, using a context that carries
            // no metadata, inside the object opened just before.
            CompactRecord.SINGLETON.serialize(
                    new ContextForRecord.Compact(target, null, contextCommonWithNoMetaData, true),
                    aJsonGenerator,
                    aSerializationContext);
            aJsonGenerator.writeEnd();
        }
        aJsonGenerator.writeEnd();
    }

    /**
     * Fills the enumeration object that the caller has already opened: key is always written,
     * details only when a link exists and the context accepts details, and label only when one
     * exists and label inclusion is not NO.
     */
    private static void writeEnumerationFacet(
            final ContextForNode aResponseContext,
            final JsonGenerator aSerializer,
            final Object aValue,
            final NodeContext aFieldNode,
            final ExtendedTerminalNode.LabelAndDetailsContext aLabelAndDetailsContext) {

        final String link = aLabelAndDetailsContext.getDetails();
        final String label = aLabelAndDetailsContext.getLabel();
        aSerializer.writeKey("key");
        aFieldNode.getNodeType().writeSimpleObject(aSerializer, aValue);
        if (link != null && aResponseContext.isAcceptDetails()) {
            aSerializer.write("details", link);
        }
        if (label != null && aResponseContext.getIncludeLabel() != IncludeLabelOptions.NO) {
            aSerializer.write("label", label);
        }
    }
}
