/*
 * Converts between member paths and the slash-separated REST path form, and turns failures into
 * JAX-RS exceptions. memberPathFromPercentEncodedString reads keywords such as members,
 * submembers, skip_members and orphans/N and writes them as the step syntax that MemberPath.parse
 * reads. toMemberPathSteps does the reverse and feeds both public URI builders. removeBase cuts a
 * base path off a member URI so that the rest can be parsed back into a path. buildExceptionFrom
 * searches a cause chain for a known exception type.
 */
package com.valbenia.dataservices.rest.hierarchy.v1;

import com.daldador.adaptation.MalformedXPathExpressionException;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.IntegerUtils;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.view.hierarchy.navigation.HMemberPath;
import com.valbenia.cce.view.hierarchy.navigation.HStep;
import com.valbenia.hierarchy.MemberPath;
import com.valbenia.rest.LocalizedException;
import com.valbenia.rest.inject.SessionContext;
import com.valbenia.rest.util.UriBuilderExtended;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.ws.rs.BadRequestException;
import javax.ws.rs.ClientErrorException;
import javax.ws.rs.InternalServerErrorException;

/**
 * Util.
 *
 */
@EBXInternalAPI
public final class DrhHelper {

  private DrhHelper() {
  }

  /**
   * Transforms a percent-encoded expression of a member path into a member path.
   * <p>
   * For instance, <code>orphans/2/a%20member</code> becomes <code>o[0]:o[1]:o[2]:a%20member</code>.
   * <p>
   * <code>members/foo\:bar</code> becomes <code>:foo\:bar</code>.
   * <p>
   * An empty (or null) string returns the root member path.
   * <p>
   * The steps of the percent-encoded string are not decoded (for instance, '%20' remains '%20').
   */
  public static MemberPath memberPathFromPercentEncodedString(String anExpression) throws UnsupportedEncodingException {
    // An empty string, a lone "/" and a bare "members" all give the root path.
    if (StringUtils.isEmpty(anExpression) || "/".equals(anExpression) || "members".equals(anExpression)) {
      return MemberPath.getRoot();
    }

    // String.split drops trailing empty strings, so a trailing slash adds no term.
    final String[] terms = anExpression.split("/");

    final StringBuilder sb = new StringBuilder();
    // "orphans" sets nextTermIsOrphanLevel, so the next term is read as a depth.
    // previousTermIsOrphanLevel then puts a ":" before the following plain step, because the
    // orphan chain ends without a separator.
    boolean nextTermIsOrphanLevel = false;
    boolean previousTermIsOrphanLevel = false;
    for (final String term : terms) {
      if (term.equals("members")) {
        sb.append(":");
      } else if (term.equals("submembers")) {
        sb.append(".");
      } else if (term.equals("skip_members")) {
        sb.append("::");
      } else if (term.equals("orphans")) {
        nextTermIsOrphanLevel = true;
      } else if (nextTermIsOrphanLevel) {
        // For the terms "orphans", "2" the loop runs i = 0..2 and writes o[0]:o[1]:o[2], with a
        // colon between entries but none after the last.
        final int integerTerm = IntegerUtils.toPrimitive(IntegerUtils.parse(term));
        for (int i = 0; i <= integerTerm; ++i) {
          sb.append("o");
          sb.append("[");
          sb.append(i);
          sb.append("]");
          if (i + 1 <= integerTerm) {
            sb.append(":");
          }
        }
        nextTermIsOrphanLevel = false;
        previousTermIsOrphanLevel = true;
      } else {
        // For "orphans/2/a%20member" this adds the ":" between o[2] and the formatted step, which
        // gives o[0]:o[1]:o[2]:a%20member.
        if (previousTermIsOrphanLevel) {
          sb.append(":");
          previousTermIsOrphanLevel = false;
        }
        // The term is formatted as a step as it stands and is not percent-decoded.
        sb.append(HStep.formatStep(term));
      }
    }
    return MemberPath.parse(sb.toString());
  }

  /**
   * Transforms a member path into a percent-encoded string expression.
   */
  public static String memberPathToPercentEncodedString(MemberPath memberPath) {
    // Starting from "/" makes the result an absolute path, and each step string becomes its own
    // path segment.
    final UriBuilderExtended builder = UriBuilderExtended.fromPath("/");

    toMemberPathSteps(memberPath, null).forEach(segment -> builder.segment(segment));

    return builder.build().toString();
  }

  /**
   * Transforms a member path into a percent-encoded string expression prefixed by the UriBuilder and
   * suffixed by a complement (a path step like 'content' in http://host:80/foo/content).
   *
   * @see DrhHelper#memberPathToPercentEncodedString(MemberPath) for details.
   */
  public static String toMemberPathUri(UriBuilderExtended builder, MemberPath memberPath, String suffix) {
    // This appends to the caller's builder, so the builder also holds the member segments after
    // the call.
    toMemberPathSteps(memberPath, suffix).forEach(segment -> builder.segment(segment));

    return builder.build().toString();
  }

