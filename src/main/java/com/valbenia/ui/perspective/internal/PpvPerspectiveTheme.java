/*
 * Maps a perspective record's theme fields to the colors, image URLs, form sizes and density used
 * by the UI. Most color getters go through getColorValue, which returns the stored color when it
 * is well formed. Otherwise it falls back to schema defaults, possibly following a chain of
 * defaultValuePath parameters and blending with a mix color. Text colors come from a brightness
 * field that a color node names through includeBrightnessPath, and they resolve to black, gray or
 * white. Size getters return the stored integer or a constant default. The static helpers take the
 * record as a parameter, so they work on any record passed in.
 */
package com.valbenia.ui.perspective.internal;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.CfContent;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.schema.definition.TNode;
import com.daldador.core.session.settings.internal.theme.ThemeDimensionVariable;
import com.daldador.core.session.settings.internal.theme.ThemePaths;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataspace.RtaDataSpacesHomeSpec;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.ui.ManagerHomeSpec;
import com.valbenia.ui.base.ColorUtils;
import com.valbenia.ui.perspective.DisplayDensity;
import com.valbenia.ui.perspective.DisplayDensityBridge;
import com.valbenia.ui.perspective.PerspectiveTheme;

@EBXInternalAPI
public final class PpvPerspectiveTheme implements PerspectiveTheme
{
    /**
     * Text colors returned by the brightness helpers: dark brightness yields black, medium yields
     * gray, light yields white.
     */
    public static final String COLOR_BRIGHTNESS_LIGHT = "#FFFFFF";
    public static final String COLOR_BRIGHTNESS_MEDIUM = "#606060";
    public static final String COLOR_BRIGHTNESS_DARK = "#000000";
    /**
     * Brightness levels are compared by exact value; in the three-shade helper any value other
     * than 0 or 50 counts as light.
     */
    public static final int BRIGHTNESS_DARK = 0;
    public static final int BRIGHTNESS_MEDIUM = 50;
    public static final int BRIGHTNESS_LIGHT = 100;

    /**
     * Fallback sizes used both by getIntValue calls and by getDimensionDefaultValue, so both
     * report the same defaults.
     */
    private final static int DEFAULT_INPUT_WIDTH = 400;
    private final static int DEFAULT_LABEL_WIDTH = 250;
    private final static int DEFAULT_TEXT_AREA_HEIGHT = 200;
    private final static int DEFAULT_HTML_EDITOR_WIDTH = 400;
    private final static int DEFAULT_HTML_EDITOR_HEIGHT = 100;

    /**
     * Record read by every instance getter; getDensity uses it only to reach the repository.
     */
    private final Adaptation perspectiveAdaptation;

    public PpvPerspectiveTheme(
            Adaptation aPerspectiveAdaptation)
    {
        this.perspectiveAdaptation = aPerspectiveAdaptation;
    }

    @Override
    public String getWebSiteIconURL()
    {
        // Returned through toString when set; null when no icon URL is stored.
        final Object customIconURLObj = this.perspectiveAdaptation.get(ThemePaths._customCSS_iconUrl);
        if (customIconURLObj == null)
        {
            return null;
        }
        return customIconURLObj.toString();
    }

    @Override
    public String getLogoURL()
    {
        // Same lookup as the icon, but for the logo field; null when unset.
        final Object customLogoURLObj = this.perspectiveAdaptation.get(ThemePaths._customCSS_logoUrlSVG);
        if (customLogoURLObj == null)
        {
            return null;
        }
        return customLogoURLObj.toString();
    }

    @Override
    public String getMainColor()
    {
        return getColorValue(ThemePaths._customCSS_dataMainColor, this.perspectiveAdaptation);
    }

    @Override
    public String getMainTextIconColor()
    {
        // Only two shades here: a brightness of 0 gives black, and any other brightness or none
        // gives white.
        return getAssociatedBrightnessValueBLackOrWhite(
                ThemePaths._customCSS_dataMainColor,
                this.perspectiveAdaptation);
    }

    @Override
    public String getHeaderColor()
    {
        return getColorValue(ThemePaths._customCSS_headerColor, this.perspectiveAdaptation);
    }

