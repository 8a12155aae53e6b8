/*
 * Holds the TeamUp settings of a data model, read once from the /root/tableConfiguration table of
 * its extension dataset into a map keyed by table path. Each record becomes a TableConfiguration
 * with one FeatureConfiguration per TeamUpFeature. Static lookups reach a dataset's manager
 * through its schema's extensions holder, so they return null until a manager has been stored
 * there, as TeamUpDataModelExtension.setup does. TeamUpTablePermissions combines these model-level
 * settings with an optional per-dataset override record and the session's roles to decide whether
 * a user may use a feature or moderate comments.
 */
package com.valbenia.teamup.configuration.model;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.RequestBridge;
import com.daldador.base.misc.IntegerUtils;
import com.daldador.base.schema.definition.SchemaExtensionsHolder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.schema.Path;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;
import com.valbenia.teamup.TeamUpHelper;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@EBXInternalAPI
public final class TeamUpConfigurationManager {
  /**
   * Table in a dataset's TeamUp extension dataset that holds per-dataset permission overrides,
   * keyed by the formatted table path; getDatasetTableConfiguration reads it.
   */
  public static final Path EXTENSION_DATASET_TABLE_CONFIGURATION = Path.parse("/teamUp/configuration/tableConfiguration");

  /**
   * Prefix and suffix wrap a feature's last path step to name its permission group in override
   * records.
   */
  private static final String PREFIX_PERMISSIONS = "permissions_";
  private static final String SUFFIX_GROUP = "_group";
  private static final Path TABLE_CONFIGURATION = Path.parse("/root/tableConfiguration");
  /**
   * Field paths relative to a configuration record; feature settings sit under the feature group,
   * for example ratings/activation or comments/permissions/moderators.
   */
  private static final Path TABLE_PATH = Path.parse("tablePath");
  private static final Path IS_ACTIVE = Path.parse("activation");
  private static final Path SHOW_IN_SIDEBAR = Path.parse("showInSidebar");
  private static final Path PERMISSIONS = Path.parse("permissions");
  private static final Path DISABLED_FOR = Path.parse("disabled_for");
  private static final Path MODERATORS = Path.parse("moderators");
  private static final Path RATINGS_PATH = Path.parse("ratings");
  private static final Path COMMENTS_PATH = Path.parse("comments");
  private static final Path TAGS_PATH = Path.parse("tags");
  /**
   * Tag catalog reference, read as a string and parsed to an Integer in TableConfiguration.
   */
  private static final Path TAG_CTG_FK_PATH = TAGS_PATH.add(Path.parse("catalog_fk"));

  @EBXInternalAPI
  public enum TeamUpFeature {
    RATINGS(RATINGS_PATH),
    COMMENTS(COMMENTS_PATH),
    TAGS(TAGS_PATH);

    private final Path path;

    TeamUpFeature(Path featurePath){
      this.path = featurePath;
    }

    /**
     * For TAGS, the last step of tags gives permissions_tags_group, the group name used in
     * override records rather than the model-level path.
     */
    private Path getPermissionGroupPath() { return Path.parse(PREFIX_PERMISSIONS + this.path.getLastStep().format() + SUFFIX_GROUP); }
  }

  /**
   * Final fields set from one record at construction; nothing in this class reloads them.
   */
  static class FeatureConfiguration {
    private final boolean isActive;
    private final boolean showInSidebar;
    private final List<String> disabledFor;
    private final List<String> moderators;

    FeatureConfiguration(final TeamUpFeature aFeature, final Adaptation aTableConfigurationRecord) {
      Path featurePath = aFeature.path;
      isActive = aTableConfigurationRecord.get_boolean(featurePath.add(IS_ACTIVE));
      showInSidebar = aTableConfigurationRecord.get_boolean(featurePath.add(SHOW_IN_SIDEBAR));
      // Wrapped so that callers, including those going through TeamUpConfigurationManagerBridge,
      // can't modify the list through this reference.
      disabledFor = Collections.unmodifiableList(aTableConfigurationRecord.getList(featurePath.add(PERMISSIONS).add(DISABLED_FOR)));
      // Only COMMENTS reads a moderators field; other features get an empty list, so getModerators
      // yields a non-null list for them.
      if(aFeature.equals(TeamUpFeature.COMMENTS)) {
        moderators = Collections.unmodifiableList(aTableConfigurationRecord.getList(featurePath.add(PERMISSIONS).add(MODERATORS)));
      } else {
        moderators = Collections.emptyList();
      }
    }
  }

