/*
 * Implements a search strategy that indexes nothing and matches nothing. It contributes zero
 * fields, ignores every value fed to it, and answers every search with one shared
 * MatchNoDocsQuery. A static block creates exactly two instances, single-valued and multivalued,
 * and LxtVoidSpec.compile returns one of them without building anything, so every field using this
 * spec shares them. The spec's constructor lists the many schema types it may be applied to.
 */
package com.valbenia.cce.lucene.strategies;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.com.google.common.base.Converter;
import com.daldador.org.apache.lucene.document.Document;
import com.daldador.org.apache.lucene.document.Field;
import com.daldador.org.apache.lucene.search.MatchNoDocsQuery;
import com.daldador.org.apache.lucene.search.Query;
import com.valbenia.build.EBXAddonAPI_TEMP;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.search.strategy.SearchStrategy;
import com.valbenia.search.strategy.SearchStrategyFieldHolder;
import com.valbenia.search.strategy.SearchStrategyKey;
import com.valbenia.search.strategy.SearchStrategyProperties;
import com.valbenia.search.strategy.SearchStrategySpecImpl;
import com.valbenia.search.strategy.SimpleSearchStrategy;

import java.util.Objects;

@EBXAddonAPI_TEMP
final class LxtVoid extends SimpleSearchStrategy<Object> {
	/**
	 * Shared single-valued instance, returned by compile(false).
	 */
	private static final LxtVoid VOID;
	/**
	 * Shared multivalued instance, returned by compile(true).
	 */
	private static final LxtVoid VOID_MV;
	/**
	 * One query object reused for every search, whatever the field or value.
	 */
	private static final MatchNoDocsQuery MATCH_NO_DOCS_QUERY = new MatchNoDocsQuery();

	static {
		// One builder serves both instances: VOID is constructed before MULTIVALUED is added, so
		// it is built from the single-valued state, and VOID_MV from the builder after the
		// addition.
		SimpleSearchStrategy.Builder<SimpleSearchStrategy.ConcreteBuilder<Object>> b = new SimpleSearchStrategy.ConcreteBuilder<>(SearchStrategyKey.VOID);
		VOID = new LxtVoid(b);
		VOID_MV = new LxtVoid(b.addProperty(SearchStrategyProperties.SearchStrategyProperty.MULTIVALUED));
	}

	private LxtVoid(SimpleSearchStrategy.Builder<?> aBuilder) {
		super(aBuilder);
		// Search is the only operator registered, and it ignores both field name and value.
		getStrategyOperators().search(this::matchNoDoc);
	}

	Query matchNoDoc(String aFieldName, Object aValue) {
		return MATCH_NO_DOCS_QUERY;
	}

	@Override
	public int getNumberOfFields() {
		// Zero fields, consistent with the empty array given to the holder in newFieldHolder.
		return 0;
	}

	@Override
	public SearchStrategyFieldHolder newFieldHolder(String aFieldName) {
		return SearchStrategyFieldHolder.createSimpleHolder(this, new Field[0]);
	}

	@Override
	protected Converter<Object, Object> getExternalToLuceneConverter() {
		// Always throws, because values are never converted or indexed for this strategy.
		throw new ShouldNotBeCalledException("External to Lucene converter not available for LxtVoid");
	}

	/**
	 * Adds nothing to the document for any value, including null.
	 */
	@Override
	public void feedDocument(Document aDocument, SearchStrategyFieldHolder aSearchStrategyFieldHolder, Object aValue) {
	}

	@Override
	public UserMessage getUserLabel() {
		return CompilationMessages.get_SearchStrategies_Documentation_Short_Void(Severity.INFO);
	}

	@Override
	public UserMessage getUserDescription() {
		return CompilationMessages.get_SearchStrategies_Void_Description(Severity.INFO);
	}

	@Override
	public int getStrategyVersion() {
		return 0;
	}

	/**
	 * The {@link com.valbenia.search.strategy.SearchStrategySpec} implementation corresponding to the
	 * {@link LxtVoid} search strategy
	 */
	@EBXReflection
	public static final class LxtVoidSpec extends SearchStrategySpecImpl<Object> {
		public LxtVoidSpec() {
			// The supertype receives the full list of schema types this spec accepts.
			super(SchemaTypeName.XS_STRING, SchemaTypeName.XS_BOOLEAN, SchemaTypeName.XS_DECIMAL,
					SchemaTypeName.XS_DATETIME, SchemaTypeName.XS_TIME, SchemaTypeName.XS_DATE,
					SchemaTypeName.XS_ANY_URI, SchemaTypeName.XS_NAME, SchemaTypeName.XS_INT, SchemaTypeName.XS_INTEGER,
					SchemaTypeName.OSD_TEXT, SchemaTypeName.OSD_STRING_HTML, SchemaTypeName.OSD_EMAIL,
					SchemaTypeName.OSD_PASSWORD, SchemaTypeName.OSD_LOCALE, SchemaTypeName.OSD_COLOR,
					SchemaTypeName.OSD_RESOURCE, SchemaTypeName.OSD_DATASPACE_KEY, SchemaTypeName.OSD_DATASET_NAME,
					SchemaTypeName.OSD_UDA, SchemaTypeName.OSD_UDA_CATALOG);
		}

		@Override
		public SearchStrategy<Object> compile(boolean isMultivalued) {
			// Returns a shared instance instead of compiling, so repeated calls give the same
			// object.
			return isMultivalued ? VOID_MV : VOID;
		}

		@Override
		public boolean equals(Object other) {
			return super.equals(other);
		}

		@Override
		public int hashCode() {
			// Mixes the superclass hash with the constant VOID key, so objects that super.equals
			// treats as equal still hash alike.
			return Objects.hash(super.hashCode(), SearchStrategyKey.VOID);
		}
	}
}
