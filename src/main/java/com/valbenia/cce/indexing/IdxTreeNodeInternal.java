/*
 * Implements an internal node of a copy-on-write B-tree index: it holds sorted separator keys and
 * up to 129 child nodes, and routes lookups, cursor positioning, inserts and deletes down to the
 * child whose key range covers the target. Two 64-bit words record, for each child slot, whether
 * that child may also be referenced by another node; slot 128 has no bit and always counts as
 * shared. Update paths fetch children with isForUpdate set, which puts a private copy of a shared
 * child in its slot before descending, while read paths leave children as they are. Each descent
 * first records this node in the traversal context at its depth, so later split, underflow and
 * rebalance steps can find the parent.
 */
package com.valbenia.cce.indexing;

import com.daldador.adaptation.OcRDefined;
import com.daldador.adaptation.RCpNode;
import com.valbenia.cce.icc.IccContent;

import java.util.Comparator;

final class IdxTreeNodeInternal extends IdxTreeNode
{
  /**
   * All 64 bits set; shifting it left by n leaves ones from bit n upward, which the masks below
   * use to split a word at a given slot.
   */
  private static final long ALL_SHARED=-1;
  
  /**
   * Bit i marks child slot i (0..63) as shared, so the child must be copied before it is written.
   */
  private long isShared_0_63;
  /**
   * Bit i marks child slot 64+i; slot 128 has no bit.
   */
  private long isShared_64_127;
  
  private final IdxTreeNode[] children;
  
  boolean shr_isShared(int aPosition)
  {
    // Slot 128 has no bit and is reported as shared, so a child there is always copied before
    // update.
    if(128==aPosition)
      return true;
    // Java takes a long shift distance modulo 64, so the same mask addresses the high word: slot
    // 70 gives 1L<<6, which is bit 6 of isShared_64_127.
    long mask=1L<<aPosition;
    if(aPosition<64)
      return (isShared_0_63&mask)==mask;
    else
      return (isShared_64_127&mask)==mask;
  }
  
  private IdxTreeNode shr_unShareChildAt(int aPosition)
  {
    IdxTreeNode child=children[aPosition];
    // The copy replaces the child in this node only, and other nodes keep the old child, so this
    // slot is now private and its bit is cleared.
    IdxTreeNode childCopy=child.unsharedCopy();
    children[aPosition]=childCopy;
    if(128==aPosition)
      return childCopy;
    
    long mask=1L<<aPosition;
    if(aPosition<64)
      isShared_0_63&=~mask;
    else
      isShared_64_127&=~mask;
    return childCopy;
  }
  
  private void shr_insertSharedStatus(int aPos, boolean isShared)
  {
    if(128==aPos)//last element is already set to true
      return;
    
    // Opens a zero bit at aPos by moving every status at or above aPos up one slot. For example,
    // with aPos=3, bits 0..2 stay, bits 3..62 move to 4..63, bit 63 carries into bit 0 of the high
    // word, and the old slot 127 bit moves towards slot 128, which needs none.
    long toShiftMask=ALL_SHARED<<aPos;
    if(aPos<64)
    {
      isShared_64_127=isShared_64_127<<1;
      isShared_64_127|=isShared_0_63>>>(Long.SIZE-1);
      
      long dontShift=isShared_0_63&~toShiftMask;
      long shifted=(isShared_0_63&toShiftMask)<<1;
      isShared_0_63=shifted | dontShift;
      
      if(isShared)
      {
        long expectedPosition=((long) 1<<aPos);
        isShared_0_63|=expectedPosition;
      }
    }
    else
    {
      // toShiftMask was built with aPos modulo 64, so it splits the high word at the matching bit.
      long dontShift=isShared_64_127&~toShiftMask;
      long shifted=(isShared_64_127&toShiftMask)<<1;
      isShared_64_127=shifted | dontShift;
      if(isShared)
      {
        long expectedPosition=((long) 1<<aPos);
        isShared_64_127|=expectedPosition;
      }
    }
  }

