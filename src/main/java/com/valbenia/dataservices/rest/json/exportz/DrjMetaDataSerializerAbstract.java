/*
 * Writes JSON metadata for schema nodes. writeFieldMeta first drops a node that is hidden from
 * metadata, or that a history request cannot use. It then writes one object for the node: key,
 * label, type, occurrence bounds, inheritance, foreign-key target, enumeration kind, path or
 * alias, history and operation-code data. For GROUP nodes it recurses into the accepted children.
 * All JSON key names and enumeration-kind values come from the static strings table, which the
 * static initializer fills once through xorChars and then xorDecode. Subclasses call
 * writeFieldMeta inside a JSON array they have already opened.
 */
package com.valbenia.dataservices.rest.json.exportz;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.InheritanceSpec;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.dataservices.rest.DrcCategory;
import com.valbenia.dataservices.rest.data.DrcDataUtils;
import com.valbenia.dataservices.rest.data.DrcRequestDataSelect;
import com.valbenia.dataservices.rest.json.JSONSerializer;
import com.valbenia.dataservices.rest.utils.DrvNodeContext;
import com.valbenia.dataservices.rest.utils.DrvNodeType;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.Path;
import com.valbenia.schema.info.SchemaFacetEnumeration;
import com.valbenia.schema.info.SchemaFacetTableRef;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

abstract class DrjMetaDataSerializerAbstract {

    /**
     * Key names and enumeration-kind values, all read by fixed index, so moving an entry changes
     * which key or value is emitted.
     */
    private static final String[] strings;

    static {
        // Each entry passes through xorChars and then xorDecode, and the result is interned.
        String[] encodedStrings = new String[32];
        encodedStrings[0] = xorDecode(xorChars(""));
        encodedStrings[1] = xorDecode(xorChars(""));
        encodedStrings[2] = xorDecode(xorChars(""));
        encodedStrings[3] = xorDecode(xorChars(""));
        encodedStrings[4] = xorDecode(xorChars(""));
        encodedStrings[5] = xorDecode(xorChars(""));
        encodedStrings[6] = xorDecode(xorChars(""));
        encodedStrings[7] = xorDecode(xorChars(""));
        encodedStrings[8] = xorDecode(xorChars(""));
        encodedStrings[9] = xorDecode(xorChars(""));
        encodedStrings[10] = xorDecode(xorChars(""));
        encodedStrings[11] = xorDecode(xorChars(""));
        encodedStrings[12] = xorDecode(xorChars(""));
        encodedStrings[13] = xorDecode(xorChars(""));
        encodedStrings[14] = xorDecode(xorChars(""));
        encodedStrings[15] = xorDecode(xorChars(""));
        encodedStrings[16] = xorDecode(xorChars(""));
        encodedStrings[17] = xorDecode(xorChars(""));
        encodedStrings[18] = xorDecode(xorChars(""));
        encodedStrings[19] = xorDecode(xorChars(""));
        encodedStrings[20] = xorDecode(xorChars(""));
        encodedStrings[21] = xorDecode(xorChars(""));
        encodedStrings[22] = xorDecode(xorChars(""));
        encodedStrings[23] = xorDecode(xorChars(""));
        encodedStrings[24] = xorDecode(xorChars(""));
        encodedStrings[25] = xorDecode(xorChars(""));
        encodedStrings[26] = xorDecode(xorChars(""));
        encodedStrings[27] = xorDecode(xorChars(""));
        encodedStrings[28] = xorDecode(xorChars(""));
        encodedStrings[29] = xorDecode(xorChars(""));
        encodedStrings[30] = xorDecode(xorChars(""));
        encodedStrings[31] = xorDecode(xorChars(""));
        strings = encodedStrings;
    }

