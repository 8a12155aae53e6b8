/*
 * Keeps the root of a node tree ordered by an RCpNode comparator and guards access to it with one
 * reentrant read-write lock. Subclasses take the write lock and call doInsertEntry or
 * doDeleteEntryForKey. These hand the work to the root node at depth 0, install any new root the
 * node returns, and then reset the shared update context. Cursor positioning methods take the read
 * lock and forward either to the root or to the cursor's current node, keeping the traversal path
 * and depth in the cursor. getValueForKey_synched takes no lock, so the caller must already hold
 * one. The debug methods render the tree as text or as a DOT digraph.
 */
package com.valbenia.cce.indexing;

import com.daldador.adaptation.OcRDefined;
import com.daldador.adaptation.OcrReference;
import com.daldador.adaptation.RCpNode;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.misc.thread.ReentrantReadWriteLockWithAssert;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.table.CfTableCache;

import java.io.IOException;
import java.io.Writer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;

/**
 * Abstract base class of the index trees -- both internal plumbing and public interface.
 * <br/>
 * MT-safety is provided by read-write locks that are handled by this base class.
 */
public abstract class IdxTree
{
  /**
   * Used for every key comparison in the node operations. The deep-copy constructor reuses this
   * same instance rather than copying it.
   */
  private final RCpNode             comparator;
  /**
   * This initializer runs during superclass construction and calls the abstract isPrimaryKeyIndex,
   * so subclasses must answer without relying on their own fields. There is one context per tree
   * for all updates, so updates must be serialized by the write lock and the context reset after
   * each one.
   */
  private final IdxTraversalContextForUpdate contextForUpdate = IdxTraversalContextForUpdate.newContextForUpdate(this.isPrimaryKeyIndex());
  /**
   * Not final: insert and delete replace it whenever the root node reports a new root.
   */
  private       IdxTreeNode         root;
  /** MT-safety: read and write locks here to bracket access of state of tree and its nodes */
  private final ReadWriteLock ccy_readWriteLock;

  /**
   * Ctor.
   * @param aComparator <code>RCpNode</code>
   * @param aRootNode <code>IdxTreeNode</code>
   */
  IdxTree(RCpNode aComparator, IdxTreeNode aRootNode)
  {
    this.comparator = aComparator;
    this.root = aRootNode;

    // The lock is named from the comparator's id, so each tree's lock can be told apart.
    this.ccy_readWriteLock = new ReentrantReadWriteLockWithAssert("IdxTree("+this.comparator.toStringId()+")");
  }

  protected IdxTree(RCpNode aComparator)
  {
    // A tree built this way starts with an IdxTreeNodeExternalForAnyColumn as its root.
    this(aComparator, new IdxTreeNodeExternalForAnyColumn());
  }

  /**
   * Deep copy ctor -- shares nothing with original tree.
   *
   * @param anIdxTree
   */
  IdxTree(IdxTree anIdxTree)
  {
    // Only the root is copied, through unsharedCopy. The comparator is shared, and the copy gets
    // its own lock and update context through field initialization.
    this(anIdxTree.comparator, anIdxTree.root.unsharedCopy());
  }

  /* ************************************************************************
   * MT-safety (get read lock/ get write lock)
   * ************************************************************************
   */

  /**
   * Reader lock accessor. MT-safety.
   *
   * @return Lock
   */
  protected final Lock ccy_readLock()
  {
    // Both accessors come from the same ReadWriteLock, so readers exclude writers and writers
    // exclude each other.
    return this.ccy_readWriteLock.readLock();
  }

  /**
   * Writer lock accessor. MT-safety.
   *
   * @return Lock
   */
  protected final Lock ccy_writeLock()
  {
    return this.ccy_readWriteLock.writeLock();
  }

  /* ************************************************************************
   * Low-level Inquiry Accessors
   * ************************************************************************
   */

  final RCpNode getComparator()
  {
    return this.comparator;
  }

  private boolean isEmptyTree()
  {
    // The tree counts as empty when the root's first key slot still holds the empty-entry
    // sentinel.
    return this.root.isEmptyNode();
  }

  protected abstract boolean isPrimaryKeyIndex();

  /* ************************************************************************
   * Low-level Update Operators
   * ************************************************************************
   */

  /**
   * Refer to public interface. MT-safety: write lock.
   *
   * @param aKey Object
   * @param aReference <code>OcrReference</code>
   */
  public abstract void addReference(Object aKey, OcrReference aReference, boolean canOverride);

