/*
 * Writes a home into a zip archive. The archive holds a header entry, optional whole-home
 * difference entries, and then, for each root dataset tree, a tables index followed by the values,
 * per-table, rights and header entries of every dataset that is not ignored. The first constructor
 * exports a home fully; the second follows an export spec. When that spec carries differences
 * between homes, the second constructor switches to the right-hand home and per-dataset difference
 * entries are also written. The tables index computed for a root is kept in a field and reused for
 * every dataset in that root's tree. Success and failure are both reported through the home
 * publisher.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.Serializer;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.org.jdom2.JDOMException;
import com.valbenia.cce.cache.dataspace.EvbHomePublisher;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.modeling.extensions.DataModelExtensionsManager;
import com.valbenia.schema.Path;
import com.valbenia.service.Archive;
import com.valbenia.service.ArchiveExportSpec;
import com.valbenia.service.ArchiveExportSpecBridge;
import com.valbenia.service.Archive_OutputStream;
import com.valbenia.service.Archive_ZipFile;
import com.valbenia.service.Archive_ZipStream;
import com.valbenia.service.InstanceContentSpec;
import com.valbenia.service.InstanceContentSpecBridge;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.SelectionSpecBridge;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class ArchiveGenerator {

  private final ProcedureContext procedureContext;
  private final AdaptationHome home;
  private final ArchiveExportSpec exportSpec;
  /**
   * Null with the first constructor: every dataset is then exported except technical ones whose
   * schema is neither a DMA schema nor a data model extension. Otherwise only names present as
   * keys are exported, each with its own content spec.
   */
  private final Map<AdaptationName, InstanceContentSpec> instancesToExport;
  /**
   * Non-null only when the export spec holds differences between homes; it turns on the difference
   * entries and minimal mode.
   */
  private final DcsDiffHome diffByReferences;
  /**
   * Reassigned for each root tree; every dataset written under that root uses the same table paths
   * and table file names.
   */
  private ArchiveTablesIndex tablesIndexForValues;

  /**
   * Wraps the given archive in an otherwise default spec; with neither a selection nor
   * differences, isIgnored applies only its technical-dataset rule.
   */
  protected ArchiveGenerator(
      final Archive anArchive,
      final AdaptationHome aHome,
      final ProcedureContext procedureContext) {
    this.home = aHome;
    this.exportSpec = new ArchiveExportSpec();
    this.exportSpec.setArchive(anArchive);
    this.instancesToExport = null;
    this.diffByReferences = null;
    this.procedureContext = procedureContext;
  }

  protected ArchiveGenerator(
      final AdaptationHome aHome,
      final ArchiveExportSpec exportSpec,
      final ProcedureContext procedureContext) {
    this.procedureContext = procedureContext;
    this.exportSpec = exportSpec;
    // In difference mode the passed home is not used; the right-hand home of the differences is
    // exported instead.
    if (exportSpec != null && exportSpec.getDifferencesBetweenHomes() != null) {
      // differences export only

      this.home = exportSpec.getDifferencesBetweenHomes().getHomeOnRight();
      this.diffByReferences = DcsHelper.toDcsDiffHome(exportSpec.getDifferencesBetweenHomes());
    } else {
      this.diffByReferences = null;
      this.home = aHome;
    }
    // Computed from the resolved home, so in difference mode the selection applies to the
    // right-hand home.
    this.instancesToExport =
        SelectionSpecBridge.computeInstances(true, this.exportSpec, this.home, true);
  }

  protected final ProcedureContext getProcedureContext() {
    return this.procedureContext;
  }

  protected final ArchiveExportSpec getExportSpec() {
    return this.exportSpec;
  }

  /**
   * Publishes the archive event with the start time on success, or with the exception before
   * rethrowing it, so listeners see both outcomes.
   */
  public void generateArchive() throws Exception {
    long start = System.currentTimeMillis();
    try {
      Archive archive = this.exportSpec.getArchive();
      if (archive == null) {
        throw new IllegalArgumentException(
            "An archive should be specified in the export specifications");
      }
      OutputStream destinationStream = getStreamFromArchive(archive);
      generateArchive(destinationStream, true);
      EvbHomePublisher.getInstance()
          .fireArchive(this.exportSpec, this.home, this.procedureContext, start);
    } catch (Exception ex) {
      EvbHomePublisher.getInstance()
          .fireArchive(this.exportSpec, this.home, this.procedureContext, ex, start);
      throw ex;
    }
  }

  /**
   * Stream archives are rejected and output-stream archives reuse the caller's stream. Any other
   * archive is cast to a zip file archive and written to a new file.
   */
  private OutputStream getStreamFromArchive(Archive anArchive) throws Exception {
    if (Archive_ZipStream.class.isInstance(anArchive)) {
      throw new ArchiveException("Archive generation not yet supported for a stream-type archive.");
    }
    if (Archive_OutputStream.class.isInstance(anArchive)) {
      return ((Archive_OutputStream) anArchive).getOutputStream();
    }
    return new FileOutputStream(((Archive_ZipFile) anArchive).getArchiveFile());
  }

  /**
   * The finally block either closes the zip, and with it the destination stream, or only finishes
   * it. The shown caller always passes true, so even a caller-supplied output stream gets closed.
   */
  private void generateArchive(OutputStream destinationStream, boolean closeStreamWhenFinished)
      throws Exception {
    final ZipOutputStream zip = new ZipOutputStream(destinationStream);
    try {
      this.addHeaderToZip(zip);
      // Whole-home differences restricted to added and removed datasets are written at the top
      // level, before any dataset entry.
      if (this.diffByReferences != null && this.diffByReferences.getDiffValues() != null) {
        this.addDiffToZip(
            zip,
            "diff-values.xml",
            this.diffByReferences.getDiffValues().getDiffRestrictedOnAddedAndRemoved());
      }
      if (this.diffByReferences != null && this.diffByReferences.getDiffRights() != null) {
        this.addDiffToZip(
            zip,
            "diff-rights.xml",
            this.diffByReferences.getDiffRights().getDiffRestrictedOnAddedAndRemoved());
      }
      if (this.diffByReferences != null && this.diffByReferences.getDiffHeaders() != null) {
        this.addDiffToZip(
            zip,
            "diff-headers.xml",
            this.diffByReferences.getDiffHeaders().getDiffRestrictedOnAddedAndRemoved());
      }

      // Each root's tree is written depth-first, with parents before their children.
      for (final Adaptation instance : this.home.findAllRoots()) {
        this.addAdaptationTreeToZip(instance, zip);
      }
    } finally {
      try {
        if (closeStreamWhenFinished) {
          zip.close();
        } else {
          zip.finish();
        }
      } catch (final IOException e) {
        // An exception thrown here replaces any exception already propagating from the try block.
        throw new ArchiveException("Could not finish ZipOutputStream", e);
      }
    }
  }

  /**
   * Skipping an ignored dataset also skips its whole subtree, even children that would not
   * themselves be ignored.
   */
  private void addInstanceAndItsChildrenToZip(
      final CfContent anInstance, final ZipOutputStream zip) throws ArchiveException {
    if (this.isIgnored(anInstance)) {
      return;
    }
    this.addInstanceToZip(anInstance, zip);
    for (final Adaptation adaptation : this.home.findAllChildren(anInstance)) {
      this.addInstanceAndItsChildrenToZip(AdaptationBridge.toCfContent(adaptation), zip);
    }
  }

  /**
   * With a selection, any dataset whose name is not a key is skipped, whether technical or not.
   */
  private boolean isIgnored(CfContent anInstance) {
    if (this.instancesToExport == null && anInstance.getDataset().isTechnical()) {
      // Instance is technical:
      if (RepositoryConstants.isDMASchema((SchemaName) anInstance.getSchemaLocation())) {
        // include if it is a DMA instance:
        return false;
      }
      if (DataModelExtensionsManager.SINGLETON.isExtensionSchema(anInstance.getSchemaLocation())) {
        // include if it is a data model extension instance:
        return false;
      }
      return true;
    } else if (this.instancesToExport != null
        && !this.instancesToExport.containsKey(anInstance.getAdaptationName())) {
      return true;
    }
    return false;
  }

  /**
   * The index entry is named by appending t_index_v.xml to the root's entry path and is written
   * before the root's own entries. An ignored root gets no index, and its descendants are skipped
   * as well.
   */
  private void addAdaptationTreeToZip(
      final Adaptation aRootAdaptation, final ZipOutputStream aZip) throws ArchiveException {
    final CfContent root = AdaptationBridge.toCfContent(aRootAdaptation);
    if (isIgnored(root)) {
      return;
    }
    // Must run before addInstanceAndItsChildrenToZip, because addContentEntryToZip reads this
    // field for the tables of every dataset in the tree.
    this.tablesIndexForValues = ArchiveTablesIndexHelper.createArchiveTableEntries(root.getDataset());
    final Serializer serializer = new ArchiveTablesIndexWriter(this.tablesIndexForValues);
    final String entryName = CfNamingUtils.getZipEntry(root) + "t_index_v.xml";
    addEntryToZip(entryName, serializer, aZip);
    this.addInstanceAndItsChildrenToZip(root, aZip);
  }

  /**
   * Writes the content entries, then, in difference mode, up to three difference entries scoped to
   * this dataset. Each is written only when that kind of difference exists and the spec includes
   * that content.
   */
  private void addInstanceToZip(final CfContent instance, final ZipOutputStream zip)
      throws ArchiveException {
    InstanceContentSpec spec;

    if (this.instancesToExport != null) {
      // The name is a key here, because isIgnored already skipped any dataset missing from the
      // map.
      spec = this.instancesToExport.get(instance.getAdaptationName());
    } else {
      // in the case of an archive with differences only, all contents will be
      // exported
      spec = new InstanceContentSpec();
    }

    String baseEntry = CfNamingUtils.getZipEntry(instance);

    this.addContentEntryToZip(instance, zip);

    // no differences
    if (this.diffByReferences == null) {
      return;
    }

    // differences are exported restricted to the current instance

    if (this.diffByReferences.getDiffValues() != null && spec.isIncludeValues()) {
      addDiffToZip(
          zip,
          baseEntry + "diff-values.xml",
          this.diffByReferences.getDiffValues().getDiffRestrictedOnInstance(instance.getAdaptationName()));
    }

    if (this.diffByReferences.getDiffRights() != null && spec.isIncludeRights()) {
      addDiffToZip(
          zip,
          baseEntry + "diff-rights.xml",
          this.diffByReferences.getDiffRights().getDiffRestrictedOnInstance(instance.getAdaptationName()));
    }

    if (this.diffByReferences.getDiffHeaders() != null && spec.isIncludeHeader()) {
      addDiffToZip(
          zip,
          baseEntry + "diff-headers.xml",
          this.diffByReferences.getDiffHeaders().getDiffRestrictedOnInstance(instance.getAdaptationName()));
    }
  }

  /**
   * Writes the dataset's values entry, then one entry per non-empty table, then rights and header
   * entries, each gated by the spec. In minimal mode, tables are written only for added or
   * modified datasets. For a modified dataset only its modified tables are written, and that
   * dataset's diff is passed to the table serializer.
   */
  private void addContentEntryToZip(final CfContent anInstance, final ZipOutputStream aZip)
      throws ArchiveException {

    String entryPath = CfNamingUtils.getZipEntry(anInstance);
    boolean doValues = true;
    // Minimal mode needs both a difference export and a spec asking for minimal contents on the
    // right-hand side.
    boolean minimal = this.diffByReferences != null && this.exportSpec.isDifferencesWithMinimalContentsOnRight();
    AdaptationName dstRef = anInstance.getDataset().getReference();

    InstanceContentSpec spec;

    if (this.instancesToExport != null) {
      spec = this.instancesToExport.get(dstRef);
    } else {
      // in the case of an archive with differences only, all contents will be
      // exported
      spec = new InstanceContentSpec();
    }

    // Example: a dataset present in both homes with no value changes is neither modified nor
    // added, so doValues becomes false and none of its tables are written, though its values entry
    // still is.
    if (minimal) {
      DcsDiffInstances diffValues = this.diffByReferences.getDiffValues();

      if (diffValues == null) { // no changes in the values in this home
        doValues = false;
      } else if (diffValues.isRemovedInstance(dstRef)) { // removed instance: values are not exported
        doValues = false;
      } else if (!diffValues.isModifiedInstance(dstRef) && !diffValues.isAddedInstance(dstRef)) {
        // did not vary: no need to export the tables
        doValues = false;
      }
    }

    // The dataset-level values entry ignores doValues and depends only on the spec.
    if (spec.isIncludeValues()) {
      // values according to spec
      String entryName =
          entryPath
              + CfNamingUtils.getNameForContentType(CfBranchId.RELEASE, CfContentType.VALUES);
      Serializer serializer =
          new CfxSerializerInternal_InstanceOnly(
              anInstance.getDataset(),
              anInstance.getContentType(),
              this,
              InstanceContentSpecBridge.getIgnoredSchemaNodes(spec),
              ArchiveExportSpecBridge.isIncludeManagementAttributes(this.exportSpec));
      addEntryToZip(entryName, serializer, aZip);
    }

    // exactly one table per entry

    if (doValues && spec.isIncludeValues()) {
      DcsDiffInstance diffInstance = null;
      // For an added dataset diffInstance stays null, so every non-empty table is written in full.
      if (minimal) {
        if (this.diffByReferences.getDiffValues().isModifiedInstance(dstRef)) {
          diffInstance = this.diffByReferences.getDiffValues().getDiffInstance(dstRef);
        }
      }

      // Table paths come from the root's index, so every dataset in a tree is checked against the
      // same table list.
      for (final Path filterPath : this.tablesIndexForValues.getTablesPaths()) {
        if (minimal) { // we are in diff archive mode
          if (diffInstance != null && !diffInstance.isTableModified(filterPath)) {
            continue;
          }
        }

        final TblTableInTransaction tableCache = anInstance.getDataset().getTable(filterPath);

        // An empty table produces no entry, so the archive holds files only for tables that have
        // rows.
        if (tableCache.hasEmptyVector()) {
          continue; // no rows in this table: move on to the next one
        }

        // only generate the entry if there are records in this table
        String entryName =
            entryPath + this.tablesIndexForValues.getTableFileName(filterPath);
        Serializer serializer =
            new CfxSerializerInternal_TableForArchive(
                tableCache,
                minimal && diffInstance != null ? diffInstance : null,
                this,
                InstanceContentSpecBridge.getIgnoredSchemaNodes(spec),
                ArchiveExportSpecBridge.isIncludeManagementAttributes(this.exportSpec));
        addEntryToZip(entryName, serializer, aZip);
      }
    }

    // Rights and header entries are written from their own content types whenever the spec
    // includes them, regardless of minimal mode.
    if (spec.isIncludeRights()) {
      String entryName =
          entryPath + CfNamingUtils.getNameForContentType(CfBranchId.RELEASE, CfContentType.RIGHTS);
      CfxSerializerInternalValues serializer =
          new CfxSerializerInternal_Full(
              anInstance.getDataset().getAdaptation(CfContentType.RIGHTS),
              this,
              InstanceContentSpecBridge.getIgnoredSchemaNodes(spec),
              ArchiveExportSpecBridge.isIncludeManagementAttributes(this.exportSpec));
      addEntryToZip(entryName, serializer, aZip);
    }

    if (spec.isIncludeHeader()) {
      String entryName =
          entryPath + CfNamingUtils.getNameForContentType(CfBranchId.RELEASE, CfContentType.HEADER);
      CfxSerializerInternalValues serializer =
          new CfxSerializerInternal_Full(
              anInstance.getDataset().getAdaptation(CfContentType.HEADER),
              this,
              InstanceContentSpecBridge.getIgnoredSchemaNodes(spec),
              ArchiveExportSpecBridge.isIncludeManagementAttributes(this.exportSpec));
      addEntryToZip(entryName, serializer, aZip);
    }
  }

  /**
   * No closeEntry is needed: ZipOutputStream.putNextEntry closes the current entry, and close or
   * finish ends the last one.
   */
  private void addEntryToZip(
      String entryName, Serializer serializer, ZipOutputStream zip) throws ArchiveException {
    ZipEntry entry = new ZipEntry(entryName);
    try {
      zip.putNextEntry(entry);
    } catch (IOException e) {
      throw new ArchiveException("Error when creating zip entry [" + entryName + "].", e);
    }
    try {
      serializer.writeToStream(zip, false);
    } catch (Exception e) {
      throw new ArchiveException("Error when writing zip entry [" + entryName + "].", e);
    }
  }

  /**
   * Always the first entry of the archive; it is written from the exported home and the export
   * spec.
   */
  private void addHeaderToZip(final ZipOutputStream zip)
      throws JDOMException, IOException, ArchiveException {
    final ZipEntry entry = new ZipEntry("header.xml");
    try {
      zip.putNextEntry(entry);
    } catch (final IOException e) {
      throw new ArchiveException("Exception encountered when adding new entry " + entry, e);
    }
    ArchiveHeader.writeHeader(this.home, zip, this.exportSpec);
  }

  private void addDiffToZip(
      final ZipOutputStream aZip, final String anEntryName, final DcsDiffInstances aDiff)
      throws ArchiveException {
    addEntryToZip(anEntryName, new DcsDiffWriter(aDiff, this), aZip);
  }
}
