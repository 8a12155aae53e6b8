/*
 * Offers an export dialog for a workflow diagram. It registers a bean of export settings (page
 * mode, orientation, paper format, step identifiers, index) and draws a form for them beside a
 * live preview. On export it hands the chosen values to a script in the parent window and closes.
 * setupObjectContext builds the bean, setupDisplay installs writePane and the Export and Close
 * buttons, and onSave reads the bean back. The preview is inline CSS and JavaScript whose starting
 * state mirrors the bean defaults; the radio buttons and combo box call its edit functions, which
 * redraw the page grid over the diagram taken from the parent window.
 */
package com.valbenia.workflow.impl.definition.ui.userservice;

import com.daldador.base.text.Nomenclature;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.dynamic.BeanDefinition;
import com.valbenia.schema.dynamic.BeanElement;
import com.valbenia.ui.UIButtonSpec;
import com.valbenia.ui.base.JsFunctionCall;
import com.valbenia.ui.base.Size;
import com.valbenia.ui.form.UIFormRow;
import com.valbenia.ui.form.widget.UIComboBox;
import com.valbenia.ui.form.widget.UIRadioButtonGroup;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.userservice.ObjectKey;
import com.valbenia.userservice.UserService;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServiceEventContext;
import com.valbenia.userservice.UserServiceEventOutcome;
import com.valbenia.userservice.UserServiceNext;
import com.valbenia.userservice.UserServiceObjectContextBuilder;
import com.valbenia.userservice.UserServicePaneContext;
import com.valbenia.userservice.UserServicePaneWriter;
import com.valbenia.userservice.UserServiceProcessEventOutcomeContext;
import com.valbenia.userservice.UserServiceSetupDisplayContext;
import com.valbenia.userservice.UserServiceSetupObjectContext;
import com.valbenia.userservice.UserServiceValidateContext;

import java.text.MessageFormat;

/**
 * Keeps no instance fields; every setting lives in the bean registered under
 * _ExportSettingsObjectKey and is read back from there in onSave.
 */
final class WorkflowDiagramExportService implements UserService<TableViewEntitySelection>
{
    /**
     * Key shared by setupObjectContext, writePane and onSave; all three must use the same key to
     * reach the one settings bean.
     */
    private static final ObjectKey _ExportSettingsObjectKey =ObjectKey.forName("export_settings");


    /**
     * Paths of the bean's five elements; the same constants name the element definitions, the form
     * rows and widgets in writePane, and the values read in onSave.
     */
    private static final Path _Orientation=Path.parse("orientation");
    private static final Path _OnePage=Path.parse("onepage");
    private static final Path _Format=Path.parse("format");
    private static final Path _ShowIndex = Path.parse("showIndex");
    private static final Path _ShowStepIds = Path.parse("showStepIds");

    /**
     * Id of the preview container; the CSS selectors, the updatePreview lookups and the div
     * written in writePane are all built from this one constant, so they stay in step when it
     * changes.
     */
    private static final String EXPORT_PREVIEW_ID = "export-preview";
    /**
     * Default paper format for both the bean and the JavaScript preview state; it must be one of
     * FORMATS, since the format element only accepts values from that enumeration.
     */
    private static final String FORMAT_DEFAULT_VALUE = "A3";

    /**
     * Names of JavaScript functions defined in the preview script; the widget bindings in
     * writePane and the function definitions are built from the same strings, so they cannot drift
     * apart.
     */
    private static final String EDIT_EXPORT_MODE_FUNC = "editExportMode";
    private static final String EDIT_EXPORT_ORIENTATION_FUNC = "editExportOrientation";
    private static final String EDIT_EXPORT_FORMAT_FUNC = "editExportFormat";
    private static final String EDIT_EXPORT_ZOOM_FUNC = "editExportZoom";

    /**
     * Orientation values as stored in the bean; onSave turns the code into a landscape flag by
     * comparing with PORTRAIT, so any code other than PORTRAIT counts as landscape.
     */
    private enum OrientationMode
    {

        LANDSCAPE("LANDSCAPE"), PORTRAIT("PORTRAIT");

        private final String modeCode;

        OrientationMode(final String modeCode)
        {
            this.modeCode = modeCode;
        }

        String getCode()
        {
            return this.modeCode;
        }

    }
    /**
     * Page mode values stored as the strings 'true' and 'false' because the onepage element is an
     * xs:string; onSave and the editExportMode script both compare against the text 'true', so
     * MULTI_PAGE yields false.
     */
    private enum PageMode
    {

