/*
 * Path constants for a permissions configuration schema rooted at /root. Each nested class gives
 * the absolute path of one node through getPathInSchema(), plus relative paths for the fields
 * under it.
 */
package com.valbenia.permissions.record;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

/**
 * {@link Path} constants related to RecordPermissionsAccessRule.
 *
 */
public abstract interface RecordPermissionsPaths
{

  public static final Path _Root = Path.parse("/root");

  @EBXInternalAPI
  public static final class _Permissions
  {
    /**
     * Resolves to /root/permissions, the node holding table path, script and activation fields.
     */
    private static final Path _Permissions = _Root.add("permissions");
    public static Path getPathInSchema() { return _Permissions; }
    /**
     * Relative "./" paths name fields of each entry under getPathInSchema(), not absolute schema
     * locations.
     */
    public static final Path _TablePath  = Path.parse("./tablePath");
    public static final Path _Script = Path.parse("./script");
    public static final Path _Activated = Path.parse("./activated");
  }

  @EBXInternalAPI
  public static final class _AuthorizedProfilesForHistoryAccess
  {
    /**
     * Resolves to /root/historyAccessConfig, pairing a table path with profiles.
     */
    private static final Path _AuthorizedProfilesFotHistoryAccess = _Root.add("historyAccessConfig");
    public static Path getPathInSchema() { return _AuthorizedProfilesFotHistoryAccess; }
    public static final Path _TablePath  = Path.parse("./tablePath");
    public static final Path _Profiles = Path.parse("./profiles");
  }

}
