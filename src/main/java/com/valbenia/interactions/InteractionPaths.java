/*
 * Collects the schema paths for the interactions table: the table sits at /root/interactions and
 * each field path is relative ('./...') to a record of it. Each of the three parameter lists has
 * name and value subpaths matching the two properties of InteractionHelper.ParameterValue.
 * Interaction hands getPathInSchema() to its superclass and uses the field constants with
 * mdpAdapter().
 */
package com.valbenia.interactions;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

@EBXInternalAPI
public interface InteractionPaths {

  public static final Path _Root = Path.parse("/root");

  @EBXInternalAPI
  public static final class _Interactions {
    /**
     * Built by appending to _Root, so the table path is /root/interactions.
     */
    private static final Path _Interactions =
      _Root.add("interactions");

    public static Path
    getPathInSchema() {
      return _Interactions;
    }

    public static final Path _Domain = Path.parse("./domain");
    public static final Path _IdInDomain = Path.parse("./idInDomain");
    public static final Path _User = Path.parse("./user");
    public static final Path _LastUpdate = Path.parse("./lastUpdate");
    public static final Path _State = Path.parse("./state");
    public static final Path _InputParameters =
      Path.parse("./inputParameters");
    public static final Path _InputParameters_Name =
      Path.parse("./inputParameters/name");
    public static final Path _InputParameters_Value =
      Path.parse("./inputParameters/value");
    public static final Path _InternalParameters =
      Path.parse("./internalParameters");
    public static final Path _InternalParameters_Name =
      Path.parse("./internalParameters/name");
    public static final Path _InternalParameters_Value =
      Path.parse("./internalParameters/value");
    public static final Path _OutputParameters =
      Path.parse("./outputParameters");
    public static final Path _OutputParameters_Name =
      Path.parse("./outputParameters/name");
    public static final Path _OutputParameters_Value =
      Path.parse("./outputParameters/value");
    public static final Path _Comment = Path.parse("./comment");
    public static final Path _CommentLastModificationDate = Path.parse("./commentLastModificationDate");
  }
}
