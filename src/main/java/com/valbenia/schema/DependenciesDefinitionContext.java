package com.valbenia.schema;

import com.daldador.adaptation.AdaptationReference;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.HomeKey;

/**
 * The context of a dependencies definition.
 *
 */
@EBXPublicAPI
public interface DependenciesDefinitionContext extends SchemaNodeContext {

  /**
   * Add a dependency on a node to modify<br>
   * <b>Warning</b>: This setup will make the constraint update process slower.
   *
   * @param aDependency
   *          the schema node to inspect for modification
   */
  public void addDependencyToModify(SchemaNode aDependency);

  /**
   * Add a dependency on a node to modify<br>
   * <b>Warning</b>: This setup will make the constraint update process slower.
   *
   * @param aRelativePathDependency
   *          the schema path to inspect for modification
   */
  public void addDependencyToModify(Path aRelativePathDependency);

  /**
   * Add a dependency on a node to insert|delete<br>
   * <b>Warning</b>: This setup will make the constraint update process slower.
   *
   * @param aDependency
   *          the schema node associated to the dependency
   */
  public void addDependencyToInsertAndDelete(SchemaNode aDependency);

  /**
   * Add a dependency on a node to insert|delete<br>
   * <b>Warning</b>: This setup will make the constraint update process slower.
   *
   * @param aRelativePathDependency
   *          the path associated to the dependency
   */
  public void addDependencyToInsertAndDelete(Path aRelativePathDependency);

  /**
   * Add a dependency on a node to insert|delete in another dataset<br>
   * <b>Warning</b>: This setup will make the constraint update process slower.
   *
   * @param aRelativePathDependency
   *          the path associated to the dependency
   * @param datasetReference
   *          the associated dataset
   */
  public void addDependencyToInsertAndDeleteInOtherInstance(
      Path aRelativePathDependency,
      AdaptationReference datasetReference);

  /**
   * Add a dependency on a node to insert|delete in another dataset<br>
   * <b>Warning</b>: This setup will make the constraint update process slower.
   *
   * @param aRelativePathDependency
   *          the path associated to the dependency
   * @param datasetReference
   *          the associated dataset
   * @param dataspaceKey
   *          the key of the data space where the dependency resides
   */
  public void addDependencyToInsertAndDeleteInOtherInstance(
      Path aRelativePathDependency,
      AdaptationReference datasetReference,
      HomeKey dataspaceKey);

  /**
   * Add a dependency on a node to insert|delete|modify<br>
   * <b>Warning</b>: This setup will make the constraint update process slower.
   *
   * @param aDependency
   *          the schema node associated to the dependency
   */
  public void addDependencyToInsertDeleteAndModify(SchemaNode aDependency);

  /**
   * Add a dependency on a node to insert|delete|modify<br>
   * <b>Warning</b>: This setup will make the constraint update process slower.
   *
   * @param aRelativePathDependency
   *          the path associated to the dependency
   */
  public void addDependencyToInsertDeleteAndModify(Path aRelativePathDependency);

  /**
   * Add a dependency on a node to insert|delete|modify in another dataset<br>
   * <b>Warning</b>: This setup will make the constraint update process slower.
   *
   * @param aRelativePathDependency
   *          the schema node associated to the dependency
   * @param datasetName
   *          the dataset on which resides the dependency
   * @param dataspaceKey
   *          the data space key on which resides the dependency
   */
  public void addDependencyToInsertDeleteAndModifyInOtherInstance(
      SchemaNode aRelativePathDependency,
      AdaptationReference datasetName,
      HomeKey dataspaceKey);

  /**
   * Add a dependency on a node to insert|delete|modify in another dataset<br>
   * <b>Warning</b>: This setup will make the constraint update process slower.
   *
   * @param aRelativePathDependency
   *          the schema node associated to the dependency
   * @param datasetName
   *          the dataset on which resides the dependency
   */
  public void addDependencyToInsertDeleteAndModifyInOtherInstance(
      SchemaNode aRelativePathDependency,
      AdaptationReference datasetName);

  /**
   * Add a dependency on a node to insert|delete|modify in another dataset<br>
   * <b>Warning</b>: This setup will make the constraint update process slower.
   *
   * @param aRelativePathDependency
   *          the path associated to the dependency
   * @param datasetName
   *          the dataset on which resides the dependency
   */
  public void addDependencyToInsertDeleteAndModifyInOtherInstance(
      Path aRelativePathDependency,
      AdaptationReference datasetName);

  /**
   * Add a dependency on a node to insert|delete|modify in another dataset<br>
   * <b>Warning</b>: This setup will make the constraint update process slower.
   *
   * @param aRelativePathDependency
   *          the path associated to the dependency
   * @param datasetName
   *          the dataset on which resides the dependency
   * @param dataspaceKey
   *          the data space key on which resides the dependency
   */
  public void addDependencyToInsertDeleteAndModifyInOtherInstance(
      Path aRelativePathDependency,
      AdaptationReference datasetName,
      HomeKey dataspaceKey);
}
