/*
 * Represents schema paths as shared, immutable chains of keys. Each path is built by stepping from
 * INTERNAL_ROOT through addKey, which caches each child in its parent's concurrent map. The same
 * key sequence therefore yields the same instance, and hash codes can be identity-based. Each path
 * stores its parent, its last key and a full copy of its key array, so step access and size are
 * array lookups. Adding "." keeps the path, and adding ".." removes the last key when it can.
 * Sub-paths, prefix removal and list construction all rebuild through forKeys, so their results
 * are shared instances too.
 */
package com.daldador.base.schema.path;

import com.daldador.base.misc.InvalidModelException;
import com.daldador.base.misc.OToString;
import com.valbenia.schema.Path;
import com.valbenia.schema.Step;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class AspectPath extends Path
{
  /** The parent path, except for prepared root */
  private final AspectPath parent;

  /** The last key */
  private final AbstractPropertyKey lastKey;

  /** The precomputed list of all keys (including <code>lastKey</code>) */
  private final AbstractPropertyKey[] keys;

  /** The precomputed hash code */
  private final int hash;

  /** The prepared child paths, by associated key */
  private final ConcurrentMap<AbstractPropertyKey,AspectPath> children = new ConcurrentHashMap<>();

  public static final String SeparatorDefault=".";

  /**
   * Must be created before INTERNAL_PARENT and INTERNAL_SELF, because their constructor reads the
   * parent's key array.
   */
  public static final AspectPath INTERNAL_ROOT = new AspectPath();

  public static final AspectPath INTERNAL_PARENT = new AspectPath(INTERNAL_ROOT, AspectKey.RELATIVE_PARENT);

  public static final AspectPath INTERNAL_SELF = new AspectPath(INTERNAL_ROOT, AspectKey.RELATIVE_CURRENT);

  private AspectPath() {
    // INTERNAL_ROOT
    this.parent = null;
    this.lastKey = null;
    this.keys = new AbstractPropertyKey[0];
    this.hash = 0;
  }

  private AspectPath(AspectPath parent, AbstractPropertyKey key) {
    this.parent = parent;
    this.lastKey = key;
    // Prepare the array of keys
    AbstractPropertyKey[] parentKeys = parent.keys;
    int parentKeysLength = parentKeys.length;
    // Example: parent keys [a, b] plus key c give [a, b, c].
    this.keys = new AbstractPropertyKey[parentKeysLength + 1];
    System.arraycopy(parentKeys, 0, this.keys, 0, parentKeysLength);
    this.keys[parentKeysLength] = key;
    // An identity hash is enough because addKey returns one shared instance per parent and key.
    this.hash = System.identityHashCode(this);
  }

  public static AspectPath forKey(AbstractPropertyKey aKey) {
    return INTERNAL_ROOT.addKey(aKey);
  }

  private static AspectPath forKeys(AbstractPropertyKey[] keys) {
    return INTERNAL_ROOT.addKeys(keys);
  }

  protected static AspectPath forKeys(List<AbstractPropertyKey> aListOfKeys) {
      AbstractPropertyKey[] keys = aListOfKeys.toArray(new AbstractPropertyKey[0]);
      return forKeys(keys);
  }

  @Override
  public Path addIndex(int index) {
    if(index<0) {
      throw new IllegalArgumentException("Specified index must be greater or equal to 0.");
    }
    if(this.lastKey.isIndexed()) {
      throw new IllegalStateException("["+this.format()+"]: this path's last key cannot be indexed since it is already indexed.");
    }
    // Example: for /a/b, addIndex(3) builds the indexed form of b with index 3 and attaches it to
    // /a, so the size stays the same. The cast requires the last key to be an AspectKey.
    IndexKey lastKeyWithIndex=IndexKey.forKeyAndIndex((AspectKey)this.lastKey,index);
    // Replace the last key by its indexed form under the same parent.
    return this.parent.addKey(lastKeyWithIndex);
  }

  @Override
  public Path add(Step aKey) {
    return addKey((AbstractPropertyKey)aKey);
  }

  @Override
  public Path addIndexedStep(Step aKey, int index) {
    return add(aKey).addIndex(index);
  }

  @Override
  public Path add(Path aPath) {
    // aPath must be an AspectPath; any other Path implementation fails this cast.
    AbstractPropertyKey[] keysToAdd = ((AspectPath)aPath).getKeys();
    return addKeys(keysToAdd);
  }

  @Override
  public Path addIndexedPath(Path aPath, int index) {
    return add(aPath).addIndex(index);
  }

  @Override
  public Path add(String aPath) {
    Path path=Path.parse(aPath);
    return add(path);
  }

  private AspectPath addKeys(AbstractPropertyKey[] keysToAdd) {
    AspectPath newPath = this;

    for(int i=0;i<keysToAdd.length;i++) {
      AbstractPropertyKey key=keysToAdd[i];
      newPath=newPath.addKey(key);
    }
    return newPath;
  }

  private AspectPath addKey(AbstractPropertyKey aKey)
  {
    // "." leaves the path unchanged, except that the library's Path.ROOT is mapped to
    // INTERNAL_ROOT.
    if (aKey==AspectKey.RELATIVE_CURRENT) {
      if (this==Path.ROOT) {
        return INTERNAL_ROOT;
      }
      return this;
    }
    if (aKey==AspectKey.RELATIVE_PARENT) {
        if(this==Path.ROOT) return INTERNAL_PARENT;
        if(this==Path.SELF) return INTERNAL_PARENT;

        // Simple case where we can directly return the parent; otherwise the ".." key is appended
        AbstractPropertyKey[] keys=getKeys();
        AbstractPropertyKey lastKey=keys[keys.length-1];
        // Example: /a/b plus ".." gives /a. A path that already ends in ".." (such as "../..")
        // gets another ".." appended instead of being shortened.
        if(lastKey!=AspectKey.RELATIVE_PARENT) {
          return this.parent;
        }
    }

    // computeIfAbsent creates each child at most once per parent and key, even when called
    // concurrently.
    return this.children.computeIfAbsent(aKey, k -> new AspectPath(this, k));
  }

  @Override
  public int compareTo(Path o)
  {
    // Comparison on the string format
    String pathString = this.format();
    String pathString2 = ((AspectPath)o).format();
    return pathString.compareTo(pathString2);
  }

  public int getDepth()
  {
    int depth=0;
    for (int i=0;i<this.keys.length;i++) {
      // Adds up the depth of each key; each AspectKey counts as 1.
      depth=depth+this.keys[i].getDepth();
    }
    return depth;
  }

  @Override
  public Step getFirstStep()
  {
    if(this.keys.length==0) {
      return null;
    }
    return this.keys[0];
  }

  @Override
  public Step getStep(int i)
  {
    return this.keys[i];
  }

  @Override
  public Step getLastStep()
  {
    return this.lastKey;
  }

  @Override
  public Path getPathWithoutLastStep()
  {
    return this.parent;
  }

  /**
   * @return never null (possibly zero length)
   */
  public AbstractPropertyKey[] getKeys()
  {
    return keys;
  }

  @Override
  public Step[] getSteps() {
    return this.keys;
  }

  @Override
  public Path getSubPath(int beginIndex) {
    return getSubPath(beginIndex,getSize());
  }

  @Override
  public Path getSubPath(int beginIndex, int endIndex)
  {
    // Copies keys from beginIndex up to, but not including, endIndex and rebuilds from the root.
    // For keys [a, b, c], getSubPath(1) yields the shared /b/c.
    int targetLength=endIndex-beginIndex;
    AbstractPropertyKey[] targetKeys=new AbstractPropertyKey[targetLength];
    System.arraycopy(this.keys, beginIndex, targetKeys, 0, targetLength);
    return forKeys(targetKeys);
  }

  @Override
  public int hashCode()
  {
    return this.hash;
  }

  @Override
  public int getSize() {
    return this.keys.length;
  }

  @Override
  public boolean startsWith(Path aPath, int offset) {
    Step[] steps1 = this.getSteps();
    Step[] steps2 = aPath.getSteps();
    // Checks that aPath's steps appear in this path starting at offset, comparing backwards from
    // the last step. For [a, b, c] and [b, c], offset 1 matches, while offset 2 fails the length
    // test.
    int index1 = offset + steps2.length;
    int index2 = steps2.length;
    if (index1 > steps1.length) {
      return false;
    }
    while (index2 > 0) {
      --index1;
      --index2;
      if (!steps1[index1].equals(steps2[index2])) {
        return false;
      }
    }
    return true;
  }

  @Override
  public boolean isRelative() {
    if(this.keys.length==0) return false;
    return this.keys[0].isRelative();
  }

  @Override
  public boolean isRoot() {
    return this==INTERNAL_ROOT;
  }

  @Override
  public boolean isSelf()
  {
    return this==Path.SELF;
  }

  public AspectPath removePrefix(Path prefixPath)
  {
    AspectPath prefix=(AspectPath)prefixPath;
    AbstractPropertyKey[] prefixKeys = prefix.keys;
    int prefixLength=prefixKeys.length;
    for(int i=0;i<prefixLength;i++) {
      // Keys are compared by reference, not with equals. Example: /a/b/c minus /a gives /b/c.
      if(this.keys[i]!=prefixKeys[i]) {
        throw new InvalidModelException("Invalid prefix ["+prefix+"] for ["+this+"].");
      }
    }
    int targetLength=this.keys.length-prefixLength;
    AbstractPropertyKey[] targetKeys=new AbstractPropertyKey[targetLength];
    System.arraycopy(this.keys, prefixLength, targetKeys, 0, targetLength);
    return forKeys(targetKeys);
  }

  @Override
  public Path resolveWith(Path aPath) {
    // A relative path is appended to this one; an absolute path replaces it.
    if (aPath.isRelative()) {
        return add(aPath);
      }
    return aPath;
  }

  @Override
  public String format()
  {
    AbstractPropertyKey[] ks = this.keys;
    if (ks.length == 0) {
      return "/";
    }
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < ks.length; ++i) {
      AbstractPropertyKey key = ks[i];
      // Treat relative first step specially: no slash
      if (i > 0 || !key.isRelative()) {
        sb.append("/");
      }
      sb.append(key.format());
    }
    return sb.toString();
  }

  @Override
  public String toString() {
    return new OToString(this)
    .appendItem(format())
    .finish();
  }

}
