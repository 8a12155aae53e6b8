/*
 * Unpacks an import archive into a new temporary directory, then builds a file-system-backed
 * repository over that directory. The reference branch of that repository becomes the source
 * dataspace for an import. The constructor does all the work, in order: it creates the directory
 * and caches its canonical path, streams every zip entry to disk through extractAll, and only then
 * creates the store factory, handing it this extractor. While extracting, registerEntry records
 * per-dataset flags for values, rights and header files in the Content maps. A header.xml file
 * sets the minimal-archive flag and writes a private declaration file.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.FileUtils;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.store.filesystem.CfpFileSystemStore;
import com.valbenia.cce.cache.store.filesystem.CfpFileSystemStoreFactory;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.RepositoryDeclaration;
import com.valbenia.instance.RepositoryDeclarationBridge;
import com.valbenia.service.Archive;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.stream.XMLStreamException;

@EBXInternalAPI
public final class ArchiveExtractor {

  private final Archive archive;
  private final File extractionDir;
  /**
   * Cached once in the constructor so that each entry's resolved destination can be compared
   * against it without resolving the directory again.
   */
  private final String extractionDirCanonicalPath;
  private final DspDataspace sourceHomeInArchive;
  /**
   * Opened in extractAll and closed in its finally block; the entry-reading helpers read whichever
   * entry getNextEntry last positioned the stream on.
   */
  private ZipInputStream zip;
  /**
   * Set only when a header.xml file is extracted; stays false for an archive without one.
   */
  private boolean minimalArchive;

  /**
   * Runs a full extraction only to obtain the source dataspace; the extractor instance itself is
   * not returned to the caller.
   */
  public static DspDataspace getSourceHomeFromArchive(
      final Archive anArchive, final DspDataspace aTargetHomeForImport)
      throws Exception {

    return new ArchiveExtractor(anArchive, aTargetHomeForImport).getSourceHomeInArchive();
  }

  /**
   * Extract the given archive and feed the given change set with extraction info; the change set
   * will hold a reference to the created {@link ArchiveExtractor}.
   */
  static void extractArchiveAndFeedChangeSet(
      final DcsChangeSet aChangeSet,
      final Archive anArchive,
      final DspDataspace aTargetHomeForImport)
      throws Exception {
    aChangeSet.setFromArchiveExtractor(new ArchiveExtractor(anArchive, aTargetHomeForImport));
  }

  /**
   * Shared copy buffer reused for every entry, so each read from the zip stream moves at most 4096
   * bytes.
   */
  private final byte[] buffer = new byte[4096];
  private final Content content = new Content();

  /**
   * Records which datasets, keyed by the name computed from their slot directory, had a values,
   * rights or header file in the archive. Only TRUE is ever stored, so each is* method answers
   * true for a registered name and false for any name never seen.
   */
  private static final class Content {
    private final Map<AdaptationName, Boolean> values = new HashMap<>();
    private final Map<AdaptationName, Boolean> header = new HashMap<>();
    private final Map<AdaptationName, Boolean> rights = new HashMap<>();

    public void setValues(final AdaptationName aRef) {
      this.values.put(aRef, Boolean.TRUE);
    }

    public void setRights(final AdaptationName aRef) {
      this.rights.put(aRef, Boolean.TRUE);
    }

    public void setHeader(final AdaptationName aRef) {
      this.header.put(aRef, Boolean.TRUE);
    }

    public boolean isValues(final AdaptationName aRef) {
      if (this.values.containsKey(aRef)) {
        return this.values.get(aRef);
      }
      return false;
    }

    public boolean isRights(final AdaptationName aRef) {
      if (this.rights.containsKey(aRef)) {
        return this.rights.get(aRef);
      }
      return false;
    }

    public boolean isHeader(final AdaptationName aRef) {
      if (this.header.containsKey(aRef)) {
        return this.header.get(aRef);
      }
      return false;
    }
  }

  /**
   * The repository is built over the extraction directory, so extraction must be complete, and the
   * Content flags filled, before the store factory is created.
   */
  private ArchiveExtractor(final Archive anArchive, final DspDataspace aTargetHomeForImport)
      throws Exception {

    this.archive = anArchive;
    // A new directory for every extractor, created under the temporary directory configured for
    // archive imports, with the prefix "import".
    this.extractionDir =
        FileUtils.createNewVirginDirectory(
            "import", "", VM.properties.getTemporaryDirectoryForArchiveImport());

    this.extractionDirCanonicalPath = this.extractionDir.getCanonicalPath();

    // extract the zip file to the temp directory
    this.extractAll();

    // create a relevant store for the extract to create homes
    CfpFileSystemStoreFactory factory = new CfpFileSystemStoreFactory(this.extractionDir);
    // Gives the store access to this extractor, including the content flags and minimal-archive
    // flag gathered during extraction.
    factory.setArchiveSource(this);
    factory.setTargetHomeForImport(aTargetHomeForImport);
    this.sourceHomeInArchive =
        CfRepository.newRepository(
                factory, aTargetHomeForImport.getRepository().getRootDirectory())
            .getReferenceBranch();
  }

  /**
   * Wraps the archive's stream in a ZipInputStream unless it already is one, then extracts entries
   * until extractNextZipEntry returns null, passing each extracted file or directory to
   * registerEntry. The elapsed time is logged only when extraction succeeds.
   */
  private void extractAll() throws Exception {
    long time0 = System.currentTimeMillis();
    try {
      final InputStream is = this.archive.computeInputStream();
      if (is instanceof ZipInputStream) {
        this.zip = (ZipInputStream) is;
      } else {
        this.zip = new ZipInputStream(is);
      }
      int count = 0;
      while (true) {
        final File f = extractNextZipEntry();
        if (f == null) {
          break;
        }
        count++;
        this.registerEntry(f);
      }
      // Directory entries are counted too, so an archive holding only folders is not treated as
      // empty.
      if (count == 0) {
        throw new UowPersistenceError("Archive is empty.");
      }
    } finally {
      // zip stays null only if computeInputStream threw; an exception thrown while closing
      // replaces any exception already propagating from the try block.
      if (this.zip != null) {
        try {
          this.zip.close();
        } catch (final IOException anEx) {
          throw new UowPersistenceError(
              (this.archive.getLocationInfo() == null
                      ? "Could not close zip stream, exception: " + anEx
                      : "Could not close ZipFile at "
                          + this.archive.getLocationInfo()
                          + ", exception: "
                          + anEx));
        }
      }
    }
    long time1 = System.currentTimeMillis();
    VM.log.persistenceInfo("Extracted archive " + this.archive + " in " + (time1 - time0) + " ms.");
  }

  /**
   * Classifies an extracted file by its name alone. Any file named header.xml, at any depth, goes
   * to registerHeader. A file carrying the release-branch name for values, rights or header marks
   * the dataset named after its parent directory. Every other file or directory is ignored.
   */
  private void registerEntry(final File aFile) throws XMLStreamException {
    final String fName = aFile.getName();
    if ("header.xml".equals(fName)) {
      this.registerHeader(aFile);
      return;
    }

    // The parent directory is the slot directory; for example, a values file inside directory D
    // registers the name computeNameForSlotDir(D).
    final String refString = aFile.getParentFile().getName();
    if (fName.equals(
        CfNamingUtils.getNameForContentType(CfBranchId.RELEASE, CfContentType.VALUES))) {
      this.content.setValues(CfNamingUtils.computeNameForSlotDir(refString));
      return;
    }
    if (fName.equals(
        CfNamingUtils.getNameForContentType(CfBranchId.RELEASE, CfContentType.RIGHTS))) {
      this.content.setRights(CfNamingUtils.computeNameForSlotDir(refString));
      return;
    }
    if (fName.equals(
        CfNamingUtils.getNameForContentType(CfBranchId.RELEASE, CfContentType.HEADER))) {
      this.content.setHeader(CfNamingUtils.computeNameForSlotDir(refString));
      return;
    }
  }

  /**
   * Rejects entries that resolve outside the extraction directory before anything is written. A
   * fixed set of exact top-level names maps straight into the extraction directory. Directory
   * entries are created one level at a time. Other files get any missing parent directories
   * created first.
   */
  private File computeTargetFileForEntry(final ZipEntry anEntry) throws UowError {
    if (isZipSlipAttack(anEntry)) {
      UserMessage msg =
          CompilationMessages.get_Uow_Zipslip_Attack(Severity.ERROR, anEntry.getName());
      VM.log.persistenceWarn(
          "ZipSlip attack has been detected from archive '"
              + this.archive
              + "': "
              + msg.formatMessage(VM.getLocalization().getLocaleForLog()));
      throw new UowErrorWithUserMessage(msg);
    }
    // Only these exact top-level names match here; a nested entry whose last segment is header.xml
    // goes through the generic branch below.
    if ("header.xml".equals(anEntry.getName())) {
      return new File(this.extractionDir, "header.xml");
    }
    if (".ebx-private".equals(anEntry.getName())) {
      return new File(this.extractionDir, ".ebx-private");
    }
    if ("diff-values.xml".equals(anEntry.getName())) {
      return new File(this.extractionDir, "diff-values.xml");
    }
    if ("diff-rights.xml".equals(anEntry.getName())) {
      return new File(this.extractionDir, "diff-rights.xml");
    }
    if ("diff-headers.xml".equals(anEntry.getName())) {
      return new File(this.extractionDir, "diff-headers.xml");
    }
    // mkdir creates only the last path level, so this throws for a directory entry whose parent
    // directory has not been created yet.
    if (anEntry.isDirectory()) {
      final File d = new File(this.extractionDir, anEntry.getName());
      if (!d.exists()) {
        if (!d.mkdir()) {
          throw new UowPersistenceError("Unable to create directory " + d.getAbsolutePath());
        }
      }
      return d;
    }
    File file = new File(this.extractionDir, anEntry.getName());

    if (!file.getParentFile().exists()) {
      file.getParentFile().mkdirs();
    }
    return file;
  }

  /**
   * Detects a "ZipSlip" entry, i.e. an entry whose name would make it be extracted outside of the
   * extraction directory.
   */
  private boolean isZipSlipAttack(final ZipEntry anEntry) {
    // Example: with the directory /tmp/import1, the entry "../x" resolves to /tmp/x, which neither
    // equals that path nor starts with "/tmp/import1/", so it is rejected. The separator suffix
    // also rejects a sibling such as /tmp/import10.
    File destinationfile = new File(this.extractionDir, anEntry.getName());

    try {
      String destinationPath = destinationfile.getCanonicalPath();
      return !destinationPath.equals(this.extractionDirCanonicalPath)
          && !destinationPath.startsWith(this.extractionDirCanonicalPath + File.separator);
    } catch (IOException | SecurityException e) {
      return false;
    }
  }

  /**
   * Returns null when the stream has no more entries, which ends the loop in extractAll; I/O
   * failures are wrapped as persistence errors that name the entry.
   */
  private File extractNextZipEntry() throws UowError {
    ZipEntry entry;
    try {
      entry = this.zip.getNextEntry();
    } catch (final IOException anEx) {
      throw new UowPersistenceError("When getting next entry.", anEx);
    }
    if (entry == null) {
      return null;
    }
    try {
      return extractZipEntry(entry);
    } catch (final IOException anEx) {
      throw new UowPersistenceError("When extracting entry " + entry.getName(), anEx);
    }
  }

  /**
   * Directories are returned without writing. For a file entry the zip stream is already
   * positioned on this entry's data, so readArchiveEntry copies exactly this entry's bytes.
   */
  private File extractZipEntry(final ZipEntry anEntry) throws IOException, UowError {
    File targetFile = computeTargetFileForEntry(anEntry);
    // isDirectory checks the disk, so a file entry whose target already exists as a directory is
    // returned without being written.
    if (targetFile.isDirectory()) {
      return targetFile;
    }
    try (FileOutputStream file = new FileOutputStream(targetFile)) {
      readArchiveEntry(file);
    }
    return targetFile;
  }

  private void readArchiveEntry(final OutputStream aDestinationStream) throws IOException {
    while (true) {
      // ZipInputStream.read returns -1 at the end of the current entry, not at the end of the
      // whole archive.
      final int bytesRead = this.zip.read(this.buffer);
      if (bytesRead == -1) {
        break;
      }
      aDestinationStream.write(this.buffer, 0, bytesRead);
    }
  }

  /**
   * Parses the header, remembers whether it declares a minimal archive, and writes the declaration
   * as the private declaration file in the extraction directory.
   */
  private void registerHeader(final File aFile) throws XMLStreamException {
    RepositoryDeclaration h = ArchiveHeader.readHeader(aFile);
    this.minimalArchive = RepositoryDeclarationBridge.isMinimalArchive(h);
    CfpFileSystemStore.writePrivateDeclarationFile(h, this.getExtractionDir());
  }

  private Archive getArchive() {
    return this.archive;
  }

  DspDataspace getSourceHomeInArchive() {
    return this.sourceHomeInArchive;
  }

  protected File getExtractionDir() {
    return this.extractionDir;
  }

  String getLocationInfo() {
    return this.getArchive().getLocationInfo();
  }

  boolean isValuesInArchive(final AdaptationName aRef) {
    return this.content.isValues(aRef);
  }

  boolean isRightsInArchive(final AdaptationName aRef) {
    return this.content.isRights(aRef);
  }

  boolean isHeaderInArchive(final AdaptationName aRef) {
    return this.content.isHeader(aRef);
  }

  boolean isMinimalArchive() {
    return this.minimalArchive;
  }
}
