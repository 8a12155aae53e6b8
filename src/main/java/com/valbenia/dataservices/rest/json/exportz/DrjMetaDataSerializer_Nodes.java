/*
 * Wraps the metadata of one or more root node contexts in a JSON object whose single key,
 * nodesKey, maps to an array with one inherited writeFieldMeta entry per root. The public entry
 * points differ only in the hideSimpleNodes flag, plus a helper that takes a single root. The
 * class is a stateless singleton, and its key is decoded by its own private XOR helpers, which use
 * different masks from the superclass.
 */
package com.valbenia.dataservices.rest.json.exportz;

import com.valbenia.dataservices.rest.data.DrcRequestDataSelect;
import com.valbenia.dataservices.rest.json.JSONSerializer;
import com.valbenia.dataservices.rest.utils.DrvNodeContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class DrjMetaDataSerializer_Nodes extends DrjMetaDataSerializerAbstract {

    /**
     * The private constructor leaves getInstance as the only way to obtain this object; it holds
     * no per-request state, so one object serves all calls.
     */
    private static final DrjMetaDataSerializer_Nodes INSTANCE = new DrjMetaDataSerializer_Nodes();
    /**
     * Decoded by this class's own xorChars and xorDecode, because the superclass versions are
     * private.
     */
    private static final String nodesKey = xorDecode(xorChars(""));

    protected final static DrjMetaDataSerializer_Nodes getInstance() {
        return INSTANCE;
    }

    private DrjMetaDataSerializer_Nodes() {
    }

    /**
     * Hiding applies only to children; each root is still kept or dropped solely by the checks in
     * writeFieldMeta.
     */
    protected final void doSerialize_HideChildrenSimpleNodes(JSONSerializer serializer,
            DrcRequestDataSelect selectRequest,
            List<DrvNodeContext> rootNodes) throws IOException {
        doSerialize(serializer, selectRequest, rootNodes, true);
    }

    protected final void doSerialize_ShowChildrenSimpleNodes(JSONSerializer serializer,
            DrcRequestDataSelect selectRequest,
            List<DrvNodeContext> rootNodes) throws IOException {
        doSerialize(serializer, selectRequest, rootNodes, false);
    }

    /**
     * Puts the single root into a one-element list, so the output has the same {key: [...]} shape
     * as the list form.
     */
    protected final void doSerialize_ShowChildrenSimpleNodes(JSONSerializer serializer, DrcRequestDataSelect selectRequest, DrvNodeContext rootNode)
            throws IOException {
        List<DrvNodeContext> rootNodes = new ArrayList<DrvNodeContext>();
        rootNodes.add(rootNode);
        doSerialize_ShowChildrenSimpleNodes(serializer, selectRequest, rootNodes);
    }

    /**
     * An empty root list yields an object holding an empty array, and roots dropped by
     * writeFieldMeta leave no element.
     */
    private final void doSerialize(JSONSerializer serializer, DrcRequestDataSelect selectRequest, List<DrvNodeContext> rootNodes, boolean hideSimpleNodes)
            throws IOException {
        serializer.beginObject();
        serializer.writeKey(DrjMetaDataSerializer_Nodes.nodesKey);
        serializer.beginArray();
        for (DrvNodeContext rootNode : rootNodes) {
            writeFieldMeta(serializer, selectRequest, rootNode, hideSimpleNodes);
        }
        serializer.endArray();
        serializer.endObject();
    }

    // Single-char strings get an extra XOR before decoding
    private static char[] xorChars(String encodedStr) {
        // For a one-char input this combines with the position-0 mask 123, giving 9 ^ 123 = 114
        // overall.
        char[] encoded = encodedStr.toCharArray();
        if (encoded.length < 2) {
            encoded[0] = (char) (encoded[0] ^ 9);
        }
        return encoded;
    }

    // XORs each char with a rotating five-value mask
    private static String xorDecode(char[] source) {
        // Rewrites the caller's array in place and interns the result.
        for (int i = 0,
                len = source.length; i < len; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 123;
                    break;
                case 1:
                    mask = 112;
                    break;
                case 2:
                    mask = 12;
                    break;
                case 3:
                    mask = 23;
                    break;
                default:
                    mask = 9;
                    break;
            }
            source[i] = (char) (((int) source[i]) ^ mask);
        }
        return new String(source).intern();
    }
}
