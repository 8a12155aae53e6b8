package com.valbenia.cce.calcite.rel;

import com.daldador.org.apache.calcite.rel.RelNode;

/**
 * Adds one-row lookahead on top of RelChildInput: peek stores the next row without consuming it,
 * and moveNext consumes a stored row before asking the enumerator. initEnumerator must be called
 * first, since every read goes through getEnumerator.
 */
class RelChildPeeker extends RelChildInput
 {
   Object[] current = null;
   Object[] next = null;
   
   RelChildPeeker(RelNode input)
   {
      super(input);
   }
   
  public boolean moveNext()
  {
    if (next != null)
    {
      // A row stored by peek becomes current without advancing the enumerator again.
      current = next;
      next = null;
      return true;
    }

    boolean r;
      r = getEnumerator().moveNext();
      // At the end of input, current is cleared to null.
      if(r) current = getEnumerator().current();
      else  current = null;
    return r;
  }

  @Override
  void reset()
  {
    // The lookahead is cleared before the superclass closes the enumerator, so a stale peeked row
    // cannot survive a reset.
    current = null;
    next = null;
    super.reset();
  }

  @Override
  public void close()
  {
    current = null;
    next = null;
    super.close();
  }

  public Object[] next()
  {
    // Reads straight from the enumerator without consulting a peeked row; at the end it returns
    // null and leaves current unchanged.
    if (!getEnumerator().moveNext()) {
      return null;
    }
    return current = getEnumerator().current();
  }

  public Object[] current()
  {
    return current;
  }

  public Object[] peek()
  {
    // Repeated peeks return the same stored row; at the end of input next stays null, and so does
    // the result.
    if (next == null)
    {
      boolean r = getEnumerator().moveNext();
      if(r) 
      { 
        next = getEnumerator().current();
      }
   }
    return next;
  }
}
