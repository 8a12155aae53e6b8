/*
 * Holds in-memory record permission rule overrides so that they can replace the schema's rules
 * while the system runs. Overrides are stored in three levels, keyed by home key, then dataset
 * reference, then table path. getRecordPermissionsAccessRule consults this store first, but only
 * when a JVM property enables it, and otherwise falls back to the schema extensions.
 * createRecordPermissionsAccessRuleOverride only builds a rule and records its id in
 * RecordPermissionsOverrideReferenceHelper. The rule takes effect only after set is called with a
 * reference.
 */
package com.valbenia.permissions.record;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.schema.definition.SchemaExtensionsHolder;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dsl.parser.ParserErrorException;
import com.valbenia.instance.HomeKey;
import com.valbenia.permissions.RecordPermissionsAccessRule;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 
 * Simulation repository configuration.
 * 
 * <p>
 * This repository allows you to modify / test the record permissions rules on the fly.
 * </p>
 * 
 */
@EBXInternalAPI
public final class RecordPermissionsOverrideRepository
{

  private static final String PERMISSION_SIMULATION_PROPERTY = "ebx.permission.override.activated";

  private static final boolean ACTIVATED;
  /**
   * The flag is read once at class load. Boolean.valueOf yields true only for "true" in any letter
   * case after trimming, so a missing property or " yes " gives false.
   */
  static
  {
    String value = VM.properties.getPropertyOrNull(PERMISSION_SIMULATION_PROPERTY);
    ACTIVATED = value!=null && Boolean.valueOf(value.trim());
  }
  

  public static final RecordPermissionsOverrideRepository INSTANCE = new RecordPermissionsOverrideRepository();
 
  public static boolean isActivated()
  {
    return ACTIVATED;
  }
  
  /**
   * An override wins only when the repository is activated and an override exists for the table's
   * home, dataset and path. In every other case the schema's own rule is returned.
   */
  public static RecordPermissionsAccessRule getRecordPermissionsAccessRule(SchemaExtensionsHolder extensions, AdaptationTable table)
  {
    if (isActivated())
    {
      RecordPermissionsAccessRule rule = INSTANCE.get(table.getContainerAdaptation().getHome().getKey(), table.getContainerAdaptation().getDatasetReference(), table.getTablePath());
      if (rule != null)
      {
        return rule;
      }
    }
    return extensions.getRecordPermissionsAccessRule(table.getTablePath());
  }
  
  /**
   * The outer and middle levels are concurrent maps. The innermost level is an IdentityHashMap, so
   * a table lookup matches only the same Path instance that was stored, not an equal one.
   */
  private final Map<HomeKey,Map<AdaptationReference,Map<Path, RecordPermissionsAccessRuleOverride>>> repository;
  
  private RecordPermissionsOverrideRepository()
  {
    super();
    this.repository = new ConcurrentHashMap<HomeKey, Map<AdaptationReference ,Map<Path,RecordPermissionsAccessRuleOverride>>>();
  }
  
  
  /**
   * Parsing the script can throw ParserErrorException before anything is registered. On success,
   * the rule's id is mapped to the reference in the helper, but the rule is not added to this
   * repository.
   */
  public final RecordPermissionsAccessRuleOverride createRecordPermissionsAccessRuleOverride(SchemaNode aTable, String aScript, RecordPermissionsOverrideReference reference) throws ParserErrorException
  {
    RecordPermissionsAccessRuleOverride rule = new RecordPermissionsAccessRuleOverride(aTable, aScript);
    RecordPermissionsOverrideReferenceHelper.register(rule.getId(), reference);
    return rule;
  }
  
  
  private void set(HomeKey repository, AdaptationReference dataSpace, Path table, RecordPermissionsAccessRuleOverride rule)
  {
    // computeIfAbsent creates the home and dataset levels on first use, and a later put for the
    // same table replaces the earlier rule.
    Map<AdaptationReference, Map<Path, RecordPermissionsAccessRuleOverride>> dataSpaces = this.repository.computeIfAbsent(repository, k -> new ConcurrentHashMap<AdaptationReference, Map<Path, RecordPermissionsAccessRuleOverride>>());
    Map<Path, RecordPermissionsAccessRuleOverride> tables = dataSpaces.computeIfAbsent(dataSpace, k -> new IdentityHashMap<Path, RecordPermissionsAccessRuleOverride>());
    tables.put(table, rule);
  }

  /**
   * Returns null as soon as any level is missing, so an unknown home, dataset or table all behave
   * the same.
   */
  private RecordPermissionsAccessRuleOverride get(HomeKey repository, AdaptationReference dataSpace, Path table)
  {
    Map<AdaptationReference, Map<Path, RecordPermissionsAccessRuleOverride>> dataSpaces = this.repository.get(repository);
    if (dataSpaces == null)
    {
      return null;
    }
    Map<Path, RecordPermissionsAccessRuleOverride> tables = dataSpaces.get(dataSpace);
    if (tables == null)
    {
      return null;
    }
    return tables.get(table);
  }
  

  /**
   * Public entry points that unpack a reference into its three keys for the private set and get.
   */
  public final void set(RecordPermissionsOverrideReference reference, RecordPermissionsAccessRuleOverride rule)
  {
    this.set(reference.getHomeKey(), reference.getDatasetReference(), reference.getTablePath(), rule);
  }
  
  public final RecordPermissionsAccessRuleOverride get(RecordPermissionsOverrideReference reference)
  {
    return this.get(reference.getHomeKey(), reference.getDatasetReference(), reference.getTablePath());
  }


}
