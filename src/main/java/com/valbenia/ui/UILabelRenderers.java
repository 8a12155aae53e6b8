/*
 * Holds a table's label definition: a default expression, expressions for each locale, and up to
 * two specific renderers, one plain and one for hierarchies. During schema compilation,
 * setupSpecificRenderer and setupExpressions check the definition and report problems as messages
 * on the SchemaNodeContext. At display time, getLabel takes the expression the display policy
 * prefers. For a history schema whose expression paths are missing from the history table, it uses
 * a generated label instead. defineType starts as DEFAULT_DEFINE and becomes USER_DEFINED on every
 * setter that replaces an expression except setPaths.
 */
package com.valbenia.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.ValueContextOnCfContent;
import com.daldador.base.schema.definition.SchemaNodeSearchStrategies;
import com.daldador.base.schema.definition.SchemaNodeSearchStrategy;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.I18nResource;
import com.daldador.base.text.Severity;
import com.daldador.boot.VM;
import com.daldador.core.session.AbstractBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.history.tableview.Hvt_Bridge;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaNodeContext;
import com.valbenia.schema.info.SchemaFacetTableRef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@EBXInternalAPI
public final class UILabelRenderers implements I18nResource {

  private static final int DEFAULT_DEFINE = 0;
  public static final int SCHEMA_DEFINED = 1;
  public static final int USER_DEFINED = 2;

  /**
   * Null when the no-arg constructor was used and no setter has run since.
   */
  private UILabelRendererExpression defaultExpression;
  /**
   * A HashMap, so getDefinedLocales walks the locales in no fixed order.
   */
  private final Map<Locale, UILabelRendererExpression> localizedExpressions = new HashMap<Locale, UILabelRendererExpression>();

  private UILabelRenderer specificRenderer;
  private UILabelRendererForHierarchy specificRendererForHierarchy;

  private int defineType;

  /**
   * Leaves defaultExpression null and defineType at 0, which is DEFAULT_DEFINE;
   * copyUILabelRenderers starts from this constructor.
   */
  public UILabelRenderers() {
    super();
  }

  public UILabelRenderers(Path[] pRenderedPaths) {
    defaultExpression = new UILabelRendererExpression(pRenderedPaths);
    defineType = DEFAULT_DEFINE;
  }

  /**
   * Unlike the other default-expression setters, this replaces the expression without changing
   * defineType.
   */
  public void setPaths(Path[] pRenderedPaths) {
    defaultExpression = new UILabelRendererExpression(pRenderedPaths);
  }

  public void setDefaultExpressionString(boolean collapseExpression, String expressionString) {
    this.defaultExpression = new UILabelRendererExpression(collapseExpression, expressionString);
    defineType = USER_DEFINED;
  }

  /**
   * Delegates to setExpressionForLocale, so it replaces any earlier entry for the locale and marks
   * the definition USER_DEFINED.
   */
  public void setExpressionStringForLocale(boolean collapseExpression, String expressionString,
      Locale locale) {
    UILabelRendererExpression exp = new UILabelRendererExpression(collapseExpression, expressionString);

    this.setExpressionForLocale(exp, locale);
  }

  public UILabelRendererExpression getDefaultLabelExpression() {
    return this.defaultExpression;
  }

  public String getLabel(Adaptation aRecord, Adaptation alternateRecord, AbstractBuilder builder) {
    ValueContextOnCfContent valueContext = new ValueContextOnCfContent(aRecord);
    return this.getLabel(aRecord, alternateRecord, valueContext, builder);
  }

  public String getLabel(Adaptation aRecord, AbstractBuilder builder) {
    ValueContextOnCfContent valueContext = new ValueContextOnCfContent(aRecord);
    return this.getLabel(aRecord, null, valueContext, builder);
  }

  /**
   * Returns null when the display policy offers no expression. Otherwise the chosen expression, or
   * the history fallback, formats the label with the given value context and display policy.
   */
  private String getLabel(Adaptation aRecord, Adaptation alternateRecord, ValueContext context,
      AbstractBuilder builder) {

    final DisplayPolicyImpl displayPolicy = builder.getDisplayPolicy();
    UILabelRendererExpression le = displayPolicy.getPreferredUILabelRendererExpression(aRecord, this);

    if (le == null) {
      return null;
    }

    // The record's schema node must be a TNode, or the cast throws.
    boolean isHistory = ((TNode) aRecord.getSchemaNode()).getSchema().isHistorySchema();

    if (isHistory) {
      List<Path> expressionPaths = le.getExpressionPaths();

      boolean isLabelComputable = isLabelComputableForHistory(aRecord, expressionPaths);

      if (!isLabelComputable) {
        // The fallback is built in the builder's locale, and the substitution is logged at info
        // level.
        le = this.getDefaultLabelForHistoryView(aRecord, builder.getLocale());
        VM.log.persistenceInfo(
            "The record label could not be computed. The history default label is displayed instead.");
      }
    }

    return le.getLocalizedLabel(aRecord, alternateRecord, context, displayPolicy);
  }

