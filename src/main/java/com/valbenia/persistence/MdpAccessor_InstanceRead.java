/*
 * Read-only accessor over a dataset Adaptation. Reads and timestamps come straight from the
 * wrapped instance, while setValue and doModify always throw IllegalStateException.
 */
package com.valbenia.persistence;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

import java.util.Date;

@EBXInternalAPI
final class MdpAccessor_InstanceRead extends MdpAccessor_Instance
{

  private final Adaptation instance;
  
  protected MdpAccessor_InstanceRead(Adaptation anInstance)
  {
    super();
    // A null instance is rejected at construction, so every later method can dereference it
    // without checks.
    if(anInstance == null){ throw new IllegalStateException(); }
    instance = anInstance;
  }
  
  @Override
  protected Object getValue(Path aPath)
  {
    return instance.get(aPath);
  }

  /**
   * Writes are refused in this mode rather than ignored.
   */
  @Override
  protected void setValue(Object aValue, Path aPath)
  {
    throw new IllegalStateException("Not in update mode.");
  }

  @Override
  protected Adaptation doModify(ProcedureContext aProcedureContext) throws OperationException
  {
    throw new IllegalStateException("Not in update mode.");
  }

  @Override
  protected Adaptation getInstance()
  {
    return this.instance;
  }

  /**
   * Prefixes "read:" to the instance's public reference to tell it apart from update accessors in
   * toString.
   */
  @Override
  protected String toStringId()
  {
    return "read:" + instance.toPublicReference();
  }
  
  @Override
  public Date getTimeOfLastModification()
  {
    return instance.getTimeOfLastModification();
  }
  
  
  @Override
  public Date getTimeOfCreation()
  {
    return instance.getTimeOfCreation();
  }
  

}
