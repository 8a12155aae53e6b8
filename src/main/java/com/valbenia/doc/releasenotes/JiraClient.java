/*
 * Searches the issue tracker over HTTP and maps each issue found to the issue it was first cloned
 * from. searchForClosedIssuesReport pages through the search resource, then calls lookupOriginal
 * for each issue. lookupOriginal fetches any missing original one at a time through get. All
 * requests share one HttpClient and resolve against the configured base URI, and every failure
 * ends as a BuildException.
 */
package com.valbenia.doc.releasenotes;

import com.valbenia.build.EBXAddonBuild;
import com.valbenia.doc.releasenotes.dto.FieldsDTO;
import com.valbenia.doc.releasenotes.dto.IssueDTO;
import com.valbenia.doc.releasenotes.dto.IssueLinkDTO;
import com.valbenia.doc.releasenotes.dto.JiraErrorsDTO;
import com.valbenia.doc.releasenotes.dto.SearchResponseDTO;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.json.bind.Jsonb;
import javax.json.bind.JsonbBuilder;

import org.apache.tools.ant.BuildException;

/**
 * Reads issues from the REST API (version 2) of the issue tracker.
 */
@EBXAddonBuild
final class JiraClient
{
  /**
   * The issue fields that the release note generation reads. The issue links give the original of
   * a cloned issue.
   */
  static final List<String> FIELDS_FOR_ISSUES_REPORT = Collections.unmodifiableList(Arrays.asList(
      FieldsDTO.Helper.SUMMARY_FIELD,
      FieldsDTO.Helper.DESCRIPTION_FIELD,
      FieldsDTO.Helper.COMPONENTS_FIELD,
      FieldsDTO.Helper.FIX_VERSIONS_FIELD,
      FieldsDTO.Helper.COMMENT_FIELD,
      FieldsDTO.Helper.WORKAROUND_FIELD,
      FieldsDTO.Helper.ISSUE_LINKS_FIELD));

  /**
   * Outward phrase of the link from a cloned issue to the issue it was cloned from.
   */
  private static final String CLONES_LINK = "clones";

  /**
   * Number of issues asked for in each search request.
   */
  private static final int PAGE_SIZE = 100;

  /**
   * Supplies the base URI that every relative request path is joined to.
   */
  private final JiraConfigurationForCP configuration;

  private final HttpClient httpClient;

  JiraClient(JiraConfigurationForCP aConfiguration)
  {
    this.configuration = aConfiguration;
    // One client serves every request of this instance, so its connections can be reused.
    this.httpClient = HttpClient.newHttpClient();
  }

  /**
   * Runs the JQL query and pairs each issue found with its original: the issue it was cloned
   * from, following the clone links back to the first issue, or else the issue itself. An
   * original that the query also found is the same object as the found issue.
   *
   * @return the issues found, ordered by issue number, each with its original.
   */
  Map<IssueDTO, IssueDTO> searchForClosedIssuesReport(String aJqlQuery, List<String> someFields)
  {
    String fields = String.join(",", someFields);
    // Keyed by issue key, so an issue returned on two pages is kept once and the later copy wins.
    Map<String, IssueDTO> issuesByKey = new HashMap<>();
    try (Jsonb jsonb = newJsonb())
    {
      int startAt = 0;
      int total;
      do
      {
        String query = "jql=" + encode(aJqlQuery) + "&fields=" + encode(fields) + "&startAt=" + startAt + "&maxResults="
            + PAGE_SIZE;
        SearchResponseDTO response = jsonb.fromJson(get("rest/api/2/search?" + query), SearchResponseDTO.class);
        // An empty page ends the loop even if total is higher, so a shrinking result cannot loop
        // forever.
        if (response.issues == null || response.issues.isEmpty())
        {
          break;
        }
        for (IssueDTO issue : response.issues)
        {
          issuesByKey.put(issue.key, issue);
        }
        // Advances by the number of issues received rather than by PAGE_SIZE, because the tracker
        // may return fewer per page. With a total of 250 and full pages, the requests start at 0,
        // 100 and 200.
        startAt += response.issues.size();
        total = response.total;
      }
      while (startAt < total);

      // A TreeMap sorts by the natural order of IssueDTO, so IssueDTO must be Comparable.
      Map<IssueDTO, IssueDTO> result = new TreeMap<>();
      // Working on a copy lets originals fetched during the loop be added without changing the map
      // being iterated. The copy is shared by all lookups, so an original common to several clones
      // is fetched once and is the same object.
      Map<String, IssueDTO> knownIssues = new HashMap<>(issuesByKey);
      for (IssueDTO issue : issuesByKey.values())
      {
        result.put(issue, lookupOriginal(issue, fields, knownIssues, jsonb));
      }
      return result;
    }
    catch (BuildException ex)
    {
      // Rethrown unchanged so that the tracker's message built in get is not wrapped again.
      throw ex;
    }
    catch (Exception ex)
    {
      // Wraps I/O, interruption and JSON binding failures, naming the query.
      throw new BuildException("[Release note generation] Query to the issue tracker failed: " + aJqlQuery, ex);
    }
  }