  /**
   * Builds a replacement expression by concatenating a locale-dependent transaction part with a
   * part listing the primary key paths of the functional table behind the history table, in key
   * order; it is created uncollapsed.
   */
  private UILabelRendererExpression getDefaultLabelForHistoryView(Adaptation aHistoryRecord,
      Locale aLocale) {

    String labelExpression;

    AdaptationTable hvTable = aHistoryRecord.getContainerTable();
    TblTableInTransaction hvTableImpl = AdaptationTableBridge.getTableImpl(hvTable);

    CfTableFunction functionalTableFunction = Hvt_Bridge
        .getFunctionalTableFunction(hvTableImpl.getTableFunction());
    TNode[] functionalPKNodes = functionalTableFunction.getPrimaryKeyNodes();

    List<Path> pkList = new ArrayList<Path>();

    for (int j = 0; j < functionalPKNodes.length; j++) {
      pkList.add(functionalPKNodes[j].getPathInAdaptation());
    }

    labelExpression = Hvt_Bridge.getLabelForHistoryView_TxPart(aLocale)
        + Hvt_Bridge.getLabelForHistoryView_PkPart(pkList);

    return new UILabelRendererExpression(false, labelExpression);
  }

  /**
   * True only if every path resolves on the history table's node; an empty path list counts as
   * computable. The loop stops at the first missing path.
   */
  private boolean isLabelComputableForHistory(Adaptation aHistoryRecord,
      List<? extends Path> expressionPaths) {

    boolean isLabelComputable = true;

    SchemaNode tableNode = aHistoryRecord.getContainerTable().getTableNode();

    Iterator<? extends Path> ite = expressionPaths.iterator();

    while (ite.hasNext()) {
      Path path = ite.next();

      if (tableNode.getNode(path) == null) {
        isLabelComputable = false;
        break;
      }
    }

    return isLabelComputable;
  }

  /**
   * Falls back to the default paths both when the locale has no expression and when its expression
   * has no paths. For example, a locale with no entry yields an empty list here, so the default
   * expression's paths are returned.
   */
  public List<Path> getExpressionPathsOrDefault(Locale locale) {

    List<Path> list = getExpressionPaths(locale);
    if (!list.isEmpty()) {
      return list;
    }
    return getDefaultExpressionPaths();
  }

  /**
   * Uses the same fallback rule as getExpressionPathsOrDefault, but for criteria split by the
   * given separator string.
   */
  public List<String> getExpressionCriterionOrDefault(Locale locale, String expressionCriterions) {
    List<String> result = getExpressionCriterion(locale, expressionCriterions);
    if (!result.isEmpty()) {
      return result;
    }
    return getDefaultExpressionCriterion(expressionCriterions);
  }

  /**
   * Returns a new empty list when there is no default expression, so callers never receive null.
   */
  private List<String> getDefaultExpressionCriterion(String expressionCriterion) {
    if (this.defaultExpression == null) {
      return new ArrayList<String>();
    } else {
      return this.defaultExpression.getExpressionCriterionSplitBySeparator(expressionCriterion);
    }
  }

  private List<String> getExpressionCriterion(Locale locale, String expressionCriterion) {
    UILabelRendererExpression labelRendererExpressions = getExpressionForLocale(locale);
    if (labelRendererExpressions == null) {
      return new ArrayList<String>();
    }
    return labelRendererExpressions.getExpressionCriterionSplitBySeparator(expressionCriterion);
  }

  private List<Path> getDefaultExpressionPaths() {
    if (this.defaultExpression == null) {
      return new ArrayList<Path>();
    } else {
      return this.defaultExpression.getExpressionPaths();
    }
  }

  /**
   * The empty case returns a new list; otherwise the list comes straight from the expression.
   */
  private List<Path> getExpressionPaths(Locale locale) {
    UILabelRendererExpression labelRendererExpressions = getExpressionForLocale(locale);
    if (labelRendererExpressions == null) {
      return new ArrayList<Path>();
    } else {
      return labelRendererExpressions.getExpressionPaths();
    }
  }

