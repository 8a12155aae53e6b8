package com.daldador.base.text;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.misc.PreconditionFailure;

import java.util.Iterator;

/**
 * An implementation of {@link DisplayCursor} used for nomenclature facets.
 * <p>
 * The created cursor will access the items of a nomenclature in the order they are
 * defined in the nomenclature
 * </p>
 */
public final class DisplayCursorOnNomenclature<T> extends DisplayCursor<T>
{
  /**
   * The iterator is taken once at construction and never reset, so the cursor makes a single
   * forward pass over the items.
   */
  private final Iterator<NomenclatureItem<T>> iterator;
  private NomenclatureItem<T> currentItem;
  /**
   * Starts at -1 so that the first successful nextItem makes it 0. It is not advanced when the end
   * is reached, so afterwards it keeps the index of the last item.
   */
  private int               currentIndex          = -1;
  private final boolean isEmpty;

  private NomenclatureItem<T> outOfBounds()
  {
      // The unchecked cast is harmless because the sentinel is only compared by identity.
      // checkCurrentState rejects it before any value or label is read from it.
      return (NomenclatureItem<T>)OUT_OF_BOUND;
  }
  /**
   * One sentinel, shared by all cursors, marks the position past the last item.
   */
  private static final NomenclatureItem OUT_OF_BOUND = new NomenclatureItemValue<>();
  
  /**
   * Cursor constructor
   * 
   * @param aNomenclature
   *          The nomenclature to parse
   * @param aFormat
   *          The format of the value (in the nomenclature)
   * @param aContext
   *          The context on the instance node
   * @param displayPolicy
   *          The display policy provider.
   */
  public DisplayCursorOnNomenclature(Nomenclature<T> aNomenclature, OFormat aFormat, ValueContextAbstract aContext,
                                     DisplayPolicyImpl displayPolicy)
  {
    super(aContext, aFormat, displayPolicy);
    this.iterator = aNomenclature.getItemsIterator();
    // Emptiness comes from the size at construction and does not change as the cursor moves.
    this.isEmpty = aNomenclature.getSize() == 0;
  }

  /**
   * A null current item means nextItem was never called. The sentinel means the end was passed.
   * Every accessor on the current item requires neither.
   */
  private final void checkCurrentState()
  {
    if (this.currentItem == null)
      throw new PreconditionFailure("The cursor has not yet been moved");

    if (this.currentItem == outOfBounds())
    {
      throw new PreconditionFailure("The cursor's limit is reached");
    }
  }

  /**
   * Answers the label of the current item, based on locale and format.
   * 
   * @see com.daldador.base.text.DisplayCursor#displayCurrentValue()
   */
  @Override
  public final String displayCurrentValue()
  {
    checkCurrentState();

    return getDisplayPolicy().getNomenclatureItemLabel(getContext().getNode(), this.currentItem);
  }

  /**
   * Answers the current item index
   * 
   * @see com.daldador.base.text.DisplayCursor#getCurrentIndex()
   */
  @Override
  public final int getCurrentIndex()
  {
    return this.currentIndex;
  }

  /**
   * Answers the current item
   */
  public final NomenclatureItem<T> getCurrentItem()
  {
    checkCurrentState();

    return this.currentItem;
  }

  /**
   * Answers the value of the current item
   * 
   */
  @Override
  public final T getCurrentValue()
  {
    checkCurrentState();

    return this.currentItem.getValue();
  }

  /**
   * Answers whether the current item holds a value
   * 
   * @see com.daldador.base.text.DisplayCursor#isCurrentValue()
   */
  @Override
  public final boolean isCurrentValue()
  {
    checkCurrentState();

    return this.currentItem.isValueItem();
  }

  /**
   * Answers whether the cursor is done (we have returned all the items)
   * 
   * @see com.daldador.base.text.DisplayCursor#isDone()
   */
  @Override
  public final boolean isDone()
  {
    // False before the first move, since the current item is still null rather than the sentinel.
    return this.currentItem == outOfBounds();
  }

  @Override
  public final boolean isFirst()
  {
    return this.currentIndex == 0;
  }

  /**
   * @see com.daldador.base.text.DisplayCursor#nextItem()
   */
  @Override
  public boolean nextItem()
  {
    // Once the iterator is exhausted, every further call returns false and leaves the index
    // unchanged.
    if (!this.iterator.hasNext())
    {
      this.currentItem = outOfBounds();
      return false;
    }
    this.currentItem = this.iterator.next();
    this.currentIndex++;

    return true;
  }

  /**
   * Scrolls the items and stops at the next value (not a comment)
   * 
   * @return false if the end of iteration has been reached
   */
  @Override
  public final boolean nextValue()
  {
    // Skips items that are not values. When the end is reached, the cursor is left done, not on a
    // trailing comment item.
    while (nextItem())
    {
      if (this.currentItem.isValueItem())
        return true;
    }
    return false;
  }

  /**
   * Answers the class name and current index
   */
  @Override
  public String toString()
  {
    return getClass().getName() + "(" + this.currentIndex + ")";
  }

  @Override
  public boolean isEmpty()
  {
    return this.isEmpty;
  }

}