  private IssueDTO lookupOriginal(IssueDTO anIssue, String someFields, Map<String, IssueDTO> someKnownIssues, Jsonb aJsonb)
      throws IOException, InterruptedException
  {
    // Example: A clones B and B clones C, so the walk visits A, B, C and returns C. An issue with
    // no clone link returns itself.
    IssueDTO current = anIssue;
    Set<String> visited = new HashSet<>();
    visited.add(current.key);
    for (String clonedKey = getClonedIssueKey(current); clonedKey != null; clonedKey = getClonedIssueKey(current))
    {
      // A clone cycle ends the walk at the last issue not yet visited.
      if (!visited.add(clonedKey))
      {
        break;
      }
      IssueDTO cloned = someKnownIssues.get(clonedKey);
      if (cloned == null)
      {
        // Fetched with the same field list, so the original also carries its links and the walk
        // can go on from it.
        cloned = aJsonb.fromJson(get("rest/api/2/issue/" + encode(clonedKey) + "?fields=" + encode(someFields)), IssueDTO.class);
        someKnownIssues.put(clonedKey, cloned);
      }
      current = cloned;
    }
    return current;
  }

  private static String getClonedIssueKey(IssueDTO anIssue)
  {
    if (anIssue.fields == null || anIssue.fields.issuelinks == null)
    {
      return null;
    }
    for (IssueLinkDTO link : anIssue.fields.issuelinks)
    {
      // Only the first link whose outward phrase matches, ignoring case, and that has an outward
      // issue is followed.
      if (link.type != null && CLONES_LINK.equalsIgnoreCase(link.type.outward) && link.outwardIssue != null)
      {
        return link.outwardIssue.key;
      }
    }
    return null;
  }

  /**
   * @return the JSON body of a successful answer.
   * @throws BuildException with the messages of the tracker when it answers an error.
   */
  private String get(String aRelativeURI) throws IOException, InterruptedException
  {
    URI uri = resolve(aRelativeURI);
    HttpRequest request = HttpRequest.newBuilder(uri).header("Accept", "application/json").GET().build();
    HttpResponse<String> response = this.httpClient.send(request, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
    // Any status other than 200 is treated as an error, including other 2xx codes.
    if (response.statusCode() != 200)
    {
      String messages = "";
      // Any failure while binding the body or closing the Jsonb leaves messages empty.
      try (Jsonb jsonb = newJsonb())
      {
        JiraErrorsDTO errors = jsonb.fromJson(response.body(), JiraErrorsDTO.class);
        if (errors.errorMessages != null)
        {
          messages = " " + String.join(" ", errors.errorMessages);
        }
      }
      catch (Exception ex)
      {
        // The body is not an error message of the tracker.
      }
      throw new BuildException("[Release note generation] The issue tracker answered " + response.statusCode() + " to "
          + uri + "." + messages);
    }
    return response.body();
  }

  private URI resolve(String aRelativeURI)
  {
    String base = this.configuration.getBaseURI().toString();
    // Without the slash, a base ending in a path segment would be joined to "rest/..." with no
    // separator.
    if (!base.endsWith("/"))
    {
      base += "/";
    }
    return URI.create(base + aRelativeURI);
  }

  private static String encode(String aValue)
  {
    // Form encoding: a space becomes '+' and '=' becomes %3D, so "status = Closed" is sent as
    // "status+%3D+Closed".
    return URLEncoder.encode(aValue, StandardCharsets.UTF_8);
  }

  /**
   * The provider is looked up through the thread context class loader, which the task sets to its
   * own class loader.
   */
  private static Jsonb newJsonb()
  {
    return JsonbBuilder.newBuilder("com.daldador.org.apache.johnzon.jsonb.JohnzonProvider").build();
  }
}
