package com.valbenia.dma.ui;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.misc.URLUtils;
import com.daldador.base.repository.PathUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageRef;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIComponentWriter;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.base.JsFunctionCall;
import com.valbenia.ui.form.UIFormRow;
import com.valbenia.ui.form.widget.UIComboBox;

import java.util.List;

/**
 * Renders a Java bean choice as two YUI tabs: a combo box of bean classes, and a panel with the
 * parameters of the chosen class. In edit mode, changing the class reloads the parameters panel
 * through an AJAX component.
 */
@EBXReflection
public abstract class UIJavaBeanSpecAbstract extends UIBeanEditor
{
    /** Name of the request parameter holding the class of the Java bean. */
    public static final String JAVA_BEAN_CLASS = "JAVA_BEAN_CLASS";

    /** Name of the request parameter holding the path of the calling Java bean. */
    public static final String JAVA_BEAN_CALLER_PATH = "JAVA_BEAN_CALLER_PATH";

    private static final String YUI_TAB_ID = "javaBeanSpecTabs";

    private static final String TABPANE_CLASS_ID = "_tabPane_class";

    private static final String TABPANE_PARAMETER_ID = "_tabPane_parameters";

    @Override
    public final void addForDisplay(UIResponseContext aResponse)
    {
        // In display mode the tabs sit in their own form row with no label. Edit mode writes them
        // straight into the response.
        UIFormRow newFormRow = aResponse.newFormRow();
        newFormRow.setLabelDisplayed(false);
        aResponse.startFormRow(newFormRow);
        addUITab(false, aResponse);
        aResponse.endFormRow();
    }

    @Override
    public final void addForEdit(UIResponseContext aResponse)
    {
        addUITab(true, aResponse);
    }

    private void addUITab(boolean isForEdit, UIResponseContext aResponse)
    {
        final String webName = aResponse.getWebName();

        String currentRuleName =
            (String) aResponse.getValue(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdFunction_OsdClass.getLastStep().toSelfPath());
        // Only when there is no bean to display and no class name is set does this show the "not
        // defined" message. It returns before any tab markup is written, so the tab view init
        // script is never added.
        if (this.hasJavaBeanToDisplay(aResponse) == false && StringUtils.isEmpty(currentRuleName))
        {
            aResponse.add("<span class=\"").add("ebx_ValueND").add("\">");
            aResponse.add(EbxMessages.get_Dma_Java_Classes_Not_Defined());
            aResponse.add("</span>");
            return;
        }
        // This id must match the one given to EBX_Form.initYUITabView below, or the tabs are not
        // built.
        aResponse.add("<div id=\"").add(webName + YUI_TAB_ID).add_cr("\" class=\"yui-navset\">");
        this.displayTabPanes(isForEdit, aResponse);

        aResponse.add("<div class=\"yui-content\">");
        // Java Bean component panel
        this.displayJavaBeansTab(webName, isForEdit, aResponse);
        // Java Bean parameters panel
        aResponse.add("<div id=\"" + aResponse.getWebName() + TABPANE_PARAMETER_ID + "\">");
        displayJavaBeanParameters_core(currentRuleName, aResponse.getPathInAdaptation(), isForEdit, aResponse.getValueContext(), aResponse);
        aResponse.add("</div>");
        aResponse.add("</div>");
        aResponse.add("</div>");
        // Runs after all tab markup is written, because the tab view looks up its container by id.
        UIContextBridge.getBuilder(aResponse).addJS("EBX_Form.initYUITabView(\"" + webName + YUI_TAB_ID + "\");");
    }

    /**
     * Indicates whether to display a java bean or not.
     *
     * @param aResponse
     *            response writting object
     * @return <code>true</code> if the java bean fields have to be displayed, <code>false</code> otherwise
     */
    protected abstract boolean hasJavaBeanToDisplay(UIResponseContext aResponse);

