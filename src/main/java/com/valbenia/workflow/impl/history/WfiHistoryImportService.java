/*
 * Runs a dataset user service that imports workflow history from a ".ebx" zip chosen in the
 * repository root directory. setupObjectContext registers a one-field form bean whose allowed
 * values are the archives found there, and setupDisplay sets the extraction folder and adds the
 * submit button. On submit, the zip is unzipped into rootDir/TEMP. Each "_ebx.wfh.exp" file is
 * imported into a dataspace created under the publication-import branch, then the history file
 * into the history dataspace, and the folder is removed. The returned SUCCEED outcome sets
 * succeed, which hides the button and makes writePane show the success text.
 */
package com.valbenia.workflow.impl.history;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.base.text.Nomenclature;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.instance.HomeCreationSpec;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.dynamic.BeanDefinition;
import com.valbenia.schema.dynamic.BeanElement;
import com.valbenia.service.Archive;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Profile;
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
import com.valbenia.workflow.WorkflowDefinitionsHomeSpec;
import com.valbenia.workflow.WorkflowHistoryHomeSpec;

import java.io.File;

@EBXReflection
final class WfiHistoryImportService  implements UserService<DatasetEntitySelection>, UserServicePane {
  
  /**
   * Key of the form bean registered in setupObjectContext; writePane and the submit event both
   * reach the filename value through this key together with fileNamePath.
   */
  private static final ObjectKey fileNameToImport = ObjectKey.forName("fileNameToImport");
  private static final Path fileNamePath = Path.parse("fileNamePath");
  
  /**
   * Set in setupDisplay and read by the submit event, so the event depends on setupDisplay having
   * run first.
   */
  private File outputDirectory;
  
  /**
   * Becomes true only in processEventOutcome and is never reset by this instance.
   */
  private boolean succeed = false;
  
  public void setupObjectContext(UserServiceSetupObjectContext<DatasetEntitySelection> aContext,
      UserServiceObjectContextBuilder aBuilder) {
    
    BeanDefinition beanDefintion =  aBuilder.createBeanDefinition();
    aBuilder.registerBean(fileNameToImport, beanDefintion);
    BeanElement filenameElement = beanDefintion.createElement(fileNamePath, SchemaTypeName.XS_STRING);
    filenameElement.setMaxOccurs(1);
    // The enumeration limits the field to archive names present in the repository root when the
    // form is set up.
    filenameElement.addFacetEnumeration(createArchiveFileFacet(aContext));
    filenameElement.setLabel(WorkflowMessages.get_Workflow_History_Import_Service_Filename());
  }

  /**
   * Uses each file name as both value and label, e.g. a root holding "hist.ebx" and "notes.txt"
   * yields the single item "hist.ebx".
   */
  private Nomenclature<String> createArchiveFileFacet(UserServiceSetupObjectContext<DatasetEntitySelection> aContext) {
    Nomenclature<String> archiveList = new Nomenclature<String>();
    File rootDir = getRootDirectory(aContext.getEntitySelection().getDataspace());
    File[] files = WfiHistoryImportUtils.getFilesFromDirectory(rootDir, WfiHistoryImportUtils.FILTER_FOR_EBX_EXPORT_FILES);
    for (File file : files) {
      archiveList.addItemValue(file.getName(), file.getName());
    }

    return archiveList;
  }

  static File getRootDirectory(AdaptationHome aHome) {
    // The cast requires the home to be a DspDataspace; any other implementation throws
    // ClassCastException.
    return  ((DspDataspace)aHome).getRepository().getRootDirectory();
  }

  public void setupDisplay(UserServiceSetupDisplayContext<DatasetEntitySelection> aContext,
      UserServiceDisplayConfigurator aConfigurator) {
    File rootDir = getRootDirectory(aContext.getEntitySelection().getDataspace());
    // The extraction folder is a fixed subfolder of the repository root, so every run reuses the
    // same path.
    this.outputDirectory = new File(rootDir, WfiHistoryImportUtils.TEMP_FOLDER);
    aConfigurator.setContent(this);
    // Once the import has succeeded no submit button is offered, so the same service instance
    // cannot import twice.
    if (!this.succeed) {
      aConfigurator.setRightButtons(createSubmitButton(aContext, aConfigurator));
    }
  }

  private UIButtonSpecSubmit createSubmitButton(UserServiceSetupDisplayContext<DatasetEntitySelection> aContext,
      UserServiceDisplayConfigurator aConfigurator) {

    // The event resolves the chosen name, extracts the zip, imports the publication archives and
    // then the history file, and deletes the extraction folder only after both imports have
    // returned.
    UIButtonSpecSubmit newSubmitButton = aConfigurator.newSubmitButton(WorkflowMessages.get_Workflow_Services_Button_Submit(),
        new UserServiceEvent(){

      @Override
      public UserServiceEventOutcome processEvent(UserServiceEventContext anEventContext) {

        // Get selected file
        File rootDir = WfiHistoryImportService.getRootDirectory(aContext.getEntitySelection().getDataspace());
        // The selected name is resolved directly under the repository root, where the offered
        // archives are listed.
        File zipFile = new File(
            rootDir, 
            (String)anEventContext.getValueContext(fileNameToImport, fileNamePath).getValue());
        // Extract data to temporary folder
        WfiHistoryImportUtils.unzipFile(zipFile, outputDirectory);
        // The history archive is taken from this fixed entry name; the File is built whether or
        // not the zip contained that entry.
        File historyArchiveFile = new File(outputDirectory, WfiHistoryImportUtils.EXPORT_HISTORY_TEMP_FILENAME);
        // Lists only top-level extracted files ending in "_ebx.wfh.exp", each treated as one
        // publication archive.
        File[] matches = outputDirectory.listFiles(WfiHistoryImportUtils.FILTER_FOR_EBX_TEMP_EXPORT_FILES);
        // Import data
        importPublicationData(aContext, matches);
        importHistoryData(aContext, historyArchiveFile);
        //Clean up 
        WfiHistoryImportUtils.removeFolder(outputDirectory);
        // This constant is what processEventOutcome compares against to record success.
        return WfiHistoryImportUtils.ImportEventOutcome.SUCCEED;
      }
      
    });

    newSubmitButton.setDefaultButton(true);

    return newSubmitButton;
  }
  
