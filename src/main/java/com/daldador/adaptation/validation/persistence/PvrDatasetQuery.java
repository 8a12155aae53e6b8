/*
 * Builds Calcite query plans over the tables of a persisted validation report and turns their
 * result rows back into validation items. PvrQueryBuilder lambdas add table scans and joins to a
 * CteRelBuilder, PvrQueryFilter lambdas add conditions, and build() turns the composed consumer
 * into a Query bound to the report's validation dataset. Most builders join the data model
 * descriptor (DMD) validation and message tables, so filters and row readers check a DMD column
 * first and fall back to the report's own column. convertToIterator runs a query and merges
 * consecutive rows that share an item ID into one ValidationItem that carries a message per
 * locale.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.CfContentType;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.RepositoryBridge;
import com.daldador.adaptation.validation.ValidationException;
import com.daldador.base.misc.ExceptionForwarder;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.IteratorUtils;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.text.Severity;
import com.daldador.base.text.SeverityBridge;
import com.daldador.base.text.UserMessageString;
import com.daldador.base.validation.ValidationItem;
import com.daldador.com.google.common.collect.Iterators;
import com.daldador.com.google.common.collect.PeekingIterator;
import com.daldador.org.apache.calcite.rel.core.JoinRelType;
import com.daldador.org.apache.calcite.rex.RexDynamicParam;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.valbenia.cce.cache.schema.descriptors.DmdDatasetQuery;
import com.valbenia.cce.cache.schema.descriptors.DmdPaths;
import com.valbenia.cce.calcite.CteQueryBuilder;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.cce.calcite.sql.CteOperatorTable;
import com.valbenia.instance.Repository;
import com.valbenia.query.Query;
import com.valbenia.query.QueryResult;
import com.valbenia.query.Tuple;
import com.valbenia.schema.Path;
import com.valbenia.service.ValidationReportItemSubject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Consumer;

final class PvrDatasetQuery {
	/**
	 * The report whose validation dataset supplies every scanned table and whose functional
	 * dataset supplies the repository used by build().
	 */
	private final PvrDatasetImpl aPvrDataset;
	PvrDatasetQuery(PvrDatasetImpl aPvrDataset) {
		this.aPvrDataset = aPvrDataset;
	}

	/**
	 * A chain of conditions: each default method returns a new filter that first applies this one,
	 * then adds its own b.filter call, so conditions combine with AND in the order they were
	 * chained.
	 */
	static interface PvrQueryFilter extends Consumer<CteRelBuilder> {
		static PvrQueryFilter filter() {
			return b -> {};
		}
		default PvrQueryFilter constraints(Collection<ConstraintKey> constraintsOrNull) {
			// Null adds no condition and returns this, so the conditions chained before stay. An
			// empty collection is rejected instead of producing an OR of nothing.
			if (constraintsOrNull == null)
				return this;
			if (constraintsOrNull.isEmpty())
				throw new IllegalArgumentException("The constraints might not be empty");
			// The collection is read each time the filter is applied, not when it is created.
			return b -> {
				this.accept(b);
				List<RexNode> conditions = new ArrayList<>(constraintsOrNull.size());
				for (ConstraintKey k : constraintsOrNull) 
				{
					String sig = k.getSignatureForConstraint();
					RexNode c = eq(b, PvrSchema.ValidationItems.CONSTRAINT, sig);
					conditions.add(c);
				}
				if (!conditions.isEmpty())
					b.filter(b.or(conditions));
			};
		}
		/**
		 * When the bits select every severity, no condition is added at all.
		 */
		default PvrQueryFilter severities(byte aSeverityBitset) {
			boolean all = (SeverityBridge.getAllSeveritiesBitset() == aSeverityBitset);
			if (all)
				return this;
			@SuppressWarnings({ "rawtypes", "unchecked" })
			PvrQueryFilter ref = (b) -> {
				this.accept(b);
				// Two equality tests per selected severity, one on the DMD severity column and one
				// on the report's severity column, all joined by OR. With error and warning
				// selected, that gives four tests, and a row matches if either source holds a
				// chosen severity.
				List<RexNode> conditions = new ArrayList<>(SeverityBridge.getSeverities().length*2); // * 2 ( DMD + PVR )
				for (@SuppressWarnings("rawtypes") Severity s : SeverityBridge.getSeverities())
				{
					if (SeverityBridge.contains(aSeverityBitset, s))
					{
						String dmdSeverityName = DmdDatasetQuery.getName(DmdPaths._ValidationMessageSeverity.TABLE, DmdPaths._ValidationMessageSeverity.severity_Path);
						RexNode dmdSeverity = b.field(dmdSeverityName);
						RexNode dmdEq = eq(b, dmdSeverity, s.toParsableString());
						RexNode pvrEq = eq(b, PvrSchema.ValidationItems.SEVERITY, s.toParsableString());
						conditions.add(dmdEq);
						conditions.add(pvrEq);
					}
				}
				// If the bits select no severity, the list stays empty and no condition is added,
				// so every row passes.
				if (!conditions.isEmpty())
					b.filter(b.or(conditions));
			};
			return ref;
		}		
		/**
		 * Matches rows whose DMD locale or report locale equals the language tag. The fields must
		 * already be in the plan, which joinLocalizedMessages provides.
		 */
		default PvrQueryFilter locale(Locale aLocale) {
			return b -> {
				this.accept(b);
				String localeName = DmdDatasetQuery.getName(DmdPaths._LocalizedMessage.TABLE, DmdPaths._LocalizedMessage.locale_Path);
				RexNode dmdLocale = b.field(localeName);
				RexNode dmdEq = eq(b, dmdLocale, aLocale.toLanguageTag());
				RexNode pvrEq = eq(b, PvrSchema.LocalizedMessages.LOCALE, aLocale.toLanguageTag());
				b.filter(b.or(dmdEq, pvrEq));
			};
		}
		/**
		 * A single dynamic parameter, typed from the DMD message column, is shared by both
		 * case-insensitive contains calls, so either message source can match the text.
		 */
		default PvrQueryFilter messageContains(String aValidationMessage) {
			return b -> {
				this.accept(b);
				String messageName = DmdDatasetQuery.getName(DmdPaths._LocalizedMessage.TABLE, DmdPaths._LocalizedMessage.message_Path);
				RexNode dmdField = b.field(messageName);
				RexDynamicParam arg = b.makeDynamicParameter(dmdField.getType(), aValidationMessage);
				RexNode dmdCall = b.call(CteOperatorTable.CONTAINS_CI, dmdField, arg);
				RexNode pvrField = PvrSchema.LocalizedMessages.MESSAGE.addField(b);
				RexNode pvrCall = b.call(CteOperatorTable.CONTAINS_CI, pvrField, arg);
				b.filter(b.or(dmdCall, pvrCall));
			};
		}
		/**
		 * Appends any consumer after this filter's conditions, for conditions the other methods do
		 * not cover.
		 */
		default PvrQueryFilter add(Consumer<CteRelBuilder> aRelBuilder) {
			return b -> {
				this.accept(b);
				aRelBuilder.accept(b);
			};
		}
	}
	
	/**
	 * A query plan as a consumer: build() registers the validation dataset as the default dataset
	 * and adds the repository's data model descriptors before building the logical plan from this
	 * consumer.
	 */
	static interface PvrQueryBuilder extends Consumer<CteRelBuilder> {
		default Query<Tuple> build(PvrDatasetQuery aQueryMgr) {
			CteQueryBuilder builder = new CteQueryBuilder().addDefaultDataset(aQueryMgr.aPvrDataset.getValidationDataset().getAdaptation());
			Repository repository = aQueryMgr.aPvrDataset.getFunctionalDataset().getCache().getRepository();
			CfRepository repo = RepositoryBridge.getCfRepository(repository);
			repo.getDataModelDescriptorManager().addToBuilder(builder);
			return builder.buildFromLogicalPlan(this);
		}
		/**
		 * Null means no filter, so the plan stays as it is. Otherwise the filter runs after the
		 * whole plan, so its conditions apply to the joined rows.
		 */
		default PvrQueryBuilder filter(PvrQueryFilter aFilter) {
			if (aFilter == null)
				return this;
			else
				return b -> {
					this.accept(b);
					aFilter.accept(b);
				};
		}
	}
	
	/**
	 * The value is bound as a dynamic parameter typed like the field rather than written into the
	 * plan as a literal.
	 */
	static RexNode eq(CteRelBuilder b, RexNode aField, Object aValue) {
		RexDynamicParam arg = b.makeDynamicParameter(aField.getType(), aValue);
		return b.equals(aField, arg);
	}
	static RexNode eq(CteRelBuilder b, PvrSchema.PvrSchemaColumn aColumn, Object aValue) {
		RexNode field = aColumn.addField(b);
		return eq(b, field, aValue);
	}
	
	/**
	 * One checkpoint for running the query and one for each next(). In both, failures are wrapped
	 * into a ValidationException that names the report.
	 */
	private static final ExceptionForwarder.Checkpoint cpConvertToIterator = new ExceptionForwarder.Checkpoint();
	private static final ExceptionForwarder.Checkpoint cpNext = new ExceptionForwarder.Checkpoint();
	/**
	 * Closing the iterator closes the underlying query result 
	 */
	IteratorUtils.AutoIterator<ValidationItem> convertToIterator(Query<Tuple> query) {
		// The query runs here, not on the first next(), so failures in getResult or iterator() are
		// wrapped and thrown by this call. The result then stays open until close().
		PvrDatasetImpl pvrDataset = aPvrDataset;
		final QueryResult<Tuple> result;
		final PeekingIterator<Tuple> it;
		try (ExceptionForwarder fwd = ExceptionForwarder.create(cpConvertToIterator, (ex) -> {
			String msg = "Error while iterating the validation report for " + pvrDataset.toStringForLog();
			return ValidationException.create(msg, ex);
		})) 
		{
			try
			{
				result = query.getResult();
				Iterator<Tuple> resultIt = result.iterator();
				it = Iterators.peekingIterator(resultIt);
			}
			catch (Exception ex)
			{
				throw ExceptionUtils.rethrowException(fwd.ensureWrapped(ex));
			}
		}

		IteratorUtils.AutoIterator<ValidationItem> iterator = new IteratorUtils.AutoIterator<ValidationItem>() {
			ExceptionForwarder.Builder b;
			@Override
			public ValidationItem next() {
				// The forwarder builder is prepared on the first next() and reused on later calls.
				if (b == null)
					b = ExceptionForwarder.prepare(cpNext, (ex) -> {
						String msg = "Error while iterating the validation report for " + pvrDataset.toStringForLog();
						return ValidationException.create(msg, ex);
					});
				
				try (ExceptionForwarder fwd = b.use()) 
				{
					try
					{
						return next_core(pvrDataset);
					}
					catch (Exception ex)
					{
						throw ExceptionUtils.rethrowException(fwd.ensureWrapped(ex));
					}
				}
			}
			
			// Reads one item from as many rows as it has locales. For example, rows (A,en),
			// (A,fr), (B,en) give an item A with English and French text, and the next call gives
			// B. This relies on rows of one item being adjacent, which the ID sort in withMessages
			// provides.
			private ValidationItem next_core(PvrDatasetImpl pvrDataset) {
				Tuple t = it.next();
				PvrDataForValidationItems.PvrValidationItem pvrItem = PvrDataForValidationItems.PvrValidationItem.fromTuple(t);
				String id = pvrItem.get(PvrSchema.ValidationItems.ID);
				UserMessageString message = resolveUserMessageString(pvrItem, t);
				
				
				String dmdLocale = DmdDatasetQuery.getName(DmdPaths._LocalizedMessage.TABLE, DmdPaths._LocalizedMessage.locale_Path);
				String dmdMessage = DmdDatasetQuery.getName(DmdPaths._LocalizedMessage.TABLE, DmdPaths._LocalizedMessage.message_Path);

				Tuple n = null;
				do {
					// Locale and text are taken from the DMD columns first and from the report's
					// own localized message columns otherwise. A row with neither locale is
					// rejected.
					String locale = t.get(dmdLocale, String.class);
					if (null == locale)
						locale = t.get(PvrSchema.LocalizedMessages.LOCALE.getAlias(), String.class);
					if (null == locale)
						throw new IllegalArgumentException("Locale cannot be null for the validation item [ "+id+" ]");
					
					String text = t.get(dmdMessage, String.class);
					if (null == text)
						text = t.get(PvrSchema.LocalizedMessages.MESSAGE.getAlias(), String.class);

					message.setString(Locale.forLanguageTag(locale), text);
					if (it.hasNext() == false) 
					{
						break; // end 
					}
					// check the next one 
					n = it.peek();
					// Peeking leaves the row of the next item in place for the following call.
					if (n == null || !Objects.equals(n.get(PvrSchema.ValidationItems.ID.getAlias(), String.class), id)) 
					{
						break;
					}
					t = it.next();
					
				} while(true);
				
				ValidationReportItemSubject subject = pvrDataset.getSubjectForItem(pvrItem);
				return pvrDataset.createValidationItem(pvrItem, message, subject);
			}

			@Override
			public boolean hasNext() {
				// Because next() consumes every row of an item, any remaining row starts a new
				// item.
				return it.hasNext();
			}

			@Override
			public void close() throws RuntimeException {
				// Callers must close the iterator to release the query result, including when they
				// stop early.
				result.close();
			}
		};
		return iterator;
	}
	/**
	 * Every table is scanned from the root VALUES table of the report's validation dataset.
	 */
	private void addTableScan(PvrSchema.PvrSchemaTable tab, CteRelBuilder b) {
		tab.addTableScan(b, aPvrDataset.getValidationDataset().getTable(Path.ROOT, CfContentType.VALUES).getAdaptationTable());
	}

	/**
	 * Validation items form the base, and node, table and threshold rows are left-joined onto
	 * them, so items without such rows still appear, with null columns. Each join links the table
	 * just scanned to the plan built before it.
	 */
	private void buildReportQuery(CteRelBuilder b) {
		addTableScan(PvrSchema.ValidationItems._TABLE, b);

		addTableScan(PvrSchema.NodeItems._TABLE, b);
		{
			PvrSchema.NodeItems.ITEM_FK.addJoin(b, JoinRelType.LEFT);
		}

		addTableScan(PvrSchema.TableItems._TABLE, b);			

		{
			PvrSchema.TableItems.ITEM_FK.addJoin(b, JoinRelType.LEFT);
		}

		addTableScan(PvrSchema.ThresholdItems._TABLE, b);			

		{
			PvrSchema.ThresholdItems.ITEM_FK.addJoin(b, JoinRelType.LEFT);
		}
	}

	private void withConstraintFilter(CteRelBuilder b, ConstraintKey aConstraintKey) {
		// Filter by constraint error
		String constraint = aConstraintKey.getSignatureForConstraint();
		b.filter(eq(b, PvrSchema.ValidationItems.CONSTRAINT, constraint));
	}
	
	/**
	 * Adding the scan and joins twice would duplicate columns, so the presence of the locale alias
	 * in the current row type marks the join as already done.
	 */
	protected void joinLocalizedMessages(CteRelBuilder b) {
		List<String> fields = b.peek().getRowType().getFieldNames();
		if (fields.contains(PvrSchema.LocalizedMessages.LOCALE.getAlias()))
			return; // already added
		addTableScan(PvrSchema.LocalizedMessages._TABLE, b);
		{
			PvrSchema.LocalizedMessages.ITEM_FK.addJoin(b, JoinRelType.LEFT);
		}
		// Add localized messages
		DmdDatasetQuery.joinDmdLocalizedMessages(b);
	}
	
	/**
	 * The sort on item ID must come last: convertToIterator merges only adjacent rows with the
	 * same ID.
	 */
	protected void withMessages(CteRelBuilder b) {
		joinLocalizedMessages(b);

		// Add messages		

		addTableScan(PvrSchema.Messages._TABLE, b);
		{
			PvrSchema.ValidationItems.MESSAGE_FK.addJoin(b, JoinRelType.LEFT);
		}

		b.sort(PvrSchema.ValidationItems.ID.addField(b));
	}

	/**
	 * joint validation items ++ nodes ++ table ++ messages 
	 */
	public PvrQueryBuilder getReportQuery() {
		return (b) -> {
			buildReportQuery(b);
			joinDmdValidation(b);
			withMessages(b);
		};
	}
	/**
	 * The inner join keeps only items that have a threshold row. Without messages there is no ID
	 * sort, so rows should not go to convertToIterator.
	 */
	public PvrQueryBuilder getThresholdQuery(boolean withMessages) {
		return (b) -> {
			addTableScan(PvrSchema.ThresholdItems._TABLE, b);
			addTableScan(PvrSchema.ValidationItems._TABLE, b);
			PvrSchema.ThresholdItems.ITEM_FK.addJoin(b, JoinRelType.INNER);
			joinDmdValidation(b);
			if (withMessages) {
				withMessages(b);
			}
		};
	}
	/**
	 * Finds the items whose primary-key filter entries point at the formatted key, then makes each
	 * row look like a table item by appending the item FK and the primary-key-filter flag under
	 * the TableItems aliases.
	 */
	public PvrQueryBuilder getPrimaryKeyFilterEntriesForRecordQuery(PrimaryKey aPrimaryKey) {
		return (b) -> {
			addTableScan(PvrSchema.PrimaryKeyFilterEntries._TABLE, b);
			b.filter(eq(b, PvrSchema.PrimaryKeyFilterEntries.RECORD_FK.addField(b), aPrimaryKey.format()));

			addTableScan(PvrSchema.ValidationItems._TABLE, b);
			PvrSchema.PrimaryKeyFilterEntries.ITEM_FK.addJoin(b, JoinRelType.INNER);
				
			// Rename fields and create a table tuple
			RexNode f1 = PvrSchema.PrimaryKeyFilterEntries.ITEM_FK.addField(b);
			RexNode f2 = b.literal(PvrDataForTableItems.PredicateType.PRIMARY_KEY_FILTER.getFlag());
			// The name list must follow the projection order: the existing fields, then f1, then
			// f2, as projectPlus appends them.
			List<String> fieldNames = new ArrayList<>(b.peek().getRowType().getFieldNames()); 
			fieldNames.add(PvrSchema.TableItems.ITEM_FK.getAlias()); 
			fieldNames.add(PvrSchema.TableItems.PREDICATE_TYPE.getAlias());
			// Rename fields and project
			b.projectPlus(f1, f2);
			b.renameAll(fieldNames);

			// join validation + messages
			joinDmdValidation(b);
			withMessages(b);
		};
	}
	
	/**
	 * Only table items whose predicate type is the XPath flag; messages are not joined and no sort
	 * is applied.
	 */
	public PvrQueryBuilder getTableItemsWithXpathPredicates() {
		return (b) -> {
			addTableScan(PvrSchema.TableItems._TABLE, b);
			addTableScan(PvrSchema.ValidationItems._TABLE, b);
			PvrSchema.TableItems.ITEM_FK.addJoin(b, JoinRelType.INNER);
			joinDmdValidation(b);
			b.filter(eq(b, PvrSchema.TableItems.PREDICATE_TYPE, PvrDataForTableItems.PredicateType.XPATH_PREDICATE.getFlag()));
		};
	}

	/**
	 * joint validation items ++ nodes ++ table ++ messages
	 * and filter by constraint 
	 */
	public PvrQueryBuilder getConstraintQuery(ConstraintKey aConstraintKey) {
		return (b) -> {
			buildReportQuery(b);

			joinDmdValidation(b);

			// add constraint filter
			withConstraintFilter(b, aConstraintKey);

			// join with messages
			withMessages(b);
		};
	}
	/**
	 * Counts items per constraint signature. Threshold items are removed first, so they never add
	 * to a constraint's count.
	 */
	public PvrQueryBuilder getConstraintCountQuery() {
		return (b) -> {
			addTableScan(PvrSchema.ValidationItems._TABLE, b);
			// remove thresholds 
			b.filter(b.not(eq(b, PvrSchema.ValidationItems.ITEM_TYPE, ValidationItemType.THRESHOLD.getFlag())));
			b.project(PvrSchema.ValidationItems.CONSTRAINT.addField(b));
			b.aggregate(b.groupKey(PvrSchema.ValidationItems.CONSTRAINT.addField(b)), b.count(false, "count"));
		};
	}
	
	/**
	 * joint validation items ++ dmd validation, counted by severity
	 */
	public PvrQueryBuilder getSeverityCountQuery() {
		return (b) -> {
			addTableScan(PvrSchema.ValidationItems._TABLE, b);
			joinDmdValidation(b);

			String dmdSeverity = DmdDatasetQuery.getName(DmdPaths._ValidationMessageSeverity.TABLE, DmdPaths._ValidationMessageSeverity.severity_Path);
			b.project(b.field(dmdSeverity), PvrSchema.ValidationItems.SEVERITY.addField(b));
			b.aggregate(b.groupKey(b.field(dmdSeverity), PvrSchema.ValidationItems.SEVERITY.addField(b)), b.count(false, "count"));
		};
	}
	
	
	/**
	 * joint nodes ++ validation items 
	 */
	public PvrQueryBuilder getQueryForNodeItems_core(PrimaryKey aPrimaryKey) {
		return (b) -> {
			addTableScan(PvrSchema.NodeItems._TABLE, b);
			addTableScan(PvrSchema.ValidationItems._TABLE, b);
			{
				PvrSchema.NodeItems.ITEM_FK.addJoin(b, JoinRelType.LEFT);
			}

			if (aPrimaryKey == null)
				b.filter(b.isNull(PvrSchema.NodeItems.RECORD_FK.addField(b)));
			else
				b.filter(eq(b, PvrSchema.NodeItems.RECORD_FK.addField(b), aPrimaryKey.format()));
			
			
			joinDmdValidation(b);
		};
	}
	public PvrQueryBuilder getQueryForNodeItems(PrimaryKey aPrimaryKey) {
		return (b) -> {
			getQueryForNodeItems_core(aPrimaryKey).accept(b);
			withMessages(b);
		};
	}
	/**
	 * Selects primary-key filter entries whose item FK has the given ID; it reads no other table.
	 */
	public PvrQueryBuilder getPKFilterQuery(Object anItemKey) {
		return (b) -> {
			addTableScan(PvrSchema.PrimaryKeyFilterEntries._TABLE, b);
			b.filter(eq(b, PvrSchema.PrimaryKeyFilterEntries.ITEM_FK.addSubField(b, PvrSchema.ValidationItems.ID), anItemKey));
		};
	}
	/**
	 * A filter on the node's schema path as formatted text, so the node items columns must already
	 * be in the plan.
	 */
	public PvrQueryFilter byNode(Path aNodePathInSchema) {
		return (b) -> b.filter(eq(b, PvrSchema.NodeItems.NODE.addField(b), aNodePathInSchema.format()));
	}
	
	/**
	 * The message definition is joined before its severity, and the severity queries and filters
	 * above read the DMD severity field that this join adds.
	 */
	protected void joinDmdValidation(CteRelBuilder b) {
		DmdDatasetQuery.joinValidationMessageDef(b);
		DmdDatasetQuery.joinDmdMessageSeverity(b);
	}	
	
	/**
	 * DMD values win and the report's own data fills the gaps. Severity is required from one of
	 * the two sources, while the internal ID and default text fall back to what PvrDataForMessages
	 * derives from the item.
	 */
	private UserMessageString resolveUserMessageString(PvrDataForValidationItems.PvrValidationItem pvrItem, Tuple t) {
		UserMessageString message = new UserMessageString();
		String dmdSeverity = DmdDatasetQuery.getName(DmdPaths._ValidationMessageSeverity.TABLE, DmdPaths._ValidationMessageSeverity.severity_Path);
		String dmdMessageId = DmdDatasetQuery.getName(DmdPaths._ValidationMessage.TABLE, DmdPaths._ValidationMessage.messageID_Path);
		String dmdDefaultMsg = DmdDatasetQuery.getName(DmdPaths._ValidationMessage.TABLE, DmdPaths._ValidationMessage.defaultMessage_Path);
		
		String severity = t.get(dmdSeverity, String.class);
		String internalId = t.get(dmdMessageId, String.class);
		String defaultString = t.get(dmdDefaultMsg, String.class);

		if (severity == null)
			severity = pvrItem.get(PvrSchema.ValidationItems.SEVERITY);
		if (severity == null)
		{
			String id = pvrItem.get(PvrSchema.ValidationItems.ID);
			throw new IllegalArgumentException("Severity must be defined for the validation item [ "+id+ "]");
		}
		if (internalId == null)
			internalId = PvrDataForMessages.getInternalId(pvrItem);
		if (defaultString == null)
			defaultString = PvrDataForMessages.getDefaultString(pvrItem);
		
		message.setInternalId(internalId);
		message.setStringForDefault(defaultString);
		message.setSeverity(Severity.parseFlag(severity));
		return message;
	}
}
