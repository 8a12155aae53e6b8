/*
 * Gives typed access to one record of the history profiles table: the constructor binds it to that
 * table's path, and each getter or setter reads or writes one field through mdpAdapter using the
 * relative paths from HvmHistory_1_0. HvmSchemaExtensions binds it to a record with initForRead
 * before calling getProfile.
 */
package com.valbenia.history.repository;

import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.persistence.MdpEntityOnOccurrence;

import java.util.List;

final class HvmMdpHistory extends MdpEntityOnOccurrence
{

  public HvmMdpHistory()
  {
    super(HvmHistory_1_0._History_Profiles.getPathInSchema());
  }

  final String getProfile()
  {
    return mdpAdapter().getString(HvmHistory_1_0._History_Profiles._Profile);
  }

  final LabelDescription getDocumentation()
  {
    // The cast throws ClassCastException if the stored value is not a LabelDescription.
    return (LabelDescription) (mdpAdapter().get(HvmHistory_1_0._History_Profiles._Documentation));
  }

  final List<HvmBranchConfiguration> getBranchesConfigurations()
  {
    // The element type is unchecked, so wrong element types surface only when elements are read.
    return mdpAdapter().getList(HvmHistory_1_0._History_Profiles._BranchesConfigurations);
  }

  final void setProfile(String profile)
  {
    mdpAdapter().setValue(profile, HvmHistory_1_0._History_Profiles._Profile);
  }

  final void setDocumentation(LabelDescription documentation)
  {
    mdpAdapter().setValue(documentation, HvmHistory_1_0._History_Profiles._Documentation);
  }

  final void setBranchesConfigurations(List<HvmBranchConfiguration> branchesConfigurations)
  {
    mdpAdapter().setValue(branchesConfigurations, HvmHistory_1_0._History_Profiles._BranchesConfigurations);
  }

}