    @Override
    public String getHeaderTextColor()
    {
        // Three shades for header text, derived from the brightness linked to the header color,
        // not from the color value itself.
        return getAssociatedBrightnessValue3Shades(
                ThemePaths._customCSS_headerColor,
                this.perspectiveAdaptation);
    }

    @Override
    public String getSecondHeaderColor()
    {
        return getColorValue(ThemePaths._customCSS_secondHeaderColor, this.perspectiveAdaptation);
    }

    @Override
    public String getSecondHeaderTextColor()
    {
        return getAssociatedBrightnessValue3Shades(
                ThemePaths._customCSS_secondHeaderColor,
                this.perspectiveAdaptation);
    }

    @Override
    public String getFocusColor()
    {
        return getColorValue(ThemePaths._customCSS_focusColor, this.perspectiveAdaptation);
    }

    @Override
    public String getWorkflowBadgeColor()
    {
        return getColorValue(ThemePaths._customCSS_workflowBadgeColor, this.perspectiveAdaptation);
    }

    @Override
    public String getWorkflowProcessInstanceHistoryStateComplete()
    {
        return getColorValue(ThemePaths._customCSS_workflowProcessInstanceHistoryStateComplete,
                this.perspectiveAdaptation);
    }

    @Override
    public String getWorkflowProcessInstanceHistoryStateInProgress()
    {
        return getColorValue(ThemePaths._customCSS_workflowProcessInstanceHistoryStateInProgress,
                this.perspectiveAdaptation);
    }

    @Override
    public String getWorkflowProcessInstanceHistoryStateError()
    {
        return getColorValue(ThemePaths._customCSS_workflowProcessInstanceHistoryStateError,
                this.perspectiveAdaptation);
    }

    @Override
    public String getWorkflowProcessInstanceHistoryStatePending()
    {
        return getColorValue(ThemePaths._customCSS_workflowProcessInstanceHistoryStatePending,
                this.perspectiveAdaptation);
    }

    @Override
    public String getButtonsBorderColor()
    {
        return getColorValue(ThemePaths._customCSS_buttonsBorderColor,
                              this.perspectiveAdaptation);
    }

    @Override
    public String getButtonsHighlightColor()
    {
        return getColorValue(ThemePaths._customCSS_buttonsHighlightColor,
                              this.perspectiveAdaptation);
    }

    @Override
    public String getButtonsLinkStyleTextColor()
    {
        return getColorValue(ThemePaths._customCSS_buttonsLinkStyleTextColor,
                              this.perspectiveAdaptation);
    }

    @Override
    public String getTabsSelectedBorderColor()
    {
       return getColorValue(ThemePaths._customCSS_tabsSelectedBorderColor,
                             this.perspectiveAdaptation);
    }

    @Override
    public String getTableHeaderBackgroundColor()
    {
        return getColorValue(ThemePaths._customCSS_tableHeaderBackgroundColor,
                              this.perspectiveAdaptation);
    }

    @Override
    public String getTableOddBackgroundColor()
    {
        return getColorValue(ThemePaths._customCSS_tableOddBackgroundColor,
                              this.perspectiveAdaptation);
    }

    @Override
    public String getTableOddSelectedBackgroundColor()
    {
        return getColorValue(ThemePaths._customCSS_tableOddSelectedBackgroundColor,
                              this.perspectiveAdaptation);
    }

    @Override
    public String getTableEvenBackgroundColor()
    {
        return getColorValue(ThemePaths._customCSS_tableEvenBackgroundColor,
                              this.perspectiveAdaptation);
    }

    @Override
    public String getTableEvenSelectedBackgroundColor()
    {
        return getColorValue(ThemePaths._customCSS_tableEvenSelectedBackgroundColor,
                              this.perspectiveAdaptation);
    }

    @Override
    public String getTableHeaderTopBorderColor()
    {
        // Unset table border colors become "transparent" rather than a schema default, and the
        // stored value is not checked for format.
        return getColorValueOrTransparentIfNull(ThemePaths._customCSS_tableHeaderTopBorderColor,
                              this.perspectiveAdaptation);
    }

