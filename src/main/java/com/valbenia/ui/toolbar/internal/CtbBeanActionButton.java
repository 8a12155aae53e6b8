/*
 * Describes a toolbar button bound to one service and turns it into a UI button spec when the
 * toolbar is rendered. Node setup compiles the service after the inherited display setup and flags
 * the bean if the compiler then reports errors. getButtonSpec resolves the label and tooltip from
 * the bean's documentation for the locale, then from the label and description lookups, then from
 * the service key. It then asks the toolbar builder for an action, picks a JavaScript or link
 * button, adds the confirmation text from the shared helper, and applies layout, CSS class,
 * highlight and icon from the display bean.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.adaptation.CfRepository;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescriptionForLocale;
import com.daldador.base.validation.ValidationContext;
import com.daldador.boot.VM;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.i18n.UserToolbarMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.UIButtonFontAwesomeIcon;
import com.valbenia.ui.UIButtonLayout;
import com.valbenia.ui.UIButtonSpec;
import com.valbenia.ui.UIButtonSpecBridge;
import com.valbenia.ui.UIButtonSpecJSAction;
import com.valbenia.ui.UIButtonSpecLink;
import com.valbenia.ui.perspective.PerspectiveIconType;
import com.valbenia.ui.service.definition.UsdService;
import com.valbenia.ui.service.definition.UsdServiceManager;

import java.util.Locale;

@EBXReflection
public final class CtbBeanActionButton extends CtbBeanAbstractButton implements CtbBeanActionWithService
{
    private CtbBeanService service;

    /**
     * A fresh service bean is created, so getService returns a value until setService replaces it.
     */
    public CtbBeanActionButton()
    {
        this.service = new CtbBeanService();
    }

    @Override
    protected void setupButtonProperties(SchemaCompiler aCompiler)
    {
        setupService(aCompiler);
    }

    @Override
    public void setupService(SchemaCompiler aCompiler)
    {
        if (service == null)
        {
            return;
        }
        
        // Compile the service
        service.setup(aCompiler, this);
        // Checks the compiler's overall error state after the service setup, not a result returned
        // by that setup.
        if (aCompiler.hasErrors())
        {
            setHasError();
        }
    }

    @Override
    public final CtbBeanService getService()
    {
        return service;
    }

    public final void setService(CtbBeanService service)
    {
        this.service = service;
    }

    @Override
    public boolean isActionButton()
    {
        return true;
    }

    public final UIButtonSpec getButtonSpec(CtbUIToolbarBuilder builder)
    {
        ValidationContext validationContext = builder.getBuilder().getValidationContext();
        Locale locale = builder.getLocale();
        UserMessage buttonLabel = null;
        UserMessage buttonDescription = null;
        // Documentation for the preferred locale wins; empty label or description strings count as
        // absent, so the later fallbacks apply.
        if (getDocumentation() != null)
        {
            LabelDescriptionForLocale preferredLocalizedDocumentation = getDocumentation().getPreferredLocalizedDocumentation(locale);
            String label = preferredLocalizedDocumentation.getLabel();
            if (!StringUtils.isEmpty(label))
            {
                buttonLabel = UserMessage.createInfo(label);
            }
            String description = preferredLocalizedDocumentation.getDescription();
            if (!StringUtils.isEmpty(description))
            {
                buttonDescription = UserMessage.createInfo(description);
            }
        }
        CtbBeanService buttonAction = getService();
        // Definition of label
        if (buttonLabel == null)
        {
            String sLabel = getLabel(validationContext, locale);
            if (sLabel != null)
            {
                buttonLabel = UserMessage.createInfo(sLabel);
            }
        }
        if (buttonLabel == null)
        {
            // Then fall back on service identifier
            buttonLabel = UserMessage.createInfo(buttonAction.getServiceKey());
        }

        // Builds the action
        String serviceLabel = builder.getBuilder().getMessageLocalized(buttonLabel);
        CtbAction action = builder.buildAction(service, serviceLabel);
        // When the builder yields no action, the whole button is left out and null is returned.
        if (action == null)
        {
            return null;
        }
        UIButtonSpec buttonSpec;
        // JavaScript actions produce a script button; all other actions produce a link button.
        if (action.isJSAction())
        {
            buttonSpec = new UIButtonSpecJSAction(buttonLabel, action.getAction());
        }
        else
        {
            buttonSpec = new UIButtonSpecLink(buttonLabel, action.getAction());
        }
        // The tooltip fallback runs after the spec exists; if neither documentation nor
        // getDescription gives text, the button gets no tooltip.
        if (buttonDescription == null)
        {
            String sDescription = getDescription(validationContext, locale);
            if (sDescription != null)
            {
                buttonDescription = UserMessage.createInfo(sDescription);
            }
        }
        if (buttonDescription != null)
        {
            buttonSpec.setTooltip(buttonDescription);
        }
        UserMessage confirmation = CtbBeanActionWithServiceHelper.getConfirmationMessageFromCtbBeanActionWithService(this, builder, serviceLabel);
        if (confirmation != null)
        {
            buttonSpec.setConfirmationMessage(confirmation);
        }
        // Definition of display
        CtbBeanButtonDisplay actionButtonDisplay = getDisplay();
        // The layout string from the display bean is parsed into a UIButtonLayout by the bridge.
        buttonSpec.setButtonLayout(UIButtonSpecBridge.parseUIButtonLayout(actionButtonDisplay.getLayout()));
        String additionalCssClass = actionButtonDisplay.getCssClass();
        if (!StringUtils.isEmpty(additionalCssClass))
        {
            buttonSpec.setCssClass(additionalCssClass);
        }

        // A highlighted button in the display settings becomes the default button of the spec.
        buttonSpec.setDefaultButton(actionButtonDisplay.isHighlightedButton());
        // Sets an icon
        CtbBeanToolbarItemButtonIcon icon = actionButtonDisplay.getIcon();
        if (icon != null)
        {
            // For CSS icons, a reference such as "fa-star" becomes a Font Awesome icon, and any
            // other reference is passed to setCssClass, a second call after the display's
            // additional class.
            if (icon.getIconType() == PerspectiveIconType.css)
            {
                String reference = icon.getReference();
                // An empty reference logs a front-end error and falls back to a text-only layout.
                if (StringUtils.isEmpty(reference))
                {
                    VM.log.frontEndError("Action button for service " + service.getServiceKey() + " is configured with an icon but it has no icon reference.",
                            builder.getBuilder());
                    buttonSpec.setButtonLayout(UIButtonLayout.TEXT_ONLY);
                }
                else if (reference.startsWith("fa-"))
                {
                    buttonSpec.setButtonIcon(new UIButtonFontAwesomeIcon(reference));
                }
                else
                {
                    buttonSpec.setCssClass(reference);
                }
            }
            else if (icon.getIconType() == PerspectiveIconType.url)
            {
                // URL icon references are passed on as they are, without the empty check done for
                // CSS icons.
                buttonSpec.setIconURL(icon.getReference());
            }
        }
        return buttonSpec;
    }

    @Override
    public final UserMessage getResolvedConfirmationMessage(CtbUIToolbarBuilder builder)
    {
        UIBuilder uiBuilder = builder.getBuilder();
        CfRepository cfRepository = uiBuilder.getRepository();
        UsdServiceManager serviceManager = cfRepository.getServiceManager();
        ServiceKey serviceKey = this.service.getServiceKeyValue();
        Schema currentSchema = null;
        // The schema is only looked up when the key identifies a service inside a data model;
        // otherwise findService receives a null schema.
        if (serviceKey.isIdentifierInDataModel())
        {
            currentSchema = builder.getSchema(this.service);
        }
        UsdService usdService = serviceManager.findService(currentSchema, serviceKey);
        // An unknown service means there is no default confirmation message.
        if (usdService == null)
        {
            return null;
        }

        // Use the default confirmation message.
        return uiBuilder.getDisplayPolicy().getServiceConfirmationMessage(usdService);
    }

    public String getLabel(ValueContext aContext, Locale aLocale)
    {
        // Returns the bean's own label for the locale, then the service's label, then null; an
        // empty own label counts as absent.
        String label = getLabelOrNull(aLocale);
        if (StringUtils.isNotEmpty(label))
        {
            return label;
        }
        if (service != null)
        {
            return service.getLabel(aContext, aLocale);
        }
        return null;
    }

    public String getDescription(ValueContext aContext, Locale aLocale)
    {
        // Same fallback chain as getLabel, applied to descriptions.
        String label = getDescriptionOrNull(aLocale);
        if (StringUtils.isNotEmpty(label))
        {
            return label;
        }
        if (service != null)
        {
            return service.getDescription(aContext, aLocale);
        }
        return null;
    }

    /**
     * Returns the label for display (prefer label from documentation)
     * @param aContext A value context
     * @param aLocale  A locale
     * @return the label for display.
     */
    @Override
    public String getLabelForDisplay(ValueContext aContext, Locale aLocale)
    {
        String label = getLabelOrNull(aLocale);
        if (StringUtils.isNotEmpty(label))
        {
            return label;
        }
        // Differs from getLabel only in asking the service for its display label.
        if (service != null)
        {
            return service.getLabelForDisplay(aContext, aLocale);
        }
        return null;
    }

    @Override
    public Path getPathInAdaptation()
    {
        return MetaModel_All._Root_ToolbarNode._ActionButton;
    }

    @Override
    public UserMessage getItemTypeLabel()
    {
        return UserToolbarMessages.get_Toolbar_Node_ItemType_ActionButton();
    }

    @Override
    public CtbNodeType getNodeType()
    {
        return CtbNodeType.ACTION_BUTTON;
    }

    @Override
    public CtbBeanAbstract getCopy()
    {
        // Only display, documentation, service and name are carried over; display and service are
        // copied through getCopy, while the documentation object is shared with the original.
        CtbBeanActionButton button = new CtbBeanActionButton();
        button.setDisplay(getDisplay().getCopy());
        button.setDocumentation(getDocumentation());
        button.setService(getService().getCopy());
        button.setName(getName());
        return button;
    }

}
