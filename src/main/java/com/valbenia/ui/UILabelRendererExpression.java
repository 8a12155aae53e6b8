/*
 * Parses a label pattern such as "Id ${./id} - ${./name}" into a list that alternates literal text
 * and Path tokens, and uses that list to render record labels and localized messages, build sort
 * criteria and split search input by separator. As built by getUnresolvedParts, the list starts
 * and ends with text, so each walker reads a text entry and then a path if one follows. A path
 * whose formatted form ends with "-" is a link-table field. Label rendering resolves such a field
 * against an alternate record, and most other lookups strip the mark first. Paths passed to
 * addPathToIgnoreForRequestSearchCriteria are left out only by getRequestSortCriteria.
 */
package com.valbenia.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.LabelRendererException;
import com.daldador.adaptation.PrimaryKeyUtils;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.adaptation.RequestSortCriteriaBridge;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.xpath.XPoFormula;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.calcite.HiddenNodeUsedInLabelFinder;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.permissions.internal.AcfPermissionsManager;
import com.valbenia.schema.Path;
import com.valbenia.service.AccessPermission;
import com.valbenia.teamup.TeamUpHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

@EBXInternalAPI
public final class UILabelRendererExpression
{
  public static final String VAR_DELIM_START = "${";
  public static final char VAR_DELIM_STOP = '}';
  public static final String LINK_TABLE_FIELD_MARK = "-";
  private static final int VAR_DELIM_START_LEN = VAR_DELIM_START.length();
  @SuppressWarnings("unused")
  private static final int VAR_DELIM_STOP_LEN = 1;
  private final String expression;
  /**
   * Alternating entries: text at even indexes and Paths at odd ones, with text first and last, so
   * a pattern with n paths holds 2n+1 entries.
   */
  private final List<Object> parts;
  /**
   * Paths, compared without the link-table mark, that getRequestSortCriteria skips; starts empty
   * in every instance, including copies.
   */
  private final Set<Path> partsToIgnoreForRSC = new HashSet<Path>();

  /**
   * Rebuilds the pattern text from an existing parts list, wrapping each Path in ${...} again and
   * appending anything else as text.
   */
  private UILabelRendererExpression(List<Object> parts)
  {
    this.parts = parts;
    String expression = "";
    for (Iterator<Object> ite = parts.iterator(); ite.hasNext();)
    {
      Object next = ite.next();
      if (!(Path.class.isInstance(next)))
      {
	expression += next;
      }
      else
      {
	Path path = (Path) next;
	expression += VAR_DELIM_START + path.format() + VAR_DELIM_STOP;
      }
    }
    this.expression = expression;
  }

  /**
   * Parses the pattern, first passing it through StringUtils.collapse when asked; a "${" with no
   * later "}" makes parsing throw LabelRendererException.
   */
  public UILabelRendererExpression(boolean collapseExpression, String expression)
  {
    if (collapseExpression)
    {
      this.expression = StringUtils.collapse(expression);
    }
    else
    {
      this.expression = expression;
    }
    this.parts = getUnresolvedParts(this.expression);
  }

  /**
   * Builds a default pattern with one ${...} per primary-key path, joined by " - "; absolute paths
   * are prefixed with Path.SELF so every token is relative. An empty array gives an empty pattern
   * whose parts list holds a single empty string.
   */
  public UILabelRendererExpression(Path[] defaultPrimaryKeyPaths)
  {
    String s = "";
    for (int i = 0; i < defaultPrimaryKeyPaths.length; i++)
    {
      Path path = defaultPrimaryKeyPaths[i];
      if (i > 0)
	s += " - ";
      s += VAR_DELIM_START;
      if (path.isRelative())
	s += path.format();
      else
	s += Path.SELF.add(path).format();
      s += VAR_DELIM_STOP;
    }

    this.expression = s;
    this.parts = getUnresolvedParts(this.expression);
  }

  /**
   * Re-parses the stored pattern without collapsing, so the copy gets fresh parts and an empty
   * ignore set.
   */
  protected UILabelRendererExpression copyExpression()
  {
    return new UILabelRendererExpression(false, this.expression);
  }

