/*
 * Declares the schema paths into a theme record, grouped under two aspects of the session domain:
 * ergonomicPolicy and customCSS. Each aspect path is SessionConstants._Domain extended with an
 * AspectKey, and each field path appends a field name to its aspect path. ThemeColorVariable and
 * ThemeDimensionVariable import these constants statically and store them, and Theme reads values
 * at them, for example the version at _customCSS_version. Static fields initialize in textual
 * order, so each aspect path must stay declared above the paths built from it.
 */
package com.daldador.core.session.settings.internal.theme;

import com.daldador.base.schema.path.AspectKey;
import com.daldador.core.session.SessionConstants;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

@EBXInternalAPI
public final class ThemePaths {
    /**
     * Built from the same key name, in the same way, as
     * PerspectiveErgonomicPolicyConstants._ergonomicPolicyKey, so paths from either class start
     * from an ergonomicPolicy root of the same form.
     */
    public static final AspectKey _ergonomicPolicyKey = AspectKey.forName("ergonomicPolicy");
    public static final Path _ergonomicPolicyPath = SessionConstants._Domain.add(_ergonomicPolicyKey);
    /**
     * These five width and height paths back ThemeDimensionVariable. Theme reads them with
     * PpvPerspectiveTheme.getIntValue and passes it a default from getDimensionDefaultValue.
     */
    public static final Path _customCSS_inputWidthPath = _ergonomicPolicyPath.add("_customCSS_inputWidth");
    public static final Path _customCSS_labelWidthPath = _ergonomicPolicyPath.add("_customCSS_labelWidth");
    public static final Path _customCSS_textareaHeightPath = _ergonomicPolicyPath.add("_customCSS_textareaHeight");
    public static final Path _customCSS_htmlEditorWidthPath = _ergonomicPolicyPath.add("_customCSS_htmlEditorWidth");
    public static final Path _customCSS_htmlEditorHeightPath = _ergonomicPolicyPath.add("_customCSS_htmlEditorHeight");
    /**
     * The appended string, not the Java constant name, is what addresses the record: this constant
     * carries a _customCSS_ prefix, but the field it names, windowName, does not.
     */
    public static final Path _customCSS_windowNamePath = _ergonomicPolicyPath.add("windowName");
    public static final Path _customCSS_welcomeMessagePath = _ergonomicPolicyPath.add("welcomeMessage");
    public static final Path _customCSS_avatarHeader = _ergonomicPolicyPath.add("avatarHeader");
    public static final Path _customCSS_displayDensityPath = _ergonomicPolicyPath.add("displayDensity");
    public static final Path _customCSS_dataspaceTreePageSizePath = _ergonomicPolicyPath.add("dataspaceTreePageSize");
    
