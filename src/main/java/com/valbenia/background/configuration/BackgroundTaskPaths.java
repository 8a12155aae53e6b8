package com.valbenia.background.configuration;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

/**
 * The paths of the background task dataset.
 *
 */
@EBXInternalAPI
public interface BackgroundTaskPaths {
  /** The root path. */
  Path _Root = Path.parse("/root");

  /** The nested class {@link _Task}. */
  @EBXInternalAPI
  public static final class _Task {
    /** The task table path. */
    private static final Path _Task = _Root.add("Task");

    /**
     * Return the path of {@link _Task}.
     *
     * @return the path of {@link _Task}.
     */
    public static Path getPathInSchema() {
      // The table path is absolute (/root/Task), while the field paths below are relative
      // ("./...") to a record of this table. For example, _Owner resolves to /root/Task/owner, and
      // _Title_LocalizedDocumentations_Label to /root/Task/title/localizedDocumentations/label.
      return _Task;
    }

    /** The path of _Id. */
    public final static Path _Id = Path.parse("./id");

    /** The path of _ModuleName. */
    public final static Path _ModuleName = Path.parse("./moduleName");

    /** The path of _ProviderId. */
    public final static Path _ProviderId = Path.parse("./providerId");

    /** The path of _GroupTitle. */
    public final static Path _GroupTitle = Path.parse("./groupTitle");

    /** The path of _GroupTitle_LocalizedDocumentations. */
    public final static Path _GroupTitle_LocalizedDocumentations = Path.parse("./groupTitle/localizedDocumentations");

    /** The path of _GroupTitle_LocalizedDocumentations_Locale. */
    public final static Path _GroupTitle_LocalizedDocumentations_Locale =
        Path.parse("./groupTitle/localizedDocumentations/locale");

    /** The path of _GroupTitle_LocalizedDocumentations_Label. */
    public final static Path _GroupTitle_LocalizedDocumentations_Label =
        Path.parse("./groupTitle/localizedDocumentations/label");

    /** The path of _Title. */
    public final static Path _Title = Path.parse("./title");

    /** The path of _Title_LocalizedDocumentations. */
    public final static Path _Title_LocalizedDocumentations = Path.parse("./title/localizedDocumentations");

    /** The path of _Title_LocalizedDocumentations_Locale. */
    public final static Path _Title_LocalizedDocumentations_Locale =
        Path.parse("./title/localizedDocumentations/locale");

    /** The path of _Title_LocalizedDocumentations_Label. */
    public final static Path _Title_LocalizedDocumentations_Label =
        Path.parse("./title/localizedDocumentations/label");

    /** The path of _Owner. */
    public final static Path _Owner = Path.parse("./owner");

    /** The path of _CreationDate. */
    public final static Path _CreationDate = Path.parse("./creationDate");

    /** The path of _State. */
    public final static Path _State = Path.parse("./state");

    /** The path of _EndDate. */
    public final static Path _EndDate = Path.parse("./endDate");

    /** The path of _EndState. */
    public final static Path _EndState = Path.parse("./endState");

    /** The path of _CleanUpClass. */
    public final static Path _CleanUpClass = Path.parse("./cleanUpClass");

    /** The path of _UserServiceKey. */
    public final static Path _UserServiceKey = Path.parse("./userServiceKey");

    /** The path of _UserServiceLocationProperties. */
    public final static Path _UserServiceLocationProperties = Path.parse("./userServiceLocationProperties");

    /** The path of _UserServiceLocationProperties_Name. */
    public final static Path _UserServiceLocationProperties_Name =
        Path.parse("./userServiceLocationProperties/name");

    /** The path of _UserServiceLocationProperties_Value. */
    public final static Path _UserServiceLocationProperties_Value =
        Path.parse("./userServiceLocationProperties/value");
  }
}
