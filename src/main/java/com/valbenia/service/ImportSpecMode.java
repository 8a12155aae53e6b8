/*
 * Four singleton import modes, each pairing a one-character flag with a label. format and parse
 * convert between a mode and its flag, so parse(m.format()) returns m for every mode. Because the
 * constructor is private, the is* checks can compare by identity.
 */
package com.valbenia.service;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXPublicAPI;

@EBXPublicAPI
public final class ImportSpecMode
{

  /**
   * Stored as a String so format can return it without converting on each call.
   */
  private final String flagString;
  private final String label;

  /**
   * These chars are the serialized form. Changing one makes parse reject strings formatted with
   * the old value.
   */
  private static final char MODE_INSERT = 'I';
  private static final char MODE_UPDATE = 'U';
  private static final char MODE_UPDATE_OR_INSERT = 'O';
  private static final char MODE_REPLACE = 'R';

  /**
   * Update mode instance.
   */
  public static final ImportSpecMode UPDATE = new ImportSpecMode(MODE_UPDATE, "update");
  /**
   * Insert mode instance.
   */
  public static final ImportSpecMode INSERT = new ImportSpecMode(MODE_INSERT, "insert");
  /**
   * Update or insert mode instance.
   */
  public static final ImportSpecMode UPDATE_OR_INSERT = new ImportSpecMode(MODE_UPDATE_OR_INSERT,
      "updateOrInsert");
  /**
   * Replace mode instance.
   */
  public static final ImportSpecMode REPLACE = new ImportSpecMode(MODE_REPLACE, "replace");

  private ImportSpecMode(char aFlag, String aLabel)
  {
    this.flagString = String.valueOf(aFlag);
    this.label = aLabel;
  }

  /**
   * @return <code>true</code> if the import mode is a update.
   */
  public boolean isUpdate()
  {
    return this == UPDATE;
  }

  public boolean isInsert()
  {
    return this == INSERT;
  }

  public boolean isUpdateOrInsert()
  {
    return this == UPDATE_OR_INSERT;
  }

  public boolean isReplace()
  {
    return this == REPLACE;
  }

  public String format()
  {
    return this.flagString;
  }

  public static ImportSpecMode parse(String aFlag)
  {
    // Checked before charAt, so an empty string gets this message rather than an index error. "UI"
    // is rejected here, and a null flag fails on length().
    if (aFlag.length() != 1)
    {
      throw new IllegalArgumentException("Incorrect size of definition mode flag [" + aFlag +
          "]. Expected size is 1.");
    }
    // The case labels need compile-time constants, which these static final chars are. For
    // example, "O" returns UPDATE_OR_INSERT, and "X" reaches default.
    switch (aFlag.charAt(0))
    {
      case MODE_UPDATE:
        return UPDATE;
      case MODE_INSERT:
        return INSERT;
      case MODE_UPDATE_OR_INSERT:
        return UPDATE_OR_INSERT;
      case MODE_REPLACE:
        return REPLACE;
      default:
        throw new IllegalArgumentException("Unknown flag: " + aFlag);
    }
  }

  public String getLabel()
  {
    return this.label;
  }

  @Override
  public String toString()
  {
    // Shows the label, such as "update", not the flag.
    return new OToString(this).appendBasic(this.label).finish();
  }

}
