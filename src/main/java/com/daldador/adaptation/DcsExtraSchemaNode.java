/*
 * Immutable value for a schema node present on only one side, holding the node's path, its value
 * and a side flag. isOnLeft is the negation of isOnRight, so exactly one of them is true.
 */
package com.daldador.adaptation;

import com.valbenia.schema.Path;
import com.valbenia.service.comparison.ExtraSchemaNode;

final class DcsExtraSchemaNode implements ExtraSchemaNode
{

  private final boolean isOnRight;
  private final Path extraNodePath;
  private final Object extraNodeValue;

  protected DcsExtraSchemaNode(
    final boolean isOnRight, 
    final Path extraNodePath, 
    final Object extraNodeValue)
  {
    this.isOnRight = isOnRight;
    this.extraNodePath = extraNodePath;
    this.extraNodeValue = extraNodeValue;
  }

  @Override
  public final Path getExtraNodePath()
  {
    return this.extraNodePath;
  }

  @Override
  public final Object getExtraNodeValue()
  {
    return this.extraNodeValue;
  }

  @Override
  public boolean isOnLeft()
  {
    return !this.isOnRight;
  }

  @Override
  public boolean isOnRight()
  {
    return this.isOnRight;
  }

}
