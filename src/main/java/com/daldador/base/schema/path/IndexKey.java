/*
 * Path key that targets one element of an indexed property by pairing an aspect key with a list
 * position. Reads and writes pass the stored index to the current TNode's with-index methods. Type
 * lookup goes to the wrapped key alone, so the resolved TNode is the one declared for the key
 * itself. Equality needs the same index and the very same key object, and the hash adds the key's
 * hash to the index.
 */
package com.daldador.base.schema.path;

import com.daldador.base.schema.definition.TNode;

public final class IndexKey extends AbstractPropertyKey {

  private final AspectKey key;
  private final int index;

  private IndexKey(AspectKey aKey, int anIndex) {
    this.key = aKey;
    this.index = anIndex;
  }

  @Override public final boolean equals(Object x) {
    if (x == this) {
      return true;
    }
    if (!(x instanceof IndexKey)) {
      return false;
    }
    IndexKey cx = (IndexKey) x;
    // Keys are compared by reference, so two IndexKeys built over equal but distinct AspectKey
    // objects are not equal.
    if (((this.index == cx.index) && (this.key == cx.key))) {
      return true;
    }
    return false;
  }

  @Override protected Object executeRead(
      Object aContainerObject,
      TNode currentType) {
    return currentType.executeReadWithIndex(aContainerObject, this.index);
  }

  @Override protected TNode executeReadTNode(TNode aContainerType) {
    return this.key.executeReadTNode(aContainerType);
  }

  @Override protected Object executeTolerantRead(
      Object aContainerObject,
      TNode currentType) {
    return currentType.executeTolerantReadWithIndex(aContainerObject, this.index);
  }

  @Override protected void executeWrite(
      Object aValue,
      Object aContainerObject,
      TNode currentType) {
    currentType.executeWriteWithIndex(aValue, aContainerObject, this.index);
  }

  @Override protected int getDepth() {
    return 2;
  }

  @Override public final int hashCode() {
    return this.key.hashCode() + this.index;
  }

  @Override public final boolean isIndexed() {
    return true;
  }

  public final static IndexKey forKeyAndIndex(AspectKey aKey, int anIndex) {
    return new IndexKey(aKey, anIndex);
  }

  public final AspectKey getKeyWithoutIndex() {
    return this.key;
  }

  @Override public final String format() {
    // For a key that formats as items and index 2, the result is items[2].
    return this.key.format() + '[' + this.index + ']';
  }

  public final int getIndex() {
    return this.index;
  }
}
