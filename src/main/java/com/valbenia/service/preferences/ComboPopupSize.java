package com.valbenia.service.preferences;

import com.valbenia.schema.Path;

/**
 * Pairs a node's absolute path with an optional popup width. The width is null when only the path
 * is given.
 */
public final class ComboPopupSize
{
  private Path path;
  private Integer width;

  public ComboPopupSize(Path absolutePath)
  {
    this(absolutePath, null);
  }

  public ComboPopupSize(Path absolutePath, Integer width)
  {
    this.path = absolutePath;
    this.width = width;

  }

  /**
   * @return the path
   */
  protected Path getPath()
  {
    return path;
  }

  /**
   * @param path
   *          the path to set
   */
  protected void setPath(Path path)
  {
    this.path = path;
  }

  /**
   * @return the width
   */
  protected Integer getWidth()
  {
    return width;
  }

  /**
   * @param width
   *          the width to set
   */
  protected void setWidth(Integer width)
  {
    this.width = width;
  }

}
