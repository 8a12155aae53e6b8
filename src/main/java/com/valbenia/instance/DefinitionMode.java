package com.valbenia.instance;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXPublicAPI;

/**
 * A constant enumeration which describes the different table-in-table occurrence definition modes.
 * <p>
 * Definition modes are used by table-in-table occurrences to indicate <i>how</i> they refine their
 * content: whether by inheritance from a parent dataspace, or by overwriting/occulting parent data
 * in order to define their own content.
 * 
 */
@EBXPublicAPI
public final class DefinitionMode
{
  /**
   * Holds the single character written by format() and read back by parse(), kept as a String so
   * format() allocates nothing.
   */
  private final String flagString;

  private final String label;

  /**
   * These characters are the stored form of each mode. Changing one breaks parsing of values
   * already saved with the old character.
   */
  private static final char MODE_INHERIT          = 'N';
  private static final char MODE_DEFINE_ROOT      = 'T';
  private static final char MODE_DEFINE_OVERWRITE = 'V';
  private static final char MODE_DEFINE_OCCULT    = 'C';
  private static final char MODE_VIRTUAL          = 'L';

  /**
   * An occurrence which is not defined in the current dataspace/snapshot. Its content is inherited
   * from the parent dataspace/snapshot.
   */
  public static final DefinitionMode INHERIT          = new DefinitionMode(MODE_INHERIT         , "inherit");
  /**
   * The root definition of an occurrence.
   */
  public static final DefinitionMode DEFINE_ROOT      = new DefinitionMode(MODE_DEFINE_ROOT     , "root");
  /**
   * <i>Overwrites</i> occurrence data in the parent dataspace/snapshot.
   */
  public static final DefinitionMode DEFINE_OVERWRITE = new DefinitionMode(MODE_DEFINE_OVERWRITE, "overwrite");
  /**
   * Hides an occurrence defined in the parent dataspace/snapshot.
   */
  public static final DefinitionMode DEFINE_OCCULT    = new DefinitionMode(MODE_DEFINE_OCCULT   , "occult");

  /**
   * Virtual definition mode, for internal use.
   */
  protected static final DefinitionMode VIRTUAL         = new DefinitionMode(MODE_VIRTUAL         , "virtual");


  /**
   * Private, so the constants below are the only instances. This is why the is...() methods can
   * compare by identity.
   */
  private DefinitionMode(char aFlag, String aLabel)
  {
    this.flagString=String.valueOf(aFlag);
    this.label=aLabel;
  }

  /**
   * Returns <code>true</code> if and only if this object is {@link #INHERIT}.
   */
  public boolean isInherit()
  {
    // Identity comparison is valid because parse() only ever returns one of the shared constants.
    return this==INHERIT;
  }

  /**
   * Returns <code>true</code> if and only if this object is {@link #DEFINE_ROOT}.
   */
  public boolean isRoot()
  {
    return this==DEFINE_ROOT;
  }

  /**
   * Returns <code>true</code> if and only if this object is {@link #DEFINE_OVERWRITE}.
   */
  public boolean isOverwriting()
  {
    return this==DEFINE_OVERWRITE;
  }

  /**
   * Returns <code>true</code> if and only if this object is {@link #DEFINE_OCCULT}.
   */
  public boolean isOcculting()
  {
    return this==DEFINE_OCCULT;
  }

  /**
   * Returns the database representation of this definition mode.
   * <p>
   * The inverse operation can be performed using method {@link #parse(String aFlag)}.
   * </p>
   * 
   * @return <i>1</i> in length.
   */
  public String format()
  {
    return this.flagString;
  }

  /**
   * Returns the definition mode which matches the given argument.
   * <p>
   * The inverse definition mode syntactic representation can be obtained using method
   * {@link #format()}.
   * </p>
   * 
   * @param aFlag
   *          Must be <i>1</i> in length.
   * @throws IllegalArgumentException
   *           The flag is not <i>1</i> in length or is not recognized.
   */
  public static DefinitionMode parse(String aFlag)
  {
    // A null flag fails here with a NullPointerException, not the documented
    // IllegalArgumentException.
    if (aFlag.length()!=1)
    {
      throw new IllegalArgumentException("Incorrect size of definition mode flag ["+aFlag+"]. Expected size is 1.");
    }
    switch (aFlag.charAt(0))
    {
      case MODE_INHERIT:
        return INHERIT;

      case MODE_DEFINE_ROOT:
      // 'D' is also read as a root definition, but format() always writes 'T', so "D" parses
      // without round-tripping to the same text.
      case 'D':
        return DEFINE_ROOT;

      case MODE_DEFINE_OVERWRITE:
        return DEFINE_OVERWRITE;

      case MODE_DEFINE_OCCULT:
        return DEFINE_OCCULT;

    }
    // VIRTUAL is never returned: its flag 'L' is not among the cases and ends up here.
    throw new IllegalArgumentException("Unknown flag: "+aFlag);
  }

  /**
   * Returns the label of this instance.
   */
  public String getLabel()
  {
    return this.label;
  }

  /**
   * Returns a string representation of the object, based on the label of this definition mode.
   * 
   * @return a string representation of the object.
   */
  @Override
  public String toString()
  {
    // Only the label is printed, not the stored flag.
    return new OToString(this).appendBasic(this.label).finish();
  }
}
