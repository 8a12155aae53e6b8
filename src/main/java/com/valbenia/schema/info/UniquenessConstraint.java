package com.valbenia.schema.info;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.SchemaNode;

import java.util.List;

/**
 * Definition of the Uniqueness Constraint.
 *
 */
@EBXPublicAPI
public interface UniquenessConstraint
{
  /**
   * Gets the uniqueness name.
   * @return the uniqueness name.
   */
  public String getUniquenessName();

  /**
   * Gets the list of unique fields.
   * @return the list of unique fields.
   */
  public List<?extends SchemaNode> getUniqueFields();

  /**
   * Gets the Validation Policy Facet of the Primary Key Notification
   * @return the Validation Policy Facet of the Primary Key Notification
   */
  public SchemaFacetValidationPolicy getValidationPolicy();
}
