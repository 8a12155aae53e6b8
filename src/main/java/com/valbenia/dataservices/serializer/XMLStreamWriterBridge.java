package com.valbenia.dataservices.serializer;

/**
 * Bridge giving access to {@link XMLStreamWriterImpl} capabilities.
 */
public final class XMLStreamWriterBridge {

    /**
     * Add a prefix and namespace on the current element.
     *
     * @param aXMLStreamWriterImpl
     *            writer
     * @param aPrefix
     *            a prefix
     * @param aNamespaceURI
     *            a namespace
     * @param isCheckURI
     *            check the URI
     */
    public final static void addPrefixedNamespace(
            final XMLStreamWriterImpl aXMLStreamWriterImpl,
            final String aPrefix,
            final String aNamespaceURI,
            final boolean isCheckURI) {
        // Passes isCheckURI through unchanged to the writer's three-argument addPrefixedNamespace.
        aXMLStreamWriterImpl.addPrefixedNamespace(aPrefix, aNamespaceURI, isCheckURI);
    }
}
