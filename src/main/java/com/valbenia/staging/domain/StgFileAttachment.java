/*
 * Represents a staging attachment whose content is a file on disk, optionally together with the
 * temporary folder that holds it. The length is the file size read once at construction, so later
 * changes to the file are not reflected. Each getInputStream call opens a fresh stream. close
 * deletes the file and closes the folder, so the attachment owns both. Canonicalizing buffers the
 * result and builds an attachment from a string. Pretty-printing writes into a new temporary
 * folder and returns a new file attachment that owns that folder.
 */
package com.valbenia.staging.domain;

import com.daldador.org.apache.commons.io.IOUtils;
import com.valbenia.staging.StagingCanonicalizer;
import com.valbenia.staging.element.StgConfiguration;
import com.valbenia.staging.element.StgPrettyPrinter;
import com.valbenia.staging.exception.StagingException;
import com.valbenia.staging.temporary.FileSize;
import com.valbenia.staging.temporary.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.ws.rs.core.MediaType;

public class StgFileAttachment extends StagingAttachment {

    private final File contentFile;
    private final TemporaryFolder temporaryFolder;

    public StgFileAttachment(Path path, MediaType mediaType,
                             TemporaryFolder temporaryFolder, File contentFile) {
        // A null file gives a length of 0, and File.length also returns 0 for a file that does not
        // exist.
        super(path, mediaType, contentFile != null ? contentFile.length() : 0L);
        this.contentFile = contentFile;
        this.temporaryFolder = temporaryFolder;
    }

    public StgFileAttachment(Path path, MediaType mediaType,
                             File contentFile) {
        super(path, mediaType, contentFile != null ? contentFile.length() : 0L);
        this.contentFile = contentFile;
        this.temporaryFolder = null;
    }

    @Override
    public void close() throws IOException {
        if (contentFile != null && contentFile.exists()) {
            contentFile.delete();
        }
        if (temporaryFolder != null) {
            temporaryFolder.close();
        }
    }

    @Override
    public InputStream getInputStream() {
        // A null file means there is no content, which is signalled by a null stream rather than
        // an exception.
        if (contentFile == null) {
            return null;
        }
        try {
            return new FileInputStream(contentFile);
        } catch (FileNotFoundException e) {
            throw new StagingException(e);
        }
    }

    @Override
    public StagingAttachment canonicalize(StagingCanonicalizer canonicalizer) throws IOException {
        // The canonicalizer decides from the byte length and the media type. When it declines, or
        // is null, this same instance is returned.
        if (canonicalizer == null || !canonicalizer.canCanonicalize(getLength(), getMediaType())) {
            return this;
        }
        InputStream is = canonicalizer.canonicalize(getInputStream(), getMediaType(), true);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The whole canonical output is buffered in memory and decoded as UTF-8, so the result no
        // longer depends on the file.
        IOUtils.copy(is, baos);
        String newContent = new String(baos.toByteArray(), StandardCharsets.UTF_8);

        return StagingAttachment.fromString(getPath(), getMediaType(), newContent);
    }

    @Override
    public StagingAttachment prettyPrint(StgPrettyPrinter prettyPrinter, StgConfiguration conf) throws IOException {

        if (prettyPrinter == null || conf == null || !prettyPrinter.canPrettyPrint(getMediaType())) {
            return this;

        }
        InputStream is = this.getInputStream();

        // The new folder is sized to the current length in bytes, and the returned attachment
        // closes it when the attachment itself is closed.
        TemporaryFolder temporaryFolder = conf.getTemporaryFolderHandler().newFolder(60L, FileSize.of(getLength(), FileSize.Unit.BYTE));
        Path path = temporaryFolder.getFolderPath().resolve(getPath());

        // Both streams are closed even if pretty-printing throws.
        try (InputStream in = is; OutputStream os = Files.newOutputStream(path)) {
            prettyPrinter.prettyPrint(in, getMediaType(), os);
        }
        return new StgFileAttachment(getPath(), getMediaType(), temporaryFolder, path.toFile());

    }
}
