package com.valbenia.ui;

import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.CfContentType;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageBridge;
import com.daldador.base.text.UserMessageRef;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIRichComponentAppender;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.i18n.manager.CommonMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

/**
 * Spec used to define a label that can be displayed, in addition to an optional documentation pane.
 */
@SuppressWarnings("javadoc")
@EBXPublicAPI
public final class UIFormLabelSpec
{

  @EBXAddonAPI
  private static interface Label
  {
    /**
     * Text of the label as displayed with the given policy. It is used both for rendering and for
     * comparing a pane title with its label.
     */
    public abstract String format(DisplayPolicy aPolicy);

    /**
     * Returns this label as a JSON array: the parts of a multi-part label,
     * or the single message formatted with the given display policy.
     *
     * @param aPolicy
     *        the display policy
     * @return the JSON array of label texts
     */
    public abstract JsonArray toJsonArray(DisplayPolicy aPolicy);
  }


  /**
   * A label made of several texts. format ignores the display policy and joins the parts with "/",
   * so {"Data", "Table"} gives "Data/Table". The JSON form keeps the parts separate.
   */
  private static final class LabelMultiPart implements Label
  {
    private final String[] parts;


    LabelMultiPart(String... parts)
    {
      // The array is copied, so later changes to the caller's array do not alter the label.
      this.parts = parts.clone();
    }


    @Override
    public String format(DisplayPolicy aPolicy)
    {
      return this.toString();
    }


    @Override
    public JsonArray toJsonArray(DisplayPolicy aPolicy)
    {
      return Json.createArrayBuilder(Arrays.asList(this.parts)).build();
    }


    @Override
    public String toString()
    {
      return String.join("/", this.parts);
    }
  }


  /**
   * A label backed by one message, which is localized by the display policy at each call.
   */
  private static final class LabelMessage implements Label
  {
    private final UserMessage message;


    LabelMessage(UserMessage aMessage)
    {
      super();
      // A null message is rejected here. Because of this, UIFormLabelSpec(UserMessage) and
      // setTitle(UserMessage) reject null.
      if (aMessage == null)
      {
        throw new IllegalArgumentException("Message cannot be null");
      }
      this.message = aMessage;
    }


    @Override
    public String format(DisplayPolicy aPolicy)
    {
      return aPolicy.formatUserMessage(this.message);
    }


    @Override
    public JsonArray toJsonArray(DisplayPolicy aPolicy)
    {
      return Json.createArrayBuilder(Collections.singletonList(aPolicy.formatUserMessage(this.message))).build();
    }
  }


  /**
   * Define the content of a documentation pane. A documentation pane can include
   * <ul>
   * <li>A title with quick access to a permalink</li>
   * <li>A text describing general information</li>
   * <li>A validation message. A documentation pane can only have one validation message, which will have an icon describing its severity
   * (error, warning or info).</li>
   * <li>One or more information blocks. Each block is composed of:
   * <ul>
   * <li>An optional title</li>
   * <li>A text</li>
   * </ul>
   * </li>
   * </ul>
   */
  @EBXPublicAPI
  public static final class DocumentationPane
  {
    /**
     * CSS class for the documentation pane body.
     */
    private static final String BODY_CSS_CLASS = "ebx_dcpBody";
    /**
     * CSS class for the documentation pane title.
     */
    private static final String TITLE_CSS_CLASS = "ebx_dcpTitle";
    /**
     * CSS class for the permalink button.
     */
    private static final String PERMALINK_CSS_CLASS = "ebx_dcpPermalink";

    /**
     * CSS class for the validation message of severity error.
     */
    private static final String ERROR_CSS_CLASS = "ebx_dcpError";
    /**
     * CSS class for the validation message of severity warning.
     */
    private static final String WARNING_CSS_CLASS = "ebx_dcpWarning";
    /**
     * CSS class for the validation message of severity info.
     */
    private static final String INFO_CSS_CLASS = "ebx_dcpInfo";

    /**
     * CSS class for the description.
     */
    private static final String DESCRIPTION_CSS_CLASS = "ebx_dcpDescription";
    /**
     * CSS class for the table containing the additional blocks.
     */
    private static final String ADDITIONAL_BLOCKS_CSS_CLASS = "ebx_dcpAdditionalBlocks";
    /**
     * CSS class for the block label.
     */
    private static final String ADDITIONAL_BLOCK_LABEL_CSS_CLASS = "ebx_dcpLabel";
    /**
     * CSS class for the content label.
     */
    private static final String ADDITIONAL_BLOCK_CONTENT_CSS_CLASS = "ebx_dcpContent";

    private static final String AJAX_MODE = "Documentation pane is in Ajax mode, cannot set this property.";

