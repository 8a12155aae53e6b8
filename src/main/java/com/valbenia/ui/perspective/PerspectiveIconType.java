package com.valbenia.ui.perspective;

import com.valbenia.build.EBXPublicAPI;

/**
 * Represents an icon type {@link PerspectiveIcon }.
 */
@EBXPublicAPI
public enum PerspectiveIconType
{
  /** A CSS class, available by default in EBX <sup>&reg;</sup>. */
  css,
  
  /** URL of an icon available in EBX <sup>&reg;</sup>. */
  url,
  
  /** Embedded SVG string. */
  svg
}