  @EBXInternalAPI
  public static class TeamUpTablePermissions {
    private final TblTable table;

    private final Session session;

    TeamUpTablePermissions(TblTable table, Session session){
      this.table = table;
      this.session = session;
    }

    /**
     * Reads only the model-level sidebar flag; dataset override records are not consulted here.
     */
    public boolean showFeatureInSidebar(final TeamUpFeature aFeature) {
      TableConfiguration tableConfigurationOrNull = getTableConfigurationOrNull(table);
      return tableConfigurationOrNull.showInSidebar(aFeature);
    }

    public boolean isFeatureAllowed(final TeamUpFeature aFeature) {
      TableConfiguration tableConfiguration = getTableConfigurationOrNull(table);
      // A missing configuration or an inactive feature denies access before any profile is
      // checked.
      if(tableConfiguration == null || !tableConfiguration.isFeatureActive(aFeature)) {
        return false;
      }
      List<String> disabledFor;
      // if permissions at record/group level, get record
      // if no record found, get permission from table configuration
      Adaptation datasetTableConfiguration = getDatasetTableConfiguration();

      // An override record, when present, replaces the model-level list entirely, and the two are
      // not merged; for COMMENTS the list comes from ./permissions_comments_group/disabled_for.
      if(datasetTableConfiguration != null){
        // permissions in dataset configuration table
        Path unauthorizedProfilesPath = Path.SELF
            .add(aFeature.getPermissionGroupPath())
            .add(DISABLED_FOR);
        disabledFor = datasetTableConfiguration.getList(unauthorizedProfilesPath);
      } else {
        disabledFor = tableConfiguration.getDisabledFor(aFeature);
      }

      List<Profile> unauthorizedProfiles = disabledFor
          .stream()
          .map(Profile::parse)
          .collect(Collectors.toList());
      // process owner case : if owner is in disabled_for, it is only disabled for the dataset's owner; not for the global owner profile
      if (unauthorizedProfiles.contains(Profile.OWNER) && session.isUserOwner(this.table.getDataset().getAdaptation())){
        return false;
      }
      // Otherwise access is refused when the session holds any listed profile.
      return !session.isUserInRoles(unauthorizedProfiles);
    }

    public boolean isUserModerator(){
      TableConfiguration tableConfiguration = getTableConfigurationOrNull(table);
      if(tableConfiguration == null) {
        return false;
      }
      // A user who may not use comments is never a moderator, whatever the moderators list says.
      if(!this.isFeatureAllowed(TeamUpFeature.COMMENTS)) {
        return false;
      }

      List<String> moderators;
      // if permissions at record/group level, get record
      // if no record found, get permission from table configuration
      Adaptation datasetTableConfiguration = getDatasetTableConfiguration();
      // Same precedence as in isFeatureAllowed: the override record's list wins over the
      // model-level one.
      if(datasetTableConfiguration != null){
        // permissions in dataset configuration table
        Path moderatorsPath = Path.SELF
                .add(TeamUpFeature.COMMENTS.getPermissionGroupPath())
                .add(MODERATORS);
        moderators = datasetTableConfiguration.getList(moderatorsPath);
      } else {
        moderators = tableConfiguration.getModerators(TeamUpFeature.COMMENTS);
      }

      List<Profile> moderatorsProfiles = moderators
              .stream()
              .map(Profile::parse)
              .collect(Collectors.toList());

      /// process owner case : if owner is in moderators, it only grants moderation for the dataset's owner; not for the global owner profile
      if (moderatorsProfiles.contains(Profile.OWNER) && session.isUserOwner(this.table.getDataset().getAdaptation())){
        return true;
      }
      return session.isUserInRoles(moderatorsProfiles);
    }