  /**
   * Imports the archive into the workflow history dataspace in one unit of work, with all
   * privileges enabled inside the procedure.
   */
  private void importHistoryData(UserServiceSetupDisplayContext<DatasetEntitySelection> aContext, File historyFile) {
    AdaptationHome homeTarget = aContext.getRepository().lookupHome(WorkflowHistoryHomeSpec.BRANCH);
    Archive archiveForHistory = Archive.forFile(historyFile);
    Procedure procedure = new Procedure() {
      @Override
      public void execute(final ProcedureContext aContext) throws Exception {
        aContext.setAllPrivileges(true);
        aContext.doImportArchive(archiveForHistory);
      }
    };
    UnitOfWork.execute(procedure, "Import of history archive", homeTarget);
  }

  /**
   * Each archive goes to a dataspace named after its file with the suffix removed, e.g.
   * "v1_ebx.wfh.exp" → "v1", and is imported in its own unit of work.
   */
  private void importPublicationData(UserServiceSetupDisplayContext<DatasetEntitySelection> aContext,  File[] listOfArchives) {
    for(final File archive : listOfArchives) {
      AdaptationHome homeTarget = createHomeAsAdminUser(aContext, 
          WorkflowDefinitionsHomeSpec.BRANCH_FOR_IMPORT_PUBLICATION_VERSIONS.getName(), 
          archive.getName().replaceAll(WfiHistoryImportUtils.PUBLICATION_EXPORT_SUFFIX, ""));
      Archive archiveForPublication = Archive.forFile(archive);
      Procedure procedure = new Procedure() {
        @Override
        public void execute(final ProcedureContext aContext) throws Exception {
          aContext.setAllPrivileges(true);
          aContext.doImportArchive(archiveForPublication);
        }
      };
      
      UnitOfWork.execute(procedure, "Import of publication archive", homeTarget);
    }
  }
  
  /**
   * Returns the existing dataspace if one has that name; otherwise creates it owned by the
   * administrator profile under parentBranch, creating a missing parent under the reference branch
   * first, so the recursion stops at that parent.
   */
  private AdaptationHome createHomeAsAdminUser(UserServiceSetupDisplayContext<DatasetEntitySelection> aContext, String parentBranch, String newBranchToCreate) {
    Repository repository = aContext.getRepository();
    AdaptationHome targetHome = repository.lookupHome(HomeKey.forBranchName(newBranchToCreate));
    if (targetHome == null) {
      HomeCreationSpec spec = new HomeCreationSpec();
      spec.setKey(HomeKey.forBranchName(newBranchToCreate));
      spec.setOwner(Profile.ADMINISTRATOR);
      // If the parent home does not exist, it is created recursively
      // under the reference branch.
      AdaptationHome home = repository.lookupHome(HomeKey.forBranchName(parentBranch));
      if (home == null) {
        home = createHomeAsAdminUser(aContext, repository.getReferenceBranch().getKey().getName(), parentBranch);
      }    
      spec.setParent(home);
      try {
        // The dataspace is created with the session of the display context.
        targetHome = repository.createHome(spec,aContext.getSession());
      } catch (OperationException ex) {
        // We use it only in dev environment
        throw new RuntimeException(ex);
      }
    }
    return targetHome;
  }

  /**
   * No extra validation; the enumeration facet already limits the accepted value.
   */
  public void validate(UserServiceValidateContext<DatasetEntitySelection> aContext) {
  }

  public UserServiceEventOutcome processEventOutcome(
      UserServiceProcessEventOutcomeContext<DatasetEntitySelection> aContext,
      UserServiceEventOutcome anEventOutcome) {

    if (anEventOutcome == WfiHistoryImportUtils.ImportEventOutcome.SUCCEED) {
      this.succeed = true;
    }
    
    return null;
  }

  /**
   * Renders either the success message alone, or a production warning followed by the filename
   * selector.
   */
  public void writePane(UserServicePaneContext aPaneContext,
      UserServicePaneWriter aWriter) {
    if (this.succeed) {
      aWriter.add("<div ");
      aWriter.addSafeAttribute("class", "ebx_ContainerWithTextPadding");
      aWriter.add(">");
      aWriter.add("Import of history has succeeded ! ");
      aWriter.add("</div>");
    } else {
      aWriter.add("<div ");
      aWriter.addSafeAttribute("class", "ebx_ContainerWithTextPadding ebx_FatalError");
      aWriter.add(">");
      aWriter.add_cr("Warning : Do not execute in production ! <br>");
      aWriter.add_cr("It could corrupt history and you might not be able to use Workflows anymore ");
      aWriter.add("</div>");
      aWriter.add("<div ");
      aWriter.addSafeAttribute("class", "ebx_ContainerWithTextPadding");
      aWriter.add(">");
      aWriter.add("Select your archive to import");
      aWriter.add("</div>");
      // setCurrentObject must come before addFormRow so that fileNamePath resolves against the
      // registered bean.
      aWriter.setCurrentObject(fileNameToImport);
      aWriter.addFormRow(fileNamePath);
    }
  }
}
