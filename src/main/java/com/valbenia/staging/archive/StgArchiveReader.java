/*
 * Rebuilds a staging domain from a zip archive. The no-argument extract() first unpacks the
 * constructor's stream into a new timestamped folder under the temp base, then requires
 * _package.json at its root and reads the domain definition from it. For each component reference
 * it locates a file or folder by trying the extensions in order, wraps the content as attachments,
 * and builds a domain with a fresh id. The domain's integrity is checked eagerly. Domain errors
 * are rethrown as InvalidArchiveException, with the message formatted in the reader's locale.
 */
package com.valbenia.staging.archive;

import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.StagingErrorMessages;
import com.valbenia.staging.StagingCanonicalizer;
import com.valbenia.staging.StgMapper;
import com.valbenia.staging.StgMediaTypeHelper;
import com.valbenia.staging.domain.StagingAttachment;
import com.valbenia.staging.domain.StagingAttachments;
import com.valbenia.staging.domain.StagingComponentRef;
import com.valbenia.staging.domain.StgDomain;
import com.valbenia.staging.domain.StgDomainBuilder;
import com.valbenia.staging.domain.StgDomainDefinition;
import com.valbenia.staging.domain.dto.DTOConverters;
import com.valbenia.staging.domain.dto.DomainDefinitionDTO;
import com.valbenia.staging.element.StgConfiguration;
import com.valbenia.staging.element.StgPrettyPrinter;
import com.valbenia.staging.exception.InvalidArchiveException;
import com.valbenia.staging.exception.InvalidDomainException;
import com.valbenia.staging.exception.StagingException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.ws.rs.core.MediaType;

@EBXInternalAPI
public final class StgArchiveReader {

    private final Locale locale;

    private final InputStream inputStream;

    private final Path tempFolder;

    /**
     * Tried in this order, so for a component "model" the names "model", then "model.json", then
     * "model.xml" are probed, and the first existing one wins.
     */
    public static final List<String> EXTENSIONS = Collections.unmodifiableList(Arrays.asList("", ".json", ".xml"));

    /**
     * Passed to checkIntegrity when the rebuilt domain is validated.
     */
    private StgConfiguration configuration;

    public StgArchiveReader(InputStream inputStream, Path tempFolder, Locale locale, StgConfiguration configuration) {
        this.locale = locale;
        this.inputStream = inputStream;
        this.tempFolder = tempFolder;
        this.configuration = configuration;
    }

    public StgDomain extract() throws IOException, InvalidArchiveException {

        File root = extract(inputStream);

        File packageDefinitionFile = root.toPath().resolve(Archive.PACKAGE_FILENAME).toFile();
        // The definition is registered under the bare name _package.json with a JSON media type,
        // whatever folder it was extracted to.
        StagingAttachment definitionAttachment = packageDefinitionFile.exists()
                ? StagingAttachment.fromFile(Paths.get(Archive.PACKAGE_FILENAME), MediaType.APPLICATION_JSON_TYPE,
                packageDefinitionFile)
                : null;

        // An archive without a definition file at its root cannot be read at all, so this is
        // logged and rejected before any component is looked at.
        if (definitionAttachment == null) {
            VM.log.kernelError(
                    "Domain built from archive. definitionAttachment can 't be null");
            throw new InvalidArchiveException(StagingErrorMessages.get_Staging_Fail_MandatoryDefinition());
        }

        Map<String, StagingAttachments> componentsAttachments = new HashMap<>();

        StgDomainDefinition domainDefinition = StgMapper.readUsingConverter(
                definitionAttachment.readInputStreamAsString(),
                DomainDefinitionDTO.class,
                StgDomainDefinition.class,
                DTOConverters.DOMAIN_DEFINITION);

        try {
            // try build the domain
            for (StagingComponentRef componentRef : domainDefinition.getComponentRefs()) {

                File file = findFileOfComponent(domainDefinition.getUniqueName(), root, componentRef.getName());

                // A plain file yields exactly one attachment, keyed by the component name and
                // named by the file name, such as "model.json".
                if (file.isFile()) {
                    // By default : 1 file name resource
                    componentsAttachments.put(componentRef.getName(), StagingAttachments.of(
                            StagingAttachment.fromFile(Paths.get(file.getName()),
                                    StgMediaTypeHelper.getMediaTypeFromFileExtension(file.getName()),
                                    file)));
                } else {
                    // the attachment as a folder, collect all the files recursively
                    StagingAttachments attachments = collectAttachmentsRecursively(file.getParentFile().toPath(),
                            file);
                    // A folder yields every file below it. Their paths are relative to the
                    // folder's parent, so they start with the folder name, for example
                    // "model/a.json". The key is the folder's own name, which equals the component
                    // name when it matched with the empty extension.
                    componentsAttachments.put(file.getName(), attachments);
                }
            }

            // Each read gets a new id from the generator, so reading the same archive twice yields
            // two domains with different ids.
            StgDomain domain = StgDomainBuilder.fromAttachments(definitionAttachment, componentsAttachments)
                    .build(StgConfiguration.IdGenerator.newId());

            //Eagerly deserialize and make sure the whole archive is valid.
            domain.checkIntegrity(new StagingCanonicalizer(), new StgPrettyPrinter(), configuration);

            return domain;

        } catch (InvalidDomainException e) {
            // Component lookup errors and integrity errors both surface as an archive error.
            throw new InvalidArchiveException(e.formatMessage(locale), e);
        }
    }

