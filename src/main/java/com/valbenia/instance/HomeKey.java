package com.valbenia.instance;

import com.daldador.base.misc.OToString;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.cce.cache.tree.BalancedTree;
import com.valbenia.i18n.EbxMessages;

import java.util.Comparator;
import java.util.Locale;
import java.util.function.Function;
import java.util.regex.Pattern;

/**
 * An unmodifiable key which represents either a <i>branch</i> or <i>version</i> home.
 * <p>
 * A <i>branch</i> represents a modifiable dataspace. A version represents a read-only snapshot.
 * </p>
 */
@EBXPublicAPI
public abstract class HomeKey
{
  /**
   * Shared registry of version keys by name, so each name keeps a single VersionKey and cache id
   * for the life of the JVM.
   */
  private static final BalancedTree<String, VersionKey> ALL_VERSIONS=BalancedTree.newCache(VersionKey.class,Comparator.comparing(Function.identity()), HomeKey::getName);
  
  /**
   * Next version cache id. It grows by 2 per new name: versions take the even ids and their
   * branches take the following odd id.
   */
  private static int VERSION_SEQUENCE=0;

  /**
   * Must stay equal to HomeKeyBridge.VERSION and BRANCH, or format() and homeType_format disagree.
   */
  static final char VERSION_PREFIX='V';
  static final char BRANCH_PREFIX='B';

  /** 
   * The longest allowed identifier for home keys. Such an identifier may be composed of 32 characters at max.
   */
  public static final int MAX_KEY_LENGTH=32;
  
  /**
   * The pattern which builds home keys.
   * <br>The pattern characters are: alphabetical (letters), digits or the following: <tt>'_', ':', '.', '-', '|'</tt>.
   */
  public static final String KEY_PATTERN="[a-zA-Z0-9_:.\\-\\|]*";
  /**
   * The compiled pattern which builds home keys.
   * <br>The pattern characters are: alphabetical (letters), digits or the following: <tt>'_', ':', '.', '-', '|'</tt>.
   */
  public static final Pattern KEY_PATTERN_COMPILED=Pattern.compile(HomeKey.KEY_PATTERN);

  private final int cacheId;
  private final String name;
  

  /**
   * Constructs a branch key from its name.
   * <br>
   * The two following calls will result in the creation of equal objects:
   * <pre>
   * HomeKey.forBranchName("myKey");
   * HomeKey.forBranchName("myKey");
   * </pre>
   * @param aName the name of the branch.
   * @return the home key of the corresponding branch. Cannot return <code>null</code>.
   * @throws IllegalArgumentException If the identifier is null.
   */
  public static final BranchKey forBranchName(String aName)
  {
    if (aName==null)
    { 
      throw new IllegalArgumentException("A null key is not accepted.");  
    }
    // Registers the name as a version as a side effect. The branch id is the version id plus one,
    // e.g. "a" gives version 0 and branch 1, then "b" gives version 2 and branch 3.
    HomeKey vk=HomeKey.forVersionName(aName);
    // A new object on every call. Two results for the same name are equal but not identical.
    return new BranchKey(vk.cacheId+1,vk.name);
  }

  /**
   * Constructs a version key from its name.
   * <br>
   * The two following calls will result in the same object:
   * <pre>
   * HomeKey.forVersionName("myKey");
   * HomeKey.forVersionName("myKey");
   * </pre>
   * @param aName the name of the version.
   * @return the home key of the corresponding version. Cannot return <code>null</code>.
   * @throws IllegalArgumentException If the identifier is null.
   */
  public static final VersionKey forVersionName(String aName)
  {
    if (aName==null)
    { 
      throw new IllegalArgumentException("A null key is not accepted.");  
    }
    // Uses the same monitor as getVersionSequence, so a reader never sees the sequence mid-update.
    synchronized(HomeKey.class)
    {
      VersionKey version=HomeKey.ALL_VERSIONS.getValue(aName);
      if (null!=version)
      {
        return version;
      }
      // The name is not checked against KEY_PATTERN here; only HomeCreationSpec.setKey enforces
      // it.
      VersionKey vk=new VersionKey(HomeKey.VERSION_SEQUENCE,aName);
      HomeKey.VERSION_SEQUENCE+=2;
      HomeKey.ALL_VERSIONS.setValue(aName,vk);
      return vk;
    }
  }

