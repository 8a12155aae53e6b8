package com.valbenia.ui;

import com.valbenia.build.EBXAddonAPI;

/**
 * List of CSS classes contributed by EBX add-ons.
 * Some <i>CSS custom properties</i> are also expected to be provided as well. They consist of properties prefixed with <code>--add-</code> (e.g. '--add-splitter-margin').
 */
@EBXAddonAPI
public final class AddonsCSSClasses
{

  /**
   * SCSS constants can be used to give 
   * a global cohesiveness to various CSS Classes relative to densities (compact and comfortable).
   * Example:
   * 
   * 
   * $comfortable_height: 30px;
   * $compact_height: 22px;
   * .comfortable {
   * 	height: $comfortable_height;
   * }
   * .compact {
   * 	height: $compact_height;
   * }
   * .ebx_density_10.mini-tile .comfortable, .ebx_density_10 .comfortable, .ebx_density_20.mini-tile .comfortable, .ebx_density_20 .comfortable {
   * height: $comfortable_height;
   * }
   * .ebx_density_20 {
   *	.comfortable {
   *    	height: $comfortable_height;
   *    }
   *    .compact {
   * 	    height: $compact_height;
   * 	}
   * }
   * 
   */
  @EBXAddonAPI
  public static final class DENSITY
  {
    /**
     * CSS class providing densities.
     */
    public static final String COMPACT="ebx_density_10";
    /**
     * The SCSS example above selects on these exact class names, so renaming either value breaks
     * any stylesheet written against them. The two densities differ only by their numeric suffix.
     */
    public static final String COMFORTABLE="ebx_density_20";
  }

}
