/*
 * Mutable bean implementing TileImage. All four getters override its methods, while the setters
 * exist only on this class and store values without checks. The two URL patterns start null,
 * height starts at 0 and cropped starts at false.
 */
package com.valbenia.service.preferences;

import com.valbenia.build.EBXReflection;
import com.valbenia.ui.view.TileImage;

/**
 * The image of a tile: a fallback URL pattern, a URL pattern that can contain the values of the
 * record, the height of the image and whether it is cropped.
 */
@EBXReflection
public final class TileImageImpl implements TileImage {

  /**
   * Kept apart from urlPattern; both are stored as given, and either or both may be null.
   */
  private String fallbackUrlPattern;
  private String urlPattern;
  /**
   * No range check; zero or a negative height is stored and returned unchanged.
   */
  private int height;
  private boolean cropped;

  public TileImageImpl() {
  }

  @Override
  public String getFallbackUrlPattern() {
    return this.fallbackUrlPattern;
  }

  public void setFallbackUrlPattern(final String aFallbackUrlPattern) {
    this.fallbackUrlPattern = aFallbackUrlPattern;
  }

  @Override
  public String getUrlPattern() {
    return this.urlPattern;
  }

  public void setUrlPattern(final String anUrlPattern) {
    this.urlPattern = anUrlPattern;
  }

  @Override
  public int getHeight() {
    return this.height;
  }

  public void setHeight(final int aHeight) {
    this.height = aHeight;
  }

  @Override
  public boolean isCropped() {
    return this.cropped;
  }

  public void setCropped(final boolean isCropped) {
    this.cropped = isCropped;
  }
}
