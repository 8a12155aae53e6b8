package com.valbenia.workflow;

import com.valbenia.build.EBXInternalAPI;

/**
 * Base constants used for the workflow model REST API
 *
 */
@EBXInternalAPI
public interface WfRestConstants
{
  /** Base path to www directory */
  public static final String BASE_PATH = "/www/common";

  /** Base path to jscripts directory */
  public static final String JS_DIRECTORY = "/jscripts/";
  /** Base path to html directory */
  public static final String HTML_DIRECTORY = "/html/";

  /** GoJS debug relative path */
  public static final String GO_DEBUG_LIB_JS = "lib/go-debug.js";

  /** GoJS relative path */
  public static final String GO_LIB_JS = "lib/go.js";
  
  /** GoJS SnapLinkReshapingTool relative path */
  public static final String GO_SNAPLINK_JS = "lib/SnapLinkReshapingTool.js";

  /** GoJS LinkShiftingTool relative path */
  public static final String GO_SHIFTLINK_JS = "lib/LinkShiftingTool.js" ;

  /** PDFKit relative path */
  public static final String PDFKIT_JS = "lib/pdfkit.min.js";

  /** PDFKit debug relative path */
  public static final String PDFKIT_DEBUG_JS = "lib/pdfkit.js";

  /** Workflow viewer relative path */
  public static final String EBX_WORKFLOW_VIEWER_JS = "ebx_workflow_viewer.js";
  
  /**
   * Together with WORKFLOW_SERVICE_PATH this gives the prefix "/rest/workflow/v1" that
   * WfRestHelper.getServicePath places after the context path.
   */
  public static final String APPLICATION_PATH = "/rest";
  
  /** The Workflow service name and version for REST services API */
  public static final String WORKFLOW_SERVICE          = "workflow";
  /**
   * The version is part of every service path, so changing it moves every workflow REST URL.
   */
  public static final String WORKFLOW_VERSION          = "v1";
  /** The base path of the workflow services */
  public static final String WORKFLOW_SERVICE_PATH     = "/"+WORKFLOW_SERVICE+"/"+WORKFLOW_VERSION;

  /**
   * Workflow services path constants
   */
  @EBXInternalAPI
  public interface WorkflowServices
  {
    public static final String MODEL_PATH        = "model";

    /** Links part of the model */
    public static final String LINK_PATH         = "link";

    /** Nodes part of the model */
    public static final String NODE_PATH         = "node";

    @EBXInternalAPI
    static interface Actions
    {
      /**
       * Colon-prefixed actions are appended directly to a resource segment. The two layout entries
       * below start with "/" and so add a new path segment.
       */
      static final String COORDINATES      = ":coordinates";
      static final String REMOVE           = ":remove";
      static final String DUPLICATE        = ":duplicate";
      static final String UPDATE           = ":update";
      static final String SHOW_HIDE        = ":showhide";
      static final String VERTICAL_LAYOUT  = "/to-vertical";
      static final String HORIZONTAL_LAYOUT= "/to-horizontal";
    }
  }

}
