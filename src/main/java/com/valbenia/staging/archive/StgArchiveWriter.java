/*
 * Writes a staging domain into a caller-supplied zip stream, with _package.json first and then
 * each component's attachments. compileAndWrite compiles the domain with the canonicalizer, pretty
 * printer, SHA-256 based hash function and configuration before writing. Both return the archive
 * file name derived from the domain's unique name. The caller must finish and close the zip
 * stream.
 */
package com.valbenia.staging.archive;

import com.daldador.org.apache.commons.io.IOUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.staging.StagingCanonicalizer;
import com.valbenia.staging.domain.StagingAttachment;
import com.valbenia.staging.domain.StagingAttachments;
import com.valbenia.staging.domain.StagingComponentRef;
import com.valbenia.staging.domain.StgDomain;
import com.valbenia.staging.element.StgConfiguration;
import com.valbenia.staging.element.StgHashFunctionSHA256WithSandP;
import com.valbenia.staging.element.StgPrettyPrinter;

import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@EBXInternalAPI
public final class StgArchiveWriter {

    private final StgConfiguration conf;

    public StgArchiveWriter(StgConfiguration conf) {
        this.conf = conf;
    }

    public String write(StgDomain domain, ZipOutputStream zipOut) throws IOException {
        addInArchive(Archive.PACKAGE_FILENAME, domain.getDefinitionAttachment(), zipOut);

        for (StagingComponentRef componentRef : domain.getDefinition().getComponentRefs()) {
            StagingAttachments attachments = domain.getComponentAttachments(componentRef);

            for (StagingAttachment attachment : attachments) {

                // A single attachment is written at the root, several go into a folder named after the component
                String name = attachments.size() > 1
                        ? componentRef.getName() + "/" + attachment.getPath() :
                        attachment.getPath().toString();

                addInArchive(name, attachment, zipOut);
            }
        }

        return getFileName(domain.getDefinition().getUniqueName());
    }

    /**
     * Compilation must come first so that the written attachments reflect the compiled domain.
     */
    public String compileAndWrite(StgDomain domain, ZipOutputStream zipOut) throws IOException {
        domain.compile(new StagingCanonicalizer(), new StgPrettyPrinter(), new StgHashFunctionSHA256WithSandP(), conf);
        return write(domain, zipOut);
    }

    /**
     * For example, a domain id "sales" gives "sales.zip".
     */
    public static String getFileName(String domainId) {
        return domainId + ".zip";
    }

    /**
     * putNextEntry closes any previous entry, so each call's bytes land in their own entry without
     * an explicit closeEntry.
     */
    private void addInArchive(String name, StagingAttachment attachment, ZipOutputStream zipOut) throws IOException {
        ZipEntry zipEntry = new ZipEntry(name);
        zipOut.putNextEntry(zipEntry);
        IOUtils.copy(attachment.getInputStream(), zipOut);
    }
}
