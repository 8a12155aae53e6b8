package com.valbenia.view.hierarchy;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.perspective.hierarchy.HriDimensionLevel;
import com.daldador.adaptation.perspective.hierarchy.HriDimensionSerialization;
import com.daldador.adaptation.perspective.hierarchy.HriHierarchy;
import com.daldador.adaptation.perspective.hierarchy.HriHierarchyFactory;
import com.daldador.adaptation.perspective.hierarchy.HriSpecifics;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.adaptation.xpath.XPsPredicateSpecBuilder;
import com.daldador.adaptation.xpath.filters.PipeFilter;
import com.daldador.adaptation.xpath.filters.SearchFilterContext;
import com.daldador.adaptation.xpath.filters.TextSearchToolFilter;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.view.hierarchy.HiDimensionLevelImpl;
import com.valbenia.cce.view.hierarchy.HiHierarchyImpl;
import com.valbenia.cce.view.hierarchy.stateless.ConfigurationImpl;
import com.valbenia.cce.view.hierarchy.stateless.HierarchyImpl;
import com.valbenia.persistence.MdpEntityOnOccurrence;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;
import com.valbenia.service.preferences.HierarchyDefinition;
import com.valbenia.service.preferences.TableViewDefinition;
import com.valbenia.service.preferences.TableViewFactory;
import com.valbenia.ui.view.ViewPublicationName;
import com.valbenia.view.hierarchy.stateless.Hierarchy;
import com.valbenia.view.hierarchy.stateless.HierarchyFactory;

import java.util.List;

/**
 * @see com.daldador.adaptation.perspective.hierarchy.HriHierarchy
 */
public final class HiHierarchyFactory
{

  /**
   * Builds the hierarchy of a published hierarchy view.
   *
   * @param viewPublicationName
   *          the publication name of the hierarchy view
   * @param configuration
   *          the configuration of the hierarchy
   * @param adaptation
   *          the dataset used to build the dimension level from
   * @param session
   *          the current session
   * @return the hierarchy
   * @throws OperationException
   *           if <code>viewPublicationName</code> has no view, its view is not valid or is not a
   *           hierarchy.
   */
  public static HiHierarchy build(
      ViewPublicationName viewPublicationName,
      HierarchyFactory.Configuration configuration,
      Adaptation adaptation,
      Session session) throws OperationException
  {
    int traceCount = Parameters.traceCount;

    TableViewDefinition viewDefinition = new TableViewFactory(adaptation.getHome().getRepository())
        .findCustomViewFromPublicationName(viewPublicationName);
    if (viewDefinition == null)
    {
      throw OperationException.createError(viewPublicationName + s[0]);
    }

    if (viewDefinition.isValid(adaptation) == false)
    {
      throw OperationException.createError(viewPublicationName + s[1]);
    }

    if (!viewDefinition.isHierarchy())
    {
      throw OperationException.createError(viewPublicationName + s[2]);
    }

    HierarchyDefinition hierarchyDefinition = (HierarchyDefinition) viewDefinition;

    String hierarchyDimensionExpression = hierarchyDefinition.getHierarchyExpression();
    HriSpecifics specifics = hierarchyDefinition.getSpecifics(adaptation);
    Parameters parameters = ((ConfigurationImpl) configuration).getParameters();
    parameters.setAllowIncompleteTernaryJointLink(specifics
        .isIncompleteTernaryJointLink());
    parameters.setDetectingCycle(specifics.isDetectingCycle());
    parameters.setDisplayChildrenOfFilteredNodes(specifics
        .isDisplayingChildrenOfFilteredNodes());
    parameters.setPruneRecursiveOrphanLeaves(specifics
        .isPruningRecursiveOrphanLeaves());

    HriDimensionLevel hriDimensionLevel = HriDimensionSerialization.getInstance()
        .getDimensionFromExpression(adaptation, session, hierarchyDimensionExpression);
    HriHierarchy hriHierarchy = buildFilteredHierarchy(
        configuration,
        adaptation,
        session,
        hriDimensionLevel);

    HiHierarchyImpl hiHierarchy = new HiHierarchyImpl(hriHierarchy);
    // updates the occurrence counter while the trace counter is set
    if (traceCount != 0)
    {
      int occurrenceCount = MdpEntityOnOccurrence.traceCount;
      occurrenceCount++;
      MdpEntityOnOccurrence.traceCount = occurrenceCount;
    }
    return hiHierarchy;

  }

