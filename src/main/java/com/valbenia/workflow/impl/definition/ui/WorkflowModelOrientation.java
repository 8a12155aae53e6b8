/*
 * Maps the two workflow model orientations to and from an angle in degrees, vertical being 90 and
 * horizontal 0. fromInt rejects any other angle with IllegalArgumentException.
 */
package com.valbenia.workflow.impl.definition.ui;

public enum WorkflowModelOrientation
{
  VERTICAL, HORIZONTAL;

  public Integer toInt()
  {
    switch (this)
    {
      case VERTICAL:
        return 90;
      case HORIZONTAL:
        return 0;
    }
    return 0;
  }

  public static WorkflowModelOrientation fromInt(int orientation)
  {
    if (orientation == 0)
    {
      return HORIZONTAL;
    }
    if (orientation == 90)
    {
      return VERTICAL;
    }
    throw new IllegalArgumentException("Orientation is neither horizontal nor vertical : '" + orientation + "'.");
  }
}