        ONE_PAGE("true"), MULTI_PAGE("false");

        private final String modeCode;

        PageMode(final String mode)
        {
            this.modeCode = mode;
        }

        String getCode()
        {
            return this.modeCode;
        }

    }

    /**
     * Allowed paper formats, in the order they appear in the combo box; each string is both value
     * and label in createFormatList and is passed as is to the parent window's format and export
     * scripts.
     */
    private static final String[] FORMATS = new String[]
    {
        // Series A
        "4A0", "2A0", "A0", "A1", "A2", "A3", "A4", "A5","A6",
        // Series B
        "B0", "B1", "B2", "B3", "B4", "B5", "B6",
        // Series C
        "C0", "C1", "C2", "C3", "C4", "C5", "C6",
        // Series RA
        "RA0", "RA1", "RA2", "RA3", "RA4",
        // Series SRA
        "SRA0", "SRA1", "SRA2", "SRA3", "SRA4",
        // North American
        "EXECUTIVE", "FOLIO", "LEGAL", "LETTER", "TABLOID",
    };

    @Override
    public void setupObjectContext(UserServiceSetupObjectContext<TableViewEntitySelection> aContext, UserServiceObjectContextBuilder aBuilder)
    {
        // Builds the bean only on the initial display; on later calls this method adds nothing.
        if(aContext.isInitialDisplay()){
            final BeanDefinition def = aBuilder.createBeanDefinition();
            aBuilder.registerBean(_ExportSettingsObjectKey, def);

            // Every element gets minOccurs 1 and a default, so each starts with a value; the
            // one-page element is limited to the PageMode codes and defaults to multi-page.
            final BeanElement onePage = def.createElement(_OnePage, SchemaTypeName.XS_STRING);
            onePage.setLabel(WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Export_Settings_Onepage_Label());
            onePage.setDescription(WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Export_Settings_Onepage_Description());
            onePage.setMinOccurs(1);
            onePage.addFacetEnumeration(createPageModeEnum());
            onePage.setDefaultValue(PageMode.MULTI_PAGE.getCode());

            final BeanElement orientation = def.createElement(_Orientation, SchemaTypeName.XS_STRING);
            orientation.setLabel(WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Export_Settings_Orientation_Label());
            orientation.setDescription(WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Export_Settings_Orientation_Description());
            orientation.setMinOccurs(1);
            orientation.addFacetEnumeration(createOrientationModeEnum());
            orientation.setDefaultValue(OrientationMode.LANDSCAPE.getCode());

            // Format is restricted to the FORMATS list and defaults to FORMAT_DEFAULT_VALUE.
            final BeanElement format = def.createElement(_Format,SchemaTypeName.XS_STRING);
            format.setLabel(WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Export_Settings_Format_Label());
            format.setDescription(WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Export_Settings_Format_Description());
            format.setMinOccurs(1);
            format.addFacetEnumeration(createFormatList());
            format.setDefaultValue(FORMAT_DEFAULT_VALUE);

            // The two display options are booleans defaulting to true; onSave forwards their
            // values without conversion.
            final BeanElement showstepIds = def.createElement(_ShowStepIds, SchemaTypeName.XS_BOOLEAN);
            showstepIds.setLabel(WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Export_Settings_Identifiers_Label());
            showstepIds.setDescription(WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Export_Settings_Identifiers_Description());
            showstepIds.setMinOccurs(1);
            showstepIds.setDefaultValue(Boolean.TRUE);

            final BeanElement showIndex = def.createElement(_ShowIndex, SchemaTypeName.XS_BOOLEAN);
            showIndex.setLabel(WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Export_Settings_Index_Label());
            showIndex.setDescription(WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Export_Settings_Index_Description());
            showIndex.setMinOccurs(1);
            showIndex.setDefaultValue(Boolean.TRUE);

        }
    }

    @Override
    public void setupDisplay(final UserServiceSetupDisplayContext<TableViewEntitySelection> aContext, final UserServiceDisplayConfigurator aConfigurator) {
        // Pane writer
        aConfigurator.setContent(this::writePane);

        // Buttons (on the left)
        aContext.getEntitySelection().getDataspace();
        // Export submits the form and runs onSave; it is marked as the default button, and Close
        // gets a localized label.
        final UIButtonSpec exportButtonSpec = aConfigurator.newSubmitButton(WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Button_Export(), this::onSave);
        exportButtonSpec.setDefaultButton( true );
        final UIButtonSpec closeButtonSpec = aConfigurator.newCloseButton();
        closeButtonSpec.setLabel(WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Button_Close());
        aConfigurator.setLeftButtons(exportButtonSpec, closeButtonSpec);
    }

