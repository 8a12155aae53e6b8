/*
 * Provides rescue mode. In that mode an administrator-profile dataset of the manager module's
 * default schema is created inside a virtual dataspace built over the default repository. The
 * isRescue checks tell whether a session is activated on that dataset. getActivation builds it
 * once, caches it under a lock, reports failures on the HTTP response and returns null.
 * getActivationForNewUI rebuilds the virtual home on each call and throws on failure. Both rely on
 * installRescueActivation, which creates the dataset and flags it as activated inside one unit of
 * work.
 */
package com.valbenia.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.CfRepositoryEnvelope;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.rule.ExpressionContext;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.daldador.core.session.UserSession;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.store.virtual.CfpVirtualRepositoryHelper;
import com.valbenia.i18n.UserMessages;
import com.valbenia.i18n.manager.ManagerSchemaMessages;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Profile;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@EBXInternalAPI
public final class ManagerRescue
{

  private static final BranchKey BRANCH   = HomeKey.forBranchName("ebx-manager-rescue");
  private static final AdaptationReference INSTANCE = AdaptationReference.forPersistentName("ebx-manager-rescue");

  public static final ManagerRescue SINGLETON = new ManagerRescue();


  /**
   * Cached result of getActivation, read and written only inside synchronized methods; null until
   * a successful build.
   */
  private DstDataset rescueActivation;

  private ManagerRescue()
  {
    // same instance
  }

  /**
   * Compares with the persistent name of INSTANCE; a null id gives false.
   */
  public static boolean isRescue(final String anActivationId)
  {
    return INSTANCE.getStringName().equals(anActivationId);
  }

  public static boolean isRescue(final UIBuilder builder)
  {
    return isRescue(builder.getUserSession());
  }

  public static boolean isRescue(final ExpressionContext aContext)
  {
    return isRescue(aContext.getUserSession());
  }

  /**
   * A missing session or a session without activation counts as not rescue instead of failing.
   */
  public static boolean isRescue(final UserSession aUserSession)
  {
    if (aUserSession == null)
    {
      return false;
    }

    final DstDataset activation = aUserSession.getActivation();

    if (activation == null)
    {
      return false;
    }

    return isRescue(activation.getReference().getStringName());
  }

  /**
   * Synchronized so concurrent rescue requests do not build the virtual home twice; once a
   * non-null dataset is cached it is returned on later calls.
   */
  public synchronized DstDataset getActivation(final HttpServletRequest aRequest, final HttpServletResponse aResponse)
  {
    // Checked on every call, even when an activation is already cached, so a disabled property
    // always blocks rescue.
    if (!VM.properties.isEndUserRescueModeEnabled())
    {
      VM.log.kernelWarn("Rescue URL is called but property frontEnd.rescueMode.enable is not set or set to false.");
      VM.dispatch.reportActivationFailure(UserMessages.get_Failure_013_Activation_RescueMode_Disabled(null), aRequest, aResponse);
      return null;
    }

    if (this.rescueActivation == null)
    {
      final CfRepositoryEnvelope defaultRepositoryEnvelope = VM.getDefaultRepositoryEnvelope();
      // With no installed repository there is nothing to build the virtual home on, so the failure
      // is sent to the client and null returned.
      if (defaultRepositoryEnvelope.isRepositoryNotYetInstalled())
      {
        final String msg = "Repository is not yet installed, cannot activate rescue mode.";
        VM.log.kernelError(msg);
        VM.dispatch.reportActivationFailure(UserMessage.createError(msg), aRequest, aResponse);
        return null;
      }
      final CfRepository repository = defaultRepositoryEnvelope.getDefaultRepository();
      try
      {
        repository.checkRepositoryIsReady();
        final DspDataspace rescueHome = CfpVirtualRepositoryHelper.createVirtualHome(BRANCH, repository);
        installRescueActivation(rescueHome);
        this.rescueActivation = rescueHome.lookupDataset(INSTANCE);
      }
      catch (final Exception ex)
      {
        VM.log.kernelError("Cannot run rescue mode [" + INSTANCE.getStringName() + "].", ex);
        VM.dispatch.reportActivationFailure(UserMessage.createError("Cannot run rescue mode, unexpected error occurred."), aRequest, aResponse);
        // Left null so the next call retries the whole creation.
        this.rescueActivation = null;
      }
    }
    return this.rescueActivation;
  }
  
