/*
 * Three fixed presentation modes, each pairing a one-letter flag with an English label. format
 * returns the flag, parse maps a flag back to the matching shared constant, and the isTabular,
 * isTile and isHierarchy tests compare this instance's flag with a constant's flag. Because the
 * constructor is private, only the three constants exist, so results of parse can be compared by
 * identity.
 */
package com.valbenia.service.preferences;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXInternalAPI;

/**
 * Represent the main view presentation mode value:
 * <ul>
 * <li>tabular: "t"</li>
 * <li>tile: "v"</li>
 * <li>hierarchy: "h"</li>
 * </ul>
 * <br>
 * 
 */
@EBXInternalAPI
public final class ViewPresentationMode
{
  private final String flag;
  private final String label;

  public static final ViewPresentationMode TABULAR  = new ViewPresentationMode( "t", "Tabular presentation" );
  public static final ViewPresentationMode TILE     = new ViewPresentationMode( "v", "Tile presentation");
  public static final ViewPresentationMode HIERARCHY = new ViewPresentationMode( "h", "Hierarchy presentation");

  private ViewPresentationMode( String presentationFlag, String aLabel )
  {
    this.flag = presentationFlag;
    this.label = aLabel;
  }
  
  public String format()
  {
    return flag;
  }
  
  public String getLabel()
  {
    return label;
  }
  
  /**
   * Matching here is case-sensitive, unlike the is-tests: parse("T") throws, and parse(null) also
   * throws IllegalArgumentException because equals(null) is false for each flag.
   */
  public static ViewPresentationMode parse( String presentationFlag )
  {
    if (TABULAR.format().equals( presentationFlag ))
    {
      return TABULAR;
    }
    if (TILE.format().equals( presentationFlag ))
    {
      return TILE;
    }
    if (HIERARCHY.format().equals( presentationFlag ))
    {
      return HIERARCHY;
    }
    throw new IllegalArgumentException("Unknown flag :" + presentationFlag);
  }
  
  /**
   * equalsIgnoreCase is used, but the three constants hold only lower-case flags, so in practice
   * this matches exactly.
   */
  public boolean isTabular()
  {
    return TABULAR.format().equalsIgnoreCase( flag );
  }

  public boolean isTile()
  {
    return TILE.format().equalsIgnoreCase( flag );
  }

  public boolean isHierarchy()
  {
    return HIERARCHY.format().equalsIgnoreCase( flag );
  }
  
  @Override
  public String toString() {
    return new OToString( this ).appendItem( format() ).finish();
  }
}