    // looks up the dataset-level configuration record of this table, or null
    private Adaptation getDatasetTableConfiguration() {
      Adaptation teamUpExtensionDataset = TeamUpHelper.getOrCreateTeamUpExtensionDataset(this.table.getDataset().getAdaptation());
      AdaptationTable teamUpExtensionDatasetTable = teamUpExtensionDataset.getTable(EXTENSION_DATASET_TABLE_CONFIGURATION);

      // The override record's primary key is the table's formatted path, the same string stored in
      // tablePath; when no record is found the result is null and the model-level settings apply.
      return teamUpExtensionDatasetTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(this.table.getTablePath().format()));
    }
  }

  @EBXInternalAPI
  public static class TableConfiguration {
    private final Path tablePath;
    private final Map<TeamUpFeature, FeatureConfiguration> configByFeature;
    private final Integer tagCatalogId;

    TableConfiguration(Adaptation aTableConfigurationRecord) {
      configByFeature = new HashMap<>();
      tablePath = Path.parse(aTableConfigurationRecord.getString(TABLE_PATH));
      for(TeamUpFeature feature : TeamUpFeature.values()) {
        configByFeature.put(feature, new FeatureConfiguration(feature, aTableConfigurationRecord));
      }
      tagCatalogId = IntegerUtils.parse(aTableConfigurationRecord.getString(TAG_CTG_FK_PATH));
    }

    public boolean isFeatureActive(final TeamUpFeature aFeature) {
      return configByFeature.get(aFeature).isActive;
    }

    public boolean isTeamUpActive() {
      return Arrays.stream(TeamUpFeature.values()).anyMatch(this::isFeatureActive);
    }

    public boolean showInSidebar(final TeamUpFeature aFeature) {
      return configByFeature.get(aFeature).showInSidebar;
    }

    List<String> getDisabledFor(final TeamUpFeature aFeature) {
      return configByFeature.get(aFeature).disabledFor;
    }

    List<String> getModerators(final TeamUpFeature aFeature) {
      return configByFeature.get(aFeature).moderators;
    }

    public Integer getTagCatalogId() {
      return tagCatalogId;
    }
  }

  /**
   * Keyed by the parsed tablePath; if two records share a path, the one read last replaces the
   * earlier one.
   */
  private final Map<Path, TableConfiguration> configurationByTableMap = new HashMap<>();

  TeamUpConfigurationManager(Adaptation teamUpExtensionDataset) {
    AdaptationTable tableConfig = teamUpExtensionDataset.getTable(TABLE_CONFIGURATION);
    // All records are read at construction, and nothing in this class reloads them.
    RequestBridge.forEach(tableConfig.createRequest(), record -> {
      TableConfiguration tableConfiguration = new TableConfiguration(record);
      configurationByTableMap.put(tableConfiguration.tablePath, tableConfiguration);
    });
  }

  public boolean isTeamUpEnabled() {
    Collection<TableConfiguration> allTableConfigurations = this.configurationByTableMap.values();
    // True if any table has any active feature; with no records the stream is empty and the result
    // is false.
    return allTableConfigurations.stream().anyMatch(TableConfiguration::isTeamUpActive);
  }

  public static boolean isTeamUpEnabled(Adaptation aDataset) {
    TeamUpConfigurationManager teamUpConfigurationManager = getTeamUpConfigurationManager(aDataset);
    if (teamUpConfigurationManager != null) {
      return teamUpConfigurationManager.isTeamUpEnabled();
    }
    return false;
  }

  public static TableConfiguration getTableConfigurationOrNull(AdaptationTable aTable) {
    // The manager is found from the table's container dataset, so the lookup uses that dataset's
    // data model configuration.
    TeamUpConfigurationManager teamUpConfigurationManager = getTeamUpConfigurationManager(aTable.getContainerAdaptation());
    if(teamUpConfigurationManager != null) {
      return teamUpConfigurationManager.getTableConfigurationOrNull(aTable.getTablePath());
    }
    return null;
  }

  private static TeamUpConfigurationManager getTeamUpConfigurationManager(Adaptation aDataset) {
    SchemaExtensionsHolder schemaExtensionsHolder = AdaptationBridge.getSchema(aDataset).getExtensions();
    // Null when no manager was stored in this schema's extensions holder.
    TeamUpConfigurationManager teamUpConfigurationManager = schemaExtensionsHolder.getTeamUpConfigurationManager();
    if(teamUpConfigurationManager != null) {
      return teamUpConfigurationManager;
    }
    return null;
  }

  public TableConfiguration getTableConfigurationOrNull(Path aTablePath) {
    // Null when no record carries this path.
    return configurationByTableMap.getOrDefault(aTablePath, null);
  }

  public static TeamUpTablePermissions getTablePermissionsOrNull(AdaptationTable aTable, Session aSession){
    TableConfiguration tableConfiguration = getTableConfigurationOrNull(aTable);
    // A table whose features are all inactive gets no permissions object, so a non-null result
    // means the table had an active configuration when the object was created.
    if(tableConfiguration != null && tableConfiguration.isTeamUpActive()) {
      return new TeamUpTablePermissions(AdaptationTableBridge.fromAdaptationTable(aTable), aSession);
    }
    return null;
  }
}
