package com.valbenia.schema.types.schemanode;

import com.daldador.base.repository.PathUtils;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * A set of schema nodes described by include and exclude rules, each either a pattern or a named
 * path. A path is accepted when some include matches it and no exclude does, so an exclusion
 * always wins over an inclusion.
 */
public final class SchemaNodeSetImpl {
  
  /**
   * The list of regular expression to include for a criterion.
   */
  private List<SchemaNodeSetRestrictionImpl> includes = null;
  
  /**
   * The list of regular expression to exclude for a criterion.
   */
  private List<SchemaNodeSetRestrictionImpl> excludes = null;
  
  /**
   * The default inclusions, if no include or exclude was given.
   */
  private final SchemaNodeSetRestrictionImpl defaultInclude;
  
  /**
   * The explicit inclusion list (for a canonical representation).
   */
  private final Set<Path> namedIncludes = new HashSet<>();

  /**
   * The explicit exclusion list (for a canonical representation)
   */
  private final Set<Path> namedExcludes = new HashSet<>();
  
  public SchemaNodeSetImpl() {
    // The ".*" default matches every formatted path. It is consulted only while no rule of any
    // kind has been declared.
    this.defaultInclude = newTableSetCriteria(Pattern.compile(".*"));
  }  
  
  /**
   * Include schema nodes matching that pattern.
   *
   * @param aPattern the pattern to match for the inclusion
   *
   * @throws IllegalArgumentException if the pattern is null
   */
  public void includeSchemaNodesMatching(Pattern aPattern) {

    SchemaNodeSetRestrictionImpl criteria = newTableSetCriteria(aPattern);
    includeTablesMatching(criteria);
  }
  
  /**
   * Exclude schema nodes matching that pattern.
   *
   * @param aPattern The pattern to match in order to exclude the schema node
   * @throws IllegalArgumentException if the pattern is null
   */
  public void excludeSchemaNodesMatching(Pattern aPattern) {
    SchemaNodeSetRestrictionImpl crit = newTableSetCriteria(aPattern);
    excludeTablesMatching(crit);
  }
  
  /**
   * Include a names table or tables.
   *
   * @param aPaths the table path array to include
   * 
   */
  public void includeSchemaNodesMatching(Path... aPaths) {
    // Duplicate paths collapse in the set. A null array throws NullPointerException.
    for (Path path : aPaths) {
      namedIncludes.add(path);
    }
  }
  
  /**
   * Exclude a names table or tables. 
   *
   * @param aPaths the table array to exclude
   */
  public void excludeSchemaNodesMatching(Path ... aPaths) {
    for (Path path : aPaths) {
      namedExcludes.add(path);
    }
  }
  
  /**
   * Create a new criterion for a pattern.
   *
   * @param aPattern The pattern to use.
   * @return The nodes set criterion with aPattern limitation.
   */
  private SchemaNodeSetRestrictionImpl newTableSetCriteria(Pattern aPattern) {
    if (aPattern == null) {
      throw new IllegalArgumentException("The restriction pattern must not be null.");
    }
    SchemaNodeSetRestrictionImpl criteria = new SchemaNodeSetRestrictionImpl();
    criteria.setPattern(aPattern);

    return criteria;

  }
  
  /**
   * Include a given criteria.
   *
   * @param aCriteria The include criteria to provide for the table set.
   */
  private void includeTablesMatching(SchemaNodeSetRestrictionImpl aCriteria) {

    // Initialize the inclusion restriction, if needed
    initializeIncludes();

    // Add the criterion in the list
    includes.add(aCriteria);
  }
  
  /**
   * Include all tables in the set.
   */
  public void includeAllSchemaNodes() {
    // Unlike the default inclusion, this explicit ".*" include still lets declared exclusions
    // remove paths.
    includeSchemaNodesMatching(Pattern.compile(".*"));
  }

  /**
   * Initialize the inclusion criteria.
   */
  private void initializeIncludes() {
    if (includes == null) {
      includes = new ArrayList<>();
    }
  }
  
