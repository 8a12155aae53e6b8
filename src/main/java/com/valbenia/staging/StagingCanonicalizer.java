/*
 * Turns XML or JSON streams into canonical form so that two payloads can be compared as plain
 * text, and tells callers whether a payload qualifies by media type and an optional size limit.
 * XML goes through the C14N 1.1 canonicalizer, with or without comments, after the whole input is
 * read into memory. JSON goes through a JSON canonicalizer and is re-encoded in the VM charset.
 * The equality checks canonicalize and then compare strings. Failures are logged or wrapped and
 * rethrown as unchecked exceptions. The size limit is set separately and is read only by
 * canCanonicalize.
 */
package com.valbenia.staging;

import com.daldador.boot.VM;
import com.daldador.org.apache.commons.io.IOUtils;
import com.daldador.org.apache.xml.security.Init;
import com.daldador.org.apache.xml.security.c14n.CanonicalizationException;
import com.daldador.org.apache.xml.security.c14n.Canonicalizer;
import com.daldador.org.apache.xml.security.c14n.InvalidCanonicalizerException;
import com.daldador.org.apache.xml.security.parser.XMLParserException;
import com.daldador.org.erdtman.jcs.JsonCanonicalizer;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.staging.exception.StagingException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.ws.rs.core.MediaType;

@EBXInternalAPI
public final class StagingCanonicalizer {
    /**
     * Null means no size limit. The canonicalize methods never check this value; only
     * canCanonicalize does.
     */
    private Long maxCanonicalizationSize;

    /**
     * Only other is canonicalized, so value must already be canonical JSON, for example the
     * decoded output of canonicalize. It is decoded with the VM charset, the same one
     * canonicalizeJson encodes with.
     */
    public boolean areJsonEquals(String value, InputStream other) throws IOException {
        String canonicalOther = IOUtils.toString(canonicalizeJson(other), VM.ENCODING_CHARSET.name());
        return value.equals(canonicalOther);
    }

    private static InputStream canonicalizeJson(InputStream input) {
        String json = null;
        JsonCanonicalizer jc;
        try {
            // Reads the whole stream into memory. A read failure becomes a StagingException that
            // keeps the original as its cause.
            json = IOUtils.toString(input, VM.ENCODING_CHARSET);
            jc = new JsonCanonicalizer(json);
        } catch (IOException e) {
            throw new StagingException("Server error:" + e.getMessage(), e);
        }
        // Encodes with the same VM charset used to decode, so the text round-trips through
        // areJsonEquals.
        return new ByteArrayInputStream(jc.getEncodedString().getBytes(VM.ENCODING_CHARSET));
    }

    /** @param is data
     * @param other other data
     * @return {@code true} if both canonicalized XML streams (comments omitted) are equal */
    public boolean areXmlEquals(InputStream is, InputStream other) throws IOException {
        // Decoding as UTF-8 matches canonical XML, which the C14N standard defines as UTF-8.
        String xml = IOUtils.toString(canonicalizeXml(is, false), "UTF-8");
        String otherXml = IOUtils.toString(canonicalizeXml(other, false), "UTF-8");
        return xml.equals(otherXml);
    }

    private InputStream canonicalizeXml(InputStream input, boolean keepComment) {
        // The keepComment flag only chooses between the two C14N 1.1 variants.
        String algorithm = keepComment ? Canonicalizer.ALGO_ID_C14N11_WITH_COMMENTS : Canonicalizer.ALGO_ID_C14N11_OMIT_COMMENTS;
        return canonicalizeXml(input, algorithm);
    }

    private InputStream canonicalizeXml(InputStream input, String algorithmURI) {
        // Initializes the XML security library so that the algorithm URI can be resolved by
        // getInstance.
        Init.init();
        Canonicalizer canon;
        try {
            canon = Canonicalizer.getInstance(algorithmURI);
        } catch (InvalidCanonicalizerException e) {
            VM.log.kernelError("Unable to get canonicalize", e);
            throw new RuntimeException("Server error");
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] inputBytes;
        try {
            // Loads the entire stream with no size check; callers use canCanonicalize as the gate.
            inputBytes = IOUtils.toByteArray(input);
        } catch (IOException e) {
            VM.log.kernelError("Unable to load in memory for canonicalization", e);
            throw new RuntimeException("Server error");
        }
        try {
            canon.canonicalize(inputBytes, bos, false);
        } catch (XMLParserException | IOException | CanonicalizationException e) {
            VM.log.kernelError("Unable to canonicalize", e);
            throw new RuntimeException("Server error");
        }
        return new ByteArrayInputStream(bos.toByteArray());
    }

    public void setMaxCanonicalizationSize(Long maxCanonicalizationSize) {
        this.maxCanonicalizationSize = maxCanonicalizationSize;
    }

    /**
     * Canonicalize an input stream
     *
     * @param inputStream the content to canonicalize
     * @param mediaType XML or JSON media type
     * @param keepComment if {@code true} keep XML comments during canonicalization
     * @return the canonicalized content
     */
    public InputStream canonicalize(InputStream inputStream, MediaType mediaType, boolean keepComment) {
        // JAX-RS MediaType equality also compares parameters, so a type such as
        // application/json;charset=UTF-8 does not match here and falls through to the exception.
        if (MediaType.APPLICATION_XML_TYPE.equals(mediaType)) {
            return canonicalizeXml(inputStream, keepComment);
        } else if (MediaType.APPLICATION_JSON_TYPE.equals(mediaType)) {
            return canonicalizeJson(inputStream);
        } else {
            // canCanonicalize accepts exactly the same two media types, so checking it first keeps
            // callers out of this branch.
            throw new StagingException("Unable to canonicalize, must not occur.");
        }
    }

    /**
     * With a limit of 1000, an XML payload of length 1000 passes and one of length 1001 fails.
     * With a null limit, any length passes. Any other media type fails whatever its length.
     */
    public boolean canCanonicalize(long length, MediaType mediaType) {
        return (maxCanonicalizationSize == null || length <= maxCanonicalizationSize) && (MediaType.APPLICATION_XML_TYPE
                .equals(mediaType) || MediaType.APPLICATION_JSON_TYPE.equals(mediaType));
    }
}
