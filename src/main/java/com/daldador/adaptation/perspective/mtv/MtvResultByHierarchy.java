/*
 * Produces rows of display strings by walking a hierarchy depth-first from a start member. Each
 * getNextRow finds the next target member and pairs it with its non-root ancestors. It then
 * formats the label fields of each member in that row into one flat list of strings. The state
 * kept between calls is the current member and its ancestors, and child lists are cached per path
 * during the walk. Fields hidden by the optional visibility filter yield a fixed placeholder
 * string, and close does nothing.
 */
package com.daldador.adaptation.perspective.mtv;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.IllegalContentException;
import com.daldador.adaptation.NodeVisibilityFilter;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.ValueContextOnCfContent;
import com.daldador.adaptation.perspective.hierarchy.HriMember;
import com.daldador.adaptation.perspective.hierarchy.HriPath;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.schema.extensions.UDAAttribute;
import com.valbenia.schema.extensions.UDAAttributeHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MtvResultByHierarchy extends MtvResult
{
  private final HriMember member;
  private final Locale locale;
  private final DisplayPolicyImpl displayPolicy;
  private final Adaptation adaptation;
  private final NodeVisibilityFilter policyContext;
  private final SessionImpl session;
  /**
   * Null until the first row is built, then the last target emitted, from which the next search
   * resumes.
   */
  HriMember currentMember;
  /**
   * Ancestors of currentMember, recomputed only when the next target has a different parent.
   */
  List<HriMember> currentParents;
  private Iterator<List<String>> rowIterator;
  /**
   * Child lists keyed by path, so climbing back into a parent does not call getMembers again; an
   * entry is removed once its last child is returned as a target.
   */
  protected final Map<HriPath, List<HriMember>> pathMembersCache = new HashMap();

  private static final String[] encodedStrings = { 
    charsToString(stringToChars("")), 
    charsToString(stringToChars("")), 
    charsToString(stringToChars("")), 
    charsToString(stringToChars("")), 
    charsToString(stringToChars("")) };

  public MtvResultByHierarchy(HriMember member, NodeVisibilityFilter policyContext, SessionImpl session, Adaptation adaptation) {
    this.member = member;
    this.adaptation = adaptation;
    this.policyContext = policyContext;
    this.session = session;
    this.displayPolicy = session.getDisplayPolicy();
    this.locale = session.getLocale();
  }

  public List<String> getNextRow()
  {
    if ((this.rowIterator != null) && (this.rowIterator.hasNext())) {
      return (List)this.rowIterator.next();
    }
    // A null member list ends the result, and every later call also returns null.
    List data = computeRowMembers();
    if (data == null) {
      return null;
    }
    // A row joins the value lists of its members, so ancestor B and target C with two label fields
    // each give four strings.
    return buildRows(data);
  }

  public void close()
  {
  }

  private List<String> buildRows(List<HriMember> members)
  {
    boolean bIsOnDebugMode = MtvViewer.debugEnabled;
    List rows = new ArrayList();
    for (HriMember member : members) {
      List row = buildRowValues(member);
      rows.addAll(row);
      if (bIsOnDebugMode) {
        break;
      }
    }
    return rows;
  }

  private List<HriMember> computeRowMembers()
  {
    if (this.currentMember == null) {
      // The start depth bounds the search, so it never climbs above the start member.
      int targetDepth = this.member.getDepth();
      // On the first call the start member is the row itself if it is a target, otherwise its
      // subtree is searched.
      HriMember target = this.member.isTarget() ? this.member : 
        findTargetMember(this.member, 0, targetDepth);
      if (target == null) {
        return null;
      }
      this.currentMember = target;
      this.currentParents = MtvHelperForHierarchy.getParents(target);
      if (!MtvViewer.debugEnabled) {
        return MtvHelperForHierarchy.buidRow(this.currentMember, this.currentParents);
      }
    }
    // A start member that is itself a target gives exactly one row, so the next call ends here.
    if (this.currentMember == this.member) {
      return null;
    }

    HriMember previousParent = this.currentMember.getParent();
    int targetDepth = this.member.getDepth();
    // Searching from a target moves to its parent at the next sibling index, which resumes the
    // walk after the last row.
    this.currentMember = findTargetMember(this.currentMember, 0, targetDepth);
    if (this.currentMember == null) {
      return null;
    }

    HriMember currentParent = this.currentMember.getParent();

    // Siblings under the same parent share an ancestor list, so getParents runs only when the walk
    // reaches another parent.
    if (previousParent != currentParent) {
      this.currentParents = MtvHelperForHierarchy.getParents(this.currentMember);
    }

    return MtvHelperForHierarchy.buidRow(this.currentMember, this.currentParents);
  }

  private List<String> buildRowValues(HriMember member)
  {
    boolean bIsInDebugMode = MtvViewer.debugEnabled;
    List rowList = new ArrayList();

    // The orphans' parent has no occurrence to read, so it yields one placeholder per label field.
    if (member.isOrphansParent()) {
      for (TNode anItemNode : member.getLevel().getLabelFieldNodes(this.locale)) {
        rowList.add(encodedStrings[0]);
        if (bIsInDebugMode) {
          break;
        }
      }
      if (!bIsInDebugMode) {
        return rowList;
      }
    }
    String valueDisplay;
    // An enumeration node yields a single string, its value shown through the level's link node in
    // the context of the level's dataset.
    if (member.isEnumerationNode()) {
      ValueContextOnCfContent locationOfAdaptation = new ValueContextOnCfContent(member.getLevel().getDataset());
      valueDisplay = this.displayPolicy.displayOccurrence(member.getLevel().getLink().getLinkNode(), member.getEnumerationValue(), true, 
        locationOfAdaptation);
      rowList.add(valueDisplay);
      if (!bIsInDebugMode)
        return rowList;
    }
    Adaptation adaptation = member.getOccurrence();
    // A regular member yields one string per label field, and hidden fields get the placeholder so
    // every row keeps the same number of columns.
    for (TNode anItemNode : member.getLevel().getLabelFieldNodes(this.locale)) {
      if ((isNodeVisible(anItemNode)) || (bIsInDebugMode)) {
        Object value = adaptation.get(anItemNode.getPathInAdaptation());
        valueDisplay = formatValue(value, anItemNode, adaptation);
        rowList.add(valueDisplay);
        if (bIsInDebugMode)
        {
          break;
        }
      } else {
        rowList.add(encodedStrings[2]);
      }
    }
    return rowList;
  }

  // Walks the hierarchy depth-first from startMember to the next target member, not going above targetDepth.
  private HriMember findTargetMember(HriMember startMember, int index, int targetDepth)
  {
    // index is the position among startMember's children to try next, and null is returned when
    // the walk is done.
    if (startMember == null) {
      return null;
    }
    // Reaching a depth above the start member means its whole subtree has been walked.
    if (startMember.getDepth() < targetDepth) {
      return null;
    }
    HriMember parent = startMember.getParent();
    // When climbing, the parent resumes at the sibling after startMember, so child 2 makes the
    // parent try child 3.
    int parentIndex = startMember.getMemberIndex() + 1;
    // The walk does not descend below a target and goes on with its next sibling.
    if (startMember.isTarget()) {
      return findTargetMember(parent, parentIndex, targetDepth);
    }
    HriPath oPath = startMember.getPath();
    List memberList = (List)this.pathMembersCache.get(oPath);
    if (memberList == null) {
      memberList = startMember.getMembers();
      this.pathMembersCache.put(oPath, memberList);
    }
    int siblingsSize = memberList.size();
    // A member with no children sends the search back up to its next sibling.
    if (siblingsSize == 0) {
      return findTargetMember(parent, parentIndex, targetDepth);
    }
    HriMember oSiblingMember = null;
    if (index < siblingsSize) {
      oSiblingMember = (HriMember)memberList.get(index);
    }
    // An index past the last child means all children are done, so the search climbs.
    if (oSiblingMember == null) {
      return findTargetMember(parent, parentIndex, targetDepth);
    }
    // A target child is the result, and its path's cache entry is removed when it is the last
    // child.
    if (oSiblingMember.isTarget())
    {
      if (index == siblingsSize - 1) {
        this.pathMembersCache.remove(oPath);
      }
      return oSiblingMember;
    }
    // A non-target child is entered at its first child.
    return findTargetMember(oSiblingMember, 0, targetDepth);
  }

  protected final String formatValue(Object value, TNode node, Adaptation adaptation)
  {
    // Hidden nodes are never formatted and always give the placeholder string.
    if (!isNodeVisible(node)) {
      return encodedStrings[2];
    }
    // A string field whose value counts as null gets a marker string only when its node tells null
    // from empty; otherwise the value is formatted normally.
    if (node.getType().isSimpleType_String()) {
      if (node.considerValueAsNull(value))
      {
        if (node.distinguishNullFromEmptyString()) {
          return encodedStrings[4];
        }
      }
    }
    try {
      // UDA values are read again from the adaptation and formatted by the UDA helper, and all
      // other values go through the display policy.
      if (node.isUDA()) {
        return UDAAttributeHelper.formatUDA((UDAAttribute)adaptation.get(node.getPathInAdaptation()), node, 
          adaptation.createValueContext(), this.session);
      }
      return this.displayPolicy.displayOccurrence(node, value, true, 
        adaptation.createValueContext());
    } catch (Exception e) {
      // Any formatting failure is wrapped with the dataset reference, the node, the value and its
      // path.
      throw new IllegalContentException(adaptation.toPublicReference(), node, encodedStrings[1] + value + encodedStrings[3] + node.getPathInAdaptation() + "", e);
    }
  }

  private boolean isNodeVisible(TNode node)
  {
    // Without a filter every node counts as visible.
    if (this.policyContext == null) {
      return true;
    }
    // Visibility is judged against the adaptation given to the constructor, not each member's
    // occurrence.
    return this.policyContext.isVisible(node, this.adaptation);
  }

  // Decodes an obfuscated string constant (first step).
  private static char[] stringToChars(String str) {
    char[] charArray = str.toCharArray();
    // Only a one-character input is changed here.
    if (charArray.length < 2) {
      charArray[0] = (char)(charArray[0] ^ 'e');
    }
    return charArray;
  }

  // Decodes an obfuscated string constant (second step).
  private static String charsToString(char[] charArray) {
    // The XOR key is chosen by the index modulo 5.
    for (int i = 0; charArray.length > i; i++) {
      char c = charArray[i];
      switch (i % 5) { case 0:
        charArray[i] = (char)(c ^ 'F');
        break;
      case 1:
        charArray[i] = (char)(c ^ '(');
        break;
      case 2:
        charArray[i] = (char)(c ^ 0x1B);
        break;
      case 3:
        charArray[i] = (char)(c ^ 0xB);
        break;
      default:
        charArray[i] = (char)(c ^ 'e');
      }
    }

    // Interned, so equal decoded constants share one instance.
    return new String(charArray).intern();
  }
}
