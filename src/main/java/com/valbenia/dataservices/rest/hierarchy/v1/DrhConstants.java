package com.valbenia.dataservices.rest.hierarchy.v1;

import com.valbenia.build.EBXInternalAPI;

/** Constants of the hierarchy REST service. */
@EBXInternalAPI
public interface DrhConstants
{
  /**
   * Implementing classes such as DrhAbstractProcedure use these constants unqualified.
   */
  String PATH_MEMBERS = "members";
  String PATH_SUB_MEMBERS = "submembers"; // get Member children by path
  String PATH_SKIP_MEMBERS = "skip_members";// GET Member's children start at specified position
  String PATH_ORPHANS = "orphans";

  /**
   * The request type is stored in DrhContext, whose constructor does not check it for null, unlike
   * most of its arguments.
   */
  @EBXInternalAPI
  public enum RequestType
  {
    /** 
     * Returns the ROOT (Top) Member of the specified Hierarchical View.
     */
    REQUEST_GET_ROOT,
    /** 
     * Returns a page of Children Member, filtered with the specified pruned mode.
     */
    REQUEST_GET_MEMBER_PAGE,
    /** 
     * Returns the number of Children Member, or one drill-down per member if under pruned mode.
     */
    REQUEST_GET_MEMBER_CHILDREN_COUNT,
    /** 
     * Returns the (containing) Member in the Hierarchical View of the specified Instance.
     */
    REQUEST_GET_MEMBER_CONTAINING_PAGE,
    /** 
     * Returns the Member in the Hierarchical View of the specified path.
     */
    REQUEST_GET_MEMBER_INSTANCE,
    /** 
     * Create / modify a record 
     */
    REQUEST_UPDATE,
    /** 
     * Delete a record 
     */
    REQUEST_DELETE, REQUEST_GET_MEMBER_COLLECTION
  }
}