  /**
   * Ignores container and recordRootNode and copies anotherExpression's parts, not this
   * instance's; the list is new but its Path objects are shared.
   */
  public UILabelRendererExpression copyLabelRendererExpression(
      Adaptation container, TNode recordRootNode,
      UILabelRendererExpression anotherExpression)
  {
    List<Object> partsCopy = new ArrayList<Object>(anotherExpression.parts);
    return new UILabelRendererExpression(partsCopy);
  }

  public String getExpression()
  {
    return this.expression;
  }

  /**
   * Returns a pattern string with each ${...} token removed whose node is hidden in views; the
   * literal text around it stays and this instance is not changed. Paths are read with their mark
   * so the exact token text can be matched, and the mark is dropped for the lookup. Link fields
   * are looked up in the parent level's link table when the parent is not the root and has one,
   * and otherwise in the level's own table.
   */
  public String removeHiddenNodeInViewsFromExpressionIfAny(DimensionLevel aLevel)
  {
    String anExpression = getExpression();
    List<Path> paths = getExpressionPaths(true);
    for (Path p : paths)
    {
      String s = p.format();
      if (isLinkTableField(s))
      {
	p = Path.parse(s.substring(0, s.length() - 1));
      }
      TNode node = (TNode) aLevel.getTable().getTableNode().getNode(p);
      DimensionLevel parentlevel = aLevel.getParent();
      if (isLinkTableField(s) && !parentlevel.isRoot() && parentlevel.getLinkTableIfAny() != null)
      {
	node = (TNode) aLevel.getParent().getLinkTableIfAny().getTableNode()
	    .getNode(p);
      }
      if (node != null)
      {
	if (node.isHiddenInViews())
	{
	  anExpression = anExpression.replace(VAR_DELIM_START + s + VAR_DELIM_STOP, "");
	}
      }
    }
    return anExpression;
  }

  public List<Path> getExpressionPaths()
  {
    return getExpressionPaths(false);
  }

  /**
   * Collects Paths by skipping each text entry and taking the one after it. With false, a path
   * whose text ends in "-" is re-parsed without that last character; with true, paths come back as
   * written.
   */
  public List<Path> getExpressionPaths(boolean isAnyLinkTableField)
  {
    List<Path> paths = new ArrayList<Path>();
    for (Iterator<Object> it = this.parts.iterator(); it.hasNext();)
    {

      it.next();
      if (it.hasNext())
      {
	Path p = (Path) it.next();
	String s = p.format();
	if (!isAnyLinkTableField)
	  if (isLinkTableField(s))
	  {
	    p = Path.parse(s.substring(0, s.length() - 1));
	  }
	paths.add(p);
      }
    }
    return paths;
  }

  /**
   * Returns null when the pattern has no paths; otherwise adds each non-ignored path in pattern
   * order, so an empty criteria object comes back if every path is ignored.
   */
  public RequestSortCriteria getRequestSortCriteria()
  {
    List<Path> paths = getExpressionPaths();
    if (paths == null || paths.isEmpty())
    {
      return null;
    }
    RequestSortCriteria sortCriteria = new RequestSortCriteria();
    for (Iterator<Path> it = paths.iterator(); it.hasNext();)
    {
      Path path = it.next();
      if (!partsToIgnoreForRSC.contains(path))
        RequestSortCriteriaBridge.addFieldToSortOnLabel(path, true, sortCriteria);
    }
    return sortCriteria;
  }

  /**
   * Finds each "${", takes the text up to the first "}" after it as a Path, and records the
   * literal before it. Example: "Id ${./id} - ${./name}" yields ["Id ", ./id, " - ", ./name, ""].
   * The trailing text is added even when empty, which keeps text at both ends.
   */
  private List<Object> getUnresolvedParts(String expression) throws LabelRendererException
  {
    List<Object> parts = new ArrayList<Object>();
    int j;
    int i = 0;
    while (true)
    {
      j = expression.indexOf(VAR_DELIM_START, i);
      if (j == -1)
      {
	break;
      }
      int k = expression.indexOf(VAR_DELIM_STOP, j);
      if (k == -1)
      {
	throw new LabelRendererException(UiMessages
	    .get_UIViews_Hierarchy_Label_MalformedLabel("\""
		+ expression + "\" has no closing brace. Opening brace at position " + j + "."));
      }

      parts.add(expression.substring(i, j));
      j += VAR_DELIM_START_LEN;
      String pathString = expression.substring(j, k);
      Path path = Path.parse(pathString);
      parts.add(path);
      i = k + 1;
    }
    parts.add(expression.substring(i));
    return parts;
  }

