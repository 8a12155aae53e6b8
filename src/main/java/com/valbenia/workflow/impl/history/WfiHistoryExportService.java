/*
 * Exports the selected workflow history dataset, together with the publication snapshots its
 * records point to, as one zip file named by the user. setupObjectContext registers a one-field
 * form for the file name and keeps the context that export and retrieveModelsBySnapshotKeys read
 * later. The submit button runs export and returns SUCCEED, and processEventOutcome turns that
 * outcome into the succeed flag. setupDisplay and writePane then switch from the form to a
 * confirmation. export writes separate archives into a TEMP folder under the dataspace's root
 * directory, zips them into its archives folder, and clears the TEMP folder whether or not the
 * export succeeds.
 */
package com.valbenia.workflow.impl.history;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.base.misc.EbxRuntimeException;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.ValueContextForInputValidation;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.dynamic.BeanDefinition;
import com.valbenia.schema.dynamic.BeanElement;
import com.valbenia.service.Archive;
import com.valbenia.service.ArchiveExportSpec;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.ui.UIButtonSpecSubmit;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.userservice.ObjectKey;
import com.valbenia.userservice.UserService;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServiceEvent;
import com.valbenia.userservice.UserServiceEventContext;
import com.valbenia.userservice.UserServiceEventOutcome;
import com.valbenia.userservice.UserServiceObjectContextBuilder;
import com.valbenia.userservice.UserServicePane;
import com.valbenia.userservice.UserServicePaneContext;
import com.valbenia.userservice.UserServicePaneWriter;
import com.valbenia.userservice.UserServiceProcessEventOutcomeContext;
import com.valbenia.userservice.UserServiceSetupDisplayContext;
import com.valbenia.userservice.UserServiceSetupObjectContext;
import com.valbenia.userservice.UserServiceValidateContext;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@EBXReflection
final class WfiHistoryExportService implements UserService<DatasetEntitySelection>, UserServicePane
{
  /**
   * Key of the bean holding the form, shared by setup, export and writePane.
   */
  private static final ObjectKey fileName = ObjectKey.forName("fileName");
  /**
   * Path of the single file-name field inside that bean.
   */
  private static final Path fileNamePath = Path.parse("fileNamePath");

  /**
   * Starts false and is set only by processEventOutcome after a SUCCEED outcome; nothing resets
   * it, so this instance shows the confirmation from then on.
   */
  private boolean succeed;

  /**
   * Kept so that later event handling can reach the selected dataset, its dataspace and the
   * repository.
   */
  private UserServiceSetupObjectContext<DatasetEntitySelection> currentContext;

  @Override
  public void setupObjectContext(UserServiceSetupObjectContext<DatasetEntitySelection> aContext,
      UserServiceObjectContextBuilder aBuilder)
  {
    this.currentContext = aContext;
    // The bean is registered under fileName before its element is defined; writePane and export
    // both address it through that key.
    BeanDefinition beanDefintion = aBuilder.createBeanDefinition();
    aBuilder.registerBean(fileName, beanDefintion);
    BeanElement filenameElement = beanDefintion.createElement(fileNamePath, SchemaTypeName.XS_STRING);
    // A minimum of one occurrence makes the file name mandatory.
    filenameElement.setMinOccurs(1);
    filenameElement.setLabel(WorkflowMessages.get_Workflow_History_Export_Filename_Label());
  }

  @Override
  public void setupDisplay(UserServiceSetupDisplayContext<DatasetEntitySelection> aContext, UserServiceDisplayConfigurator aConfigurator)
  {
    aConfigurator.setContent(this);
    // The submit button is offered only until an export has succeeded.
    if (!this.succeed)
    {
      UIButtonSpecSubmit newSubmitButton =
          aConfigurator.newSubmitButton(
              WorkflowMessages.get_Workflow_Services_Button_Submit(),
              new UserServiceEvent()
              {
                @Override
                public UserServiceEventOutcome processEvent(UserServiceEventContext anEventContext)
                {
                  try
                  {
                    // Any exception other than EbxRuntimeException from export propagates out of
                    // the event.
                    export(anEventContext);
                    return WfiHistoryImportUtils.ImportEventOutcome.SUCCEED;
                  }
                  catch (EbxRuntimeException ex)
                  {
                    // The message is shown as an error, and the null outcome leaves succeed false,
                    // so the form stays available for another try.
                    anEventContext.addError(ex.getMessage());
                    return null;
                  }
                }
              });
      // Makes the button the default one, so pressing Enter submits the form.
      newSubmitButton.setDefaultButton(true);
      aConfigurator.setRightButtons(newSubmitButton);
    }
  }

