/*
 * Attaches access rules to the nodes of a dataset header. Some nodes get fixed hidden or read-only
 * rules, and the rest get rule objects that decide per dataset and session. Those rules weigh the
 * dataset's schema kind, the user's profiles, ownership and the activation permission, and each
 * returns hidden, read-only or read-write. Several of them share isDMAExtension, which hides a
 * node while the session's current selection is in a modeling DMA functional category and the
 * dataset is not itself on a DMA schema.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.SessionImpl;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.schema.SchemaExtensions;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.AccessRule;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;
import com.valbenia.service.SessionSelection;
import com.valbenia.ui.ManagerHomeSpec;
import com.valbenia.ui.focus.FunctionalCategory;

/**
 * @exclude
 */
@EBXReflection
public final class HeaderSchemaDefinitionExtensions implements SchemaExtensions
{
	@Override
	public void defineExtensions(SchemaExtensionsContext aContext) 
	{
		aContext.setAccessRuleOnNode(HeaderSchemaDefinition._uuidPath, AccessRule.ALWAYS_HIDDEN);
		aContext.setAccessRuleOnNode(HeaderSchemaDefinition._creatorPath, AccessRule.ALWAYS_HIDDEN);
		aContext.setAccessRuleOnNode(HeaderSchemaDefinition._parentReferencePath, AccessRule.ALWAYS_HIDDEN);
		aContext.setAccessRuleOnNode(HeaderSchemaDefinition._lastUserPath, AccessRule.ALWAYS_HIDDEN);
		// The schema node and every node under it share one rule, and that rule never grants more
		// than read-only.
		aContext.setAccessRuleOnNodeAndAllDescendants(HeaderSchemaDefinition._schemaPath, true, new HiddenIfEBXBuiltInModule());
		aContext.setAccessRuleOnNode(HeaderSchemaDefinition._referencePath, AccessRule.ALWAYS_READ_ONLY);
		aContext.setAccessRuleOnNode(HeaderSchemaDefinition._ownerPath, new WritePriviledgeToDataSetOwnerAndAdminRule());
		aContext.setAccessRuleOnNode(HeaderSchemaDefinition._persistenceInfoPath, new HiddenIfBuiltDataModelExtension());
		aContext.setAccessRuleOnNode(HeaderSchemaDefinition._referencePath, new HiddenIfBuiltDataModelExtension());
		aContext.setAccessRuleOnNode(HeaderSchemaDefinition._documentationPath, new HiddenIfBuiltInDocumentation());
		aContext.setAccessRuleOnNode(HeaderSchemaDefinition._activatedPath, new DataSetActivationPermissionRule());
	}

	/**
	 * Returns true only when all four checks pass: a current selection exists, it has a functional
	 * category, that category is modeling DMA, and the dataset's schema is not a DMA schema. Any
	 * missing piece yields false, so the calling rules fall through to their other checks. The
	 * session must be a SessionImpl, or the cast throws ClassCastException.
	 */
	private static boolean isDMAExtension(Adaptation anAdaptation, Session aSession)
	{
		SessionSelection currentSelection = ((SessionImpl) aSession).getCurrentSelection();
		if (currentSelection == null)
		{
			return false;
		}

		FunctionalCategory functionalCategory = currentSelection.getFunctionalCategory();
		if (functionalCategory == null)
		{
			return false;
		}

		if (!functionalCategory.isModelingDMA())
		{
			return false;
		}

		if (RepositoryConstants.isDMASchema((SchemaName) anAdaptation.getSchemaLocation()))
		{
			return false;
		}

		return true;
	}

	/**
	 * Checks run in order: a schema on the builder, then a core-module schema, then a DMA
	 * extension each hide the node. Anything else is read-only, so this rule never grants write
	 * access.
	 */
	private static final class HiddenIfEBXBuiltInModule implements AccessRule
	{
		@Override
		public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
		{
			SchemaName schema = (SchemaName) ada.getSchemaLocation();
			if(schema.isSchemaOnBuilder())
			{
				return AccessPermission.getHidden();
			}
			
			if(schema.isPackagedInModule())
			{
				// The cast relies on a schema that reports isPackagedInModule being a
				// SchemaInModuleName.
				SchemaInModuleName schemaInModuleName = (SchemaInModuleName) schema;
				if(schemaInModuleName.getModuleNameObject(null).isCoreModule())
				{
					return AccessPermission.getHidden();
				}
			}
			
			if(isDMAExtension(ada, aSession))
			{
				return AccessPermission.getHidden();
			}
			return AccessPermission.getReadOnly();
		}
	}

