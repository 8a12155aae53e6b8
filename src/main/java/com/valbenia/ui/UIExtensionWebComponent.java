package com.valbenia.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.base.misc.constant.TypeScriptConstant;
import com.daldador.base.schema.extensions.DmeModelingContextImpl;
import com.daldador.base.text.UserMessage;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.session.SessionContext;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.modeling.extensions.DataModelExtensionInformationProvider;
import com.valbenia.permissions.internal.AcfTablePermissions;
import com.valbenia.schema.Path;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.base.Size;
import com.valbenia.ui.base.StyleBridge;
import com.valbenia.ui.perspective.DisplayDensity;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServiceEvent;
import com.valbenia.userservice.UserServiceRequest;

import java.util.Locale;

/**
 *  This utility class is typically used by data model extensions.
 *      <br>
 *      It lets you write the HTML for the HTML frame to render, and applies the correct height depending on the display density.
 */
@EBXInternalAPI
public final class UIExtensionWebComponent
{
  /**
   * Only the presence of this parameter is checked by isInExtensionFrame; its value is either
   * IN_EXTENSION_HAS_FULLSCREEN_OPTION or "-".
   */
  private static final String IN_EXTENSION_PARAMETER = "ebx_extension";
  /**
   * extensionHasFullscreenOption tests this with contains, so any value holding "f" counts as
   * having the option; the other value, "-", never does.
   */
  private static final String IN_EXTENSION_HAS_FULLSCREEN_OPTION = "f";

  /**
   * Name of the HTTP request parameter containing the path of the node
   *  that displays the data model extension.
   */
  public static final String SRC_MODEL_PATH_PARAMETER = "ebx_extension_tablePath";

  /**
   * Every name here is built from EXTENSION_NODE, e.g. EXTENSION_WRAPPER_IN_FULLSCREEN is
   * "ebx_ExtensionNode_Wrapper-in-fullscreen", so renaming EXTENSION_NODE renames every class and
   * id below.
   */
  @EBXInternalAPI
  public static final class HTML_CONSTANTS
  {
    /** The body class (encloses the header and content). **/
    static final String EXTENSION_NODE = "ebx_ExtensionNode";
    /** The Wrapper class (surrounds the frame). **/
    @TypeScriptConstant
    static final String EXTENSION_WRAPPER = EXTENSION_NODE + "_Wrapper";
    /** The wrapper class when in Fullscreen perspective. **/
    @TypeScriptConstant
    public static final String EXTENSION_WRAPPER_IN_FULLSCREEN = EXTENSION_WRAPPER + "-in-fullscreen";
    /** The iframe class. **/
    @TypeScriptConstant
    static final String EXTENSION_FRAME = EXTENSION_NODE + "_Frame";
    /** The header class. **/
    @TypeScriptConstant
    public static final String EXTENSION_HEADER = EXTENSION_NODE + "_Header";
    /** The expand/collapse button id. **/
    public static final String EXTENSION_EXPAND_BUTTON = EXTENSION_NODE + "_ExpandCollapse";
    /** The CSS class that contains the iframe content. **/
    public static final String EXTENSION_CONTENT = EXTENSION_NODE + "_Content";
    /** The CSS class that used to style the area that contains the iframe content. **/
    @TypeScriptConstant
    public static final String EXTENSION_CONTENT_AREA = EXTENSION_NODE + "_ContentArea";
    /** The body class matching the form body. **/
    public static final String EXTENSION_FORM_BODY = EXTENSION_NODE + "_FormBody";
    /** The footer class. **/
    public static final String EXTENSION_FOOTER = EXTENSION_NODE + "_Footer";
    /** The fullscreen button id, used by typescript. **/
    @TypeScriptConstant
    public static final String FULLSCREEN_BUTTON_ID = EXTENSION_NODE + "_FullscreenSwitch";
  }
  
   /** Utility class for the extension node.
   *   <br>
   *   Some parameters are needed in both HTML and CSS
   */
  @EBXInternalAPI
  public static final class CSS_CONSTANTS
  {
    /** Padding to make the combo-box readable when in extension node. */
    public static final int EXPANDED_COMBO_BOX_PADDING = 65;
    
