package com.valbenia.dataQuality;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.CfRepositoryInstallation;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.HomeSpecs;
import com.valbenia.module.ModuleContextOnRepositoryStartup;
import com.valbenia.module.ModuleRegistrationServlet;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.Profile;
import com.valbenia.service.ProgrammaticService;

/**
 * Abstract servlet registering some specific resources used by the Data Quality module,
 * including the dedicated administration home.<br>
 * <br>
 *
 * @see DataQualityHomeSpec
 *
 */
@Deprecated
public abstract class DataQualityAbstractRegistrationServlet extends ModuleRegistrationServlet
{

  /**
   * Registers the home specification for the data quality administration home
   * {@link DataQualityHomeSpec}, and creates the administration home once the repository
   * has been started.
   *
   * @param aContext
   *          Repository startup context.
   */
  @Override
  public final void handleRepositoryStartup(final ModuleContextOnRepositoryStartup aContext)
    throws OperationException
  {

    // Register the data quality home specification
    HomeSpecs.SINGLETON.registerHomeSpec(new DataQualityHomeSpec());

    // Create the data quality home if needed
    initializeIfNeeded((CfRepository) aContext.getRepository());
  }

  /**
   * Creates the data quality administration home and its data set if they do not exist yet.
   *
   * @param aRepository
   *          The current repository.
   */
  private void initializeIfNeeded(
    final CfRepository aRepository)
      throws OperationException
  {

    // Retrieves the data quality administration home
    final AdaptationHome lookupHome = aRepository.lookupHome(DataQualityHomeSpec.BRANCH);
    // The home can exist without its data set, so both are checked. When both already exist,
    // startup does nothing, which keeps repeated startups harmless.
    if ((lookupHome == null)||(lookupHome.findAdaptationOrNull(DataQualityHomeSpec.INSTANCE) == null))
    {

      // Get or create the data quality administration home
      final AdaptationHome dataQualityHome = CfRepositoryInstallation.getOrCreateHome(aRepository,
          DataQualityHomeSpec.BRANCH,
          Profile.ADMINISTRATOR,
          CoreMessages.get_Branch_DataQuality_Label(),
          CoreMessages.get_Branch_DataQuality_Description(),
          SessionImpl.createSessionForSystem(aRepository));

      // getOrCreateHome may return an existing home, so the data set is looked up again and
      // created only when still absent.
      final Adaptation dataLineage = dataQualityHome.findAdaptationOrNull(DataQualityHomeSpec.INSTANCE);
      if (dataLineage == null)
      {

        // Create the data quality data set if not already exists
        Procedure createDataQuality = new Procedure() {
          @Override
          public void execute(ProcedureContext aContext)
            throws Exception
          {
            // The message names the home's branch so the execution information shows which home is
            // being installed.
            aContext.setExecutionInformation("Installing " + dataQualityHome.getKey().getName() + " branch.");

            // Create the data quality data set
            final Adaptation instance = aContext.doCreateRoot(DataQualityHomeSpec.getSchemaName(),
                DataQualityHomeSpec.INSTANCE,
                Profile.ADMINISTRATOR);

            // Activate the data set
            aContext.setInstanceActivation(instance, true);

            // Update the data set label
            final LabelDescription labelDescription = new LabelDescription();
            labelDescription.setLocalizedDocumentationsForEBXLocales(
                CoreMessages.get_DataSet_DataQuality_Label(), null);

            ((ProcedureContextImpl) aContext).setLocalizedDocumentation(instance, labelDescription);
          }
        };

        // The procedure runs under a system session bound to the data quality home, so
        // doCreateRoot creates the data set in that home.
        ProgrammaticService ps = ProgrammaticService.createForSession(SessionImpl.createSessionForSystem(aRepository), dataQualityHome);
        final ProcedureResult execute = ps.execute(createDataQuality);
        // A failed creation is rethrown and propagates out of handleRepositoryStartup instead of
        // leaving the home without its data set unnoticed.
        if (execute.hasFailed())
        {
          throw execute.getException();
        }
      }
    }
  }
}
