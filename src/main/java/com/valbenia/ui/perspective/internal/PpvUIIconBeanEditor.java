package com.valbenia.ui.perspective.internal;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.text.ConversionException;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.PpvErrorMessages;
import com.valbenia.i18n.PpvMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.ResourceType;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIButtonIcon;
import com.valbenia.ui.UIButtonLayout;
import com.valbenia.ui.UIButtonRelief;
import com.valbenia.ui.UIButtonSpecJSActionToggle;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.base.JsFunctionCall;
import com.valbenia.ui.form.UIFormRowImpl;
import com.valbenia.ui.form.widget.UIRadioButtonGroup;
import com.valbenia.ui.perspective.PerspectiveIconType;

/** A {@link UIBeanEditor} for {@link PpvPathMenuItem#_Icon_Type} and {@link PpvPathMenuItem#_Icon_Reference} fields of a menu item. */
@EBXReflection
public final class PpvUIIconBeanEditor extends UIBeanEditor {

  /** The paths of the managed fields. */
  private static final Path _Type =  Path.SELF.add(PpvPathMenuItem._Icon_Type.getSubPath(2));
  /**
   * Both paths keep only the part of the icon field path from sub-path index 2 onward, rooted at
   * SELF. They therefore resolve relative to the node this editor is bound to.
   */
  private static final Path _Reference =  Path.SELF.add(PpvPathMenuItem._Icon_Reference.getSubPath(2));

  /** The request parameter names of the icon reference inputs. */
  private static final String PARAMETER_FORM_INPUT_ICON_CSS = "__Icon_Reference_Css";
  /**
   * These inputs are written as plain fields rather than schema widgets. Their values are read
   * back as raw request parameters in validateInput.
   */
  private static final String PARAMETER_FORM_INPUT_ICON_URL = "__Icon_Reference_Url";

  /**
   * Used when no CSS reference is stored, so the icon span always carries an icon class.
   */
  private static final String ICON_CSS_DEFAULT = "fa-circle-o";
  /** The resource listing the selectable icon names. */
  private static final String FONT_AWESOME_JSON_PATH = "ebx_font_awesome.json";

  /** Default constructor. */
  public PpvUIIconBeanEditor() {
    // nothing to do
  }

  /*
   * (non-Javadoc)
   * @see com.valbenia.ui.UIBeanEditor#validateInput(com.valbenia.ui.UIRequestContext)
   */
  @Override
  public final void validateInput(UIRequestContext aRequest) {

    // A null type leaves the reference null, so both fields are then written as null.
    PerspectiveIconType type = PpvMenuItemHelper.parseIconType((String) aRequest.getValue(_Type));
    String reference = null;
    if (type != null) {
      switch (type) {
        case css:
          // The CSS reference is taken as submitted. Only the URL branch checks for presence and
          // format.
          reference = aRequest.getOptionalRequestParameterValue(PARAMETER_FORM_INPUT_ICON_CSS);
          break;
        case url:
          reference = aRequest.getOptionalRequestParameterValue(PARAMETER_FORM_INPUT_ICON_URL);
          if (StringUtils.isEmpty(reference)) {
            aRequest.getValueContext().addMessage(PpvErrorMessages.get_Menu_Item_Icon_Url_Mandatory());
          } else {
            try {
              // Only whether parsing succeeds matters; the parsed value is not kept.
              XsFormats.SINGLETON.parseUri(reference);
            } catch (ConversionException e) {
              aRequest.getValueContext().addMessage(PpvErrorMessages.get_Menu_Item_Icon_Url_Format());
            }
          }
          break;
        default:
          break;
      }
    }

    // A fresh occurrence receives both fields, so the stored value holds only the submitted type
    // and the reference of that type. The input of the other type is dropped.
    SchemaNode iconNode = aRequest.getNode();
    Object icon = iconNode.createNewOccurrence();
    // The type is stored by its enum name, the form that parseIconType reads back.
    aRequest.getNode(_Type).executeWrite(type == null ? null : type.name(), icon);
    aRequest.getNode(_Reference).executeWrite(reference, icon);
    aRequest.getValueContext().setNewValue(icon);
  }

  /*
   * (non-Javadoc)
   * @see com.valbenia.ui.UIBeanEditor#addForDisplay(com.valbenia.ui.UIResponseContext)
   */
  @Override
  public final void addForDisplay(UIResponseContext aResponse) {
    addForEditOrDisplay(aResponse, true);
  }

