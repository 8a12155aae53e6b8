package com.valbenia.cce.lucene.search;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeHelper;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.boot.VM;
import com.daldador.org.apache.lucene.analysis.Analyzer;
import com.daldador.org.apache.lucene.queryparser.classic.ParseException;
import com.daldador.org.apache.lucene.queryparser.classic.QueryParser;
import com.daldador.org.apache.lucene.search.BooleanClause;
import com.daldador.org.apache.lucene.search.BooleanQuery;
import com.daldador.org.apache.lucene.search.Query;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.search.strategy.StringStrategyUtils;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

/**
 * Class to gather Lucene methods that may be used from several classes.
 *
 */
public final class LxsLuceneUtils
{
  private LxsLuceneUtils()
  {
    // Cannot be instantiated.
  }
  
  /**
   * Read once when the class loads; later changes to the VM default locale are not picked up.
   */
  public static final String DEFAULT_LANGUAGE = VM.getLocalization().getDefaultLocale().getLanguage();
  
  /**
   * A null operand is dropped and the other query is returned as is, which is null when both are
   * null. Both clauses use the same operator.
   */
  public static Query buildBooleanQuery(Query aQuery1, Query aQuery2, BooleanClause.Occur anOperator)
  {
    if (aQuery1 == null)
    {
      return aQuery2;
    }

    if (aQuery2 == null)
    {
      return aQuery1;
    }

    BooleanQuery.Builder builder = new BooleanQuery.Builder();
    builder.add(aQuery1, anOperator);
    builder.add(aQuery2, anOperator);

    return builder.build();
  }

  /**
   * Adds the query parsed from the formatted criterion to aMainQuery as a SHOULD clause. Any parse
   * failure is only logged at debug level and aMainQuery is returned unchanged, so a bad criterion
   * never fails the search.
   */
  public static Query appendDefaultQuery(Query aMainQuery,
                                         String aCriterion,
                                         Analyzer anAnalyzer,
                                         Locale aLocale,
                                         List<TNode> someDateNodes)
  {
    String criterion = formatCriterion(aCriterion, someDateNodes, aLocale);
    // Escaping runs after formatting, so it also covers the quoted phrases that formatCriterion
    // may add.
    criterion = StringStrategyUtils.naiveEscape(criterion);

    QueryParser queryParser = new QueryParser("", anAnalyzer);

    try
    {
      Query defaultQuery = queryParser.parse(criterion);
      return buildBooleanQuery(aMainQuery, defaultQuery, BooleanClause.Occur.SHOULD);
    }
    catch (ParseException ignored)
    {
      VM.log.kernelDebug("Failed to parse the criterion [" + criterion + "] into a Query. This may affect the highlights quality.");
    }
    catch (Exception e)
    {
      VM.log.kernelDebug("Exception while parsing the criterion ["
                            + criterion
                            + "] into a Query. This may affect the highlights quality: "
                            + e);
    }
    return aMainQuery;
  }

