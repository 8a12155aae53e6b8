/*
 * Builds the menu entry for a service-bound toolbar item and resolves its label, tooltip and
 * confirmation text. getMenuItem returns a placeholder alert command in preview mode. Otherwise it
 * asks the toolbar builder for an action and wraps it as a JavaScript or link menu action. It then
 * adds confirmation, check mark, tooltip and documentation-pane text, and for mass update outside
 * the top of a hierarchical view, a client-side display predicate. Label and description each fall
 * back from the toolbar's documentation to the service definition, and empty localized text counts
 * as missing.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.menu.MenuAction;
import com.daldador.core.ui.component.menu.MenuActionJavascriptCommand;
import com.daldador.core.ui.component.menu.MenuActionLink;
import com.daldador.core.ui.component.menu.MenuItemWithAction;
import com.daldador.core.ui.component.menu.MenuItemWithActionBridge;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.i18n.UserToolbarMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.service.definition.UsdService;

import java.util.Locale;

/**
 * A menu item that is associated to a service {@link CtbBeanService} and can open a dialog box or navigate
 * to a page {@link CtbAction}
 */
@EBXReflection
public final class CtbBeanActionMenuItem extends CtbBeanAbstract implements CtbBeanActionWithService
{
    private CtbBeanService service;
    /**
     * Only affects whether getMenuItem marks the entry as checked.
     */
    private boolean checked;

    public CtbBeanActionMenuItem()
    {
        // A fresh service bean is created, so the service is set until setService replaces it.
        this.service = new CtbBeanService();
    }

    /**
     * @param aCompiler  A compiler
     */
    @Override
    protected final void setupNodeProperties(SchemaCompiler aCompiler)
    {
        // Only the service is set up; unlike the action button, there is no display bean to
        // prepare.
        setupService(aCompiler);
    }

