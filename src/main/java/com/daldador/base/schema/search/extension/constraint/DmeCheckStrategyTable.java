/*
 * Validates strategy table records. The key must name a search strategy found in the strategy
 * registry, and each configured parameter name must match a public setter on that strategy's spec
 * class. The table-wide check and the record-level check share the private checkRecord, which
 * checks parameters only when the key check gave no message. Problems are returned as error
 * UserMessages and added to the validation context.
 */
package com.daldador.base.schema.search.extension.constraint;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.schema.search.extension.DmeSearchSchemaDefinition;
import com.daldador.base.schema.search.extension.DmeSearchStrategyParameterBean;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.org.apache.commons.lang3.StringUtils;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidationOnRecord;
import com.valbenia.instance.ValueContextForValidationOnTable;
import com.valbenia.schema.ConstraintContextOnTable;
import com.valbenia.schema.ConstraintOnTableWithRecordLevelCheck;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.search.strategy.SearchStrategyDeclaration;
import com.valbenia.search.strategy.SearchStrategyKey;
import com.valbenia.search.strategy.SearchStrategyRegistry;
import com.valbenia.search.strategy.SearchStrategySpec;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Constraint Check.
 *
 * Check that all keys for table {@link DmeSearchSchemaDefinition#_searchStrategyTablePath} are registered.
 */
public class DmeCheckStrategyTable implements ConstraintOnTableWithRecordLevelCheck {

	/**
	 * Record paths for the strategy key string and for its list of parameter beans.
	 */
	private static final Path KEY = DmeSearchSchemaDefinition._searchStrategy_keyPath;
	private static final Path PARAMETER_PATH = DmeSearchSchemaDefinition._searchStrategy_parametersPath;

	public static final String RESTRICTED_CHARACTERS = "@";

	/**
	 * @see com.valbenia.schema.ConstraintOnTableWithRecordLevelCheck#checkTable(com.valbenia.instance.ValueContextForValidationOnTable)
     */
	@Override
	public void checkTable(ValueContextForValidationOnTable aContext) {
		// Applies the record check to every table record; try-with-resources closes the result.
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
		return UiMessages.get_ExtensionSearch_SearchStrategy_CompatibleDatatype().formatMessage(userLocale);
	}

	/**
	 * @see com.valbenia.schema.ConstraintOnTableWithRecordLevelCheck#checkRecord(com.valbenia.instance.ValueContextForValidationOnRecord)
	 */
	@Override
	public void checkRecord(ValueContextForValidationOnRecord aContext) {
		// Single-record entry point that uses the same checks as checkTable.
		final ValueContext record = aContext.getRecord();

		final List<UserMessage> messages = checkRecord(record);
		if (!messages.isEmpty()) {
			messages.forEach(aContext::addMessage);
		}
	}

	private List<UserMessage> checkRecord(final ValueContext aRecord) {
		final List<UserMessage> messages = new ArrayList<>();
		// Parameters depend on the strategy declaration, so they are checked only when the key
		// check passes. With an unknown key, only that one message is reported.
		final UserMessage checkStrategyExistenceMsg = checkStrategyExistence(aRecord);
		if (checkStrategyExistenceMsg != null) {
			messages.add(checkStrategyExistenceMsg);
		} else { // strategy exists
			final List<UserMessage> checkParameterMsg = checkParameter(aRecord);
			if (!checkParameterMsg.isEmpty()) {
				messages.addAll(checkParameterMsg);
			}
		}
		return messages;
	}

	private UserMessage checkStrategyExistence(final ValueContext aRecord) {
		final String keyValue = (String) aRecord.getValue(KEY);
		// A null key yields no message here, and checkParameter_core then returns nothing for each
		// parameter because it skips an empty key.
		if (keyValue == null) {
			return null;
		}
		SearchStrategyDeclaration strategyDecl;
		final SearchStrategyKey key = SearchStrategyKey.parse(keyValue);
		// An IllegalArgumentException from the registry lookup is reported as not registered,
		// while a null declaration is reported as non-existent.
		try {
			strategyDecl = SearchStrategyRegistry.getManager().getStrategyOrNull(key);
		} catch (final IllegalArgumentException e) {
			return CompilationMessages.get_ExtensionSearch_Error_Strategy_NotRegistered(Severity.ERROR, keyValue);
		}
		if (strategyDecl == null) {
			return CompilationMessages.get_ExtensionSearch_Error_Strategy_DoesNotExist(Severity.ERROR, keyValue);
		} else {
			return null;
		}
	}

	private List<UserMessage> checkParameter(ValueContext aRecord) {
		// A missing parameter list gives no messages. Otherwise each parameter is checked, and
		// only the non-null messages are kept, in list order.
		final List<DmeSearchStrategyParameterBean> parameters =  (List<DmeSearchStrategyParameterBean>) aRecord
				.getValue(PARAMETER_PATH);
		if (parameters == null) {
			return Collections.emptyList();
		}
		return parameters.stream().map(parameter -> checkParameter_core(aRecord, parameter))
				.filter(Objects::nonNull).collect(Collectors.toList());
	}

	private UserMessage checkParameter_core(ValueContext aRecord, DmeSearchStrategyParameterBean aParameter) {
		final String parameterName = aParameter.getName();
		// the parameter must match a setter of the strategy spec
		final String keyValue = (String) aRecord.getValue(KEY);
		// The key is read and resolved again for each parameter; an empty key yields no message.
		if (StringUtils.isEmpty(keyValue)) {
			return null;
		}
		final SearchStrategyKey key = SearchStrategyKey.parse(keyValue);
		final SearchStrategyDeclaration strategyDecl = SearchStrategyRegistry.getManager().getStrategyOrNull(key);
		if (strategyDecl == null) {
			return CompilationMessages.get_ExtensionSearch_Error_Strategy_DoesNotExist(Severity.ERROR, keyValue);
		}
		final Class<? extends SearchStrategySpec<?>> strategySpec = strategyDecl.getClassForStrategySpec();
		// Builds the expected setter name by capitalising the first letter, so parameter
		// maxResults maps to setMaxResults. getMethods covers public methods, inherited ones
		// included, and only the name is compared, not the parameter types.
		final String paramSetter = "set" + StringUtils.capitalize(parameterName);
		final Method[] methods = strategySpec.getMethods();
		for (final Method method : methods) {
			if (method.getName().equals(paramSetter)) {
				return null;
			}
		}

		// No public method on the spec class has that setter name.
		return CompilationMessages.get_ExtensionSearch_Error_Strategy_Parameter_DoesNotExist(Severity.ERROR, parameterName, keyValue);
	}
}
