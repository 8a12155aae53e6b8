/*
 * Applies inserts and deletes to the leaf entries of a tree index, using one of two strategies
 * chosen by newContextForUpdate. Callers pass the position from a prior search of the node: a
 * non-negative index when the key was found, or the bitwise complement of the insertion point when
 * it was not. In a unique index each key holds one reference. In a multi-reference index a key's
 * value grows from a single reference into a sorted reference array and then into a nested tree
 * keyed by the references, and shrinks back on deletion. Structural changes are delegated to the
 * node, and any replacement node it returns is handed back to the caller.
 */
package com.valbenia.cce.indexing;

import com.daldador.adaptation.OcRDefined;

import java.util.Comparator;

/**
 * Stands for a context knowing how to update the underlying tree.
 */
abstract class IdxTraversalContextForUpdate extends IdxTreeTraversalContext {

  /**
   * A unique index gets the single-value strategy; any other index gets the multi-reference one.
   */
  static final IdxTraversalContextForUpdate newContextForUpdate(boolean isUniqueIndex) {
    if (isUniqueIndex) {
      return new IdxTraversalContextForUpdateOfUniqueIndex();
    }
    return new IdxTraversalContextForUpdateOfMultiRefIndex();
  }

  /**
   * Inserts the entry ({@code aTargetKey}, {@code aTargetValue}) in the node {@code aNode} at
   * position {@code aPos}.
   * 
   * @return the replacing Node if necessary, or null if not
   */
  abstract IdxTreeNode insertNodeEntryAt(IdxTreeNodeExternal aNode, int aPos, Object aTargetKey,
      Object aTargetValue, Comparator<Object> aComparator, int aCurrentDepth, boolean canOverride);

  /**
   * Deletes the entry of {@code aNode} at {@code aPos}.
   * 
   * 
   * @return the replacing Node if necessary, or null if not
   */
  abstract IdxTreeNode deleteNodeEntryAt(IdxTreeNodeExternal aNode, int aPos,
      Comparator<Object> aComparator, int aCurrentDepth, OcRDefined aExpectedValue,
      boolean failIfAbsent);

  /**
   * Each key maps to exactly one value, so a repeated key is either overwritten or rejected.
   */
  private final static class IdxTraversalContextForUpdateOfUniqueIndex
      extends IdxTraversalContextForUpdate {

    @Override
    IdxTreeNode insertNodeEntryAt(IdxTreeNodeExternal aNode, int aPos, Object aTargetKey,
        Object aTargetValue, Comparator<Object> aComparator, int aCurrentDepth,
        boolean canOverride) {
      // A negative position encodes a missing key: for example, -3 gives insertion point ~(-3) =
      // 2, and the node may split and return a replacement.
      if (aPos < 0) {
        return aNode.insertLocallyAt(~aPos, aTargetKey, aTargetValue, aComparator, aCurrentDepth,
            this);
      }
      // The key already exists here, so the duplicate is reported with the value currently stored.
      if (!canOverride) {
        throw new IdxExceptionDuplicateKey((OcRDefined) aNode.getValueAt(aPos));
      }
      // Overriding changes only the value in place, so the node's structure and the caller's tree
      // stay as they are.
      aNode.setValueAt(aPos, aTargetValue);
      return null;
    }

    @Override
    IdxTreeNode deleteNodeEntryAt(IdxTreeNodeExternal aNode, int aPos,
        Comparator<Object> aComparator, int aCurrentDepth, OcRDefined aExpectedValue,
        boolean failIfAbsent) {

      // When the key is absent there is no stored value, and the comparison with the expected
      // reference decides whether to throw or do nothing.
      final Object ixValue = (0 > aPos) ? null : aNode.getValueAt(aPos);

      if (mustPerformModification(ixValue, aExpectedValue, failIfAbsent)) {
        return aNode.deleteLocalEntryAt(aPos, aComparator, aCurrentDepth, this);
      }
      return null;
    }
  }

