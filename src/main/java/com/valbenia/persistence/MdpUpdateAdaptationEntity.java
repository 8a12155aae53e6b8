/*
 * Procedure that saves changes made to an instance-bound entity: execute sets the context's
 * privilege flag and then has the entity's adapter run doModify in that same context.
 */
package com.valbenia.persistence;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;

@EBXInternalAPI
public final class MdpUpdateAdaptationEntity implements Procedure
{
  private final MdpEntityOnInstance entity;
  private final boolean allPrivileges;

  /**
   * The one-argument form sets the privilege flag to true; use the other constructor to pass
   * false.
   */
  public MdpUpdateAdaptationEntity(MdpEntityOnInstance entity)
  {
    this.entity = entity;
    this.allPrivileges = true;
  }

  public MdpUpdateAdaptationEntity(MdpEntityOnInstance entity, boolean allPrivileges)
  {
    this.entity = entity;
    this.allPrivileges = allPrivileges;
  }

  public boolean isAllPrivileges()
  {
    return this.allPrivileges;
  }

  @Override
  public void execute(ProcedureContext pContext) throws Exception
  {
    pContext.setAllPrivileges(this.allPrivileges);

    this.entity.mdpAdapter().doModify(pContext);
  }
}
