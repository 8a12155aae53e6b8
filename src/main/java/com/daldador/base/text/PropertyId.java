/*
 * Identifies a property by a name fixed at construction. The hash is computed once from the name
 * and cached, and a null name throws in the constructor.
 */
package com.daldador.base.text;

public abstract class PropertyId
{
   final protected String name;
   final protected int _hashCache;
   protected PropertyId(String name)
   {
      this.name = name;
      this._hashCache = name.hashCode();
   }
   final public String getName()
   {
      return name;
   }
   @Override
   final public int hashCode()
   {
      return this._hashCache;
   }   
   @Override
   final public String toString()
   {
      return getName();
   }   
}
