/*
 * Form editor for a button or menu item icon made of a type (css or url) and a reference string.
 * addForEdit and addForDisplay share one renderer. It draws a type radio group, a css row with a
 * live preview and icon picker, and a url row with an image preview. In edit mode the row for the
 * unselected type is hidden; in display mode it is left out. On submit, validateInput reads the
 * type from the form value and the reference from the raw request parameter of the matching row,
 * checks the url syntax, and writes both into a fresh icon occurrence. The parameter names read by
 * validateInput must match the input names written by the two row methods.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.text.ConversionException;
import com.daldador.core.ui.UIRichComponentAppender;
import com.daldador.org.apache.commons.text.StringEscapeUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.PpvErrorMessages;
import com.valbenia.i18n.PpvMessages;
import com.valbenia.i18n.UserToolbarMessages;
import com.valbenia.i18n.manager.CommonMessages;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.ResourceType;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIButtonFontAwesomeIcon;
import com.valbenia.ui.UIButtonIcon;
import com.valbenia.ui.UIButtonLayout;
import com.valbenia.ui.UIButtonRelief;
import com.valbenia.ui.UIButtonSpec;
import com.valbenia.ui.UIButtonSpecBridge;
import com.valbenia.ui.UIButtonSpecDummy;
import com.valbenia.ui.UIButtonSpecJSAction;
import com.valbenia.ui.UIButtonSpecJSActionToggle;
import com.valbenia.ui.UIComponentWriterBridge;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.base.JsFunctionCall;
import com.valbenia.ui.form.UIFormRowImpl;
import com.valbenia.ui.form.widget.UIRadioButtonGroup;

import javax.json.Json;
import javax.json.JsonArrayBuilder;

/**
 * Custom form widget to provide a selection area to pick a menu item/button icon.
 * <ul>
 * <li>custom HTML in addForEdit(UIResponseContext) and addForDisplay(UIResponseContext)</li>
 * <li>validate in validateInput(UIRequestContext)</li>
 * </ul>
 */
@EBXReflection
public final class CtbUIBeanToolbarButtonIcon extends UIBeanEditor
{
  /**
   * Constant names are stored as the type value and also suffix the row ids, so renaming one
   * changes both stored data and element ids.
   */
  public enum Type
  {
    css,
    url
  }

  @Override
  public final void validateInput(UIRequestContext aRequest)
  {
    // Only the type comes from the bound form value; the reference is read from raw request
    // parameters because both rows are hand-written HTML.
    final String iconType = (String) aRequest.getValue(CtbToolbarConstants._Type);

    String reference = null;
    // Empty or unknown type text becomes null, which skips reading any reference and writes null
    // to both fields.
    final Type type = parseIconType(iconType);
    if (type != null)
    {
      switch (type)
      {
      case css:
        // Read from the hidden field that the picker keeps in step with the preview; no check is
        // made here, and a missing parameter stays null.
        reference = aRequest.getOptionalRequestParameterValue("__Icon_Reference_Css");
        break;

      case url:
        reference = aRequest.getOptionalRequestParameterValue("__Icon_Reference_Url");
        // An empty url adds a mandatory message, and a non-empty one must parse as a URI or a
        // format message is added; in both cases the value is still written below.
        if (StringUtils.isEmpty(reference))
        {
          aRequest.getValueContext().addMessage(PpvErrorMessages.get_Menu_Item_Icon_Url_Mandatory());
        } else
        {
          try
          {
            XsFormats.SINGLETON.parseUri(reference);
          } catch (ConversionException e)
          {
            // Some text is not fully RFC 2396 complete e.g. spaces or inverted commas
            // And can be non-functional e.g. CSS
            aRequest.getValueContext().addMessage(PpvErrorMessages.get_Menu_Item_Icon_Url_Format());
          }
        }
        break;

      default:
        break;
      }
    }

    final SchemaNode iconNode = aRequest.getNode();
    // A new occurrence of the icon group is filled field by field and then set as the new value.
    final Object icon = iconNode.createNewOccurrence();
    // Stores the constant name, or null when the type was not recognised.
    aRequest.getNode(CtbToolbarConstants._Type).executeWrite(type == null ? null : type.name(), icon);
    aRequest.getNode(CtbToolbarConstants._Reference).executeWrite(reference, icon);

    // Update red line indicator
    aRequest.getValueContext().setNewValue(icon);
  }