    @Override
    public void validate(UserServiceValidateContext<TableViewEntitySelection> aContext) { }

    /**
     * Returns every event outcome unchanged, so the close outcome built in onSave reaches the
     * framework as it is.
     */
    @Override
    public UserServiceEventOutcome processEventOutcome(UserServiceProcessEventOutcomeContext<TableViewEntitySelection> aContext, UserServiceEventOutcome anEventOutcome) {
        return anEventOutcome;
    }

    /**
     * Writes, in order, the preview style and script, a two-column flex layout with the settings
     * form on the left and the preview area on the right, then the call that draws the first
     * preview.
     */
    private void writePane(final UserServicePaneContext aPaneContext, final UserServicePaneWriter aWriter){
        // Makes the export settings bean the current object, which the paths given to the form
        // rows and widgets below are read against.
        aWriter.setCurrentObject(_ExportSettingsObjectKey);

        // The preview box is 230px high and full width. Its inner div is a flex container holding
        // the diagram SVG, capped at the box size. #pagesTable is absolutely positioned at the
        // box's top-left corner, so the page grid is drawn over the diagram. The media query
        // applies only to IE11 and caps the width at 420px there.
        String CSS_PREVIEW = "\n"
                + "#" + EXPORT_PREVIEW_ID + " {\n"
                + "  display: inline-block;\n"
                + "  height: 230px;\n"
                + "  width: 100%;\n"
                + "  \n"
                + "  border: 1px solid #C0C0C0;\n"
                + "  border-radius: 2px;\n"
                + "  position: relative;\n"
                + "}\n"
                + "@media all and (-ms-high-contrast:none)\n"
                + "{\n"
                + "    *::-ms-backdrop, #" + EXPORT_PREVIEW_ID + " { max-width: 420px; } /* IE11 */\n"
                + "}\n"
                + "#" + EXPORT_PREVIEW_ID + " > div {\n"
                + "  width: 100%;\n"
                + "  height: 100%;\n"
                + "\n"
                + "  display: flex;\n"
                + "  align-items: start;\n"
                + "\n"
                + "  padding: 10px;/* can be adjusted */\n"
                + "  box-sizing: border-box;\n"
                + "}\n"
                + "\n"
                + "#" + EXPORT_PREVIEW_ID + " > div > svg {\n"
                + "  max-width: 100%;\n"
                + "  max-height: 100%;\n"
                + "}\n"
                + "\n"
                + "#pagesTable {\n"
                + "  width: 100%;\n"
                + "  height: 100%;\n"
                + "  border-spacing: 1px;\n"
                + "\n"
                + "  position: absolute;\n"
                + "  top: 0;\n"
                + "  left: 0;\n"
                + "}\n"
                + "\n"
                + "#pagesTable td {\n"
                + "  border: 1px solid #606060;\n"
                + "}\n";

        // ExportForm holds the preview state and starts with the same values as the bean defaults
        // (multi-page, A3, LANDSCAPE), so the first drawing matches the form. Each edit function
        // ignores an empty value and then redraws. editExportZoom also drops values below 0.25 or
        // that parseFloat cannot read: '0.1' or 'abc' leave zoom unchanged. editExportFormat reads
        // the key of the object the combo box passes.
        String JS_PREVIEW = "window.ExportForm = {\n" 
                + "  zoom:1,\n" 
                + "  onepage:false,\n" 
                + "  format:'" + FORMAT_DEFAULT_VALUE + "',\n"
                + "  orientation:'" + OrientationMode.LANDSCAPE.getCode()+"'\n" 
                + "};\n" 
                + "\n" 
                +"function " + EDIT_EXPORT_ZOOM_FUNC +"(zoom){zoom=parseFloat(zoom); if(zoom && typeof zoom === 'number' && zoom>=0.25 ) ExportForm.zoom = parseFloat(zoom);updatePreview();}\n"
                + "function " + EDIT_EXPORT_MODE_FUNC + "(isOnePage){if(isOnePage) ExportForm.onepage = isOnePage==='true';updatePreview();}\n"
                + "function " + EDIT_EXPORT_FORMAT_FUNC + "(format){if(format) ExportForm.format = format.key;updatePreview();}\n"
                + "function " + EDIT_EXPORT_ORIENTATION_FUNC + "(orientation){if(orientation) ExportForm.orientation = orientation === 'LANDSCAPE';updatePreview();}\n"
                + "\n" 
                + "function buildPreviewPagesGrid(nbPagesVert,nbPagesHoriz,pagesTableEl){\n" 
                + "  var pagesTableBodyEl = document.createElement('tBody');\n" 
                + "  var nbLines = (nbPagesVert);\n" 
                + "  while (nbLines--) {\n" 
                + "    var tableRow = document.createElement('tr');\n" 
                + "    var nbCol = (nbPagesHoriz);\n" 
                + "    while (nbCol--) {\n" 
                + "      var tmpCol = document.createElement('td');\n" 
                + "      tableRow.appendChild(tmpCol);\n" 
                + "    }\n" 
                + "    pagesTableBodyEl.appendChild(tableRow);\n" 
                + "  }\n" 
                + "  pagesTableEl.appendChild(pagesTableBodyEl);\n" 
                + "}\n" 
                + "\n" 
                + "function rebuildDimension(originalWidth, originalHeight, maxWidth, maxHeight)\n" 
                + "{\n" 
                + "  var srcWidth = originalWidth;\n" 
                + "  var srcHeight = originalHeight;\n" 
                + "\n" 
                + "  var resizeWidth = srcWidth;\n" 
                + "  var resizeHeight = srcHeight;\n" 
                + "\n" 
                + "  var aspect = resizeWidth / resizeHeight;\n" 
                + "\n" 
                + "  if (resizeWidth > maxWidth)\n" 
                + "  {\n" 
                + "    resizeWidth = maxWidth;\n" 
                + "    resizeHeight = resizeWidth / aspect;\n" 
                + "  }\n" 
                + "  if (resizeHeight > maxHeight)\n" 
                + "  {\n" 
                + "    aspect = resizeWidth / resizeHeight;\n" 
                + "    resizeHeight = maxHeight;\n" 
                + "    resizeWidth = resizeHeight * aspect;\n" 
                + "  }\n" 
                + "  return [resizeWidth, resizeHeight];\n" 
                + "}\n" 
                + "\n" 
                + "function buildMultiPagesPreview(diagSizeVert, diagSizeHoz, pageSizeVert, pageSizeHoriz, pagesTableEl, previewAreaEl, previewImgEl) {\n" 
                + "  var nbPagesVert = Math.ceil(diagSizeVert/pageSizeVert), nbPagesHoriz = Math.ceil(diagSizeHoz/pageSizeHoriz);\n" 
                + "  var previewAreaWidth = previewAreaEl.offsetWidth;\n" 
                + "  var previewAreaHeight = previewAreaEl.offsetHeight;\n" 
                + "\n" 
                + "  var totalPageWidth = nbPagesHoriz * pageSizeHoriz;\n" 
                + "  var totalPageHeight = nbPagesVert * pageSizeVert;\n" 
                + "  var totalSizeRatio = totalPageWidth / totalPageHeight;\n" 
                + "  var diagRatio = diagSizeHoz / diagSizeVert;\n" 
                + "  var previewAreaRatio = previewAreaWidth / previewAreaHeight;\n" 
                + "  var gridSize = rebuildDimension(totalPageWidth, totalPageHeight, previewAreaWidth, previewAreaHeight);\n" 
                + "  pagesTableEl.style.width = gridSize[0]/previewAreaWidth*100+'%';\n" 
                + "  pagesTableEl.style.height = gridSize[1]/previewAreaHeight*100+'%';\n" 
                + "  if(diagRatio < previewAreaRatio) {\n" 
                + "    var unusedHeightRatio = (totalPageHeight - diagSizeVert) / totalPageHeight;\n" 
                + "    var usedHeightRatio = 1 - unusedHeightRatio;\n" 
                + "    var diagSize = rebuildDimension(diagSizeHoz, diagSizeVert, gridSize[1]*usedHeightRatio*diagRatio, gridSize[1]*usedHeightRatio);\n" 
                + "    previewImgEl.style.width = '';\n" 
                + "    previewImgEl.style.height = (diagSize[1]/previewAreaHeight)*100+'%';\n" 
                + "  } else {\n" 
                + "    var unusedWidthRatio = (totalPageWidth - diagSizeHoz) / totalPageWidth;\n" 
                + "    var usedWidthRatio = 1 - unusedWidthRatio;\n" 
                + "    var diagSize = rebuildDimension(diagSizeHoz, diagSizeVert, gridSize[0] * usedWidthRatio, gridSize[0]*usedWidthRatio/diagRatio);\n" 
                + "    previewImgEl.style.width = (diagSize[0]/previewAreaWidth)*100+'%';\n" 
                + "    previewImgEl.style.height = '';\n" 
                + "  }\n" 
                + "}\n" 
                + "function buildOnePagePreview(diagSizeVert, diagSizeHoz, pageSizeVert, pageSizeHoriz, pagesTableEl, previewAreaEl, previewImgEl) {\n" 
                + "  var previewAreaWidth = previewAreaEl.offsetWidth;\n" 
                + "  var previewAreaHeight = previewAreaEl.offsetHeight;\n" 
                + "  var pageSizeRatio = pageSizeHoriz / pageSizeVert;\n" 
                + "  var diagRatio = diagSizeHoz / diagSizeVert;\n" 
                + "  var gridSize = rebuildDimension(pageSizeHoriz, pageSizeVert, previewAreaWidth, previewAreaHeight);\n" 
                + "  pagesTableEl.style.width = gridSize[0]/previewAreaWidth*100+'%';\n" 
                + "  pagesTableEl.style.height = gridSize[1]/previewAreaHeight*100+'%';\n" 
                + "  console.log(\"diagram size: \", diagSize);\n" 
                + "  if(diagRatio < pageSizeRatio) {\n" 
                + "    var usedHeightRatio = diagSizeVert / pageSizeVert;\n" 
                + "    var diagSize = usedHeightRatio < 1\n" 
                + "        ? rebuildDimension(diagSizeHoz, diagSizeVert, gridSize[1] * usedHeightRatio * diagRatio, gridSize[1] * usedHeightRatio)\n" 
                + "        : rebuildDimension(diagSizeHoz, diagSizeVert, gridSize[0], gridSize[1]);\n" 
                + "    previewImgEl.style.width = '';\n" 
                + "    previewImgEl.style.height = (diagSize[1]/previewAreaHeight)*100+'%';\n" 
                + "  } else {\n" 
                + "    var usedWidthRatio = diagSizeHoz / pageSizeHoriz;\n" 
                + "    var diagSize = usedWidthRatio < 1\n" 
                + "        ? rebuildDimension(diagSizeHoz, diagSizeVert, gridSize[0] * usedWidthRatio, gridSize[0]*usedWidthRatio/diagRatio)\n" 
                + "        : rebuildDimension(diagSizeHoz, diagSizeVert, gridSize[0], gridSize[1]);\n" 
                + "    previewImgEl.style.width = (diagSize[0]/previewAreaWidth)*100+'%';\n" 
                + "    previewImgEl.style.height = '';\n" 
                + "  }\n" 
                + "}\n" 
                + "\n" 
                + "function updatePreview(){\n" 
                + "  var preview = document.getElementById('"+EXPORT_PREVIEW_ID+"');\n" 
                + "  var svg = window.parent."+MessageFormat.format(WorkflowDiagramConstants.JSScript.GET_SVG.getScript(), 1)+";\n"
                + "  var viewbox = svg.getAttribute('viewBox').split(' ');\n" 
                + "\n" 
                + "  var dimDgm = {width:viewbox[2],height:viewbox[3] }, dimFormat = window.parent."+WorkflowDiagramConstants.JSScript.GET_FORMAT.getFunctionName()+"(ExportForm.orientation,ExportForm.format).convertDimensionTo('px');\n" 
                + "  //svg.removeAttribute('width');svg.removeAttribute('height');\n" 
                + "  while(preview.childElementCount>0) preview.removeChild(preview.lastElementChild);\n" 
                + "  var imgContainer = document.createElement('div');\n" 
                + "  svg.setAttribute('preserveAspectRatio','xMinYMin meet');\n" 
                + "  imgContainer.appendChild( svg );\n" 
                + "  preview.appendChild(imgContainer);\n" 
                + "  var tablePreview = document.createElement(\"table\");\n" 
                + "  tablePreview.id = \"pagesTable\";\n"
                + "  preview.appendChild(tablePreview);\n"
                + "  var previewAreaEl = document.querySelector('#"+EXPORT_PREVIEW_ID+">div');\n" 
                + "  var previewImgEl = document.querySelector('#"+EXPORT_PREVIEW_ID+" > div ');\n" 
                + "\n" 
                + "  if(ExportForm.onepage) {\n" 
                + "    buildPreviewPagesGrid(1, 1, tablePreview);\n" 
                + "    buildOnePagePreview(dimDgm.height, dimDgm.width, dimFormat.height, dimFormat.width, tablePreview, previewAreaEl, previewImgEl);\n" 
                + "  } else {\n" 
                + "    buildPreviewPagesGrid(Math.ceil(dimDgm.height/dimFormat.height), Math.ceil(dimDgm.width/dimFormat.width), tablePreview);\n" 
                + "    buildMultiPagesPreview(dimDgm.height, dimDgm.width, dimFormat.height, dimFormat.width, tablePreview, previewAreaEl, previewImgEl);\n" 
                + "  }\n" 
                + "}";
        
        aWriter.add("<style>"+CSS_PREVIEW+"</style>");
        // buildPreviewPagesGrid appends rows × columns empty cells. rebuildDimension fits a size
        // inside a maximum box while keeping its aspect ratio: 800×400 into 300×300 gives aspect
        // 2, width 300, height 150, and since 150 fits it returns [300,150]. In multi-page mode
        // the page count per axis is the diagram size divided by the page size, rounded up. A
        // 1000×500 px diagram on 400×300 px pages gives 3 columns by 2 rows, a 1200×600 grid. When
        // the diagram is wider in proportion than the preview area, it covers 1000/1200 of the
        // grid width.
        aWriter.addJS(JS_PREVIEW);
        
        // Outer flex row: the first child holds the form and shrinks faster (flex-shrink 2), the
        // second takes the remaining width for the preview.
        aWriter.add("<div style=\"display: flex;\">");
        aWriter.add("<div style=\"flex-shrink:2;\">");

        aWriter.startTableFormRow();

        // Each row comes from getFormRowFromPath; the radio groups and the combo box are bound to
        // the preview's edit functions, so changing them redraws the preview with the new value.
        UIFormRow onePageRadioFormRow = getFormRowFromPath(aWriter,_OnePage);
        UIRadioButtonGroup onePageRadio = aWriter.newRadioButtonGroup(_OnePage);
        onePageRadio.setActionOnAfterValueChanged(JsFunctionCall.on(EDIT_EXPORT_MODE_FUNC));
        aWriter.addFormRow(onePageRadioFormRow, onePageRadio);

        UIFormRow orientationRadioFormRow = getFormRowFromPath(aWriter,_Orientation);
        UIRadioButtonGroup orientationRadio = aWriter.newRadioButtonGroup(_Orientation);
        orientationRadio.setActionOnAfterValueChanged(JsFunctionCall.on(EDIT_EXPORT_ORIENTATION_FUNC));
        aWriter.addFormRow(orientationRadioFormRow, orientationRadio);

        UIFormRow formatFormRow = getFormRowFromPath(aWriter,_Format);
        UIComboBox formatCombo = aWriter.newComboBox(_Format);
        // The format combo box is fixed at 150px wide.
        formatCombo.setWidth(new Size(150,Size.Unit.PIXEL));
        formatCombo.setActionOnAfterValueChanged(JsFunctionCall.on(EDIT_EXPORT_FORMAT_FUNC));
        aWriter.addFormRow(formatFormRow, formatCombo);

        // These two rows use the default widget with no script call; the preview does not read
        // these settings.
        UIFormRow showStepIdsFormRow = getFormRowFromPath(aWriter,_ShowStepIds);
        aWriter.addFormRow(showStepIdsFormRow);
        
        UIFormRow showIndexFormRow = getFormRowFromPath(aWriter,_ShowIndex);
        aWriter.addFormRow(showIndexFormRow);
        aWriter.endTableFormRow();

        aWriter.add("</div>");
        // Right column: the preview container with an empty inner div, which updatePreview removes
        // and replaces on each drawing.
        aWriter.add("<div class=\"ebx_WorkspaceFormBodyWithPadding\" style=\"padding-top: 0; padding-right: 0; padding-bottom: 0; flex: auto;\">");
        aWriter.add("<div id=\""+EXPORT_PREVIEW_ID+"\">");
        aWriter.add("<div></div>");
        aWriter.add("</div>");
        aWriter.add("</div>");
        aWriter.add("</div>");
        // Runs after the preview div is written, because updatePreview looks it up by id.
        // updatePreview gets the diagram SVG and the page size in pixels from functions in the
        // parent window, and reads width and height from viewBox entries 2 and 3. It clears the
        // preview, inserts the SVG with 'xMinYMin meet' so it keeps its aspect ratio anchored
        // top-left, and adds a fresh pagesTable. In one-page mode a diagram smaller than the page
        // fills its share: 300 px high on a 600 px page takes half the grid height.
        aWriter.addJS("updatePreview();");
    }