  /**
   * Lists the literal between each "}" and the next "${", so text before the first path and after
   * the last is never included. Separators are trimmed unless they are all whitespace, in which
   * case they are kept unchanged: "${a} - ${b}" gives ["-"] and "${a} ${b}" gives [" "].
   */
  private List<String> getSeparators()
  {
    List<String> separators = new ArrayList<String>();
    int j;
    int i = 0;
    while (true)
    {
      j = expression.indexOf(VAR_DELIM_STOP, i);
      if (j == -1)
      {
	break;
      }
      int k = expression.indexOf(VAR_DELIM_START, j);
      if (k == -1)
      {
	break;
      }
      j += 1;
      String separator = expression.substring(j, k);
      separator = !StringUtils.isWhiteSpace(separator) ? separator.trim() : separator;
      separators.add(separator);
      i = k + VAR_DELIM_START_LEN;
    }
    return separators;
  }
 
  /**
   * Cuts user-typed criteria into one trimmed piece per field by searching for each separator
   * after the previous match; separators ["-"] and "12 - Paris" give ["12", "Paris"]. A separator
   * that is not found adds an empty piece unless it is the last one, and the search position stays
   * put, so separators ["-", "/"] with the input "x" give ["", "x"].
   */
  public List<String> getExpressionCriterionSplitBySeparator(String criteria) throws LabelRendererException {
	  List<String> criterion = new ArrayList<String>();
	  List<String> separators = getSeparators();
	  int i =0;
	  int j = 0;
	  for (String s : separators)
	  {
		  j++;
		  int index = criteria.indexOf(s,i);
		  if (index==-1 || index<i)
		  {
			  if (j<separators.size())
			  {
				  criterion.add("");
			  }
		  }
		  else
		  {
			  criterion.add(criteria.substring(i,index).trim()); 
			  i = index + s.length();
		  }
	  }
	  criterion.add(criteria.substring(i,criteria.length()).trim());
	  return criterion;
  }

  private boolean isLinkTableField(String aFormattedPath)
  {
    return aFormattedPath.endsWith(LINK_TABLE_FIELD_MARK);
  }

  public void addPathToIgnoreForRequestSearchCriteria(Path pathToIgnore)
  {
    partsToIgnoreForRSC.add(pathToIgnore);
  }

  /**
   * Copies literals and resolves each path from contextNode's table node. The path then shows
   * either its value (an XPoFormula resolved in context when resolveNodeValue is set) or the
   * node's label or name. An unresolvable path is logged and dropped while the text around it
   * stays; any exception is logged and the text built so far is returned.
   */
  public String getLocalizedMessage(boolean resolveNodeValue, TNode contextNode, ValueContext context,
      DisplayPolicy displayPolicy)
  {
    StringBuilder sb = new StringBuilder();
    try
    {
      for (Iterator<Object> it = this.parts.iterator(); it.hasNext();)
      {
	String staticPart = (String) it.next();
	sb.append(staticPart);
	if (it.hasNext())
	{
	  Path p = (Path) it.next();
	  TNode n = (TNode) contextNode.getTableTNode().getNode(p);
	  if (n == null)
	  {
	    VM.log.kernelError("MessageRenderers : Cannot resolve path [ " + p.format() + " ] for message parameter.");
	    continue;
	  }
	  String fieldDisplay;
	  if (resolveNodeValue)
	  {
	    // The last argument is true when contextNode is not itself the table node.
	    XPoFormula formula = XPoFormula.buildPredicate(p.format(), n, !contextNode.isTableNode());
	    Object resolvedObject = formula.resolve(context);
	    fieldDisplay = displayPolicy.displayOccurrence(n, resolvedObject, true, context);
	  }
	  else
	  {
	    fieldDisplay = displayPolicy.getSchemaNodeLabelOrName(n);
	  }
	  sb.append(fieldDisplay);
	}
      }
    }
    catch (Exception ex)
    {
      VM.log.kernelError("Error getting message", ex);
    }

    return sb.toString();
  }

