package com.valbenia.dma.beans;

import com.daldador.base.misc.ShouldNotBeThrownException;
import com.valbenia.build.EBXReflection;

/**
 *
 * JavaBean that contains properties of a Table Reference Facet (External table).
 * <p>
 * This bean can be used to define parameters of an external table reference :
 * <ul>
 * <li>Specify the target data container of this table reference
 * <li>Specify the branch of the target data container
 * <li>Specify the xpath of the target table, defined in the target data container
 * <li>Specify the xpaths of the nodes used for the label.
 * </ul>
 * <p>
 * This bean extends the {@link Cloneable} interface: it can be cloned using
 * {@link #cloneTableRefBeanExternal()}.
 *
 **/
@EBXReflection
public final class TableRefBeanExternal implements Cloneable
{
  /**
   * All four values are plain Strings, so a field-by-field copy is already a full copy.
   */
  private String containerAdaptation;
  /**
   * The label paths are held as a single string, unlike the list kept for internal references in
   * TableRefBean.
   */
  private String externalLabelPaths;
  private String externalTablePath;
  private String containerBranch;

  /**
   * Get the branch of the target data container.
   *
   * @return the branch of the data container of an external table.
   */
  public String getContainerBranch()
  {
    return this.containerBranch;
  }

  /**
   * Set the branch of the target data container.
   *
   * @param branch
   *          The branch to set
   */
  public void setContainerBranch(String branch)
  {
    this.containerBranch = branch;
  }

  /**
   * Get the target data container.
   *
   * @return the target data container.
   */
  public String getContainerAdaptation()
  {
    return this.containerAdaptation;
  }

  /**
   * Get the paths of the target table fields used for the label of the reference.
   *
   * @return
   *         the label paths of the external table reference
   */
  public String getExternalLabelPaths()
  {
    return this.externalLabelPaths;
  }

  /**
   * Get the path of the target table, defined in the target data container.
   *
   * @return the path of the external target table
   */
  public String getExternalTablePath()
  {
    return this.externalTablePath;
  }

  /**
   * Set the target data container.
   *
   * @param container
   *          the container to set
   */
  public void setContainerAdaptation(String container)
  {
    this.containerAdaptation = container;
  }

  /**
   * Set the paths of the target table fields used for the label of the reference.
   *
   * @param paths
   *          The paths to set
   */
  public void setExternalLabelPaths(String paths)
  {
    this.externalLabelPaths = paths;
  }

  /**
   * Set the path of the target table, defined in the target data container.
   *
   * @param tablePath
   *          The table path to set
   */
  public void setExternalTablePath(String tablePath)
  {
    this.externalTablePath = tablePath;
  }

  /**
   * Get an object that has the exact same property values as this one.
   *
   * @return a new object
   **/
  public TableRefBeanExternal cloneTableRefBeanExternal()
  {
    try
    {
      // Object.clone already copies all four fields, containerBranch included. The assignments
      // that follow keep the same values, since Strings are immutable.
      TableRefBeanExternal cb = (TableRefBeanExternal) this.clone();
      cb.containerAdaptation = this.containerAdaptation;
      cb.externalLabelPaths = this.externalLabelPaths;
      cb.externalTablePath = this.externalTablePath;
      return cb;
    }
    catch (CloneNotSupportedException e)
    {
      // Should not happen: this class implements Cloneable.
      throw new ShouldNotBeThrownException(e);
    }
  }
}