    /**
     * The spec this pane is attached to. It is null for a standalone pane, and such a pane is
     * always shown.
     */
    private UIFormLabelSpec parent;
    private Label title;
    private String permalink;
    private UserMessage validationMessage;
    private UserMessage description;
    private LinkToDocumentation linkToDocumentation;
    private final HomeKey homeKey;
    private final AdaptationName adaptationName;
    private final CfContentType contentType;
    private final String tableName;
    private final Path pathInSchema;
    private final boolean isAdvancedBlockInInfoPanelEnabled;
    private final List<AdditionalDocumentationLine> additionals = new ArrayList<>();


    /**
     * Creates a documentation pane for a prefixed path in the schema.
     *
     * @param aPrefixedPathInSchema
     *          The prefixed path in the schema.
     * @param isAdvancedInfo
     *          <code>true</code> to include advanced blocks in the documentation pane.
     */
    public DocumentationPane(Path aPrefixedPathInSchema, boolean isAdvancedInfo)
    {
      this.homeKey = null;
      this.adaptationName = null;
      this.contentType = null;
      this.tableName = null;
      this.pathInSchema = aPrefixedPathInSchema;
      this.isAdvancedBlockInInfoPanelEnabled = isAdvancedInfo;
    }


    /**
     * Creates a documentation pane for the current data set.
     * <br>
     * Ajax widget mode.
     *
     * @param aDataSpaceKey
     *          The unique key which identifies the dataspace in EBX.
     * @param aDataSetName
     *          The name of the dataset.
     * @param isAdvancedInfo
     *          <code>true</code> to include advanced blocks in the documentation pane.
     */
    protected DocumentationPane(HomeKey aDataSpaceKey, AdaptationName aDataSetName, boolean isAdvancedInfo)
    {
      // The dataspace key is what puts this pane in Ajax mode, so it is mandatory. The dataset
      // name may be null and is then omitted from the JSON.
      if (aDataSpaceKey == null)
      {
        throw new IllegalArgumentException("The parameter aDataSpaceKey must not be null.");
      }
      this.homeKey = aDataSpaceKey;
      this.adaptationName = aDataSetName;
      this.contentType = null;
      this.tableName = null;
      this.pathInSchema = null;
      this.isAdvancedBlockInInfoPanelEnabled = isAdvancedInfo;
    }


    /**
     * Creates a documentation pane for a data space, a dataset, a node, a table or the schema.
     * <br>
     * Ajax widget mode.
     *
     * @param aDataSpaceKey
     *          The unique key which identifies the dataspace in EBX.
     * @param aDataSetName
     *          The name of the dataset.
     * @param contentType
     *          The content type of the dataset.
     * @param tableName
     *          The table name, if any (for nodes and tables).
     * @param aPathInDataModel
     *          The path in the data model, if any (for nodes).
     * @param isAdvancedInfo
     *          <code>true</code> to include advanced blocks in the documentation pane.
     */
    protected DocumentationPane(
      HomeKey aDataSpaceKey, AdaptationName aDataSetName, CfContentType contentType, String tableName, Path aPathInDataModel,
      boolean isAdvancedInfo)
    {
      // The dataspace key is mandatory for the same reason. Any of the other identifiers may be
      // null and are then omitted from the JSON.
      if (aDataSpaceKey == null)
      {
        throw new IllegalArgumentException("The parameter aDataSpaceKey must not be null.");
      }
      this.homeKey = aDataSpaceKey;
      this.adaptationName = aDataSetName;
      this.contentType = contentType;
      this.tableName = tableName;
      this.pathInSchema = aPathInDataModel;
      this.isAdvancedBlockInInfoPanelEnabled = isAdvancedInfo;
    }


    /**
     * Internal copy
     */
    protected DocumentationPane(UIFormLabelSpec aParent, DocumentationPane aPane)
    {
      this.parent = aParent;
      this.title = aPane.title;
      this.permalink = aPane.permalink;
      this.validationMessage = UserMessageBridge.copyMessages(aPane.validationMessage);
      this.description = UserMessageBridge.copyMessages(aPane.description);
      this.homeKey = aPane.homeKey;
      this.adaptationName = aPane.adaptationName;
      this.contentType = aPane.contentType;
      this.tableName = aPane.tableName;
      this.pathInSchema = aPane.pathInSchema;
      this.isAdvancedBlockInInfoPanelEnabled = aPane.isAdvancedBlockInInfoPanelEnabled;
      for (AdditionalDocumentationLine item : aPane.additionals)
      {
        this.additionals.add(
          new AdditionalDocumentationLine(
            UserMessageBridge.copyMessages(item.lineTitle),
            UserMessageBridge.copyMessages(item.lineText)));
      }
    }


