/*
 * Computes the minimum score a candidate record needs, per table, to count as close to a canopy
 * center. getParameters first scores each query parameter: main table fields, then the fields of
 * each filtered support table. It then sums those scores per table, scales the sums by
 * lowThreshold and raises each to the mandatory field sets' score. The result starts with a
 * main-table entry whose node is null, followed by one entry per filtered support table. A static
 * timestamp shared by every call limits the false-negative warning to one per minute.
 */
package com.valbenia.cce.lucene.clustering.canopy;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.schema.definition.SchemaNodeSearchStrategy;
import com.daldador.base.schema.definition.SchemaNodeSearchStrategy_Optimized;
import com.daldador.base.schema.definition.TNode;
import com.daldador.boot.VM;
import com.daldador.org.apache.commons.lang3.tuple.Pair;
import com.daldador.org.apache.lucene.analysis.Analyzer;
import com.daldador.org.apache.lucene.analysis.TokenStream;
import com.daldador.org.apache.lucene.analysis.tokenattributes.PositionIncrementAttribute;
import com.valbenia.schema.SchemaNode;

import java.io.IOException;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

final class CnyTableMinScoreHelper
{
  /**
   * Starts at class load, so no warning can be logged during the first 60 seconds after loading.
   */
  private static LocalDateTime lastLog = LocalDateTime.now();

  private CnyTableMinScoreHelper()
  {
    throw new IllegalStateException("Utility class");
  }

  static List<CnyQueryParameters.CnyTableMinScoreParameter> getParameters(final float lowThreshold,
      final CnyQueryParameters params, final CnyMandatoryFieldSets mandatoryFieldSets)
  {
    final List<Pair<CnyQueryParameters.CnyQueryNodeParameter, Float>> fieldScores = computeCenterScoresPerField(
        params);
    return computeMinScoresPerTable(fieldScores, lowThreshold, params, mandatoryFieldSets);
  }

  private static List<CnyQueryParameters.CnyTableMinScoreParameter> computeMinScoresPerTable(
      final List<Pair<CnyQueryParameters.CnyQueryNodeParameter, Float>> fieldScores,
      final float lowThreshold, final CnyQueryParameters params,
      final CnyMandatoryFieldSets mandatoryFieldSets)
  {
    // This sum covers every scored field, support table fields included, not only the main table
    // ones.
    final float mainScore = getMainScore(fieldScores);
    final float mainScoreMin = mainScore * lowThreshold;
    // A null table makes the mandatory field sets return the score used for the main entry.
    final float mandatoryScore = mandatoryFieldSets.getTableScore(fieldScores, null);
    // Example: mainScore 10 with lowThreshold 0.6 gives 6; a mandatory score of 4 triggers the
    // warning while the entry still uses max(6, 4) = 6. A mandatory score of 0 never warns.
    if (mandatoryScore != 0f && mandatoryScore < mainScoreMin)
    {
      logFalseNegativeWarning(params, mandatoryFieldSets, mainScore, mandatoryScore);
    }

    final List<CnyQueryParameters.CnyTableMinScoreParameter> minScoreParams = new ArrayList<>(
        params.getSupportTables().size() + 1);
    minScoreParams.add(new CnyQueryParameters.CnyTableMinScoreParameter(null, Math.max(mainScoreMin, mandatoryScore)));
    for (final SchemaNode supportTable : params.getFilteredSupportTables())
    {
      // Only parameters that belong to this support table count toward its minimum.
      final float supportScore = getScoreForTable(fieldScores, supportTable) * lowThreshold;
      final float supportFieldSetScore = mandatoryFieldSets.getTableScore(fieldScores, supportTable);
      // The table's first parameter supplies the node that identifies its entry, so a support
      // table with no parameters would make get(0) throw.
      final CnyCanopyProducerSpec.Node node = params.getSupportTableParameters(supportTable).get(0).getNodeSpec();
      minScoreParams.add(new CnyQueryParameters.CnyTableMinScoreParameter(node,
          Math.max(supportScore, supportFieldSetScore)));
    }
    return minScoreParams;
  }

  private static List<Pair<CnyQueryParameters.CnyQueryNodeParameter, Float>> computeCenterScoresPerField(
      final CnyQueryParameters params)
  {
    final List<Pair<CnyQueryParameters.CnyQueryNodeParameter, Float>> fieldScores = new ArrayList<>(
        params.getParameters().size());
    for (final CnyQueryParameters.CnyQueryNodeParameter p : params.getMainTableParameters())
    {
      fieldScores.add(computeScoreForSingleValuedParam(p));
    }
    for (final SchemaNode supportTable : params.getFilteredSupportTables())
    {
      addFieldScoresSupportForTable(fieldScores, params.getSupportTableParameters(supportTable));
    }
    return fieldScores;
  }