    /**
     * Throws InvalidDomainException naming the component and the domain when no candidate exists
     * inside the root. A name such as "../x" resolves outside the root and is skipped even if the
     * file exists.
     */
    private static File findFileOfComponent(String domain, File root, String componentName)
            throws InvalidDomainException {
        for (String extension : EXTENSIONS) {
            File file = new File(root, componentName + extension);
            if (isWithinFolder(root, file) && file.exists()) {
                return file;
            }
        }
        throw new InvalidDomainException(
                StagingErrorMessages.get_Staging_Fail_ComponentWithoutAttachment(
                        componentName,
                        domain));
    }

    /**
     * Path.startsWith compares whole name elements after normalization, so "/tmp/ab" is not
     * considered inside "/tmp/a".
     */
    private static boolean isWithinFolder(File folder, File file) {
        Path base = folder.toPath().toAbsolutePath().normalize();
        Path target = file.toPath().toAbsolutePath().normalize();
        return target.startsWith(base);
    }

    /**
     * Attachment paths are made relative to componentPath, which keeps the enclosing folder names.
     * listFiles returns null for a non-directory or on an I/O error, and that case gives an empty
     * collection.
     */
    public static StagingAttachments collectAttachmentsRecursively(Path componentPath, File folder) {
        StagingAttachments attachments = new StagingAttachments();

        File[] filesList = folder.listFiles();
        if (filesList == null) {
            return attachments;
        }

        for (File file : filesList) {
            if (file.isFile()) {
                attachments.add(StagingAttachment.fromFile(componentPath.relativize(file.toPath()),
                        StgMediaTypeHelper.getMediaTypeFromFileExtension(file.getName()),
                        file));
            } else {
                // Recurse
                attachments.addAll(collectAttachmentsRecursively(componentPath, file));
            }
        }

        return attachments;
    }

    /**
     * Names are "<millis>-0" up to "<millis>-9999". mkdir returns false when the name is already
     * taken, so the next counter is tried, and StagingException is thrown after 10000 failures.
     */
    private static Path createTempDir(Path tempFolderBase) {
        String baseName = System.currentTimeMillis() + "-";

        for (int counter = 0; counter < 10000; counter++) {
            File tempDir = new File(tempFolderBase.toFile(), baseName + counter);
            if (tempDir.mkdir()) {
                return tempDir.toPath();
            }
        }
        throw new StagingException("Failed to create directory within 10000 attempts (tried "
                + baseName + "0 to " + baseName + "9999)");
    }

    /**
     * Each call unpacks into its own new folder and returns it; this method does not delete that
     * folder. An archive with no entries at all is rejected as empty.
     */
    public File extract(InputStream stream) throws IOException, InvalidArchiveException {
        Path temp = createTempDir(tempFolder);

        byte[] buffer = new byte[1024];
        ZipInputStream zis = null;
        ZipEntry zipEntry = null;
        try {
            zis = new ZipInputStream(stream);

            zipEntry = zis.getNextEntry();

            if (zipEntry == null) {
                throw new InvalidArchiveException(StagingErrorMessages.get_Staging_Fail_EmptyArchive());
            }

            while (zipEntry != null) {
                // newFile rejects any entry whose resolved path would land outside the temp folder
                // before anything is written.
                File newFile = newFile(temp.toFile(), zipEntry);
                if (zipEntry.isDirectory()) {
                    if (!newFile.isDirectory() && !newFile.mkdirs()) {
                        throw new IOException("Failed to create directory " + newFile);
                    }
                } else {
                    // make sure the parent folder exists
                    File parent = newFile.getParentFile();
                    // A file entry can arrive without a directory entry for its folder, so missing
                    // parents are created here.
                    if (!parent.isDirectory() && !parent.mkdirs()) {
                        throw new IOException("Failed to create directory " + parent);
                    }

                    // write file content
                    try (FileOutputStream fos = new FileOutputStream(newFile)) {
                        int len;
                        // read returns the bytes of the current entry only, stopping at its end,
                        // so each file gets exactly its own content.
                        while ((len = zis.read(buffer)) > 0) {
                            fos.write(buffer, 0, len);
                        }
                    }
                }
                zipEntry = zis.getNextEntry();
            }
        } finally {
            // Closing the ZipInputStream also closes the stream it wraps, which here is the
            // caller's stream.
            if (zis != null) {
                zis.closeEntry();
                zis.close();
            }
        }

        return temp.toFile();
    }

    /**
     * The canonical destination must start with the canonical folder plus a separator. An entry
     * like "../x" resolves outside and raises IOException, and the separator keeps a sibling such
     * as "temp2" from passing as inside "temp".
     */
    private static File newFile(File destinationDir, ZipEntry zipEntry) throws IOException {
        File destFile = new File(destinationDir, zipEntry.getName());

        String destDirPath = destinationDir.getCanonicalPath();
        String destFilePath = destFile.getCanonicalPath();

        if (!destFilePath.startsWith(destDirPath + File.separator)) {
            throw new IOException("Entry is outside of the target dir: " + zipEntry.getName());
        }

        return destFile;
    }

}
