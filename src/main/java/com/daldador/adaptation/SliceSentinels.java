package com.daldador.adaptation;

/**
 * Markers used in place of a criterion when a request slice is computed from an index.
 */
final class SliceSentinels
{
  /**
   * The slice has no boundary on this node: the criterion is not an equality, or the node is not
   * tested. Unlike null, which is a value of the index, it is compared by identity only.
   */
  static final Object NO_BOUNDARY = new Object()
  {
    @Override
    public String toString()
    {
      return "NO_BOUNDARY";
    }
  };

  private SliceSentinels()
  {
  }
}
