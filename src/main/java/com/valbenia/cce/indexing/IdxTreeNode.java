package com.valbenia.cce.indexing;

import com.daldador.adaptation.OcRDefined;
import com.daldador.adaptation.RCpNode;
import com.daldador.base.misc.OToString;
import com.valbenia.cce.icc.IccContent;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Abstract base class for all the node classes of the <code>IdxTree</code> family: both <i>internal</i> and <i>external</i> nodes.
 * It implements plumbing that applies to both kinds of nodes, and leaves the node-specific functionality to the respective derived classes.
 * <br/>
 * Each node holds a sorted <code>keys</code> array of size <code>D</code>; unused slots hold <code>KEY_FOR_EMPTY_ENTRY</code>.
 * A node whose last slot is used overflows and has to be split or balanced.
 */
abstract class IdxTreeNode
{
  /*
   * ############################################################################
   * Configuration Parameters
   * ############################################################################
   */

  /**
   * Size of the keys arrays.
   */
  protected static final int D = 128;

  /** Maximum number of child nodes. */
  private static final int MAX_NB_NODES = D;

  /**
   * Minimum number of child nodes.
   * @see {@link #checkUnderflow(Comparator, int, IdxTraversalContextForUpdate)}
   */
  private static final int MIN_NB_NODES = (D / 2);

  /**
   * Maximum number of keys.
   */
  private static final int MAX_NB_KEYS = (MAX_NB_NODES-1);

  /**
   * Minimum number of keys -- refer to <code>MIN_NB_NODES</code>.
   */
  protected static final int MIN_NB_KEYS = (MIN_NB_NODES-1);

  /*
   * ############################################################################
   * Array Handling
   * ############################################################################
   */

  /** Sentinel value marking unused slots of the keys array */
  protected static final Object KEY_FOR_EMPTY_ENTRY = RCpNode.MAX_VALUE;

  protected static final Object[] ARRAY_OF_NULLS = new Object[D];
  /**
   * Template filled with the sentinel in the static block; constructors clone it and never write
   * into it.
   */
  protected static final Object[] ARRAY_OF_EMPTY_ENTRY = new Object[D];

  static
  {
    Arrays.fill(ARRAY_OF_EMPTY_ENTRY, KEY_FOR_EMPTY_ENTRY);
  }

  /*
   * ############################################################################
   * Basic representation functionality
   * ############################################################################
   */

  /* 7/16 of D */
  protected static final int D_SEVEN_SIXTEENTH = D*7/16;

  /**
   * Sorted keys of this node, of size <code>D</code>; unused slots hold <code>KEY_FOR_EMPTY_ENTRY</code>.
   */
  protected final Object[] keys;

  static final void removeFromArray(Object[] aArray, int aPosition, Object aFillObj)
  {
    // At the last position nothing follows, so only the fill below is needed.
    if (aPosition != aArray.length-1)
    {
      // ~aPosition equals -aPosition-1, so len is length-aPosition-1, the count of slots after the
      // position: with 128 slots and position 5, slots 6..127 move down to 5..126.
      int len = (aArray.length + (~aPosition));

      System.arraycopy(aArray, aPosition + 1, aArray, aPosition, len);
    }

    // The freed last slot receives aFillObj.
    aArray[aArray.length-1] = aFillObj;
  }

  static final void insertIntoArray(Object[] aArray, int aPosition, Object aObjToInsert)
  {
    if (aPosition != aArray.length-1)
    {
      // Shifts slots aPosition..length-2 one place right; whatever sat in the last slot is
      // overwritten, so it must be empty unless it is meant to be lost. With 128 slots and
      // position 5, 122 elements move from 5..126 to 6..127.
      int len = (aArray.length + (~aPosition));
      System.arraycopy(aArray, aPosition, aArray, aPosition + 1, len);
    }

    aArray[aPosition] = aObjToInsert;
  }

  /*
   * ############################################################################
   * Class Ctors
   * ############################################################################
   */

  /**
   * Shared-array ctor; should only be used by the <i>unshared copy</i> operator to be implemented in derived classes.
   *
   * @param aKeys Object[]
   */
  protected IdxTreeNode(Object[] aKeys)
  {
    // The array is kept as passed, not copied.
    this.keys = aKeys;
  }