  private boolean shr_removeSharedStatus(int aPos)
  {
    if(128==aPos)//last element is already set to true
      return true;
    // Read before the shift below overwrites the bit at aPos.
    boolean wasShared=shr_isShared(aPos);
    long toShiftMask=ALL_SHARED<<aPos;
    // Closes the gap at aPos by moving higher statuses down one slot; for a low-word position, the
    // slot 64 bit (bit 0 of the high word) moves into bit 63, which is slot 63.
    if(aPos<64)
    {
      long dontShift=isShared_0_63&~toShiftMask;
      long shifted=(isShared_0_63&(toShiftMask<<1))>>>1;
      isShared_0_63=(isShared_64_127<<Long.SIZE-1) | shifted | dontShift;
      isShared_64_127=isShared_64_127>>>1;
    }
    else
    {
      long dontShift=isShared_64_127&~toShiftMask;
      long shifted=(isShared_64_127&(toShiftMask<<1))>>>1;
      isShared_64_127=shifted | dontShift;
    }
    // If are the last node, we let to true as nothing was shifted
    if(null!=children[128])
      isShared_64_127|=1L<<(Long.SIZE-1);
    return wasShared;
  }
  
  private void shr_insertSharedStatusRight(int aPosition, long statusToTransfer)
  {
    // A shift by 64 is a shift by 0 in Java, so a block starting at slot 64 is handled separately:
    // it simply becomes the high word.
    if(Long.SIZE==aPosition)
    {
      isShared_64_127=statusToTransfer;
      return;
    }
    // Appends a block of statuses from aPosition: the low bits are ORed into the low word above
    // the existing ones, and the bits that pass slot 63 replace the high word. For example, with
    // aPosition=60, status bits 0..3 become slots 60..63 and bits 4 upward become slots 64 upward.
    isShared_0_63|=statusToTransfer<<aPosition;
    isShared_64_127=statusToTransfer>>>(Long.SIZE-aPosition);
  }
  
  /**
   * Removes the statuses of the first aPosition slots, returns them in the low bits, and moves the
   * remaining statuses down by aPosition; this is the counterpart of shr_insertSharedStatusRight
   * when a block of children moves between nodes.
   */
  private long shr_shiftSharedStatusLeft(int aPosition)
  {
    // Same shift-by-64 special case as in shr_insertSharedStatusRight.
    if(Long.SIZE==aPosition)
    {
      long toBeReturned=isShared_0_63;
      isShared_0_63=isShared_64_127;
      isShared_64_127=0;
      return toBeReturned;
    }
    // For example, with aPosition=5, output holds slots 0..4, slot 5 becomes slot 0, and slot 64
    // lands in bit 59 of the low word.
    long outputMask= ~(ALL_SHARED<<aPosition);
    long output=isShared_0_63&outputMask;
    
    isShared_0_63=isShared_0_63>>>aPosition;
    isShared_0_63|=isShared_64_127<<(Long.SIZE-aPosition);
    isShared_64_127=isShared_64_127>>>aPosition;
    return output;
  }

  private void shr_shareAll()
  {
    // Marks every occupied child slot as shared; size is the key count plus one. For example, 70
    // children give a low word of all ones and a high word whose mask, built with 70 modulo 64,
    // sets bits 0..5.
    int size=getNbChildrenNodes();
    long mask= ~(ALL_SHARED<<size);
    if(size<Long.SIZE)
    {
      isShared_0_63=mask;
      return;
    }
    if(size<128)
    {
      isShared_0_63=ALL_SHARED;
      isShared_64_127=mask;
      return;
    }
    isShared_64_127=ALL_SHARED;
    isShared_0_63=ALL_SHARED;
  }

  protected IdxTreeNodeInternal()
  {
    children = new IdxTreeNode[getMaxChildrenNodes()];
  }

  private IdxTreeNodeInternal(Object[] keys)
  {
    super(keys);
    children = new IdxTreeNode[getMaxChildrenNodes()];
  }

  @Override
  protected Object getKeyAt(int aPosition)
  {
    return this.keys[aPosition];
  }

