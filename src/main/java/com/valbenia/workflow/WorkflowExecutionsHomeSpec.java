package com.valbenia.workflow;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.AdministrationHomeSpec;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.module.AdministrationCategory;
import com.valbenia.service.OperationException;

/**
 * Specifications of branch and instance for workflow executions, executions are stored into a dataset 
 * not available in exported archives 
 * 
 */
@EBXInternalAPI
public final class WorkflowExecutionsHomeSpec extends AdministrationHomeSpec
{
  /**
   * This branch key and the persistent name below together identify the single executions dataset.
   * The checks and getDataset look it up by these two.
   */
  public static final HomeKey BRANCH = HomeKey.forBranchName("ebx-workflow-execution");
  public static final SchemaName SCHEMA_NAME=SchemaName.forPathInModule("/WEB-INF/ebx/schemas/workflow/workflow_execution_1.1.xsd", ModuleName.ROOT_NAME);
  public static final AdaptationReference INSTANCE = AdaptationReference.forPersistentName("execution");
  public static final String EXECUTION_DATASET_MIGRATED_SCHEMA_VERSION = "1.1";
  public static final String PUBLICATION_INITIALNAME_SCHEMA_VERSION = "1.2";

  @Override
  public HomeKey getHomeKey()
  {
    return BRANCH;
  }

  /**
   * Indicates whether the supplied branch is the dedicated module branch that stores
   * workflow executions.
   * 
   * @param home For which to decide if it is the dedicated module branch that stores
   *               workflow executions
   * @return <code>true</code> if and only if the supplied branch is the dedicated module
   *         branch.
   */
  public static final boolean isDedicatedBranch(AdaptationHome home) 
  {
	return BRANCH.equals(home.getKey());
  }
  
  /**
   * @param aHead A dataset that might be the dedicated instance
   * @return true if the instance supplied is the dedicated instance of the dedicated branch
   */
  public static final boolean isDedicatedInstance(DstDataset aHead) 
  {
   // The branch is tested first. A dataset with the same reference in any other branch gives
   // false.
   if(!isDedicatedBranch(aHead.getDataspace()))
   {
     return false;
   }
   if (INSTANCE.equals(aHead.getReference()))
   {
     return true;
   }
   return false;
  }

  /**
   * @param anAdaptation An adaptation that might be the dedicated instance
   * @return true if the instance supplied is the dedicated instance of the dedicated branch
   */
  public static final boolean isDedicatedInstance(Adaptation anAdaptation) 
  {
   // Same rule as the DstDataset overload, but matched by adaptation name.
   if(!isDedicatedBranch(anAdaptation.getHome()))
   {
     return false;
   }
   if (INSTANCE.equals(anAdaptation.getAdaptationName()))
   {
     return true;
   }
   return false;
  }

  @Override
  public UserMessage getHomeLabel()
  {
    return CoreMessages.get_DataSet_Workflow_Executions_Label();
  }
  
  @Override
  public UserMessage getHomeDescription()
  {
    return null;
  }

  @Override
  public boolean isLoadingStrategyToPreloadAndValidate()
  {
    return false;
  }
  
  @Override
  public boolean isForbiddenToExportArchive()
  {
    // Export and import are both refused for this branch, so executions never travel in archives.
    return true;
  }

  @Override
  public boolean isForbiddenToImportArchive()
  {
    return true;
  }

  @Override
  public boolean isForbiddenToCreateDataSet(SchemaName aSchemaName, AdaptationName anInstanceName)
  {
    // Only the executions schema under the name "execution" may be created here. Any other schema
    // or name, including null by the equals contract, is refused.
    if ( SCHEMA_NAME.equals(aSchemaName) && INSTANCE.equals(anInstanceName) )
    {
      return false;
    }
    return true;
  }

  /**
   * Throws rather than returning null when the branch or the dataset is missing. The message names
   * whichever one is absent.
   */
  static Adaptation getDataset(Repository aRepository) throws OperationException
  {
	AdaptationHome branch = aRepository.lookupHome(BRANCH);
	if (branch == null)
	{
	  String message = "Cannot find branch '" + BRANCH.getName() + "'";
	  throw OperationException.createError(message);
	}
	Adaptation adaptation = branch.findAdaptationOrNull(INSTANCE);
	if (adaptation == null)
	{
	  String message = "Cannot find instance '" + INSTANCE.getStringName() + "' in branch '" + BRANCH.getName() + "'";
	  throw OperationException.createError(message);
	}
    return adaptation;
  }
 
  @Override
  public AdministrationCategory getAdministrationCategoryOrNull() 
  {
	return AdministrationCategory.PROCESS;
  }
}