  /**
   * Uses the locale's expression, or else the default one. Returns null when neither exists or
   * when the chosen expression has no paths. Otherwise each array slot holds whatever
   * pTableNode.getTNode returns for the path at the same position. For example, paths [a, b] give
   * an array of length 2 in that order.
   */
  public TNode[] getDisplayedFields(final Locale pLocale, final TNode pTableNode) {
    final TNode[] nodesArray;
    UILabelRendererExpression labelRendererExpr = getExpressionForLocale(pLocale);

    if (labelRendererExpr == null) {
      labelRendererExpr = this.getDefaultExpression();
    }
    if (labelRendererExpr == null) {
      return null;
    }
    List<Path> expressionPaths = labelRendererExpr.getExpressionPaths();
    if ((expressionPaths != null) && !expressionPaths.isEmpty()) {
      nodesArray = new TNode[expressionPaths.size()];
      int i = 0;
      for (final Path path : expressionPaths) {
        final TNode node = pTableNode.getTNode(path);
        nodesArray[i++] = node;
      }
    } else {
      nodesArray = null;
    }
    return nodesArray;
  }

  public UILabelRendererExpression getDefaultExpression() {
    return this.defaultExpression;
  }

  public void setDefaultExpression(UILabelRendererExpression pExpression) {
    defaultExpression = pExpression;
    defineType = USER_DEFINED;
  }

  /**
   * Replaces any expression already stored for the locale.
   */
  public void setExpressionForLocale(UILabelRendererExpression anExpression, Locale aLocale) {
    this.localizedExpressions.put(aLocale, anExpression);
    defineType = USER_DEFINED;
  }

  public UILabelRendererExpression getExpressionForLocale(Locale aLocale) {
    return this.localizedExpressions.get(aLocale);
  }

  public Iterator<Locale> getDefinedLocales() {
    return this.localizedExpressions.keySet().iterator();
  }

  /**
   * True if either renderer is set, so a caller that needs one particular kind must still
   * null-check its getter.
   */
  public boolean isSpecificLabelRenderer() {
    return this.specificRenderer != null || this.specificRendererForHierarchy != null;
  }

  public UILabelRenderer getSpecificLabelRendererOrNull() {
    return this.specificRenderer;
  }

  public UILabelRendererForHierarchy getSpecificHierarchyLabelRendererOrNull() {
    return this.specificRendererForHierarchy;
  }

  public void setSpecificLabelRendererForHierarchy(
      UILabelRendererForHierarchy specificLabelRenderer) {
    this.specificRendererForHierarchy = specificLabelRenderer;
  }

  /**
   * A renderer that implements both interfaces fills both slots. A null renderer is ignored. An
   * object implementing neither interface is reported and not stored. A hierarchy renderer on a
   * table reference is rejected. Any error in the hierarchy branch returns before the plain slot
   * is considered. If a slot is already filled, the first renderer stays and an error is reported.
   */
  public void setupSpecificRenderer(UIRenderer renderer, boolean isForTableRef,
      SchemaNodeContext aContext) {
    if (renderer == null) {
      return;
    }
    final boolean isRendererForHierarchy = renderer instanceof UILabelRendererForHierarchy;
    final boolean isRenderer = renderer instanceof UILabelRenderer;
    if (!isRenderer && !isRendererForHierarchy) {
      aContext.addMessage(CompilationMessages.get_UiLabelRenderer_Error_Implement(Severity.ERROR,
          getErrorPrefix(renderer, isForTableRef), UILabelRendererForHierarchy.class.getName(),
          UILabelRenderer.class.getName()));
      return;
    }

    if (isRendererForHierarchy) {
      if (isForTableRef) {
        aContext.addMessage(CompilationMessages.get_UiLabelRenderer_Error_Hierarchy_Fk(
            Severity.ERROR, this.getErrorPrefix(renderer, isForTableRef)));
        return;
      }

      if (this.specificRendererForHierarchy != null) {
        aContext.addMessage(CompilationMessages.get_UiLabelRenderer_Error_AlreadyDefined(
            Severity.ERROR, this.getErrorPrefix(renderer, isForTableRef)));
        return;
      }

      this.specificRendererForHierarchy = (UILabelRendererForHierarchy) renderer;
    }

    if (isRenderer) {
      if (this.specificRenderer != null) {
        aContext.addMessage(CompilationMessages.get_UiLabelRenderer_Error_Hierarchy_AlreadyDefined(
            Severity.ERROR, this.getErrorPrefix(renderer, isForTableRef)));
        return;
      }

      this.specificRenderer = (UILabelRenderer) renderer;
    }
  }

