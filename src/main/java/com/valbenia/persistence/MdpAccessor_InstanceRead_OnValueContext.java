/*
 * Read-only dataset accessor backed by a ValueContext instead of an Adaptation. Values are read
 * through the context, while the instance, its reference and its timestamps come from the
 * context's adaptation instance. Writing and modifying always throw IllegalStateException.
 */
package com.valbenia.persistence;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

import java.util.Date;

@EBXInternalAPI
final class MdpAccessor_InstanceRead_OnValueContext extends MdpAccessor_Instance
{

  private final ValueContext instance;
  
  protected MdpAccessor_InstanceRead_OnValueContext(ValueContext aValueContext)
  {
    super();
    // Only null is checked here. The adaptation instance itself is fetched lazily on each call.
    if(aValueContext == null){ throw new IllegalStateException(); }
    instance = aValueContext;
  }
  
  @Override
  protected Object getValue(Path aPath)
  {
    return instance.getValue(aPath);
  }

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

  /**
   * Each call asks the context again, so toStringId and both timestamps follow whatever instance
   * the context returns at that moment.
   */
  @Override
  protected Adaptation getInstance()
  {
    return this.instance.getAdaptationInstance();
  }

  /**
   * Same "read:" format as the Adaptation-backed reader, so the two are indistinguishable in logs.
   */
  @Override
  protected String toStringId()
  {
    return "read:" + getInstance().toPublicReference();
  }
  
  @Override
  public Date getTimeOfLastModification()
  {
    return getInstance().getTimeOfLastModification();
  }
  
  
  @Override
  public Date getTimeOfCreation()
  {
    return getInstance().getTimeOfCreation();
  }
  

}