  @Override
  protected boolean isExternalNode()
  {
    return false;
  }

  // ------------------------------------------------------------------------
  //
  // REBALANCING METHODS
  //

  @Override
  protected IdxTreeNode rebalanceToLeft(IdxTreeNode aLeftNode, Comparator<Object> aComparator, int currentDepth, IdxTreeTraversalContext aTraversalContext)
  {
    IdxTreeNodeInternal parent=getParentNode(currentDepth,aTraversalContext);
    IdxTreeNodeInternal leftNode = (IdxTreeNodeInternal) aLeftNode;
    // The parent comes from the traversal context recorded during descent, and this node's slot in
    // it is found from its first key.
    int nodePosition=parent.getChildPosition(this,aComparator);

    // A fixed block of 56 keys and 56 children moves from the front of this node onto the end of
    // the left sibling; the rest moves down, and the freed tail is filled with empty keys and
    // nulls.
    int len = 56;
    int leftsize=leftNode.getSize();
    //
    System.arraycopy(keys, 0, leftNode.keys, leftsize, len);
    System.arraycopy(children, 0, leftNode.children, leftsize, len);
    //
    System.arraycopy(keys, len, keys, 0, 128-len);
    System.arraycopy(children, len, children, 0, 128-len);
    System.arraycopy(ARRAY_OF_EMPTY_ENTRY, 0, keys, 128-len, len);
    System.arraycopy(ARRAY_OF_NULLS, 0, children, 128-len, len);
    /*
     * lenght-1 because the key that is added explicitally is not moved
     */
    long statusToTransfer=shr_shiftSharedStatusLeft(len-1);
    // The sibling receives the 55 statuses removed from this node's lowest slots, placed from slot
    // leftsize+1.
    leftNode.shr_insertSharedStatusRight(leftsize+1,statusToTransfer);
    // The parent separator to the left of this node becomes this node's new first key; slot 0 has
    // no separator on its left.
    if(nodePosition>0)
      parent.keys[nodePosition-1]=keys[0];
    return null;
  }
  
  // ------------------------------------------------------------------------
  //
  // SPLIT METHODS
  //

  @Override
  protected IdxTreeNode splitRightPartIntoNewSibling(IdxTreeTraversalContext aTraversalContext)
  {
    Object tempKeys[]=ARRAY_OF_EMPTY_ENTRY.clone();
    int splitPoint=64;
    // Keys 64..127 move to a fresh array for the new sibling, and this node keeps keys 0..63 with
    // children 0..64; children 65..128 go to the sibling's slots 0..63.
    System.arraycopy(keys, splitPoint , tempKeys, 0, splitPoint);
    System.arraycopy(ARRAY_OF_EMPTY_ENTRY, 0, keys, splitPoint, keys.length-splitPoint);
    IdxTreeNodeInternal newSibling = new IdxTreeNodeInternal(tempKeys);
    // Statuses follow the children: high-word bits 1..63 (slots 65..127) shift to the sibling's
    // slots 0..62, and slot 63 is set because it receives the child from slot 128, which counts as
    // shared.
    newSibling.isShared_0_63=isShared_64_127>>>1;
    newSibling.isShared_0_63|=ALL_SHARED<<(Long.SIZE-1);
    // Only bit 0, the status of slot 64, stays in the high word, because slot 64 is the last child
    // this node keeps.
    this.isShared_64_127&=1;
    
    System.arraycopy(children, splitPoint+1, newSibling.children, 0, 128-splitPoint);
    
    System.arraycopy(ARRAY_OF_NULLS, 0, children, splitPoint+1, 128-splitPoint);
    return newSibling;

  }

  // ------------------------------------------------------------------------
  //
  // UNDERFLOW RESOLUTION METHODS
  //

