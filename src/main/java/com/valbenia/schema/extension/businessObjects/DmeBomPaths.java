/*
 * Holds the schema paths of the BOM dataset as constants. Each nested class stands for one table
 * under /root: it gives the table's absolute path through getPathInSchema and lists the table's
 * fields as paths relative to a record, each starting with "./". Other classes in this package
 * read record fields with the relative paths and open tables with the absolute ones. Every string
 * here must therefore match the dataset's schema exactly.
 */
package com.valbenia.schema.extension.businessObjects;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

@EBXInternalAPI
public interface DmeBomPaths
{
  /**
   * Root of every table path below; each table path appends one step to it.
   */
  public static final Path _Root = Path.parse("/root");

  @EBXInternalAPI
  public static final class _Root_BusinessObjectModels
  {
    /**
     * Absolute table path /root/BusinessObjectModels, resolved once at class load and returned
     * unchanged by getPathInSchema.
     */
    private static final Path _Root_BusinessObjectModels = DmeBomPaths._Root.add("BusinessObjectModels");
    public static Path getPathInSchema()
    {
      return _Root_BusinessObjectModels;
    }
    /**
     * Field paths are relative to one record of this table, so they go to a record's get or a
     * table node's getNode, not to the root node.
     */
    public static final Path _Root_BusinessObjectModels_Id = Path.parse("./id");
    public static final Path _Root_BusinessObjectModels_Name = Path.parse("./name");
    public static final Path _Root_BusinessObjectModels_Documentation = Path.parse("./documentation");
    /**
     * These nested paths reach into the documentation group, where locale, label and description
     * sit under documentation/localizedDocumentations.
     */
    public static final Path _Root_BusinessObjectModels_Documentation_LocalizedDocumentations = Path.parse("./documentation/localizedDocumentations");
    public static final Path _Root_BusinessObjectModels_Documentation_LocalizedDocumentations_Locale = Path.parse("./documentation/localizedDocumentations/locale");
    public static final Path _Root_BusinessObjectModels_Documentation_LocalizedDocumentations_Label = Path.parse("./documentation/localizedDocumentations/label");
    public static final Path _Root_BusinessObjectModels_Documentation_LocalizedDocumentations_Description = Path.parse("./documentation/localizedDocumentations/description");
    /**
     * mainTable holds a table path as a string; DmeBomRelationshipSubBOTableRefFilter parses it
     * and compares it with the target table of a relationship.
     */
    public static final Path _Root_BusinessObjectModels_MainTable = Path.parse("./mainTable");
    public static final Path _Root_BusinessObjectModels_Relationships = Path.parse("./relationships");
  }

  @EBXInternalAPI
  public static final class _Root_Relationships
  {
    private static final Path _Root_Relationships = DmeBomPaths._Root.add("Relationships");
    public static Path getPathInSchema()
    {
      return _Root_Relationships;
    }
    public static final Path _Root_Relationships_Id = Path.parse("./id");
    /**
     * The relationship field holds an absolute schema path string; DmeBomRelationshipConstraint
     * checks that it resolves in the container data model.
     */
    public static final Path _Root_Relationships_Relationship = Path.parse("./relationship");
    public static final Path _Root_Relationships_ParentRelationship = Path.parse("./parentRelationship");
    /**
     * DmeBomRelationship reads the relationship declared on this field's schema node to reach
     * child entities.
     */
    public static final Path _Root_Relationships_ChildRelationships = Path.parse("./childRelationships");
    public static final Path _Root_Relationships_ContainerBusinessObjectModel = Path.parse("./containerBusinessObjectModel");
  }

  @EBXInternalAPI
  public static final class _Root_BOM_Relationship
  {
    private static final Path _Root_BOM_Relationship = DmeBomPaths._Root.add("BOM_Relationship");
    public static Path getPathInSchema()
    {
      return _Root_BOM_Relationship;
    }
    public static final Path _Root_BOM_Relationship_Bom_fk = Path.parse("./bom_fk");
    public static final Path _Root_BOM_Relationship_Relationship_fk = Path.parse("./relationship_fk");
  }

  @EBXInternalAPI
  public static final class _Root_Relationships_links
  {
    private static final Path _Root_Relationships_links = DmeBomPaths._Root.add("Relationships_links");
    public static Path getPathInSchema()
    {
      return _Root_Relationships_links;
    }
    /**
     * Each link record pairs a parent and a child relationship; DmeBomRelationshipTrigger matches
     * parent_relationship_fk against a deleted relationship's id and parses child_relationship_fk
     * as a primary key of the Relationships table.
     */
    public static final Path _Root_Relationships_links_Parent_relationship_fk = Path.parse("./parent_relationship_fk");
    public static final Path _Root_Relationships_links_Child_relationship_fk = Path.parse("./child_relationship_fk");
  }

}
