package com.valbenia.userservice.declaration;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.selection.TableEntitySelection;

import java.util.regex.Pattern;

/**
 * Allow users to set :
 * <ul>
 * <li>to set on which nodes of the data model, the user service is available.</li>
 * </ul>
 *
 * @param <S> The type of entity selection this user service can work on.
 */
@EBXPublicAPI
public interface ActivationContextWithSchemaNodeSet<S extends TableEntitySelection> extends ActivationContextWithDatasetSet<S>
{
  /**
   * All the nodes of the data model will be considered for the activation of the service.
   * @see #includeSchemaNodesMatching(Pattern)
   * @see #includeSchemaNodesMatching(Path...)
   */
  public void includeAllSchemaNodes();

  /**
   * Includes the nodes of the data model whose path matches the given regexp.
   * @see #excludeSchemaNodesMatching(Pattern)
   * @see #excludeSchemaNodesMatching(Path...)
   *
   * @param pathPattern the regexp.
   */
  public void includeSchemaNodesMatching(Pattern pathPattern);

  /**
   * Includes the nodes of the data model matching one of the given paths.
   * @see #excludeSchemaNodesMatching(Pattern)
   * @see #excludeSchemaNodesMatching(Path...)
   *
   * @param absolutePaths the paths.
   */
  public void includeSchemaNodesMatching(Path... absolutePaths);

  /**
   * Excludes the nodes of the data model whose path matches the given regexp.
   * @see #includeSchemaNodesMatching(Pattern)
   * @see #includeSchemaNodesMatching(Path...)
   *
   * @param pathPattern the regexp.
   */
  public void excludeSchemaNodesMatching(Pattern pathPattern);

  /**
   * Excludes the nodes of the data model matching one of the given paths.
   * @see #includeSchemaNodesMatching(Pattern)
   * @see #includeSchemaNodesMatching(Path...)
   *
   * @param absolutePaths the paths.
   */
  public void excludeSchemaNodesMatching(Path... absolutePaths);
}