    /**
     * Creates a documentation pane whose title is made of several parts.
     *
     * @param titleParts
     *        the parts of the title
     */
    protected DocumentationPane(final String[] titleParts)
    {
      // A null array gives a pane without title. Otherwise the parts are copied.
      this(titleParts == null ? null : new LabelMultiPart(titleParts));
    }


    /**
     * Creates a documentation pane without any title.
     */
    public DocumentationPane()
    {
      // The cast picks the private Label constructor, since a bare null would match several
      // overloads. The title is left null.
      this((LabelMessage) null);
    }


    /**
     * Creates a documentation pane by specifying its title.
     *
     * @param aTitleText
     *          The title of this documentation pane.
     */
    public DocumentationPane(String aTitleText)
    {
      this(aTitleText == null ? null : new LabelMultiPart(aTitleText));
    }


    /**
     * Creates a documentation pane by specifying its title.
     *
     * @param aTitle
     *          The title for this documentation pane.
     * @see UserMessage
     */
    public DocumentationPane(UserMessage aTitle)
    {
      this(aTitle == null ? null : new LabelMessage(aTitle));
    }


    /**
     * Common end of the title constructors. No Ajax identifier is set, so these panes are always
     * client-side and advanced blocks are disabled.
     */
    private DocumentationPane(final Label aTitle)
    {
      this.title = aTitle;
      this.homeKey = null;
      this.adaptationName = null;
      this.contentType = null;
      this.tableName = null;
      this.pathInSchema = null;
      this.isAdvancedBlockInInfoPanelEnabled = false;
    }


    /**
     * Indicates whether the documentation pane is in ajax mode.
     *
     * @return true if it is displayed using ajax, false if it is client-side
     */
    private boolean isAjax()
    {
      if (this.homeKey != null)
      {
        return true;
      }
      // Else cannot be Ajax if there is no xml-schema path
      return this.pathInSchema != null;
    }


    /**
     * Sets the title of this documentation pane.
     *
     * @param aTitleText
     *          The new value. If not empty, it is interpreted as an info message.
     */
    public void setTitle(String aTitleText)
    {
      // An empty text returns silently: it neither clears the current title nor runs the Ajax
      // check. The same rule holds for setDescription, setError and addBlock with String text.
      if (StringUtils.isEmpty(aTitleText))
      {
        return;
      }
      setTitle(UserMessage.createInfo(aTitleText));
    }


    /**
     * Sets the title of this documentation pane.
     *
     * @param aTitle
     *          The new value.
     * @exception IllegalStateException
     *              The documentation pane is in Ajax mode, cannot set this property.
     */
    public void setTitle(UserMessage aTitle)
    {
      // The Ajax check runs first, so in Ajax mode a null title raises IllegalStateException
      // rather than the IllegalArgumentException from LabelMessage.
      if (this.isAjax())
      {
        throw new IllegalStateException(AJAX_MODE);
      }
      this.title = new LabelMessage(aTitle);
    }


    /**
     * Sets the description for this documentation pane.
     *
     * @param description
     *          The new value. If not empty, it is interpreted as an info message.
     */
    public void setDescription(String description)
    {
      if (StringUtils.isEmpty(description))
      {
        return;
      }
      setDescription(UserMessage.createInfo(description));
    }


    /**
     * Sets the description for this documentation pane.
     *
     * @param description
     *          The new value.
     * @exception IllegalStateException
     *              The documentation pane is in Ajax mode, cannot set this property.
     */
    public void setDescription(UserMessage description)
    {
      if (this.isAjax())
      {
        throw new IllegalStateException(AJAX_MODE);
      }
      this.description = description;
    }


    /**
     * Sets the permalink inserted in this documentation pane.
     *
     * @param aPermalink
     *          permalink url
     * @exception IllegalStateException
     *              The documentation pane is in Ajax mode, cannot set this property.
     */
    protected void setPermalink(String aPermalink)
    {
      if (this.isAjax())
      {
        throw new IllegalStateException(AJAX_MODE);
      }
      this.permalink = aPermalink;
    }


    /**
     * Gets the permalink inserted in this documentation pane.
     *
     * @return Returns the permalink.
     */
    protected String getPermalink()
    {
      return this.permalink;
    }


    /**
     * This may be called in Ajax mode. The first call creates the link, and later calls overwrite
     * both the label and the command.
     */
    void setLinkToDocumentation(UserMessageRef linkLabel, String aJSCommand)
    {
      if (this.linkToDocumentation == null)
      {
        this.linkToDocumentation = new LinkToDocumentation();
      }
      this.linkToDocumentation.setLinkLabel(linkLabel);
      this.linkToDocumentation.setJsCommand(aJSCommand);
    }


