package com.valbenia.workflowLauncher.common.documentation.widget;

import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.ui.form.widget.UISimpleCustomWidget;
import com.valbenia.ui.form.widget.WidgetFactoryContext;
import com.valbenia.ui.form.widget.WidgetValidationContext;

import java.util.List;
import java.util.Locale;

/**
 * Widget used to propose a documentation with multiple labels depending on the user's locales.
 * <br>
 * Can override the documentation with a custom one.
 *
 */
@EBXReflection
public abstract class WorkflowLauncherLabelWidget extends UISimpleCustomWidget {
    /**
     * Constructor.
     *
     * @param aContext The current context.
     */
    public WorkflowLauncherLabelWidget(final WidgetFactoryContext aContext) {
        super(aContext);
    }

    /**
     * If overriden then, the default documentation can be provided.
     *
     * @param aValueContext The value context
     * @return The default documentation
     */
    protected LabelDescription getDefaultDocumentation(final ValueContext aValueContext) {
        // Returning null means that turning the switch off stores a null value.
        return null;
    }


    /**
     * Provides the widget name.
     *
     * @param aValidationContext The current validation context.
     * @return The widget name used by the current widget instance.
     */
    protected abstract String getWidgetName(final WidgetValidationContext aValidationContext);

    @Override
    public void validate(final WidgetValidationContext aValidationContext) {
        final String widgetName = this.getWidgetName(aValidationContext);
        final String switchName = LabelWidgetHelper.buildSwitchName(widgetName);
        // Only the presence of the switch parameter matters, not its value.
        final boolean switchOn =
                aValidationContext.getOptionalRequestParameterValue(switchName) != null;
        if (!switchOn) {
            // When the switch is off, any submitted per-locale fields are ignored and the default
            // documentation is stored.
            aValidationContext
                    .getValueContext()
                    .setNewValue(this.getDefaultDocumentation(aValidationContext.getValueContext()));
        } else {
            final LabelDescription documentation = new LabelDescription();
            // Each configured locale is read back under the same display-name-based field names
            // that writeOverwritten wrote.
            final List<Locale> availableLocales = VM.getLocalization().getLocales();
            availableLocales.forEach(
                    availableLocale -> {
                        final String labelName =
                                LabelWidgetHelper.buildLabelName(widgetName, availableLocale.getDisplayName());
                        final String label = aValidationContext.getOptionalRequestParameterValue(labelName);
                        final String descriptionName =
                                LabelWidgetHelper.buildDescriptionName(
                                        widgetName, availableLocale.getDisplayName());
                        final String description =
                                aValidationContext.getOptionalRequestParameterValue(descriptionName);
                        // Every configured locale gets an entry, even when its label and
                        // description parameters were not submitted.
                        documentation.setLocalizedDocumentations(availableLocale, label, description);
                    });
            aValidationContext.getValueContext().setNewValue(documentation);
        }
    }
}
