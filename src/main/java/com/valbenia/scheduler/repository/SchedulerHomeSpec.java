package com.valbenia.scheduler.repository;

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
 * Definition of the dataset and dedicated branch in which the scheduler tasks are stored.
 * 
 * <br /><b><em>This class is for internal use only. This class can be modified or deleted without notice.</em></b>
 */
@EBXInternalAPI
public final class SchedulerHomeSpec extends AdministrationHomeSpec
{
	/**
	 * Dedicated branch key.
	 */
	public static final BranchKey BRANCH = HomeKey.forBranchName("ebx-scheduler"); //$NON-NLS-1$
	/**
	 * Adaptation reference of the scheduler dataset.
	 */
	public static final AdaptationReference INSTANCE = AdaptationReference.forPersistentName("ebx-scheduler"); //$NON-NLS-1$
	/**
	 * Schema name of the scheduler dataset.
	 */
	public static final SchemaName SCHEMA_NAME = SchedulerSchemaDefinition.getSchemaNameFor(new SchedulerSchemaBuilder());
	


	/**
	 * Returns the scheduler dedicated branch; if it does not exist, the branch is created.
	 * 
	 * @param aRepository 
	 * @return the scheduler dedicated branch
	 * @throws OperationException
	 */
	public static final AdaptationHome getOrCreateSchedulerBranch(Repository aRepository) throws OperationException
	{
		// The branch is created only when the lookup finds nothing.
		AdaptationHome home = aRepository.lookupHome(BRANCH);
		if (home == null)
		{
			HomeCreationSpec hcs = new HomeCreationSpec();
			hcs.setKey(BRANCH);
			hcs.setParent(aRepository.getReferenceBranch());
			hcs
					.setOwner(Profile.ADMINISTRATOR);
			hcs.setLabel(CoreMessages.get_Branch_Scheduler_Label());
			// The new branch starts with empty content, so the only dataset in it is the one
			// ensureSchedulerInstance creates.
			HomeCreationSpecBridge.setStartWithEmptyContent(true, hcs);

			SessionImpl session = SessionImpl.createSessionForSystem(aRepository);
			session.setTrackingInfo(_ProductInfo.getProductName(For.LOG)
					+ ": Creates branch dedicated to scheduler."); //$NON-NLS-1$
			try
			{
				home = aRepository.createHome(hcs, session);
			}
			catch (OperationException e)
			{
				// The failure is logged and rethrown, so the caller still gets the exception.
				VM.log.kernelError("Unexpected error when creating scheduler dedicated branch.", e);
				throw e;
			}
		}
		// This also runs when the branch already existed, so a branch without the dataset gets it
		// created.
		ensureSchedulerInstance(home);
		return home;
	}

	/**
	 * Returns <code>true</code> if the given home is the scheduler dedicated
	 * branch, <code>false</code> otherwise.
	 * 
	 * @param aHome 
	 * @return <code>true</code> if the given home is the scheduler dedicated branch, <code>false</code> otherwise
	 */
	public static final boolean isDedicatedBranch(AdaptationHome aHome)
	{
		// aHome must not be null.
		return BRANCH.equals(aHome.getKey());
	}

	private static void ensureSchedulerInstance(AdaptationHome aHome) throws OperationException
	{
		// If the dataset already exists, nothing happens, so repeated calls create nothing.
		Adaptation instance = aHome.findAdaptationOrNull(INSTANCE);
		if(instance!=null)
		{
			return;
		}
		
		Procedure createInstance = new Procedure()
		{
			@Override
			public void execute(ProcedureContext aContext) throws Exception
			{
				Adaptation instance = aContext.doCreateRoot(SCHEMA_NAME, INSTANCE, Profile.ADMINISTRATOR);
				// The dataset is activated as soon as it is created, in the same procedure.
				aContext.setInstanceActivation(instance, true);
				LabelDescription labelDescription = new LabelDescription();
				labelDescription.setLocalizedDocumentationsForEBXLocales(CoreMessages.get_DataSet_Scheduler_Label(), null);
				((ProcedureContextImpl)aContext).setLocalizedDocumentation(instance, labelDescription);
			}
		};
		// UnitOfWork.execute returns the failure instead of throwing it; null means the dataset
		// was created.
		OperationException exception = UnitOfWork.execute(createInstance, _ProductInfo.getProductName(For.LOG) + ": Creates dataset dedicated to scheduler.", aHome);
		if(exception!=null)
		{
			VM.log.kernelError("Unexpected error when creating scheduler instance.", exception);
			throw exception;
		}
	}

	@Override
	public HomeKey getHomeKey()
	{
		return BRANCH;
	}

	@Override
	public UserMessage getHomeLabel()
	{
		return CoreMessages.get_DataSet_Scheduler_Label();
	}

	@Override
	public UserMessage getHomeDescription()
	{
		// This home has no description.
		return null;
	}

	@Override
	public boolean isLoadingStrategyToPreloadAndValidate()
	{
		return false;
	}

	@Override
	public boolean isForbiddenToCreateDataSet(SchemaName aSchemaName, AdaptationName anInstanceName)
	{
		// Only the scheduler schema with the INSTANCE name may be created; every other dataset
		// creation in this branch is forbidden.
		if(SCHEMA_NAME.equals(aSchemaName) && INSTANCE.equals(anInstanceName))
		{
			return false;
		}
		return true;
	}

	@Override
	public boolean isForbiddenToExportArchive()
	{
		// Archive export and import are both forbidden for this branch.
		return true;
	}

	@Override
	public boolean isForbiddenToImportArchive()
	{
		return true;
	}

	@Override
	public AdministrationCategory getAdministrationCategoryOrNull()
	{
		return AdministrationCategory.TECHNICAL;
	}

}