    /** Footer height for the TS to be able to remove it in fullscreen. */
    public static final int FOOTER_HEIGHT = 28;
    //CSS row height for iframe
    static final int ROW_HEIGHT_COMFORTABLE = 38;
    /**
     * Used whenever the density is not COMFORTABLE, see getRowHeight.
     */
    static final int ROW_HEIGHT_COMPACT = 33;
    static final int WORKSPACE_PADDING_TOP = 20;
    //Miscellaneous 
    static final int HEADER_HEIGHT_COMFORTABLE = 38;
    /**
     * The two header heights differ by 2 px, like COMFORTABLE_MIN_HEIGHT and COMPACT_MIN_HEIGHT.
     */
    static final int HEADER_HEIGHT_COMPACT = 36;
    static final int MARGIN_ADDITION = 10;
    
    // Height of the fixed elements around the frame content
    static final int COMFORTABLE_MIN_HEIGHT = 68;
    /**
     * These equal header height + WORKSPACE_PADDING_TOP + MARGIN_ADDITION (38+20+10=68,
     * 36+20+10=66), but they are literals, so changing one of those constants does not change
     * them.
     */
    static final int COMPACT_MIN_HEIGHT = 66;
    
    /** The row height. **/
    public static int getRowHeight(UIComponentWriter aWriter)
    {
      DisplayDensity density = getDisplayDensity(aWriter);
      // Any density other than COMFORTABLE, including a future value, gets the compact row height.
      return DisplayDensity.COMFORTABLE.equals(density) ? ROW_HEIGHT_COMFORTABLE : ROW_HEIGHT_COMPACT;
    }

 }
  /**
   * Writes a data model extension container.
   * <p>
   * Encloses the frame in a <code>div</code> with class EXTENSION_WRAPPER. This is used by
   * the TypeScript.
   * </p>
   * 
   * @param aWriter
   *          the current writer.
   * @param aServiceKey
   *          the service accessing the current extension.
   * @param aContext
   *          the context of the current node.
   * @param aFrameHeight
   *          the height of the frame content.
   * @param displayFullscreenButton
   *          If <code>true</code>, display the fullscreen button in the extension header container.
   */
  public static void writeFrame(UIComponentWriter aWriter, ServiceKey aServiceKey, DataModelExtensionInformationProvider.ModelingContext aContext, int aFrameHeight, boolean displayFullscreenButton)
  {
    // The frame is opened through a component for a sub-session, selecting the extension content
    // and carrying the node path and fullscreen flag as parameters.
    UIHttpManagerComponent webComponent = getWebComponent(aWriter, aServiceKey, aContext.getExtensionContent(), aContext.getNodePath(), displayFullscreenButton);

    // Assumes the context is a DmeModelingContextImpl; any other implementation fails here with a
    // ClassCastException.
    Adaptation datamodel = ((DmeModelingContextImpl)aContext).getDatamodel();
    // The component is registered under the data model's tree reference before its URI is read
    // into the iframe src below.
    UIHttpManagerComponentBridge.setDataModelExtensionContainer(datamodel.getTreeReference(), webComponent);
    
    //Wraps the frame inside the div containing the iframe
    aWriter.add("<div").addSafeAttribute("class", HTML_CONSTANTS.EXTENSION_WRAPPER);
    // Must come before the closing ">" because it writes the height as a style attribute of the
    // wrapper div.
    addStyle(aWriter, aFrameHeight);
    aWriter.add(">");

    //The frame
    aWriter.add("<iframe");
    aWriter.addSafeAttribute("class", HTML_CONSTANTS.EXTENSION_FRAME);
    // The URI includes the additional parameters set in getWebComponent, which the framed page
    // reads back through isInExtensionFrame and extensionHasFullscreenOption.
    aWriter.addSafeAttribute("src", webComponent.getURIWithParameters());
    aWriter.add(">");
    aWriter.add("</iframe>");
    
    aWriter.add("</div>");
  }

  /** Builds the WebComponent. **/
  private static UIHttpManagerComponent getWebComponent(UIComponentWriter aWriter, ServiceKey aServiceKey, Adaptation anInstanceOrOccurrence, Path aPath, boolean hasFullscreenOption)
  {
    UIHttpManagerComponent webComponent = aWriter.createWebComponentForSubSession();
    webComponent.selectInstanceOrOccurrence(anInstanceOrOccurrence);
    // Add the service identifier that will open the model extension.
    webComponent.setService(aServiceKey);
    // Add the path of the node displaying the extension.
    webComponent.setAdditionalParameter(SRC_MODEL_PATH_PARAMETER, aPath.format());
    
    //Add a parameter depending on the fullscreen option.
    webComponent.setAdditionalParameter(IN_EXTENSION_PARAMETER,
        hasFullscreenOption ? IN_EXTENSION_HAS_FULLSCREEN_OPTION : "-");
            
    // IN_EXTENSION_PARAMETER is always set, so the framed page is recognised as an extension frame
    // with or without the fullscreen option.
    return webComponent;
  }