    /**
     * Builds a form row for a bean path with a 100px widget column and no mandatory marker,
     * although every element has minOccurs 1.
     */
    private UIFormRow getFormRowFromPath(UserServicePaneWriter aWriter, Path path){
        Size widgetColumnSize = new Size(100,Size.Unit.PIXEL);
        UIFormRow row = aWriter.newFormRow(path);
        row.setWidgetWidth(widgetColumnSize);
        row.setMandatoryIndicatorDisplayed(Boolean.FALSE);
        return row;
    }

    /**
     * Reads the five settings from the bean and formats the parent window's PDF export script with
     * them. Arguments go in this order: format, one-page flag, landscape flag, the text null,
     * showIndex, showStepIds, and a JavaScript object holding the index label in the session
     * locale. The outcome closes the dialog and carries the formatted call.
     */
    private UserServiceEventOutcome onSave(UserServiceEventContext aContext){
        final String format = (String) aContext.getValueContext(_ExportSettingsObjectKey, _Format).getValue();
        final String orientation = (String) aContext.getValueContext(_ExportSettingsObjectKey, _Orientation).getValue();
        // The one-page value is the string 'true' or 'false'; the comparison turns it into a
        // Boolean, which MessageFormat writes as true or false.
        final Boolean onePage = aContext.getValueContext(_ExportSettingsObjectKey, _OnePage).getValue().equals("true");
        final Object showIndex = aContext.getValueContext(_ExportSettingsObjectKey, _ShowIndex).getValue();
        final Object showStepIds = aContext.getValueContext(_ExportSettingsObjectKey, _ShowStepIds).getValue();
        
        // Orientation becomes a landscape flag: 'LANDSCAPE' gives true, 'PORTRAIT' gives false.
        final String JS_EXPORT_FORMATED = MessageFormat.format(WorkflowDiagramConstants.JSScript.SAVE_AS_PDF.getScript(), format, onePage, !orientation.equals(OrientationMode.PORTRAIT.getCode()), "null", showIndex, showStepIds, "{index: \""+WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Export_Index().formatMessage(aContext.getSession().getLocale())+"\"}");
        // The call is prefixed with window.parent. so it targets the window that hosts the dialog,
        // where the diagram scripts are defined.
        return UserServiceNext.nextClose("window.parent."+JS_EXPORT_FORMATED);
    }