  /**
   * Unlike getActivation, this does not check the rescue-mode property or cache anything. It
   * creates a new virtual home and dataset on each call and returns null only when the repository
   * is not installed. Any other failure is logged and rethrown as EbxRuntimeException.
   */
  public synchronized CfContent getActivationForNewUI()
  {

    final CfRepositoryEnvelope defaultRepositoryEnvelope = VM.getDefaultRepositoryEnvelope();
    if (defaultRepositoryEnvelope.isRepositoryNotYetInstalled())
    {
      return null;
    }
    final CfRepository cfRepository = defaultRepositoryEnvelope.getDefaultRepository();
    try
    {
      cfRepository.checkRepositoryIsReady();
     
      final DspDataspace rescueHome = CfpVirtualRepositoryHelper.createVirtualHome(BRANCH, cfRepository);
      installRescueActivation(rescueHome);
      final DstDataset lookupDataset = rescueHome.lookupDataset(INSTANCE);
      // A null lookup would raise NullPointerException here; the catch below converts it like any
      // other failure.
      return lookupDataset.getAdaptation();
    }
    catch (final Exception ex)
    {
      VM.log.kernelError("Cannot run rescue mode [" + INSTANCE.getStringName() + "].", ex);
      throw new EbxRuntimeException("Cannot find dataset '"+INSTANCE.getStringName()+"' in dataspace '"+BRANCH.format()+"'");
    }
  }

  /**
   * Runs the creation inside a unit of work on the given virtual home; a returned
   * OperationException is rethrown so both callers' catch blocks handle it.
   */
  private void installRescueActivation(final DspDataspace rescueHome) throws OperationException
  {
    final Procedure proc = new Procedure()
    {
      @Override
      public void execute(final ProcedureContext aContext) throws Exception
      {
        final ModuleName managerModuleName =  ManagerHomeSpec.MODULE_NAME;
         com.daldador.base.repository.Module managerModule = null;
        try
        {
          // An unknown module surfaces as ModuleNotFoundException and is turned into a plain
          // Exception with the module name in its message.
          managerModule = managerModuleName.resolve();
        }
        catch(final ModuleNotFoundException mex)
        {
          throw new Exception("The module [ "+ManagerHomeSpec.MODULE_NAME.getStringName()+" ] does not exist or is not registered");
        }
        // A module without a default schema cannot host the rescue dataset.
        final SchemaName managerSchema = managerModule.getDefaultSchemaName();
        if(managerSchema == null)
        {
          throw new Exception("The module [ "+ManagerHomeSpec.MODULE_NAME.getStringName()+" ] does not contain the manager's schema");
        }
        
        // Creates the root dataset under the INSTANCE name with the administrator profile;
        // lookupDataset(INSTANCE) finds it afterwards.
        final Adaptation rescue = aContext.doCreateRoot(managerSchema, INSTANCE, Profile.ADMINISTRATOR);

        if (rescue == null)
        {
          throw new Exception("Error during the installation of the rescue manager");
        }
        // Flags the new dataset as activated.
        aContext.setInstanceActivation(rescue,true);
      }
    };

    // execute reports failure through its return value instead of throwing; null means success.
    final OperationException ex = UnitOfWork.execute(proc, "Rescue installation", rescueHome);
    if (ex != null)
    {
      throw ex;
    }
  }

  public static UserMessage getRestrictionErrorMessage()
  {
    return ManagerSchemaMessages.get_ManagerConfiguration_Status_Availability_Value_False();
  }

}
