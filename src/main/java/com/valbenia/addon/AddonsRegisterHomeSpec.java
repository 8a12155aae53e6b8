/*
 * Describes the administration dataspace that stores add-on records and installs it when missing.
 * ensureUpToDateInstallation first creates the dedicated branch under the reference branch if
 * absent, then creates the single add-on dataset inside a unit of work. Each step is skipped when
 * its target already exists, so repeated calls change nothing. The overrides describe this
 * dataspace to the administration framework and forbid any dataset other than that one instance
 * with the add-on schema.
 */
package com.valbenia.addon;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot.For;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.AdministrationHomeSpec;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeCreationSpec;
import com.valbenia.instance.HomeCreationSpecBridge;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.module.AdministrationCategory;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Profile;

/**
 * Storage place for all add-on records.
 *
 */
@EBXInternalAPI
public final class AddonsRegisterHomeSpec extends AdministrationHomeSpec
{

  public static final BranchKey BRANCH =
    HomeKey.forBranchName("ebx-addons");
  public static final AdaptationReference INSTANCE = AdaptationReference.forPersistentName("ebx-addons");
  /**
   * The schema name comes from AddonsSchemaBuilder, so the dataset created below and the check in
   * isForbiddenToCreateDataSet use the same schema.
   */
  public static final SchemaName SCHEMA_NAME = AddonsSchemaDefinition.getSchemaNameFor(new AddonsSchemaBuilder());

  public static final boolean isDedicatedBranch(AdaptationHome aHome)
  {
    return BRANCH.equals(aHome.getKey());
  }

  /**
   * Creates only what is missing; each creation failure is logged and then rethrown as the same
   * OperationException.
   */
  public static final void ensureUpToDateInstallation(Repository aRepository)
    throws OperationException
  {
    // Branch creation
    AdaptationHome branch = aRepository.lookupHome(BRANCH);
    if(branch==null)
    {
      HomeCreationSpec specs=new HomeCreationSpec();
      specs.setKey(BRANCH);
      specs.setParent(aRepository.getReferenceBranch());
      specs.setOwner(Profile.ADMINISTRATOR);
      // The branch starts empty rather than inheriting the reference branch's content.
      HomeCreationSpecBridge.setStartWithEmptyContent(true,specs);

      // A system session is used for the creation, and its tracking info records the product name
      // and the reason for the change.
      SessionImpl session = SessionImpl.createSessionForSystem(aRepository);
      session.setTrackingInfo(_ProductInfo.getProductName(For.LOG)+": Creates branch dedicated to addons.");

      try
      {
        branch = aRepository.createHome(specs,session);
      }
      catch (final OperationException ex)
      {
        VM.log.kernelError("Unexpected error when creating addons activation dedicated branch.",ex);
        throw ex;
      }
    }

    // Instance creation
    final Adaptation adaptation = branch.findAdaptationOrNull(INSTANCE);
    // Once the dataset exists, nothing more is done, so its activation and label are not reapplied
    // on later calls.
    if (adaptation != null)
    {
      // already exists
      return;
    }

    final Procedure createInstance = new Procedure()
    {
      @Override
      public void execute(final ProcedureContext aContext)
        throws Exception
      {
        final Adaptation instance
          = aContext.doCreateRoot(SCHEMA_NAME,AddonsRegisterHomeSpec.INSTANCE,Profile.ADMINISTRATOR);
        // The new dataset is activated and given its localized label in the same procedure that
        // creates it.
        aContext.setInstanceActivation(instance,true);

        final LabelDescription labelDescription = new LabelDescription();
        labelDescription.setLocalizedDocumentationsForEBXLocales(CoreMessages.get_DataSet_Addon_Label(), null);
        ((ProcedureContextImpl)aContext).setLocalizedDocumentation(instance,labelDescription);
      }
    };

    // UnitOfWork.execute reports failure by returning the exception instead of throwing it, and
    // null means success, hence the check and rethrow below.
    final OperationException result = UnitOfWork.execute(createInstance, _ProductInfo.getProductName(For.LOG)+": Creates dataset dedicated to addons.", branch);
    if (result == null)
    {
      return;
    }

    VM.log.kernelError("Unexpected error when creating addons activation instance.",result);
    throw result;
  }

  /** Declares "ebx-addons" branch. */
  @Override
  public HomeKey getHomeKey()
  {
    return BRANCH;
  }

  /** Main label. */
  @Override
  public UserMessage getHomeLabel()
  {
    return CoreMessages.get_DataSet_Addon_Label();
  }

  /** No description. */
  @Override
  public UserMessage getHomeDescription()
  {
    return null;
  }

  @Override
  public boolean isLoadingStrategyToPreloadAndValidate()
  {
    return true;
  }

  /** Allows creation only of initial add-ons instance. */
  @Override
  public boolean isForbiddenToCreateDataSet(
    final SchemaName aSchemaName,
    final AdaptationName anInstanceName)
  {
    // Only the exact pair of add-on schema and the instance name in INSTANCE is allowed. The
    // add-on schema under another name, or any other schema, returns true, which forbids it.
    if (SCHEMA_NAME.equals(aSchemaName) && INSTANCE.equals(anInstanceName))
    {
      return false;
    }
    return true;
  }

  /** Technical */
  @Override
  public final AdministrationCategory getAdministrationCategoryOrNull()
  {
    return AdministrationCategory.TECHNICAL;
  }

}
