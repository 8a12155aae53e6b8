package com.valbenia.search.clustering;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.cce.lucene.clustering.canopy.CnyMandatoryFieldSets;
import com.valbenia.schema.Path;

/**
 * A Field of a field set can be added with 2 different options:
 * <li>Soundex option: To add a path ONLY if it matches soundex equality: {@link MandatoryFieldSet#add(Path)}</li>
 * <li>Exact equality: To add a path EVEN if it matches on exact equality {@link MandatoryFieldSet#addExact(Path)}</li>
 *
 */
@EBXAddonAPI
public interface MandatoryFieldSet {

  /**
   * Initialize a new empty field set
   * @return an empty field set
   */
  public static MandatoryFieldSet create()
  {
    // Returns a new, empty set. Use add for soundex matching and addExact for exact equality. If a
    // path is added exact here, no other field set should add the same path without addExact.
    return new CnyMandatoryFieldSets.CnyMandatoryFieldSet();
  }

  /**
   *  Add a not mandatory, case sensitive and equals node.
   *
   * @param aPath The schema path to match calculating the match value
   * @return itself
   */
  public MandatoryFieldSet add(Path aPath);

  /**
   *  Add a not mandatory, case sensitive and equals node.
   *  The match must be perfect (even with different soundex for example).
   *  If a path must match exactly, take care that no other field sets add it without exact
   *
   * @param aPath The schema path to match calculating the match value
   * @return itself
   */
  public MandatoryFieldSet addExact(Path aPath);

  /**
   *  Can be called to know if the field set is empty
   * @return true if the field set is empty
   */
  public boolean isEmpty();

  /**
   *  Add all fields of another field set.
   *
   * @param aSet the set to add
   * @return itself
   */
  public MandatoryFieldSet addAll(MandatoryFieldSet aSet);
}