  /**
   * The prefix names the 'label' property for table references and 'defaultLabel' otherwise,
   * followed by the renderer's class name.
   */
  private String getErrorPrefix(UIRenderer renderer, boolean isForTableRef) {
    String prefix;
    if (isForTableRef) {
      prefix = "Property 'label osd:class=\"" + renderer.getClass().getName() + "\": ";
    } else {
      prefix = "Property 'defaultLabel osd:class=\"" + renderer.getClass().getName() + "\": ";
    }

    return prefix;
  }

  public void setupExpressions(TNode aRootNode, SchemaNodeContext aContext) {

    // Gathers the default paths followed by the paths of every locale expression. Duplicates are
    // kept, so a path shared by several expressions is checked, and reported, once per occurrence.
    List<Path> labelPaths = this.getDefaultExpressionPaths();
    Iterator<Locale> it = this.getDefinedLocales();

    while (it.hasNext()) {
      Locale locale = it.next();
      labelPaths.addAll(this.getExpressionPaths(locale));
    }

    // An empty definition is reported as an error; the loop below then has nothing to check.
    if (labelPaths.size() == 0) {
      aContext
          .addMessage(CompilationMessages.get_UiLabelRenderer_Error_No_Path_Expression(Severity.ERROR));
    }

    // A user-defined expression next to a plain specific renderer only draws a warning.
    if (this.defineType == USER_DEFINED && this.specificRenderer != null) {
      aContext.addMessage(
          CompilationMessages.get_UiLabelRenderer_Warning_DefaultLabel_Ignored(Severity.WARNING));
    }

    boolean isHistory = aRootNode.getSchema().isHistorySchema();

    Iterator<Path> pathIt = labelPaths.iterator();
    while (pathIt.hasNext()) {
      Path path = pathIt.next();

      // A path that does not resolve is an error, except in history schemas where it is skipped
      // silently.
      TNode labelNode = aRootNode.getTNode(path, true, false);
      if (labelNode == null) {
        if (!isHistory) {
          aContext.addMessage(
              CompilationMessages.get_UiLabelRenderer_Error_InvalidPath_Node_Does_Not_Exist(
                  Severity.ERROR, path.format()));
        }

        continue;
      }

      // A complex node is accepted only as a displayable bean. Its path is then excluded from
      // request search criteria in the default expression and in every locale expression.
      if (labelNode.isComplex()) {
        if (!labelNode.isDisplayableBean()) {
          aContext.addMessage(
              CompilationMessages.get_UiLabelRenderer_Error_InvalidPath_Node_Complex(Severity.ERROR,
                  path.format()));
          continue;
        }
        if (this.defaultExpression != null) {
          this.defaultExpression.addPathToIgnoreForRequestSearchCriteria(path);
        }
        Iterator<Locale> localesIt = this.getDefinedLocales();
        while (localesIt.hasNext()) {
          Locale locale = localesIt.next();
          this.localizedExpressions.get(locale).addPathToIgnoreForRequestSearchCriteria(path);
        }
      }

      // Each continue below ends the checks for the current path, so checks run in order (complex,
      // multiple occurrences, sortability, cycle) and at most one of them fails per path.
      if (labelNode.getMaxOccurs() > 1) {
        aContext
            .addMessage(CompilationMessages.get_UiLabelRenderer_Error_InvalidPath_Node_List(
                Severity.ERROR, path.format()));
        continue;
      }

      if (this.checkLabelNodeSortability(labelNode, aContext, path)) {
        continue;
      }

      if (this.checkLabelForeignKeyCycle(labelNode, aContext, path)) {
        continue;
      }

    }
  }

  /**
   * Reports a cycle and returns true when the label node is the node being compiled. It also does
   * so when the label node is a table reference whose target table is the current node, or, for a
   * linked node, the linked node's own table.
   */
  private boolean checkLabelForeignKeyCycle(SchemaNode labelNode, SchemaNodeContext aContext,
      Path path) {
    final SchemaNode currentNode = aContext.getSchemaNode();

    if (labelNode.equals(currentNode)) {
      aContext.addMessage(CompilationMessages.get_UiLabelRenderer_Error_InvalidPath_Node_Cyclic(
          Severity.ERROR, path.format()));
      return true;
    }

    SchemaFacetTableRef facetOnTableReference = labelNode.getFacetOnTableReference();

    if (facetOnTableReference != null) {
      SchemaNode tableNode = facetOnTableReference.getTableNode();
      if (currentNode.equals(tableNode)
          || (labelNode.isLinkedNode() && labelNode.getTableNode().equals(tableNode))) {
        aContext.addMessage(CompilationMessages
            .get_UiLabelRenderer_Error_InvalidPath_Node_Cyclic_Table(Severity.ERROR, path.format()));
        return true;
      }
    }

    return false;
  }