  /**
   * Default ctor -- initializes the empty node, with all keys set to <code>KEY_FOR_EMPTY_ENTRY</code>.
   */
  protected IdxTreeNode()
  {
    // Clone so each node owns its array; writing into the shared template would alter every node
    // built later.
    this(IdxTreeNode.ARRAY_OF_EMPTY_ENTRY.clone());
  }

  /*
   * ############################################################################
   * Accessors
   * ############################################################################
   */

  protected abstract Object getKeyAt(int aRightOfTheIndexSearchedFor);

  /**
   * @return IdxTreeNode -- a copy of this node that shares nothing with it
   */
  protected abstract IdxTreeNode unsharedCopy();

  /**
   * The binary search is valid only because used slots form a prefix, with every key before every
   * sentinel. high starts at D-1, so a node with all D slots used reports D-1, the same as one
   * with D-1 keys.
   */
  protected final int getSize()
  {
    // Binary search for the first empty slot
    int low = 0;
    int high = (keys.length - 1);
    while (low != high )
    {
      int mid = (low+high) >>> 1;
      // Identity comparison: only the sentinel object itself marks an empty slot.
      boolean cmp = keys[mid] == KEY_FOR_EMPTY_ENTRY;

      if (cmp)
      {
        high = mid ;
      }
      else
      {
        low = mid + 1 ;
      }
    }

    return low; // No hole, so the position of the first empty slot is the number of keys
  }

  protected final boolean isEmptyNode()              { return this.keys[0] == KEY_FOR_EMPTY_ENTRY; }

  protected final void setCurrentNodeInContext(int currentDepth, IdxTreeTraversalContext aTraversalContext)
  {
    aTraversalContext.setCurrentNode(currentDepth, this);
  }

  /**
   * @param currentDepth
   * @param aTraversalContext
   * @return Can be null
   */
  protected final IdxTreeNodeInternal getParentNode(int currentDepth, IdxTreeTraversalContext aTraversalContext)
  { return aTraversalContext.getParent(currentDepth); }

  /**
   * Finds the node at the same depth to the right, possibly under another parent, reading parents
   * from the traversal context since nodes keep no parent link. Returns null at the right edge of
   * the tree.
   */
  protected final IdxTreeNode getNextNode(int currentDepth, Comparator<Object> aComparator, IdxTreeTraversalContext aTraversalContext)
  {
    // Traverse the tree upwards looking for first father we're not rightmost child OF
    IdxTreeNodeInternal parent = getParentNode(currentDepth, aTraversalContext);
    // No parent means this is the root, which has no next node.
    if(parent == null) return null;

    int positionInParent = parent.getChildPosition(this, aComparator);
    if (positionInParent != parent.getNbChildrenNodes()-1)
    {  // N is not rightmost child of parent: return N.f[N's position in M + 1]
      return parent.getChildNodeAt((1 + positionInParent), /* not strict, only used when adding new nodes */false);
    }

    // N is the rightmost child of parent: recurse to the parent's next node (if any) and return head child of its next node
    IdxTreeNodeInternal nextToParent = (IdxTreeNodeInternal) parent.getNextNode(currentDepth-1, aComparator, aTraversalContext);
    if (nextToParent == null) return null;	// end of tree

    // Records the parent's next node in the context at its depth, so the returned child's parent
    // is found there on the following step.
    nextToParent.setCurrentNodeInContext(currentDepth-1, aTraversalContext);
    return nextToParent.getChildNodeAt(0, false);
  }

  /**
   * Mirror of getNextNode, moving left; returns null at the left edge of the tree.
   */
  protected final IdxTreeNode getPreviousNode(int currentDepth, Comparator<Object> aComparator, IdxTreeTraversalContext aTraversalContext)
  {
    // Traverse the tree upwards looking for first father we're not leftmost child of...
    IdxTreeNodeInternal parent = getParentNode(currentDepth, aTraversalContext);
    if(parent == null) return null;

    int positionInParent = parent.getChildPosition(this, aComparator);
    if (positionInParent != 0)
    {  // n is not leftmost child of parent: return N.f[N.position in M - 1]
      return parent.getChildNodeAt((positionInParent - 1), /* not strict, only used when adding new nodes */false);

    }

    // N is the leftmost child of parent: recurse to the parent's previous node (if any) and return last child of its previous node
    IdxTreeNodeInternal previousToParent = (IdxTreeNodeInternal) parent.getPreviousNode(currentDepth-1, aComparator, aTraversalContext);
    if (previousToParent == null) return null;	// beginning of tree

    // Records the parent's previous node in the context at its depth, so the returned child's
    // parent is found there on the following step.
    previousToParent.setCurrentNodeInContext(currentDepth-1, aTraversalContext);
    return previousToParent.getLastChildNode();
  }