  private static void addFieldScoresSupportForTable(
      final List<Pair<CnyQueryParameters.CnyQueryNodeParameter, Float>> aFieldScores,
      final List<CnyQueryParameters.CnyQueryNodeParameter> params)
  {
    // The first parameter decides whether the whole table is handled as multi-occurrenced.
    final boolean isMultiOccurrenced = params.get(0).isMultiOccurrenced();
    if (isMultiOccurrenced)
    {
      addScoreForMultiOccurrencedParam(aFieldScores, params);
    }
    else
    {
      for (final CnyQueryParameters.CnyQueryNodeParameter p : params)
      {
        aFieldScores.add(computeScoreForSingleValuedParam(p));
      }
    }
  }

  private static void addScoreForMultiOccurrencedParam(
      final List<Pair<CnyQueryParameters.CnyQueryNodeParameter, Float>> aFieldScores,
      final List<CnyQueryParameters.CnyQueryNodeParameter> aTableParams)
  {
    List<Float> currRecordScores = new ArrayList<>(aTableParams.size());
    List<Float> maxRecordScores = new ArrayList<>(aTableParams.size());
    float maxRecordScore = 0f;
    // Each parameter's value is an Object[] with one slot per linked record, read in parallel by
    // index; the record count comes from the first parameter.
    final int nbLinkedRecords = ((Object[]) aTableParams.get(0).getValue()).length;
    for (int i = 0; i < nbLinkedRecords; i++)
    {
      // Scores of the current linked record only
      currRecordScores.clear();
      float currRecordScore = 0f;
      for (final CnyQueryParameters.CnyQueryNodeParameter param : aTableParams)
      {
        final Object value = ((Object[]) param.getValue())[i];
        final float valueScore = computeValueScore(value, param);
        currRecordScore += valueScore;
        currRecordScores.add(valueScore);
      }
      // A strict comparison keeps the earliest record on ties. If no record scores above 0,
      // maxRecordScores stays empty and the loop below gives every parameter a score of 0.
      if (maxRecordScore < currRecordScore)
      {
        // The best list is kept and a new one allocated, so the clear() on the next record does
        // not erase the best scores.
        maxRecordScores = currRecordScores;
        currRecordScores = new ArrayList<>(aTableParams.size());
        maxRecordScore = currRecordScore;
      }
    }
    for (int i = 0; i < aTableParams.size(); i++)
    {
      // Each parameter takes its score from the best-scoring linked record. Example: records
      // scoring [1, 2] (sum 3) and [4, 0] (sum 4) give the parameters 4 and 0.
      aFieldScores.add(Pair.of(aTableParams.get(i), maxRecordScores.isEmpty() ? 0f : maxRecordScores.get(i)));
    }
  }

  private static float getMainScore(
      final List<Pair<CnyQueryParameters.CnyQueryNodeParameter, Float>> fieldScores)
  {
    float score = 0f;
    for (final Pair<CnyQueryParameters.CnyQueryNodeParameter, Float> fieldScore : fieldScores)
    {
      score += fieldScore.getValue();
    }
    return score;
  }

  private static float getScoreForTable(
      final List<Pair<CnyQueryParameters.CnyQueryNodeParameter, Float>> fieldScores,
      final SchemaNode table)
  {
    float score = 0f;
    for (final Pair<CnyQueryParameters.CnyQueryNodeParameter, Float> fieldScore : fieldScores)
    {
      if (fieldScore.getKey().isInTable(table))
      {
        score += fieldScore.getValue();
      }
    }
    return score;
  }

  private static Pair<CnyQueryParameters.CnyQueryNodeParameter, Float> computeScoreForSingleValuedParam(
      final CnyQueryParameters.CnyQueryNodeParameter param)
  {
    // Multi-occurrenced parameters hold arrays and must be scored per linked record, so reaching
    // this point is rejected.
    if (param.isMultiOccurrenced())
    {
      throw new EbxRuntimeException("");
    }
    return Pair.of(param, computeValueScore(param.getValue(), param));
  }

