/*
 * Keeps a process-wide map from string identifiers to RecordPermissionsOverrideReference values,
 * and builds new references from three strings: home key, dataset persistent name and table path.
 * Callers register a reference under an identifier and later look it up by that identifier.
 * Because the map is weak on its keys, an entry can vanish once no other code holds the identifier
 * string strongly.
 */
package com.valbenia.permissions.record;

import com.daldador.adaptation.AdaptationReference;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.Path;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 
 * {@link RecordPermissionsOverrideReference} utility class.
 * 
 * <p>
 * Create or get reference to {@link RecordPermissionsOverrideReference} based element identifier :
 * <ul>
 *   <li>home identifier (format String)</li>
 *   <li>DataSpace identifier (format String)</li>
 *   <li>table identifier (format String)</li>
 * </ul>
 * </p>
 * 
 */
@EBXInternalAPI
public final class RecordPermissionsOverrideReferenceHelper
{
  
  /**
   * Synchronized WeakHashMap, so size() can drop between calls without any removal in this class.
   */
  private static final Map<String, RecordPermissionsOverrideReference> REPOSITORY = Collections.synchronizedMap(new WeakHashMap<String, RecordPermissionsOverrideReference>());
  
  public static int size()
  {
    return REPOSITORY.size();
  }
  
  /**
   * Returns null when nothing is registered under the identifier or when the entry has been
   * dropped.
   */
  public static RecordPermissionsOverrideReference toReference(String identifier)
  {
    return REPOSITORY.get(identifier);
  }
  
  /**
   * Parses each string into its typed key and returns a fresh reference on every call; nothing is
   * registered here.
   */
  public static RecordPermissionsOverrideReference toReference(String repository, String dataSpace, String table)
  {
    return new RecordPermissionsOverrideReference(toHomeKey(repository), toAdaptationReference(dataSpace), toTablePath(table));
  }
  
  /**
   * Map.put semantics: returns the reference previously held under the identifier, or null, and
   * replaces it.
   */
  public static RecordPermissionsOverrideReference register(String identifier, RecordPermissionsOverrideReference reference)
  {
    return REPOSITORY.put(identifier, reference);
  }
  
  private static HomeKey toHomeKey(String homeKey)
  {
    return HomeKey.parse(homeKey);
  }

  private static AdaptationReference toAdaptationReference(String dataSpace)
  {
    return AdaptationReference.forPersistentName(dataSpace);
  }

  private static Path toTablePath(String table)
  {
    return Path.parse(table);
  }

  
}