    /**
     * Sets the validation message of this documentation pane.
     *
     * @param aValidationMessage
     *          The new value. If not empty, it is interpreted as an info message.
     */
    public void setError(String aValidationMessage)
    {
      if (StringUtils.isEmpty(aValidationMessage))
      {
        return;
      }
      setError(UserMessage.createInfo(aValidationMessage));
    }


    /**
     * Sets the validation message of this documentation pane.
     *
     * @param aValidationMessage
     *          the message
     * @exception IllegalStateException
     *              The documentation pane is in Ajax mode, cannot set this property.
     */
    public void setValidationMessage(UserMessage aValidationMessage)
    {
      // A void message returns before the Ajax check, so passing one never throws, even in Ajax
      // mode, and it keeps any message already set.
      if (UserMessageBridge.isVoidMessage(aValidationMessage))
      {
        return;
      }
      if (this.isAjax())
      {
        throw new IllegalStateException(AJAX_MODE);
      }
      this.validationMessage = aValidationMessage;
    }


    /**
     * Sets the validation message of this documentation pane.
     *
     * @param aValidationMessage
     *          The new value.
     * @exception IllegalStateException
     *              The documentation pane is in Ajax mode, cannot set this property.
     */
    public void setError(UserMessage aValidationMessage)
    {
      this.setValidationMessage(aValidationMessage);
    }


    /**
     * Adds an information block in the documentation pane with a text.
     *
     * @param aText
     *          The text for this block. If not empty, it is interpreted as an info message.
     */
    public void addBlock(String aText)
    {
      if (StringUtils.isEmpty(aText))
      {
        return;
      }
      this.addBlock(UserMessage.createInfo(aText));
    }


    /**
     * Adds an information block in the documentation pane with a text.
     *
     * @param aText
     *          The text for this block.
     * @see UserMessage
     */
    public void addBlock(UserMessage aText)
    {
      this.addBlock((UserMessage) null, aText);
    }


    /**
     * Adds an information block in the documentation pane by specifying a title and a text.
     *
     * @param aTitle
     *          The title for this block, interpreted as an info message.
     * @param aText
     *          The text for this block. If not empty, it is interpreted as an info message.
     */
    public void addBlock(String aTitle, String aText)
    {
      if (StringUtils.isEmpty(aText))
      {
        return;
      }
      // The title is always wrapped as an info message, even when it is empty. Only an empty text
      // skips the block.
      this.addBlock(UserMessage.createInfo(aTitle), UserMessage.createInfo(aText));
    }


    /**
     * Adds an information block in the documentation pane by specifying a text.
     *
     * @param aTitle
     *          The title for this block.
     * @param aText
     *          The text for this block. If not empty, it is interpreted as an info message.
     */
    public void addBlock(UserMessage aTitle, String aText)
    {
      if (StringUtils.isEmpty(aText))
      {
        return;
      }
      this.addBlock(aTitle, UserMessage.createInfo(aText));
    }


    /**
     * Adds an information block in the documentation pane by specifying a title.
     *
     * @param aTitle
     *          The title for this block, interpreted as an info message.
     * @param aText
     *          The text for this block.
     */
    public void addBlock(String aTitle, UserMessage aText)
    {
      this.addBlock(UserMessage.createInfo(aTitle), aText);
    }


    /**
     * Adds an information block in the documentation pane by specifying a title and a text.
     *
     * @param aTitle
     *          The title for this block.
     * @param aText
     *          The text for this block.
     * @exception IllegalStateException
     *              The documentation pane is in Ajax mode, cannot set this property.
     */
    public void addBlock(UserMessage aTitle, UserMessage aText)
    {
      // Blocks are kept in insertion order, and that order is the display order.
      if (this.isAjax())
      {
        throw new IllegalStateException(AJAX_MODE);
      }
      this.additionals.add(new AdditionalDocumentationLine(aTitle, aText));
    }


    /**
     * The link to documentation is not considered here, so a pane with only a title and a link
     * still counts as title-only.
     */
    protected boolean hasOnlyATitleAndIsNotAjax()
    {
      if (this.isAjax())
      {
        return false;
      }

      // A block added with a null text still makes the list non-empty, so the pane counts as
      // having content even though that block renders nothing.
      if ((this.validationMessage == null) && (this.description == null) && this.additionals.isEmpty()
          && StringUtils.isEmpty(this.permalink))
      {
        return true;
      }

      return false;
    }