    @Override
    public String getTableHeaderBottomBorderColor()
    {
        return getColorValueOrTransparentIfNull(ThemePaths._customCSS_tableHeaderBottomBorderColor,
                              this.perspectiveAdaptation);
    }

    @Override
    public String getTableHeaderSideBordersColor()
    {
        return getColorValueOrTransparentIfNull(ThemePaths._customCSS_tableHeaderSideBordersColor,
                              this.perspectiveAdaptation);
    }

    @Override
    public String getTableHeaderInnerBordersColor()
    {
        return getColorValueOrTransparentIfNull(ThemePaths._customCSS_tableHeaderInnerBordersColor,
                              this.perspectiveAdaptation);
    }

    @Override
    public String getTableBodyOuterBorderColor()
    {
        return getColorValueOrTransparentIfNull(ThemePaths._customCSS_tableBodyOuterBorderColor,
                              this.perspectiveAdaptation);
    }

    @Override
    public String getTableBodyInnerHorizontalBordersColor()
    {
        return getColorValueOrTransparentIfNull(ThemePaths._customCSS_tableBodyInnerHorizontalBordersColor,
                              this.perspectiveAdaptation);
    }

    @Override
    public String getTableBodyInnerVerticalBordersColor()
    {
        return getColorValueOrTransparentIfNull(ThemePaths._customCSS_tableBodyInnerVerticalBordersColor,
                              this.perspectiveAdaptation);
    }

    @Override
    public String getTableScrollBordersColor()
    {
        // Unlike the other table border colors, the scroll border color uses the full default
        // fallback of getColorValue.
        return getColorValue(ThemePaths._customCSS_tableScrollBordersColor,
                              this.perspectiveAdaptation);
    }

    @Override
    public String getPerspectiveNavigationPaneSelectionColor()
    {
        return getColorValue(ThemePaths._customCSS_perspectiveNavigationPaneSelectionColor,
                              this.perspectiveAdaptation);
    }

    @Override
    public String getTableHistoryViewCellBackgroundTechnical()
    {
        return getColorValue(ThemePaths._customCSS_tableHistoryViewCellBackgroundTechnical,
                              this.perspectiveAdaptation);
    }

    @Override
    public String getTableHistoryViewCellBackgroundCreation()
    {
        return getColorValue(ThemePaths._customCSS_tableHistoryViewCellBackgroundCreation,
                              this.perspectiveAdaptation);
    }

    @Override
    public String getTableHistoryViewCellBackgroundDeletion()
    {
        return getColorValue(ThemePaths._customCSS_tableHistoryViewCellBackgroundDeletion,
                              this.perspectiveAdaptation);
    }

    @Override
    public String getTableHistoryViewCellBackgroundUpdate()
    {
        return getColorValue(ThemePaths._customCSS_tableHistoryViewCellBackgroundUpdate,
                              this.perspectiveAdaptation);
    }

    @Override
    public int getFormInputsWidth()
    {
        // Example: with no stored input width this returns DEFAULT_INPUT_WIDTH, 400.
        return getIntValue(ThemePaths._customCSS_inputWidthPath, DEFAULT_INPUT_WIDTH, this.perspectiveAdaptation);
    }

    @Override
    public int getFormLabelsMaxWidth()
    {
        return getIntValue(ThemePaths._customCSS_labelWidthPath, DEFAULT_LABEL_WIDTH, this.perspectiveAdaptation);
    }

    @Override
    public int getFormTextAreasHeight()
    {
        return getIntValue(ThemePaths._customCSS_textareaHeightPath, DEFAULT_TEXT_AREA_HEIGHT, this.perspectiveAdaptation);
    }

    @Override
    public int getFormHTMLEditorsWidth()
    {
        return getIntValue(ThemePaths._customCSS_htmlEditorWidthPath, DEFAULT_HTML_EDITOR_WIDTH, this.perspectiveAdaptation);
    }

    @Override
    public int getFormHTMLEditorsHeight()
    {
        return getIntValue(ThemePaths._customCSS_htmlEditorHeightPath, DEFAULT_HTML_EDITOR_HEIGHT, this.perspectiveAdaptation);
    }