  private void export(UserServiceEventContext anEventContext)
  {
    ValueContextForInputValidation valueContext = anEventContext.getValueContext(fileName, fileNamePath);
    // getName keeps only the last path element, so input like "../out/hist" becomes "hist" and
    // then "hist.ebx". The suffix test is case-sensitive, so "hist.EBX" becomes "hist.EBX.ebx".
    String fileName = new File((String) valueContext.getValue()).getName();
    if (!fileName.endsWith(".ebx"))
      fileName = fileName + ".ebx";

    // The root directory is resolved by the import service for the selected dataspace, so the TEMP
    // and archives folders live in the same place import uses.
    File rootDir = WfiHistoryImportService.getRootDirectory(currentContext.getEntitySelection().getDataspace());
    File tempDirectory = new File(rootDir.getAbsolutePath() + File.separator + "TEMP");
    try
    {
      // Create a temp directory
      tempDirectory.mkdir();

      // Export the history file
      final File historyFile = new File(tempDirectory, "ExportHistory_historyFile.ebx");
      // The history archive has a fixed name inside TEMP and is added to the zip by reference
      // rather than through the directory listing.
      final Archive archiveForHistory = Archive.forFile(historyFile);
      Procedure procedure = new Procedure()
      {
        @Override
        public void execute(ProcedureContext aProcedureContext) throws Exception
        {
          ArchiveExportSpec specs = new ArchiveExportSpec();
          specs.setArchive(archiveForHistory);
          
          // Only the selected history dataset goes into this archive.
          specs.addInstance(currentContext.getEntitySelection().getDataset().getAdaptationName(), false);
          // All privileges are granted inside the procedure before the archive is written.
          aProcedureContext.setAllPrivileges(true);
          aProcedureContext.doExportArchive(specs);
        }
      };
      // Runs as a unit of work on the history dataspace.
      UnitOfWork.execute(procedure, "Export of history", currentContext.getEntitySelection().getDataspace());

      // Export publication used in history records
      Map<String, List<String>> modelsBySnapshotKey = retrieveModelsBySnapshotKeys(currentContext);
      for (Map.Entry<String, List<String>> modelPublication : modelsBySnapshotKey.entrySet())
      {
        // One archive per distinct snapshot home key, named from the key transformed by
        // WfiHistoryImportUtils plus the "_ebx.wfh.exp" suffix.
        final Archive archiveForPublication =
            Archive.forFile(new File(tempDirectory, WfiHistoryImportUtils.transformToImportedPublicationVersionKey(modelPublication.getKey())
                + "_ebx.wfh.exp"));

        final List<String> listOfModelsPublished = modelPublication.getValue();
        // A home key that no longer resolves yields null and is skipped, so no archive is written
        // for that snapshot.
        AdaptationHome adaptationHomeForExecution = currentContext.getRepository().lookupHome(HomeKey.parse(modelPublication.getKey()));
        if (adaptationHomeForExecution != null)
        {
          // Final copy captured by the anonymous procedure below.
          final AdaptationHome adaptationHomeForExecutionConst = adaptationHomeForExecution;
          Procedure procedurePublication = new Procedure()
          {
            @Override
            public void execute(ProcedureContext aProcedureContext) throws Exception
            {
              ArchiveExportSpec specs = new ArchiveExportSpec();
              specs.setArchive(archiveForPublication);
              for (Adaptation adaptation : adaptationHomeForExecutionConst.findAllRoots())
              {
                // Only root datasets whose names appear in the publication records for this home
                // are exported.
                if (listOfModelsPublished.contains(adaptation.getAdaptationName().getStringName()))
                  specs.addInstance(adaptation.getAdaptationName(), false);
              }
              aProcedureContext.setAllPrivileges(true);
              aProcedureContext.doExportArchive(specs);
            }
          };
          // This unit of work runs on the snapshot home itself, not on the history dataspace.
          UnitOfWork.execute(procedurePublication, "Export of publication snapshot " + modelPublication.getKey(),
              adaptationHomeForExecution);
        }

      }

      // List files in tempDir to zip them
      File[] publicationFiles = WfiHistoryImportUtils.getFilesFromDirectory(tempDirectory, WfiHistoryImportUtils.FILTER_FOR_EBX_TEMP_EXPORT_FILES);
      // Put files in a list
      List<File> filesToZip = new ArrayList<File>();
      // Files in TEMP that pass the export filter are zipped, and the history file is appended
      // explicitly right after.
      filesToZip.addAll(Arrays.asList(publicationFiles));
      filesToZip.add(historyFile);

      // Create the archive folder
      File archiveFolder = new File(rootDir.getAbsolutePath() + File.separator + "archives");
      // The archives folder is created on first export; the zip then goes there under the user's
      // file name, overwriting nothing in TEMP.
      if (!archiveFolder.exists())
        archiveFolder.mkdir();

      // Zip files
      WfiHistoryImportUtils.zipFiles(filesToZip, new File(archiveFolder, fileName));

    }
    finally
    {
      // Files are deleted before the folder, because deleting a directory only works once it is
      // empty; listFiles returns null if TEMP was never created.
      File[] tempFiles = tempDirectory.listFiles();
      if (tempFiles != null)
        for (File tempFile : tempFiles)
          tempFile.delete();
      tempDirectory.delete();
    }
  }