    /**
     * Writes one JSON object, or nothing at all, at the serializer's current value position.
     * hideSimpleNodes is passed unchanged to every level of the recursion.
     */
    protected final void writeFieldMeta(JSONSerializer serializer, DrcRequestDataSelect selectRequest, DrvNodeContext context, boolean hideSimpleNodes)
            throws IOException {
        // A hidden node writes nothing, not even an empty object, so the enclosing array just has
        // one element fewer.
        if (!context.isVisibleInMeta()) {
            return;
        }

        // For history requests only two kinds of node survive: table occurrence nodes, and nodes
        // with a history node somewhere beneath them.
        if (selectRequest.isHistory() && !context.hasHistoryNodeUnderMe() && !context.isTableOccurrenceNode()) {
            return;
        }

        TNode schemaNode = context.getSchemaNode();

        serializer.beginObject();

        String key = context.getKey();
        serializer.writeKey(DrjMetaDataSerializerAbstract.strings[8]);
        serializer.writeStringValue(key);

        serializer.writeKey(DrjMetaDataSerializerAbstract.strings[18]);
        serializer.writeStringValue(schemaNode.getLabel(selectRequest.getLocale()));

        String description = schemaNode.getDescription(selectRequest.getLocale());
        if (StringUtils.isNotEmpty(description)) {
            serializer.writeKey(DrjMetaDataSerializerAbstract.strings[7]);
            serializer.writeStringValue(description);
        }

        DrvNodeType nodeType = context.getNodeType();
        serializer.writeKey(DrjMetaDataSerializerAbstract.strings[10]);
        serializer.writeStringValue(nodeType.getNameInMeta());

        // Bounds are written only when the node is not above a terminal node. An unbounded
        // maxOccurs (Integer.MAX_VALUE) becomes the string at strings[1] instead of a number;
        // maxOccurs 3 is written as the integer 3.
        if (!context.isAboveTerminalNode()) {
            serializer.writeKey(DrjMetaDataSerializerAbstract.strings[5]);
            serializer.writeIntegerValue(new Integer(schemaNode.getMinOccurs()));
            serializer.writeKey(DrjMetaDataSerializerAbstract.strings[0]);

            int innerMaxOccurs = schemaNode.getMaxOccurs();
            if (innerMaxOccurs == Integer.MAX_VALUE) {
                serializer.writeStringValue(DrjMetaDataSerializerAbstract.strings[1]);
            } else {
                serializer.writeIntegerValue(new Integer(innerMaxOccurs));
            }
        }

        // writeInaData may still write nothing when the node has no inheritance spec.
        if (context.getSchemaNode().isINA()) {
            writeInaData(serializer, context);
        }

        // The home and dataspace fall back to those of the request's instance when the table
        // reference names none. The nested object includes the explicit ones only when they are
        // present, but the URLs below always use the effective values.
        if (nodeType == DrvNodeType.FOREIGN_KEY) {
            SchemaFacetTableRef tableReference = schemaNode.getFacetOnTableReference();
            HomeKey targetRepositoryHome = tableReference.getContainerHome();
            AdaptationReference targetDataspaceRef = tableReference.getContainerReference();
            Path tablePath = tableReference.getTablePath();
            HomeKey effectiveHome = (targetRepositoryHome != null) ? targetRepositoryHome : selectRequest.getInstance().getHome().getKey();
            AdaptationName effectiveDataspace = targetDataspaceRef != null ? targetDataspaceRef : selectRequest.getInstance().getAdaptationName();
            serializer.writeKey(DrjMetaDataSerializerAbstract.strings[16]);
            serializer.beginObject();

            if (targetRepositoryHome != null) {
                serializer.writeKey(DrjMetaDataSerializerAbstract.strings[11]);
                serializer.writeStringValue(targetRepositoryHome.format());
            }

            if (targetDataspaceRef != null) {
                serializer.writeKey(DrjMetaDataSerializerAbstract.strings[22]);
                serializer.writeStringValue(targetDataspaceRef.getStringName());
            }

            serializer.writeKey(DrjMetaDataSerializerAbstract.strings[12]);
            serializer.writeStringValue(tablePath.format());

            // URLs are written only when the request accepts details. The history URL also needs
            // the target table to have a history node in the target dataspace home. That home is
            // looked up in the repository when the reference names a container home; otherwise it
            // is the request's own home.
            if (selectRequest.isAcceptDetails()) {
                serializer.writeKey(DrjMetaDataSerializerAbstract.strings[20]);
                serializer.writeStringValue(
                        selectRequest.getUrlGenerator(DrcCategory.DATA).getNodeUrl(effectiveHome,
                                effectiveDataspace,
                                tableReference.getTablePath(),
                                selectRequest.getAllParameters()));

                AdaptationHome targetDataspaceHome = (tableReference.getContainerHome() != null)
                        ? selectRequest.getInstance().getHome().getRepository().lookupHome(tableReference.getContainerHome())
                        : selectRequest.getInstance().getHome();

                boolean hasHistoryNodeForDataspace = DrcDataUtils.hasHistoryNodeForDataspace((TNode) tableReference.getTableNode(), targetDataspaceHome);
                if ((selectRequest.isAcceptHistory()) && hasHistoryNodeForDataspace) {
                    serializer.writeKey(DrjMetaDataSerializerAbstract.strings[4]);
                    serializer.writeStringValue(
                            selectRequest.getUrlGenerator(DrcCategory.HISTORY).getNodeUrl(effectiveHome,
                                    effectiveDataspace,
                                    tableReference.getTablePath(),
                                    selectRequest.getAllParameters()));
                }
            }

            serializer.endObject();
        }

        // Written only when true, so a missing key means the node is not a value function.
        if (schemaNode.isValueFunction()) {
            serializer.writeKey(DrjMetaDataSerializerAbstract.strings[3]);
            serializer.writeBooleanValue(Boolean.TRUE);
        }

        // The key is omitted entirely when findEnumerationType returns null.
        String enumType = findEnumerationType(schemaNode);
        if (enumType != null) {
            serializer.writeKey(DrjMetaDataSerializerAbstract.strings[14]);
            serializer.writeStringValue(enumType);
        }

        // Table occurrence nodes get an alias plus filterable and sortable flags; every other node
        // gets its path in the adaptation. The alias is the Path.SELF-based path with the first
        // match of strings[21] removed, and replaceFirst reads that string as a regular
        // expression.
        if (schemaNode.isTableOccurrenceNode()) {

            String nodeAlias = Path.SELF.add(schemaNode.getPathInAdaptation()).format().replaceFirst(DrjMetaDataSerializerAbstract.strings[21], "");

            serializer.writeKey(DrjMetaDataSerializerAbstract.strings[9]);
            serializer.writeStringValue(nodeAlias);

            serializer.writeKey(DrjMetaDataSerializerAbstract.strings[13]);
            serializer.writeBooleanValue(context.isFilterableNode());

            serializer.writeKey(DrjMetaDataSerializerAbstract.strings[2]);
            serializer.writeBooleanValue(context.isSortableNode());

        } else {

            String pathInAdaptation = schemaNode.getPathInAdaptation().format();
            serializer.writeKey(DrjMetaDataSerializerAbstract.strings[19]);
            serializer.writeStringValue(pathInAdaptation);

        }

        // Unlike the foreign-key case, this check uses the request's own dataspace home.
        if (selectRequest.isAcceptHistory() && DrcDataUtils.hasHistoryNodeForDataspace(schemaNode, selectRequest.getInstance().getHome())) {
            serializer.writeKey(DrjMetaDataSerializerAbstract.strings[6]);
            serializer.writeBooleanValue(Boolean.TRUE);
        }

        if (context.isOperationCodeValue()) {
            Path opCodePath = context.getOperationFieldPathForFunctionalField();
            serializer.writeKey(DrjMetaDataSerializerAbstract.strings[15]);
            serializer.writeStringValue(opCodePath.format());
        }

        // Children are listed only for GROUP nodes with at least one accepted child. Each child is
        // filtered twice: once by getAcceptedChildNodes, and again by the checks at the top of the
        // recursive call.
        List<DrvNodeContext> acceptedChildNodes = getAcceptedChildNodes(context, hideSimpleNodes);
        if ((nodeType == DrvNodeType.GROUP) && !acceptedChildNodes.isEmpty()) {
            serializer.writeKey(DrjMetaDataSerializerAbstract.strings[17]);
            serializer.beginArray();
            for (DrvNodeContext subNode : acceptedChildNodes) {
                writeFieldMeta(serializer, selectRequest, subNode, hideSimpleNodes);
            }
            serializer.endArray();
        }

        serializer.endObject();
    }