  @Override
  protected IdxTreeNode remedyUnderflow(Comparator<Object> aComparator, int currentDepth, IdxTraversalContextForUpdate aTraversalContext)
  {
    int nbKeys=getSize();
    IdxTreeNodeInternal parent=getParentNode(currentDepth,aTraversalContext);
    int nodePosition=parent.getChildPosition(this,aComparator);
    // Siblings are first read without unsharing, so a copy is made only for the sibling that is
    // actually changed.
    IdxTreeNodeInternal rightSibling=(IdxTreeNodeInternal) parent.getChildNodeAt(nodePosition+1,false);
    // Borrowing needs a sibling whose key slot 63 is filled, so it still has enough keys after
    // giving one up. The borrow rotates through the parent: the separator moves down into this
    // node, the sibling's first key moves up to replace it, and the sibling's first child moves
    // across with its shared status.
    if(null!=rightSibling && rightSibling.keys[63]!=KEY_FOR_EMPTY_ENTRY)
    {
      rightSibling=(IdxTreeNodeInternal) parent.getChildNodeAt(nodePosition+1,true);
      IdxTreeNode transferChild=rightSibling.getChildNodeAt(0,false);
      if(null!=transferChild)
      {
        boolean wasShared=rightSibling.removeChildNodeAt(0);
        // The child is added before the key, so that the free slot, which is computed from the key
        // count, is still nbKeys+1.
        addChildNode(transferChild,wasShared);
      }
      Object transferKeyFromParent=parent.keys[nodePosition];
      insertLocallyAt(nbKeys, transferKeyFromParent, null, aComparator, currentDepth, aTraversalContext);
      Object keyFromSibling=rightSibling.keys[0];
      rightSibling.deleteLocalEntryAt(0, aComparator, currentDepth, aTraversalContext);
      parent.keys[nodePosition]=keyFromSibling;
      return null;
    }
    IdxTreeNodeInternal leftSibling=(IdxTreeNodeInternal) ((nodePosition>0) ? parent.getChildNodeAt(nodePosition-1,false) : null);
    // Mirror case with the left sibling: its last child goes to slot 0 here, the separator left of
    // this node goes to the front of this node's keys, and the sibling's last key replaces that
    // separator in the parent.
    if(null!=leftSibling && leftSibling.keys[63]!=KEY_FOR_EMPTY_ENTRY)
    {
      leftSibling=(IdxTreeNodeInternal) parent.getChildNodeAt(nodePosition-1,true);
      int nbNodesInSibling=leftSibling.getNbChildrenNodes();
      int lastChild=nbNodesInSibling-1;
      IdxTreeNode transferChild=leftSibling.getChildNodeAt(lastChild,false);
      if(null!=transferChild)
      {
        boolean wasShared=leftSibling.removeChildNodeAt(lastChild);
        addChildNodeAt(0, transferChild,wasShared);
      }
      Object transferKeyFromParent=parent.keys[nodePosition-1];
      insertLocallyAt(0, transferKeyFromParent, null, aComparator, currentDepth, aTraversalContext);
      int last=leftSibling.getSize()-1;
      // The key is read and placed in the parent before the sibling deletes it.
      Object keyFromSibling=leftSibling.keys[last];
      parent.keys[nodePosition-1]=keyFromSibling;
      leftSibling.deleteLocalEntryAt(last, aComparator, currentDepth, aTraversalContext);
      return null;
    }
    /*
     * Merge with sibling
     */
    if(null==leftSibling)
    {
      if(null==rightSibling)
      {
        // Tree contains only one pivot, this should not be possible
        throw new IllegalStateException();
      }
      // Merge into this node: it takes the separator and every key and child of the right sibling,
      // and then the parent drops that sibling and the separator.
      rightSibling=(IdxTreeNodeInternal) parent.getChildNodeAt(nodePosition + 1, true);
      keys[nbKeys] = parent.keys[nodePosition];
      // keys.length+~nbKeys equals keys.length-nbKeys-1, which is the number of slots left after
      // the separator at index nbKeys.
      System.arraycopy(rightSibling.keys, 0, keys, nbKeys+1, keys.length+~nbKeys);
      int rightSiblingChildrenCount=rightSibling.getNbChildrenNodes();
      // The sibling's statuses for all its children are removed and appended from slot nbKeys+1,
      // where its children are copied.
      long rightSiblingShare=rightSibling.shr_shiftSharedStatusLeft(rightSiblingChildrenCount);
      shr_insertSharedStatusRight(nbKeys+1, rightSiblingShare);
      System.arraycopy(rightSibling.children, 0, children, nbKeys+1, rightSiblingChildrenCount);
      parent.removeChildNodeAt(nodePosition+1);
      // Deleting the separator may make the parent underflow in turn; a non-null result is a new
      // root and is passed up to the caller.
      IdxTreeNode newRootOrNull=parent.deleteLocalEntryAt(nodePosition,aComparator,currentDepth-1,aTraversalContext);
      if(null!=newRootOrNull)
        return newRootOrNull;
      return promoteAsNewRootIfNeeded(currentDepth,aTraversalContext);
    }
    // Otherwise the left sibling, which could not lend a key, absorbs the separator together with
    // this node's nbKeys keys and nbKeys+1 children and their statuses.
    leftSibling=(IdxTreeNodeInternal) parent.getChildNodeAt(nodePosition-1, true);
    int n = leftSibling.getSize();
    // n is the sibling's key count, so the separator lands right after its last key and this
    // node's keys follow from n+1.
    leftSibling.keys[n] = parent.keys[nodePosition-1];
    System.arraycopy(keys, 0, leftSibling.keys, n+1, nbKeys);
    parent.removeChildNodeAt(nodePosition);
    long thisSharedStatus=this.shr_shiftSharedStatusLeft(nbKeys+1);
    leftSibling.shr_insertSharedStatusRight(n+1, thisSharedStatus);
    System.arraycopy(children, 0, leftSibling.children, n+1, nbKeys+1);
    IdxTreeNode newRootOrNull=parent.deleteLocalEntryAt(nodePosition-1,aComparator,currentDepth-1,aTraversalContext);
    if(null!=newRootOrNull)
      return newRootOrNull;
    return leftSibling.promoteAsNewRootIfNeeded(currentDepth,aTraversalContext);
  }
  
