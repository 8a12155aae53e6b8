package com.valbenia.staging.domain;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.base.repository.PathUtils;
import com.daldador.org.apache.commons.io.IOUtils;
import com.daldador.org.apache.xml.security.Init;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.service.ExportSpec;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;
import com.valbenia.staging.StagingCanonicalizer;
import com.valbenia.staging.StgMapper;
import com.valbenia.staging.element.StgConfiguration;
import com.valbenia.staging.element.StgHashFunction;
import com.valbenia.staging.element.StgPrettyPrinter;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import javax.ws.rs.core.MediaType;

/**
  * Attachment of a staging element, which can be thought as a file attached to a staging element.
  * <br /> <br /> Example to create an attachment from a String:
  *
  * <br /> <br /> <code> StagingAttachment att = StagingAttachment.fromString(Paths.get(&#34;foo.txt&#34;),
  * MediaType.TEXT_PLAIN_TYPE, &#34;bar&#34;); </code> <br /> <br /> The StagingAttachment class
  * is Closeable and can be used within a try with resources block.
 */
@EBXAddonAPI
public abstract class StagingAttachment implements Closeable {

  /**
   * Fixed at construction. Each subclass decides what the length measures.
   */
  private final Path path;
  private final MediaType mediaType;
  private final long length;

  protected StagingAttachment(Path aPath, MediaType aMediaType, long aLength) {
    // Initialises the XML security library on every construction, so it is ready before any
    // attachment is used.
    Init.init();

    if (aMediaType == null) {
      throw new IllegalArgumentException("media type is mandatory for attachments");
    }

    // Only strictly relative paths are accepted. The IOException from the check becomes an
    // IllegalArgumentException with the same message.
    validatePath(aPath);

    path = aPath;
    mediaType = aMediaType;
    length = aLength;
  }

  private static void validatePath(Path aPath) {
    try {
      PathUtils.ensureStrictRelativePath(aPath);
    } catch (IOException e) {
      throw new IllegalArgumentException(e.getMessage(), e);
    }
  }

  /**
   * Creates an attachment to add to the staging element.
   * @param aPath the path.
   * @param aMediaType the media type.
   * @param aContent the content.
   * @return attachment.
   */
  public static StagingAttachment fromString(Path aPath, MediaType aMediaType,
      String aContent) {
    return new StgMemoryAttachment(aPath, aMediaType, aContent);
  }

  public static StagingAttachment fromFile(Path aPath, MediaType aMediaType, File aContentFile) {
    return new StgFileAttachment(aPath, aMediaType, aContentFile);
  }
  
  public static StagingAttachment fromDTO(Path aPath, Object aDto) {
    // The content is always serialised as JSON. "report" becomes "report.json", while
    // "report.json" is kept.
    Path jsonPath = addExtensionIfNotSet(aPath,
        extensionFromMediaType(MediaType.APPLICATION_JSON_TYPE));
    return fromString(jsonPath, MediaType.APPLICATION_JSON_TYPE,
        StgMapper.MAPPER.writeObjectAsString(aDto));
  }
  
  private static String extensionFromMediaType(MediaType aType) {
    if (MediaType.APPLICATION_XML_TYPE.equals(aType)) {
      return "xml";
    }
    // Any type other than XML or JSON maps to "txt".
    return MediaType.APPLICATION_JSON_TYPE.equals(aType) ? "json" : "txt";
  }

  
  private static Path addExtensionIfNotSet(Path aPath, String anExtension) {
    // The extension is accepted with or without a leading dot. The check is case-sensitive and
    // looks at the file name only, so "dir/a" becomes "dir/a.xml" and "a.XML" becomes "a.XML.xml".
    String normalizedExtension = anExtension.startsWith(".") ? anExtension : "." + anExtension;
    return aPath.getFileName().toString().endsWith(normalizedExtension) ? aPath
        : aPath.resolveSibling(aPath.getFileName() + normalizedExtension);
  }

  /**
   * Creates an attachment from an exported table.
   *
   * @param aTempFolder temporary file folder
   * @param aSession Session for export operation
   * @param aPath path for export
   * @param anAdaptationTable the table
   * @return the attachment
   */
  public static StagingAttachment fromTable(File aTempFolder, Session aSession, Path aPath,
      AdaptationTable anAdaptationTable) {
    ExportSpec exportSpec = new ExportSpec();
    exportSpec.setSourceAdaptation(anAdaptationTable.getContainerAdaptation());
    exportSpec.setSelection(anAdaptationTable.getTableOccurrenceRootNode());
    return fromExportSpec(aTempFolder, aPath,exportSpec, aSession, anAdaptationTable.getContainerAdaptation().getHome());
  }