  /**
   * Excludes a given set of tables.
   *
   * @param aCriteria The criteria to apply for the exclusion.
   */
  private void excludeTablesMatching(SchemaNodeSetRestriction aCriteria) {

    // Initialize the exclusion list
    initializeExcludes();

    // Add the criterion in the list
    excludes.add((SchemaNodeSetRestrictionImpl) aCriteria);

  }
  
  /**
   * Initialize the exclusion rules.
   */
  private void initializeExcludes() {
    if (excludes == null) {
      excludes = new ArrayList<>();
    }
  }
  
  /**
   * Check wether a table is accepted according to the inclusion and exclusion criteria.
   * 
   * @param aTablePath
   *          The table to evaluate.
   * @return true if aTable is accepted (not explicitly refused or explicitly required by name)
   */
  public final boolean accept(Path aTablePath) {
    
    // Null-safety
    if  (aTablePath == null) {
      return false;
    }

    String currentPath = aTablePath.format();
    // The null check comes first, so null returns false rather than throwing. Relative paths are
    // rejected, which means patterns are always matched against the absolute formatted form.
    if(PathUtils.isRelativePath(currentPath)) {
      throw new IllegalArgumentException("Path must be absolute");
    }

    // Optimize if no inclusion or exclusion is defined
    if (this.includes == null && this.excludes == null && this.namedIncludes.size() == 0 && this.namedExcludes.size() == 0) {
      // Accept everything
      return this.defaultInclude.accept(aTablePath);
    }
    
    // At least one inclusion rule must be defined
    if (!hasIncludes()) {
      // Once any rule exists, excludes alone accept nothing. For example, excluding only "/root/a"
      // also rejects "/root/b".
      return false;
    }
    
    // The table is accepted if at least one inclusion rule is satisfied
    if (!isAcceptedByRestrictions(aTablePath, this.includes, this.namedIncludes)) {
      return false;
    }
    
    // If no exclusion is declared, the table is accepted
    if (!hasExcludes()) {
      return true;
    }
    
    // The table is accepted if not explicitly refused by at least one exclusion rule
    return !isAcceptedByRestrictions(aTablePath, this.excludes, this.namedExcludes);
  }  
  
  /**
   * Check if some excludes were declared.
   * 
   * @return true if there is at least one exclusion rule
   */
  public final boolean hasExcludes() {
    if (this.namedExcludes.size() > 0) {
      return true;
    }
    if (this.excludes == null) {
      return false;
    }
    
    return !this.excludes.isEmpty();
  }

  /**
   * Check if some inclusions were declared.
   * 
   * @return true if there is at least one inclusion rule
   */
  public final boolean hasIncludes() {
    if (this.namedIncludes.size() > 0) {
      return true;
    }
    if (this.includes ==  null) {
      return false;
    }
    
    return !this.includes.isEmpty();
  }
  

  /**
   * Check if a table is satisfying one of the inclusion or exclusion rules.
   * 
   * @param aTablePath
   *          The table to evaluate.
   * @param restrictions
   *          The list of table restriction to consider for accepting or 
   *          refusing the table.
   * @param namedRestriction
   *          The list of explicitly named tables to include or exclude for the table set.
   * @return true if the aTable is accepted by at least one of the restriction rule, 
   *         otherwise false
   */
  private final boolean isAcceptedByRestrictions(
       Path aTablePath, List<SchemaNodeSetRestrictionImpl> restrictions, Set<Path> namedRestriction) {
    // Verify if the table is explicitly declared
    if (namedRestriction.contains(aTablePath)) {
      return true;
    }
    
    // Check if one of the restriction matches with the table    
    if (restrictions != null) {
      for (SchemaNodeSetRestrictionImpl restriction : restrictions) {
        if (restriction.accept(aTablePath)) {
          return true;
        }
      }
    }
    
    return false;
  }

}
