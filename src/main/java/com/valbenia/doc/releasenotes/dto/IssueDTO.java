/*
 * Represents one issue with its key, self link and field data. compareTo strips the project key
 * prefix, then compares the rest as numbers when both parts are all digits and as text otherwise.
 */
package com.valbenia.doc.releasenotes.dto;

import com.daldador.base.misc.StringUtils;
import com.daldador.boot._ProductInfo;
import com.valbenia.build.EBXReflection;

import java.net.URI;
import java.util.regex.Pattern;

@EBXReflection
public final class IssueDTO implements Comparable<IssueDTO> {

  /**
   * Built once from the configured project key plus a hyphen, and applied as a regular expression
   * that removes the prefix.
   */
  private static final Pattern TICKET_PREFIX = Pattern.compile(_ProductInfo.getITSProjectKey()+"-");

  public String id;

  public URI self;

  public String key;

  public FieldsDTO fields;

  @Override
  public int compareTo(IssueDTO anIssue) {
    String thisUniqueId = TICKET_PREFIX.matcher(this.key).replaceAll("");
    String otherUniqueId = TICKET_PREFIX.matcher(anIssue.key).replaceAll("");

    // Numeric order puts a key ending in 42 before one ending in 100, which text order would
    // reverse because "1" sorts before "4".
    if (StringUtils.isDigitOnly(thisUniqueId) && StringUtils.isDigitOnly(otherUniqueId)) {
      // Compare numerical value
      Long thisUniqueIdLong = null;
      Long otherUniqueIdLong;
      // Digit strings too large for a long throw NumberFormatException, so the comparison falls
      // back to text order.
      try {
        thisUniqueIdLong = Long.valueOf(thisUniqueId);
        otherUniqueIdLong = null;
      } catch (NumberFormatException e) {
        // Not a stored number
        return thisUniqueId.compareTo(otherUniqueId);
      }

      try {
        otherUniqueIdLong = Long.valueOf(otherUniqueId);
      } catch (NumberFormatException e) {
        // Not a stored number
        return thisUniqueId.compareTo(otherUniqueId);
      }
      return thisUniqueIdLong.compareTo(otherUniqueIdLong);
    }

    return thisUniqueId.compareTo(otherUniqueId);
  }

  public String getFullId() {
    StringBuilder sb = new StringBuilder(this.key);
    // The Mantis ID is appended in brackets only when non-empty, for example "KEY-7 [1234]".
    if(this.fields != null && StringUtils.isNotEmpty(this.fields.getMantisID())) {
      sb.append(" [").append(this.fields.getMantisID()).append("]");
    }
    return sb.toString();
  }

  @Override
  public String toString() {
    return this.key;
  }
}