  /**
   * Entry addition wrapper, handling root promotion and resetting the update context.
   * 
   * @param aKey
   * @param aValue
   */
  protected final void doInsertEntry(Object aKey, Object aValue, boolean canOverride)
  {
    try
    {
      // Depth 0 marks the root. Per the node contract, a non-null result is the new root produced
      // by a root split. The caller must hold the write lock, because both the root and
      // contextForUpdate are mutated here.
      IdxTreeNode newRootOrNull = this.root.insertEntry(aKey, aValue, this.comparator, 0, this.contextForUpdate, canOverride);
      if (newRootOrNull!=null)
      {
        this.root = newRootOrNull;
      }
    }
    finally
    {
      // The reset is done in finally, so per-depth state from this descent, even one that threw,
      // never leaks into the next update through the shared context.
      this.contextForUpdate.reset();
    }
  }

  protected final void doDeleteEntryForKey(Object aKey, OcRDefined aValue, boolean failIfAbsent)
  {
    try
    {
      // A non-null result replaces the root, for example when a child of the root is promoted
      // after the root has lost its last key.
      IdxTreeNode newRootOrNull = this.root.delete(aKey, aValue, this.comparator, 0, this.contextForUpdate, failIfAbsent);
      if (newRootOrNull!=null)
      {
        this.root = newRootOrNull;
      }
    }
    finally
    {
      this.contextForUpdate.reset();
    }
  }

  /**
   * Refer to public interface. MT-safety: write lock.
   *
   * @param aKey Object
   * @param aReference OcRDefined
   */
  public abstract void removeReference(Object aKey, OcRDefined aReference, boolean failIfAbsent);

  /* ************************************************************************
   * Low-level Query Accessors
   * ************************************************************************
   */

  protected final Object getValueForKey_synched(Object aTargetKey)
  {
    // No lock is taken here; callers such as getReference bracket this call with the read lock.
    return this.root.getValueForKey(aTargetKey, this.comparator);
  }

  /* ************************************************************************
   * Cursor Support Ops
   * ************************************************************************
   */

  /**
   * @return an {@link IdxScanNode} wrapping the root, used to walk the tree.
   */
  public final IdxScanNode wrapRoot()
  { return new IdxScanNode(this.root, this.comparator); }
  
  /**
   * Only valid on primary-key trees, as the assert shows. An empty tree yields null instead of a
   * cursor.
   */
  final IdxCursor createCursorOrNullIfEmpty(boolean reverse, CfTableCache aTable)
  {
    assert this.isPrimaryKeyIndex();
    this.ccy_readLock().lock();
    try
    {
      if(this.isEmptyTree()) return null;
      return new IdxCursorForPrimaryKey(this, aTable, reverse);
    }
    finally
    {
      this.ccy_readLock().unlock();
    }
  }

  protected final void positionToFirstKey(IdxCursorImpl aCursor)
  {
    this.ccy_readLock().lock();
    try
    {
      // On an empty tree the cursor is marked exhausted by setting its current key to
      // KEY_BEYOND_LIMITS.
      if(this.isEmptyTree())
      {
        this.root.positionToExhausted(aCursor);
      }
      else
      {
        IdxTreeTraversalContext traversalContext = aCursor.getTreeTraversalContext();

        // findHead fills the cursor's traversal context with the leftmost path. The depth recorded
        // afterwards lets later next and previous moves find parents at the right level.
        IdxTreeNodeExternal head = this.root.findHead(traversalContext);
        head.positionToFirstKey(aCursor);
        aCursor.setCurrentDepth(head.getDepth(traversalContext));
      }
    }
    finally
    {
      this.ccy_readLock().unlock();
    }
  }

  protected final void positionToLastKey(IdxCursorImpl aCursor)
  {
    this.ccy_readLock().lock();
    try
    {
      if(this.isEmptyTree())
      {
        this.root.positionToExhausted(aCursor);
      }
      else
      {
        IdxTreeTraversalContext traversalContext = aCursor.getTreeTraversalContext();

        // This mirrors positionToFirstKey: findTail records the rightmost path in the cursor's
        // context before the cursor lands on the tail's last key.
        IdxTreeNodeExternal tail = this.root.findTail(traversalContext);
        tail.positionToLastKey(aCursor);
        aCursor.setCurrentDepth(tail.getDepth(traversalContext));
      }
    }
    finally
    {
      this.ccy_readLock().unlock();
    }
  }

  protected final void positionToNextKey(IdxCursorImpl aCursor)
  {
    this.ccy_readLock().lock();
    try
    {
      // This works from the cursor's current node and traversal context, so the cursor must
      // already have been positioned by one of the positioning methods.
      aCursor.getCurrentNode().positionToNextKey(aCursor, this.comparator, aCursor.getTreeTraversalContext());
    }
    finally
    {
      this.ccy_readLock().unlock();
    }
  }

