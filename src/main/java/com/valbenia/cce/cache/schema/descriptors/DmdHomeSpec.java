package com.valbenia.cce.cache.schema.descriptors;

import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.AdministrationHomeSpec;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.module.AdministrationCategory;

/**
 * Specified home for Data Model Descriptor dataset
 *
 */
public final class DmdHomeSpec extends AdministrationHomeSpec {
	/** The key of the data model descriptor branch */
	public static final BranchKey BRANCH = HomeKey.forBranchName("ebx-datamodel-descriptor");
	/** The reference to the data model descriptor dataset instance */
	public static final AdaptationReference INSTANCE = AdaptationReference.forPersistentName("ebx-datamodel-descriptor");
	/** The name of the Data model serialization schema */
	public static final SchemaName SCHEMA_NAME = SchemaName.forJavaBuilder(new DmdSchemaBuilder(), ModuleName.ROOT_NAME);

	/** {@inheritDoc} */
	@Override
	public HomeKey getHomeKey() {
		// The descriptor dataset lives in its own dedicated branch.
		return BRANCH;
	}

	/** {@inheritDoc} */
	@Override
	public UserMessage getHomeLabel() {
		return CoreMessages.get_DataSet_Descriptors_Label();
	}

	/** {@inheritDoc} */
	@Override
	public UserMessage getHomeDescription() {
		return null;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isLoadingStrategyToPreloadAndValidate() {
		return true;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isForbiddenToImportArchive() {
		// Archives can never be imported into this home.
		return true;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isForbiddenToCreateDataSet(SchemaName aSchemaName, AdaptationName anInstanceName) {
		// Only the single descriptor instance of SCHEMA_NAME may be created here; every other
		// schema or instance name is forbidden.
		if (SCHEMA_NAME.equals(aSchemaName) && INSTANCE.equals(anInstanceName)) {
			return false;
		}
		return true;
	}

	@Override
	public AdministrationCategory getAdministrationCategoryOrNull() {
		return AdministrationCategory.REPOSITORY;
	}
}
