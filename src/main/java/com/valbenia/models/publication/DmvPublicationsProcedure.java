/*
 * Creates or updates a named data model publication, storing the label description, data model and
 * version given to the constructor. A caller runs it through executeInRepository, which gets or
 * creates the publications branch and runs this procedure there under the session. The execute
 * method then raises privileges around the work and delegates to execute_basic, which hands the
 * stored values to the publication definitions read from the repository.
 */
package com.valbenia.models.publication;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;

@EBXInternalAPI
public final class DmvPublicationsProcedure implements Procedure
{

  private final Adaptation dataModel;
  private final String publicationName;
  private final LabelDescription publicationDescription;
  private final DmvVersion dataModelVersion;
  
  /**
   * Only stores its arguments; no check is made here, and they are used only when the procedure
   * runs.
   */
  public DmvPublicationsProcedure(String publicationName, LabelDescription publicationDescription, Adaptation dataModel, DmvVersion dataModelVersion) {
    
    this.publicationName = publicationName;
    this.publicationDescription = publicationDescription;
    this.dataModelVersion = dataModelVersion;
    this.dataModel = dataModel;
  }
  
  @Override
  public final void execute(final ProcedureContext aContext) throws OperationException
  {
    // Precondition: the context must be bound to the data models publications branch, which
    // executeInRepository ensures.
    assert RepositoryConstants.isDataModelsPublicationsBranch(aContext.getAdaptationHome().getKey());
    aContext.setExecutionInformation("Updating data model publication ["+this.publicationName+"]");

    final boolean allPrivileges = aContext.isAllPrivileges();
    final boolean triggerActivation = aContext.isTriggerActivation();
    try
    {
      // All privileges are needed for the duration of the update; the caller's previous flag
      // values were saved just above.
      aContext.setAllPrivileges(true);
      aContext.setHistoryActivation(true);
      execute_basic(aContext);
    }
    finally
    {
      // Runs even when the update throws, so the context gets back the flags saved before the try.
      aContext.setAllPrivileges(allPrivileges);
      aContext.setTriggerActivation(triggerActivation);
    }
  }

  private void execute_basic(final ProcedureContext aContext) throws OperationException
  {
    final DmvDataModels publicationDefinitions = DmvDataModelsFactory.newDataModelsPublicationsForRead(aContext.getAdaptationHome().getRepository());
    // All four stored values are passed on as given; the context is passed too, so the changes
    // happen inside this procedure.
    DmvPublication publication = publicationDefinitions.updateOrCreatePublication(this.publicationName, this.publicationDescription, this.dataModel, this.dataModelVersion, aContext);
    if (publication==null)
      return;
  }
  
  /** Executes this procedure in the data models publications branch with the given session.
   */
  public void executeInRepository(Repository repository, Session aSession) throws OperationException 
  {
    // Get or create the data models publications branch in the repository.
    AdaptationHome publicationsBranch = DmvHomeSpec.getOrCreateDataModelsPublicationsBranch(repository);
    ProgrammaticService process = ProgrammaticService.createForSession(aSession, publicationsBranch);
    ProcedureResult result = process.execute(this);
    if (result.hasFailed())
    {
      // A failed run is turned back into the OperationException that the result recorded.
      throw result.getException();
    }
  }
}