  /*
   * (non-Javadoc)
   * @see com.valbenia.ui.UIBeanEditor#addForEdit(com.valbenia.ui.UIResponseContext)
   */
  @Override
  public final void addForEdit(UIResponseContext aResponse) {
    addForEditOrDisplay(aResponse, false);
  }

  /**
   * Writes the bean editor.
   *
   * @param aResponse
   *          The response context (either for display or for edition).
   * @param isDisplayOnly
   *          Flag indicating whether the editor is written for display only.
   */
  private static void addForEditOrDisplay(UIResponseContext aResponse, boolean isDisplayOnly) {

    // Unique IDs
    String iconRootId = UIContextBridge.getBuilder(aResponse).getNewUniqueId();
    // Both row IDs derive from one unique root; for example, root "x12" gives "x12_css" and
    // "x12_url". The same root is passed to the client-side type change handler.
    String cssRowId = iconRootId + "_" + PerspectiveIconType.css.name();
    String urlRowId = iconRootId + "_" + PerspectiveIconType.url.name();

    PpvUIWriterHelper.startBorder(aResponse, false, null);
    aResponse.startTableFormRow();

    // Icon value and type
    PerspectiveIconType type = PpvMenuItemHelper.parseIconType((String) aResponse.getValue(_Type));
    String reference = (String) aResponse.getValue(_Reference);

    boolean doDisplayCss = false;
    String css = ICON_CSS_DEFAULT;

    boolean doDisplayUrl = false;
    String url = "";

    if (type != null) {
      switch (type) {
        case css:
          if (!StringUtils.isEmpty(reference)) {
            css = reference;
          }
          doDisplayCss = true;
          break;
        case url:
          url = reference;
          doDisplayUrl = true;
          break;
        default:
          break;
      }
    }

    // In display mode the type is rendered read-only. In edit mode, a radio group calls the client
    // handler whenever the type changes.
    if (isDisplayOnly) {
      aResponse.addFormRowBestMatchingDisplay(_Type);
    } else {
      aResponse.startFormRow(_Type);
      UIRadioButtonGroup typeWidget = aResponse.newRadioButtonGroup(_Type);
      typeWidget.setActionOnAfterValueChanged(
        JsFunctionCall.on("ebx_perspectiveAdmin_onMenuItemIconTypeChange", PpvUIWriterHelper.escapeJavascript(iconRootId)));
      aResponse.addWidget(typeWidget);
      aResponse.endFormRow();
    }

    // In edit mode both rows are written and the inactive one is only hidden. In display mode only
    // the row of the selected type is written.
    addFormRowCss(aResponse, cssRowId, css, doDisplayCss, isDisplayOnly);
    addFormRowUrl(aResponse, urlRowId, url, doDisplayUrl, isDisplayOnly);

    aResponse.endTableFormRow();
    PpvUIWriterHelper.endBorder(aResponse);
  }

