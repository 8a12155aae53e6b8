/*
 * Deletes the records behind a list of record-bound entities within a procedure context. execute
 * applies the privilege flag first, then, in list order, casts each entity's adapter accessor to
 * MdpAccessor_OccurrenceRead to reach its backing adaptation and deletes by that adaptation's
 * name, passing false; no count is kept.
 */
package com.valbenia.persistence;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;

import java.util.List;

@EBXInternalAPI
public final class MdpDeleteRecordsEntityForList implements Procedure
{
  private final List<? extends MdpEntityOnOccurrence> mdps;
  private final boolean allPrivileges;

  public MdpDeleteRecordsEntityForList(List<? extends MdpEntityOnOccurrence> mdps,
    boolean allPrivileges)
  {
    this.mdps = mdps;
    this.allPrivileges = allPrivileges;
  }

  @Override
  public void execute(ProcedureContext context) throws Exception
  {
    context.setAllPrivileges(this.allPrivileges);

    int size = this.mdps.size();
    for (int i = 0; i < size; i++)
    {
      MdpEntityOnOccurrence mdp = this.mdps.get(i);
      context.doDelete(
        ((MdpAccessor_OccurrenceRead) mdp.mdpAdapter().getAccessor()).getAdaptation()
          .getAdaptationName(),
        false);
    }
  }
}