    /**
     * Builds the two orientation choices with localized labels; each stored value is the enum's
     * code.
     */
    private Nomenclature<String> createOrientationModeEnum() {
        final Nomenclature<String> modeEnum = new Nomenclature<>(2);
        modeEnum.addItemWithMessage(OrientationMode.LANDSCAPE.getCode(),
                WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Export_Settings_Orientation_Mode_Landscape());
        modeEnum.addItemWithMessage(OrientationMode.PORTRAIT.getCode(),
                WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Export_Settings_Orientation_Mode_Portrait());
        return modeEnum;
    }

    /**
     * Builds the page mode choices, one page first, then multi-page; the stored values are the
     * strings 'true' and 'false'.
     */
    private Nomenclature<String> createPageModeEnum() {
        final Nomenclature<String> modeEnum = new Nomenclature<>(2);
        modeEnum.addItemWithMessage(PageMode.ONE_PAGE.getCode(),
                WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Export_Settings_Onepage_Mono_Label());
        modeEnum.addItemWithMessage(PageMode.MULTI_PAGE.getCode(),
                WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Export_Settings_Onepage_Multi_Label());
        return modeEnum;
    }

    /**
     * Adds every FORMATS entry in array order, with the format name as both stored value and shown
     * label.
     */
    private Nomenclature<String> createFormatList(){
        final Nomenclature<String> formatList = new Nomenclature<>(50);

        for ( String format : FORMATS )
        {
            formatList.addItemValue(format, format);
        }

        return formatList;
    }
}
