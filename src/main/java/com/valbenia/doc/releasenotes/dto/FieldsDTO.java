/*
 * Holds the field values of one issue and derives release-note data from them. Raw values arrive
 * in the public fields, several of them named after numbered custom fields, and getters turn them
 * into ready values. Customers are split from a comma list, and release-note flags are parsed from
 * an enumeration. A Mantis ID and a proofread flag are found in comment bodies, and build names
 * and a team request are found in labels. Setting the description also rebuilds descriptionTech,
 * an HTML-like copy with code markup converted and warnings appended.
 */
package com.valbenia.doc.releasenotes.dto;

import com.daldador.org.apache.cxf.common.util.CollectionUtils;
import com.daldador.org.apache.cxf.common.util.StringUtils;
import com.valbenia.build.EBXReflection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@EBXReflection
public final class FieldsDTO {

  /**
   * Returned by getResolution when no resolution object is present.
   */
  public static final String RESOLUTION_UNRESOLVED = "Unresolved";

  /**
   * Placeholder used when no fix version exists or a resolution has no name.
   */
  public static final String NONE = "[None]";

  public UserDTO assignee;

  public SearchCommentDTO comment;

  public List<ComponentDTO> components;

  public String customfield_10051;

  public List<String> detectedInBuild;

  public List<FeatureTeamDTO> customfield_11645;

  public String customfield_14440;

  private String descriptionTech;

  private String description;

  public List<FixVersionDTO> fixVersions;

  public List<IssueLinkDTO> issuelinks;

  public IssueTypeDTO issuetype;

  public List<String> labels;

  public ResolutionDTO resolution;

  public StatusDTO status;

  public String summary;

  public JiraEnumerationDTO customfield_10341;

  public String customfield_14643;

  public List<VersionDTO> versions;

  public UserDTO reporter;

  /**
   * Holds one constant per field of this class, each equal to that field's name, so
   * customfield_10051 is exposed as CUSTOMERS_FIELD. The private constructor stops instantiation.
   */
  @EBXReflection
  public static final class Helper {
    private Helper() {}

    public static final String AFFECT_VERSIONS_FIELD = "versions";

    public static final String ASSIGNEE_FIELD = "assignee";

    public static final String COMMENT_FIELD = "comment";

    public static final String COMPONENTS_FIELD = "components";

    public static final String CUSTOMERS_FIELD = "customfield_10051";

    public static final String DESCRIPTION_FIELD = "description";

    public static final String DISPLAY_IN_KNOWN_ISSUES_FIELD = "customfield_10341";

    public static final String FIX_VERSIONS_FIELD = "fixVersions";

    public static final String IMPACT_ANALYSIS_AND_TEST_GUIDELINES_FIELD = "customfield_14440";

    public static final String ISSUE_LINKS_FIELD = "issuelinks";

    public static final String ISSUE_TYPE_FIELD = "issuetype";

    public static final String LABELS_FIELD = "labels";

    public static final String LEADING_COMPONENT_FIELD = "customfield_11645";

    public static final String REPORTER_FIELD = "reporter";

    public static final String RESOLUTION_FIELD = "resolution";

    public static final String STATUS_FIELD = "status";

    public static final String SUMMARY_FIELD = "summary";

    public static final String WORKAROUND_FIELD = "customfield_14643";
  }


  public List<VersionDTO> getAffectVersions() {
    // Never returns null. A null or empty list becomes an immutable empty list; otherwise the
    // stored list itself is returned.
    return CollectionUtils.isEmpty(versions) ? Collections.emptyList() : versions;
  }

  public List<String> getCustomers() {
    // For example, "A, B ,C" gives [A, B, C]. Each entry is stripped, and an empty entry between
    // two commas stays as an empty string.
    if (StringUtils.isEmpty(customfield_10051)) {
      return Collections.emptyList();
    }
    List<String> ret = new ArrayList<>();
    for (String customer : customfield_10051.split("\\,")) {
      ret.add(customer.strip());
    }
    return ret;
  }

  public String getDescriptionTech() {
    return descriptionTech;
  }

