/*
 * Supplies the schema extensions that the publications data model root names: a fixed data set
 * label, two flags returned as true, and access rules for the three tables. Each table first
 * receives a read-only rule on its node and all descendants, then a read-write rule on the table
 * node alone.
 */
package com.valbenia.models.publication;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;
import com.valbenia.service.AccessRule;

/**
 * This Schema extensions defines specific accesses to paths.
 */
@EBXReflection
public final class DmvPublicationsSchemaDefinitionExtensions extends SchemaExtensionsForAdvancedIntegration {
	
	/** Constructor */
	public DmvPublicationsSchemaDefinitionExtensions() {
	}

	@Override
	public UserMessage getDataSetLabel(AdaptationReference aDataSetKey) {
		// Returns the same label for every data set; the key argument is not used.
		return CoreMessages.get_DataSet_DataModelPublications_Label();
	}

	@Override
	public boolean isDependentOnReservedHome() {
		return true;
	}

	@Override
	public boolean isSchemaToCompileInOneShot() {		
		return true;
	}

	@Override
	public void defineExtensions(SchemaExtensionsContext aContext) {
		// For each table, the read-only rule over the node and its descendants is followed by a
		// read-write rule on the table node alone, so the table's fields stay read-only while the
		// table node receives its own rule.
		aContext.setAccessRuleOnNodeAndAllDescendants(DmvPublicationsPaths.Publications._publicationsPath,true,AccessRule.ALWAYS_READ_ONLY);
		aContext.setAccessRuleOnNode(DmvPublicationsPaths.Publications._publicationsPath,AccessRule.ALWAYS_READ_WRITE);
		aContext.setAccessRuleOnNodeAndAllDescendants(DmvPublicationsPaths.DMAVersions._DMAversionsPath,true,AccessRule.ALWAYS_READ_ONLY);
		aContext.setAccessRuleOnNode(DmvPublicationsPaths.DMAVersions._DMAversionsPath,AccessRule.ALWAYS_READ_WRITE);
		aContext.setAccessRuleOnNodeAndAllDescendants(DmvPublicationsPaths.DMAExtensions._extensionsPath,true,AccessRule.ALWAYS_READ_ONLY);
		aContext.setAccessRuleOnNode(DmvPublicationsPaths.DMAExtensions._extensionsPath,AccessRule.ALWAYS_READ_WRITE);
	}
	
}