  // ------------------------------------------------------------------------
  //
  // CHILDREN NODES METHODS
  //

  private int getMaxChildrenNodes()
  {
    return 129;
  }

  /**
   * Return index of child node that is supposed to 
   * contain aKey
   */
  private final int findChildNodeContainingKey(Object targetKey, Comparator<Object> aComparator)
  {
    // A negative result is read as -(insertion point)-1 and selects the child at the insertion
    // point; an exact match goes to the child to the right of the equal key. For example, with
    // keys [10,20], 15 gives -2 and child 1, while 20 is found at 1 and gives child 2.
    int pos=binarySearchInKeys(targetKey, aComparator);
    int targetNode;
    if(pos<0)
      targetNode = -pos - 1;
    else
      targetNode = pos + 1;
    return targetNode;
  }
  
  private final int findChildNodeContainingRecord(IccContent targetRecord, RCpNode cpr)
  {
    // Same rule, with the search done against a record through cpr.
    int pos=binarySearchInKeys_byRecord(targetRecord, cpr);
    int targetNode;
    if(pos<0)
      targetNode = -pos - 1;
    else
      targetNode = pos + 1;
    return targetNode;
  }

  // ------------------------------------------------------------------------
  //
  // Delegating methods
  //
  @Override
  protected IdxTreeNode insertEntry(Object targetKey, Object targetValue, Comparator<Object> cpr, int currentDepth,IdxTraversalContextForUpdate aTraversalContext, boolean canOverride)
  {
    // Records this node at its depth before descending, so a later split or underflow in the child
    // can reach it as the parent; the child is fetched for update, which unshares it.
    setCurrentNodeInContext(currentDepth,aTraversalContext);
    int childPosition=findChildNodeContainingKey(targetKey, cpr);
    IdxTreeNode child=getChildNodeAt(childPosition,true);
    return child.insertEntry(targetKey, targetValue, cpr, currentDepth+1, aTraversalContext, canOverride);
  }