    /**
     * jsFunction stays null outside edit mode. It is only read inside the later isForEdit block,
     * so null is never passed to JsFunctionCall.
     */
    private final void displayJavaBeansTab(String aWebName, boolean isForEdit, UIResponseContext aResponse)
    {
        aResponse.add("<div id=\"" + aWebName + TABPANE_CLASS_ID + "\">");
        String jsFunction = null;
        final Path pathInAdaptation = aResponse.getPathInAdaptation();
        if (isForEdit)
        {
            // javascript is used only if we are in editing mode.
            aResponse.addJS("function " + aWebName + "_AJAXParametersDisplay()");
            aResponse.addJS("{");
            aResponse.addJS("}");
            aResponse.addJS(aWebName + "_AJAXParametersDisplay.switchParameters= function(value, targetDivId, url)");
            aResponse.addJS("{");
            aResponse.addJS("var javaResource = value;");
            aResponse.addJS("\tvar displayManager = new " + aWebName + "_AJAXParametersDisplayResponseManager(targetDivId);");
            // The class parameter is added in the browser from the selected value. The caller path
            // is already in the URL built on the server.
            aResponse.addJS("\tdisplayManager.sendRequest(url+'&" + URLUtils.encodeQueryParam(JAVA_BEAN_CLASS) + "='+ebx_encodeQueryParam(javaResource));");
            aResponse.addJS("};");
            aResponse.addJS(aWebName + "_AJAXParametersDisplayResponseManager  = function(targetDivId)");
            aResponse.addJS("{");
            aResponse.addJS("    this.handleAjaxResponseSuccess = function(responseContent)");
            aResponse.addJS("   {");
            aResponse.addJS("      \tdisplayParameters(responseContent,targetDivId);");
            aResponse.addJS("    };");
            aResponse.addJS("    this.handleAjaxResponseFailed = function(responseContent)");
            aResponse.addJS("    {");
            // On failure the parameters panel is left as it is.
            aResponse.addJS("        return false;");
            aResponse.addJS("    };");
            aResponse.addJS("};");
            aResponse.addJS(aWebName + "_AJAXParametersDisplayResponseManager.prototype = new EBX_AJAXResponseHandler();");
            aResponse.addJS("function displayParameters(responseContent, targetDivId)");
            aResponse.addJS("{");
            // Replaces the whole parameters panel with the HTML returned by the AJAX component.
            aResponse.addJS("\tdocument.getElementById(targetDivId).innerHTML=responseContent;");
            aResponse.addJS("};");

            // url for ajax call
            String urlToJavaBeanParameters = aResponse.getURLForAjaxComponent(this.getAjaxJavaBeanParametersComponentName());
            // The caller path tells the AJAX component which bean node the parameters belong to.
            urlToJavaBeanParameters =
                urlToJavaBeanParameters + "&" + URLUtils.encodeQueryParam(UIJavaBeanSpecAbstract.JAVA_BEAN_CALLER_PATH) + "=" + URLUtils.encodeQueryParam(pathInAdaptation.format());

            jsFunction = aWebName + "_afterValueChangedListener";

            // creating js Ajax callback
            aResponse.addJS_cr("function " + jsFunction + "(value)");
            aResponse.addJS_cr("{");
            aResponse.addJS_cr("\tvar javaResource;");
            // A cleared combo gives null, so an empty class name is sent and the panel is reloaded
            // with no class.
            aResponse.addJS_cr("\tif( value === null)");
            aResponse.addJS_cr("\t{");
            aResponse.addJS_cr("\t\tjavaResource='';");
            aResponse.addJS_cr("\t}");
            aResponse.addJS_cr("\telse");
            aResponse.addJS_cr("\t{");
            aResponse.addJS_cr("\t\tjavaResource=value.key;");
            aResponse.addJS_cr("\t}");
            // The URL is escaped because it is placed inside a single-quoted JavaScript string.
            aResponse.addJS_cr(aWebName + "_AJAXParametersDisplay.switchParameters(javaResource, '" + aWebName + TABPANE_PARAMETER_ID + "','"
                + TextUtils.escapeSingleQuoteAndBackslash(urlToJavaBeanParameters) + "')");
            aResponse.addJS_cr("}");
        }

        final UIComboBox javaComponentsWidget = aResponse.newComboBox(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdFunction_OsdClass.getLastStep().toSelfPath());
        javaComponentsWidget.setCreateButtonDisplayable(false);

        javaComponentsWidget.setSpecificNomenclature(this.getJavaBeansNomenclature(aResponse));
        // In display mode the combo is shown but cannot be changed.
        javaComponentsWidget.setEditorDisabled(isForEdit == false);
        if(isForEdit)
        {
            JsFunctionCall functionCall = JsFunctionCall.on(jsFunction);
            javaComponentsWidget.setActionOnAfterValueChanged(functionCall);
        }
        aResponse.addWidget(javaComponentsWidget);

        // Add messages for properties that are not supported by quick search and/or sort:
        // enumeration and label properties
        if (MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdConstraintEnumeration.equals(Path.SELF.add(pathInAdaptation)))
        {
        	this.addQuickSearchAndSortInformation(DMAMessages.get_Dma_Search_Property_Unsupported_Enumeration(), aResponse);
        }
        else if (MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdTableRef_Label_ProgrammaticLabel.equals(Path.SELF.add(pathInAdaptation)))
        {
        	this.addQuickSearchAndSortInformation(DMAMessages.get_Dma_Search_Property_Unsupported_TableRef_Label(), aResponse);
        }
        else if (MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_DefaultLabel_ProgrammaticLabel.equals(Path.SELF.add(pathInAdaptation)))
        {
        	this.addQuickSearchAndSortInformation(DMAMessages.get_Dma_Search_Property_Unsupported_Table_Label(), aResponse);
        }

        aResponse.add("</div>");
    }