    @Override
    public DisplayDensity getDensity()
    {
        // Density comes from the manager's theme record in the ManagerHomeSpec branch, not from
        // this perspective, so it is the same for every perspective in the repository.
        final Repository repository = this.perspectiveAdaptation.getHome().getRepository();
        final AdaptationHome cfManagerHome = repository.lookupHome(ManagerHomeSpec.BRANCH);
        final CfContent theme = (CfContent)cfManagerHome.findAdaptationOrNull(ManagerHomeSpec.INSTANCE);
        return DisplayDensityBridge.parse(theme.getString(ThemePaths._customCSS_displayDensityPath));
    }

    public int getDataspaceNavigationTreePageSize()
    {
        // Falls back to the data space tree page size constant when the field is unset.
        return getIntValue(ThemePaths._customCSS_dataspaceTreePageSizePath, RtaDataSpacesHomeSpec.TREE_PAGE_SIZE, this.perspectiveAdaptation);
    }

    public static int getIntValue(
            Path aPath,
            int defaultValue,
            Adaptation adaptation)
    {
        // The cast assumes the node holds an Integer; null means unset and yields defaultValue.
        Integer value = (Integer)adaptation.get(aPath);
        if (value==null)
        {
            return defaultValue;
        }
        return value.intValue();
    }

    public static int getDimensionDefaultValue(ThemeDimensionVariable themeDimensionVariable)
    {
        // Maps each form size variable to its default constant; any other variable yields 0.
        switch(themeDimensionVariable)
        {
            case FormLabelWidth :
                return DEFAULT_LABEL_WIDTH;
            case FormInputWidth :
                return DEFAULT_INPUT_WIDTH;
            case FormTextareaHeight :
                return DEFAULT_TEXT_AREA_HEIGHT;
            case FormHtmlEditorWidth :
                return DEFAULT_HTML_EDITOR_WIDTH;
            case FormHtmlEditorHeight :
                return DEFAULT_HTML_EDITOR_HEIGHT;
            default :
                // Should not occur
                return 0;
        }
    }

    public static String getColorValueOrTransparentIfNull(
            Path aPath,
            Adaptation adaptation)
    {
        // Used for border colors, where unset means no visible border.
        final String colorValue = adaptation.getString(aPath);
        if (colorValue == null)
        {
            return "transparent";
        }
        return colorValue;
    }

    /**
     * Resolves a color from the stored value, then from the schema default, then from a
     * defaultValuePath chain optionally mixed with another color.
     */
    public static String getColorValue(
            Path aPath,
            Adaptation adaptation)
    {
        final String value = adaptation.getString(aPath);
        // A stored value that is not a well-formed color is treated as unset and falls through to
        // the defaults.
        if (value != null && ColorUtils.isColorWellFormatted(value))
        {
            return value;
        }
        // The node's UI bean spec holds the parameters that drive the fallbacks below.
        final TNode node = (TNode)adaptation.getSchemaNode().getNode(aPath);
        JavaBeanSpecification spec = node.getType().getUIBeanSpec();
        if (spec == null)
        {
            // Without a UI bean spec the node's own schema default is the answer.
            return (String)node.getDefaultValue();
        }
        final String parameterDefaultValuePath = spec.getParameterStringValueOrNull("defaultValuePath");
        if (parameterDefaultValuePath != null)
        {
            // Resolves the referenced color with this same method, so that field can itself be
            // stored, defaulted or chained further; the chain ends only at a node without
            // defaultValuePath.
            final String defaultColorFromPath = getColorValue(Path.parse(parameterDefaultValuePath), adaptation);
            final String mixWithDefaultValue_color = spec.getParameterStringValueOrNull("mixWithDefaultValue_color");
            if (mixWithDefaultValue_color != null)
            {
                final String mixWithDefaultValue_percent = spec.getParameterStringValueOrNull("mixWithDefaultValue_percent");
                if (mixWithDefaultValue_percent != null)
                {
                    // Both the mix color and the percent must be present. The percent text is
                    // parsed as a float, for example "20" gives 20.0f, and it is passed as the
                    // weight the callee names percentOfColor2. Non-numeric text throws
                    // NumberFormatException.
                    float percentOfColor2 = Float.parseFloat(mixWithDefaultValue_percent);
                    return ColorUtils.getWeightedAverageOfColors(defaultColorFromPath, mixWithDefaultValue_color, percentOfColor2);
                }
            }
            // Without a complete mix configuration the referenced color is returned unmixed.
            return defaultColorFromPath;
        }
        else
        {
            return (String)node.getDefaultValue();
        }
    }

