/*
 * Holds the fixed strings that a workflow diagram service writes into a page: a license statement
 * for the diagram library, the HTML element ids, the JavaScript calls on a client-side viewer
 * object, and short codes for access modes and image formats. The class cannot be instantiated,
 * and each enum pairs a constant with one string that a getter returns unchanged.
 */
package com.valbenia.workflow.impl.definition.ui.userservice;

final class WorkflowDiagramConstants
{
  /**
   * A complete JavaScript statement that assigns the library license key, ready to insert into a
   * script as is.
   */
  static final String GOJS_LICENSE = "go.Diagram.licenseKey = \"YOUR_GOJS_LICENSE_KEY\";";

  private WorkflowDiagramConstants()
  {
  }

  /**
   * The list of available <code>div</code> HTML elements offered by the service
   */
  enum DivId
  {
    DIAGRAM("ebx_WorkflowModelDiagram"), OVERVIEW("ebx_WorkflowDiagramOverview");

    private final String code;

    private DivId(String code)
    {
      this.code = code;
    }

    public String getCode()
    {
      return this.code;
    }
  }

  /**
   * The set of available JavaScript method calls provided by the service
   */
  enum JSScript
  {
    /**
     * Doubled single quotes and numbered braces follow java.text.MessageFormat pattern syntax, so
     * after formatting each {n} becomes an argument wrapped in one pair of quotes.
     */
    SAVE_IMAGE_AS("ebxWorkflowViewer.saveImageAs(''{0}'');"),
    SAVE_AS_PDF("ebxWorkflowViewer.saveAsPdf(''{0}'',{1},{2},{3},{4},{5},{6});"),
    DISPLAY_DIAGRAM("ebxWorkflowViewer.callDisplay(''{0}'', ''{1}'',''{2}'', ''{3}'', ''{4}'', ''{5}'', ''{6}'')"),
    REVERT_DIAGRAM("ebxWorkflowViewer.refresh()"),
    GET_SVG("ebxWorkflowViewer.getSvg({0})"), GET_FORMAT("ebxWorkflowViewer.getFormat(''{0}'',''{1}'')"),
    DEFAULT_LAYOUT("ebxWorkflowViewer.applyDefaultLayout(''{0}'')"),
    SHOW_HIDE_GRID("ebxWorkflowViewer.showHideGrid()"), SAVE_DIAGRAM("ebxWorkflowViewer.saveDiagram(''{0}'')"),
    QUIT_DIAGRAM("ebxWorkflowViewer.quitDiagram(''{0}'')"), UPDATE_CONSTRAINT("ebxWorkflowViewer.updateConstraint();"),
    ZOOM_IN("ebxWorkflowViewer.zoomIn();"), ZOOM_OUT("ebxWorkflowViewer.zoomOut();"),
    SHOW_HIDE_IDS("ebxWorkflowViewer.showHideIds();"), VERTICAL_MODE("ebxWorkflowViewer.setDirectionDown();"),
    HORIZONTAL_MODE("ebxWorkflowViewer.setDirectionRight();");

    private final String code;

    private JSScript(String code)
    {
      this.code = code;
    }

    public String getScript()
    {
      return this.code;
    }

    public String getFunctionName()
    {
      // Returns the text before the first parenthesis, so ZOOM_IN yields ebxWorkflowViewer.zoomIn;
      // every constant contains one.
      return this.code.substring(0, this.code.indexOf('('));
    }
  }

  /**
   * The various modes to open the diagram
   */
  enum AccessMode
  {
    /**
     * Short codes, not enum names, are what getCode hands out.
     */
    READ_ONLY("R"), PRINT_ONLY("P"), READ_WRITE("RW");

    private final String code;

    private AccessMode(String code)
    {
      this.code = code;
    }

    String getCode()
    {
      return this.code;
    }
  }

  /**
   * The list of supported image types that the service can generate
   */
  enum ImageType
  {
    PNG("png"), JPEG("jpeg"), SVG("svg");

    private final String code;

    private ImageType(String code)
    {
      this.code = code;
    }

    String getCode()
    {
      return this.code;
    }
  }
}