  /** Set the height of the extension container. **/
  private static void addStyle(UIComponentWriter aWriter, int frameHeight)
  {
    // The wrapper height is the fixed elements plus the frame content, e.g. a 400 px frame in
    // comfortable density gives 68 + 400 = 468 px.
    int fixElementsHeight = getMinHeight(getDisplayDensity(aWriter));

    // Style of the wrapper containing the iframe.
    Size extensionHeight = new Size(fixElementsHeight + frameHeight, Size.Unit.PIXEL);
    aWriter.addSafeAttribute("style", StyleBridge.buildCSSAttribute(extensionHeight, StyleBridge.CSSProperty.HEIGHT));
  }

  /**
   * The density must not be null, as equals is called on it; any value other than COMFORTABLE
   * gives the compact height.
   */
  private static int getMinHeight(DisplayDensity displayDensity)
  {
    return displayDensity.equals(DisplayDensity.COMFORTABLE) ? CSS_CONSTANTS.COMFORTABLE_MIN_HEIGHT
        : CSS_CONSTANTS.COMPACT_MIN_HEIGHT;
  }
  /**
   * Assumes the writer's session is a SessionImpl; falls back to COMPACT when the session context
   * is not an AbstractManagerContext.
   */
  public static DisplayDensity getDisplayDensity(UIComponentWriter aWriter)
  {
    SessionImpl sessionImpl = (SessionImpl) aWriter.getSession();
    SessionContext aSessionContext = sessionImpl.getUserSession().getSessionContext();

    if (!(aSessionContext instanceof AbstractManagerContext))
      return DisplayDensity.COMPACT;

    AbstractManagerContext abstractManagerContext = (AbstractManagerContext) aSessionContext;
    return abstractManagerContext.getDensity();
  }

  /**
   * Returns <code>true</code>if it is called within an extension frame.
   *
   * @param aBuilder
   *          Builder to be used.
   *
   * @return <code>true</code>if it is within a data model extension frame.
   */
  public static boolean isInExtensionFrame(UIBuilder aBuilder)
  {
    UIHttpManagerComponent initialRequestParameters =
        aBuilder.getManagerContext().getInitialRequestParameters();
        
    // True for any value of the parameter, including "-", as long as it is present.
    String extensionParameterValue = initialRequestParameters.getLocalParameterValue(IN_EXTENSION_PARAMETER);
    return extensionParameterValue != null;
  }
  
  /**
   * @param aBuilder
   *          Builder to be used.
   *
   * @return <code>true</code>if the extension frame has the fullscreen option.
   */
  public static boolean extensionHasFullscreenOption(UIBuilder aBuilder)
  {
    UIHttpManagerComponent initialRequestParameters =
        aBuilder.getManagerContext().getInitialRequestParameters();
        
    String extensionParameterValue = initialRequestParameters.getLocalParameterValue(IN_EXTENSION_PARAMETER);
    // Call only inside an extension frame: outside one the parameter is null and contains throws a
    // NullPointerException.
    return extensionParameterValue.contains(IN_EXTENSION_HAS_FULLSCREEN_OPTION);
  }