  /**
   * Empty or unknown text yields null instead of an exception, which callers treat as no type.
   */
  private static Type parseIconType(String iconType)
  {
    Type type = null;
    if (!StringUtils.isEmpty(iconType))
    {
      // Tolerant to unknown enum
      try
      {
        type = Type.valueOf(iconType);
      } catch (IllegalArgumentException e)
      { /* Same as null */ }
    }
    return type;
  }

  @Override
  public final void addForDisplay(UIResponseContext aResponse)
  {
    // Same renderer as edit mode, without the radio group, picker and inputs.
    addForEditOrDisplay(aResponse, true); // read-only

  }

  @Override
  public final void addForEdit(UIResponseContext aResponse)
  {
    addForEditOrDisplay(aResponse, false);
  }

  private static void addForEditOrDisplay(final UIResponseContext aResponse, final boolean isDisplayOnly)
  {
    // Row ids are the web name of _iconRoot plus the type name (for a web name X: X_css and
    // X_url), so the client type-change function can find both rows from iconRootId alone.
    final String iconRootId = aResponse.getWebNameFor("_iconRoot");
    final String cssRowId = iconRootId + "_" + Type.css.name();
    final String urlRowId = iconRootId + "_" + Type.url.name();
    aResponse.startBorder(false);
    aResponse.startTableFormRow();

    final Type type = parseIconType((String) aResponse.getValue(CtbToolbarConstants._Type));
    final String reference = (String) aResponse.getValue(CtbToolbarConstants._Reference);

    boolean doDisplayCss = false;
    // Starts from the default css icon so the preview always has a class, even when the type is
    // url or unset.
    String css = CtbToolbarConstants.ICON_CSS_DEFAULT;

    boolean doDisplayUrl = false;
    // Defaults to empty, but a url type with no stored reference sets it to null, which the url
    // row guards against.
    String url = "";
    if (type != null)
    {
      switch (type)
      {
      case css:
        if (!StringUtils.isEmpty(reference))
        {
          // An empty stored css keeps the default icon rather than a blank preview.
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

    // Display mode shows the stored type through the standard read-only row; edit mode builds a
    // radio group whose change calls the client script with the root id to switch the visible row.
    if (isDisplayOnly)
    {
      // path required but not used
      aResponse.addFormRowBestMatchingDisplay(CtbToolbarConstants._Type);
    } else
    {
      aResponse.startFormRow(CtbToolbarConstants._Type);
      final UIRadioButtonGroup typeWidget = aResponse.newRadioButtonGroup(CtbToolbarConstants._Type);
      typeWidget.setActionOnAfterValueChanged(
              JsFunctionCall.on("ebx_perspectiveAdmin_onMenuItemIconTypeChange", iconRootId));
      aResponse.addWidget(typeWidget);
      aResponse.endFormRow();
    }

    addFormRowCss(aResponse, cssRowId, css, doDisplayCss, isDisplayOnly);
    addFormRowUrl(aResponse, urlRowId, url, doDisplayUrl, isDisplayOnly);
    aResponse.endTableFormRow();
    aResponse.endBorder();
  }

  private static void addFormRowCss(final UIResponseContext aResponse,
          final String cssRowId,
          final String css,
          final boolean isVisible,
          final boolean isDisplayOnly)
  {
    // In display mode a hidden row is left out entirely; in edit mode both rows are always
    // rendered and the inactive one is only hidden, so switching type on the client needs no
    // reload.
    if (isDisplayOnly)
    {
      // Avoids "Badly formed element. This element can only contain CDATA."
      // Don't show elements that don't exist
      if(!isVisible)
      {
        return;
      }
    }
    final UIFormRowImpl cssFormRow = (UIFormRowImpl) aResponse.newFormRow();
    cssFormRow.setRowId(cssRowId);
    cssFormRow.setRowDisplayed(isVisible);

    final UIFormLabelSpec.DocumentationPane imageDescription = new UIFormLabelSpec.DocumentationPane(
    // @formatter:off
            PpvMessages.get_Menu_Item_Image_Icon_Label());
    imageDescription.setDescription(
            PpvMessages.get_Menu_Item_Image_Icon_Description());
    final UIFormLabelSpec imageLabel = new UIFormLabelSpec(imageDescription, PpvMessages.get_Menu_Item_Image_Icon_Label());
    imageLabel.setMandatoryIndicator();
    // @formatter:on
    cssFormRow.setLabel(imageLabel);

    aResponse.startFormRow(cssFormRow);

    // Placeholder that client script replaces with a real icon name in the template HTML emitted
    // below.
    final String iconNamePattern = "_buttonIconSelector_iconName_";
    // Builds a flat icon-only button whose css class is the placeholder, renders it, and exposes
    // its HTML as an escaped JavaScript string for client-side previews of built-in icons.
    final UIButtonSpec templateButtonBuiltIn = new UIButtonSpecDummy(
    // @formatter:off
            UserToolbarMessages.get_Toolbar_ButtonIconSelector_PreviewButtonLabel(iconNamePattern));
    // @formatter:on
    templateButtonBuiltIn.setCssClass(iconNamePattern);
    templateButtonBuiltIn.setRelief(UIButtonRelief.FLAT);
    templateButtonBuiltIn.setButtonLayout(UIButtonLayout.ICON_ONLY);
    final UIRichComponentAppender templateButtonBuiltInHTML = new UIRichComponentAppender();
    UIContextBridge.getBuilder(aResponse).addButtonInRCA(templateButtonBuiltIn, templateButtonBuiltInHTML);
    aResponse.addJS("var EBX_BUTTON_ICON_SELECTOR_BUTTON_BUILT_IN_TEMPLATE_HTML = \"").addJS(
    // @formatter:off
            StringEscapeUtils.escapeEcmaScript(templateButtonBuiltInHTML.getHTML())).addJS("\";");
    // @formatter:on

    final UIButtonSpec templateButtonFontAwesome = new UIButtonSpecDummy(
    // @formatter:off
            UserToolbarMessages.get_Toolbar_ButtonIconSelector_PreviewButtonLabel(iconNamePattern));
    // @formatter:on
    templateButtonFontAwesome.setButtonIcon(new UIButtonFontAwesomeIcon(iconNamePattern));
    // This second template carries a Font Awesome icon named by the placeholder instead of a css
    // class, so the client can preview either icon family.
    templateButtonFontAwesome.setRelief(UIButtonRelief.FLAT);
    templateButtonFontAwesome.setButtonLayout(UIButtonLayout.ICON_ONLY);
    final UIRichComponentAppender templateButtonFontAwesomeHTML = new UIRichComponentAppender();
    UIContextBridge.getBuilder(aResponse).addButtonInRCA(templateButtonFontAwesome, templateButtonFontAwesomeHTML);
    aResponse.addJS("var EBX_BUTTON_ICON_SELECTOR_BUTTON_FONT_AWESOME_TEMPLATE_HTML = \"").addJS(
    // @formatter:off
            StringEscapeUtils.escapeEcmaScript(templateButtonFontAwesomeHTML.getHTML())).addJS("\";");
    // @formatter:on

    aResponse.addJS("var EBX_BUTTON_ICON_SELECTOR_ICON_NAME_PATTERN = \"").addJS(
    // @formatter:off
            StringEscapeUtils.escapeEcmaScript(iconNamePattern)).addJS("\";");
    // @formatter:on

    final JsonArrayBuilder builtInIconsBuilder = Json.createArrayBuilder();
    // Lists the css class of every built-in icon as a JSON array for the client picker.
    for (final UIButtonIcon buttonIcon : UIButtonSpecBridge.getButtonIcons())
    {
      builtInIconsBuilder.add(UIButtonSpecBridge.getCssClass(buttonIcon));
    }
    aResponse.addJS("var EBX_BUTTON_ICON_SELECTOR_BUILT_IN_ICON_NAMES = ").addJS(builtInIconsBuilder.build().toString()).addJS(";");

    // Preview
    final String previewId = cssRowId + "_preview";
    // The preview span holds one rendered button for the current css, and its id lets the picker
    // script replace that content.
    aResponse.add("<span");
    // Avoids a badly formed element: no 'id', 'value' or 'type' attribute
    aResponse.addSafeAttribute("id", previewId);
    aResponse.add(">");
    // A css value starting with "fa" (for example "fa-star") is drawn as a Font Awesome icon, any
    // other as a built-in css class; the templates are reused only after their HTML was captured,
    // so the emitted templates keep the placeholder.
    if (css.startsWith("fa"))
    {
      templateButtonFontAwesome.setLabel(
      // @formatter:off
              UserToolbarMessages.get_Toolbar_ButtonIconSelector_PreviewButtonLabel(css));
      // @formatter:on
      templateButtonFontAwesome.setButtonIcon(new UIButtonFontAwesomeIcon(css));
      UIComponentWriterBridge.addButton(templateButtonFontAwesome, aResponse);

    } else
    {
      templateButtonBuiltIn.setLabel(
      // @formatter:off
              UserToolbarMessages.get_Toolbar_ButtonIconSelector_PreviewButtonLabel(css));
      // @formatter:on
      templateButtonBuiltIn.setCssClass(css);
      UIComponentWriterBridge.addButton(templateButtonBuiltIn, aResponse);
    }

    aResponse.add("</span>");

    // The picker and hidden field exist only in edit mode, so display mode submits no css
    // reference.
    if (!isDisplayOnly)
    {
      final String toggleButtonId = cssRowId + "_button";
      final String hiddenFieldId = cssRowId + "_hiddenField";
      // The icon names file URL goes to the show-panel script together with the preview, hidden
      // field and button ids it updates when an icon is picked.
      final String iconNamesUrl = aResponse.getURLForResource(
              ModuleName.MANAGER_NAME.getStringName(),
              ResourceType.JSCRIPT,
              "ebx_font_awesome.json",
              aResponse.getLocale());
      final UIButtonSpecJSActionToggle selectButton = new UIButtonSpecJSActionToggle(
      // @formatter:off
              PpvMessages.get_Menu_Item_Image_Icon_Select_Label(),
              "ebx_buttonIconSelector_showPanel(" + "\"" + previewId + "\","
                      + "\"" + hiddenFieldId + "\","
                      + "\"" + toggleButtonId + "\","
                      + "\"" + iconNamesUrl + "\")",
              "ebx_buttonIconSelector_hidePanel()");
      // @formatter:on
      selectButton.setId(toggleButtonId);
      selectButton.setButtonLayout(UIButtonLayout.TEXT_AND_ICON_RIGHT);
      selectButton.setButtonIcon(UIButtonIcon.MENU);
      selectButton.setRelief(UIButtonRelief.FLAT);
      aResponse.addButtonJavaScriptToggle(selectButton);

      // Section titles for the picker panel, formatted in the user's locale.
      aResponse.addJS("EBX_BUTTON_ICON_SELECTOR_SECTION_TITLE_BUILT_IN = \"").addJS(
      // @formatter:off
              UserToolbarMessages.get_Toolbar_ButtonIconSelector_BuiltIn().formatMessage(aResponse.getLocale())).addJS("\";");
      aResponse.addJS("EBX_BUTTON_ICON_SELECTOR_SECTION_TITLE_FONT_AWESOME = \"").addJS(
              UserToolbarMessages.get_Toolbar_ButtonIconSelector_Additional().formatMessage(aResponse.getLocale())).addJS("\";");
      // @formatter:on

      // For retrieving the css (since preview is not an input...)
      aResponse.add("<input");
      // Named __Icon_Reference_Css, which validateInput reads; it starts at the current css so an
      // unchanged form submits the same value.
      aResponse.addSafeAttribute("type", "hidden");
      aResponse.addSafeAttribute("id", hiddenFieldId);
      aResponse.addSafeAttribute("name", "__Icon_Reference_Css");
      aResponse.addSafeAttribute("value", css);
      aResponse.add("/>");
    }
    aResponse.endFormRow();
  }

  private static void addFormRowUrl(final UIResponseContext aResponse,
          final String urlRowId,
          final String url,
          final boolean isVisible,
          final boolean isDisplayOnly)
  {
    // As in the css row, a hidden row is left out in display mode.
    if (isDisplayOnly)
    {
      // Avoids "Badly formed element. This element can only contain CDATA."
      // Don't show elements that don't exist
      if(!isVisible)
      {
        return;
      }
    }

    // Name of the client function defined after the row and called by the preview button.
    final String previewURLJSFnName = "__Icon_Reference_Url_previewURL";

    final UIFormRowImpl urlFormRow = (UIFormRowImpl) aResponse.newFormRow();
    urlFormRow.setRowId(urlRowId);
    urlFormRow.setRowDisplayed(isVisible);

    final UIFormLabelSpec.DocumentationPane urlDescription = new UIFormLabelSpec.DocumentationPane(PpvMessages.get_Menu_Item_Image_Url_Label());
    urlDescription.setDescription(PpvMessages.get_Menu_Item_Image_Url_Description());
    final UIFormLabelSpec urlLabel = new UIFormLabelSpec(urlDescription, PpvMessages.get_Menu_Item_Image_Url_Label());
    urlLabel.setMandatoryIndicator();
    urlFormRow.setLabel(urlLabel);
    aResponse.startFormRow(urlFormRow);

    // Display mode prints the url as text; edit mode renders a text input whose id and name
    // __Icon_Reference_Url are read by validateInput and by the preview function.
    if (isDisplayOnly)
    {
      // To avoid
      // "Badly formed element. This element can only contain CDATA."
      aResponse.addSafeInnerHTML(url != null ? url : "");
    } else
    {
      aResponse.add("<input");
      aResponse.addSafeAttribute("type", "text");

      aResponse.addSafeAttribute("id", "__Icon_Reference_Url");
      aResponse.addSafeAttribute("name", "__Icon_Reference_Url");
      aResponse.addSafeAttribute("value", url != null ? url : "");
      aResponse.add("/>");
    }
    
    UIButtonSpecJSAction viewButton = new UIButtonSpecJSAction(
    // @formatter:off
            CommonMessages.get__general_PreviewOf(PpvMessages.get_Menu_Item_Image_Url_Label()),
            previewURLJSFnName + "();");
    // @formatter:on
    viewButton.setButtonLayout(UIButtonLayout.ICON_ONLY);
    viewButton.setButtonIcon(UIButtonIcon.PREVIEW);
    viewButton.setRelief(UIButtonRelief.FLAT);
    aResponse.addButtonJavaScript(viewButton);

    aResponse.endFormRow();

    // The preview function opens the stored url in display mode, or the input's current value in
    // edit mode, so unsaved edits can be previewed.
    aResponse.addJS("function ").addJS(previewURLJSFnName).addJS("(){");
    if (isDisplayOnly)
    {
      aResponse.addJS_openPreviewImage(url);
    } else
    {
      aResponse.addJS("var url = document.getElementById(\"").addJS("__Icon_Reference_Url").addJS("\").value;");
      aResponse.addJS_openPreviewImageFromVar("url");
    }
    aResponse.addJS("}");
  }
}