  /**
   * With no alternate record, link-table fields are skipped, so their tokens render as nothing.
   */
  public String getLocalizedLabel(Adaptation aRecord, ValueContext context, DisplayPolicy displayPolicy)
  {
    return getLocalizedLabel(aRecord, (Adaptation) null, context, displayPolicy);
  }

  /**
   * Ordinary paths are read from aRecord; link-table paths, with the mark removed, are read from
   * alternateRecord, or skipped when it is null. An unknown path, or a path under a
   * multi-occurrenced ancestor that is not itself a list, puts a formatted message in place of a
   * value. Exceptions in the loop are logged and the partial label is returned.
   */
  public String getLocalizedLabel(Adaptation aRecord, Adaptation alternateRecord, ValueContext context,
      DisplayPolicy displayPolicy)
  {
    String label = "";
    TNode occurrenceNode = (TNode) aRecord.getSchemaNode();
    // The cast and the schema-node lookup run before the try, so a policy of another class or a
    // null record fails outside the handler below.
    SessionImpl sessionOrNull = ((DisplayPolicyImpl) displayPolicy).getSessionOrNull();
    try
    {
      for (Iterator<Object> it = this.parts.iterator(); it.hasNext();)
      {
	label += it.next();
	if (it.hasNext())
	{
	  Object next = it.next();
	  Path p = (Path) next;
	  String s = p.format();
	  TNode n = null;
	  Adaptation record = null;
	  if (!isLinkTableField(s))
	  {
	    n = occurrenceNode.getTNode(p, true, false);
	    record = aRecord;
	  }
	  else if (alternateRecord != null)
	  {
	    p = Path.parse(s.substring(0, s.length() - 1));
	    TNode alternateNode = (TNode) alternateRecord.getSchemaNode();
	    n = alternateNode.getTNode(p, true, false);
	    record = alternateRecord;
	  }
	  else
	  {
	    continue;
	  }

	  if (n == null)
	  {
	    label += displayPolicy.formatUserMessage(CoreMessages
		.get_Uilabelrenderers_Unknown_Path(s));
	    continue;
	  }
	  if ((n.isAncestorOrSelfMultiOccurrenced()) && (!n.isList()))
	  {
	    label += displayPolicy
		.formatUserMessage(CoreMessages.get_Uilabelrenderers_MultiOccurrenced_Path(s));
	  }
	  else if (record != null)
	  {
	    // TeamUp nodes requiring special access skip the ACF visibility check
	    if (sessionOrNull != null && !TeamUpHelper.isTeamUpNodeRequiringSpecialAccess(n))
	    {
	      HiddenNodeUsedInLabelFinder hiddenNodeUsedInLabelFinder = 
	          new HiddenNodeUsedInLabelFinder(record.getContainer().createValueContext(), sessionOrNull,
	          sessionOrNull.getLocale());
	      AcfPermissionsManager permissionsManager = sessionOrNull.getPermissionsManager();
	      AccessPermission nodePermission = permissionsManager.getRecordPermissions(record).getNodePermission(n);
	      // When a session is present, one hidden field, hidden either by record permissions or by
	      // the finder, abandons the whole label, and the record's formatted primary key is
	      // returned instead.
	      if (nodePermission.isHidden() || n.accept(hiddenNodeUsedInLabelFinder))
	      {
	        return PrimaryKeyUtils.formatKeyForDisplay(record.getOccurrencePrimaryKey().format());
	      }
	    }
	    String fieldDisplay = displayPolicy.displayOccurrence(n, record.get(n
		.getPathInAdaptation()), true, context);
	    label += fieldDisplay;
	  }
	}
      }
    }
    catch (Exception ex)
    {
      VM.log.kernelError("Error getting label", ex);
    }
    return label;
  }


  /**
   * True when any path ends with the link-table mark, that is, when getLocalizedLabel needs an
   * alternate record to render every token.
   */
  public boolean isLinkTableDependant()
  {
    try
    {
      for (Iterator<Object> it = this.parts.iterator(); it.hasNext();)
      {
	it.next();
	if (it.hasNext())
	{
	  Path p = (Path) it.next();
	  if (isLinkTableField(p.format()))
	  {
	    return true;
	  }
	}
      }
    }
    catch (Exception ex)
    {
      VM.log.kernelError("Error getting label", ex);
    }
    return false;
  }

  @Override
  public String toString()
  {
    return this.expression;
  }
}