    /**
     * Writes a nested object. The source record is skipped when it is empty, but the source node
     * path is always written.
     */
    private final static void writeInaData(JSONSerializer serializer,
            DrvNodeContext context) throws IOException {
        InheritanceSpec inhSpec = context.getSchemaNode().getInheritanceSpec();
        if (inhSpec == null) {
            return;
        }

        serializer.writeKey(DrjMetaDataSerializerAbstract.strings[23]);
        serializer.beginObject();

        String sourceRecord = inhSpec.getSourceRecord();
        if (!StringUtils.isEmpty(sourceRecord)) {
            serializer.writeKey(DrjMetaDataSerializerAbstract.strings[24]);
            serializer.writeStringValue(sourceRecord);
        }

        serializer.writeKey(DrjMetaDataSerializerAbstract.strings[25]);
        serializer.writeStringValue(inhSpec.getSourceNode().format());

        serializer.endObject();
    }

    /**
     * Keeps a child that is visible in metadata and that is complex, a table node, or allowed
     * because simple nodes are not hidden. With hideSimpleNodes true, a visible simple leaf is
     * dropped and a visible table node is kept. Children keep their original order.
     */
    private List<DrvNodeContext> getAcceptedChildNodes(DrvNodeContext context, boolean hideSimpleNodes) {
        List<DrvNodeContext> acceptedChildNodes = new ArrayList<DrvNodeContext>();
        for (DrvNodeContext candidate : context.getChildren()) {
            if (((!hideSimpleNodes) || (candidate.isComplex()) || (candidate.isTableNode())) && candidate.isVisibleInMeta()) {
                acceptedChildNodes.add(candidate);
            }
        }
        return acceptedChildNodes;
    }