    public static String getAssociatedBrightnessValue3Shades(
            Path aPath,
            Adaptation adaptation)
    {
        // Uses the default shades: black for dark, #606060 for medium, white for light.
        return getAssociatedBrightnessValue3Shades(aPath,
                adaptation,
                COLOR_BRIGHTNESS_DARK,
                COLOR_BRIGHTNESS_MEDIUM,
                COLOR_BRIGHTNESS_LIGHT);
    }

    public static String getAssociatedBrightnessValue3Shades(
            Path aPath,
            Adaptation adaptation,
            String darkColor,
            String mediumColor,
            String lightColor)
    {
        Integer brightness = getAssociatedBrightnessValueOrNull(aPath, adaptation);
        // The Integer is unboxed for the comparisons. Example: null or 0 gives darkColor, 50 gives
        // mediumColor, and 100 or 75 gives lightColor.
        if (brightness == null || brightness == BRIGHTNESS_DARK) {
            return darkColor; 
        }
        else if (brightness == BRIGHTNESS_MEDIUM)
        {
            return mediumColor;
        }
        else
        {
            return lightColor;
        }
    }

    /**
     * Returns null when the color node names no includeBrightnessPath. When a color is stored, it
     * returns the value of the linked brightness field. When no color is stored, it inherits the
     * brightness of the color named by defaultValuePath.
     */
    public static Integer getAssociatedBrightnessValueOrNull(
            Path aPath,
            Adaptation adaptation)
    {
        final TNode node = (TNode)adaptation.getSchemaNode().getNode(aPath);
        // Unlike getColorValue, this reads the UI bean spec without a null check, so aPath must
        // name a node that has one.
        final String parameterIncludeBrightnessPathString = node.getType().getUIBeanSpec().getParameterStringValueOrNull("includeBrightnessPath");
        if (parameterIncludeBrightnessPathString == null)
        {
            return null;
        }
        final Path parameterIncludeBrightnessPath = Path.parse(parameterIncludeBrightnessPathString);
        // Only whether a color is stored matters; the color text itself is not used to compute
        // brightness.
        String value = adaptation.getString(aPath);
        if (value == null)
        {
            final String parameterDefaultValuePath = node.getType().getUIBeanSpec().getParameterStringValueOrNull("defaultValuePath");
            if (parameterDefaultValuePath == null)
            {
                return null;
            }
            // Follows the same defaultValuePath chain as getColorValue, so an unset color takes
            // the brightness of the color it defaults to.
            final Integer inheritedValue = getAssociatedBrightnessValueOrNull(Path.parse(parameterDefaultValuePath), adaptation);
            if (inheritedValue != null)
            {
                return inheritedValue;
            }
            return null;
        }
        return getBrightnessValue(parameterIncludeBrightnessPath, adaptation);
    }

    public static Integer getBrightnessValue(Path aPath, Adaptation adaptation)
    {
        // A stored brightness wins; otherwise the schema default of the brightness node is used,
        // and the cast assumes an Integer.
        final Integer value = (Integer)adaptation.get(aPath);
        if (value != null)
        {
            return value;
        }
        return (Integer)adaptation.getSchemaNode().getNode(aPath).getDefaultValue();
    }

    public static String getAssociatedBrightnessValueBLackOrWhite(
            Path aPath,
            Adaptation adaptation)
    {
        Integer brightness = getAssociatedBrightnessValueOrNull(aPath, adaptation);
        if (brightness == null)
        {
            // No linked brightness means white text.
            return COLOR_BRIGHTNESS_LIGHT;
        }
        final String ret;
        if (BRIGHTNESS_DARK == brightness)
        {
            ret = COLOR_BRIGHTNESS_DARK;
        }
        else
        {
            ret = COLOR_BRIGHTNESS_LIGHT;
        }
        return ret;
    }
}