  /**
   * Applies only to nodes that have search strategies and are not displayable beans. The default
   * strategy must be sortable, or an error naming its key is reported and true is returned.
   */
  private boolean checkLabelNodeSortability(TNode labelNode, SchemaNodeContext aContext, Path path) {
    SchemaNodeSearchStrategies labelNodeStrategies = labelNode.getSearchStrategies();
    if (labelNodeStrategies != null && !labelNode.isDisplayableBean()) {
      SchemaNodeSearchStrategy labelNodeStrategy = labelNodeStrategies.getDefaultSearchStrategy();
      if (!labelNodeStrategy.isSortable()) {
        aContext.addMessage(
            CompilationMessages.get_UiLabelRenderer_Error_InvalidPath_Node_Non_Sortable_Strategies(
                Severity.ERROR, path.format(), labelNodeStrategy.getKey().format()));
        return true;
      }
    }
    return false;
  }

  /**
   * Gathers paths the same way as setupExpressions but skips unresolved paths silently. It returns
   * true at the first path that fails sortability or the cycle check, and the failure is also
   * added to the context.
   */
  public boolean checkLabelSortabilityAndCyles(TNode aRootNode, SchemaNodeContext aContext) {
    List<Path> labelPaths = this.getDefaultExpressionPaths();
    Iterator<Locale> it = this.getDefinedLocales();

    while (it.hasNext()) {
      Locale locale = it.next();
      labelPaths.addAll(this.getExpressionPaths(locale));
    }
    Iterator<Path> pathIt = labelPaths.iterator();
    while (pathIt.hasNext()) {

      final TNode labelNode;
      final Path path;

      path = pathIt.next();
      labelNode = aRootNode.getTNode(path, true, false);
      if (labelNode == null) {
        continue;
      }

      if (this.checkLabelNodeSortability(labelNode, aContext, path)) {
        return true;
      }
      if (this.checkLabelForeignKeyCycle(labelNode, aContext, path)) {
        return true;
      }
    }
    return false;
  }



  public int getDefineType() {
    return defineType;
  }

  private void setDefineType(int pAValue) {
    this.defineType = pAValue;
  }


  /**
   * Expressions are copied through copyExpression, while specific renderers are shared with this
   * instance. A null default expression stays null in the copy.
   */
  public UILabelRenderers copyUILabelRenderers() {
    final UILabelRenderers r = new UILabelRenderers();

    if (this.getDefaultExpression() != null) {
      r.setDefaultExpression(this.getDefaultExpression().copyExpression());
    }

    final Iterator<Locale> e = this.getDefinedLocales();
    while (e.hasNext()) {
      Locale loc = e.next();
      UILabelRendererExpression exp = this.getExpressionForLocale(loc);
      // Each copy goes under the same locale, so the copy's map has the same keys as this one.
      UILabelRendererExpression expCopy = exp.copyExpression();
      r.setExpressionForLocale(expCopy, loc);
    }
    r.specificRenderer = this.specificRenderer;
    r.specificRendererForHierarchy = this.specificRendererForHierarchy;
    // the setters above mark the copy as user defined, so restore the original type
    r.setDefineType(this.getDefineType());

    return r;
  }

  /**
   * Unlike the builder-based variant, this one builds the history fallback in the display policy's
   * default locale, does not log the substitution, and passes no alternate record.
   */
  public String getLabel(final Adaptation anOccurrence,
      DisplayPolicyImpl displayPolicyImpl) {
    UILabelRendererExpression le = displayPolicyImpl.
        getPreferredUILabelRendererExpression(anOccurrence, this);

    if (le == null) {
      return null;
    }

    boolean isHistory = ((TNode) anOccurrence.getSchemaNode()).getSchema().isHistorySchema();

    if (isHistory) {
      List<Path> expressionPaths = le.getExpressionPaths();

      boolean isLabelComputable = isLabelComputableForHistory(anOccurrence, expressionPaths);

      if (!isLabelComputable) {
        le = this.getDefaultLabelForHistoryView(anOccurrence, displayPolicyImpl.getDefaultLocale());
      }
    }

    ValueContextOnCfContent valueContext = new ValueContextOnCfContent(anOccurrence);
    return le.getLocalizedLabel(anOccurrence, valueContext, displayPolicyImpl);
  }


  /**
   * The I18nResource hooks expose the default expression and the per-locale expressions; the
   * per-locale one is null when the locale has no entry.
   */
  @Override
  public Object i18n_getDefaultResource() {
    return this.getDefaultExpression();
  }

  @Override
  public Object i18n_getResourceForLocale(Locale aLocale) {
    return this.getExpressionForLocale(aLocale);
  }

}
