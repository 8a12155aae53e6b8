/*
 * Holds attachment content as a string in memory and re-encodes it as UTF-8 each time a stream is
 * requested. Canonicalizing and pretty-printing never change this instance. They return a new
 * memory attachment with the transformed text, or this same attachment when no transformation
 * applies.
 */
package com.valbenia.staging.domain;

import com.daldador.org.apache.commons.io.IOUtils;
import com.valbenia.staging.StagingCanonicalizer;
import com.valbenia.staging.element.StgConfiguration;
import com.valbenia.staging.element.StgPrettyPrinter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import javax.ws.rs.core.MediaType;

public class StgMemoryAttachment extends StagingAttachment {

    private final String content;

    public StgMemoryAttachment(Path path, MediaType mediaType, String content) {
        // The length counts UTF-8 bytes, not characters. For example, content "é" has length 2,
        // and null content has length 0.
        super(path, mediaType, content == null ? 0L : content.getBytes(StandardCharsets.UTF_8).length);
        this.content = content;
    }

    @Override
    public InputStream getInputStream() {
        if (content == null) {
            return null;
        }
        return new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void close() throws IOException {
    }

    @Override
    public StagingAttachment canonicalize(StagingCanonicalizer canonicalizer) throws IOException {
        if (canonicalizer == null || !canonicalizer.canCanonicalize(getLength(), getMediaType())) {
            return this;
        }
        InputStream is = canonicalizer.canonicalize(getInputStream(), getMediaType(), true);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        IOUtils.copy(is, baos);
        String newContent = new String(baos.toByteArray(), StandardCharsets.UTF_8);

        return new StgMemoryAttachment(getPath(), getMediaType(), newContent);
    }

    @Override
    public StagingAttachment prettyPrint(StgPrettyPrinter prettyPrinter, StgConfiguration conf) throws IOException {
        // The configuration is not used here because the output is buffered in memory. Unlike the
        // file attachment, a null conf therefore does not prevent pretty-printing.
        if (prettyPrinter == null || !prettyPrinter.canPrettyPrint(getMediaType())) {
            return this;
        }
        InputStream is = getInputStream();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        prettyPrinter.prettyPrint(is, getMediaType(), bos);

        // The printer's output bytes are decoded as UTF-8 to form the new content.
        return new StgMemoryAttachment(getPath(), getMediaType(), bos.toString(StandardCharsets.UTF_8.name()));
    }

}
