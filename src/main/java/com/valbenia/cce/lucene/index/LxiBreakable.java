package com.valbenia.cce.lucene.index;

/**
 * Index holder closable if broken
 */
interface LxiBreakable
{
   /**
    * Close the resource on reference break.
    */
   void closeOnReferenceBreak();

}
