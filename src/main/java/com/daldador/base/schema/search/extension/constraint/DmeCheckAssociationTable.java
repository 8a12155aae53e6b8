/*
 * Validates records that link a field of the main data model to a search template and a search
 * strategy, and reports each problem as an error UserMessage. The table-wide check and the
 * record-level check both go through the private checkRecord. It checks the template key, then the
 * field path, and checks the strategy against the field only when both earlier checks passed. A
 * strategy value is either a strategy key itself or the primary key of a strategy table record,
 * and in the second case that record's key field is used. The field is resolved against the
 * container data model from DataModelExtensionContext, so that context must be present during
 * validation.
 */
package com.daldador.base.schema.search.extension.constraint;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.misc.BooleanUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.search.extension.DmeSearchHelper;
import com.daldador.base.schema.search.extension.DmeSearchSchemaDefinition;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidationOnRecord;
import com.valbenia.instance.ValueContextForValidationOnTable;
import com.valbenia.modeling.extensions.DataModelExtensionContext;
import com.valbenia.schema.ConstraintContextOnTable;
import com.valbenia.schema.ConstraintOnTableWithRecordLevelCheck;
import com.valbenia.schema.DataModel;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.search.strategy.SearchStrategyDeclaration;
import com.valbenia.search.strategy.SearchStrategyKey;
import com.valbenia.search.template.SearchTemplate;
import com.valbenia.search.template.SearchTemplateKey;
import com.valbenia.search.template.SearchTemplateManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Constraint Check.
 *
 * Check that an existing field is used in an automatic search.
 */
public final class DmeCheckAssociationTable  implements ConstraintOnTableWithRecordLevelCheck {
	/**
	 * Record paths read by the checks: the field path in the main data model, the strategy name or
	 * key, and the search template key.
	 */
	private static final Path FIELD_PATH = DmeSearchSchemaDefinition._association_fieldPath;
	private static final Path STRATEGY_PATH = DmeSearchSchemaDefinition._association_searchStrategyPath;
	private static final Path STRATEGY_TEMPLATE = DmeSearchSchemaDefinition._association_searchTemplatePath;

	/**
	 * @see com.valbenia.schema.ConstraintOnTableWithRecordLevelCheck#checkTable(com.valbenia.instance.ValueContextForValidationOnTable)
	 */
	@Override
	public void checkTable(ValueContextForValidationOnTable aContext) {
		// Runs the record check on every record of the table through a request; try-with-resources
		// closes the result even if a check throws.
		final Request request = aContext.getTable().createRequest();
		try (RequestResult requestResult = request.execute();) {
			Adaptation adaptation;
			while ((adaptation = requestResult.nextAdaptation()) != null) {
				final ValueContext valueContext = adaptation.createValueContext();

				final List<UserMessage> messages = checkRecord(valueContext);
				if (!messages.isEmpty()) {
					messages.forEach(aContext::addMessage);
				}
			}
		}
	}

	/**
	 * @see com.valbenia.schema.ConstraintOnTableWithRecordLevelCheck#setup(com.valbenia.schema.ConstraintContextOnTable)
	 */
	@Override
	public void setup(ConstraintContextOnTable aContext) {
		//Nothing to do
	}

	/**
	 * @see com.valbenia.schema.ConstraintOnTableWithRecordLevelCheck#toUserDocumentation(java.util.Locale, com.valbenia.instance.ValueContext)
	 */
	@Override
	public String toUserDocumentation(Locale userLocale, ValueContext aContext)
		throws InvalidSchemaException {
		// The documentation text is the same fixed message for every record.
		return UiMessages.get_ExtensionSearch_SearchStrategy_CompatibleDatatype().formatMessage(userLocale);
	}

	/**
	 * @see com.valbenia.schema.ConstraintOnTableWithRecordLevelCheck#checkRecord(com.valbenia.instance.ValueContextForValidationOnRecord)
	 */
	@Override
	public void checkRecord(ValueContextForValidationOnRecord aContext) {
		// Record-level entry point that applies the same checks as checkTable to the single record
		// in the context.
		final ValueContext record = aContext.getRecord();

		final List<UserMessage> messages = checkRecord(record);
		if (!messages.isEmpty()) {
			messages.forEach(aContext::addMessage);
		}
	}

