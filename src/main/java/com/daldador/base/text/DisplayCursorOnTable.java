package com.daldador.base.text;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.misc.OToString;
import com.valbenia.schema.info.SchemaFacetTableRef;

/**
 * An implementation of {@link DisplayCursor} iterating over the records of a request,
 * used for table reference facets.
 */
public final class DisplayCursorOnTable extends DisplayCursor<String>
{

  private final SchemaFacetTableRef layout;
  private final RequestResult requestResult;
  /**
   * Stays at -1 until the first nextItem. After that it is incremented on every call, including
   * calls past the end.
   */
  private int                     currentIndex = -1;
  private Adaptation current = null;
  /**
   * One record is read ahead so that isDone can answer without consuming a record.
   */
  private Adaptation next = null;
  private final boolean isEmpty;

  /**
   * Cursor constructor
   * 
   * @param request
   *          The request to parse
   * @param aFormat
   *          The format of the value
   * @param aLayout
   *          The dropdown layout to using for items (optional)
   * @param aContext
   *          The context on the instance node
   * @param displayPolicy
   *          The display policy provider.
   */
  public DisplayCursorOnTable(Request request, OFormat aFormat, SchemaFacetTableRef aLayout,
                              ValueContextAbstract aContext, DisplayPolicyImpl displayPolicy)
  {
    super(aContext, aFormat, displayPolicy);

    this.layout = aLayout;
    this.requestResult = request.execute();
    // Executing and prefetching here means isEmpty is known at once. An empty result is already
    // closed when the constructor returns.
    prefetchNextAdaptation();
    this.isEmpty = this.next == null;
  }
  
  // Reads ahead one record; the result is closed once exhausted
  private void prefetchNextAdaptation()
  {
    this.next = this.requestResult.nextAdaptation();    
    if(this.next == null)
    {
        this.requestResult.close();
    }
  }

  @Override
  public String toString()
  {
    return new OToString(this).appendItem(this.currentIndex).finishWithHashCode();
  }

  @Override
  public String displayCurrentValue()
  {
    // A null layout is passed on as is; the cast accepts null.
    return getDisplayPolicy().displayOccurrence_core(getCurrentValue(), getFormat(), getContext(), (OLayout) this.layout);
  }

  @Override
  public int getCurrentIndex()
  {
    return this.currentIndex;
  }

  @Override
  public String getCurrentValue()
  {
    // Throws before the first move, and again once the end has been passed and current has been
    // cleared.
    if(this.currentIndex == -1)
    {
        throw new IllegalStateException("The cursor has not been initialized (missing initial call to nextItem / nextValue)");
    }
    if(this.current == null)
    {
        throw new IllegalStateException("Index " + this.currentIndex + " is beyond the number of results for " + this.requestResult + ".");
    }
    return current.getOccurrencePrimaryKey().format();
  }

  @Override
  public boolean isCurrentValue()
  {
    return true;
  }

  @Override
  public boolean isDone()
  {
    // Already true while the last record is current, since nothing more was prefetched. It is true
    // from the start on an empty result.
    return this.next == null;
  }

  @Override
  public boolean isFirst()
  {
    return this.currentIndex == 0;
  }

  @Override
  public boolean nextItem()
  {
    // Incremented before the end check, so the message in getCurrentValue shows how far past the
    // end the cursor was moved.
    this.currentIndex++;
    if (isDone())
    {
      this.current = null;
      return false;
    }
    this.current = this.next;
    prefetchNextAdaptation();

    return true;
  }

  @Override
  public boolean nextValue()
  {
    // Every record counts as a value, so there is nothing to skip.
    return nextItem();
  }

  @Override
  public boolean isEmpty()
  {
    return this.isEmpty;
  }

}