    private void addQuickSearchAndSortInformation(UserMessage aMessage, UIResponseContext aResponse)
    {
    	final UIFormRow informationFormRow = aResponse.newFormRow();
    	informationFormRow.setLabelDisplayed(false);
    	aResponse.startFormRow(informationFormRow);
    	// pre-wrap keeps line breaks in the message, and the fixed width makes long text wrap.
    	aResponse.add("<div style=\"display: block; width:400px; white-space: pre-wrap; \">");
    	aResponse.add("<i>");
    	aResponse.add(aMessage);
    	aResponse.add("</i>");
    	aResponse.add("</div>");
        aResponse.endFormRow();
    }


    /**
     * Returns the name of the Component for building the Java bean parameters.
     *
     * @return The name of the Component for building the Java bean parameters.
     */
    protected abstract String getAjaxJavaBeanParametersComponentName();

    /**
     * Display the java resource parameters' part of the form content.
     *
     * @param aCurrentRuleName
     *            the name of the Java bean for which parameters are displayed.
     * @param aPathInAdaptation
     *            the path where the Java bean parameterized is defined.
     * @param isForEdit
     *            to display the widget in edit mode or not
     * @param aValueContext
     *            the context of the value storing properties of the Java bean.
     * @param aResponse
     *            the response used to write the UI.
     */
    protected abstract void displayJavaBeanParameters_core(
        String aCurrentRuleName,
        Path aPathInAdaptation,
        boolean isForEdit,
        ValueContext aValueContext,
        UIComponentWriter aResponse);

    /**
     * Add message indicating that there are no parameters.
     *
     * @param aResponse
     *            the response used to write the UI
     */
    protected static final void addNoParametersMessage(UIComponentWriter aResponse)
    {
        aResponse.add("<span class=\"").add("ebx_ValueND").add("\">");
        aResponse.add(DMAMessages.get_Dma_Javabean_Parameters_Empty());
        aResponse.add("</span>");
    }