  /**
   * A non-root path must be an HMemberPath, or the cast fails. Orphan steps only record their
   * depth. "orphans" and the depth are written just before the next non-orphan step, or at the end
   * if no such step follows.
   */
  private static List<String> toMemberPathSteps(MemberPath memberPath, String suffix) {
    final List<String> pathSteps = new ArrayList<>();
    if (!memberPath.isRoot()) {
      boolean recursive = false;
      boolean orphan = false;
      int orphanDepth = 0;
      boolean skip = false;
      final HMemberPath hMemberPath = (HMemberPath) memberPath;
      for (final HStep step : hMemberPath.getSteps()) {
        if (step.isOrphanStep()) {
          orphanDepth = ((HStep.OrphanStep) step).getDepth();
          orphan = true;
        } else {
          if (orphan) {
            pathSteps.add("orphans");
            pathSteps.add(String.valueOf(orphanDepth));
          }
          // After a skipped step writes "skip_members" and its value, the step after it writes
          // only its value. So a skipped step s followed by t gives skip_members, s, t.
          if (skip) {
            skip = false;
          } else if (step.isSkipped()) {
            pathSteps.add("skip_members");
            skip = true;
          } else if (step.isRecursive()) {
            pathSteps.add(recursive ? "submembers"
                : "members");
            recursive = true;
          } else {
            // A plain step right after orphan steps gets no "members" prefix, which matches the
            // parse side, where it is joined with ":".
            if (!orphan) {
              pathSteps.add("members");
            }
            recursive = false;
          }
          pathSteps.add(step.getValue());
          orphan = false;
        }
      }
      if (orphan) {
        pathSteps.add("orphans");
        pathSteps.add(String.valueOf(orphanDepth));
      }
    }
    // A null or empty suffix adds no segment.
    if (suffix != null && !suffix.isEmpty()) {
      pathSteps.add(suffix);
    }
    return pathSteps;
  }

  /**
   * Builds a JAX-RS exception.
   *
   * @return a {@link ClientErrorException} if any or <code>null</code> if anEx is <code>null</code>.
   */
  public static RuntimeException buildExceptionFrom(Exception anEx, SessionContext aSessionContext) {
    // A null exception gives null, so the context check below runs only for a real exception, and
    // a null context then throws NullPointerException.
    if (anEx == null) {
      return null;
    }
    Objects.requireNonNull(aSessionContext, "Session context is required");
    // Order matters. An existing ClientErrorException or LocalizedException anywhere in the chain
    // is returned unchanged, which keeps its own status. Malformed XPath, IllegalArgumentException
    // and IllegalAccessError become 400.
    ClientErrorException clientEx = ExceptionUtils.getFirstCauseInstanceOfClassOrNull(anEx, ClientErrorException.class);
    if (clientEx != null) {
      return clientEx;
    }
    LocalizedException localizedException = ExceptionUtils.getFirstCauseInstanceOfClassOrNull(anEx, LocalizedException.class);
    if (localizedException != null) {
      return localizedException;
    }
    MalformedXPathExpressionException malEx = ExceptionUtils.getFirstCauseInstanceOfClassOrNull(anEx,
        MalformedXPathExpressionException.class);
    if (malEx != null) {
      return new BadRequestException(
          "filter is not a predicate expression: " + malEx.getMessage(), malEx);
    }
    IllegalArgumentException argEx = ExceptionUtils.getFirstCauseInstanceOfClassOrNull(anEx,
        IllegalArgumentException.class);
    if (argEx != null) {
      return new BadRequestException(argEx.getMessage(), argEx);
    }
    IllegalAccessError accessEx = ExceptionUtils.getFirstCauseInstanceOfClassOrNull(anEx, IllegalAccessError.class);
    if (accessEx != null) {
      return new BadRequestException(accessEx.getMessage(), accessEx);
    }
    // With no known type in the chain, the result is a 500 that wraps the direct cause when there
    // is one, and otherwise wraps anEx itself.
    final Throwable cause = anEx.getCause();
    if (cause != null) {
      return new InternalServerErrorException(cause);
    }
    return new InternalServerErrorException(anEx);
  }

  /**
   * @param aMemberURI must start with the given base URI
   * @param aBaseURI
   * @return an URI with the base removed
   */
  static URI removeBase(URI aMemberURI, URI aBaseURI) {
    // The +1 also drops the slash after the base. With base /api/v1 and member /api/v1/members/a
    // the result is members/a. A member path shorter than that throws
    // StringIndexOutOfBoundsException.
    final String path = aMemberURI.getPath().substring(aBaseURI.getPath().length() + 1);
    return UriBuilderExtended.fromPath(path).build();
  }

}