  /**
   * Returns null for null or empty input. Otherwise it returns a copy with code markup turned into
   * <code> tags and a warning line appended for each panel match and each user mention match.
   */
  public static String toDescriptionTech(String aDescription) {
    if (StringUtils.isEmpty(aDescription)) {
      return null;
    }
    String descriptionTech = aDescription;
    // Only the final noformat pass writes into this builder; the earlier passes work on the string
    // itself. {code:lang} opens a code block and {code} closes it. In the first replacement the
    // backslashes only escape the angle brackets, giving <code>.
    StringBuilder stringBuffer = new StringBuilder();
    // Code snippet
    descriptionTech = descriptionTech.replaceAll("\\{code:[a-z]*\\}", "\\<code\\>");
    descriptionTech = descriptionTech.replaceAll("\\{code\\}", "</code>");
    // Code with double { } in one line
    descriptionTech = descriptionTech.replaceAll("\\{\\{", "<code>");
    // Each {{ opens inline code and each }} closes it. These run after the {code...} replacements,
    // which never produce braces.
    descriptionTech = descriptionTech.replaceAll("\\}\\}", "</code>");
    // This is a plain replace, not a regex: a literal backslash followed by { becomes {.
    descriptionTech = descriptionTech.replace("\\{", "{");
    // Pannel
    Pattern patternPannel = Pattern.compile("\\{panel\\}");
    // The matcher scans the string as it was before the loop, so appended warnings never create
    // new matches. One warning is added per {panel} found.
    Matcher matcherPannel = patternPannel.matcher(descriptionTech);
    // check all occurance
    while (matcherPannel.find()) {
      descriptionTech = descriptionTech + "XXX A panel is forbidden in the Jira description.\n";
    }
    // User mention
    Pattern pattern = Pattern.compile("\\[~.*\\]");
    // The greedy .* stops at line ends, so several mentions on one line form one match and give
    // one warning.
    Matcher matcher = pattern.matcher(descriptionTech);
    // check all occurance
    while (matcher.find()) {
      descriptionTech = descriptionTech + "XXX A user mention is forbidden in the Jira description.\n";
    }
    // No format
    Pattern patternNoFormat = Pattern.compile("\\{noformat\\}");
    // Runs after the warnings are appended, so the result keeps them.
    Matcher matcherNoFormat = patternNoFormat.matcher(descriptionTech);
    int i = 0;
    // check all occurance
    while (matcherNoFormat.find()) {
      // Even occurrences open and odd ones close, so "{noformat}a{noformat}b{noformat}" becomes
      // "<code>a</code>b<code>".
      if (i % 2 == 0) {
        matcherNoFormat.appendReplacement(stringBuffer, "<code>");
      }
      else {
        matcherNoFormat.appendReplacement(stringBuffer, "</code>");
      }
      i++;
    }
    // Copies the text after the last match; with no matches, the whole string is copied.
    matcherNoFormat.appendTail(stringBuffer);
    return stringBuffer.toString();
  }

  /**
   * Matches whole labels such as "vX1(1.2.3)": a v, a name part, then a version in parentheses
   * with nothing after it.
   */
  private static final Pattern DETECTED_IN_BUILD_PATTERN =
      Pattern.compile("^v[0-9a-zA-Z\\-_]+\\([0-9a-zA-Z\\.\\-_]+\\)$");

  public List<String> getDetectedInBuild() {
    return extractFromLabels(DETECTED_IN_BUILD_PATTERN);

  }

  public static final String MANTIS_ID_JQL = "Mantis ID";

  /**
   * Matches a cell sequence such as "|Mantis ID|1234|"; the digits may be absent.
   */
  private static final Pattern MANTIS_ID_PATTERN = Pattern.compile("\\|" + MANTIS_ID_JQL + "\\|[0-9]*\\|");

  /**
   * Matches a case-insensitive spelling of proofread found anywhere in a comment body.
   */
  private static final Pattern PROOFREAD_PATTERN = Pattern.compile("[Pp][Rr][Oo][Oo][Ff][Rr][Ee][Aa][Dd]");

  /**
   * Returns, for each non-empty comment body, the first match of the given pattern.
   */
  private List<String> extractFromComments(Pattern aPattern) {
    if ((comment == null) || (comment.comments == null) || comment.comments.isEmpty()) {
      return Collections.emptyList();
    }
    List<String> ret = new ArrayList<>();
    // The loop variable shadows the comment field only inside the body; the collection being
    // iterated comes from the field.
    for (CommentDTO comment : comment.comments) {
      if (StringUtils.isEmpty(comment.body)) {
        continue;
      }
      Matcher m = aPattern.matcher(comment.body);
      if (m.find()) {
        ret.add(m.group());
      }
    }
    return ret;
  }

  private List<String> extractFromLabels(Pattern aPattern) {
    // A null pattern, or null or empty labels, gives an immutable empty list. Matching is against
    // the whole label, not part of it.
    if (CollectionUtils.isEmpty(labels) || (null == aPattern)) {
      return Collections.emptyList();
    }
    List<String> ret = new ArrayList<>();
    for (String label : labels) {
      if (aPattern.matcher(label).matches()) {
        ret.add(label);
      }
    }
    return ret;
  }

  public enum ReleaseNotesOptions {
    KNOWN_ISSUE("Known Issue"), KNOWN_ISSUE_DOCUMENTED("Known Issue Documented"), DO_NOT_DOCUMENT("Do Not Document");