  /*
   * ############################################################################
   * Cursor Operators
   * ############################################################################
   */

  protected abstract void rebaseCursor(IdxCursorImpl aCursor, Comparator<Object> aComparator, int currentDepth);

  protected final void positionToExhausted(IdxCursorImpl aCursor)
  {
    aCursor.setCurrentKey(IdxCursorImpl.KEY_BEYOND_LIMITS);
  }

  /* ************************************************************************
   * Thresholds Access Niceties
   * ************************************************************************
   */

  /**
   * @return boolean true if the last slot of the keys array is used
   */
  protected final boolean overflows()  { return this.keys[127] != KEY_FOR_EMPTY_ENTRY; }   // The last slot is used

  /* Must not be applied to the root node, which has a specific underflow treatment */
  private final boolean underflows() { return this.keys[62] == KEY_FOR_EMPTY_ENTRY; }   // Fewer than MIN_NB_KEYS keys

  /* ************************************************************************
   * Plumbing: scanning low-level ops
   * ************************************************************************
   */

  /**
   * @return boolean returns true for an external node
   */
  protected abstract boolean isExternalNode();

  protected abstract void positionToKeyAfterOrEqual(Object targetKey, Comparator<Object> aComparator, int currentDepth, IdxCursorImpl aCursor, IdxTreeTraversalContext aTraversalContext);

  protected abstract void positionToKeyBeforeOrEqual(Object targetKey, Comparator<Object> aComparator, int currentDepth, IdxCursorImpl aCursor, IdxTreeTraversalContext aTraversalContext);

  /* ************************************************************************
   * Plumbing: updating low-level ops
   * ************************************************************************
   */

  /**
   * @param aKey Object
   * @param aValue Object
   * @return IdxTreeNode -- the new root node upon a root split, otherwise null
   */
  protected abstract IdxTreeNode insertEntry(Object aKey, Object aValue, Comparator<Object> aComparator, int currentDepth, IdxTraversalContextForUpdate aTraversalContext, boolean canOverride);

  protected abstract IdxTreeNode insertLocally(Object aKey, Object aValue, Comparator<Object> aComparator, int currentDepth, IdxTraversalContextForUpdate aTraversalContext, boolean canOverride);

  /**
   * Returns the new root when the deletion changes it, otherwise null, as doDeleteEntryForKey
   * expects.
   */
  protected abstract IdxTreeNode delete(Object aKey, OcRDefined aValue, Comparator<Object> aComparator, int currentDepth, IdxTraversalContextForUpdate aTraversalContext, boolean failIfAbsent);

  protected abstract IdxTreeNode deleteLocalEntryAt(int aRightOfTheIndexSearchedFor, Comparator<Object> aComparator, int currentDepth, IdxTraversalContextForUpdate aTraversalContext);

  /* ************************************************************************
   * Plumbing: low-level query functionality
   * ************************************************************************
   */

  protected abstract Object getValueForKey(Object aTargetKey, Comparator<Object> aComparator);

  protected abstract Object getValueForRecord(IccContent aTargetRecord, RCpNode aComparator);

  /*
   * ************************************************************************
   * Balance Plumbing: Splitting Operators
   * ************************************************************************
   */

  /**
   * Moves the right part of the node to a new node.
   *
   * @return The new sibling node hence created.
   */
  protected abstract IdxTreeNode splitRightPartIntoNewSibling(IdxTreeTraversalContext aTraversalContext);