    /**
     * The first test that matches wins, in a fixed order: an explicit value list beats a path to
     * values, which beats a table reference, and so on. The last test reads the node's enumeration
     * constraint rather than the facet. Returns null when there is no facet or no test matches.
     */
    private String findEnumerationType(TNode schemaNode) {
        SchemaFacetEnumeration f = schemaNode.getFacetEnumeration();
        if (f == null) {
            return null;
        }
        if (f.getValues() != null) {
            return DrjMetaDataSerializerAbstract.strings[27];
        }
        if (f.getPathToValues() != null) {
            return DrjMetaDataSerializerAbstract.strings[31];
        }
        if (f.isEnumerationTableRef()) {
            return DrjMetaDataSerializerAbstract.strings[26];
        }
        if (f.isFacetOResource()) {
            return DrjMetaDataSerializerAbstract.strings[28];
        }
        if (f.isEnumerationNomenclature()) {
            return DrjMetaDataSerializerAbstract.strings[29];
        }
        if (schemaNode.getFacetEnumerationConstraint() != null) {
            return DrjMetaDataSerializerAbstract.strings[30];
        }
        return null;
    }

    // XORs each char with a rotating five-value mask
    private static String xorDecode(char[] source) {
        // Rewrites the caller's array in place; interning makes equal decoded strings share one
        // instance.
        for (int i = 0,
                len = source.length; i < len; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 18;
                    break;
                case 1:
                    mask = 14;
                    break;
                case 2:
                    mask = 87;
                    break;
                case 3:
                    mask = 21;
                    break;
                default:
                    mask = 106;
                    break;
            }
            source[i] = (char) (((int) source[i]) ^ mask);
        }
        return new String(source).intern();
    }

    // Single-char strings get an extra XOR before decoding
    private static char[] xorChars(String encodedStr) {
        // For a one-char input this XOR combines with the position-0 mask 18 in xorDecode, so the
        // char is XORed with 106 ^ 18 = 120 overall.
        char[] encoded = encodedStr.toCharArray();
        if (encoded.length < 2) {
            encoded[0] = (char) (encoded[0] ^ 106);
        }
        return encoded;
    }
}