  /**
   * Builds a hierarchy directly from an internal reference, without using a view publication name.
   *
   * @param deprecatedHierarchyReference
   *          internal reference to build the hierarchy
   * @param configuration
   *          the configuration of the hierarchy
   * @param adaptation
   *          the dataset used to build the dimension level from
   * @param session
   *          the current session
   * @return the hierarchy
   */
  @SuppressWarnings("deprecation")
  public static Hierarchy buildHierarchy(
      String deprecatedHierarchyReference,
      HierarchyFactory.Configuration configuration,
      Adaptation adaptation,
      Session session) throws Exception
  {
    Path pathInAdaptation = Path.parse(deprecatedHierarchyReference.substring(
        deprecatedHierarchyReference.indexOf("") + 1,
        deprecatedHierarchyReference.indexOf("")));

    HiDimensionLevelImpl dimensionLevelBuilder = (HiDimensionLevelImpl) DimensionBuilder
        .buildFromReference(adaptation.getTable(pathInAdaptation), deprecatedHierarchyReference, session);
    HriDimensionLevel hriDimensionLevel = dimensionLevelBuilder.getDimensionLevel();
    return new HierarchyImpl(
        new HiHierarchyImpl(
            buildFilteredHierarchy(
                configuration,
                adaptation,
                session,
                hriDimensionLevel)),
        session);
  }

  private static HriHierarchy buildFilteredHierarchy(
      HierarchyFactory.Configuration configuration,
      Adaptation adaptation,
      Session session,
      HriDimensionLevel rootLevel)
  {
    HriDimensionLevel levelForSearchFilter = rootLevel.getTargetLevel();
    Parameters parameters = ((ConfigurationImpl) configuration).getParameters();

    AdaptationFilter filter = null;
    String predicate = configuration.getPredicateExpression();
    String search = configuration.getSearchedString();

    XPathPredicateFilter predicateFilter = null;
    TextSearchToolFilter searchFilter = null;

    if (predicate != null)
    {
      TNode pathNode = (TNode) levelForSearchFilter.getTableSchemaNode();
      predicateFilter = XPsPredicateSpecBuilder
          .build(predicate, pathNode).buildPredicate(pathNode);
    }

    if (search != null)
    {
      SessionImpl sessionImpl = (SessionImpl) session;
      SearchFilterContext context = new SearchFilterContext(
          adaptation,
          sessionImpl.getDisplayPolicy(),
          sessionImpl.getLocale(),
          configuration.isSearchCaseSensitive());
      List<String> fieldNames = configuration.getSearchFieldNames();
      searchFilter = new TextSearchToolFilter(
          levelForSearchFilter.getTableSchemaNode(),
          fieldNames,
          search,
          context);
    }
    filter = PipeFilter.createFilter(predicateFilter, searchFilter);

    if (filter != null)
    {
      levelForSearchFilter.setUserFilter(filter);
    }

    return HriHierarchyFactory.build(rootLevel, parameters, session);
  }

  private static final String[] s;
  static
  {
    final String[] decoded_strings = new String[3];
    decoded_strings[0] = decodeString(prepareChars(""));
    decoded_strings[1] = decodeString(prepareChars(""));
    decoded_strings[2] = decodeString(prepareChars(""));
    s = decoded_strings;
  }

  private static char[] prepareChars(String s)
  {
    char[] chars = s.toCharArray();
    if (chars.length < 2)
      chars[0] = (char) (chars[0] ^ '\n');
    return chars;
  }

  private static String decodeString(char[] chars)
  {
    for (int i = 0, j = chars.length; i < j; i++)
    {
      int k;
      switch (i % 5)
      {
        case 0:
          k = '\022';
          break;
        case 1:
          k = ':';
          break;
        case 2:
          k = 'v';
          break;
        case 3:
          k = '~';
          break;
        default:
          k = '\n';
      }
      chars[i] = (char) (chars[i] ^ k);
    }
    return new String(chars).intern();
  }

