package com.valbenia.schema.metadata;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.Path;

/**
 * A class holding utility methods for metadata nodes.
 */
public final class MtdUtils
{
  private MtdUtils()
  {
    // Prevent instantiation
  }
  
  /**
   * Tests whether a given path is the path to the first level of metadata (/p:metadata).
   *
   * @param aPath A node path to test.
   * @return <code>true</code> if the path represents a metadata node, otherwise
   * <code>false</code>.
   */
  public static boolean isMetadataLevel(Path aPath)
  {
    // For example, /p:metadata returns true, while /p:metadata/p:system returns false because its
    // size is 2.
    if(aPath.getSize() > 1)
    {
      return false;
    }
    return isMetadataNode(aPath);
  }

  /**
   * Tests whether the first step marks the path as the path of a metadata node (starts with
   * /p:metadata).
   * 
   * @param aPath A node path to test.
   * @return <code>true</code> if the path is a metadata node path, <code>false</code> otherwise.
   */
  public static boolean isMetadataNode(Path aPath)
  {
    // Only the first step is compared, so /p:metadata and every path below it match.
    return MtdConstants.METADATA_KEY.equals(aPath.getFirstStep());
  }

  /**
   * Tests whether the path of a node is the path of a strict metadata node (starts with /p:metadata
   * and is not the p:metadata node itself).
   *
   * @param aNode A node used to get the path to be tested.
   * @return <code>true</code> if the node is a strict metadata node, <code>false</code> otherwise.
   */
  public static boolean isUnderMetadataNode(TNode aNode)
  {
    // Uses the node's path within the adaptation, so p:metadata has to be the first step of that
    // path.
    return isUnderMetadataNode(aNode, aNode.getPathInAdaptation());
  }

  /**
   * Tests whether a path is the path of a strict metadata node (starts with /p:metadata and is not
   * the p:metadata node itself).
   *
   * @param aNode A node used to get the path to be tested.
   * @param aPath A node path to test.
   * @return <code>true</code> if the node is a strict metadata node, <code>false</code> otherwise.
   */
  private static boolean isUnderMetadataNode(TNode aNode, Path aPath)
  {
    // Size 1 is the p:metadata node itself, which is not strictly under it.
    if(aPath.getSize() < 2)
    {
      return false;
    }
    if(!isMetadataNode(aPath))
    {
      return false;
    }
    return true;
  }

  /**
   * Tests whether a node is the p:updateTime node.
   *
   * @param aNode A node.
   * @return <code>true</code> if the node is the p:updateTime node, <code>false</code> otherwise.
   */
  public static boolean isUpdateTimeNode(TNode aNode)
  {
    Path path = aNode.getPathInAdaptation();
    if(!isUnderMetadataNode(aNode, path))
    {
      return false;
    }
    // Size 3 is the depth of /p:metadata/p:system/p:updateTime. Only the first and last steps are
    // compared; the middle step is not checked.
    if(path.getSize() != 3)
    {
      return false;
    }
    return MtdConstants.UPDATE_TIME_STEP.equals(path.getLastStep());
  }
}