    private void displayTabPanes(boolean isForEdit, UIResponseContext aResponse)
    {
        aResponse.add_cr("<ul class=\"yui-nav\">");
        // The boolean is added as text, so for web name "w1" in edit mode the tab ids are
        // "w1true_tabPane_class" and "w1true_tabPane_parameters".
        final String webName = aResponse.getWebName() + isForEdit;
        DMAUIBeanUtils.buildTab(webName + TABPANE_CLASS_ID, this.getComponentsTabLabel(), null, aResponse);
        DMAUIBeanUtils.buildTab(webName + TABPANE_PARAMETER_ID, DMAMessages.get_Dma_Javabean_Parameters(), null, aResponse);
        aResponse.add("</ul>");
    }

    /**
     * Returns the name of the component tab.
     *
     * @return the name of the component tab.
     */
    protected abstract UserMessageRef getComponentsTabLabel();

    /**
     * Table cells use the read-only rendering even when editing.
     */
    @Override
    public void addForEditInTable(final UIResponseContext aResponse)
    {
        this.addForDisplayInTable(aResponse);
    }

    /**
     * Get the value stored at <code>pathToValue</code> in the context's value.
     *
     * @param aContext
     *            the context of the node.
     * @param pathToValue
     *            the path of the value node in the <code>UIBeanEditor</code>.
     * @param aCurrentNodePath
     *            the path of the <code>UIBeanEditor</code> node containing the value.
     * @return the value, or <code>null</code> if no value is found.
     */
    static protected final Object getValueInContext(ValueContext aContext, Path pathToValue, Path aCurrentNodePath)
    {
        // Three cases: the context node is the bean node itself, the bean node is in a list, or
        // the value is read at the bean path plus pathToValue.
        final TNode currentNode = (TNode) aContext.getNode();

        // Indexes are removed so that a path with an index can match the node's path in the
        // adaptation.
        final Path currentNodePathWithoutIndex = PathUtils.toPathWithoutIndex(aCurrentNodePath);
        if (currentNode.getPathInAdaptation().equals(currentNodePathWithoutIndex))
        {
            // Here pathToValue is already relative to the context node.
            return aContext.getValue(pathToValue);
        }
        TNode uiBeanNode = (TNode) aContext.getNode(aCurrentNodePath);

        if (uiBeanNode.isList() || uiBeanNode.isUnderListInAdaptation())
        {
            // value is in a list
            List<JBSJavaBeanSpec> listOfJBSJavaBeanSpec = (List<JBSJavaBeanSpec>) aContext.getValue(uiBeanNode);
            if (listOfJBSJavaBeanSpec == null || listOfJBSJavaBeanSpec.isEmpty())
            {
                return null;
            }
            // The occurrence comes from the last step, so a path ending in "[2]" needs a list of
            // at least 3 elements.
            int index = aCurrentNodePath.getLastStep().getIndex();
            // An index past the end returns null instead of throwing.
            if (index > listOfJBSJavaBeanSpec.size() - 1)
            {
                // no element at this index
                return null;
            }
            final JBSJavaBeanSpec spec = listOfJBSJavaBeanSpec.get(index);
            if(spec==null)
            {
                return null;
            }
            // List items are read from the spec object itself through its schema node, not through
            // the context.
            SchemaNode targetNodeValue = uiBeanNode.getNode(pathToValue);
            return targetNodeValue.executeRead(spec);

        }

        return aContext.getValue(aCurrentNodePath.add(pathToValue));
    }

    /**
     * return the nomenclature displaying the list of the available Java bean.
     *
     * @param aResponse
     *      the response writing object
     * @return the nomenclature containing the list of available Java bean.
     */
    protected abstract Nomenclature<String> getJavaBeansNomenclature(UIResponseContext aResponse);

    @Override
    public abstract void validateInput(UIRequestContext aRequest);
}
