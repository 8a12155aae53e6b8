package com.daldador.core.ui.component;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIConfigurator;
import com.daldador.core.ui.UIRichComponentAppender;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

/** Users SHOULD NOT interact directly with this class.
 *  This class is for internal usage only: its API may change without prior notice.
 */
@EBXInternalAPI
public final class UILabel extends UIComponentNotDisplayValue
{
    /**
     * Null until setId is called.
     */
    private String id;
    private boolean enableInfoPanel;
    private boolean enableAjaxOnInfoPanel = false;
    private boolean advancedBlockInInfoPanelEnabled;
    private String subNodeLink;

    /**
     * Null until setBoundInputId is called.
     */
    private String boundInputId;

    /**
     * This flag and validationMessage always change together. setValidationMessage sets true with
     * the message, and setValidationMessageAutomatic resets to false and null.
     */
    private boolean manualValidationMessage;
    private UserMessage validationMessage;

    /**
     * Three states. Null means the automatic computation applies. TRUE or FALSE force the
     * indicator on or off.
     */
    private Boolean isMandatoryIndicatorDisplayed = null;

    /**
     * If true, it is equivalent to ask the label to display the mandatory indicator.
     */
    private boolean isMandatoryDisplayedByDecorator = true;

    /**
     * Users SHOULD NOT interact directly with this constructor.
     *  This constructor is for internal usage only: its API may change without prior notice.
     *  By default, the info-panel is disabled.
     */
    public UILabel(Path aPath, ValidationContext context)
    {
        // The info panel is disabled and there is no sub-node link.
        this(aPath, context, false);
    }

    /**
     * Users SHOULD NOT interact directly with this constructor.
     *  This constructor is for internal usage only: its API may change without prior notice.
     */
    public UILabel(Path aPath, ValidationContext context, boolean enableInfoPanel)
    {
        // No sub-node link is set.
        this(aPath, context, enableInfoPanel, null);
    }

    /**
     * Users SHOULD NOT interact directly with this constructor.
     *  This constructor is for internal usage only: its API may change without prior notice.
     */
    public UILabel(Path aPath, ValidationContext context, boolean enableInfoPanel, String featureName)
    {
        // The component is initialized with the path as resolved by the context, not with the raw
        // path passed in.
        Path path = context.resolveWith(aPath);
        super.initialize(path, context);

        this.enableInfoPanel = enableInfoPanel;
        this.subNodeLink = featureName;
        this.advancedBlockInInfoPanelEnabled = true; // By default, advanced information are displayed in the information panel
        this.manualValidationMessage = false;
        this.validationMessage = null;
    }

    /**
     * Used only by instantiateNew. Fields without initializers keep Java defaults here. Unlike the
     * public constructors, advancedBlockInInfoPanelEnabled stays false and the info panel stays
     * disabled.
     */
    private UILabel(ParameterName pName, Path aPath, String idToDiscard, ValidationContext context)
    {
        super(pName, aPath ,idToDiscard, context);
    }

    /** Users SHOULD NOT interact directly with this method.
     *  This method is for internal usage only: its API may change without prior notice.
     */
    @Override
    public UIComponentOnOneAspect instantiateNew(ParameterName pName, Path path, ValidationContext context) {
        // The copy takes none of this label's settings: id, bound input, messages and mandatory
        // overrides all start fresh.
        return new UILabel(pName, path,null, context);
    }

    /**
     * Return true if the information panel is enabled for this label.
     */
    public final boolean isInfoPanelEnabled()
    {
        return enableInfoPanel;
    }

    /**
     * Users SHOULD NOT interact directly with this method.
     *  This method is for internal usage only: its API may change without prior notice.
     *
     * @return link to the sub-node
     */
    public final String getSubNodeLink()
    {
        return subNodeLink;
    }

    /**
     * Users SHOULD NOT interact directly with this method.
     *  This method is for internal usage only: its API may change without prior notice.
     *
     * @return identifier: identifier of associated input field
     */
    public final String getBoundInputId()
    {
        return boundInputId;
    }

    /** Users SHOULD NOT interact directly with this method.
     *  This method is for internal usage only: its API may change without prior notice.
     */
    public final void setBoundInputId(String id)
    {
        boundInputId = id;
    }

    /** Users SHOULD NOT interact directly with this method.
     *  This method is for internal usage only: its API may change without prior notice.
     */
    public final String getId()
    {
        return id;
    }

    /** Users SHOULD NOT interact directly with this method.
     *  This method is for internal usage only: its API may change without prior notice.
     */
    public final void setId(String id)
    {
        this.id = id;
    }

    /**
     * Returns whether mandatory indicator is explicitly enabled or disabled.
     * If the returned value is null, then the automatic computation of this
     * property applies.
     *
     * @return true if mandatory indicator is explicitly enabled, false if explicitly disabled,
     * and null if the default/automatic value is in use.
     */
    public final Boolean isMandatoryIndicatorDisplayed()
    {
        return isMandatoryIndicatorDisplayed;
    }

    /**Sets the enablement of the mandatory indicator for this label.
     * By default or if null is provided, the standard/automatic property is used.
     *
     * Users SHOULD NOT interact directly with this method.
     * This method is for internal usage only: its API may change without prior notice.
     *
     * @param isDisplayed if true, the mandatory indicator will be forced,
     * if false, it will not be forced,
     * if null or not set (then default behaviour),
     * mandatory indicator display is computed automatically.
     */
    public final void setMandatoryIndicatorDisplayed(Boolean isDisplayed)
    {
        this.isMandatoryIndicatorDisplayed = isDisplayed;
    }

