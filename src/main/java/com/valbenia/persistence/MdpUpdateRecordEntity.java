/*
 * Record-level counterpart of the instance update procedure: the constructors pass the entity and
 * optional privilege flag to the parent class, and action calls doModify on the entity's adapter
 * with the given context.
 */
package com.valbenia.persistence;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.ProcedureContext;

@EBXInternalAPI
public final class MdpUpdateRecordEntity extends MdpAbstractRecordEntityProcedure
{
  public MdpUpdateRecordEntity(MdpEntityOnOccurrence entity)
  {
    super(entity);
  }

  public MdpUpdateRecordEntity(MdpEntityOnOccurrence entity, boolean allPrivileges)
  {
    super(entity, allPrivileges);
  }

  @Override
  public void action(ProcedureContext pContext) throws Exception
  {
    getEntity().mdpAdapter().doModify(pContext);
  }
}
