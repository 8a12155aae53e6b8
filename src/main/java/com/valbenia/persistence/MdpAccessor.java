/*
 * Base for the accessors that read and write values by Path on either a dataset or a table record.
 * It also reports creation and modification times. toString combines a subclass-supplied
 * identifier with the object's hash code.
 */
package com.valbenia.persistence;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

import java.util.Date;

@EBXInternalAPI
abstract class MdpAccessor
{

  protected MdpAccessor()
  {
  }
  
  protected abstract void setValue(Object aValue, Path aPath);
  
  protected abstract Object getValue(Path aPath);
  
  protected abstract String toStringId();
  
  /**
   * Final, so every accessor prints the same shape, with only toStringId varying.
   */
  @Override
  public final String toString()
  {
    return new OToString(this)
    .appendItem(toStringId())
    .finishWithHashCode();
  }
  
  public abstract Date getTimeOfLastModification();
  
  public abstract Date getTimeOfCreation();
  

}