    private final String label;

    ReleaseNotesOptions(String aLabel) {
      this.label = aLabel;
    }

    /**
     * Uses an exact, case-sensitive label match; null or an unknown label gives null.
     */
    public static ReleaseNotesOptions parse(String aLabel) {
      for (ReleaseNotesOptions option : ReleaseNotesOptions.values()) {
        if (option.label.equals(aLabel)) {
          return option;
        }
      }
      return null;
    }

    public String getLabel() {
      return this.label;
    }
  }

  /**
   * A missing enumeration gives false. Otherwise only Do Not Document excludes the issue, so an
   * unknown or null value gives true.
   */
  public boolean isIncludeInReleaseNote() {
    if (customfield_10341 == null) {
      return false;
    }
    ReleaseNotesOptions option = ReleaseNotesOptions.parse(customfield_10341.value);
    return ReleaseNotesOptions.DO_NOT_DOCUMENT != option;
  }

  public boolean isDisplayInKnownIssues() {
    if (customfield_10341 == null) {
      return false;
    }
    ReleaseNotesOptions option = ReleaseNotesOptions.parse(customfield_10341.value);
    // Both known issue options count; Do Not Document, unknown and null values give false.
    return (ReleaseNotesOptions.KNOWN_ISSUE == option || ReleaseNotesOptions.KNOWN_ISSUE_DOCUMENTED == option);
  }

  /** Return the first fix version or [None] if no one */
  public String getFixVersion() {
    return CollectionUtils.isEmpty(fixVersions) ? NONE : fixVersions.get(0).name;
  }

  public String getImpactAnalysisAndTestGuidelines() {
    return customfield_14440;
  }

  public List<String> getLabels() {
    // Returns a read-only view, so callers cannot change the labels through it.
    return CollectionUtils.isEmpty(labels) ? Collections.emptyList() : Collections.unmodifiableList(labels);
  }

  public String getFeatureTeamValue() {
    // Only the first team entry is used; no entries gives "n/a".
    if (CollectionUtils.isEmpty(customfield_11645)) {
      return "n/a";
    }
    return customfield_11645.get(0).value;
  }

  public String getMantisID() {
    List<String> comments = extractFromComments(MANTIS_ID_PATTERN);

    if (comments.isEmpty()) { // The specified comment has not been found : we return nothing
      return null;
    }
    // The prefix "|Mantis ID|" is 11 characters long. From "|Mantis ID|1234|", substring(11) gives
    // "1234|", and dropping the last character gives "1234". Only the first matching comment
    // counts.
    String b = comments.get(0).substring(11);
    return b.substring(0, b.length() - 1);
  }

  public enum RequestForTeam {

    MANUAL_UI_TESTS_REQUIRING_JAVA_DEV("Manual_UI_tests_requiring_Java_development",
        "Manual UI tests requiring Java development"),
    MANUAL_UI_TESTS_WITHOUT_JAVA_DEV("Manual_UI_tests_without_Java_development",
        "Manual UI tests without Java development"), OUT_OF_SCOPE("Out_of_scope", "Out of scope"), NONE("None", "None");

    final String key;

    final String label;

    RequestForTeam(String aKey, String aLabel) {
      key = aKey;
      label = aLabel;
    }

    private static String extractFromLabels(List<String> labels) {
      if ((labels == null) || labels.isEmpty()) {
        return NONE.label;
      }
      // Labels are checked in their own order, and the first label equal to a key wins, returning
      // that item's display label. No match gives "None".
      for (String label : labels) {
        for (RequestForTeam item : RequestForTeam.values()) {
          if (item.key.equals(label)) {
            return item.label;
          }
        }
      }
      return NONE.label;
    }
  }

  public String getRequestForTeam() {
    return RequestForTeam.extractFromLabels(getLabels());
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String aDescription) {
    this.description = aDescription;
    // Keeps descriptionTech in step with description; a later setDescriptionTech call overrides
    // the derived value.
    setDescriptionTech(toDescriptionTech(aDescription));
  }

  public void setDescriptionTech(String aDescriptionTech) {
    this.descriptionTech = aDescriptionTech;
  }

  public String getResolution() {
    if (resolution == null) {
      return RESOLUTION_UNRESOLVED;
    }
    // A resolution with a null name yields "[None]", which differs from "Unresolved" for a missing
    // resolution.
    return resolution.getResolution();
  }

  public String getWorkaround() {
    return this.customfield_14643;
  }

  public boolean isProofread() {
    // Returns true when at least one comment body contains the word.
    return !extractFromComments(PROOFREAD_PATTERN).isEmpty();
  }
}
