package com.valbenia.d3.slave.version;

import com.valbenia.instance.BranchKey;
import com.valbenia.instance.VersionKey;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Represent the version deletion context, which contains all informations required to delete snapshots; such as versions
 * deletable, selected delivery branch, selected starting and ending date for deletion. <br>
 * The context is kept in session attribute: {@value DeleteVersionUIServiceAbstract#SESSION_ATTRIBUTE_CONTEXT} <br>
 * It is used across wizard steps.
 */
final class VersionDeletionContext implements Serializable {

  private final Date startDate;
  private final Date endDate;
  /**
   * Java serialization skips transient fields. If the session is serialized, only the two dates
   * come back, and branch and versions are null.
   */
  private final transient BranchKey branch;
  private final transient List<VersionKey> versions;

  /**
   * The list is stored as given, without copying.
   */
  protected VersionDeletionContext(Date aStartDate, Date anEndDate, BranchKey aBranch, List<VersionKey> versions) {
    this.startDate = aStartDate;
    this.endDate = anEndDate;
    this.branch = aBranch;
    this.versions = versions;
  }

  protected Date getStartDate() {
    return this.startDate;
  }

  protected Date getEndDate() {
    return this.endDate;
  }

  protected BranchKey getBranch() {
    return this.branch;
  }

  protected List<VersionKey> getVersions() {
    return this.versions;
  }
}
