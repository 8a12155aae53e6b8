/*
 * Update accessor for a dataset. setValue stages values in a ValueContextForUpdate, and doModify
 * applies them through the procedure context. It then keeps the Adaptation returned, so later
 * reads and timestamps reflect the modified instance.
 */
package com.valbenia.persistence;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;

import java.util.Date;

@EBXInternalAPI
final class MdpAccessor_InstanceUpdate extends MdpAccessor_Instance
{

  private final ValueContextForUpdate valueContext;
  /**
   * Not final, because doModify replaces it with the instance returned by the procedure context.
   */
  private Adaptation instance;

  protected MdpAccessor_InstanceUpdate(ValueContextForUpdate valueContext, Adaptation record)
  {
    super();
    if(valueContext == null || record == null){ throw new IllegalStateException(); }
    this.valueContext = valueContext;
    this.instance = record;
  }
  
  @Override
  protected Adaptation getInstance()
  {
    return instance;
  }

  /**
   * Reads the stored instance, not the staged context, so a value passed to setValue is not
   * visible here until doModify has run.
   */
  @Override
  protected Object getValue(Path aPath)
  {
    return this.instance.get(aPath);
  }


  @Override
  protected void setValue(Object aValue, Path aPath)
  {
    valueContext.setValue(aValue, aPath);
  }
  

  /**
   * Requires an active procedure context. Any OperationException propagates, and in that case the
   * previous instance is kept.
   */
  @Override
  protected Adaptation doModify(ProcedureContext aProcedureContext) throws OperationException
  {
    this.instance = aProcedureContext.doModifyContent(this.instance, this.valueContext);
    return this.instance;
  }

  @Override
  protected String toStringId()
  {
    return "update:" + instance.toPublicReference();
  }
  
  @Override
  public Date getTimeOfLastModification()
  {
    return this.instance.getTimeOfLastModification();
  }
  
  
  @Override
  public Date getTimeOfCreation()
  {
    return this.instance.getTimeOfCreation();
  }
  

}