    /**
     * This method behaves like the {@link #doResponse(UIBuilder, UIRichComponentAppender)} method.
     * Additonal generated JavaScript is added using {@link UIBuilder#addJS_cr(String)}.
     * <p>
     * Users SHOULD NOT interact directly with this method.
     *  This method is for internal usage only: its API may change without prior notice.
     */
    @Override
    public void doResponse(UIBuilder builder, UIConfigurator uiConfigurator)
    {
        // Output is gathered in an appender first, so HTML and JavaScript go to their own builder
        // channels. Empty parts are not added.
        UIRichComponentAppender appender = new UIRichComponentAppender();
        this.doResponse(builder, uiConfigurator, appender);
        if(appender.hasHTML())
        {
            builder.add(appender.getHTML());
        }
        if(appender.hasJS())
        {
            builder.addJS_cr(appender.getJS());
        }
    }

    /**
     * Uses the configurator held by the builder.
     */
    public final void doResponse(UIBuilder builder, UIRichComponentAppender appender)
    {
        this.doResponse(builder, builder.getUIConfigurator(), appender);
    }

    public final void doResponse(UIBuilder builder, UIConfigurator uiConfigurator, UIRichComponentAppender appender)
    {
        // All label rendering is delegated to the configurator's label view.
        uiConfigurator.getLabel().doResponse(this, builder, appender);
    }

    /**
     * Users SHOULD NOT interact directly with this method.
     *  This method is for internal usage only: its API may change without prior notice.
     *
     * @return Boolean value that set a block in information panel with advanced information of resolved path.
     *
     * {@link #advancedBlockInInfoPanelEnabled} is true by default
     *
     *  @see #setAdvancedBlockInInfoPanelEnabled
     *
     */
    public final boolean isAdvancedBlockInInfoPanelEnabled()
    {
        return this.advancedBlockInInfoPanelEnabled;
    }

    /**
     * Users SHOULD NOT interact directly with this method.
     *  This method is for internal usage only: its API may change without prior notice.
     *
     * Force value to set a display of a block containing additional information about resolved path.
     * By setting false, this block of information won't be displayed.
     * By setting true, this block of information will be displayed.
     *
     * By default {@link #advancedBlockInInfoPanelEnabled} is set to true.
     * @param enableAdvancedBlockInInfoPanel Boolean can be set to false to avoid displaying the advanced block.
     *
     */
    public final void setAdvancedBlockInInfoPanelEnabled(boolean enableAdvancedBlockInInfoPanel)
    {
        this.advancedBlockInInfoPanelEnabled = enableAdvancedBlockInInfoPanel;
    }

    /**
     * Users SHOULD NOT interact directly with this method.
     *  This method is for internal usage only: its API may change without prior notice.
     *
     * @return true once {@link #enableAjaxOnInfoPanel()} has been called
     *
     */
    public final boolean isAjaxOnInfoPanelEnabled()
    {
        return enableAjaxOnInfoPanel;
    }

    /** Users SHOULD NOT interact directly with this method.
     *  This method is for internal usage only: its API may change without prior notice.
     */
    public final void enableAjaxOnInfoPanel()
    {
        // One-way switch: no method in this class turns it back off.
        enableAjaxOnInfoPanel = true;
    }

    /**
     * <i>This class is for internal usage only:</i>
     * <i>its API may change without prior notice.</i>
     */
    public final void setValidationMessage(UserMessage validationMessage)
    {
        // A message is marked manual even when it is null. Only setValidationMessageAutomatic
        // returns it to automatic.
        this.manualValidationMessage = true;
        this.validationMessage = validationMessage;
    }

    public void setValidationMessageAutomatic()
    {
        this.manualValidationMessage = false;
        this.validationMessage = null;
    }

    /**
     * <i>This class is for internal usage only:</i>
     * <i>its API may change without prior notice.</i>
     */
    public final UserMessage getValidationMessage()
    {
        return validationMessage;
    }

    /**
     * <i>This class is for internal usage only:</i>
     * <i>its API may change without prior notice.</i>
     */
    public final boolean isManualValidationMessage()
    {
        return manualValidationMessage;
    }

    /**
     * Computed from the node alone. Root and optional nodes never get the flag. Adaptation nodes
     * need a terminal value or a descendant of one; other nodes need a context terminal or a
     * descendant of one. isMandatoryIndicatorDisplayed and isMandatoryDisplayedByDecorator are not
     * consulted.
     */
    public final boolean shouldDisplayMandatoryFlag()
    {
        TNode associatedTNode = getAssociatedTNode();
        if(associatedTNode.isRoot())
        {
            return false;
        }
        if(associatedTNode.isOptionalValue())
        {
            return false;
        }
        if(associatedTNode.isAdaptationNode())
        {
            if(associatedTNode.isTerminalValue() || associatedTNode.isTerminalValueDescendant()) {
                return true;
            }
        }
        else
        {
            if(associatedTNode.isContextTerminal() || associatedTNode.isContextTerminalDescendant()) {
                return true;
            }
        }
        // Non-optional nodes that match neither terminal test get no flag.
        return false;
    }

    /**
     * Users SHOULD NOT interact directly with this method.
     *  This method is for internal usage only: its API may change without prior notice.
     *
     * @return {@link #isMandatoryDisplayedByDecorator}
     */
    public final boolean isMandatoryDisplayedByDecorator()
    {
        return this.isMandatoryDisplayedByDecorator;
    }

    /**
     * Users SHOULD NOT interact directly with this method.
     *  This method is for internal usage only: its API may change without prior notice.
     *
     */
    public final void setMandatoryDisplayedByDecorator(boolean isMandatoryDisplayedByDecorator)
    {
        this.isMandatoryDisplayedByDecorator = isMandatoryDisplayedByDecorator;
    }
}