  /**
   * Before splitting, tries to balance to the left IF (a.) The current node is not a root node. (b.) The left sibling has at most
   * MIN_NB_KEYS + 1 keys. If one check fails, we split instead.
   * 
   * @param aComparator
   * @param currentDepth
   * @param aTraversalContext
   * @return the affected root node--if any
   */
  protected final IdxTreeNode splitOrBalanceToLeft(Comparator<Object> aComparator, int currentDepth, IdxTraversalContextForUpdate aTraversalContext) {
    // Without a parent this is the root, which has no sibling to balance with, so it splits.
    IdxTreeNodeInternal parent = this.getParentNode(currentDepth, aTraversalContext);
    if (parent == null)
      return this.split(aComparator, currentDepth, aTraversalContext); // We're splitting the root
    int thisPos = parent.getChildPosition(this, aComparator);
    // If there is a left sibling with enough room, we can balance
    IdxTreeNode left;
    // Slot MIN_NB_KEYS+1, i.e. 64, holding the sentinel means the left sibling has at most 64 keys
    // and can take entries. Only a sibling under the same parent is considered, so a leftmost
    // child always splits.
    if (thisPos > 0 && (left = parent.getChildNodeAt(thisPos - 1, false)).keys[MIN_NB_KEYS + 1/*64*/] == KEY_FOR_EMPTY_ENTRY) {
      IdxTreeNode newLeft = parent.getChildNodeAt(thisPos - 1, /* TRUE THIS TIME: See above */true);
      return this.rebalanceToLeft(newLeft, aComparator, currentDepth, aTraversalContext);
    }
    return this.split(aComparator, currentDepth, aTraversalContext);
  }

  /**
   * It is the callers job to make sure we can balance to the left.
   * @param newLeft
   * @param aComparator
   */
  protected abstract IdxTreeNode rebalanceToLeft(IdxTreeNode newLeft, Comparator<Object> aComparator, int currentDepth, IdxTreeTraversalContext aTraversalContext);

  /*
   * ************************************************************************
   * Internal Node Addition/deletion
   * ************************************************************************
   */

  /**
   * Splits the node into two halves by moving the right part of its array into a new sibling, which is then attached to the parent.
   *
   * @return The new (and possibly affected) parent node--if any
   */
  protected final IdxTreeNode split(Comparator<Object> aComparator, int currentDepth, IdxTraversalContextForUpdate aTraversalContext)
  {
    // The new sibling takes the right part before it is linked into the parent.
    IdxTreeNode newSibling = splitRightPartIntoNewSibling(aTraversalContext);

    // Attach it as a sibling of current node, creating a new parent if there is none
    return newSibling.split_attachToParent(aComparator, this, currentDepth, aTraversalContext);
  }

  /**
   * Attaches this node as the next sibling of <code>previousSibling</code> in their parent--creating one if necessary.
   *
   * @return The new (and possibly affected) parent -- if any -- otherwise null.
   */
  private IdxTreeNode split_attachToParent(Comparator<Object> aComparator, IdxTreeNode previousSibling, int currentDepth, IdxTraversalContextForUpdate aTraversalContext)
  {
    // Lowest key of this node, to be inserted into the parent
    Object firstKey = this.getKeyAt(0);

    /* An internal node does not keep the key promoted to its parent */
    if (!this.isExternalNode())
      this.deleteLocalEntryAt(0, aComparator, currentDepth, aTraversalContext);

    /* Here we create a parent node or add a new value to existing parent node */
    IdxTreeNodeInternal parent = this.getParentNode(currentDepth, aTraversalContext);

    // Add new value to parent
    if (parent == null) {  // root creation
      // When the split node was the root, a new internal root gets the old node at child 0, the
      // new node at child 1, and the new node's first key as its single separator.
      IdxTreeNodeInternal newParent = new IdxTreeNodeInternal();	// new parent is emptyNode

      newParent.addChildNodeAt(0, previousSibling, false);	// add the existing node as a child
      newParent.addChildNodeAt(1, this, false);		// plus the new node
      // Inserted at depth currentDepth-1, one level above the split node.
      newParent.insertLocallyAt(0, firstKey, null, aComparator, currentDepth - 1, aTraversalContext);

      return newParent;
    }

    int positionInParent = parent.getChildPosition(previousSibling, aComparator) + 1; // If N is at pos X in its parent P, the new node will be at pos X+1
    parent.addChildNodeAt(positionInParent, this, false);

    // This local addition may in turn split the parent, up to the root
    return parent.insertLocally(firstKey, null, aComparator, currentDepth - 1, aTraversalContext, false);
  }

  /*
   * ************************************************************************
   * Balance Plumbing: Underflow Operators
   * ************************************************************************
   */

  /**
   * Remedies the underflow of this non-root node.
   *
   * @return IdxTreeNode - the new root node if any
   */
  protected abstract IdxTreeNode remedyUnderflow(Comparator<Object> aComparator, int currentDepth, IdxTraversalContextForUpdate aTraversalContext);