  @Override
  protected Object getValueForKey(Object targetKey, Comparator<Object> cpr)
  {
    int targetNode=findChildNodeContainingKey(targetKey, cpr);
    IdxTreeNode child=getChildNodeAt(targetNode,false);
    return child.getValueForKey(targetKey, cpr);
  }
  
  @Override
  protected Object getValueForRecord(IccContent targetRecord, RCpNode cpr)
  {
    int targetNode=findChildNodeContainingRecord(targetRecord, cpr);
    IdxTreeNode child=getChildNodeAt(targetNode,false);
    return child.getValueForRecord(targetRecord, cpr);
  }
  
  @Override
  protected void positionToKeyAfterOrEqual(Object floor, Comparator<Object> cpr, int currentDepth, IdxCursorImpl aCursor, IdxTreeTraversalContext aTraversalContext)
  {
    setCurrentNodeInContext(currentDepth,aTraversalContext);
    int targetNode=findChildNodeContainingKey(floor, cpr);
    IdxTreeNode child=getChildNodeAt(targetNode,false);
    child.positionToKeyAfterOrEqual(floor, cpr, currentDepth+1, aCursor, aTraversalContext);
  }

  @Override
  protected void positionToKeyBeforeOrEqual(Object ceil, Comparator<Object> cpr, int currentDepth, IdxCursorImpl aCursor, IdxTreeTraversalContext aTraversalContext)
  {
    setCurrentNodeInContext(currentDepth,aTraversalContext);
    int targetNode=findChildNodeContainingKey(ceil, cpr);
    IdxTreeNode child=getChildNodeAt(targetNode,false);
    child.positionToKeyBeforeOrEqual(ceil, cpr, currentDepth+1, aCursor, aTraversalContext);
  }

  @Override
  protected void rebaseCursor(IdxCursorImpl aCursor, Comparator<Object> cpr, int currentDepth)
  {
      aCursor.setCurrentDepth(currentDepth);
      setCurrentNodeInContext(currentDepth,aCursor.getTreeTraversalContext());
      int targetNodePos=findChildNodeContainingKey(aCursor.getCurrentKey(),cpr);
      // Reads the slot directly with no unsharing, because positioning the cursor only reads.
      children[targetNodePos].rebaseCursor(aCursor, cpr,currentDepth+1);
  }

  @Override
  protected IdxTreeNode delete(Object targetKey, OcRDefined aValue, Comparator<Object> cpr, int aCurrentDepth, IdxTraversalContextForUpdate aTraversalContext, boolean failIfAbsent)
  {
    setCurrentNodeInContext(aCurrentDepth,aTraversalContext);
    int targetNode=findChildNodeContainingKey(targetKey, cpr);
    // Fetched for update, as in insertEntry, so the delete changes a private copy.
    IdxTreeNode child=getChildNodeAt(targetNode,true);
    return child.delete(targetKey, aValue, cpr, aCurrentDepth+1, aTraversalContext, failIfAbsent);
  }

  @Override
  protected IdxTreeNodeExternal findHead(int currentDepth, IdxTreeTraversalContext aTraversalContext)
  {
    setCurrentNodeInContext(currentDepth,aTraversalContext);
    IdxTreeNode leftmostChild=getChildNodeAt(0,false);
    return leftmostChild.findHead(currentDepth+1,aTraversalContext);
  }
  
  @Override
  protected IdxTreeNodeExternal findTail(int currentDepth, IdxTreeTraversalContext aTraversalContext)
  {
    setCurrentNodeInContext(currentDepth,aTraversalContext);
    // The last child sits at the index equal to the key count.
    IdxTreeNode rightmostChild=getChildNodeAt(getNbChildrenNodes()-1,false);
    return rightmostChild.findTail(currentDepth+1,aTraversalContext);
  }

  // ------------------------------------------------------------------------
  //
  // children methods
  //

  /**
   * Return the child node at aPosition, unsharing it first
   * when it is requested for update.
   */
  protected final IdxTreeNode getChildNodeAt(int aPosition, boolean isForUpdate)
  {
    // A shared child is copied and installed in this slot before it is returned, so the caller may
    // change it; reads get the slot as it is.
    if (isForUpdate && shr_isShared(aPosition))
      return shr_unShareChildAt(aPosition);

    return children[aPosition];
  }