  /**
   * Builds the hierarchy from a dimension level.
   *
   * @param root
   *          the root dimension level of the hierarchy
   * @return the hierarchy
   */
  public static HiHierarchy build(
      final HiDimensionLevel root,
      final Parameters parameters,
      final Session session) throws Exception
  {
    return new HiHierarchyImpl(
        HriHierarchyFactory.build(((HiDimensionLevelImpl) root).getDimensionLevel(), parameters, session));
  }

  /**
   * Puts this hierarchy in pruned mode.
   *
   * @param hiHierarchy
   *          the hierarchy
   */
  public static void setPrunedMode(HiHierarchy hiHierarchy)
  {
    ((HiHierarchyImpl) hiHierarchy).setPrunedMode();
  }

  /**
   * Resets the build mode of the hierarchy.
   */
  public void resetMode(HiHierarchy hiHierarchy)
  {
    ((HiHierarchyImpl) hiHierarchy).resetBuildMode();
  }

  /**
   * Resets the hierarchy.
   *
   * @param hiHierarchy
   *          the hierarchy
   */
  public void reset(HiHierarchy hiHierarchy)
  {
    ((HiHierarchyImpl) hiHierarchy).reset();
  }

  /**
   * Disables the pruned mode of the hierarchy.
   */
  public void disablePrunedMode(HiHierarchy hiHierarchy)
  {
    ((HiHierarchyImpl) hiHierarchy).disablePrunedMode();
  }

  /**
   * Activates the no automatic join mode for the given reference and picker field path.
   *
   * @param hiHierarchy
   *          the hierarchy
   * @param reference
   *          the record reference
   * @param pickerFieldPath
   *          the path of the picker field
   */
  public static void activateNoAutomaticJoin(
      final HiHierarchy hiHierarchy,
      final AdaptationReference reference,
      final Path pickerFieldPath)
  {
    ((HiHierarchyImpl) hiHierarchy)
        .activateNoAutomaticJoin(reference, pickerFieldPath);
  }

  /**
   * see @activateNoAutomaticJoin
   *
   * @param hiHierarchy
   *          the hierarchy
   */
  public static boolean isNoAutomaticJoinActivated(final HiHierarchy hiHierarchy)
  {
    return ((HiHierarchyImpl) hiHierarchy).isNoAutomaticJoinActivated();
  }

  /**
   * Filters the hierarchy according to a string.
   *
   * @param search
   *          string
   */
  public static void search(
      HiHierarchy hiHierarchy,
      String search,
      String locale,
      boolean caseSensitive)
  {
    ((HiHierarchyImpl) hiHierarchy).search(search, locale, caseSensitive);
  }

  /**
   * Sets a user filter on the underlying hierarchy.
   *
   * @param filter
   *          the filter to use
   */
  public static void setFilter(HiHierarchy hiHierarchy, final AdaptationFilter filter)
  {
    ((HiHierarchyImpl) hiHierarchy).setUserFilter(filter);
  }

  /**
   * Permits to set the filtering predicate on the underlying dimension level.
   *
   * @param predExpr
   *          the predicate to set
   */
  public static void setPredicate(final HiDimensionLevel hiDimensionLevel, final String predExpr)
  {
    ((HiDimensionLevelImpl) hiDimensionLevel).setPredicate(predExpr);
  }

  /**
   * Sets the ordering field for the dimension level.
   *
   * @param pathInTable
   *          the path of the ordering field
   */
  public static void setOrderingFieldPath(
      final HiDimensionLevel hiDimensionLevel,
      final Path pathInTable)
  {
    ((HiDimensionLevelImpl) hiDimensionLevel).setOrderingFieldPath(pathInTable);
  }

  /**
   * Permits to specify a filter on the underlying dimension level.
   *
   * @param filter
   *          the filter to use
   *
   * @see HriDimensionLevel#setUserFilter(com.daldador.adaptation.AdaptationFilter)
   */
  public static void setUserFilter(
      final HiDimensionLevel hiDimensionLevel,
      final AdaptationFilter filter)
  {
    ((HiDimensionLevelImpl) hiDimensionLevel).setUserFilter(filter);
  }

}
