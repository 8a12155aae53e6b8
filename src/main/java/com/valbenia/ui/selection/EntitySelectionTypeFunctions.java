package com.valbenia.ui.selection;

import com.valbenia.java8.util.function.BasePredicate;
import com.valbenia.java8.util.function.OnfPredicate;

/**
 * The class used to manage the predicate used to test an {@link EntitySelectionType}.
 *
 */
public final class EntitySelectionTypeFunctions
{

  private static final OnfPredicate<EntitySelectionType> onDataspacePredicate = new BasePredicate<EntitySelectionType>()
  {
    @Override
    public boolean test(EntitySelectionType aSelectionType)
    {
      return (aSelectionType.isOnDataspace());
    }
  };

  private static final OnfPredicate<EntitySelectionType> onNodePredicate = new BasePredicate<EntitySelectionType>()
  {
    @Override
    public boolean test(EntitySelectionType aSelectionType)
    {
      return (aSelectionType.isOnNode());
    }
  };

  private EntitySelectionTypeFunctions()
  {
  }

  /**
   * Gets the function which allows to test if selection type is on dataspace.
   *
   * @return the function which returns {@code true} if the type is on a dataspace or
   * {@code false} otherwise.
   */
  public static final OnfPredicate<EntitySelectionType> isOnDataspace()
  {
    return onDataspacePredicate;
  }

  /**
   * Gets the predicate which allows to test if selection type is on node.
   *
   * @return the predicate which returns {@code true} if the type is on a node or
   * {@code false} otherwise.
   */
  public static final OnfPredicate<EntitySelectionType> isOnNode()
  {
    return onNodePredicate;
  }
}