	/**
	 * Schema kind is checked first, so DMA, workflow configuration and workflow definition
	 * datasets, and DMA extensions, hide the node before any permission lookup.
	 */
	private static final class DataSetActivationPermissionRule implements AccessRule
	{
		@Override
		public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
		{
			SchemaName schemaName=(SchemaName) ada.getSchemaLocation();
			if(RepositoryConstants.isDMASchema(schemaName))
			{
				return AccessPermission.getHidden();
			}
			if(RepositoryConstants.isWorkflowConfigurationSchema(schemaName))
			{
				return AccessPermission.getHidden();
			}
			if(RepositoryConstants.isWorkflowDefinitionSchema(schemaName))
			{
				return AccessPermission.getHidden();
			}
			if(isDMAExtension(ada, aSession))
			{
				return AccessPermission.getHidden();
			}
			// The activation permission decides next: hidden hides the node and disabled makes it
			// read-only. The ManagerHomeSpec check comes after these, so a manager home dataset
			// whose activation is disabled shows read-only rather than hidden.
			ActionPermission permissionToActivate = aSession.getPermissions().getInstanceActionPermissionToActivateInstance(ada);
		
			if(permissionToActivate.isHidden())
			{
				return AccessPermission.getHidden();
			}
	
			if(permissionToActivate.isDisabled())
			{
				return AccessPermission.getReadOnly();
			}
			if(ManagerHomeSpec.isInstance(ada))
			{
				return AccessPermission.getHidden();
			}
			return AccessPermission.getReadWrite();
		}
	}

	/**
	 * Administrators and the dataset owner get read-write unless they also hold the READ_ONLY
	 * profile, which drops them to read-only; every other user gets read-only. The administrator
	 * check comes first, so the owner lookup is skipped for administrators.
	 */
	private static class WritePriviledgeToDataSetOwnerAndAdminRule implements AccessRule
	{
		@Override
		public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
		{
			if(aSession.isUserInRole(Profile.ADMINISTRATOR))
			{
				if (aSession.isUserInRole(Profile.READ_ONLY))
				{
					return AccessPermission.getReadOnly();
				}
				return AccessPermission.getReadWrite();
			}
			final DstDataset header = AdaptationBridge.getDataset(ada);
			if(((SessionImpl)aSession).isUserOwner(header))
			{
				if (aSession.isUserInRole(Profile.READ_ONLY))
				{
					return AccessPermission.getReadOnly();
				}
				return AccessPermission.getReadWrite();
			}
			return AccessPermission.getReadOnly();
		}
	}
	
	/**
	 * Replaces the parent's logic without calling it. Built-in documentation for this dataset, or
	 * a DMA extension, hides the node; after that, administrators and owners get read-write. The
	 * READ_ONLY profile is not checked here.
	 */
	private static final class HiddenIfBuiltInDocumentation extends WritePriviledgeToDataSetOwnerAndAdminRule
	{
		@Override
		public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
		{
			final DstDataset header = AdaptationBridge.getDataset(ada);
			if(header.getSchema().getDataSetDocumentation(header.getReference())!=null)
			{
				return AccessPermission.getHidden();
			}
			if(isDMAExtension(ada, aSession))
			{
				return AccessPermission.getHidden();
			}
			if(aSession.isUserInRole(Profile.ADMINISTRATOR))
			{
				return AccessPermission.getReadWrite();
			}
			if(((SessionImpl)aSession).isUserOwner(header))
			{
				return AccessPermission.getReadWrite();
			}
			return AccessPermission.getReadOnly();
		}
	}
	
	/**
	 * Never returns read-only: the node is hidden for a DMA extension and read-write otherwise.
	 */
	private static final class HiddenIfBuiltDataModelExtension implements AccessRule
	{
		@Override
		public AccessPermission getPermission(Adaptation ada, Session aSession, SchemaNode node)
		{
			if(isDMAExtension(ada, aSession))
			{
				return AccessPermission.getHidden();
			}
			return AccessPermission.getReadWrite();
		}
	}
}