  /**
   * Creates an attachment from an exported record.
   *
   * @param aTempFolder temporary file folder
   * @param aSession Session for export operation
   * @param aPath path for export
   * @param aRecord the record
   * @return the attachment
   */
  public static StagingAttachment fromRecord(File aTempFolder,Session aSession, Path aPath, Adaptation aRecord) {
    AdaptationTable table = aRecord.getContainerTable();
    Request request = table.createRequest ();
    // The filter uses the record's own XPath predicate, so only this record is exported.
    request.setXPathFilter(aRecord .toXPathPredicateString());
    ExportSpec exportSpec = new ExportSpec();
    exportSpec.setRequest(request);
    // Access rules are skipped for this export. fromTable and fromRequest keep the ExportSpec
    // default.
    exportSpec.setCheckAccessRules(false);
    return fromExportSpec(aTempFolder, aPath, exportSpec, aSession, table.getContainerAdaptation().getHome());
  }

  /**
   * Creates an attachment from the export of a request.
   *
   * @param aTempFolder temporary file folder
   * @param aSession Session for export operation
   * @param aPath path for export
   * @param anAdaptationTable the table
   * @param aRequest the request
   * @return the attachment
   */
  public static StagingAttachment fromRequest(File aTempFolder,Session aSession, Path aPath, AdaptationTable anAdaptationTable,
      Request aRequest) {
    ExportSpec exportSpec = new ExportSpec();
    exportSpec.setRequest(aRequest);
    return fromExportSpec(aTempFolder, aPath, exportSpec, aSession, anAdaptationTable.getContainerAdaptation().getHome());
  }

  /**
   * Creates an attachment from the export specification and go for export in File
   * @param aTempFolder temporary file folder
   * @param aPath path in File
   * @param anExportSpec exported spec
   * @param aSession the session
   * @param anAdaptationHome the dataspace of the export
   * @return the attachment
   */
  public static StagingAttachment fromExportSpec(
          File aTempFolder, Path aPath,ExportSpec anExportSpec ,Session aSession,
          AdaptationHome anAdaptationHome) {
    File file;
    try {
      // The prefix is at least seven characters because of "_export", so createTempFile's
      // three-character minimum always holds. An example name is "foo_export123.xml" in
      // aTempFolder.
      file = File.createTempFile(aPath.getFileName().toString() + "_export", ".xml", aTempFolder);
    } catch (IOException anIOException) {
      throw new RuntimeException("Can not create temporary file: ", anIOException);
    }
    ProcedureResult result = ProgrammaticService.createForSession(aSession,  anAdaptationHome).execute(aContext -> {
      // These settings are written onto the caller's spec, so the ExportSpec passed in is
      // modified.
      anExportSpec.setContentIndented(true);
      anExportSpec.setCloseStreamWhenFinished(false);
      anExportSpec.setOmitXMLDeclaration(false);
      anExportSpec.setOmitXMLComment(true);
      anExportSpec.setIncludesTechnicalData(false);
      anExportSpec.setDestinationFile(file);
      aContext .doExport(anExportSpec);
    });
    // A failed procedure is rethrown unchecked, with its exception as the cause.
    if (result.hasFailed()) {
      throw new RuntimeException(result.getException());
    }
    // The attachment path gets ".xml" added unless it already ends with it. The temporary file
    // name is not used as the path.
    return fromFile(addExtensionIfNotSet(aPath, ".xml"), MediaType.APPLICATION_XML_TYPE, file);
  }
  
  /**
   * It is recommended to use the {@link #readInputStream(OutputStream)} method for reading the InputStream of this attachment.  
   * 
   * @throws IOException If an I/O error occurs while reading the input stream.
   */
  public String readInputStreamAsString() throws IOException {
    ByteArrayOutputStream result = new ByteArrayOutputStream();
    readInputStream(result);
    // The bytes are always decoded as UTF-8, whatever the media type.
    return result.toString(StandardCharsets.UTF_8.name());
  }
  
  public void readInputStream(OutputStream anOs) throws IOException {
    // Each call opens a fresh stream from getInputStream and closes it afterwards. The output
    // stream is left open.
    try(InputStream in = getInputStream()) {
      IOUtils.copy(in, anOs);
    }
  }
  
  public Path getPath() {
    return path;
  }

  public long length() {
    return getLength();
  }
 
  /**
   * Returns the media type of this {@code StagingAttachment}.
   *
   * @return the media type of this {@code StagingAttachment}
   */
  public MediaType getMediaType() {
    return mediaType;
  }

  public abstract InputStream getInputStream();

  public abstract StagingAttachment canonicalize(StagingCanonicalizer aCanonicalizer) throws IOException;

  public abstract StagingAttachment prettyPrint(StgPrettyPrinter aPrettyPrinter,StgConfiguration aConf) throws IOException;

  String computeHashHex(StgHashFunction aHashFunction) {
    // The hash function reads a new stream from getInputStream, so it sees the full content each
    // time.
    return aHashFunction.computeHashHex(getInputStream());
  }

  public long getLength() {
    return length;
  }

  public StagingAttachment normalize(StagingCanonicalizer aCanonicalizer,
      StgPrettyPrinter aPrettyPrinter,StgConfiguration aConf) throws IOException {
    // The content is canonicalised first, and the result is then pretty printed.
    return canonicalize(aCanonicalizer).prettyPrint(aPrettyPrinter,aConf);
  }


  @Override
  public String toString() {
    return "StagingAttachment{" +
      "path=" + path +
      ", mediaType=" + mediaType +
      ", length=" + length +
      '}';
  }
}