  protected final IdxTreeNode getLastChildNode()
  {
    return children[getNbChildrenNodes()-1];
  }

  protected int getNbChildrenNodes()
  {
    // An internal node always has one more child than it has keys.
    return 1 + getSize();
  }

  protected int getChildPosition(IdxTreeNode aNode, Comparator<Object> aComparator)
  {
    // The node's first key leads back to its slot; the identity check catches a slot that now
    // holds a different node, such as a private copy made after the caller took its reference.
    Object firstChildKey=aNode.getKeyAt(0);
    int pos=findChildNodeContainingKey(firstChildKey,aComparator);
    if(pos>=0 && this.children[pos] == aNode)
      return pos;
    throw new IdxConcurrentModificationException("Node not found in parent's children.");
  }

  // ------------------------------------------------------------------------
  //
  // INTERNAL UPDATE METHODS
  //

  @Override
  protected final IdxTreeNode deleteLocalEntryAt(int pos, Comparator<Object> aComparator, int currentDepth, IdxTraversalContextForUpdate aTraversalContext)
  {
    // The underflow check's result is returned; remedyUnderflow treats a non-null value from the
    // parent as a new root.
    removeFromArray(keys, pos, KEY_FOR_EMPTY_ENTRY);
    return checkUnderflow(aComparator, currentDepth, aTraversalContext);
  }

  @Override
  protected final IdxTreeNode insertLocally(Object targetKey, Object targetValue, Comparator<Object> aComparator, int currentDepth, IdxTraversalContextForUpdate aTraversalContext, boolean canOverride)
  {
    int pos=binarySearchInKeys(targetKey,aComparator);
    // A key that already exists leaves the node unchanged, and the method returns null.
    if(pos<0)
    {
      int insertionSlot=-pos-1;
      return insertLocallyAt(insertionSlot, targetKey,targetValue,aComparator,currentDepth,aTraversalContext);
    }
    /*
     * key already exists 
     */
    return null;
  }

  protected final IdxTreeNode insertLocallyAt(int pos, Object targetKey, Object targetValue, Comparator<Object> aComparator, int currentDepth, IdxTraversalContextForUpdate aTraversalContext)
  {
    insertIntoArray(keys, pos, targetKey);
    // If the node overflows, the result of split is returned; null means nothing changed above
    // this node.
    if(overflows())
      return split(aComparator,currentDepth,aTraversalContext);
    return null;
  }

  protected void addChildNodeAt(int aPos,IdxTreeNode aNode,boolean isShared)
  {
    // The children array and the status bits shift together, so each bit stays with its child.
    insertIntoArray(children, aPos, aNode);
    shr_insertSharedStatus(aPos,isShared);
  }

  private final void addChildNode(IdxTreeNode aNode,boolean isShared)
  {
    // The slot after the last child, computed from the current key count.
    int nextFreeSlot=getNbChildrenNodes();
    addChildNodeAt(nextFreeSlot, aNode, isShared);
  }

  protected final boolean removeChildNodeAt(int aPos)
  {
    // Returns the removed child's status, so a caller that moves the child elsewhere can keep it.
    removeFromArray(children, aPos, null);
    return shr_removeSharedStatus(aPos);
  }

  // ------------------------------------------------------------------------
  //
  // UNSHARING TECHNIQUE
  //
  @Override
  protected IdxTreeNodeInternal unsharedCopy()
  {
    // Every child is marked shared before copying, because afterwards this node and the copy point
    // to the same children, and whichever node writes first must copy them.
    shr_shareAll();
    return new IdxTreeNodeInternal(this);
  }
  private IdxTreeNodeInternal(IdxTreeNodeInternal aIdxNode)
  {
    // Only the key array and the child-reference array are copied, not the children themselves, so
    // the copy also marks all of its children shared.
    super(aIdxNode.keys.clone());
    this.children = aIdxNode.children.clone();
    this.shr_shareAll();
  }
}
