/*
 * Derives the schema extensions of a history table view from a functional schema. The holder is
 * made monochromatic, and the functional dataset rule is wrapped with AccessRule.NoWriteRule to
 * become the view's instance rule. It then applies the given per-node rules and copies occurrence
 * and record-permission rules for each history-enabled table. Permission and service-permission
 * rules are copied last. The remaining overrides return constants that turn off incremental
 * validation, dataset validation and grid editing.
 */
package com.valbenia.history.tableview;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaExtensionsBridge;
import com.daldador.base.schema.definition.SchemaExtensionsHolder;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.permissions.RecordPermissionsAccessRule;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;
import com.valbenia.service.AccessRule;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

@EBXReflection
public final class HvtSchemaExtension extends SchemaExtensionsForAdvancedIntegration
{
	/**
	 * Source of every rule copied in defineExtensions; its extensions are read there, not changed.
	 */
	private final Schema functionalSchema;
	/**
	 * Applied as-is, entry by entry, with no lookup in the functional schema.
	 */
	private final Map<Path, AccessRule> accessRulesForNodes;
	/**
	 * Only these tables get occurrence and record-permission rules copied into the view.
	 */
	private final List<Path> tablePathsEnablingHistory;

	public HvtSchemaExtension(final Schema functionalSchema,
			final Map<Path, AccessRule> accessRulesForNodes,
			final List<Path> tablePathsEnablingHistory)
	{
		this.functionalSchema = functionalSchema;
		this.accessRulesForNodes = accessRulesForNodes;
		this.tablePathsEnablingHistory = tablePathsEnablingHistory;
	}

	@Override
	public UserMessage getDataSetLabel(AdaptationReference aDataSetKey)
	{
		// Returns null, so no dataset label is supplied by this extension.
		return null;
	}

	@Override
	public void defineExtensions(final SchemaExtensionsContext aContext)
	{
		// The context must be a SchemaExtensionsHolder; any other implementation fails here with a
		// ClassCastException.
		final SchemaExtensionsHolder schemaExtensionsHolder = (SchemaExtensionsHolder) aContext;

		schemaExtensionsHolder.setTableViewMonochromatic(true);

		final SchemaExtensionsHolder functionalSchemaExtensions = functionalSchema.getExtensions();
		final AccessRule accessRuleOnDataSet = functionalSchemaExtensions.getAccessRuleOnInstance();
		// The view's instance rule is built from the functional dataset rule rather than set
		// independently, so it follows whatever that rule returns inside the wrapper.
		final AccessRule maxReadWriteRule = AccessRule.NoWriteRule.wrapRule(accessRuleOnDataSet);
		schemaExtensionsHolder.setAccessRuleOnInstance(maxReadWriteRule);

		// A map key holds one rule per node path, so no path is set twice by this loop.
		for (final Iterator<Map.Entry<Path, AccessRule>> it = accessRulesForNodes.entrySet()
				.iterator(); it.hasNext();)
		{
			final Map.Entry<Path, AccessRule> pair = it.next();
			final Path nodePath = pair.getKey();
			final AccessRule nodeRule = pair.getValue();
			schemaExtensionsHolder.setAccessRuleOnNode(nodePath, nodeRule);
		}
		for (final Iterator<Path> iterator = tablePathsEnablingHistory.iterator(); iterator
				.hasNext();)
		{
			final Path tablePath = iterator.next();
			// Each table path is looked up in the functional schema, and the same path is used on
			// the view's holder for both rules.
			final AccessRule accessRuleOnTableOcr = functionalSchemaExtensions
					.getAccessRuleOnTableOccurrence(tablePath);
			schemaExtensionsHolder.setAccessRuleOnOccurrence(tablePath, accessRuleOnTableOcr);
			final RecordPermissionsAccessRule recordPermissionsAccessRule = functionalSchemaExtensions
					.getRecordPermissionsAccessRule(tablePath);
			schemaExtensionsHolder.setRecordPermissionsAccessRule(tablePath,
					recordPermissionsAccessRule);
		}

		// Runs after the per-table loop, once the node and table rules are already in place.
		SchemaExtensionsBridge.copyPermissionSpecAndServicePermissionRules(
				functionalSchemaExtensions, schemaExtensionsHolder);

	}

	@Override
	public boolean isNotConcernedByIncrementalValidation()
	{
		return true;
	}

	@Override
	public boolean isForbiddenToValidateDataSet(final Adaptation aDataSet)
	{
		return true;
	}

	@Override
	public boolean isGridEditEnabled(final Path aTablePath)
	{
		return false;
	}
}
