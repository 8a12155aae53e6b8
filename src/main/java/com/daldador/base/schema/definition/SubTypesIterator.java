/*
 * Walks the subtypes of a complex type by index. A caller checks hasNext, then calls next to step
 * forward before reading the current index, key or subtype. A non-complex type gives an iterator
 * whose hasNext is false from the start.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.schema.path.AspectKey;

/**
 *
 * Iterator on subtypes for a complexType.
 *
 */

public final class SubTypesIterator
  {
  
  protected final ComplexType parentType;


  protected int currentIndex;

  protected final int maxIndex;
  
  protected AspectKey currentKey;
  protected Type currentSubType;



  public SubTypesIterator(Type parentType)
    {
    if (parentType.isComplexType())
      {
      this.parentType = (ComplexType) parentType;
      // An index of -1 means before the first subtype, so the first next lands on index 0. With
      // three subtypes, maxIndex is 2 and hasNext is true at indexes -1, 0 and 1. An empty complex
      // type gives maxIndex -1, so hasNext is false at once.
      this.currentIndex = -1;
      this.maxIndex = this.parentType.subTypes.size() -1;
      }
    else
      {
      // With no parent, the subtype and key getters have nothing to read and must not be called.
      this.parentType = null;
      this.currentIndex = -10;
      // ensures that hasNext() always returns false
      this.maxIndex=-20;
      }
    }

  

  
  public AspectKey getCurrentAspectKey()
    {
    return this.getCurrentSubType().getElementName();
    }

  
  
  public Type getCurrentSubType()
    {
    return this.parentType.getSubTypeAtIndex(this.currentIndex);
    }

  
  
  public int getCurrentIndex()
    {
    return this.currentIndex;
    }
  
  
  
  public boolean hasNext()
    {
    return (this.currentIndex < this.maxIndex);
    }
  
  
  
  
  
  /**
   * No bound check is made here; stepping without hasNext moves past maxIndex.
   */
  public void next()
    {
    this.currentIndex += 1;
    }
  
  

  @Override
  public String toString()
    {
    if (this.parentType == null)
      {
      return "SubTypesIterator(no subTypes)";
      }
    else
      {
      // This reads the key at the current index, so it resolves the subtype at that position.
      return "SubTypesIterator(" 
                + this.parentType + ", " 
                + this.currentIndex + ", " 
                + this.getCurrentAspectKey() 
      + ")";
      }
    }  
  }
