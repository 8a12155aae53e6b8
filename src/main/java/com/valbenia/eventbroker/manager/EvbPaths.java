/*
 * Holds the schema paths of the event broker manager data set, with one nested class per table:
 * topic, subscriber and link. Each class has an absolute table path under /root and field paths
 * relative to a record, starting with "./". The MDP classes pass the relative field paths straight
 * to their adapter. EvbSchemaExtension joins a table path with a field path, as in
 * topicTablePath.add(_Id), when it needs an absolute node path.
 */
package com.valbenia.eventbroker.manager;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

/**
 * All paths used in schema, one class by table.
 * 
 */
@EBXInternalAPI
public interface EvbPaths
{
  /**
   * This is the shared parent of every table path, and each nested class appends its table name to
   * it.
   */
  public static final Path _Root = Path.parse("/root");


  @EBXInternalAPI
  public final class _Root_EvbTopic
  {
    /**
     * This resolves to "/root/evbTopic". It stays private and is exposed only through
     * getPathInSchema.
     */
    private static final Path _Root_EvbTopic = _Root.add("evbTopic");
    public static Path getPathInSchema()
    {
      return _Root_EvbTopic;
    }

    /**
     * These field paths are relative to a topic record, so they only make sense together with this
     * table or an adapter bound to it.
     */
    public static final Path _Id = Path.parse("./id");
    public static final Path _Documentation = Path.parse("./documentation");
    /**
     * The localizedDocumentations paths lie inside the documentation group, while the MDP classes
     * read and write the whole group at _Documentation as one LabelDescription.
     */
    public static final Path _Documentation_LocalizedDocumentations = Path.parse("./documentation/localizedDocumentations");
    public static final Path _Documentation_LocalizedDocumentations_Locale = Path.parse("./documentation/localizedDocumentations/locale");
    public static final Path _Documentation_LocalizedDocumentations_Label = Path.parse("./documentation/localizedDocumentations/label");
    public static final Path _Documentation_LocalizedDocumentations_Description = Path.parse("./documentation/localizedDocumentations/description");
    public static final Path _Status = Path.parse("./status");
    public static final Path _IsRegistered = Path.parse("./isRegistered");
    public static final Path _Subscribers = Path.parse("./subscribers");
  }

  @EBXInternalAPI
  public final class _Root_EvbSubscriber
  {
    /**
     * This resolves to "/root/evbSubscriber", which is the path EvbMdpSubscriber's constructor
     * passes to its superclass.
     */
    private static final Path _Root_EvbSubscriber = _Root.add("evbSubscriber");
    public static Path getPathInSchema()
    {
      return _Root_EvbSubscriber;
    }

    public static final Path _Id = Path.parse("./id");
    public static final Path _Documentation = Path.parse("./documentation");
    public static final Path _Documentation_LocalizedDocumentations = Path.parse("./documentation/localizedDocumentations");
    public static final Path _Documentation_LocalizedDocumentations_Locale = Path.parse("./documentation/localizedDocumentations/locale");
    public static final Path _Documentation_LocalizedDocumentations_Label = Path.parse("./documentation/localizedDocumentations/label");
    public static final Path _Documentation_LocalizedDocumentations_Description = Path.parse("./documentation/localizedDocumentations/description");
    /**
     * The module name is kept as text here, and EvbModuleEnumerationConstraint checks that such a
     * text resolves to a module.
     */
    public static final Path _ModuleName = Path.parse("./moduleName");
    public static final Path _Status = Path.parse("./status");
    public static final Path _IsRegistered = Path.parse("./isRegistered");
    public static final Path _HasMatcher = Path.parse("./hasMatcher");
    public static final Path _ClassName = Path.parse("./className");
    public static final Path _Topics = Path.parse("./topics");
  }

  @EBXInternalAPI
  public final class _Root_EvbLink
  {
    /**
     * This resolves to "/root/evbLink", the table whose rows pair a topic with a subscriber.
     */
    private static final Path _Root_EvbLink = _Root.add("evbLink");
    public static Path getPathInSchema()
    {
      return _Root_EvbLink;
    }
  
    /**
     * These two fields hold the ids of the linked topic and subscriber. Deleting either entity
     * removes the link rows whose matching field equals that entity's id.
     */
    public static final Path _EvbTopic = Path.parse("./evbTopic");
    public static final Path _EvbSubscriber = Path.parse("./evbSubscriber");
  }
}