  /**
   * Scoring by case: a node that is not a matching criterion scores 0. A null value scores the
   * weight or 0 depending on the null option. An equals filter scores its weight, and a range
   * scores 2 or 4. Any other node scores its weight times its analyzed token count.
   */
  private static float computeValueScore(final Object value,
      final CnyQueryParameters.CnyQueryNodeParameter param)
  {
    final CnyCanopyProducerSpec.Node nodeSpec = param.getNodeSpec();
    final CnyCanopyProducerSpec.CnyNullOption nullOption = nodeSpec.getNullOption();

    if (!nodeSpec.isMatchingCriterion())
    {
      // This decision node does not look for matches.
      return 0f;
    }
    else if (value == null)
    {
      // The weight counts only when exactly one of the two null options is set; when both are set
      // or neither is, a null value scores 0.
      if (nullOption.isNullMatchValued() != nullOption.isNullMatchNull())
      {
        // This decision node knows how to "match" null values from the index.
        return nodeSpec.getWeight();
      }
      else
      {
        // This decision node can only match valued records from the index. A null value will not
        // match.
        return 0f;
      }
    }
    else if (nodeSpec.isEqualsFilter())
    {
      // This decision node performs exact filter: the weight influence the overall score of a
      // canopy.
      return nodeSpec.getWeight();
    }
    else if (nodeSpec.isRange())
    {
      // A range scores a fixed 2 for one interval and 4 otherwise, whatever the node's weight.
      if (param.hasOneInterval())
      {
        return 2f;
      }
      else
      {
        return 4f;
      }
    }

    // Past the cases above, the node must have an optimized search strategy for its template key,
    // because only that strategy provides the analyzer used for counting tokens.
    final SchemaNodeSearchStrategy strategy = ((TNode) nodeSpec.getSchemaNode())
        .getSearchStrategies()
        .getSearchStrategy(nodeSpec.getTemplateKey());
    if (!(strategy instanceof SchemaNodeSearchStrategy_Optimized))
    {
      throw new IllegalStateException("The field ["
          + nodeSpec.getSchemaNode().getPathInSchema().format() + "] has an unoptimized search strategy ["
          + strategy + "].");
    }
    final SchemaNodeSearchStrategy_Optimized optimizedStrategy = (SchemaNodeSearchStrategy_Optimized) strategy;

    if (!optimizedStrategy.getProperties().isAnalyzed())
    {
      // The value is not analyzed: it counts as a single term.
      return nodeSpec.getWeight();
    }

    final String fieldPath = param.getSchemaNodeOrNull().getPathInSchema().format();
    final Analyzer analyzer = optimizedStrategy.getAnalyzer(fieldPath);
    if (analyzer == null)
    {
      throw new IllegalStateException("Missing analyzer in the search strategy ["
          + strategy.getKey().format() + "] for the field [" + fieldPath + "].");
    }

    final int nbTokens = getNbTokens(value, fieldPath, analyzer);
    // A value that yields no tokens disables its parameter as a side effect, and it then scores 0.
    if (nbTokens == 0)
    {
      param.disable();
    }

    // Example: three counted tokens at weight 2 score 6.
    return nbTokens * nodeSpec.getWeight();
  }

  private static int getNbTokens(final Object value, final String fieldPath, final Analyzer analyzer)
  {
    int nbTokens = 0;
    // The value must be a String for this cast. Lucene requires reset() before incrementToken(),
    // and try-with-resources closes the stream.
    try(final TokenStream ts = analyzer.tokenStream(fieldPath, (String) value))
    {
      final PositionIncrementAttribute position = ts.addAttribute(PositionIncrementAttribute.class);
      ts.reset();

      while(ts.incrementToken())
      {
        // Tokens with a position increment of 0 share the previous token's position, so the count
        // is of positions rather than tokens.
        if (position.getPositionIncrement() != 0)
        {
          nbTokens++;
        }
      }
    }
    catch(final IOException aE)
    {
      throw new EbxRuntimeException(
          "The value [" + value + "] could not be tokenized for node [" + fieldPath + "].", aE);
    }
    return nbTokens;
  }

  private static void logFalseNegativeWarning(final CnyQueryParameters params,
      final CnyMandatoryFieldSets mandatoryFieldSets, final float mainScore,
      final float mandatoryScore)
  {
    final LocalDateTime now = LocalDateTime.now();
    // getSeconds truncates, so the warning is skipped until at least 60 whole seconds have passed
    // since the last one logged.
    if (Duration.between(lastLog, now).getSeconds() < 60L)
    {
      return;
    }
    lastLog = now;
    VM.log.kernelWarn("The current decision tree can match records with too few similarities. False negatives are possible.\n"
        + "This center " + CnyCanopyUtils.formatRecord(params) + " has a score of " + mainScore
        + " and can match records with a score of " + mandatoryScore
        + " according to the mandatory field sets from the decision tree:\n" + mandatoryFieldSets);
  }
}
