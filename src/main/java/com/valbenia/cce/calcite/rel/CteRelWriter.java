/*
 * Renders a relational plan as readable text by running an ordered list of RelNodeWriter steps
 * over each node. For each node, explain has the node report its attributes through item into a
 * fresh value list. Every writer then preprocesses that list, and each writer appends its piece
 * through the node's RelNodeInfo. Once the whole text is built, every writer's postprocess may
 * append trailing sections. create and withTypes build the step list from the explain level and
 * keep one writer per level per thread, so stateful writers such as the type table are reused
 * within a thread and reset in postprocess.
 */
package com.valbenia.cce.calcite.rel;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.misc.TextUtils;
import com.daldador.org.apache.calcite.avatica.util.Spacer;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.RelWriter;
import com.daldador.org.apache.calcite.rel.metadata.RelMetadataQuery;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.rel.type.RelDataTypeField;
import com.daldador.org.apache.calcite.sql.SqlExplainLevel;
import com.daldador.org.apache.calcite.util.Pair;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;

/**
 * This class collects a list of {@link RelNodeWriter writers} that are used to write a given
 * RelNode and its inputs in a human-readable format. Each writer is executed in order, appending to the result.
 */
public final class CteRelWriter implements RelWriter{

	/**
	 * Kept per thread because DecimalFormat is not synchronized. It prints at most three decimals,
	 * rounded half up, with no grouping and a dot separator: 1234.56789 becomes "1234.568" and
	 * 10.0 becomes "10".
	 */
	private static final ThreadLocal<NumberFormat> formatter = ThreadLocal.withInitial(
			()->{
				DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ROOT);
				NumberFormat fmt = new DecimalFormat("0.###", symbols);
				fmt.setMaximumFractionDigits(3);
				fmt.setMinimumFractionDigits(0);
				fmt.setGroupingUsed(false);
				fmt.setRoundingMode(RoundingMode.HALF_UP);
				return fmt;
			});
	/**
	 * Caches configured writers by explain level, one map per thread. Repeated create calls on a
	 * thread return the same instance, with its mutable value list and writer state.
	 */
	private static final ThreadLocal<EnumMap<SqlExplainLevel, CteRelWriter>> writer = ThreadLocal
			.withInitial(() -> new EnumMap<>(SqlExplainLevel.class));
	/**
	 * Same cache for the variants that also print row types, kept apart so each level can have
	 * both forms.
	 */
	private static final ThreadLocal<EnumMap<SqlExplainLevel, CteRelWriter>> writerWithTypes = ThreadLocal
			.withInitial(() -> new EnumMap<>(SqlExplainLevel.class));

	/**
	 * A null boxed value is written as "null" instead of failing on unboxing.
	 */
	public static String format(Double num) {
		return num == null ? "null" : format( num.doubleValue());
	}

	public static String format(final double num) {
		final var fmt = formatter.get();
		return fmt.format(num);
	}

	/**
	 * Per-node context handed to each writer: the node, its metadata query, its reported
	 * attributes and the sink the text goes to.
	 */
	public static final class RelNodeInfo{
		final CteRelWriter relWriter;
		public final RelNode rel;
		final RelMetadataQuery mq;
		final List<Pair<String, Object>> valueList;
		final Appender appender;
		/**
		 * Holds text written through appendIndent, which the recursive appender re-inserts after
		 * line separators when the writer list contains NL.
		 */
		final StringBuilder otherIndent = new StringBuilder();
		final Spacer spacer;

		RelNodeInfo(CteRelWriter relWriter, RelNode rel, RelMetadataQuery mq, List<Pair<String, Object>> valueList, Appender appender, Spacer spacer) {
			this.relWriter = relWriter;
			this.rel = rel;
			this.mq = mq;
			this.valueList = valueList;
			this.appender = appender;
			this.spacer = spacer;
		}

		public RelNodeInfo append(Object o){
			appender.append(Objects.toString(o), this);
			return this;
		}

		public void appendOtherIndent(Object otherLines){
			otherIndent.append(otherLines);
		}

		/**
		 * Writes the text and also records it as this node's indent.
		 */
		public void appendIndent(Object o){
			final String s = Objects.toString(o);
			append(s).appendOtherIndent(s);
		}
	}
	/**
	 * One step of the output. For each node, preprocess runs for all writers before processNode
	 * runs for any, and postprocess runs once on the finished text.
	 */
	public static interface RelNodeWriter {

		void processNode(RelNodeInfo w);

		default void preprocess(RelNodeInfo w) {

		}

		default void postprocess(StringBuilder sb) {

		}

	}


	/**
	 * Receives every piece of text for a node; the variant in explainRecursively also reads the
	 * node's recorded indent.
	 */
	private static interface Appender {
		void append(String txt, RelNodeInfo w);
	}

	public static final RelNodeWriter INDENT = w -> w.appendIndent(w.spacer);
	public static final RelNodeWriter NAME = w -> w.append(w.rel.getRelTypeName());
	public static final RelNodeWriter ID = w -> w.append("id=" + w.rel.getId());
	/**
	 * Prints attributes as name=[value] joined by ", ", skipping RelNode values. j counts only
	 * printed entries, so a skipped first entry adds no leading separator.
	 */
	public static final RelNodeWriter ATTRIBUTES = w -> {
			int j = 0;
			for (Pair<String, Object> value : w.valueList) {
				if (value.right instanceof RelNode) {
					continue;
				}
				if (j++ > 0) {
					w.append(", ");
				}
				w.append(value.left).append("=[").append(value.right)
				.append("]");
			}
		};

	/**
	 * Prints row count and cumulative cost from metadata. Each value is wrapped so that a failing
	 * metadata call prints its exception message instead of aborting the explain.
	 */
	public static final RelNodeWriter COST = w -> w.append("rowcount=").append(handleException(()->format(w.mq.getRowCount(w.rel))))
				.append(", cumulative cost=").append(
						handleException(()->w.mq.getCumulativeCost(w.rel)));

	private static final RelNodeWriter ROW_COUNT = w -> w.append("rowcount=")
			.append(handleException(()-> format(w.mq.getRowCount(w.rel))));

	/**
	 * Turns a RuntimeException into its message; an absent message ends up printed as "null" by
	 * append.
	 */
	private static String handleException(Supplier<Object> s){
		try {
			return String.valueOf(s.get());
		} catch(RuntimeException ex){
			return ex.getMessage();
		}
	}

	public static final RelNodeWriter LP = str("(");
	public static final RelNodeWriter RP = str(")");
	public static final RelNodeWriter NL = str("\n");
	public static final RelNodeWriter SEP = str(", ");
	public static final RelNodeWriter COLON_SEP = str(": ");

	/**
	 * Replaces each node's row type with a short placeholder such as t0. At the end it prints a
	 * table mapping placeholders to types, and field codes to field names and types. Its map lives
	 * across the nodes of one explain and is cleared in postprocess.
	 */
	public static class TypePlaceholderWriter implements RelNodeWriter {

		private final Map<RelDataType, String> types = new LinkedHashMap<>();

		/**
		 * Drops the rowType attribute so that ATTRIBUTES does not print the full type this writer
		 * abbreviates.
		 */
		@Override
		public void preprocess(RelNodeInfo w) {
			//Remove rowtype
			w.valueList.removeIf(p -> "rowType".equals(p.left) && p.right instanceof RelDataType);
		}

		@Override
		public void processNode(RelNodeInfo w) {
			final String typeVar = registerType(w.rel.getRowType());
			w.append("type=").append(typeVar);
		}

		public String registerType(RelDataType type) {
			return registerType(type, types);
		}

		/**
		 * Equal types share one placeholder. New ones are numbered by map size, so the first is t0
		 * and the next t1, in first-seen order.
		 */
		private static String registerType(RelDataType type, Map<RelDataType, String> map) {
			return map
					.computeIfAbsent(type, k -> "t" + map.size());
		}


		@Override
		public void postprocess(StringBuilder sb) {
			writeTypes(sb);
			types.clear();
		}

		/**
		 * Inserts line breaks between spans of the type table so that lines do not keep growing
		 * past the threshold.
		 */
		private static class LineWrapper {
			private static final int LINE_LENGTH_THRESHOLD = 250;
			final StringBuilder sb;
			int breakpoint = -1;

			LineWrapper(StringBuilder sb){
				this.sb=  sb;
			}

			/**
			 * breakpoint holds where the current span began. If the line now containing it is
			 * longer than 250 characters, a newline is inserted at the span start so the whole
			 * span moves to the next line. The first call only records a position, and Math.max
			 * handles text with no newline yet.
			 */
			void finishSpan(){
				if(breakpoint > 0) {
					final int lastLinebreak = Math.max(0, sb.lastIndexOf("\n"));
					final int lineLength = sb.length() - lastLinebreak;
					if(lineLength > LINE_LENGTH_THRESHOLD){
						sb.insert(breakpoint, "\n");
					}
				}
				breakpoint = sb.length();
			}

		}


		/**
		 * Works in two passes. First, every distinct (field name, field type) pair across struct
		 * types gets a letter code in first-seen order. Then each type is printed as t0=($0:a,
		 * $1:b) for structs, or in its plain form otherwise, followed by the field-code legend.
		 */
		final void writeTypes(StringBuilder sb) {
			if(types.isEmpty()){
				return;
			}
			//Map<(Name, Type), placeholder>
			final Map<Pair<String, RelDataType>, String> fieldMap = new LinkedHashMap<>();
			for (var type : types.entrySet()) {
				if(!type.getKey().isStruct()){
					continue;
				}
				for (var field : type.getKey().getFieldList()) {
					final Pair<String, RelDataType> key = Pair.of(field.getName(), field.getType());
					// intToStr(size) numbers the codes a, b, ..., z, aa in the order they are
					// added.
					fieldMap.computeIfAbsent(key, k->intToStr(fieldMap.size()));
				}
			}

			sb.append("Types:\n");
			var w = new LineWrapper(sb);
			for (var type : types.entrySet()) {
				sb.append(type.getValue()).append("=");
				var t = type.getKey();
				if(!t.isStruct()) {
					sb.append(t);
				} else {
					printRowType(t, sb, fieldMap);
				}
				sb.append(";  ");
				w.finishSpan();
			}
			sb.append("\n");

			//Write a map of field names
			Map<RelDataType, String> fieldTypeMap = new LinkedHashMap<>();
			// A field type whose full string is 15 characters or longer is spelled out only at its
			// first field; later fields of the same type print "(see a)", pointing to that first
			// code. Shorter types are never stored and always print in full.
			for(var field : fieldMap.entrySet()){
				final RelDataType type = field.getKey().right;
				String ref = fieldTypeMap.get(type);
				if(ref == null) {
					ref = type.getFullTypeString();
					if(ref.length() >= 15) {
						fieldTypeMap.put(type, "(see "+ field.getValue()+")");
					}
				}
				sb.append(field.getValue()).append("=").append(field.getKey().left).append(" ").append(ref);
				sb.append(";  ");
				w.finishSpan();
			}
		}

		/**
		 * Every pair was already coded in the first pass, so computeIfAbsent here only looks up
		 * the code; $i is the field's position in the row.
		 */
		private void printRowType(RelDataType t, StringBuilder sb, Map<Pair<String, RelDataType>, String> fieldMap) {
			final List<RelDataTypeField> fields = t.getFieldList();
			sb.append("(");
			for (var i = 0; i < fields.size(); i++) {
				if (i != 0) {
					sb.append(", ");
				}
				var field = fields.get(i);
				var pair = Pair.of(field.getName(), field.getType());
				final String fieldStr = fieldMap.computeIfAbsent(pair, p -> intToStr(fieldMap.size()));
				sb.append("$").append(i).append(":").append(fieldStr);
			}
			sb.append(")");
		}

	}

	/**
	 * Builds the step list. For example, ALL_ATTRIBUTES with types gives INDENT NAME ( ATTRIBUTES
	 * ) ": " COST ", " type ", " ID, which prints like Project(a=[x]): rowcount=1, cumulative
	 * cost=..., type=t0, id=5. NO_ATTRIBUTES without types gives only the indent and the name.
	 */
	private static List<RelNodeWriter> createWriterList(SqlExplainLevel detailLevel, boolean withTypes) {
		final List<RelNodeWriter> result = new ArrayList<>(12);
		result.add(INDENT);
		result.add(NAME);

		if(detailLevel != SqlExplainLevel.NO_ATTRIBUTES) {
			result.add(LP);
			result.add(ATTRIBUTES);
			result.add(RP);
		}
		if(detailLevel == SqlExplainLevel.NON_COST_ATTRIBUTES) {
			addWithSep(ROW_COUNT, result);
		} else if(detailLevel == SqlExplainLevel.ALL_ATTRIBUTES) {
			addWithSep(COST, result);
		}

		// A new TypePlaceholderWriter is created per list, so each cached writer has its own type
		// table.
		if(withTypes){
			var typeWriter = new TypePlaceholderWriter();
			addWithSep(typeWriter, result);
		}

		if(detailLevel == SqlExplainLevel.NON_COST_ATTRIBUTES || detailLevel == SqlExplainLevel.ALL_ATTRIBUTES) {
			addWithSep(ID, result);
		}

		return result;
	}

	/**
	 * Adds ": " right after the closing parenthesis and ", " after any other step, unless one of
	 * these separators is already last. Nothing is added when the list is empty.
	 */
	private static void addWithSep(RelNodeWriter writer, List<RelNodeWriter> writers){
		if(writers.size() == 0){
			writers.add(writer);
			return;
		}

		var last = writers.get(writers.size() -1 );
		if(last == RP) {
			writers.add(COLON_SEP);
		}else if(last != SEP && last != COLON_SEP){
			writers.add(SEP);
		}
		writers.add(writer);
	}

	public static CteRelWriter create(){
		return create(SqlExplainLevel.ALL_ATTRIBUTES);
	}

	public static CteRelWriter create(SqlExplainLevel detailLevel) {
		return CteRelWriter.writer.get()
		.computeIfAbsent(detailLevel, k -> new CteRelWriter(detailLevel, createWriterList(detailLevel, false)));

	}

	public static CteRelWriter withTypes(){
		return withTypes(SqlExplainLevel.ALL_ATTRIBUTES);
	}

	public static CteRelWriter withTypes(SqlExplainLevel detailLevel) {
		return CteRelWriter.writerWithTypes.get()
				.computeIfAbsent(detailLevel, k -> new CteRelWriter(detailLevel, createWriterList(detailLevel, true)));
	}

	/**
	 * Lazily filled codes for 0 to 99; larger numbers are built on each call.
	 */
	private static final String[] cache = new String[100];
	public static String intToStr(int i){
		if(i < cache.length){
			if(cache[i] == null){
				cache[i] = intToStr_core(i);
			}
			return cache[i];
		} else {
			return intToStr_core(i);
		}
	}

	// Bijective base-26 letters: 0 -> a, 25 -> z, 26 -> aa, ...
	private static String intToStr_core(int i) {
		StringBuilder sb = new StringBuilder();
		final int radix = 26;
		// Bijective base 26: after each digit, the quotient is reduced by one. For example, 27
		// gives 'b', then 27/26-1=0 gives 'a', reversed to "ab"; 26 gives "aa".
		for (; i >= 0; i /= radix, i--) {
			sb.append((char)('a'+ i%radix));
			if(i < radix){
				break;
			}
		}
		return sb.reverse().toString();
	}

	public static RelNodeWriter str(Object o) {
		return w -> w.append(o);
	}

	private final SqlExplainLevel detailLevel;
	/**
	 * Collects the attributes the current node reports through item; it is swapped out for each
	 * node in explain.
	 */
	private List<Pair<String, Object>> values = new ArrayList<>();
	private final List<RelNodeWriter> writers;
	private final boolean hasNewLineWriter;

	public CteRelWriter(SqlExplainLevel detailLevel, List<RelNodeWriter> writers) {
		this.detailLevel = detailLevel;
		this.writers = writers;
		// Only lists holding the NL instance turn on indent rewriting in explainRecursively; the
		// lists built by create and withTypes never contain it.
		this.hasNewLineWriter = writers.contains(NL);
	}

	@Override
	public SqlExplainLevel getDetailLevel() {
		return this.detailLevel;
	}

	/**
	 * Inputs are not recorded here, because explainRecursively walks getInputs itself.
	 */
	@Override
	public RelWriter input(String term, RelNode input) {
		return this;
	}

	@Override
	public RelWriter item(String term, Object value) {
		values.add(Pair.of(term, value));
		return this;
	}

	@Override
	public RelWriter done(RelNode node) {
		return this;
	}

	public String explain(RelNode rel) {
		return explain(rel, (Spacer) null);
	}

	/**
	 * Explains only this node, without its inputs, then runs every postprocess so that, for
	 * example, the type table follows the single line.
	 */
	String explain(RelNode rel, Spacer spacer) {
		if (rel == null) {
			return "(null)";
		}
		final StringBuilder sb = new StringBuilder();
		explain(rel, (str, rni) -> sb.append(str), spacer);

		for (RelNodeWriter writer : writers) {
			writer.postprocess(sb);
		}
		return sb.toString();
	}

	/**
	 * Prints the node and its inputs depth-first, one line each, then appends postprocess output
	 * such as the type table once at the end.
	 */
	public String explainRecursively(RelNode rel) {
		if (rel == null) {
			return "(null)";
		}
		final StringBuilder sb = new StringBuilder();
		final Spacer spacer = new Spacer();
		explainRecursively(rel, sb, spacer);
		for (RelNodeWriter writer : writers) {
			writer.postprocess(sb);
		}
		return sb.toString();
	}

	/**
	 * Uses a fresh Spacer when none is given.
	 */
	private void explain(RelNode rel, Appender appender, Spacer spacer) {

		final Spacer mSpacer = spacer == null ? new Spacer() : spacer;

		// Saving and restoring values lets a nested explain, run while a writer handles this node,
		// leave the outer node's list intact.
		final List<Pair<String, Object>> old = this.values;
		values = new ArrayList<>();
		try {
			// The node reports its attributes back through item into the new list.
			rel.explain(this);
			final List<Pair<String, Object>> valueList = this.values;
			final RelMetadataQuery mq = rel.getCluster().getMetadataQuery();
			RelNodeInfo info = new RelNodeInfo(this, rel, mq, valueList, appender, mSpacer);
			for (RelNodeWriter writer : writers) {
				writer.preprocess(info);
			}

			// Writers get a read-only view in processNode, so only preprocess may change the
			// attribute list.
			info = new RelNodeInfo(this, rel, mq, Collections.unmodifiableList(info.valueList), appender, mSpacer);
			for (RelNodeWriter writer : writers) {
				writer.processNode(info);
			}
		}finally {
			this.values = old;
		}
	}

	private void explainRecursively(RelNode rel, StringBuilder sb, Spacer spacer) {
		final List<RelNode> inputs = rel.getInputs();
		explain(rel, (str, rni) -> {
				// When NL is present and an indent was recorded, line separators in each piece are
				// rewritten with "$0" plus that indent before appending.
				final String replace = this.hasNewLineWriter && rni.otherIndent.length() > 0 ? TextUtils.replaceAllLineSeparators(str, "$0" + rni.otherIndent) : str;
				sb.append(replace);
			}, spacer);
		sb.append("\n");
		// Each level of inputs is indented two more columns; subtract restores the caller's indent
		// after the children.
		spacer.add(2);
		for (RelNode input : inputs) {
			explainRecursively(input, sb, spacer);
		}
		spacer.subtract(2);
	}

	/**
	 * Rejects the RelWriter entry point that passes a prebuilt value list; output comes only from
	 * explain(RelNode) or explainRecursively.
	 */
	@Override
	public void explain(
			final RelNode rel, final List<Pair<String, Object>> valueList) {
		throw new ShouldNotBeCalledException("You might want to call explain or explainRecursively.");
	}

}
