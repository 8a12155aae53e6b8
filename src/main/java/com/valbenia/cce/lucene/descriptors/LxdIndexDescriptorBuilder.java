/*
 * Collects the fields of one table's Lucene index descriptor and maps expression keys to them,
 * then produces an LxdIndexDescriptor_Model. The constructor registers the reference and primary
 * key fields, the add methods register node, foreign key, label, length and digit fields, and
 * build appends the score and doc fields before handing over the maps, so the constructor comes
 * first and build last. Each descriptor gets a sequential ordinal. Descriptors that read the same
 * record value share one extract and are grouped into one aggregate per extract, and several
 * expressions may point to one descriptor.
 */
package com.valbenia.cce.lucene.descriptors;

import com.daldador.adaptation.xpath.XPpTableReferenceAccessor;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable;
import com.valbenia.cce.calcite.sql.CteOperatorTable;
import com.valbenia.cce.lucene.strategies.LxtCoreStrategySpec;
import com.valbenia.cce.lucene.strategies.LxtPrimaryKey;
import com.valbenia.cce.lucene.strategies.LxtReference;
import com.valbenia.cce.lucene.strategies.LxtSortOnly;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.search.strategy.SearchStrategy;
import com.valbenia.search.strategy.SearchStrategyCompilerBridge;
import com.valbenia.search.strategy.SearchStrategySpec;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class LxdIndexDescriptorBuilder {
	
	
	/**
	 * Caches one extract per node and one per accessor, so every field derived from the same node
	 * or foreign key shares a single extract, which registerDescriptor then uses as its grouping
	 * key.
	 */
	private final Map<TNode, LxdRecordValueExtract> extractByNode = new HashMap<>();
	private final Map<XPpTableReferenceAccessor, LxdRecordValueExtract> extractByAccessor = new HashMap<>();
	/**
	 * Keyed by extract in insertion order, so the aggregates passed to the model keep the order in
	 * which their first field was registered.
	 */
	private final Map<LxdRecordValueExtract, LxdFieldAggregate> fields = new LinkedHashMap<>();
	/**
	 * Maps an expression digest or positional key to its descriptor; a later put under the same
	 * key replaces the earlier descriptor.
	 */
	private final Map<String, LxdFieldDescriptor<?>> expressionToField = new HashMap<>();
	/**
	 * Next ordinal to hand out; it grows by one for every descriptor, so the reference field gets
	 * 0 and the primary key 1.
	 */
	private int descriptorCount;
	
	
	/**
	 * Marker meaning the descriptor is registered but reachable through no expression.
	 */
	private static final String NO_EXPRESSION = "NO_EXP";
	private final SchemaNode tableNode;
	private final SchemaCompiler compiler;
	
	public LxdIndexDescriptorBuilder(SchemaNode tableNode) {
		this.tableNode = tableNode;
		
		this.compiler = ((TNode) tableNode).getSchema().getSchemaCompiler();
		
		// The reference field is registered without any expression mapping.
		addField(NO_EXPRESSION, LxdFieldLocation_Reference.INSTANCE, LxtReference.REFERENCE);
		if (Path.ROOT != this.tableNode.getPathInAdaptation()) {
			SchemaNode[] children = this.tableNode.getTableOccurrenceRootNode().getNodeChildren(true);
			// Below the root, the primary key is keyed by the child count of the table occurrence
			// root plus two; with 5 children the key is "7".
			String exp = String.valueOf(children.length + 2);
			addField(exp, new LxdFieldLocation_PrimaryKey(this.tableNode), LxtPrimaryKey.PK);
		} else {
			// At the root path the primary key location gets no table node and is keyed by the
			// fixed string "0".
			addField("0", new LxdFieldLocation_PrimaryKey(null), LxtPrimaryKey.PK);
		}
	}
	
	
	private LxdRecordValueExtract getExtract(TNode aNode) {
		
		return extractByNode.computeIfAbsent(aNode, LxdExtractNode::new);
	}
	
	private LxdRecordValueExtract getExtract(XPpTableReferenceAccessor aAccessor) {
		return extractByAccessor.computeIfAbsent(aAccessor, LxdExtractForeignKey::new);
	}
	
	
	
	/**
	 * Registers one descriptor under a single expression key, or under none when the key is
	 * NO_EXPRESSION.
	 */
	private <T> void addField(String fieldExpression, LxdFieldLocation<T> aLocation, SearchStrategy<T> aStrategy) {
		// The ordinal is the number of descriptors registered so far, not the number of
		// aggregates.
		LxdFieldDescriptor<T> desc = new LxdFieldDescriptor<>(aLocation, aStrategy, descriptorCount++);
		if (!fieldExpression.equals(NO_EXPRESSION)) {
			expressionToField.put(fieldExpression, desc);
		}
		registerDescriptor(desc);
	}
	
	
	/**
	 * Looks up or creates the aggregate for the location's extract and adds the descriptor to it,
	 * so fields read from the same value end up together.
	 */
	private void registerDescriptor(LxdFieldDescriptor<?> aDescriptor) {
		LxdFieldLocation<?> loc = aDescriptor.getLocation();
		LxdRecordValueExtract extract = loc.getRecordValueExtractor();
		LxdFieldAggregate agg = fields.computeIfAbsent(extract, LxdFieldAggregate::new);
		agg.addField(aDescriptor);
	}


	/**
	 * Maps several expression keys to one descriptor; an empty set leaves the descriptor
	 * registered but reachable by no expression.
	 */
	private <T> void addField(Set<String> expressions, LxdFieldLocation<T> aLocation, SearchStrategy<T> aStrategy) {
		LxdFieldDescriptor<T> desc = new LxdFieldDescriptor<>(aLocation, aStrategy, descriptorCount++);
		registerDescriptor(desc);
		for (String k : expressions) {
			expressionToField.put(k, desc);
		}
	}
	
	
	/**
	 * Maps the accessor's digest to a foreign key location that reads through the accessor's
	 * shared extract.
	 */
	public <T> LxdIndexDescriptorBuilder addForeignKey(
			XPpTableReferenceAccessor aAccessor,
			SearchStrategy<T> aSearchStrategy) {
		
		String exp = LxdDescriptorRexDigestFactory.createAccessorDigest(aAccessor);
		LxdRecordValueExtract extract = getExtract(aAccessor);
		LxdFieldLocation<T> loc = LxdFieldLocation_ForeignKeyTNode.newInstance(aAccessor, extract);
		
		this.addField(exp, loc, aSearchStrategy);
		
		return this;
	}
	
	
	public <T> LxdIndexDescriptorBuilder addField(TNode aNode, SearchStrategy<T> aSearchStrategy) {
		
		Set<String> expressions = new HashSet<>();
		String nodeKey = LxdDescriptorRexDigestFactory.createTNodeDigest(aNode);
		expressions.add(nodeKey);

		// When the node has a facet on a table reference, the FK_AS_STRING wrapper over the node
		// digest resolves to the same descriptor, so both forms of the expression find this field.
		if (aNode.getFacetOnTableReference() != null) {
			expressions.add(LxdDescriptorRexDigestFactory.createOperatorDigest(CteOperatorTable.FK_AS_STRING, nodeKey));
		}
		
		LxdRecordValueExtract extract = getExtract(aNode);
		LxdFieldLocation_TNode<T> loc = LxdFieldLocation_RawTNode.newInstance(aNode, extract);
		
		this.addField(expressions, loc, aSearchStrategy);
		
		return this;
	}
	

	/**
	 * Registers a label for a static enumeration reached through a foreign key, keyed by LABEL
	 * over the accessor digest and the locale text, with the STRING strategy compiled against the
	 * accessor's target node.
	 */
	public LxdIndexDescriptorBuilder addStaticEnumForeignKey(
			XPpTableReferenceAccessor  anAccessor,
			Locale aLocale) {
		
		LxdRecordValueExtract extract = getExtract(anAccessor);
		LxdFieldLocation_TNode<String> loc =LxdFieldLocation_ForeignKeyTNode.newInstance(anAccessor, extract, aLocale);

		String accessorExp = LxdDescriptorRexDigestFactory.createAccessorDigest(anAccessor);
		String operatorExp = LxdDescriptorRexDigestFactory.createOperatorDigest(
				CteOperatorTable.LABEL,
				accessorExp,
				aLocale.toString());
		
		return addLabelField_core(operatorExp, anAccessor.getTargetNode(), loc, LxtCoreStrategySpec.STRING);
	}

	/**
	 * Keyed by LABEL over the node digest and the locale text; unlike the static enumeration
	 * variants it compiles the TEXT strategy.
	 */
	public LxdIndexDescriptorBuilder addLabelField(TNode aNode, Locale aLocale) {
		
		LxdRecordValueExtract extract = getExtract(aNode);
		LxdFieldLocation_TNode<String> loc =LxdFieldLocation_Label.newInstance(aNode, extract, aLocale);

		String nodeExp = LxdDescriptorRexDigestFactory.createTNodeDigest(aNode);
		String opExp = LxdDescriptorRexDigestFactory.createOperatorDigest(CteOperatorTable.LABEL, nodeExp, aLocale.toString());
		
		return addLabelField_core(opExp, aNode, loc, LxtCoreStrategySpec.TEXT);
	}
	
	/**
	 * Same key shape as addLabelField, but with a static enumeration label location and the STRING
	 * strategy.
	 */
	public LxdIndexDescriptorBuilder addStaticEnumLabelField(TNode aNode, Locale aLocale) {
		LxdRecordValueExtract extract = getExtract(aNode);
		LxdFieldLocation_TNode<String> loc =LxdFieldLocation_StaticEnumLabel.newInstance(aNode, extract, aLocale);
		
		String nodeExp = LxdDescriptorRexDigestFactory.createTNodeDigest(aNode);
		String opExp = LxdDescriptorRexDigestFactory.createOperatorDigest(CteOperatorTable.LABEL, nodeExp, aLocale.toString());
		
		return addLabelField_core(opExp, aNode, loc, LxtCoreStrategySpec.STRING);
	}
	
	/**
	 * Builds one descriptor and maps it under a LABEL digest for each schema locale, so two
	 * locales give two keys pointing to the same field; with no locales the field is registered
	 * but reachable by no expression.
	 */
	public LxdIndexDescriptorBuilder addResourceLabelField(TNode aNode) {
		LxdRecordValueExtract extract = getExtract(aNode);
		LxdFieldLocation_TNode<String> loc =LxdFieldLocation_ResourceLabel.newInstance(aNode, extract);
		
		SearchStrategy<String> strategy = SearchStrategyCompilerBridge.compile(LxtCoreStrategySpec.TEXT, aNode);
		LxdFieldDescriptor<String> desc = new LxdFieldDescriptor<>(loc, strategy, descriptorCount++);
		registerDescriptor(desc);
		
		String nodeExp = LxdDescriptorRexDigestFactory.createTNodeDigest(aNode);
		for (Locale locale : aNode.getSchemaLocales()) {
			String opDigest = LxdDescriptorRexDigestFactory.createOperatorDigest(CteOperatorTable.LABEL, nodeExp, locale.toString());
			expressionToField.put(opDigest, desc);
		}
		
		return this;
	}
	
	/**
	 * Compiles the spec against the node and registers the descriptor under the single expression.
	 */
	private LxdIndexDescriptorBuilder addLabelField_core(
			String expression,
			TNode aNode,
			LxdFieldLocation_TNode<String> loc,
			SearchStrategySpec<String> searchStrategySpec) {
		
		SearchStrategy<String> type = SearchStrategyCompilerBridge.compile(searchStrategySpec, aNode);
		this.addField(expression, loc, type);
		
		return this;
	}
	
	
	/**
	 * Registers an integer field keyed by the FRACTION_DIGITS digest over the node, reading
	 * through the node's shared extract.
	 */
	public LxdIndexDescriptorBuilder addFractionDigitField(TNode aNode) {
		String nodeExp = LxdDescriptorRexDigestFactory.createTNodeDigest(aNode);
		String opExp = LxdDescriptorRexDigestFactory.createOperatorDigest(CteOperatorTable.FRACTION_DIGITS, nodeExp);
		LxdRecordValueExtract extract = getExtract(aNode);
		LxdFieldLocation_FractionDigits loc = new LxdFieldLocation_FractionDigits(aNode, extract);
		SearchStrategy<Integer> strategy = LxtCoreStrategySpec.INTEGER.compile(false);
		this.addField(opExp, loc, strategy);

		return this;
	}
	
	/**
	 * Same shape as addFractionDigitField, keyed by the TOTAL_DIGITS digest instead.
	 */
	public LxdIndexDescriptorBuilder addTotalDigitField(TNode aNode) {
		String nodeExp = LxdDescriptorRexDigestFactory.createTNodeDigest(aNode);
		String opExp = LxdDescriptorRexDigestFactory.createOperatorDigest(CteOperatorTable.TOTAL_DIGITS, nodeExp);
		LxdRecordValueExtract extract = getExtract(aNode);
		LxdFieldLocation_TotalDigits loc = new LxdFieldLocation_TotalDigits(aNode, extract);
		SearchStrategy<Integer> strategy = LxtCoreStrategySpec.INTEGER.compile(false);
		this.addField(opExp, loc, strategy);

		return this;
	}
	
/**
 * Both the CHAR_LENGTH and CHARACTER_LENGTH digests map to one length descriptor; when the node
 * has a facet on a table reference, their argument is the FK_AS_STRING wrapper over the node
 * digest rather than the bare node digest.
 */
public LxdIndexDescriptorBuilder addLengthField(TNode aNode) {
		
		Set<String> expressions = new HashSet<>();
		String nodeExp = LxdDescriptorRexDigestFactory.createTNodeDigest(aNode);
		if (aNode.getFacetOnTableReference() == null) {
			expressions.add(LxdDescriptorRexDigestFactory.createOperatorDigest(SqlStdOperatorTable.CHAR_LENGTH, nodeExp));
			expressions.add(LxdDescriptorRexDigestFactory.createOperatorDigest(SqlStdOperatorTable.CHARACTER_LENGTH, nodeExp));
		} else {
			String pkNodeExp = LxdDescriptorRexDigestFactory.createOperatorDigest(CteOperatorTable.FK_AS_STRING, nodeExp);
			expressions.add(LxdDescriptorRexDigestFactory.createOperatorDigest(SqlStdOperatorTable.CHAR_LENGTH, pkNodeExp));
			expressions.add(LxdDescriptorRexDigestFactory.createOperatorDigest(SqlStdOperatorTable.CHARACTER_LENGTH, pkNodeExp));
		}
		
		LxdRecordValueExtract extract = getExtract(aNode);
		LxdFieldLocation_Length loc = new LxdFieldLocation_Length(aNode, extract);
		
		SearchStrategy<Integer> strategy = LxtCoreStrategySpec.INTEGER.compile(false);
		
		this.addField(expressions, loc, strategy);
		
		return this;
	}
	
	/**
	 * Appends the score and doc transient fields, which therefore get the highest ordinals, then
	 * hands the expression map and the aggregates to the model. Each call appends two more
	 * descriptors.
	 */
	public LxdIndexDescriptor_Model build() {
		SchemaNode rootNode;
		// At the schema root the table node itself supplies the child count, otherwise its table
		// occurrence root does; with 5 children the doc key is "5" and the score key "6".
		if (Path.ROOT == tableNode.getPathInSchema()) {
			rootNode = tableNode;
		} else {
			rootNode = tableNode.getTableOccurrenceRootNode();
		}
		int childCount = ((TNode) rootNode).getChildren(true).length;
		
		String scoreKey = String.valueOf(childCount + 1);
		addField(scoreKey, LxdFieldLocation_Transient_Score.INSTANCE, LxtSortOnly.SCORE);

		String docKey = String.valueOf(childCount);
		addField(docKey, LxdFieldLocation_Transient_Doc.INSTANCE, LxtSortOnly.DOC);

		return new LxdIndexDescriptor_Model(expressionToField, fields.values());
	}
	
	
	public SchemaCompiler getCompiler() {
		return compiler;
	}
	
	
}
