/*
 * Builds XPath filters that find dimension members whose label fields match a text. Search
 * behaviour emits one osd:search call listing every label field. Contains behaviour emits
 * osd:contains-case-insensitive tests on osd:label of the fields: joined by "or" when one
 * criterion is tried against every field, or by "and" when each criterion is paired with its own
 * field. Label fields come from the target level, or from its parent when that parent is
 * recursive, in the locale of the hierarchy configuration.
 */
package com.valbenia.cce.view.hierarchy.finder;

import com.daldador.adaptation.XPathFilter;
import com.daldador.adaptation.xpath.XPathUtils;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

public final class HFindFilterFactory
{
  private final Hierarchy hierarchy;

  /**
   * True selects contains-style predicates, false selects a single osd:search call.
   */
  private final boolean asContains;

  public static HFindFilterFactory buildAsSearchBehaviour(Hierarchy aHierarchy)
  {
    return new HFindFilterFactory(aHierarchy, false);
  }

  public static HFindFilterFactory buildAsContainsBehaviour(Hierarchy aHierarchy)
  {
    return new HFindFilterFactory(aHierarchy, true);
  }

  private HFindFilterFactory(Hierarchy aHierarchy, boolean asContains)
  {
    hierarchy = aHierarchy;
    this.asContains = asContains;
  }

  public XPathFilter buildFindFilterOnLabel(String textToFind, DimensionLevel targetLevel)
  {
    // Escaped because the criteria is placed inside single-quoted XPath string literals below.
    final String criteria = XPathUtils.escapeSimpleQuoteIfNeeded(textToFind);
    final Locale locale = hierarchy.getConfiguration().getLocale();

    // When the parent level is recursive, its label fields are searched instead of the target's.
    DimensionLevel level = (targetLevel.getParent() != null && targetLevel.getParent().isRecursive()) ? targetLevel.getParent() : targetLevel;

    List<SchemaNode> labelFieldNodes = level.getLabelFieldNodes(locale);

    String predicateExpression = null;

    if (!asContains)
    {
      predicateExpression = buildSearchPredicateExpressionForNodes(labelFieldNodes, criteria);
    }
    else
    {
      if (labelFieldNodes.size() == 1)
      {
        TNode node = (TNode)labelFieldNodes.get(0);
        // The first character of the formatted path is dropped before the path is put inside
        // osd:label.
        String path = node.getPathInAdaptation().format().substring(1);
        predicateExpression = "osd:contains-case-insensitive(osd:label(" + path + "),'" + criteria + "')";
      }
      else
      {
        // With several label fields the level supplies the list of criteria to test against them.
        List<String> criterias = level.getExpressionCriterionOrDefault(locale, criteria);

        // One criterion, or more criteria than fields, falls back to testing the first criterion
        // against every field. For fields A and B and criterion x this gives
        // osd:contains-case-insensitive(osd:label(A),'x') or
        // osd:contains-case-insensitive(osd:label(B),'x').
        if (criterias.size() == 1 || criterias.size() > labelFieldNodes.size())
        {
          for (SchemaNode n : labelFieldNodes)
          {
            String path = n.getPathInAdaptation().format().substring(1);
            // On the first field the expression is still null, so it starts from "" and gets no
            // leading separator.
            predicateExpression = predicateExpression == null ? "" : predicateExpression + " or ";
            predicateExpression = predicateExpression + "osd:contains-case-insensitive(osd:label(" + path + "),'"
                + criterias.get(0) + "')";
          }
        }
        else
        {
          // Here there are at least two criteria and no more criteria than fields, so i, which
          // counts criteria, always indexes an existing field, and each criterion is paired with
          // the field at the same position.
          int i = 0;
          for (String c : criterias)
          {
            String path = labelFieldNodes.get(i).getPathInAdaptation().format().substring(1);
            predicateExpression = predicateExpression == null ? "" : predicateExpression + " and ";
            predicateExpression = predicateExpression + "osd:contains-case-insensitive(osd:label(" + path + "),'"
                + c + "')";

            i++;
          }
        }
      }
    }

    return XPathFilter.newFilter(predicateExpression);

  }

  private static String buildSearchPredicateExpressionForNodes(List<SchemaNode> labelFieldNodes, String searchedString)
  {
    // Each field path is prefixed with Path.SELF before formatting.
    List<String> searchFieldNames = labelFieldNodes.stream().map(n -> Path.SELF.add(n.getPathInAdaptation()).format())
        .collect(Collectors.toList());

    return buildSearchPredicateExpression(searchFieldNames, searchedString);
  }

  public static String buildSearchPredicateExpression(List<String> searchFieldNames, String searchedString)
  {
    // No fields yields null rather than an empty search call.
    if (searchFieldNames == null || searchFieldNames.size() == 0)
    {
      return null;
    }

    StringBuilder s = new StringBuilder();
    // For fields f1 and f2 and text x the result is osd:search('f1,f2','x').
    s.append("osd:search('");

    int i = 0;

    for (String field : searchFieldNames)
    {
      if (i++ > 0)
      {
        s.append(",");
      }

      s.append(field);
    }

    s.append("','");
    // Inserted as given; buildFindFilterOnLabel passes the criteria already escaped.
    s.append(searchedString);
    s.append("')");

    return s.toString();

  }

}
