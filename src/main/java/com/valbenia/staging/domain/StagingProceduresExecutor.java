package com.valbenia.staging.domain;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.service.ImportResult;
import com.valbenia.service.ImportSpec;
import com.valbenia.service.Procedure;

import java.io.InputStream;

/**
 * This is the tool to execute procedure on the EBX's related session.<br/>
 * <br/>
 * Procedures submitted asynchronously are queued per target dataspace and executed later; procedures can also be executed directly.
 */
@EBXAddonAPI
public interface StagingProceduresExecutor extends AutoCloseable
{
  /**
   * @return an executor for the EBX system user. It is used for example to execute
   * a procedure creating a dataspaces or a branch.
   */
  StagingProceduresExecutor asSystemUser();
  /**
   * Execute a procedure on the adaptation asynchronously.
   * <p>
   * @param adaptationHome the target adaptation to be used as procedure context
   * @param procedure the procedure to be executed.
   * @see StgProcedureExport
   */
  void async(AdaptationHome adaptationHome, Procedure procedure);


  /**
   * Execute a procedure directly.
   * <p>
   * @param adaptationHome the target adaptation to be used as procedure context
   * @param procedure the procedure to be executed.
   * @see StgProcedureExport
   */
  void execute(AdaptationHome adaptationHome, Procedure procedure);

  /**
   * Import an attachment asynchronously.
   * @param attachment the attachment to be imported
   * @param adaptationTable the table to import into
   * When called from an import step, the import asynchronous in the module {@link com.valbenia.staging.StagingModule#doOnImport(StagingProceduresExecutor, String, StagingAttachments)},
   * the attachment import is processed asynchronously.
   * @see #asyncImport(InputStream, AdaptationTable)
   * @see #asyncImport(StagingAttachment, AdaptationTable, ImportResult)
   * @see #asyncImport(InputStream, AdaptationTable)
   */
  void asyncImport(StagingAttachment attachment, AdaptationTable adaptationTable);

  /**
   * Import an attachment asynchronously and export some status information into a {@link ImportResult}.
   * @param attachment the attachment to be imported
   * @param adaptationTable the table to import into
   * @param importResult the import result to populate
   * @see StgProcedureExport
   */
  void asyncImport(StagingAttachment attachment, AdaptationTable adaptationTable, ImportResult importResult);


  /**
   * Import a dataset archive into a dataspace asynchronously. The attachments are {@link com.valbenia.staging.domain.StagingAttachment} with the same extension type {@link com.valbenia.staging.domain.DataspacePullConfig#DATA_EXTENSION_TYPE}
   * @param subAttachments the sub-attachments of the archive to be imported.
   * @param dataspace the dataspace to import the archive
   * @param dataspacePushSpec the behavior of the import
   *
   * @see ImportSpec
   */
  void asyncImportArchive(StagingAttachments subAttachments, AdaptationHome dataspace, DataspaceImportSpecForStaging dataspacePushSpec);

  /**
   * Import a dataset archive into a dataspace directly. The attachments are {@link com.valbenia.staging.domain.StagingAttachment} with the same extension type {@link com.valbenia.staging.domain.DataspacePullConfig#DATA_EXTENSION_TYPE}
   * @param subAttachments the sub-attachments of the archive to be imported.
   * @param dataspace the dataspace to import the archive
   * @param dataspacePushSpec the behavior of the import
   *
   * @see ImportSpec
   */
  void executeImportArchive(StagingAttachments subAttachments, AdaptationHome dataspace, DataspaceImportSpecForStaging dataspacePushSpec);

  /**
   * Import a dataset archive into a dataspace asynchronously using {@link DataspaceImportSpecForStaging#create()} as default behavior.
   * @param subAttachments contains a structure that can be imported in EBX (at least a header file)
   * @param dataspace the dataspace to be imported under
   * @see StgProcedureExport
   */
  void asyncImportArchive(StagingAttachments subAttachments, AdaptationHome dataspace);

  /**
   * Import a dataset archive into a dataspace directly using {@link DataspaceImportSpecForStaging#create()} as default behavior.
   * @param subAttachments contains a structure that can be imported in EBX (at least a header file)
   * @param dataspace the dataspace to be imported under
   * @see StgProcedureExport
   */
  void executeImportArchive(StagingAttachments subAttachments, AdaptationHome dataspace);

  /**
   * Import an input stream asynchronously. Expects the stream contains CSV content.
   * @param anInputStream the stream to be imported
   * @param adaptationTable the table to import into
   * @see #asyncImport(InputStream, AdaptationTable, ImportResult)
   * @see #asyncImport(StagingAttachment, AdaptationTable)
   */
  void asyncImport(InputStream anInputStream, AdaptationTable adaptationTable);

  /**
   * Import an input stream asynchronously, and export some status information to the {@link ImportResult}.
   * Expects the stream contains CSV content.
   * @param anInputStream the stream to be imported
   * @param adaptationTable the table to import into
   * @param importResult the import result status
   * @see #asyncImport(InputStream, AdaptationTable)
   * @see #asyncImport(StagingAttachment, AdaptationTable)
   * @see #asyncImport(StagingAttachment, AdaptationTable, ImportResult)
   */
  void asyncImport(InputStream anInputStream, AdaptationTable adaptationTable, ImportResult importResult);

  /**
   * Import in an adaptation an {@link ImportSpec}, typically using {@link DataspaceExportSpecForStaging#toAttachments(Session, AdaptationHome)} or
   * {@link DataspaceExportSpecForStaging#toImportSpec(String, ProcedureContext)} to create an import spec with a specific delimiter.
   * @param importSpec the ImportSpec to be imported
   * @param adaptationHome the adaptation to be used for the import
   *
   * @see DataspaceExportSpecForStaging#toImportSpec(String, ProcedureContext)
   * @see DataspaceExportSpecForStaging#toAttachments(Session, AdaptationHome)
   */
  void asyncImport(ImportSpec importSpec, AdaptationHome adaptationHome);

  /**
   * Import in an adaptation an {@link ImportSpec}, typically using {@link DataspaceExportSpecForStaging#toAttachments(Session, AdaptationHome)} or
   * {@link DataspaceExportSpecForStaging#toImportSpec(String, ProcedureContext)} to create an import spec with a specific delimiter.
   * It populates the provided ImportResult when processing the import.
   * @param importSpec the ImportSpec to be imported
   * @param adaptationHome the adaptation to be used for the import
   * @param importResult the import result to be updated.
   *
   * @see DataspaceExportSpecForStaging#toImportSpec(String, ProcedureContext)
   * @see DataspaceExportSpecForStaging#toAttachments(Session, AdaptationHome)
   */
  void asyncImport(ImportSpec importSpec, AdaptationHome adaptationHome, ImportResult importResult);

  /**
   * @return when this procedure executor has all privileges activated.
   */
  boolean hasAllPrivilege();
  /**
   * @return when this procedure executor has blocking constraints disabled.
   */
  boolean isBlockingConstraintsDisabled();
}