  /**
   * Performs several checks and manipulations on the criterion.
   *
   * <ol>
   * <li>Removes the thousands separator and, if the result is an integer, returns the original
   * criterion and its parsed value if they differ
   * <li>Formats the criterion using Ebx' number formatter, and returns the original number
   * criterion and its formatted counterpart if they differ
   * <li>Verify the criterion can be formatted into a {@link java.util.Date}. If it is, append the
   * formatted date(s) to the original criterion.
   * </ol>
   *
   * @param aCriterion The criterion
   * @param someDateNodes The date nodes
   * @param aLocale The locale
   * @return The modified criterion
   */
  private static String formatCriterion(String aCriterion,
                                        List<TNode> someDateNodes,
                                        Locale aLocale)
  {
    DisplayPolicyImpl displayPolicy = DisplayPolicyFactory.getPolicyForLocale(aLocale);

    /*
     * 1. Attempt to parse the criterion, without thousands separator, into an int
     * If the number can be parsed, then return its parsed value and its original criterion
     */
    try
    {
      // Every comma is removed, not only grouping ones. For example, "1,000" gives "1,000 1000",
      // "1,2,3" gives "1,2,3 123" and "007" gives "007 7". Values outside the int range fail here
      // and go on to the double step.
      String intString = aCriterion.replace(",", "");
      int integer = Integer.parseInt(intString);
      return preserveOriginal(aCriterion, Integer.toString(integer));
    }
    catch (NumberFormatException e)
    {
      // Not parsable into a number, move on to the next step
    }

    /*
     * 2. Attempt to parse the criterion into a double
     * If the number can be parsed, then return its formatted value and its original criterion
     */
    try
    {
      // Reached for numbers with a fractional part or outside the int range, such as "2.5". The
      // formatted text depends on the locale's display policy, and the original is kept when the
      // two differ.
      return preserveOriginal(aCriterion,
                              displayPolicy.formatTypeDouble(Double.valueOf(aCriterion)));
    }
    catch (NumberFormatException e)
    {
      // Not parsable into a number, move on to the next step
    }

    /*
     * 3. Check the date nodes, if any
     * If the criterion can be parsed into an xs:date, xs:dateTime, or xs:time, then include it
     * in the search that way. If the criterion is parsed into a date, then keep the original
     * criterion and its parsed value.
     */
    if (someDateNodes.isEmpty())
    {
      // With no date nodes, a non-numeric criterion passes through unchanged.
      return aCriterion;
    }

    TNode xsDateNode = null;
    TNode xsDateTimeNode = null;
    TNode xsTimeNode = null;

    StringBuilder dateCriteria = new StringBuilder();

    // Only the first node of each type (date, dateTime, time) is kept; later nodes of the same
    // type are ignored.
    for (TNode dateNode : someDateNodes)
    {
      if (xsDateTimeNode == null
          && dateNode.getXsTypeName() == SchemaTypeName.XS_DATETIME)
      {
        xsDateTimeNode = dateNode;
      }

      if (xsDateNode == null && dateNode.getXsTypeName() == SchemaTypeName.XS_DATE)
      {
        xsDateNode = dateNode;
      }

      if (xsTimeNode == null && dateNode.getXsTypeName() == SchemaTypeName.XS_TIME)
      {
        xsTimeNode = dateNode;
      }
    }

    // The phrases are appended in this order: date, then dateTime, then time.
    if (xsDateNode != null)
    {
      addDateCriterion(dateCriteria,
                       aCriterion,
                       aLocale,
                       xsDateNode,
                       displayPolicy::formatTypeDate);
    }

    if (xsDateTimeNode != null)
    {
      addDateCriterion(dateCriteria,
                       aCriterion,
                       aLocale,
                       xsDateTimeNode,
                       displayPolicy::formatTypeDateTime);
    }

    if (xsTimeNode != null)
    {
      addDateCriterion(dateCriteria,
                       aCriterion,
                       aLocale,
                       xsTimeNode,
                       displayPolicy::formatTypeTime);
    }

    // If no date node accepts the criterion, the original text is searched as is. A result built
    // from dates starts with a space.
    return dateCriteria.length() == 0 ? aCriterion : dateCriteria.toString();
  }

  private static void addDateCriterion(StringBuilder aDateCriteria,
                                       String aCriterion,
                                       Locale aLocale,
                                       TNode aDateNode,
                                       Function<Date, String> aFormatter)
  {
    // Any result that is not a Date, including null from a failed conversion, adds nothing.
    Object date =
        TNodeHelper.convertStringToNodeTypeOrNull(aCriterion, aDateNode, aLocale);
    if (!(date instanceof Date))
    {
      return;
    }

    // Colons become spaces, so "10:30:00" is searched as "10 30 00".
    String formattedDate = escapeColon(aFormatter.apply((Date) date));
    // The original is added as its own phrase only when it differs from the formatted date. With
    // several matching date types, it can appear more than once.
    if (!aCriterion.equals(formattedDate))
    {
      aDateCriteria.append(" \"").append(aCriterion).append("\"");
    }
    aDateCriteria.append(" \"").append(formattedDate).append("\"");
  }

  private static String escapeColon(String input)
  {
    if (input.isEmpty())
    {
      return "";
    }

    return input.replace(":", " ");
  }

  /**
   * Joins both forms with a space when they differ, e.g. "1,000" and "1000" give "1,000 1000".
   * Otherwise only one copy is returned.
   */
  private static String preserveOriginal(String aCriterion, String aFormattedCriterion)
  {
    if (!aFormattedCriterion.equals(aCriterion))
    {
      return aCriterion + " " + aFormattedCriterion;
    }
    return aFormattedCriterion;
  }
}