    /**
     * Decides whether the pane is worth showing next to its label. A pane with anything besides a
     * title, or in Ajax mode, is always shown. A title-only pane is hidden when its title is
     * missing, formats to an empty string, or equals the parent label formatted with the same
     * policy. For example, label "Name" with a pane titled only "Name" is not shown, since it
     * would only repeat the label.
     */
    protected boolean shouldDisplayThisDocPane(final DisplayPolicy aPolicy)
    {
      if (!this.hasOnlyATitleAndIsNotAjax())
      {
        return true;
      }

      // mode client-side matching the UITextFieldSpec or UIFormLabelSpec mode
      if (this.parent == null)
      {
        return true;
      }

      // mode client-side which cannot work due to missing title
      if (this.title == null)
      {
        return false;
      }

      // mode client-side with proper content
      final String resolvedTitle = this.title.format(aPolicy);
      if (StringUtils.isEmpty(resolvedTitle))
      {
        return false;
      }
      // Both sides use the same display policy, so a multi-part title and a message title compare
      // by their rendered text.
      return !resolvedTitle.equals(this.parent.label.format(aPolicy));
    }


    /**
     * In Ajax mode only the identifiers are sent, and advancedBlockEnabled is always present.
     * Otherwise the whole pane is rendered to HTML here. The sections appear in this order: title,
     * validation message, description, blocks, link.
     */
    protected JsonObject toJsonObject(UIBuilder builder)
    {
      JsonObjectBuilder jsonBuilder = Json.createObjectBuilder();

      if (this.isAjax())
      {
        if (this.homeKey != null)
        {
          jsonBuilder.add("homeKey", this.homeKey.format());
        }
        if (this.adaptationName != null)
        {
          jsonBuilder.add("adaptationName", this.adaptationName.getStringName());
        }
        if (this.tableName != null)
        {
          jsonBuilder.add("tableName", this.tableName);
        }
        if (this.contentType != null)
        {
          jsonBuilder.add("contentType", this.contentType.format());
        }
        if (this.pathInSchema != null)
        {
          jsonBuilder.add("path", this.pathInSchema.format());
        }
        jsonBuilder.add("advancedBlockEnabled", this.isAdvancedBlockInInfoPanelEnabled);
      }
      else
      {
        UIRichComponentAppender richComponentAppender = new UIRichComponentAppender();

        richComponentAppender.appendHTML("<div class=\"").appendHTML(BODY_CSS_CLASS).appendHTML("\">");

        final boolean hasTitle = this.title != null;
        final boolean hasPermalink = !StringUtils.isEmpty(this.permalink);
        if (hasTitle || hasPermalink)
        {
          richComponentAppender.appendHTML("<div class=\"").appendHTML(TITLE_CSS_CLASS).appendHTML("\">");

          // With a permalink but no title, the title div holds only the permalink button, and an
          // empty title is passed to the script.
          String localizedTitle = "";
          if (hasTitle)
          {
            localizedTitle = this.title.format(builder.getDisplayPolicy());
          }
          // The HTML form goes into the title div. The JS form is placed inside a double-quoted
          // JavaScript string literal, so quotes and backslashes are escaped.
          final String localizedTitleHTML = TextUtils.replaceDoubleQuoteByHtmlQuote(localizedTitle);
          final String localizedTitleJS = TextUtils.escapeDoubleQuoteAndBackslash(localizedTitle);

          if (hasPermalink)
          {
            final String permalinkButtonId = builder.getNewUniqueId();
            final UIButtonSpecJSAction permalinkButton = new UIButtonSpecJSAction(
              CommonMessages.get_Adaptation_Node_GetPermalink(),
              "ebx_displayPermalink(\"" + this.permalink + "\", \"" + localizedTitleJS + "\");");
            permalinkButton.setId(permalinkButtonId);
            permalinkButton.setCssClass(PERMALINK_CSS_CLASS);
            permalinkButton.setButtonLayout(UIButtonSpecBridge.ICON_SMALL_ONLY);
            // The button may add script to the appender. That script is sent as
            // ebx_scriptToExecute, next to the HTML.
            builder.addButtonInRCA(permalinkButton, richComponentAppender);
          }

          if (localizedTitleHTML != null)
          {
            richComponentAppender.appendSafeHTML(localizedTitleHTML);
          }

          richComponentAppender.appendHTML("</div>");
        }

        if (this.validationMessage != null)
        {
          // The error class is also the fallback for a severity that is neither error, warning nor
          // info.
          String validationMessageCSS = ERROR_CSS_CLASS;
          Severity severity = this.validationMessage.getSeverity();
          if (severity.isError())
          {
            validationMessageCSS = ERROR_CSS_CLASS;
          }
          else if (severity.isWarning())
          {
            validationMessageCSS = WARNING_CSS_CLASS;
          }
          else if (severity.isInfo())
          {
            validationMessageCSS = INFO_CSS_CLASS;
          }
          richComponentAppender.appendHTML("<div class=\"").appendHTML(validationMessageCSS).appendHTML("\">")
            .appendSafeHTML(TextUtils.formatWithHtmlLineSeparator(builder.getMessageLocalized(this.validationMessage)))
            .appendHTML("</div>");
        }

        if (this.description != null)
        {
          richComponentAppender
            .appendHTML("<div class=\"").appendHTML(DESCRIPTION_CSS_CLASS).appendHTML("\">")
            .appendSafeHTML(TextUtils.formatWithHtmlLineSeparator(builder.getMessageLocalized(this.description))).appendHTML("</div>");
        }

        if (!this.additionals.isEmpty())
        {
          richComponentAppender.appendHTML("<table class=\"").appendHTML(ADDITIONAL_BLOCKS_CSS_CLASS).appendHTML("\">");

          Iterator<AdditionalDocumentationLine> block = this.additionals.iterator();
          while (block.hasNext())
          {
            addBlock(builder, block.next(), richComponentAppender);
          }

          richComponentAppender.appendHTML("</table>");
        }

        if (this.linkToDocumentation != null)
        {
          addLinkBlock(builder, richComponentAppender);
        }
        richComponentAppender.appendHTML("</div>");

        jsonBuilder.add("innerHTML", richComponentAppender.getHTML());
        // The client must run this script after inserting innerHTML, or the permalink button has
        // no behaviour.
        jsonBuilder.add("ebx_scriptToExecute", richComponentAppender.getJS());
      }

      return jsonBuilder.build();
    }