  /**
   * Generates the JavaScript that synchronises the unloading of extensions with submit and revert,
   * and defines the messages used by the extensions container.
   *
   * @param aWriter
   *          The current writer.
   * @param aLocale
   *          The locale of the messages.
   */
  public static void writeModelExtensionsSpecificJS(UIJavaScriptWriter aWriter, Locale aLocale)
  {
    // The unload synchronisation is registered first, then the global messages object read by the
    // extensions container is defined.
    aWriter.addJS_cr("EBX_ModelExtensionsContainer.synchroniseExtensionsUnloadWithSubmitRevert();");
    aWriter.addJS_cr("EBX_ModelExtensionsContainerMessages = {");

    // Each message is escaped for a double-quoted JavaScript string, since it is written between
    // the quotes of the literal below.
    String titleMessage = ValueToHTMLEscaping.JS_WITH_DOUBLE_QUOTES.escape(
        DMAMessages.get_DataModel_Tree_Navigation_Extensions_Label().formatMessage(aLocale));
    aWriter.addJS("tabTitle:\"").addJS(titleMessage).addJS_cr("\",");
    String extensionsNotSavedMessage = ValueToHTMLEscaping.JS_WITH_DOUBLE_QUOTES.escape(
        UiMessages.get_Model_Extensions_NotSaved().formatMessage(aLocale));
    aWriter.addJS("extensionsNotSaved:\"").addJS(extensionsNotSavedMessage).addJS_cr("\",");
    String singleExtensionNotSavedMessage = ValueToHTMLEscaping.JS_WITH_DOUBLE_QUOTES.escape(
        UiMessages.get_Model_Extensions_NotSavedSingle().formatMessage(aLocale));
    aWriter.addJS("singleExtensionNotSaved:\"").addJS(singleExtensionNotSavedMessage)
        .addJS_cr("\",");

    aWriter.addJS_cr("};");
  }
  
  /**
   * This methods creates two buttons:
   *  
   *  <ol>
   *    <li> Save button, the default button, calling the save callback
   *    <li> Revert button
   *    <ul>
   *        <li>If revert callback is null: the default revert button
   *        <li>If provided: an action button calling the revert callback
   *    </ul>
   *  </ol>
   *         
   *  @param aConfigurator The UserServiceDisplayConfigurator.
   *  @param saveLabel 
   *      <br>The label to display in the save button.
   *  @param saveCallback
   *      <br>A UserServiceEvent for the save callback. 
   *  @param revertLabel 
   *      <br>The label to display in the revert button.
   *  @param revertCallbackOrNull
   *      <br>If not null: A UserServiceEvent for the revert callback. <br>If null, revert will be the default one provided by EBX. 
   */
  public static void setExtensionButtons(UserServiceDisplayConfigurator aConfigurator, UserMessage saveLabel, UserServiceEvent saveCallback, UserMessage revertLabel,  UserServiceEvent revertCallbackOrNull)
  {
    // Overrides the default save button configuration.
    UIButtonSpecSubmit saveButton = aConfigurator.newSaveButton(saveCallback);
    saveButton.setLabel(saveLabel);
    // Makes save the form's default button.
    saveButton.setDefaultButton(true);
    
    // Revert
    UIButtonSpecNavigation revertButton;
    // A null callback keeps the built-in revert behaviour; otherwise revert becomes an action
    // button firing the callback.
    if(revertCallbackOrNull == null)
    {
      revertButton = aConfigurator.newRevertButton();
    }
    else
    {
      revertButton = aConfigurator.newActionButton(revertLabel, revertCallbackOrNull);
    }
    // The label is applied in both branches, so it replaces the built-in revert label too.
    revertButton.setLabel(revertLabel);
    revertButton.setRelief(UIButtonRelief.EMBOSSED);    
    // Reverting does not ask for confirmation when the form has been modified.
    revertButton.setAskBeforeLeavingModifiedForm(false);
    // Save is placed before revert in the left button group.
    aConfigurator.setLeftButtons(saveButton, revertButton);
  }
  
  /**
   * @param aContext The current context.
   * @param table The current table to check for permissions
   * @return  An instance of {@link AccessPermission}.
   */
  public static AccessPermission getAccessPermission(UserServiceRequest aContext, AdaptationTable table)
  {
    // Both overloads cast the session to SessionImpl and resolve permissions for the given table
    // the same way.
    SessionImpl sessionImpl = (SessionImpl) aContext.getSession();
    return getAccessForSession(sessionImpl, table);
  }
  
  public static AccessPermission getAccessPermission(UIComponentWriter aWriter, AdaptationTable table)
  {
    SessionImpl sessionImpl = (SessionImpl) aWriter.getSession();
    return getAccessForSession(sessionImpl, table);
  }
  
  private static AccessPermission getAccessForSession(SessionImpl sessionImpl, AdaptationTable table)
  {
    AcfTablePermissions tablePermissions = sessionImpl.getPermissionsManager().getTablePermissions(table);
    return tablePermissions.access();
  }
}