    /* Custom CSS aspect */
    private static final AspectKey _customCSSKey = AspectKey.forName("customCSS"); //$NON-NLS-1$
    /**
     * Root of the customCSS aspect; its key is private, which leaves this path as the public
     * starting point for the fields below.
     */
    public static final Path _customCSSPath = SessionConstants._Domain.add(_customCSSKey);
    public static final Path _customCSS_iconUrl = _customCSSPath.add("customCSS_iconUrl");
    public static final Path _customCSS_logoUrlSVG = _customCSSPath.add("customCSS_logoUrlSVG");
    public static final Path _customCSS_logoUrlPNG = _customCSSPath.add("customCSS_logoUrlPNG");
    /**
     * Appends customCSS_logoUrl without the SVG or PNG part used by the two paths above.
     */
    public static final Path _customCSS_logoUrlCompatibility = _customCSSPath.add("customCSS_logoUrl");
    /**
     * Theme casts the value here to Integer and treats null as version 0, so the stored field must
     * hold an integer or nothing.
     */
    public static final Path _customCSS_version = _customCSSPath.add("_customCSS_version");
    /**
     * Color paths back ThemeColorVariable constants, often twice: this one backs both MainColor
     * and MainColorText.
     */
    public static final Path _customCSS_dataMainColor = _customCSSPath.add("_customCSS_dataMainColor");
    /**
     * ThemeColorVariable does not use this brightness path; MainColorText gets its brightness from
     * the color path above.
     */
    public static final Path _customCSS_mainTextIconBrightness = _customCSSPath.add("_customCSS_mainTextIconBrightness");
    /**
     * Backs HeaderColor and HeaderColorText.
     */
    public static final Path _customCSS_headerColor = _customCSSPath.add("_customCSS_headerColor");
    public static final Path _customCSS_headerTextIconBrightness = _customCSSPath.add("_customCSS_headerTextIconBrightness");
    /**
     * Backs SecondaryHeaderColor and SecondaryHeaderColorText.
     */
    public static final Path _customCSS_secondHeaderColor = _customCSSPath.add("_customCSS_secondHeaderColor");
    public static final Path _customCSS_secondHeaderTextIconBrightness = _customCSSPath.add("_customCSS_secondHeaderTextIconBrightness");
    /**
     * Backs FocusColor, which has no Brightness counterpart.
     */
    public static final Path _customCSS_focusColor = _customCSSPath.add("_customCSS_focusColor");
    public static final Path _customCSS_workflowBadgeColor = _customCSSPath.add("_customCSS_workflowBadgeColor");
    /**
     * Backs WorkflowBadgeColorText, which reads this path as a plain color.
     */
    public static final Path _customCSS_workflowBadgeTextBorderColor = _customCSSPath.add("_customCSS_workflowBadgeTextBorderColor");
    /**
     * The appended name ends in a dotted suffix, and the whole string must match the record's
     * field name exactly, suffix included.
     */
    public static final Path _customCSS_buttonsBorderColor = _customCSSPath.add("_customCSS_buttonsBorderColor_5.9.0");
    /**
     * Backs PrimaryButtonColor and PrimaryButtonColorText.
     */
    public static final Path _customCSS_buttonsHighlightColor = _customCSSPath.add("_customCSS_buttonsHighlightColor_5.9.0");
    public static final Path _customCSS_buttonsHighlightTextIconBrightness = _customCSSPath.add("_customCSS_buttonsHighlightTextIconBrightness");
    public static final Path _customCSS_buttonsLinkStyleTextColor = _customCSSPath.add("_customCSS_buttonsLinkStyleTextColor");
    /**
     * The table color names from here through _customCSS_tableScrollBordersColor also end in the
     * same dotted suffix, which must stay part of each appended name.
     */
    public static final Path _customCSS_tabsSelectedBorderColor = _customCSSPath.add("_customCSS_tabsSelectedBorderColor_5.9.0");
    public static final Path _customCSS_tableHeaderBackgroundColor = _customCSSPath.add("_customCSS_tableHeaderBackgroundColor_5.9.0");
    public static final Path _customCSS_tableOddBackgroundColor = _customCSSPath.add("_customCSS_tableOddBackgroundColor_5.9.0");
    public static final Path _customCSS_tableOddSelectedBackgroundColor = _customCSSPath.add("_customCSS_tableOddSelectedBackgroundColor_5.9.0");
    public static final Path _customCSS_tableEvenBackgroundColor = _customCSSPath.add("_customCSS_tableEvenBackgroundColor_5.9.0");
    public static final Path _customCSS_tableEvenSelectedBackgroundColor = _customCSSPath.add("_customCSS_tableEvenSelectedBackgroundColor_5.9.0");
    public static final Path _customCSS_tableHeaderTopBorderColor = _customCSSPath.add("_customCSS_tableHeaderTopBorderColor_5.9.0");
    public static final Path _customCSS_tableHeaderBottomBorderColor = _customCSSPath.add("_customCSS_tableHeaderBottomBorderColor_5.9.0");
    public static final Path _customCSS_tableHeaderSideBordersColor = _customCSSPath.add("_customCSS_tableHeaderSideBordersColor_5.9.0");
    public static final Path _customCSS_tableHeaderInnerBordersColor = _customCSSPath.add("_customCSS_tableHeaderInnerBordersColor_5.9.0");
    public static final Path _customCSS_tableBodyOuterBorderColor = _customCSSPath.add("_customCSS_tableBodyOuterBorderColor_5.9.0");
    public static final Path _customCSS_tableBodyInnerHorizontalBordersColor = _customCSSPath.add("_customCSS_tableBodyInnerHorizontalBordersColor_5.9.0");
    public static final Path _customCSS_tableBodyInnerVerticalBordersColor = _customCSSPath.add("_customCSS_tableBodyInnerVerticalBordersColor_5.9.0");
    public static final Path _customCSS_tableScrollBordersColor = _customCSSPath.add("_customCSS_tableScrollBordersColor_5.9.0");
    /**
     * Backs PerspectiveSelectedItem and PerspectiveSelectedItemText.
     */
    public static final Path _customCSS_perspectiveNavigationPaneSelectionColor = _customCSSPath.add("_customCSS_perspectiveNavigationPaneSelectionColor_5.9.0");
    public static final Path _customCSS_perspectiveNavigationPaneTextSelectionColor = _customCSSPath.add("_customCSS_perspectiveNavigationPaneTextSelectionColor_5.9.0");
    /**
     * These history view and workflow state names, through the end of the class, have no trailing
     * suffix, unlike the table group above.
     */
    public static final Path _customCSS_tableHistoryViewCellBackgroundTechnical = _customCSSPath.add("_customCSS_tableHistoryViewCellBackgroundTechnical");
    public static final Path _customCSS_tableHistoryViewCellBackgroundCreation = _customCSSPath.add("_customCSS_tableHistoryViewCellBackgroundCreation");
    public static final Path _customCSS_tableHistoryViewCellBackgroundDeletion = _customCSSPath.add("_customCSS_tableHistoryViewCellBackgroundDeletion");
    public static final Path _customCSS_tableHistoryViewCellBackgroundUpdate = _customCSSPath.add("_customCSS_tableHistoryViewCellBackgroundUpdate");
    public static final Path _customCSS_workflowProcessInstanceHistoryStateComplete = _customCSSPath.add("_customCSS_workflowProcessInstanceHistoryStateComplete");
    public static final Path _customCSS_workflowProcessInstanceHistoryStateInProgress = _customCSSPath.add("_customCSS_workflowProcessInstanceHistoryStateInProgress");
    public static final Path _customCSS_workflowProcessInstanceHistoryStateError = _customCSSPath.add("_customCSS_workflowProcessInstanceHistoryStateError");
    public static final Path _customCSS_workflowProcessInstanceHistoryStatePending = _customCSSPath.add("_customCSS_workflowProcessInstanceHistoryStatePending");

}
