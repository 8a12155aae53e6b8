/*
 * Abstract base that builds search highlights for a record's fields. Subclasses call
 * addHighlightForField for each indexed field. It reads the value as text and formats dates with
 * the display policy of the session or locale. It then runs a Lucene unified highlighter, without
 * a searcher, against the supplied query and stores useful results in a RecordHighlightsImpl keyed
 * by field node. Both highlighters are built once per instance: one uses the descriptor's analyzer
 * and word-bounded fragments, the other the standard analyzer over the whole value.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaNodeSearchMode;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.instance.SimpleContext;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.org.apache.lucene.analysis.Analyzer;
import com.daldador.org.apache.lucene.analysis.standard.StandardAnalyzer;
import com.daldador.org.apache.lucene.search.Query;
import com.daldador.org.apache.lucene.search.uhighlight.DefaultPassageFormatter;
import com.daldador.org.apache.lucene.search.uhighlight.LengthGoalBreakIterator;
import com.daldador.org.apache.lucene.search.uhighlight.UnifiedHighlighter;
import com.daldador.org.apache.lucene.search.uhighlight.WholeBreakIterator;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.lucene.descriptors.LxdFieldDescriptor;
import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptor_Effective;
import com.valbenia.service.Session;

import java.io.IOException;
import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;
import java.util.regex.Pattern;

public abstract class RecordHighlighterImpl implements RecordHighlighter {

  /**
   * Upper bound on passages asked from the highlighter in one call.
   */
  private static final int MAX_PASSAGES = 100;
  private static final String ELLIPSIS = "…";
  /**
   * Static, so every instance's default highlighter shares this one analyzer.
   */
  private static final StandardAnalyzer STANDARD_ANALYZER = new StandardAnalyzer();
  /**
   * Fragment length goal passed to the length-goal break iterator, together with
   * FRAGMENT_ALIGNMENT.
   */
  private static final int TARGET_LENGTH = 80;
  private static final float FRAGMENT_ALIGNMENT = 0.5f;
  
  private final String preTag;
  private final String postTag;
  /**
   * Matches either tag so tags can be stripped before comparing a highlight with the raw value;
   * the tags are compiled as regex, so any metacharacters in them act as pattern syntax.
   */
  private final Pattern tagPattern;
  private final UnifiedHighlighter highlighter;
  private final UnifiedHighlighter defaultHighlighter;
  protected final DisplayPolicyImpl displayPolicy;
  protected final LxdIndexDescriptor_Effective descriptor;

  protected RecordHighlighterImpl(
      final LxdIndexDescriptor_Effective descriptor,
      final String preTag,
      final String postTag,
      final Session session) {
    // A null session fails here with NullPointerException before any policy lookup.
    this(
        descriptor,
        preTag,
        postTag,
        DisplayPolicyFactory.getPolicyForSession(Objects.requireNonNull(session)));
  }

  protected RecordHighlighterImpl(
      final LxdIndexDescriptor_Effective descriptor,
      final String preTag,
      final String postTag,
      final Locale locale) {
    this(
        descriptor,
        preTag,
        postTag,
        DisplayPolicyFactory.getPolicyForLocale(Objects.requireNonNull(locale)));
  }

  private RecordHighlighterImpl(
      final LxdIndexDescriptor_Effective descriptor,
      final String preTag,
      final String postTag,
      final DisplayPolicyImpl displayPolicy) {
    // Only the descriptor is required; preTag and postTag are not checked.
    this.descriptor = Objects.requireNonNull(descriptor);
    this.preTag = preTag;
    this.postTag = postTag;
    this.tagPattern = Pattern.compile(preTag + "|" + postTag);
    this.displayPolicy = displayPolicy;
    // Used for fields whose strategy declares analyzers; the supplier creates a fresh break
    // iterator, which splits text at word boundaries into fragments near TARGET_LENGTH.
    this.highlighter =
        UnifiedHighlighter.builderWithoutSearcher(descriptor.getAnalyzer())
            .withFormatter(new DefaultPassageFormatter(preTag, postTag, ELLIPSIS, false))
            .withBreakIterator(
                () ->
                    LengthGoalBreakIterator.createClosestToLength(
                        BreakIterator.getWordInstance(), TARGET_LENGTH, FRAGMENT_ALIGNMENT))
            .build();
    // Used for fields without custom analyzers; WholeBreakIterator makes the entire value one
    // passage.
    this.defaultHighlighter =
        UnifiedHighlighter.builderWithoutSearcher(STANDARD_ANALYZER)
            .withFormatter(new DefaultPassageFormatter(preTag, postTag, ELLIPSIS, false))
            .withBreakIterator(WholeBreakIterator::new)
            .build();
  }

  @SuppressWarnings("deprecation")
  protected void addHighlightForField(
      final CfOccurrence aRecord,
      final LxdFieldDescriptor<?> fieldDescriptor,
      final RecordHighlightsImpl highlights,
      final Supplier<Query> highlightQuerySupplier) {
    final String fieldName = fieldDescriptor.getName();
    final TNode fieldNode = fieldDescriptor.getLocation().getTNodeOrNull();
    final TNode targetNode = fieldDescriptor.getLocation().getTargetTNodeOrNull();

    // Fields whose location cannot resolve both nodes are skipped, as are fields marked
    // unsearchable.
    if (fieldNode == null || targetNode == null) {
      return;
    }
    final SchemaNodeSearchMode searchMode = fieldNode.getSearchMode();
    if (searchMode != null && searchMode.isUnsearchable()) {
      return;
    }

    // extractValue returns "" rather than null, so the emptiness test covers a missing value too.
    String value = extractValue(aRecord, fieldDescriptor);

    if (value.isEmpty()) {
      // null or empty value does not need to be highlighted
      return;
    }
    // Dates are replaced by their display-policy text so matches line up with what is shown; if
    // the record value is not a Date, the extracted text is kept.
    if (targetNode.isJavaTypeDate()) {
      // Dates have to be highlighted after being formatted to string
      value = formatDate(aRecord, targetNode, value);
    }

    final Query query = highlightQuerySupplier.get();
    final Map<String, Analyzer> analyzerByField =
        fieldDescriptor.getStrategy().getAnalyzerByField(fieldName);
    // Without custom analyzers the field name is tried first, then the empty field name. A null
    // result, or one identical to the input, means nothing was marked and no highlight is stored.
    if (analyzerByField.isEmpty()) {
      // If field has no custom analysers, find it in default analyser
      String highlight = highlightValueOrNull(query, value, fieldName, defaultHighlighter);
      if (highlight == null || highlight.equals(value)) {
        highlight = highlightValueOrNull(query, value, "", defaultHighlighter);
      }
      if (highlight == null || highlight.equals(value)) {
        return;
      }
      highlights.put(fieldNode, List.of(highlight));
    } else {
      final List<String> list = new ArrayList<>(analyzerByField.size());
      // Each Lucene field name from the strategy is highlighted separately; a null or unchanged
      // result is skipped.
      for (final String luceneFieldName : analyzerByField.keySet()) {
        String highlight = highlightValueOrNull(query, value, luceneFieldName, highlighter);
        if (highlight == null || highlight.equals(value)) {
          continue;
        }
        highlight = highlight.trim();
        // Add ellipsis if the highlight is not at the beginning or end of the value
        // Remove the tags from the highlights : we don't want to count tags for that comparison.
        final String highlightForEllipsis = tagPattern.matcher(highlight).replaceAll("");
        if (!value.startsWith(highlightForEllipsis) && !highlight.startsWith(preTag)) {
          highlight = ELLIPSIS + highlight;
        }
        if (!value.endsWith(highlightForEllipsis) && !highlight.endsWith(postTag)) {
          highlight = highlight.trim() + ELLIPSIS;
        }
        list.add(highlight);
      }
      // Only stored when at least one Lucene field produced a highlight, because put rejects empty
      // lists.
      if (!list.isEmpty()) {
        highlights.put(fieldNode, list);
      }
    }
  }

  private String formatDate(CfOccurrence record, TNode fieldNode, String value) {
    // Reads the target node's raw value from the record to recover the Date behind the extracted
    // text.
    Object o = record.get(fieldNode);
    if (!(o instanceof Date)) {
      return value;
    }
    return formatDate((Date) o, fieldNode);
  }

  @SuppressWarnings("deprecation")
  protected String formatDate(Date date, TNode fieldNode) {
    return displayPolicy.getOFormat(fieldNode).format(date, SimpleContext.getVoidSingleton());
  }

  private String highlightValueOrNull(
      final Query query,
      final String value,
      final String fieldName,
      final UnifiedHighlighter highlighter) {
    try {
      // Highlight value with Lucene Highlighter
      return (String) highlighter.highlightWithoutSearcher(fieldName, query, value, MAX_PASSAGES);
    } catch (IOException e) {
      // The checked IOException is handed to ExceptionUtils.rethrowException and the returned
      // exception is thrown.
      throw ExceptionUtils.rethrowException(e);
    }
  }

  private String extractValue(
      final CfOccurrence occurrence, LxdFieldDescriptor<?> fieldDescriptor) {
    // Extract value from occurrence field
    if (fieldDescriptor.multiValued()) {
      // Multi-valued fields are joined by StringUtils.join with a single-space separator, so every
      // value is highlighted as one text.
      final List<?> extractedValues = fieldDescriptor.getLocation().extractValues(occurrence);
      return StringUtils.join(extractedValues, Object::toString, " ");
    }
    Object o = fieldDescriptor.getLocation().extractValue(occurrence);
    return o != null ? o.toString() : "";
  }
}