    /**
     * Renders one row of the two-column blocks table. A line with null text produces no row at
     * all, even if it has a title.
     */
    private void addBlock(
      UIBuilder builder,
      AdditionalDocumentationLine aLine,
      UIRichComponentAppender richComponentAppender)
    {
      if (aLine.lineText == null)
      {
        return;
      }

      richComponentAppender.appendHTML("<tr>");

      if (aLine.lineTitle != null)
      {
        richComponentAppender.appendHTML("<td class=\"").appendHTML(ADDITIONAL_BLOCK_LABEL_CSS_CLASS).appendHTML("\">");

        richComponentAppender.appendSafeHTML(builder.getMessageLocalized(aLine.lineTitle));
        richComponentAppender.appendHTML("</td>");
      }
      richComponentAppender.appendHTML("<td");
      richComponentAppender.appendHTML(" class=\"").appendHTML(ADDITIONAL_BLOCK_CONTENT_CSS_CLASS).appendHTML(" ");
      // A block without a title uses one cell spanning both columns, so its text lines up with the
      // titled rows.
      if (aLine.lineTitle == null)
      {
        richComponentAppender.appendHTML("ebx_withoutLabel");
      }
      else
      {
        richComponentAppender.appendHTML("ebx_withLabel");
      }
      richComponentAppender.appendHTML("\"");
      if (aLine.lineTitle == null)
      {
        richComponentAppender.appendHTML(" colspan=\"2\"");
      }
      richComponentAppender.appendHTML(">");

      richComponentAppender.appendSafeHTML(builder.getMessageLocalized(aLine.lineText));
      richComponentAppender.appendHTML("</td>");

      richComponentAppender.appendHTML("</tr>");
    }


    /**
     * Uses the description CSS class, so the link looks like the description text. The onclick
     * value is the stored JS command.
     */
    private void addLinkBlock(UIBuilder builder, UIRichComponentAppender richComponentAppender)
    {
      richComponentAppender.appendHTML("<div class=\"").appendHTML(DESCRIPTION_CSS_CLASS).appendHTML("\">");
      richComponentAppender.appendHTML("<a");
      richComponentAppender.appendSafeAttribute("href", "#");
      richComponentAppender.appendSafeAttribute("onclick", this.linkToDocumentation.jSCommand);
      richComponentAppender.appendSafeAttribute("class", UIButtonSpecBridge.getCssClass(UIButtonIcon.PREVIEW));
      richComponentAppender.appendHTML(">");

      richComponentAppender.appendHTML(builder.getMessageLocalized(this.linkToDocumentation.linkLabel));
      richComponentAppender.appendHTML("<span");
      richComponentAppender.appendSafeAttribute("class", "ebx_Icon");
      richComponentAppender.appendHTML("> &nbsp; </span>");
      richComponentAppender.appendHTML("</a>");

      richComponentAppender.appendHTML("</div>");
    }

  }

  /**
   * One information block. The title may be null, and the text may also be null when added through
   * the message overloads.
   */
  private static final class AdditionalDocumentationLine
  {
    private final UserMessage lineTitle;
    private final UserMessage lineText;


    protected AdditionalDocumentationLine(UserMessage aTitle, UserMessage aText)
    {
      this.lineTitle = aTitle;
      this.lineText = aText;
    }

  }