  /**
   * Reads every record of the history's Publication table and groups adaptation names by home key
   * string. Records (H1,A), (H1,B), (H2,A) give {H1:[A,B], H2:[A]}; repeated names are kept as
   * they come.
   */
  @SuppressWarnings("resource")
  private Map<String, List<String>> retrieveModelsBySnapshotKeys(UserServiceSetupObjectContext<DatasetEntitySelection> aContext)
  {
    Map<String, List<String>> modelsBySnapshotKey = new HashMap<String, List<String>>();
    final Adaptation historyDataset = aContext.getEntitySelection().getDataset();
    AdaptationTable table = historyDataset.getTable(WfiHPaths._Publication.getPathInSchema());
    Request req = table.createRequest();
    RequestResult result = req.execute();
    try
    {

      Adaptation record = null;
      while ((record = result.nextAdaptation()) != null)
      {
        String snapshotKeyString = record.getString(WfiHPaths._Publication._Home);
        // The first record for a home key creates its list.
        if (!modelsBySnapshotKey.containsKey(snapshotKeyString))
          modelsBySnapshotKey.put(snapshotKeyString, new ArrayList<String>());
        modelsBySnapshotKey.get(snapshotKeyString).add(record.getString(WfiHPaths._Publication._Adaptation));
      }
    }
    finally
    {
      // The request result is closed even if reading a record fails.
      result.close();
    }
    return modelsBySnapshotKey;
  }

  @Override
  public void validate(UserServiceValidateContext<DatasetEntitySelection> aContext)
  {
    // Nothing to add on validation 
  }

  // Marks the service as succeeded when the export went through
  @Override
  public UserServiceEventOutcome processEventOutcome(UserServiceProcessEventOutcomeContext<DatasetEntitySelection> aContext,
      UserServiceEventOutcome anEventOutcome)
  {
    // Only SUCCEED marks the service done; every other outcome is dropped as null.
    if (anEventOutcome == WfiHistoryImportUtils.ImportEventOutcome.SUCCEED)
    {
      this.succeed = true;
      return anEventOutcome;
    }
    return null;
  }

  // Shows the confirmation message or the file name form
  @Override
  public void writePane(UserServicePaneContext aPaneContext, UserServicePaneWriter aWriter)
  {
    // After success, only the confirmation text is written and the form is gone.
    if (this.succeed)
    {
      aWriter.add("<div ");
      aWriter.addSafeAttribute("class", "ebx_ContainerWithTextPadding");
      aWriter.add(">");
      aWriter.add(WorkflowMessages.get_Workflow_History_Export());
      aWriter.add("</div>");
      return;
    }

    aWriter.add("<div ");
    aWriter.addSafeAttribute("class", "ebx_ContainerWithTextPadding");
    aWriter.add(">");

    // Binds the form rows that follow to the file-name bean so the path below resolves within it.
    aWriter.setCurrentObject(fileName);

    aWriter.add(WorkflowMessages.get_Workflow_History_Export_Service_Description());

    aWriter.addFormRow(fileNamePath);

    aWriter.add("</div>");

  }

}