	/**
	 * The template and field checks are independent, so both messages can be reported. The
	 * strategy check needs a resolvable field and template, so it runs only when neither produced
	 * a message. Example: an unknown template with a valid field gives one message and no strategy
	 * check.
	 */
	private List<UserMessage> checkRecord(final ValueContext aRecord) {
		final List<UserMessage> messages = new ArrayList<>();
		// The cast requires the template value to be a String or null.
		final String keyValue = (String) aRecord.getValue(STRATEGY_TEMPLATE);
		final UserMessage templateExistenceMessage = checkTemplateExistence(keyValue);
		if (templateExistenceMessage != null) {
			messages.add(templateExistenceMessage);
		}

		final String nodePath = (String) aRecord.getValue(FIELD_PATH);
		final UserMessage fieldExistenceMessage = checkFieldExistence(nodePath);
		if (fieldExistenceMessage != null) {
			messages.add(fieldExistenceMessage);
		} else if (templateExistenceMessage == null) {
			final UserMessage strategyForNodeMessage = checkStrategyForNode(aRecord, keyValue, nodePath);
			if (strategyForNodeMessage != null) {
				messages.add(strategyForNodeMessage);
			}
		}

		return messages;
	}

	private UserMessage checkTemplateExistence(final String keyValue) {
		// A missing or empty template key yields no message.
		if (StringUtils.isEmpty(keyValue)) {
			return null;
		}

		// The key is parsed before lookup. An IllegalArgumentException from the manager becomes a
		// not-registered error that carries the formatted key and the exception text, while a null
		// result means the key is unknown.
		final SearchTemplateKey key = SearchTemplateKey.parse(keyValue);
		SearchTemplate templateOrNull = null;
		try {
			templateOrNull = SearchTemplateManager.getInstance().getTemplateOrNull(key);
		} catch (final IllegalArgumentException anException) {
			return CompilationMessages.get_ExtensionSearch_Error_SearchTemplate_KeyNotRegistered(
	                Severity.ERROR,
	                key.format(),
	                anException.getMessage());
		}

		if (templateOrNull == null) {
			return CompilationMessages.get_ExtensionSearch_Error_SearchTemplate_KeyDoesNotExist(Severity.ERROR, keyValue);
		}
		return null;
	}

	private UserMessage checkFieldExistence(final String fieldPathInMainDataModel) {
		// A missing container data model and a missing root node give the same main-data-model
		// error, because in both cases the path cannot be resolved.
		final DataModel mainDataModel = DataModelExtensionContext.getContainerDataModelOrNull();
		if (mainDataModel == null) {
			return CompilationMessages.get_ExtensionSearch_Error_MainDataModel(Severity.ERROR);
		}
		final SchemaNode rootNode = mainDataModel.getRootNode();
		if (rootNode == null) {
			return CompilationMessages.get_ExtensionSearch_Error_MainDataModel(Severity.ERROR);
		}
		// The node must exist and be a plain simple field. Linked, association and complex nodes
		// are rejected in that order, so only the first matching error is returned.
		final SchemaNode nodeInMainDataModel = rootNode.getNode(Path.parse(fieldPathInMainDataModel));
		if (nodeInMainDataModel == null) {
			return CompilationMessages.get_ExtensionSearch_Error_Field_DoesNotExist(Severity.ERROR, fieldPathInMainDataModel);
		} else if (nodeInMainDataModel.isLinkedNode()) {
			return CompilationMessages.get_ExtensionSearch_Error_Field_IsLinkedField(Severity.ERROR, fieldPathInMainDataModel);
		} else if (nodeInMainDataModel.isAssociationNode()) {
			return CompilationMessages.get_ExtensionSearch_Error_Field_IsAssociation(Severity.ERROR, fieldPathInMainDataModel);
		} else if (nodeInMainDataModel.isComplex()) {
			return CompilationMessages.get_ExtensionSearch_Error_Field_IsNotSimpleType(Severity.ERROR, fieldPathInMainDataModel);
		}
		return null;
	}