  /**
   * Writes the {@link PpvPathMenuItem#_Icon_Reference.getSubPath(2)} as a CSS icon.
   *
   * @param aResponse
   *          The response context (either for display or for edition).
   * @param cssRowId
   *          The unique identifier of the CSS form row (also used as prefix for icon and button ID).
   * @param css
   *          The CSS class of the icon.
   * @param isVisible
   *          Flag indicating whether the form row is displayed.
   * @param isDisplayOnly
   *          Flag indicating whether the editor is written for display only.
   */
  private static void addFormRowCss(UIResponseContext aResponse, String cssRowId, String css, boolean isVisible, boolean isDisplayOnly) {

    // Display mode skips the hidden row; edit mode keeps it in the page for when the type is
    // switched.
    if (isDisplayOnly && !isVisible) {
      return;
    }

    UIFormRowImpl cssFormRow = (UIFormRowImpl) aResponse.newFormRow();
    cssFormRow.setRowId(cssRowId);
    cssFormRow.setRowDisplayed(isVisible);
    UIFormLabelSpec.DocumentationPane imageDescription = new UIFormLabelSpec.DocumentationPane(PpvMessages.get_Menu_Item_Image_Icon_Label());
    imageDescription.setDescription(PpvMessages.get_Menu_Item_Image_Icon_Description());
    UIFormLabelSpec imageLabel = new UIFormLabelSpec(imageDescription, PpvMessages.get_Menu_Item_Image_Icon_Label());
    imageLabel.setMandatoryIndicator();
    cssFormRow.setLabel(imageLabel);
    aResponse.startFormRow(cssFormRow);
    // Writes the icon
    String iconId = cssRowId + "_icon";
    // The span ID is handed to the selector script, and its class combines "fa" with the current
    // icon class.
    aResponse.add("<span id=\"");
    aResponse.add(iconId);
    aResponse.add("\" class=\"ebx_iconDisplay ebx_ColoredBackground fa ");
    // The stored class goes through addSafeInnerHTML, unlike the fixed markup around it.
    aResponse.addSafeInnerHTML(css);
    aResponse.add("\"></span>");
    if (!isDisplayOnly) {
      String cssButtonId = cssRowId + "_button";
      String iconImageSelectLabel = PpvMessages.get_Menu_Item_Image_Icon_Select_Label().formatMessage(aResponse.getLocale());
      // The list of icon names is a locale-specific resource of the manager module, and its URL is
      // passed to the selector script.
      String iconNamesUrl = aResponse.getURLForResource(ModuleName.MANAGER_NAME.getStringName(), ResourceType.JSCRIPT, FONT_AWESOME_JSON_PATH,
          aResponse.getLocale());
      // Displays the button to open the popup
      UIButtonSpecJSActionToggle selectButton = new UIButtonSpecJSActionToggle(PpvMessages.get_Menu_Item_Image_Icon_Select_Label(),
          "ebx_perspectiveAdmin_displayIconSelector(\"" + iconId + "\", \"" + cssButtonId + "\", \"" + iconImageSelectLabel + "\", \"" + iconNamesUrl
              + "\")",
          "ebx_perspectiveAdmin_hideIconSelector()");
      selectButton.setId(cssButtonId);
      selectButton.setButtonLayout(UIButtonLayout.ICON_ONLY);
      selectButton.setButtonIcon(UIButtonIcon.WIZARD);
      selectButton.setExcludedFromTabFocus(true);
      selectButton.setRelief(UIButtonRelief.FLAT);
      aResponse.addButtonJavaScriptToggle(selectButton);
      // This input carries the chosen class under PARAMETER_FORM_INPUT_ICON_CSS, which
      // validateInput reads back.
      PpvUIWriterHelper.addTextInputField(aResponse, true, PARAMETER_FORM_INPUT_ICON_CSS, css);
    }
    aResponse.endFormRow();
  }

  /**
   * Writes the {@link PpvPathMenuItem#_Icon_Reference.getSubPath(2)} as an URL icon.
   *
   * @param aResponse
   *          The response context (either for display or for edition).
   * @param urlRowId
   *          The unique identifier of the URL form row.
   * @param url
   *          The URL of the icon.
   * @param isVisible
   *          Flag indicating whether the form row is displayed.
   * @param isDisplayOnly
   *          Flag indicating whether the editor is written for display only.
   */
  private static void addFormRowUrl(UIResponseContext aResponse, String urlRowId, String url, boolean isVisible, boolean isDisplayOnly) {

    if (isDisplayOnly && !isVisible) {
      return;
    }

    UIFormRowImpl urlFormRow = (UIFormRowImpl) aResponse.newFormRow();
    urlFormRow.setRowId(urlRowId);
    urlFormRow.setRowDisplayed(isVisible);
    UIFormLabelSpec.DocumentationPane urlDescription = new UIFormLabelSpec.DocumentationPane(PpvMessages.get_Menu_Item_Image_Url_Label());
    urlDescription.setDescription(PpvMessages.get_Menu_Item_Image_Url_Description());
    UIFormLabelSpec urlLabel = new UIFormLabelSpec(urlDescription, PpvMessages.get_Menu_Item_Image_Url_Label());
    urlLabel.setMandatoryIndicator();
    urlFormRow.setLabel(urlLabel);
    aResponse.startFormRow(urlFormRow);
    // Display mode shows the URL as text. Edit mode writes an input named
    // PARAMETER_FORM_INPUT_ICON_URL, which validateInput checks.
    if (isDisplayOnly) {
      PpvUIWriterHelper.addDisplayValue(aResponse, url);
    } else {
      PpvUIWriterHelper.addTextInputUrlField(aResponse, PARAMETER_FORM_INPUT_ICON_URL, url);
    }
    aResponse.endFormRow();
  }
}