  /**
   * A key's value is a single OcRDefined, a sorted OcRDefined array, or a nested IdxTreeNode. Any
   * other type is rejected.
   */
  private final static class IdxTraversalContextForUpdateOfMultiRefIndex
      extends IdxTraversalContextForUpdate {
    /**
     * A nested node is turned back into an array when its key slot 64 is empty. An array becomes a
     * node once slot 120 is filled, so the gap between the two limits avoids flipping back and
     * forth.
     */
    private final static int NODE_TO_ARRAY_THRESHOLD = 64;
    private final static int ARRAY_TO_NODE_THRESHOLD = 120;

    /**
     * The nested tree stores each reference as both key and value, so it is updated as a unique
     * index at depth 0.
     */
    private final IdxTraversalContextForUpdate contextForMultiKeyUpdate =
        newContextForUpdate(true);

    @Override
    IdxTreeNode insertNodeEntryAt(IdxTreeNodeExternal aNode, int aPos, Object aTargetKey,
        Object aTargetValue, Comparator<Object> aComparator, int aCurrentDepth,
        boolean canOverride) {

      if (aPos < 0) {
        return aNode.insertLocallyAt(~aPos, aTargetKey, aTargetValue, aComparator, aCurrentDepth,
            this);
      }

      final Object indexRef = aNode.getValueAt(aPos);
      final OcRDefined ocrTargetRef = (OcRDefined) aTargetValue;

      // On the second reference for a key, the single value is promoted to an array.
      if (indexRef instanceof OcRDefined) {
        final OcRDefined ocrIndexRef = (OcRDefined) indexRef;

        if (ocrIndexRef.equalsToReference_ignoringRevisionChange(ocrTargetRef)) {
          if (canOverride) {
            return null;
          }
          throw new IllegalStateException("Replace a reference by itsef.");
        }

        // The two references go into the first two of four slots in comparator order, and the
        // other slots stay null as free space for later inserts.
        final OcRDefined[] newRefs = new OcRDefined[IdxMultipleRefsArrayUtils.ARRAY_INIT_SIZE];
        final Comparator<Object> comparator = OcRDefined.COMPARATOR;
        final int comp = comparator.compare(ocrIndexRef, ocrTargetRef);
        newRefs[0] = (comp < 0) ? ocrIndexRef : ocrTargetRef;
        newRefs[1] = (comp > 0) ? ocrIndexRef : ocrTargetRef;

        aNode.setValueAt(aPos, newRefs);
        return null;
      }

      if (indexRef instanceof OcRDefined[]) {
        final OcRDefined[] refsArray = (OcRDefined[]) indexRef;
        final OcRDefined[] newRefs =
            IdxMultipleRefsArrayUtils.insertEntryToArray(ocrTargetRef, refsArray, canOverride);

        // A non-null result is a doubled copy of the array and must replace the stored one; a null
        // result means the array was changed in place.
        if (null != newRefs) {
          aNode.setValueAt(aPos, newRefs);
          return null;
        }

        // the array has grown too large: convert it into a tree node
        if (ARRAY_TO_NODE_THRESHOLD < refsArray.length && null != refsArray[ARRAY_TO_NODE_THRESHOLD]) {
          // The first 121 references, which are already sorted, seed the key array of a new
          // external node for the multi-reference index.
          final Object[] keyArray = IdxTreeNode.ARRAY_OF_EMPTY_ENTRY.clone();

          System.arraycopy(refsArray, 0, keyArray, 0, ARRAY_TO_NODE_THRESHOLD + 1);

          final IdxTreeNode newNode = new IdxTreeNodeExternalForMultipleRefIndex(keyArray);

          aNode.setValueAt(aPos, newNode);
        }
        return null;
      }

      if (indexRef instanceof IdxTreeNode) {
        final IdxTreeNode ixNode = (IdxTreeNode) indexRef;

        final IdxTreeNode newNode = ixNode.insertEntry(ocrTargetRef, ocrTargetRef,
            OcRDefined.COMPARATOR, 0, contextForMultiKeyUpdate, canOverride);

        if (null != newNode) {
          aNode.setValueAt(aPos, newNode);
        }
        return null;
      }

      throw getExceptionForUnknownRefsType(indexRef);
    }

    @Override
    IdxTreeNode deleteNodeEntryAt(IdxTreeNodeExternal aNode, int aPos,
        Comparator<Object> aComparator, int aCurrentDepth, OcRDefined aExpectedValue,
        boolean failIfAbsent) {
      // Without a key there is nothing to delete, so the only choice is to fail or do nothing.
      if (0 > aPos) {
        if (failIfAbsent) {
          throw new IllegalStateException();
        }
        return null;
      }

      final Object refs = aNode.getValueAt(aPos);

      if (refs instanceof OcRDefined) {
        if (mustPerformModification(refs, aExpectedValue, failIfAbsent)) {
          return aNode.deleteLocalEntryAt(aPos, aComparator, aCurrentDepth, this);
        }
        return null;
      }

      // deleteFromArray returns null after an in-place change; otherwise it returns the single
      // remaining reference or a halved array, and that result must replace the stored value.
      if (refs instanceof OcRDefined[]) {
        final OcRDefined[] refsArray = (OcRDefined[]) refs;
        final Object del = deleteFromArray(refsArray, aExpectedValue, failIfAbsent);
        if (null != del) {
          aNode.setValueAt(aPos, del);
        }
        return null;
      }

      if (refs instanceof IdxTreeNode) {
        IdxTreeNode idxNode = (IdxTreeNode) refs;

        // the node has become small enough: convert it back into an array
        if (idxNode.isExternalNode()
            && IdxTreeNode.KEY_FOR_EMPTY_ENTRY == idxNode.keys[NODE_TO_ARRAY_THRESHOLD]) {
          // At most 64 keys remain, so they fit a 64-slot array, and the delete is then applied to
          // that array instead of the node.
          final OcRDefined[] keyArray = new OcRDefined[NODE_TO_ARRAY_THRESHOLD];

          System.arraycopy(idxNode.keys, 0, keyArray, 0, idxNode.getSize());

          deleteFromArray(keyArray, aExpectedValue, failIfAbsent);

          aNode.setValueAt(aPos, keyArray);

          return null;
        }

        // A non-null result is a replacement root for the nested tree.
        idxNode = idxNode.delete(aExpectedValue, aExpectedValue, OcRDefined.COMPARATOR, 0,
            contextForMultiKeyUpdate, failIfAbsent);

        if (null != idxNode) {
          aNode.setValueAt(aPos, idxNode);
        }
        return null;
      }

      throw getExceptionForUnknownRefsType(refs);
    }

    private Object deleteFromArray(OcRDefined[] aRefsArray, OcRDefined aExpectedValue,
        boolean failIfAbsent) {
      final int p = IdxMultipleRefsArrayUtils.getPositionFor(aExpectedValue, aRefsArray);
      final Object ixRef = 0 > p ? null : aExpectedValue;

      if (mustPerformModification(ixRef, aExpectedValue, failIfAbsent)) {
        return IdxMultipleRefsArrayUtils.removeEntryFromArray(p, aRefsArray);
      }
      return null;
    }
  }

  /**
   * Returns true only when the stored reference matches the expected one, with revision changes
   * ignored. On a mismatch it throws the shared missing-key exception if failIfDifferent is set,
   * and otherwise returns false.
   */
  private final static boolean mustPerformModification(final Object aIxRef,
      final OcRDefined aExpectedRef, final boolean failIfDifferent) {

    final OcRDefined valueInIdx = (OcRDefined) aIxRef;

    if (!aExpectedRef.equalsToReference_ignoringRevisionChange(valueInIdx)) {
      if (failIfDifferent) {
        throw IdxExceptionMissingKey.INSTANCE;
      }
      return false;
    }

    return true;
  }

  /**
   * Built when a stored refs value has an unexpected type.
   */
  static IllegalStateException getExceptionForUnknownRefsType(final Object refs) {
    return new IllegalStateException("Unknown refs type: [" + refs.getClass().getName() + "].");
  }
}