	private UserMessage checkStrategyForNode(ValueContext aRecord,
			String strategyTemplateValue,
			String fieldPathInMainDataModel) {
		// An empty template also yields no message here, so strategy compatibility is checked only
		// when a template is set.
		if(StringUtils.isEmpty(strategyTemplateValue)) {
			return null;
		}
		// A template value that fails to parse is reported as a non-existent template key.
		final SearchTemplateKey strategyTemplate = DmeSearchHelper.parseTemplateKeyOrNull(strategyTemplateValue);
		if (strategyTemplate == null) {
			return CompilationMessages.get_ExtensionSearch_Error_SearchTemplate_KeyDoesNotExist(Severity.ERROR, strategyTemplateValue);
		}
		final String strategyName = (String) aRecord.getValue(STRATEGY_PATH);
		// When no strategy is chosen there is nothing to check.
		if (StringUtils.isEmpty(strategyName)) {
			return null;
		}
		// checkRecord calls this method only after checkFieldExistence has resolved the same
		// model, root and node, so these null returns add no second message.
		final DataModel mainDataModel = DataModelExtensionContext.getContainerDataModelOrNull();
		if (mainDataModel == null) {
			return null;
		}
		final SchemaNode rootNode = mainDataModel.getRootNode();
		if (rootNode == null) {
			return null;
		}
		final SchemaNode nodeInMainDataModel = rootNode.getNode(Path.parse(fieldPathInMainDataModel));
		if (nodeInMainDataModel == null) {
			return null;
		}

		// A strategy name that is itself a valid strategy key is checked directly. Otherwise it is
		// read as the primary key of a strategy table record, and that record's key field gives
		// the strategy.
		if (DmeSearchHelper.isValidStrategyKey(strategyName)) {
			return checkStrategy(nodeInMainDataModel, strategyName, strategyTemplate);
		}

		// The strategy table is looked up in the same dataset instance as the record being
		// checked.
		final AdaptationTable strategyTable = aRecord.getAdaptationInstance().getTable(DmeSearchSchemaDefinition._searchStrategyTablePath);

		final Adaptation strategyRecord = strategyTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(strategyName));
		if (strategyRecord == null) {
			return CompilationMessages.get_ExtensionSearch_Error_Strategy_DoesNotExist(Severity.ERROR, strategyName);
		}

		final String strategyKeyString = strategyRecord.getString(DmeSearchSchemaDefinition._searchStrategy_keyPath);
		return checkStrategy(nodeInMainDataModel, strategyKeyString, strategyTemplate);
	}

	private UserMessage checkStrategy(SchemaNode aNode, final String strategyKey, final SearchTemplateKey strategyTemplate) {
		// An unparseable key and a key with no declaration are both reported as a non-existent
		// strategy.
		final SearchStrategyKey key = DmeSearchHelper.parseStrategyKeyOrNull(strategyKey);
		if (key == null) {
			return CompilationMessages.get_ExtensionSearch_Error_Strategy_DoesNotExist(Severity.ERROR, strategyKey);
		}
		final SearchStrategyDeclaration strategy = SearchStrategyDeclaration.forKey(key);
		if (strategy == null) {
			return CompilationMessages.get_ExtensionSearch_Error_Strategy_DoesNotExist(Severity.ERROR, strategyKey);
		}
	    // A strategy compatible with the node passes at once. Otherwise the tests below choose
	    // which error to report, and when none applies no message is returned.
	    if (strategy.isCompatibleWithSchemaNode(aNode)) {
	    	return null;
	    }
		// The node's XML Schema type must appear among the strategy's compatible types, compared
		// by equality.
		final SchemaTypeName nodeType = aNode.getXsTypeName();
		if (!isCompatibleWithType(strategy, nodeType)) {
	    	return CompilationMessages.get_SearchStrategies_Type_Error(
	                Severity.ERROR,
	                strategy.getStrategyKey().format(),
	                nodeType.getNameWithoutPrefix());
	    }
	    // A foreign key field, meaning one with a table reference facet, accepts only the CODE
	    // strategy.
	    if ((aNode.getFacetOnTableReference() != null)
	    			&&
	    		(!key.equals(SearchStrategyKey.CODE))) {
	    	final String pathFormatted = aNode.getPathInSchema().format();
	    	return CompilationMessages.get_ExtensionSearch_Error_Field_IsForeignKey(Severity.ERROR, pathFormatted);
	    }
	    // A primary key field used with the default template needs a sortable strategy. The cast
	    // requires the node to be a TNode; any other SchemaNode throws ClassCastException.
	    if (((TNode)aNode).isPrimaryKey()
	    			&&
	    		(strategyTemplate.equals(SearchTemplate.defaultKey()))
	    			&&
	    		(!BooleanUtils.toPrimitive(strategy.isSortable()))) {
			return CompilationMessages.get_SearchStrategies_Error_NotSortablePrimaryKey_Constraint(
	                Severity.ERROR,
	                strategy.getStrategyKey().format(),
	                aNode.getPathInSchema().format());
	    }
		return null;
	}

	/**
	 * Scans the declared compatible types in order; an empty list gives false.
	 */
	private boolean isCompatibleWithType(SearchStrategyDeclaration strategy, SchemaTypeName nodeType) {
		for (SchemaTypeName type: strategy.getCompatibleSchemaTypes()) {
			if (type.equals(nodeType)) {
				return true;
			}
		}
		return false;
	}
}