  static synchronized int getVersionSequence()
  {
    return HomeKey.VERSION_SEQUENCE;
  }

  /**
   * Parses the given string as an encoded home key.
   * 
   * @see #format()
   */
  public static final HomeKey parse(String aString)
  {
    if (aString==null)
    {
      throw new IllegalArgumentException("String is undefined.");
    }
    if (aString.length()==0)
    {
      throw new IllegalArgumentException("String is empty.");
    }
    // The first character gives the type and the rest is the name. For example, "Bmain" parses to
    // a branch named "main".
    char prefix=aString.charAt(0);
    String tail=aString.substring(1);
    if (prefix==HomeKey.BRANCH_PREFIX)
    {
      return HomeKey.forBranchName(tail);
    }
    if (prefix==HomeKey.VERSION_PREFIX)
    {
      return HomeKey.forVersionName(tail);
    }
    throw new IllegalArgumentException("String has an illegal prefix character: ["+aString+"].");
  }
  
  /**
   * Protected, so subclasses must supply the cache id that equals() and hashCode() rely on.
   */
  protected HomeKey(int aCacheId, String aName)
  {
    this.cacheId=aCacheId;
    this.name=(null==aName)?null:aName;
  }

  /**
   * Returns <code>true</code> if and only if this is the key of a branch.
   */
  public abstract boolean isBranch();

  /**
   * Returns <code>true</code> if and only if this is the key of a version. This is the negation of
   * {@link #isBranch()}.
   */
  public final boolean isVersion()
  {
    return !this.isBranch();
  }

  final int getCacheId()
  {
    return this.cacheId;
  }

  /**
   * Returns the name of the home key.
   * <p>
   * The <code>name</code> of the home key is what has been provided to
   * {@link #forBranchName(String)} or {@link #forVersionName(String)}.
   * </p>
   * @return the name of this key.
   */
  public final String getName()
  {
    return name;
  }


  /**
   * Returns a semi-human readable format string representation for this home key.
   * <p>
   * The <code>string</code> returned is unique for the tuple <code>{type, name}</code> of the home key.
   * </p>
   */
  public final String format()
  {
    if (this.isBranch())
    {
      return HomeKey.BRANCH_PREFIX+this.getName();
    }
    return HomeKey.VERSION_PREFIX+this.getName();
  }

  /**
   * Compares home key objects based on their class and cache ID.
   * 
   * @param x
   *          the reference object with which to compare.
   * @see #toString()
   * @see #hashCode()
   */
  @Override
  public final boolean equals(Object x)
  {
    if (x==this)
    {
      return true;
    }
    if (x==null)
    {
      return false;
    }
    // A branch and a version with the same name never compare equal, because their classes differ
    // and their ids differ in parity.
    if (!this.getClass().equals(x.getClass()))
    {
      return false;
    }
    HomeKey other=(HomeKey)x;
    return (this.cacheId==other.cacheId);
  }

  /**
   * Overrides the default Object hash code method.
   */
  @Override
  public final int hashCode()
  {
    // Based only on the cache id, consistent with equals().
    return Integer.hashCode(this.cacheId);
  }

  /**
   * Returns a display-encoded string representation of this key.
   * 
   * @param aLocale
   *          the locale to use.
   */
  public final String toDisplayString(Locale aLocale)
  {
    // The display text depends on the locale and is not meant to be parsed back; format() is the
    // parseable form.
    DisplayPolicyImpl policy=DisplayPolicyFactory.getPolicyForLocale(aLocale);
    if (this.isBranch())
    {
      return policy.formatUserMessage(EbxMessages.get_Basic_Home_Branch(this.getName()));
    }
    return policy.formatUserMessage(EbxMessages.get_Basic_Home_Version(this.getName()));
  }

  /**
   * Returns a string representation of this key.
   * 
   * @see #equals(Object)
   */
  @Override
  public final String toString()
  {
    return new OToString(this)
    .appendItem(this.getName())
    .finishWithHashCode();
  }
}