  /**
   * With D = 128, MIN_NB_KEYS is 63; underflows tests slot 62, so it is true when a node holds at
   * most 62 keys. Only non-root nodes are remedied, since the root has no parent.
   */
  protected final IdxTreeNode checkUnderflow(Comparator<Object> aComparator, int currentDepth, IdxTraversalContextForUpdate aTraversalContext)
  {
    if (this.underflows() && this.getParentNode(currentDepth, aTraversalContext) != null)
      return this.remedyUnderflow(aComparator, currentDepth, aTraversalContext);

    return null;
  }

  /*
   * ############################################################################
   * Low-level ops: Horizontal Path Ops
   * ############################################################################
   */

  /**
   * @param currentDepth int
   * @param aTraversalContext IdxTreeTraversalContext
   * @return IdxTreeNode -- this node if it is a child of the root and the root has no key left, otherwise null.
   */
  protected final IdxTreeNode promoteAsNewRootIfNeeded(int currentDepth, IdxTreeTraversalContext aTraversalContext)
  {
    // Depth 1 means the parent is the root; a root with no key left has a single child, which then
    // becomes the root. The parent lookup must be non-null at depth 1.
    return (currentDepth == 1 && this.getParentNode(currentDepth, aTraversalContext).keys[0] == KEY_FOR_EMPTY_ENTRY) ? this : null;
  }

  protected final IdxTreeNodeExternal findHead(IdxTreeTraversalContext aTraversalContext) {
    // Starts at depth 0, so it must be called on the root for the depths to match the context.
    return this.findHead(0, aTraversalContext);
  }

  /**
   * Descends to the leftmost external node of this subtree.
   */
  protected abstract IdxTreeNodeExternal findHead(int currentDepth, IdxTreeTraversalContext aTraversalContext);

  protected final IdxTreeNodeExternal findTail(IdxTreeTraversalContext aTraversalContext) {
    // Starts at depth 0, so it must be called on the root for the depths to match the context.
    return this.findTail(0, aTraversalContext);
  }

  protected abstract IdxTreeNodeExternal findTail(int currentDepth, IdxTreeTraversalContext aTraversalContext);

  /*
   * ############################################################################
   * Generic sorted array key search ops with exact match
   * ############################################################################
   */

  /**
   * Searches the key in the keys array of this node.
   *
   * @param aTargetKey Object -- not <code>null</code>
   * @param aComparator Comparator -- must already be set
   * @return The position of the key in the keys array, or the complement of the first slot larger than key if key is absent from the node,
   *       ready to be used for insertion.
   */
  protected final int binarySearchInKeys(Object aTargetKey, Comparator<Object> aComparator) {
    int low = 0;
    // The last slot, whose use marks overflow, is never searched.
    int high = (keys.length - 2);
    while (low <= high) {
      int mid = (low + high) >>> 1;
      Object medianKey = this.getKeyAt(mid);
      // The sentinel ranks above every target, so empty slots steer the search left and the
      // comparator never sees it.
      int cmp = medianKey == KEY_FOR_EMPTY_ENTRY ? 1 : aComparator.compare(medianKey, aTargetKey);

      if (cmp < 0) low = mid + 1;
      else if (cmp > 0) high = mid - 1;
      else return mid;
    }
    // An absent key returns the complement of its insertion slot: slot 3 gives -4, and ~(-4)
    // restores 3. The result is negative only when the key is absent.
    return (~low);
  }

  /**
   * Same binary search, comparing a record with the keys; the comparison result is negated since it compares the record to the key.
   */
  protected final int binarySearchInKeys_byRecord(IccContent targetRecord, RCpNode aComparator)
  {
    int low = 0;
    int high = (keys.length - 2);
    while (low <= high) {
      int mid = (low + high) >>> 1;
      Object medianKey = this.getKeyAt(mid);
      // Negated because the call compares record to key, the reverse of the key-to-target order
      // used in binarySearchInKeys.
      int cmp = medianKey == KEY_FOR_EMPTY_ENTRY ? 1 : -aComparator.compareForIccContentAndIccRecordKey(targetRecord, medianKey);

      if (cmp < 0) low = mid + 1;
      else if (cmp > 0) high = mid - 1;
      else return mid;
    }
    return (~low);
  }

  /*
   * ############################################################################
   * Debugging
   * ############################################################################
   */
  @Override
  public final String toString() {
    return new OToString(this).appendItem(IdxTreeNode_Display.toDisplayString(this)).finishWithHashCode();
  }
}