    @Override
    public final void setupService(SchemaCompiler aCompiler)
    {
        if (service == null)
        {
            return;
        }
        service.setup(aCompiler, this);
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

    public final MenuItemWithAction getMenuItem(CtbBeanAbstract toolbarContainer, CtbUIToolbarBuilder builder)
    {
        // In preview, only the label is resolved; the container check and action building are
        // skipped, and clicking shows a preview alert.
        if (builder.isPreview())
            return new MenuItemWithAction(getResolvedLabel(builder), new MenuActionJavascriptCommand("ebx_alert('preview');"));
        // Without a containing toolbar item no menu entry is produced.
        if (toolbarContainer == null)
        {
            return null;
        }
        UserMessage resolvedLabel = getResolvedLabel(builder);
        // The local variable hides the field but holds the same object, since getService returns
        // the field.
        CtbBeanService service = getService();
        String serviceLabel = builder.getBuilder().getMessageLocalized(resolvedLabel);
        CtbAction link = builder.buildAction(service, serviceLabel);
        // When the builder yields no action, the entry is left out and null is returned.
        if (link == null)
        {
            return null;
        }
        // JavaScript actions become a script command; all other actions become a link.
        MenuAction menuAction=link.isJSAction()?new MenuActionJavascriptCommand( link.getAction()):new MenuActionLink(link.getAction());
        UserMessage confirmation = CtbBeanActionWithServiceHelper.getConfirmationMessageFromCtbBeanActionWithService(this, builder, serviceLabel);
        if (confirmation != null)
        {
            menuAction.setConfirmationMessage(confirmation);
        }
        MenuItemWithAction menuItemWithAction = new MenuItemWithAction(resolvedLabel, menuAction);
        if (isChecked())
            menuItemWithAction.setChecked();
        UserMessage resolvedDescription = getResolvedDescription(builder);
        // The same description serves as both tooltip and documentation-pane text.
        if (null != resolvedDescription)
        {
            menuItemWithAction.setTooltip(resolvedDescription);
            menuItemWithAction.setDescriptionInADocumentationPane(resolvedDescription);
        }
        // The predicate names a client-side function that decides whether the entry is shown; it
        // is added only for the mass update key and not at the top of a hierarchical view.
        if (service!=null && ServiceKey.MASS_UPDATE.equals(service.getServiceKeyValue()) && !builder.getLocation().isHierarchicalViewTop())
        {
            // Add a predicate to test if the mass update can be applied or not 
            MenuItemWithActionBridge.setDisplayPredicate(menuItemWithAction, "EBX_AjaxTable.isMassUpdateEnabled");
        }
        return menuItemWithAction;
    }


    public final UserMessage getResolvedLabel(CtbUIToolbarBuilder builder)
    {
        UIBuilder uiBuilder = builder.getBuilder();
        // First: we check a label is defined in the toolbar
        UserMessage labelAsUserMessage = null;
        LabelDescription documentation = getDocumentation();
        if (documentation != null)
        {
            labelAsUserMessage = documentation.getLabelAsUserMessage();
        }
        // Emptiness is tested on the localized text, so a documentation label that localizes to an
        // empty string for this locale falls through to the service.
        if (labelAsUserMessage == null || StringUtils.isEmpty(uiBuilder.getMessageLocalized(labelAsUserMessage)))
        {

            // Second : we check a label is defined in the service
            ServiceKey serviceKey = service.getServiceKeyValue();
            // When the builder cannot resolve the service definition, the formatted service key
            // becomes the label.
            UsdService usdService = builder.getService(service);
            if (usdService == null)
            {
                // the service is unknown : the label is the service identifier
                labelAsUserMessage = UserMessage.createInfo(serviceKey.format());
            }
            else
            {
                labelAsUserMessage = usdService.getLabel();
                // A service label that is missing or localizes to empty also falls back to the
                // formatted key.
                if (labelAsUserMessage == null || StringUtils.isEmpty(uiBuilder.getMessageLocalized(labelAsUserMessage)))
                {
                    // the label is the service identifier
                    labelAsUserMessage = UserMessage.createInfo(serviceKey.format());
                }
            }
        }
        return labelAsUserMessage;
    }

    /**
     * In this order, checks documentation, then checks the service (otherwise null is returned)
     */
    public final UserMessage getResolvedDescription(CtbUIToolbarBuilder builder)
    {
        UIBuilder uiBuilder = builder.getBuilder();
        // First: we check a description is defined in the toolbar
        UserMessage descriptionAsUserMessage = null;
        LabelDescription documentation = getDocumentation();
        if (documentation != null)
        {
            descriptionAsUserMessage = documentation.getDescriptionAsUserMessage();
        }
        if (descriptionAsUserMessage == null || StringUtils.isEmpty(uiBuilder.getMessageLocalized(descriptionAsUserMessage)))
        {
            // Items with no service set get no description, and no lookup is made.
            if (!service.isService())
                return null;
            // Second : we check a description is defined in the service
            UsdService usdService = builder.getService(service);
            if (usdService == null)
                return null;
            descriptionAsUserMessage = usdService.getDescription();
            // The service description is checked with formatMessage in the builder's locale, while
            // the documentation check above uses getMessageLocalized.
            if (descriptionAsUserMessage == null || StringUtils.isEmpty(descriptionAsUserMessage.formatMessage(uiBuilder.getLocale())))
            {
                return null;
            }
        }
        return descriptionAsUserMessage;
    }

    @Override
    public final UserMessage getResolvedConfirmationMessage(CtbUIToolbarBuilder builder)
    {
        UIBuilder uiBuilder = builder.getBuilder();
        // Resolves the service through the builder's lookup, unlike the action button, which
        // queries the service manager with a schema itself.
        UsdService usdService = builder.getService(service);
        if (usdService == null)
        {
            return null;
        }

        // Use the default confirmation message.
        return uiBuilder.getDisplayPolicy().getServiceConfirmationMessage(usdService);
    }

    @Override
    public String getLabelForDisplay(ValueContext aContext, Locale aLocale)
    {
        // Own label for the locale first, then the service's display label, else null.
        String label = getLabelOrNull(aLocale);
        if (StringUtils.isNotEmpty(label))
        {
            return label;
        }
        if (service != null)
        {
            return service.getLabelForDisplay(aContext, aLocale);
        }
        return null;
    }

    @Override
    public boolean isActionMenuItem()
    {
        return true;
    }

    @Override
    public Path getPathInAdaptation()
    {
        return MetaModel_All._Root_ToolbarNode._ActionMenuItem;
    }

    @Override
    public UserMessage getItemTypeLabel()
    {
        return UserToolbarMessages.get_Toolbar_Node_ItemType_ActionMenuItem();
    }

    @Override
    public CtbNodeType getNodeType()
    {
        return CtbNodeType.ACTION_MENU_ITEM;
    }

    @Override
    public CtbBeanAbstract getCopy()
    {
        // Documentation is shared with the original, the service is copied through getCopy, and
        // the name and checked flag are carried over.
        CtbBeanActionMenuItem newActionItem = new CtbBeanActionMenuItem();
        newActionItem.setDocumentation(getDocumentation());
        newActionItem.setName(getName());
        newActionItem.setService(service.getCopy());
        newActionItem.setChecked(isChecked());
        return newActionItem;
    }

    public boolean isChecked()
    {
        return checked;
    }

    public void setChecked(boolean checked)
    {
        this.checked = checked;
    }

}