  private static final class LinkToDocumentation
  {
    private UserMessage linkLabel;
    private String jSCommand;


    @SuppressWarnings("hiding")
    private void setLinkLabel(UserMessage linkLabel)
    {
      this.linkLabel = linkLabel;
    }


    @SuppressWarnings("hiding")
    private void setJsCommand(String aJSCommand)
    {
      this.jSCommand = aJSCommand;
    }
  }

  private final Label label;
  private DocumentationPane documentationPane;
  private boolean hasMandatoryIndicator;
  private boolean isLabelTooltipNeeded = false;
  private String forId;
  private String href;
  private String id;
  private String breadcrumbDisplayPolicy;


  /**
   * Creates a spec for a form label with no information blocks and a given localized text.
   *
   * @param aLabelText
   *          The localized text for this form label.
   */
  public UIFormLabelSpec(String aLabelText)
  {
    this(null, aLabelText);
  }


  /**
   * Creates a spec for a form label with information blocks and one display text.
   *
   * @param aDocumentationPane
   *          The definition of the information blocks.
   * @param aLabelText
   *          The localized text for this form label.
   */
  public UIFormLabelSpec(DocumentationPane aDocumentationPane, String aLabelText)
  {
    this(aDocumentationPane, new LabelMultiPart(aLabelText));
  }


  /**
   * Creates a spec for a form label with no information blocks and a given message text.
   *
   * @param aLabelMessage
   *          The message text for this form label.
   */
  public UIFormLabelSpec(UserMessage aLabelMessage)
  {
    this(null, aLabelMessage);
  }


  /**
   * Creates a spec for a form label with information blocks and one display text.
   *
   * @param aDocumentationPane
   *          The definition of the information blocks.
   * @param aLabelMessage
   *          The message text for this form label.
   */
  public UIFormLabelSpec(DocumentationPane aDocumentationPane, UserMessage aLabelMessage)
  {
    this(aDocumentationPane, new LabelMessage(aLabelMessage));
  }


  /**
   * Creates a spec for a form label with information blocks and multiple display texts.
   *
   * @param aDocumentationPane
   *        The definition of the information blocks.
   * @param aLabelParts
   *        The array of localized text for this form label.
   */
  protected UIFormLabelSpec(final DocumentationPane aDocumentationPane, final String[] aLabelParts)
  {
    this(aDocumentationPane, new LabelMultiPart(aLabelParts));
  }


  /**
   * Creates a label cloned from the given one.
   *
   * @param aLabel
   *        The label
   */
  protected UIFormLabelSpec(UIFormLabelSpec aLabel)
  {
    this.label = aLabel.label;
    // The pane is copied rather than shared, so the clone owns its own pane whose parent is the
    // clone. The label object itself is shared.
    this.documentationPane = aLabel.documentationPane == null ? null : new DocumentationPane(this, aLabel.documentationPane);
    this.hasMandatoryIndicator = aLabel.hasMandatoryIndicator;
    this.isLabelTooltipNeeded = aLabel.isLabelTooltipNeeded;
    this.forId = aLabel.forId;
    this.href = aLabel.href;
    this.id = aLabel.id;
    this.breadcrumbDisplayPolicy = aLabel.breadcrumbDisplayPolicy;
  }


  /**
   * Every public constructor ends here. A null label is rejected, so label is never null
   * afterwards. A pane passed in is linked back to this spec. If that pane was already attached
   * elsewhere, its parent becomes this spec.
   */
  private UIFormLabelSpec(final DocumentationPane aDocumentationPane, final Label aLabel)
  {
    super();
    if (aLabel == null)
    {
      throw new IllegalArgumentException("Label cannot be null");
    }
    this.label = aLabel;
    this.documentationPane = aDocumentationPane;
    if (this.documentationPane != null)
    {
      this.documentationPane.parent = this;
    }
    this.hasMandatoryIndicator = false;
  }


  protected String getLabel(final DisplayPolicy aPolicy)
  {
    return this.label.format(aPolicy);
  }


  protected DocumentationPane getDocumentationPane()
  {
    return this.documentationPane;
  }


  /**
   * Detaches the pane and returns it. When keepDocumentationPaneLink is true, the pane still
   * points here, so its title-only check keeps comparing against this label.
   */
  protected DocumentationPane removeDocumentationPane(boolean keepDocumentationPaneLink)
  {
    DocumentationPane ret = this.documentationPane;
    if (this.documentationPane != null && !keepDocumentationPaneLink)
    {
      this.documentationPane.parent = null;
    }
    this.documentationPane = null;
    return ret;
  }


  /**
   * Links the new pane to this spec. Null simply clears the pane.
   */
  protected void setDocumentationPane(DocumentationPane documentationPane)
  {
    this.documentationPane = documentationPane;
    if (this.documentationPane != null)
    {
      this.documentationPane.parent = this;
    }
  }