  protected final void positionToPreviousKey(IdxCursorImpl aCursor)
  {
    this.ccy_readLock().lock();
    try
    {
      aCursor.getCurrentNode().positionToPreviousKey(aCursor, this.comparator, aCursor.getTreeTraversalContext());
    }
    finally
    {
      this.ccy_readLock().unlock();
    }
  }

  /**
   * Positions the cursor passed as parameter on key specified or the first record thereafter if it is absent
   */
  protected final void positionToKeyAfterOrEqual(Object aKey, IdxCursorImpl aCursor)
  {
    this.ccy_readLock().lock();
    try
    {
      if(this.isEmptyTree())
      {
        this.root.positionToExhausted(aCursor);
      }
      else
      {
        // The descent starts at depth 0 and records the path in the cursor's context as it goes
        // down.
        this.root.positionToKeyAfterOrEqual(aKey, this.comparator, 0, aCursor, aCursor.getTreeTraversalContext());
      }
    }
    finally
    {
      this.ccy_readLock().unlock();
    }
  }

  /**
   * Positions the cursor passed as parameter on key specified or the first record before if it is absent
   */
  protected final void positionToKeyBeforeOrEqual(Object aKey, IdxCursorImpl aCursor)
  {
    this.ccy_readLock().lock();
    try
    {
      if(this.isEmptyTree())
      {
        this.root.positionToExhausted(aCursor);
      }
      else
      {
        this.root.positionToKeyBeforeOrEqual(aKey, this.comparator, 0, aCursor, aCursor.getTreeTraversalContext());
      }
    }
    finally
    {
      this.ccy_readLock().unlock();
    }
  }

  protected final void rebaseCursor(IdxCursorImpl idxCursor)
  {
    this.ccy_readLock().lock();
    try
    {
      // The cursor is re-derived from the root at depth 0 against the current tree, under the read
      // lock.
      this.root.rebaseCursor(idxCursor, this.comparator, 0);
    }
    finally
    {
      this.ccy_readLock().unlock();
    }
  }

  /*
   * ############################################################################
   * Debugging
   * ############################################################################
   */

  private final String toDisplayString()
  {
    this.ccy_readLock().lock();
    try
    {
      return IdxTreeNode_Display.toDisplayString(this.root);
    }
    finally
    {
      this.ccy_readLock().unlock();
    }
  }

  /* ************************************************************************
   * Standard OToString incantation
   * ************************************************************************
   */

  @Override
  public final String toString()
  {
    // Goes through toDisplayString, so building this string takes the read lock.
    return new OToString(this).appendItem(this.toDisplayString()).finishWithHashCode();
  }

  /* ************************************************************************
   * Serverless support
   * ************************************************************************
   */

  final IdxTreeNode testOnly_getRoot() { return this.root; }

  protected final void toDisplayInDotFormat(Writer aWriter) throws IOException
  {
    this.ccy_readLock().lock();
    try
    {
      // Outside serverless test-internal mode this throws. The throw is inside the try, so the
      // read lock is still released.
      if(!VM.getMode().isServerless_TestInternal())
      {
        throw new ShouldNotBeCalledException("Costly method; use for internal debug only.");
      }

      // The output holds three subgraphs: the node structure, the ascending chain from the head
      // with red edges, and the descending chain from the tail with blue edges.
      String indexSet =
              "subgraph indexSet {" +
                      IdxTreeNode_DisplayToDotFormat.displayIndexSet(this.root) +
                      "}";

      // Head and tail each get a fresh context, because findHead and findTail each record their
      // own path and depth in it.
      IdxTreeTraversalContext headTraversalContext = new IdxTreeTraversalContext();
      IdxTreeNodeExternal head = this.root.findHead(headTraversalContext);
      String nexts =
              "subgraph ascending {edge[color=red]" +
                      IdxTreeNode_DisplayToDotFormat.displayNexts(head, this.comparator, head.getDepth(headTraversalContext)) +
                      "}";

      IdxTreeTraversalContext tailTraversalContext = new IdxTreeTraversalContext();
      IdxTreeNodeExternal tail = this.root.findTail(tailTraversalContext);
      String prevs =
              "subgraph descending {edge[color=blue]" +
                      IdxTreeNode_DisplayToDotFormat.displayPrevs(tail, this.comparator, tail.getDepth(tailTraversalContext)) +
                      "}";

      // Writing starts only after all three parts are built.
      aWriter.write("digraph G {");
      aWriter.write(indexSet);
      aWriter.write(nexts);
      aWriter.write(prevs);
      aWriter.write("}");
    }
    finally
    {
      this.ccy_readLock().unlock();
    }
  }
}
