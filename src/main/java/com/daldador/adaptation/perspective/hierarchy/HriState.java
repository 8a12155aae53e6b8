/*
 * Works out which hierarchy editing actions a member allows, and holds one result for each action:
 * create a child, attach, detach, move, and attach or move under a chosen new parent. Each action
 * has its own nested State subclass. Its public constants are the possible results: one OK value
 * and several refusal reasons. Each static get*State method runs an HriMember through an ordered
 * series of checks and returns the first refusal that matches, or the OK value if none does. An
 * HriState instance only bundles one result of each kind; the DEFAULT, ROOT and TARGET factories
 * preset common combinations, and the setters overwrite single results.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.perspective.hierarchy.action.JoinLinkContext;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.validation.constraint.FacetEnumerationConstraint;
import com.valbenia.schema.info.SchemaFacetEnumeration;
import com.valbenia.service.Procedure;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class HriState
{
  /**
   * There is one result per action. The implicit constructor leaves all six fields null, so use
   * DEFAULT() or a factory built on it to get an instance with every field set.
   */
  private CreateState createState;
  private AttachState attachState;
  private DetachState detachState;
  private MoveState moveState;
  private LeftAttachState leftAttachState;
  private LeftMoveState leftMoveState;

  /**
   * Results of getLeftMoveState, which checks whether a member may be moved under one specific new
   * parent.
   */
  public static final class LeftMoveState
    extends HriState.State
  {
    public static final LeftMoveState LEFT_MOVE_OK = new LeftMoveState(decode(prepare("")));
    public static final LeftMoveState NO_LEFT_MOVE_BECAUSE_PARENT_NODE_IS_DESCENDANT = new LeftMoveState(decode(prepare("")));
    public static final LeftMoveState NO_LEFT_MOVE_BECAUSE_PARENT_NODE_IS_NODE = new LeftMoveState(decode(prepare("")));
    public static final LeftMoveState NO_LEFT_MOVE_BECAUSE_PARENT_NODE_IS_NOT_ON_PARENT_LEVEL = new LeftMoveState(decode(prepare("")));
    public static final LeftMoveState NO_LEFT_MOVE_BECAUSE_PARENT_CHILD_IS_NODE = new LeftMoveState(decode(prepare("")));
    public static final LeftMoveState NO_LEFT_MOVE_BECAUSE_PARENT_VALUE_NOT_IN_LIST = new LeftMoveState(decode(prepare("")));
    public static final LeftMoveState NO_LEFT_MOVE_BECAUSE_NODE_IS_NOT_TERMINAL = new LeftMoveState(decode(prepare("")));
    public static final LeftMoveState NO_LEFT_MOVE_BECAUSE_LINKNODE_PRIMARYKEY = new LeftMoveState(decode(prepare("")));
    public static final LeftMoveState NO_LEFT_MOVE_BECAUSE_JOINLINK_NOT_COMPLETE = new LeftMoveState(decode(prepare("")));
    public static final LeftMoveState NO_LEFT_MOVE_BECAUSE_NODE_IS_DEFINED_BY_SELECTOR = new LeftMoveState(decode(prepare("")));
    /**
     * Despite its attach-style name, this is the value getLeftMoveState returns when the proposed
     * parent is the orphans parent.
     */
    public static final LeftMoveState NO_LEFT_ATTACH_BECAUSE_PARENT_IS_ORPHAN_PARENT = new LeftMoveState(decode(prepare("")));

    /**
     * The constructor is private, so the constants declared above are the only instances and
     * results can be compared by identity.
     */
    private LeftMoveState(String label) {
      super(label);
    }

    private static char[] prepare(String s) {
      char[] chars = s.toCharArray();
      if (chars.length < 2) {
        chars[0] ^= 0x32;
      }
      return chars;
    }

    // Restores the label text masked with a five-value XOR key.
    private static String decode(char[] chars) {
      for (int i = 0; i < chars.length; i++) {
        int key;
        switch (i % 5) {
          case 0: key = 24; break;
          case 1: key = 55; break;
          case 2: key = 110; break;
          case 3: key = 71; break;
          default: key = 50; break;
        }
        chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
    }
  }

  /**
   * Results of getLeftAttachState, which checks whether a member may be attached under one
   * specific new parent.
   */
  public static final class LeftAttachState extends HriState.State {
    public static final LeftAttachState LEFT_ATTACH_OK = new LeftAttachState(decode(prepare("")));
    public static final LeftAttachState NO_LEFT_ATTACH_BECAUSE_PARENT_NODE_IS_DESCENDANT = new LeftAttachState(decode(prepare("")));
    public static final LeftAttachState NO_LEFT_ATTACH_BECAUSE_PARENT_NODE_IS_NODE = new LeftAttachState(decode(prepare("")));
    public static final LeftAttachState NO_LEFT_ATTACH_BECAUSE_PARENT_NODE_IS_NOT_ON_PARENT_LEVEL = new LeftAttachState(decode(prepare("")));
    public static final LeftAttachState NO_LEFT_ATTACH_BECAUSE_PARENT_CHILD_IS_NODE = new LeftAttachState(decode(prepare("")));
    public static final LeftAttachState NO_LEFT_ATTACH_BECAUSE_PARENT_VALUE_NOT_IN_LIST = new LeftAttachState(decode(prepare("")));
    public static final LeftAttachState NO_LEFT_ATTACH_BECAUSE_NODE_IS_NOT_TERMINAL = new LeftAttachState(decode(prepare("")));
    public static final LeftAttachState NO_LEFT_ATTACH_BECAUSE_LINKNODE_PRIMARYKEY = new LeftAttachState(decode(prepare("")));
    public static final LeftAttachState NO_LEFT_ATTACH_BECAUSE_PARENT_IS_ORPHAN_PARENT = new LeftAttachState(decode(prepare("")));

    private LeftAttachState(String label) {
      super(label);
    }

    private static char[] prepare(String s) {
      char[] chars = s.toCharArray();
      if (chars.length < 2) {
        chars[0] ^= 0x3a;
      }
      return chars;
    }

    // Restores the label text masked with a five-value XOR key.
    private static String decode(char[] chars) {
      for (int i = 0; i < chars.length; i++) {
        int key;
        switch (i % 5) {
          case 0: key = 50; break;
          case 1: key = 31; break;
          case 2: key = 70; break;
          case 3: key = 11; break;
          default: key = 58; break;
        }
        chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
    }
  }

  /**
   * Results of getMoveState, which checks whether a member can be moved at all, before any new
   * parent is chosen.
   */
  public static final class MoveState extends HriState.State {
    public static final MoveState NODE_MOVE_OK = new MoveState(decode(prepare("")));
    public static final MoveState NO_MOVE_BECAUSE_NODE_IS_VIRTUAL_ROOT = new MoveState(decode(prepare("")));
    public static final MoveState NO_MOVE_BECAUSE_NODE_IS_ENUMERATION_VALUE = new MoveState(decode(prepare("")));
    public static final MoveState NO_MOVE_BECAUSE_NODE_IS_ROOT = new MoveState(decode(prepare("")));
    public static final MoveState NO_MOVE_BECAUSE_NODE_IS_A_MULTI_OCCURRENCED_NON_TERMINAL_VALUE = new MoveState(decode(prepare("")));
    public static final MoveState NO_MOVE_BECAUSE_NODE_IS_DEFINED_BY_SELECTOR = new MoveState(decode(prepare("")));
    /**
     * Despite its detach-style name, getMoveState returns this value when the primary-key scan of
     * the member's level finds a repeated table.
     */
    public static final MoveState NO_DETACH_BECAUSE_NODE_IS_DEFINED_BY_PK = new MoveState(decode(prepare("")));

    private MoveState(String label) {
      super(label);
    }

    private static char[] prepare(String s) {
      char[] chars = s.toCharArray();
      if (chars.length < 2) {
        chars[0] ^= 0x26;
      }
      return chars;
    }

    // Restores the label text masked with a five-value XOR key.
    private static String decode(char[] chars) {
      for (int i = 0; i < chars.length; i++) {
        int key;
        switch (i % 5) {
          case 0: key = 113; break;
          case 1: key = 58; break;
          case 2: key = 20; break;
          case 3: key = 109; break;
          default: key = 38; break;
        }
        chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
    }
  }

  /**
   * Results of getAttachState, which checks whether a member can be attached anywhere, before any
   * new parent is chosen.
   */
  public static final class AttachState extends HriState.State {
    public static final AttachState NODE_ATTACH_OK = new AttachState(decode(prepare("")));
    public static final AttachState NO_ATTACH_BECAUSE_NODE_IS_VIRTUAL_ROOT = new AttachState(decode(prepare("")));
    public static final AttachState NO_ATTACH_BECAUSE_NODE_IS_ENUMERATION_VALUE = new AttachState(decode(prepare("")));
    public static final AttachState NO_ATTACH_BECAUSE_NODE_IS_ROOT = new AttachState(decode(prepare("")));
    public static final AttachState NO_ATTACH_BECAUSE_NODE_IS_A_MULTI_OCCURRENCED_NON_TERMINAL_VALUE = new AttachState(decode(prepare("")));
    public static final AttachState NO_ATTACH_BECAUSE_NODE_IS_DEFINED_BY_SELECTOR = new AttachState(decode(prepare("")));
    public static final AttachState NO_ATTACH_BECAUSE_LINK_IS_NOT_NM = new AttachState(decode(prepare("")));
    /**
     * getAttachState returns this value when the multi-occurrence list behind an
     * occurrence-context link already holds max-occurs entries.
     */
    public static final AttachState NO_LEFT_ATTACH_BECAUSE_MAX_OCCURS_REACHED = new AttachState(decode(prepare("")));

    private AttachState(String label) {
      super(label);
    }

    private static char[] prepare(String s) {
      char[] chars = s.toCharArray();
      if (chars.length < 2) {
        chars[0] ^= 7;
      }
      return chars;
    }

    // Restores the label text masked with a five-value XOR key.
    private static String decode(char[] chars) {
      for (int i = 0; i < chars.length; i++) {
        int key;
        switch (i % 5) {
          case 0: key = 124; break;
          case 1: key = 84; break;
          case 2: key = 13; break;
          case 3: key = 110; break;
          default: key = 7; break;
        }
        chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
    }
  }

  /**
   * Results of getDetachState.
   */
  public static final class DetachState extends HriState.State {
    public static final DetachState NODE_DETACH_OK = new DetachState(decode(prepare("")));
    public static final DetachState NO_DETACH_BECAUSE_NODE_IS_ROOT = new DetachState(decode(prepare("")));
    public static final DetachState NO_DETACH_BECAUSE_NODE_HAS_NO_OCCURRENCE = new DetachState(decode(prepare("")));
    public static final DetachState NO_DETACH_BECAUSE_DETACH_PROCEDURE_INVALID = new DetachState(decode(prepare("")));
    public static final DetachState NO_DETACH_BECAUSE_PARENT_IS_ROOT_OR_NULL = new DetachState(decode(prepare("")));
    public static final DetachState NO_DETACH_BECAUSE_NODE_IS_DEFINED_BY_SELECTOR = new DetachState(decode(prepare("")));
    public static final DetachState NO_DETACH_BECAUSE_NODE_IS_DEFINED_BY_PK = new DetachState(decode(prepare("")));

    private DetachState(String label) {
      super(label);
    }

    private static char[] prepare(String s) {
      char[] chars = s.toCharArray();
      if (chars.length < 2) {
        chars[0] ^= 0x2b;
      }
      return chars;
    }

    // Restores the label text masked with a five-value XOR key.
    private static String decode(char[] chars) {
      for (int i = 0; i < chars.length; i++) {
        int key;
        switch (i % 5) {
          case 0: key = 75; break;
          case 1: key = 42; break;
          case 2: key = 63; break;
          case 3: key = 107; break;
          default: key = 43; break;
        }
        chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
    }
  }

  /**
   * Results of getCreateState, which checks whether a child can be created under a member.
   */
  public static final class CreateState
    extends HriState.State
  {
    public static final CreateState CHILD_CREATE_OK = new CreateState(decode(prepare("")));
    public static final CreateState NO_CHILD_CREATE_BECAUSE_FACET_ON_RESOURCE = new CreateState(decode(prepare("")));
    public static final CreateState NO_CHILD_CREATE_BECAUSE_TARGET_AND_NO_RECURSIVE = new CreateState(decode(prepare("")));
    public static final CreateState NO_CHILD_CREATE_BECAUSE_NO_TARGET_LEVEL = new CreateState(decode(prepare("")));
    public static final CreateState NO_CHILD_CREATE_BECAUSE_JOIN_TABLE_LINK = new CreateState(decode(prepare("")));
    public static final CreateState NO_CHILD_CREATE_BECAUSE_NODE_IS_A_MULTI_OCCURRENCED_NON_TERMINAL_VALUE = new CreateState(decode(prepare("")));
    public static final CreateState NO_CHILD_CREATE_BECAUSE_CHILD_NODE_IS_DEFINED_BY_SELECTOR = new CreateState(decode(prepare("")));
    public static final CreateState NO_CHILD_CREATE_BECAUSE_CHILD_TABLE_IS_NOT_IN_SCHEMA = new CreateState(decode(prepare("")));

    private CreateState(String label) {
      super(label);
    }

    private static char[] prepare(String s) {
      char[] chars = s.toCharArray();
      if (chars.length < 2) {
        chars[0] ^= 0x36;
      }
      return chars;
    }

    // Restores the label text masked with a five-value XOR key.
    private static String decode(char[] chars) {
      for (int i = 0; i < chars.length; i++) {
        int key;
        switch (i % 5) {
          case 0: key = 67; break;
          case 1: key = 96; break;
          case 2: key = 53; break;
          case 3: key = 13; break;
          default: key = 54; break;
        }
        chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
    }
  }

  /**
   * Common base for the six result kinds: each result carries a fixed label, set once in the
   * constructor and read back through getLabel and toString.
   */
  protected static class State
  {
    protected final String label;

    protected State(String label) {
      this.label = label;
    }

    public String getLabel() {
      return this.label;
    }

    @Override
    public String toString() {
      // Renders the label through OToString, so log output shows the result's label rather than an
      // object identity.
      return (new OToString(this)).appendBasic(this.label).finish();
    }
  }

  /**
   * Allows every action. Each call returns a new instance, so calling a setter on one result does
   * not change the others.
   */
  public static HriState DEFAULT() {
    HriState state = new HriState();
    state.createState = CreateState.CHILD_CREATE_OK;
    state.attachState = AttachState.NODE_ATTACH_OK;
    state.detachState = DetachState.NODE_DETACH_OK;
    state.moveState = MoveState.NODE_MOVE_OK;
    state.leftAttachState = LeftAttachState.LEFT_ATTACH_OK;
    state.leftMoveState = LeftMoveState.LEFT_MOVE_OK;
    return state;
  }

  /**
   * Starts from DEFAULT and refuses attach, detach and move with the root reasons; child creation,
   * left attach and left move stay allowed.
   */
  public static HriState ROOT() {
    HriState state = DEFAULT();
    state.attachState = AttachState.NO_ATTACH_BECAUSE_NODE_IS_ROOT;
    state.detachState = DetachState.NO_DETACH_BECAUSE_NODE_IS_ROOT;
    state.moveState = MoveState.NO_MOVE_BECAUSE_NODE_IS_ROOT;
    return state;
  }

  /**
   * Delegates to ROOT(), so enumeration members get the root refusal reasons, not the
   * ENUMERATION_VALUE constants of AttachState and MoveState.
   */
  public static HriState ENUMERATION() {
    return ROOT();
  }

  /**
   * Starts from DEFAULT and refuses only child creation, with the no-target-level reason.
   */
  public static HriState TARGET() {
    HriState state = DEFAULT();
    state.createState = CreateState.NO_CHILD_CREATE_BECAUSE_NO_TARGET_LEVEL;
    return state;
  }

  /**
   * The checks run in a fixed order and the first match wins. For example, a virtual root that is
   * also an enumeration node is reported as VIRTUAL_ROOT.
   */
  public static MoveState getMoveState(HriMember node) {
    if (node.isRoot()) return MoveState.NO_MOVE_BECAUSE_NODE_IS_VIRTUAL_ROOT;

    if (node.isEnumerationNode()) return MoveState.NO_MOVE_BECAUSE_NODE_IS_ENUMERATION_VALUE;

    // The root refusal depends on the level, not the member: a level with no next level is refused
    // only when it is not recursive, and a recursive level passes this test.
    if (node.getLevel().getNextLevel() == null &&
      !node.getLevel().isRecursive()) {
      return MoveState.NO_MOVE_BECAUSE_NODE_IS_ROOT;
    }
    if (node.isChildrenMultiOccurrenced()) return MoveState.NO_MOVE_BECAUSE_NODE_IS_A_MULTI_OCCURRENCED_NON_TERMINAL_VALUE;

    if (node.isDefinedBySelector()) return MoveState.NO_MOVE_BECAUSE_NODE_IS_DEFINED_BY_SELECTOR;

    // Each call starts the primary-key scan with an empty set, so no tables carry over from one
    // call to the next.
    if (isDefinedByPrimaryKey(node.getLevel(), new HashSet<>())) return MoveState.NO_DETACH_BECAUSE_NODE_IS_DEFINED_BY_PK;

    return MoveState.NODE_MOVE_OK;
  }

  /**
   * The checks run in a fixed order and the first refusal wins. The node must have a parent,
   * because its path is compared below.
   */
  public static LeftMoveState getLeftMoveState(HriMember node, HriMember newParent) {
    if (newParent.isOrphansParent()) return LeftMoveState.NO_LEFT_ATTACH_BECAUSE_PARENT_IS_ORPHAN_PARENT;

    // The new parent must sit on the node's parent level, or on the node's own level if that level
    // is recursive. For example, a node on L2 whose parent level is L1 accepts only L1 when L2 is
    // not recursive, and both L1 and L2 when it is.
    List<Object> allowedLevelsPath = new ArrayList<>();
    HriDimensionLevel nodeParentLevel = node.getParentLevel();
    if (nodeParentLevel != null) allowedLevelsPath.add(nodeParentLevel.getPath());

    if (node.getLevel().isRecursive()) allowedLevelsPath.add(node.getLevel().getPath());
    // Refuses when the node is already a direct child of the proposed parent.
    if (newParent.containsChild(node)) return LeftMoveState.NO_LEFT_MOVE_BECAUSE_PARENT_CHILD_IS_NODE;

    // Refuses a parent inside the node's own subtree, since moving there would create a cycle.
    if (node.isAncestorOf(newParent)) return LeftMoveState.NO_LEFT_MOVE_BECAUSE_PARENT_NODE_IS_DESCENDANT;

    // The current and proposed parents are compared by path here, whereas getLeftAttachState uses
    // isEqualAs.
    if (newParent.getPath().equals(node.getParent().getPath())) {
      return LeftMoveState.NO_LEFT_MOVE_BECAUSE_PARENT_NODE_IS_NODE;
    }
    if (!allowedLevelsPath.contains(newParent.getLevel().getPath())) {
      return LeftMoveState.NO_LEFT_MOVE_BECAUSE_PARENT_NODE_IS_NOT_ON_PARENT_LEVEL;
    }
    // Uses the new parent's link toward the node's level. If there is no such link, the move is
    // allowed without any of the link checks that follow.
    HrsDimensionLink nodeNewParentLink = newParent.getLinkForTargetLevel(node.getLevel());
    if (nodeNewParentLink == null) return LeftMoveState.LEFT_MOVE_OK;
    if (nodeNewParentLink.isOsdSelectLink()) return LeftMoveState.NO_LEFT_MOVE_BECAUSE_NODE_IS_DEFINED_BY_SELECTOR;

    if (nodeNewParentLink.getLinkNode() != null && !nodeNewParentLink.getLinkNode().isTerminalValue()) {
      return LeftMoveState.NO_LEFT_MOVE_BECAUSE_NODE_IS_NOT_TERMINAL;
    }
    // This applies only to enumeration-by-value links whose facet depends on the occurrence
    // context. The casts require the facet to be a FacetEnumerationConstraint and the link to be
    // an AdoptionAwareLink, which then decides whether this parent may adopt the node.
    if (nodeNewParentLink.isEnumerationByValueLink() && nodeNewParentLink.getFacetEnumeration() != null && ((FacetEnumerationConstraint)nodeNewParentLink.getFacetEnumeration()).isFacetEnumerationDependentOnOccurrenceContext() &&
      !((AdoptionAwareLink)nodeNewParentLink).adoptionAllowed(newParent, node)) {
      return LeftMoveState.NO_LEFT_MOVE_BECAUSE_PARENT_VALUE_NOT_IN_LIST;
    }
    // A table-reference link whose link node is a primary key cannot be re-pointed by a move.
    if (nodeNewParentLink.isEnumerationTableRefLink() &&
      nodeNewParentLink.getLinkNode().isPrimaryKey()) {
      return LeftMoveState.NO_LEFT_MOVE_BECAUSE_LINKNODE_PRIMARYKEY;
    }
    // For join-table links, only ternary joins can refuse, and the adapter built for the new
    // parent and the node's level tells which ternary role applies.
    if (nodeNewParentLink.isJoinTableLink()) {
      HriJoinLinkAdapter hriJoinLinkAdapter = HriJoinLinkAdapter.build(newParent, node.getLevel());
      JoinLinkContext joinLinkContext = hriJoinLinkAdapter.getJoinLinkContext();
      if (joinLinkContext.isTernary()) {
        // In the ternary context role, the node must already have a join occurrence.
        if (joinLinkContext.isTernaryContext() && node.getJoinOccurrence() == null)
          return LeftMoveState.NO_LEFT_MOVE_BECAUSE_JOINLINK_NOT_COMPLETE;
        // In the intermediate role, when the new parent hangs directly under the orphans parent,
        // the move also needs a default value on the ternary context node.
        if (joinLinkContext.isTernaryIntermediate() && newParent.getParent().isOrphansParent()) {
          if (joinLinkContext.getTernary().getContextNode().getDefaultValue() == null)
            return LeftMoveState.NO_LEFT_MOVE_BECAUSE_JOINLINK_NOT_COMPLETE;
        }
      }
    }
    return LeftMoveState.LEFT_MOVE_OK;
  }

  /**
   * The checks run in a fixed order and the first refusal wins: virtual root, enumeration value,
   * no next level, multi-occurrenced children, selector, and then the link kind.
   */
  public static AttachState getAttachState(HriMember node) {
    if (node.isRoot()) return AttachState.NO_ATTACH_BECAUSE_NODE_IS_VIRTUAL_ROOT;

    if (node.isEnumerationNode()) return AttachState.NO_ATTACH_BECAUSE_NODE_IS_ENUMERATION_VALUE;

    HriDimensionLevel nodeLevel = node.getLevel();
    HriDimensionLevel nodeChildLevel = nodeLevel.getNextLevel();
    if (nodeChildLevel == null && !nodeLevel.isRecursive()) return AttachState.NO_ATTACH_BECAUSE_NODE_IS_ROOT;
    if (node.isChildrenMultiOccurrenced()) return AttachState.NO_ATTACH_BECAUSE_NODE_IS_A_MULTI_OCCURRENCED_NON_TERMINAL_VALUE;
    if (node.isDefinedBySelector()) return AttachState.NO_ATTACH_BECAUSE_NODE_IS_DEFINED_BY_SELECTOR;

    // Execution reaches this point with no next level only when the level is recursive. A member
    // that is not itself recursive then attaches without any link checks.
    if (!node.isRecursive() && nodeChildLevel == null) return AttachState.NODE_ATTACH_OK;

    // Uses the next level's link. If there is no next level, the level is recursive, so its own
    // link is used instead.
    HrsDimensionLink childLevelLink = (nodeChildLevel == null) ? nodeLevel.getLink() : nodeChildLevel.getLink();
    boolean isJoinTableLink = childLevelLink.isJoinTableLink();
    // An occurrence-context link is a table-reference link whose link node, or one of its
    // ancestors, occurs several times.
    boolean isoccurenceContextLink = (childLevelLink.isEnumerationTableRefLink() && childLevelLink.getLinkNode().isAncestorOrSelfMultiOccurrenced());
    // Only join-table and occurrence-context links allow an attach.
    if (!isJoinTableLink && !isoccurenceContextLink) {
      return AttachState.NO_ATTACH_BECAUSE_LINK_IS_NOT_NM;
    }
    if (isoccurenceContextLink) {
      TNode teminalMultiOccurenceNode = childLevelLink.getLinkNode();
      if (teminalMultiOccurenceNode.isAncestorOrSelfMultiOccurrenced()) {
        // Counts the values already stored at the link node's path in this member's occurrence.
        // For example, with max occurs 3, a list of 3 values is refused and a list of 2 is
        // allowed; a null list always passes.
        List<?> valueWithoutResolution = (List<?>)node.getOccurrence().getValueWithoutResolution(teminalMultiOccurenceNode.getPathInAdaptation());
        if (valueWithoutResolution != null && valueWithoutResolution.size() >= teminalMultiOccurenceNode.getMaxOccurs()) {
          return AttachState.NO_LEFT_ATTACH_BECAUSE_MAX_OCCURS_REACHED;
        }
      }
    }
    return AttachState.NODE_ATTACH_OK;
  }

  /**
   * Follows the same order as getLeftMoveState up to the link checks. It then differs: parents are
   * compared with isEqualAs, the link comes from newParent.getLink(), and there are no selector or
   * join-table checks.
   */
  public static LeftAttachState getLeftAttachState(HriMember node, HriMember newParent) {
    if (newParent.isOrphansParent()) return LeftAttachState.NO_LEFT_ATTACH_BECAUSE_PARENT_IS_ORPHAN_PARENT;

    List<Object> allowedLevelsPath = new ArrayList<>();
    HriDimensionLevel nodeParentLevel = node.getParentLevel();
    if (nodeParentLevel != null) allowedLevelsPath.add(nodeParentLevel.getPath());

    if (node.getLevel().isRecursive()) allowedLevelsPath.add(node.getLevel().getPath());
    if (newParent.containsChild(node)) return LeftAttachState.NO_LEFT_ATTACH_BECAUSE_PARENT_CHILD_IS_NODE;

    if (node.isAncestorOf(newParent)) return LeftAttachState.NO_LEFT_ATTACH_BECAUSE_PARENT_NODE_IS_DESCENDANT;

    if (newParent.isEqualAs(node.getParent())) {
      return LeftAttachState.NO_LEFT_ATTACH_BECAUSE_PARENT_NODE_IS_NODE;
    }
    if (!allowedLevelsPath.contains(newParent.getLevel().getPath())) {
      return LeftAttachState.NO_LEFT_ATTACH_BECAUSE_PARENT_NODE_IS_NOT_ON_PARENT_LEVEL;
    }
    HrsDimensionLink nodeNewParentLink = newParent.getLink();
    if (nodeNewParentLink == null) return LeftAttachState.LEFT_ATTACH_OK;
    // Once a link exists, its link node must be a terminal value.
    if (!nodeNewParentLink.getLinkNode().isTerminalValue()) {
      return LeftAttachState.NO_LEFT_ATTACH_BECAUSE_NODE_IS_NOT_TERMINAL;
    }
    // The facet enumeration is read once and reused for both the null test and the cast.
    SchemaFacetEnumeration linkNodeEnum = nodeNewParentLink.getFacetEnumeration();
    if (nodeNewParentLink.isEnumerationByValueLink() && linkNodeEnum != null && ((FacetEnumerationConstraint)linkNodeEnum).isFacetEnumerationDependentOnOccurrenceContext())
    {
      // The link decides whether the value list allows this parent to adopt the node; refusal maps
      // to PARENT_VALUE_NOT_IN_LIST.
      if (!((AdoptionAwareLink)nodeNewParentLink).adoptionAllowed(newParent, node)) {
        return LeftAttachState.NO_LEFT_ATTACH_BECAUSE_PARENT_VALUE_NOT_IN_LIST;
      }
    }
    if (nodeNewParentLink.isEnumerationTableRefLink() &&
      nodeNewParentLink.getLinkNode().isPrimaryKey()) {
      return LeftAttachState.NO_LEFT_ATTACH_BECAUSE_LINKNODE_PRIMARYKEY;
    }

    return LeftAttachState.LEFT_ATTACH_OK;
  }

  /**
   * Walks the level and its children depth first and stops descending at any level whose link node
   * is a primary key. The first such level records its table and returns false; a later one on the
   * same table returns true. For example, if child A links by primary key into table T, it adds T;
   * a sibling B that also links into T then returns true.
   */
  private static boolean isDefinedByPrimaryKey(HriDimensionLevel node, Set<AdaptationTable> primaryKeyNodes) {
    // The static flag is read once per call. When it is set, only the first child subtree of each
    // level is examined.
    boolean singlePass = HriDimensionLevel.singlePass;
    HrsDimensionLink link = node.getLink();
    if (link != null && link.getLinkNode().isPrimaryKey()) {
      AdaptationTable table = node.getTable();
      if (primaryKeyNodes.contains(table)) return true;
      primaryKeyNodes.add(table);
      return false;
    }
    Iterator<HriDimensionLevel> iterator = node.getChildrenIterator();
    while (iterator.hasNext()) {
      if (isDefinedByPrimaryKey(iterator.next(), primaryKeyNodes)) return true;
      if (singlePass)
        break;
    }
    return false;
  }

  /**
   * The checks run in order: root, selector, no occurrence, parent, detach procedure, primary key.
   */
  public static DetachState getDetachState(HriMember node) {
    if (node.isRoot()) return DetachState.NO_DETACH_BECAUSE_NODE_IS_ROOT;

    if (node.isDefinedBySelector()) return DetachState.NO_DETACH_BECAUSE_NODE_IS_DEFINED_BY_SELECTOR;

    if (node.getOccurrence() == null) return DetachState.NO_DETACH_BECAUSE_NODE_HAS_NO_OCCURRENCE;

    // The procedure is fetched before the parent check but tested after it. A member whose parent
    // is null, the root or the orphans parent therefore reports PARENT_IS_ROOT_OR_NULL even when
    // no procedure exists.
    Procedure detachProc = HriProcedureHelper.getDetachProcedure(node);
    HriMember parent = node.getParent();
    if (parent == null || parent.isRoot() || parent.isOrphansParent()) {
      return DetachState.NO_DETACH_BECAUSE_PARENT_IS_ROOT_OR_NULL;
    }
    if (detachProc == null) return DetachState.NO_DETACH_BECAUSE_DETACH_PROCEDURE_INVALID;

    if (isDefinedByPrimaryKey(node.getLevel(), new HashSet<>())) return DetachState.NO_DETACH_BECAUSE_NODE_IS_DEFINED_BY_PK;

    return DetachState.NODE_DETACH_OK;
  }

  /**
   * The checks run in order and the first match wins. A hierarchy-enumerable link node returns OK
   * at once, skipping every later check, including the target and multi-occurrence ones.
   */
  public static CreateState getCreateState(HriMember node) {
    HriDimensionLevel nodeLevel = node.getLevel();
    if (nodeLevel.getLink() != null && nodeLevel.getLink().isOsdSelectLink())
      return CreateState.NO_CHILD_CREATE_BECAUSE_CHILD_NODE_IS_DEFINED_BY_SELECTOR;
    // The link checks on the member's own level run only at nonzero depth; at depth zero the
    // level's link is not read at all. At other depths the link is dereferenced without a null
    // test.
    if (nodeLevel.getDepth() != 0 && nodeLevel.getLink().getLinkNode().isHierarchyEnumerable()) {
      return CreateState.CHILD_CREATE_OK;
    }
    if (nodeLevel.getDepth() != 0 && nodeLevel.getLink().getLinkNode().getFacetEnumeration().isFacetOResource()) {
      return CreateState.NO_CHILD_CREATE_BECAUSE_FACET_ON_RESOURCE;
    }
    if (nodeLevel.isAncestorMultiOccurrenced()) return CreateState.NO_CHILD_CREATE_BECAUSE_NODE_IS_A_MULTI_OCCURRENCED_NON_TERMINAL_VALUE;

    // A target member can have children only when its level is recursive.
    if (node.isTarget() && !nodeLevel.isRecursive()) return CreateState.NO_CHILD_CREATE_BECAUSE_TARGET_AND_NO_RECURSIVE;

    HriDimensionLevel nodeChildLevel = node.getTargetLevel();
    if (nodeChildLevel == null) return CreateState.NO_CHILD_CREATE_BECAUSE_NO_TARGET_LEVEL;

    // An enumeration-by-value link on the child level gives the same NO_TARGET_LEVEL reason as
    // having no target level at all.
    if (nodeChildLevel.getLink() != null && nodeChildLevel.getLink().isEnumerationByValueLink()) {
      return CreateState.NO_CHILD_CREATE_BECAUSE_NO_TARGET_LEVEL;
    }
    // A child level whose link is container-referenced is refused with the not-in-schema reason.
    if (nodeChildLevel.getLink() != null && nodeChildLevel.getLink().isContainerReferenced()) {
      return CreateState.NO_CHILD_CREATE_BECAUSE_CHILD_TABLE_IS_NOT_IN_SCHEMA;
    }
    return CreateState.CHILD_CREATE_OK;
  }

  /**
   * The accessors below return whatever a factory or setter stored; they do not rerun the static
   * checks, and the setters accept any value, including null.
   */
  public AttachState getAttachState() {
    return this.attachState;
  }

  public void setAttachState(AttachState attachState) {
    this.attachState = attachState;
  }

  public CreateState getCreateState() {
    return this.createState;
  }

  public void setCreateState(CreateState createState) {
    this.createState = createState;
  }

  public DetachState getDetachState() {
    return this.detachState;
  }

  public void setDetachState(DetachState detachState) {
    this.detachState = detachState;
  }

  public LeftAttachState getLeftAttachState() {
    return this.leftAttachState;
  }

  public void setLeftAttachState(LeftAttachState leftAttachState) {
    this.leftAttachState = leftAttachState;
  }

  public LeftMoveState getLeftMoveState() {
    return this.leftMoveState;
  }

  public void setLeftMoveState(LeftMoveState leftMoveState) {
    this.leftMoveState = leftMoveState;
  }

  public MoveState getMoveState() {
    return this.moveState;
  }

  public void setMoveState(MoveState moveState) {
    this.moveState = moveState;
  }
}