  /**
   * Set the flag to display the "mandatory property" icon
   */
  public void setMandatoryIndicator()
  {
    this.hasMandatoryIndicator = true;
  }


  /**
   * True if "mandatory property" icon is to be displayed.
   */
  protected boolean hasMandatoryIndicator()
  {
    return this.hasMandatoryIndicator;
  }


  protected void setLabelForId(String id)
  {
    this.forId = id;
  }


  protected String getLabelForId()
  {
    return this.forId;
  }


  protected void setHref(String href)
  {
    this.href = href;
  }


  protected String getHref()
  {
    return this.href;
  }


  protected boolean hasHref()
  {
    return this.href != null;
  }


  protected void setId(String id)
  {
    this.id = id;
  }


  protected String getId()
  {
    return this.id;
  }


  protected String getBreadcrumbDisplayPolicy()
  {
    return this.breadcrumbDisplayPolicy;
  }


  protected void setBreadcrumbDisplayPolicy(String breadcrumbDisplayPolicy)
  {
    this.breadcrumbDisplayPolicy = breadcrumbDisplayPolicy;
  }


  /**
   * Always returns true, so it can be used directly as a condition.
   */
  protected boolean setLabelTooltipNeeded()
  {
    this.isLabelTooltipNeeded = true;
    return true;
  }


  protected boolean isLabelTooltipNeeded()
  {
    return this.isLabelTooltipNeeded;
  }


  /**
   * Clears the flag and reports whether it was set before, so the caller can restore it.
   */
  protected boolean removeMandatoryIndicator()
  {
    final boolean hadMandatory = this.hasMandatoryIndicator;
    this.hasMandatoryIndicator = false;
    return hadMandatory;
  }


  /**
   * Client-side JSON of the label and its pane. The pane part is built from the pane fields
   * whether or not the pane is in Ajax mode, and it carries no Ajax identifiers.
   */
  protected JsonObject toJsonObject(UIBuilder builder)
  {
    JsonObjectBuilder jsonBuilder = Json.createObjectBuilder();

    if (this.label != null)
    {
      // Multi-part labels stay an array of their parts, and message labels become a one-element
      // array.
      jsonBuilder.add("label", this.label.toJsonArray(builder.getDisplayPolicy()));
    }

    if (this.href != null)
    {
      jsonBuilder.add("href", this.href);
    }

    if (this.breadcrumbDisplayPolicy != null)
    {
      // Boolean.parseBoolean gives true only for "true" in any letter case. Any other non-null
      // value sends false.
      jsonBuilder.add("isDisplayed", Boolean.parseBoolean(this.breadcrumbDisplayPolicy));
    }

    if (this.documentationPane != null)
    {
      JsonObjectBuilder infoJSON = Json.createObjectBuilder();
      if (this.documentationPane.title != null)
      {
        infoJSON.add("title", this.documentationPane.title.toJsonArray(builder.getDisplayPolicy()));
      }
      if (!StringUtils.isEmpty(this.documentationPane.permalink))
      {
        infoJSON.add("permalink", this.documentationPane.permalink);
      }
      if (this.documentationPane.validationMessage != null)
      {
        JsonObjectBuilder errorJSON = Json.createObjectBuilder();
        // The severity label is sent as is, and the client decides how to style it.
        errorJSON.add("severity", this.documentationPane.validationMessage.getSeverity().getLabel());
        errorJSON.add("message", builder.getMessageLocalized(this.documentationPane.validationMessage));
        infoJSON.add("validationMessage", errorJSON.build());
      }
      if (this.documentationPane.description != null)
      {
        infoJSON.add("description", builder.getMessageLocalized(this.documentationPane.description));
      }
      if (!this.documentationPane.additionals.isEmpty())
      {
        JsonArrayBuilder additionalInfosJSON = Json.createArrayBuilder();
        for (AdditionalDocumentationLine line : this.documentationPane.additionals)
        {
          // Lines with null text are skipped, as in the HTML rendering. If every line is skipped,
          // an empty additionals array is still sent.
          if (line.lineText != null)
          {
            JsonObjectBuilder additionalInfoJSON = Json.createObjectBuilder();
            if (line.lineTitle != null)
            {
              additionalInfoJSON.add("title", builder.getMessageLocalized(line.lineTitle));
            }
            additionalInfoJSON.add("text", builder.getMessageLocalized(line.lineText));

            additionalInfosJSON.add(additionalInfoJSON);
          }
        }
        infoJSON.add("additionals", additionalInfosJSON.build());
      }
      jsonBuilder.add("documentation", infoJSON.build());
    }

    return jsonBuilder.build();
  }

}
