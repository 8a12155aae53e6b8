/*
 * Writes HTML and JavaScript into a UIBuilder and checks that containers are nested correctly
 * while it does so. Each start method for a border, an expand/collapse block, a table of form rows
 * or a form row pushes a marker onto a stack, and each end method pops it, so a close that skips
 * an open child is rejected. Form groups are tracked in a stack of stacks: each table-layout form
 * row opens a new level that its endFormRow discards. Subclasses supply the current module,
 * path-based labels and default group display modes. checkState is meant to run once at the end to
 * report anything left open.
 */
package com.valbenia.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.misc.ShouldNotBeThrownException;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.repository.OResourceTypeExternal;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.daldador.core.session.settings.FormSettings;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIRichComponentAppender;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.i18n.manager.CommonMessages;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.URLQuery;
import com.valbenia.service.UserReference;
import com.valbenia.service.directory.UIUserAvatar;
import com.valbenia.ui.UIFormLabelSpec.DocumentationPane;
import com.valbenia.ui.base.StyleBridge;
import com.valbenia.ui.base.StyleBridge.CSSProperty;
import com.valbenia.ui.form.UIExpandCollapseBlock;
import com.valbenia.ui.form.UIFormGroup;
import com.valbenia.ui.form.UIFormGroupImpl;
import com.valbenia.ui.form.UIFormRow;
import com.valbenia.ui.form.UIFormRowBridge;
import com.valbenia.ui.form.UIFormRowImpl;
import com.valbenia.ui.form.internal.UIExpandCollapseBlockImpl;
import com.valbenia.ui.perspective.internal.PpvPerspective;
import com.valbenia.workflow.WorkItemKey;
import com.valbenia.workflow.WorkItemKeyBridge;
import com.valbenia.workflow.WorkflowView;
import com.valbenia.workflow.WorkflowViewHelper;

import java.util.Locale;
import java.util.Stack;

import javax.json.Json;
import javax.json.JsonArrayBuilder;

@EBXInternalAPI
public abstract class UIComponentWriterImpl implements UIComponentWriter
{

  /**
   * Identifies one kind of open container. Instances are compared by identity against the four
   * static markers below; name and methodToCall are used only to build error messages.
   */
  @EBXInternalAPI
  protected final static class NestableContainer
  {
    private final String name;
    private final String methodToCall;

    protected NestableContainer(String name, String methodToCall)
    {
      this.name = name;
      this.methodToCall = methodToCall;
    }
  }

  /**
   * <p>
   *
   * This class is a simple data holder class. It's used in
   * {@link UIComponentWriterImpl#addLabelWithoutDocPane(Path, Boolean, String, String, boolean)}
   * </p>
   *
   */
  @EBXInternalAPI
  protected final static class LabelStateProperties
  {
    /**
     * Documentation pane taken off a label before it is rendered, so that the caller can render it
     * in the separate info cell; may be null.
     */
    private final DocumentationPane documentationPane;
    /**
     * Whether the caller should write the mandatory flag next to the label, after any row-level
     * override has been applied.
     */
    private final boolean mandatoryIndicator;
    
    public LabelStateProperties(DocumentationPane documentationPane, boolean mandatoryIndicator)
    {
      super();
      this.documentationPane = documentationPane;
      this.mandatoryIndicator = mandatoryIndicator;
    }
  }

  /**
   * The four container markers shared by every writer instance; popNestableContainer and the table
   * checks compare them with ==.
   */
  private static final NestableContainer EXPAND_COLLAPSE_BLOCK = new NestableContainer("expand/collapse block",
      "UIComponentWriter.endExpandCollapseBlock()");

  private static final NestableContainer BORDER = new NestableContainer("border", "UIComponentWriter.endBorder()");
  private static final NestableContainer TABLE_FORM_ROW = new NestableContainer("table of form rows",
      "UIComponentWriter.endTableFormRow()");
  protected static final NestableContainer FORM_ROW = new NestableContainer("form row", "UIComponentWriter.endFormRow()");

  private final UIBuilder builder;
  /**
   * Top of the stack is the innermost open container; empty means output is at the top level.
   */
  private final Stack<UIComponentWriterImpl.NestableContainer> nestableContainerStack;
  /**
   * One inner stack per form-row nesting level. The constructor seeds the first level, each
   * table-layout form row pushes a new one when its input cell opens, and endFormRow pops it.
   * Group operations only ever look at the top level.
   */
  private final Stack<Stack<UIFormGroupImpl>> formGroupStackStack;
  /**
   * Per writer instance, so the warning about rows outside a table of form rows is logged at most
   * once per writer.
   */
  private boolean hasLoggedForTableFormRowOnce = false;

  // ////////////////////////////////////////////////////////////////////
  // Construction and misc
  // ////////////////////////////////////////////////////////////////////

  protected UIComponentWriterImpl(UIBuilder builder)
  {
    this.builder = builder;
    this.nestableContainerStack = new Stack<UIComponentWriterImpl.NestableContainer>();
    this.formGroupStackStack = new Stack<Stack<UIFormGroupImpl>>();
    // Seed the top-level group stack so that getCurrentFormGroupStack can peek before any form row
    // has opened; Stack.peek on an empty stack throws EmptyStackException.
    this.formGroupStackStack.push(new Stack<UIFormGroupImpl>());
  }

  protected final UIBuilder getBuilder()
  {
    return this.builder;
  }

  /**
   * Groups of the innermost form-row level only; groups opened outside the enclosing row are not
   * in this stack.
   */
  private final Stack<UIFormGroupImpl> getCurrentFormGroupStack()
  {
    return this.formGroupStackStack.peek();
  }

  protected final boolean checkState()
  {
    // Drains both stacks and reports every leftover element both as a page error and in the log.
    // Once it returns the outer group stack is empty, so later form-group or form-row calls on
    // this writer would hit an empty-stack exception.
    boolean ret = true;
    while (!this.nestableContainerStack.empty())
    {
      UIComponentWriterImpl.NestableContainer lastNestableContainer = this.nestableContainerStack.pop();
      String message = "UIComponentWriter: " + lastNestableContainer.name + " is not closed. Please call the method " + lastNestableContainer.methodToCall + " to close it.";
      getBuilder().addErrorMessage(message);
      VM.log.webProcessError(message, getBuilder());
      ret = false;
    }
    while (!this.formGroupStackStack.empty())
    {
      // Every level is checked, even after an earlier one has failed, so that all unclosed groups
      // are reported.
      if (!checkStateOfFormGroupStack(this.formGroupStackStack.pop()))
        ret = false;
    }
    return ret;
  }

  private boolean checkStateOfFormGroupStack(Stack<UIFormGroupImpl> formGroupStack)
  {
    // Pops every remaining group and names it by its label under the builder's display policy,
    // else by its formatted path, else by the placeholder text.
    boolean ret = true;
    while (!formGroupStack.empty())
    {
      UIFormGroupImpl lastFormGroup = formGroupStack.pop();
      String name = "[label not defined]";
      UIFormLabelSpec labelSpec = lastFormGroup.getLabel();
      if (labelSpec != null)
      {
        name = labelSpec.getLabel(this.builder.getDisplayPolicy());
      }
      else
      {
        if (lastFormGroup.getPath() != null)
          name = lastFormGroup.getPath().format();
      }
      String message = "UIComponentWriter: the form group " + name + " is not closed. Please call the method UIComponentWriter.endFormGroup() to close it.";
      getBuilder().addErrorMessage(message);
      VM.log.webProcessError(message, getBuilder());
      ret = false;
    }
    return ret;
  }

  protected final void stackNestableContainer(NestableContainer nestableContainer)
  {
    this.nestableContainerStack.push(nestableContainer);
  }

  protected final void popNestableContainer(UIComponentWriterImpl.NestableContainer nestableContainer)
  {
    // Two separate errors: the marker is absent altogether (never opened), or it is present but
    // not on top. Example: with stack [TABLE_FORM_ROW, FORM_ROW, BORDER], endFormRow finds
    // FORM_ROW under BORDER and the message asks for endBorder() first.
    if (this.nestableContainerStack.isEmpty() || !this.nestableContainerStack.contains(nestableContainer))
      throw new IllegalStateException("UIComponentWriter: You can not close " + nestableContainer.name + " because it was not opened.");
    UIComponentWriterImpl.NestableContainer lastNestableContainer = getNestableContainerPeek();
    if (!(lastNestableContainer == nestableContainer))
      throw new IllegalStateException("UIComponentWriter: You can not close " + nestableContainer.name + " because its child "
          + "element " + lastNestableContainer.name + " is not closed. Please call the method " + lastNestableContainer.methodToCall + " to close it before.");
    this.nestableContainerStack.pop();
  }

  protected final UIComponentWriterImpl.NestableContainer getNestableContainerPeek()
  {
    // Returns null rather than throwing on an empty stack, so callers can compare the result
    // directly with a marker.
    if (this.nestableContainerStack.isEmpty())
      return null;
    return this.nestableContainerStack.peek();
  }

  protected final boolean isParentOfCurrentContainerATableFormRow()
  {
    // Looks at the element just below the top. Callers push FORM_ROW first, so this answers
    // whether the new row sits directly inside a table of form rows. Example: [TABLE_FORM_ROW,
    // FORM_ROW] has size 2, element 0 is the table, so the result is true; [BORDER, FORM_ROW]
    // gives false; a single element gives false.
    int len = this.nestableContainerStack.size();
    if (len < 2)
      return false;
    return (this.nestableContainerStack.elementAt(len-2) == TABLE_FORM_ROW);
  }
  
  private boolean isCurrentContainerATableFormRow()
  {
    return (getNestableContainerPeek() == TABLE_FORM_ROW);
  }
  
  private void checkLastIsNotTableFormRow()
  {
    // A table of form rows may hold only rows written by this class, which push FORM_ROW before
    // they emit anything; any other HTML written while the table marker is on top is refused.
    if (isCurrentContainerATableFormRow())
      throw new IllegalStateException("UIComponentWriter: Only form rows are allowed to be added in a table of form rows.");
  }

  // ////////////////////////////////////////////////////////////////////
  // I/O
  // ////////////////////////////////////////////////////////////////////

  protected void checkLastCanContainAnyHTML()
  {
    // Every HTML-emitting method of this class goes through this check; subclasses may override it
    // to add more restrictions, since it is not final.
    checkLastIsNotTableFormRow();
  }

  @Override
  public final UIBodyWriter add(String html)
  {
    // Raw HTML is passed through unchanged; only the container rule is enforced.
    checkLastCanContainAnyHTML();
    getBuilder().add(html);
    return this;
  }
  
  private final void addWithMainJSOutputStream(final UIRichComponentAppender rca)
  {
    // HTML goes through add, so the container check applies, while the script goes to the
    // builder's main JavaScript stream rather than to the extension stream that this class's addJS
    // uses.
    this.add(rca.getHTML());
    this.getBuilder().addJS(rca.getJS());
  }

  @Override
  public final UIBodyWriter addSafeInnerHTML(UserMessage aUserMessage)
  {
    checkLastCanContainAnyHTML();
    getBuilder().addSafeInnerHTML(aUserMessage);
    return this;
  }

  public final UIBodyWriter addSafeInnerHTML_fullUserMessage(UserMessage aUserMessage)
  {
    checkLastCanContainAnyHTML();
    getBuilder().addSafeInnerHTML_fullUserMessage(aUserMessage);
    return this;
  }

  @Override
  public final UIBodyWriter addSafeInnerHTML(String html)
  {
    checkLastCanContainAnyHTML();
    getBuilder().addSafeInnerHTML(html);
    return this;
  }

  public final UIBodyWriter addSafeAttribute(final String aName, final int aValue)
  {
    return this.addSafeAttribute(aName, String.valueOf(aValue));
  }

  @Override
  public final UIBodyWriter addSafeAttribute(String aName, String aValue)
  {
    checkLastCanContainAnyHTML();
    getBuilder().addSafeAttribute(aName, aValue);
    return this;
  }
  
  @Override
  public final UIBodyWriter addSafeAttribute(String aName, UserMessage aUserMessage)
  {
    checkLastCanContainAnyHTML();
    getBuilder().addSafeAttribute(aName, aUserMessage);
    return this;
  }

  @Override
  public final UIBodyWriter add_cr()
  {
    // No container check here, so a bare line break is accepted even directly inside a table of
    // form rows.
    getBuilder().add_cr();
    return this;
  }

  @Override
  public final UIBodyWriter add_cr(String text)
  {
    // Checked, unlike add_cr(), because text is written before the line break.
    checkLastCanContainAnyHTML();
    getBuilder().add(text).add_cr();
    return this;
  }
  
  @Override
  public final UIBodyWriter add(int integer)
  {
    checkLastCanContainAnyHTML();
    getBuilder().add(integer);
    return this;
  }
  
  @Override
  public final UIBodyWriter add(UserMessage userMessage)
  {
    checkLastCanContainAnyHTML();
    getBuilder().add(userMessage);
    return this;
  }
  
  @Override
  public final UIDependencyRegisterer addJavaScriptDependency(String aJavaScriptURL)
  {
    // Only a dependency is registered, with no HTML written, so no container check is made.
    getBuilder().addJavaScriptDependency(aJavaScriptURL);
    return this;
  }

  @Override
  public final UIJavaScriptWriter addJS(String aJavaScriptCode)
  {
    // Goes to the builder's extension JavaScript stream; no container check, because nothing is
    // added to the HTML.
    getBuilder().addJSExtension(aJavaScriptCode);
    return this;
  }

  @Override
  public final UIJavaScriptWriter addJS_cr()
  {
    getBuilder().addJSExtension_cr();
    return this;
  }

  @Override
  public final UIJavaScriptWriter addJS_cr(String aJavaScriptCode)
  {
    getBuilder().addJSExtension(aJavaScriptCode).addJSExtension_cr();
    return this;
  }

  @Override
  public final UIJavaScriptWriter addJS_openPreviewImage(String imageURL)
  {
    // Wraps the URL in double quotes to make a JavaScript string literal. Example: img/a.png
    // becomes "img/a.png" and the emitted line ends up as openPreviewImage("img/a.png", "");.
    addJS_openPreviewImageFromVar("\""+imageURL+"\"");
    return this;
  }

  @Override
  public final UIJavaScriptWriter addJS_openPreviewImageFromVar(String varName)
  {
    // The variable name or expression is inserted verbatim as the first argument; the call starts
    // on a new JavaScript line.
    this.addJS_cr();
    this.addJS("EBX_Form.openPreviewImage(").addJS(varName).addJS(", \"\");");
    return this;
  }
  
  @Override
  public final UIJavaScriptWriter addJS_setButtonDisabled(String buttonElement, String isDisabled)
  {
    // Both arguments are JavaScript expressions inserted as they are, so an element id must arrive
    // already quoted, for example 'btn1', and a flag as true or false.
    this.addJS_cr();
    this.addJS("EBX_ButtonUtils.setButtonDisabled(").addJS(buttonElement).addJS(", ").addJS(isDisabled).addJS(");");
    return this;
  }

  @Override
  public final UIJavaScriptWriter addJS_setExpandCollapseBlockExpanded(String expandCollapseBlockId, String isExpanded)
  {
    this.addJS_cr();
    // The block id is inserted unquoted. For an id returned by startExpandCollapseBlock, such as
    // blk3, pass "'blk3'" together with an expression such as "true".
    this.addJS("EBX_CollapsibleBlock.setExpanded(").addJS(expandCollapseBlockId).addJS(", ").addJS(isExpanded).addJS(");");
    return this;
  }

  @Override
  public final UIJavaScriptWriter addJS_setStateToToggleButton(String buttonElement, String state)
  {
    this.addJS_cr();
    this.addJS("EBX_ButtonUtils.setStateToToggleButton(").addJS(buttonElement).addJS(", ").addJS(state).addJS(");");
    return this;
  }
  
  @Override
  public final UIJavaScriptWriter addJS_addResizeWorkspaceListener(String aFunctionName)
  {
    this.addJS_cr();
    // Unlike the other helpers, this one quotes its argument itself, so the listener list receives
    // the function name as a string.
    this.addJS("EBX_LayoutManager.resizeWorkspaceListeners.push(").addJS("\"").addJS(aFunctionName).addJS("\"").addJS(");");
    return this;
  }

  // ////////////////////////////////////////////////////////////////////
  // Button and Icon methods
  // ////////////////////////////////////////////////////////////////////

  @Override
  public final UIButtonSpecJSAction buildButtonPreview(String aURL)
  {
    return buildButtonPreview(aURL, CommonMessages.get__general_Preview());
  }

  @Override
  public final UIButtonSpecJSAction buildButtonPreview(String aURL, UserMessage aLabel)
  {
    // The URL is escaped for single quotes and backslashes before it is embedded in the large
    // popup command, so quotes in the URL cannot end the string literal early.
    UIButtonSpecJSAction ret = new UIButtonSpecJSAction(aLabel, UIInternalPopupFactory.getLargeSize(TextUtils.escapeSingleQuoteAndBackslash(aURL)));
    ret.setButtonLayout(UIButtonLayout.TEXT_AND_ICON_RIGHT);
    ret.setButtonIcon(UIButtonIcon.PREVIEW);
    return ret;
  }

  @Override
  public final UIButtonSpecJSAction buildButtonPreview(UIHttpManagerComponent aWebComponent)
  {
    return this.buildButtonPreview(aWebComponent, false);
  }
  
  protected final UIButtonSpecJSAction buildButtonPreview(UIHttpManagerComponent aWebComponent, boolean postData)
  {
    // The close button and redirection defaults are applied only when unset, so values the caller
    // chose are kept; the redirection URI lets the hosted page close its own modal.
    if (aWebComponent.getCloseButtonSpec() == null)
      aWebComponent.setCloseButtonSpec(UIHttpManagerComponent.CloseButtonSpec.CROSS);
    if (aWebComponent.getRedirectionURI() == null)
      aWebComponent.setRedirectionURI(UICSSCatalog.getUniqueModalClose(this.builder));
    // postData is passed through to the popup command unchanged; the public overload always passes
    // false.
    String jsCommand = UIInternalPopupFactory.getLargeSizeHostedClose(aWebComponent.getURIWithParameters(), postData);
    UIButtonSpecJSAction ret = new UIButtonSpecJSAction(CommonMessages.get__general_Preview(), jsCommand);
    ret.setButtonLayout(UIButtonLayout.TEXT_AND_ICON_RIGHT);
    ret.setButtonIcon(UIButtonIcon.PREVIEW);
    return ret;
  }

  @Override
  public final UIComponentWriter addButtonHelp(String targetUrl)
  {
    // The target URL is placed between double quotes in the popup call; the help message is the
    // label, and the layout shows only the icon.
    UIButtonSpecJSAction helpButton = new UIButtonSpecJSAction(UiMessages.get_UICommon_Button_Help(), "EBX_Doc.launchPopup(\"" + targetUrl + "\");");
    helpButton.setButtonLayout(UIButtonLayout.ICON_ONLY);
    helpButton.setButtonIcon(UIButtonIcon.HELP);
    this.addButtonInternal(helpButton);
    return this;
  }

  @Override
  public final UIComponentWriter addButtonJavaScript(UIButtonSpecJSAction aJavaScriptButtonSpec)
  {
    this.addButtonInternal(aJavaScriptButtonSpec);
    return this;
  }

  @Override
  public final UIComponentWriter addButtonJavaScriptToggle(UIButtonSpecJSActionToggle aJavaScriptToggleButtonSpec)
  {
    this.addButtonInternal(aJavaScriptToggleButtonSpec);
    return this;
  }
  
  protected final UIComponentWriter addButtonInternal(UIButtonSpec aButtonSpec)
  {
    // All button-adding methods end here, so each button is subject to the container check.
    this.checkLastCanContainAnyHTML();
    getBuilder().addButton(aButtonSpec);
    return this;
  }

  @Override
  public final void addUILabel(final UIFormLabelSpec aLabelSpec)
  {
    this.checkLastCanContainAnyHTML();
    getBuilder().add(aLabelSpec);
  }
  
  @Override
  public final void addUserAvatar(UserReference aUserReference)
  {
    // The avatar's HTML is written with add (checked), and its script with this class's addJS,
    // that is, into the extension stream.
    UIRichComponentAppender avatarComponent = UIUserAvatar.getUserAvatarComponent(aUserReference, getSession().getDirectory(), getLocale(), this.builder.isSecureURLMode(), true, this.builder);
    this.add(avatarComponent.getHTML());
    this.addJS(avatarComponent.getJS());
  }

  // ////////////////////////////////////////////////////////////////////
  // Block and FormRow methods
  // ////////////////////////////////////////////////////////////////////

  @Override
  public final void startBorder(boolean isColored)
  {
    startBorder(isColored, (UserMessage)null);
  }

  @Override
  public final void startBorder(boolean isColored, UserMessage caption)
  {
    startBorder(isColored, caption, null);
  }

  @Override
  public final void startBorder(boolean isColored, UIFormLabelSpec formLabelSpec)
  {
    startBorder(isColored, null, formLabelSpec);
  }

  private final void startBorder(boolean isColored, UserMessage caption, UIFormLabelSpec formLabelSpec)
  {
    // A caption takes precedence over a label spec when both are given; the public overloads pass
    // at most one of them. With neither, no title div is written.
    boolean hasTitle = (caption != null || formLabelSpec != null);
    // If a table of form rows is the open container, this first add throws and nothing is written
    // or pushed.
    this.add("<div");
    this.add(" class=\"");
    this.add("ebx_BorderBlock");
    if (isColored)
      this.add(" ").add("ebx_BorderBlockColored");
    if (hasTitle)
      this.add(" ").add("ebx_BorderBlockWithTitle");
    this.add("\"");
    this.add(">");
    if (hasTitle)
    {
      this.add("<div class=\"").add("ebx_BorderBlockTitle").add("\">");
      if (caption != null)
        this.add(caption);
      else
        this.addUILabel(formLabelSpec);
      this.add("</div>");
    }
    // Pushed only after the opening markup, so the border's own tags are checked against the
    // enclosing container and its contents against BORDER.
    this.stackNestableContainer(BORDER);
  }

  @Override
  public final void endBorder()
  {
    // Popped before the closing tag is written, so an out-of-order close throws without writing an
    // unmatched </div>.
    this.popNestableContainer(BORDER);
    this.add("</div>");
  }

  @Override
  public final UIExpandCollapseBlock newExpandCollapseBlock()
  {
    return new UIExpandCollapseBlockImpl();
  }

  @Override
  public final String startExpandCollapseBlock(final UIExpandCollapseBlock aBlock)
  {
    // The cast means only blocks created by newExpandCollapseBlock are accepted; another
    // implementation fails with a ClassCastException.
    UIExpandCollapseBlockImpl aBlockImpl = (UIExpandCollapseBlockImpl) aBlock;
    this.add("<div");
    this.addSafeAttribute("class", "ebx_CollapsibleBlockContainer");
    this.add(">");

    String resolvedId = aBlockImpl.getResolvedId(this.builder);
    // The toggle id is derived from the content id. Example: blk3 gives blk3_ExpandCollapse, which
    // the title's label element targets below.
    String toggleButtonId = resolvedId + "_ExpandCollapse";

    UIButtonSpecJSActionSwitch expandCollapse = new UIButtonSpecJSActionSwitch(EbxMessages.get__general_Collapse(), // Collapse
        EbxMessages.get__general_Expand(), // Expand
        "EBX_CollapsibleBlock.collapseHidingContainer(\"" + resolvedId + "\")", "EBX_CollapsibleBlock.expandHidingContainer(\"" + resolvedId + "\")");
    expandCollapse.setId(toggleButtonId);
    expandCollapse.setCssClass("ebx_Collapse");
    expandCollapse.setCssClass2("ebx_Expand");
    expandCollapse.setButtonLayout(UIButtonSpecBridge.ICON_SMALL_ONLY);
    expandCollapse.setRelief(UIButtonRelief.FLAT_NO_BORDER);
    SessionImpl session = this.getBuilder().getSession();
    // The toggle is kept out of tab navigation unless the session's accessibility mode is on.
    expandCollapse.setExcludedFromTabFocus(!session.isAccessibilityModeActive());
    FormSettings settings = this.builder.getSession().getFormSettings();
    // We check if the collapse state was overrided manually before
    Boolean isManualCollapsed = settings.getGroupIsCollapsed(resolvedId);
    // A recorded state (non-null) replaces the block's own initial state; null means the user
    // never toggled this id, so the caller's choice stands.
    if(isManualCollapsed != null)
    {
      aBlockImpl.setState(isManualCollapsed);
    }

    expandCollapse.setInitialState(aBlockImpl.isCollapsed());
    this.addButtonInternal(expandCollapse);

    this.add("<div");
    this.addSafeAttribute("class", "ebx_CollapsibleBlock");
    this.add(">");
    this.add("<div");
    this.addSafeAttribute("class", "ebx_CollapsibleBlockTitle");
    this.add(">");
    
    this.add("<label");
    this.addSafeAttribute("for", toggleButtonId);
    this.add(">");
    // The caption is rendered inside a label tied to the toggle button, so activating the title
    // acts on the button.
    this.addUILabel(new UIFormLabelSpec(aBlockImpl.getLabel()));
    this.add("</label>");
    
    this.add("</div>");

    String collapsibleBlockContentCSSClass = "ebx_CollapsibleBlockContent";
    collapsibleBlockContentCSSClass += " ebx_HidingContainer";
    // The initial hidden class must agree with the button's initial state set above, both taken
    // from the same isCollapsed value.
    if (aBlockImpl.isCollapsed())
      collapsibleBlockContentCSSClass += " ebx_HidingContainerHidden";
      
    this.add("<div");
    this.addSafeAttribute("id", resolvedId);
    this.addSafeAttribute("class", collapsibleBlockContentCSSClass);
    this.add(">");

    this.stackNestableContainer(EXPAND_COLLAPSE_BLOCK);
    // Three divs remain open here (container, block and content), and endExpandCollapseBlock
    // closes exactly three. The returned id can be used for later script calls on this block.
    return resolvedId;
  }

  @Override
  public final String startExpandCollapseBlock(UserMessage caption, boolean collapsed)
  {
    UIExpandCollapseBlockImpl spec = new UIExpandCollapseBlockImpl();
    spec.setLabel(caption);
    // true starts the block collapsed unless the session has a remembered state for the generated
    // id.
    spec.setState(collapsed);
    return this.startExpandCollapseBlock(spec);
  }

  @Override
  public final void endExpandCollapseBlock()
  {
    // Popped first so that an out-of-order close throws before any of the three closing tags is
    // written.
    this.popNestableContainer(EXPAND_COLLAPSE_BLOCK);

    this.add("</div>"); // CollapsibleBlockContent
    this.add("</div>"); // CollapsibleBlock
    this.add("</div>"); // CollapsibleBlockContainer
  }

  @Override
  public final void startTableFormRow()
  {
    // The add call is checked against the current container, so a table cannot open directly
    // inside another table of form rows, though it can inside one of its form rows.
    this.add_cr().add("<table class=\"").add("ebx_FieldListNoMargin").add("\">");

    // From now on only form rows and form groups may write into this table, until endTableFormRow.
    this.stackNestableContainer(TABLE_FORM_ROW);
  }

  @Override
  public final void startFormGroup(UIFormLabelSpec aLabelSpec)
  {
    this.startFormGroup(new UIFormGroupImpl(aLabelSpec));
  }

  @Override
  public final void startFormGroup(UIFormGroup aFormGroup)
  {
    // The display mode must be resolved before writing, because startFormGroupInternal rejects a
    // group whose resolved mode is null.
    UIFormGroupImpl aFormGroupImpl = (UIFormGroupImpl) aFormGroup;
    this.resolveGroupDisplayMode(aFormGroupImpl);
    this.startFormGroupInternal(aFormGroupImpl);
  }

  protected final void resolveGroupDisplayMode(final UIFormGroupImpl aFormGroupImpl)
  {
    // An explicit mode wins; otherwise the default comes from the path hook or the UI policy.
    UIFormGroup.DisplayMode displayMode = aFormGroupImpl.getDisplayMode();
    if (displayMode == null)
      displayMode = this.getDefaultDisplayModeForStartGroup(aFormGroupImpl);
    // Only the two collapsible modes can be overridden by the state the user last chose,
    // remembered in the session's form settings and keyed by path when there is one, else by
    // resolved id. Example: default EXPANDED plus a stored true gives COLLAPSED; other modes are
    // kept as they are.
    if (displayMode == UIFormGroup.DisplayMode.COLLAPSED || displayMode == UIFormGroup.DisplayMode.EXPANDED)
    {
      FormSettings settings = this.builder.getSession().getFormSettings();
      Boolean isCollapsed = null;
      if (aFormGroupImpl.getPath() != null)
        isCollapsed = settings.getGroupIsCollapsed(aFormGroupImpl.getPath());
      else
        isCollapsed = settings.getGroupIsCollapsed(aFormGroupImpl.getResolvedId(builder));
      if (isCollapsed != null)
        displayMode = isCollapsed ? UIFormGroup.DisplayMode.COLLAPSED : UIFormGroup.DisplayMode.EXPANDED;
    }
    aFormGroupImpl.setResolvedDisplayMode(displayMode);
  }

  protected final void startFormGroupInternal(final UIFormGroupImpl aFormGroup)
  {
    // Groups must be started while the table marker is on top, meaning directly inside a table of
    // form rows and not inside an open row's markup.
    if (!this.isCurrentContainerATableFormRow())
      throw new IllegalStateException("Surrounding a formGroup by start/endTableFormRow is mandatory.");

    if (aFormGroup.getResolvedDisplayMode() == null)
      throw new IllegalArgumentException("Internal error. The UIFormGroup must have a ResolvedDisplayMode to be added in the page.");

    final int TREE_FORM_MAX_DEPTH = 5;
    // At most five nested groups per row level (depths 0 to 4); the sixth start throws. Depth
    // limits the indent cells and keeps the input colspan at least 1.
    if (getCurrentFormGroupStack().size() == TREE_FORM_MAX_DEPTH)
      throw new IllegalStateException("The tree form max depth (" + TREE_FORM_MAX_DEPTH + ") has been reached.");

    UIPolicy uiPolicy = this.builder.getManagerContext().getUIPolicy();

    String rowId = aFormGroup.getResolvedId(this.builder);

    // The new row is recorded as a child of the innermost open group at this level; endFormGroup
    // later publishes that list.
    if (!getCurrentFormGroupStack().isEmpty())
      getCurrentFormGroupStack().peek().addChildId(rowId);

    UIFormGroup.DisplayMode displayMode = aFormGroup.getResolvedDisplayMode();

    // The button id must exist before the label is written, because the group label's for
    // attribute targets this id.
    aFormGroup.setExpandCollapseButtonId(this.builder.getNewUniqueId());

    // Read before the group is pushed, so a top-level group has depth 0 and its own state does not
    // hide its header row.
    final int depth = getCurrentFormGroupStack().size();

    // Pushed temporarily because the table marker would otherwise be on top and refuse every add
    // below; it is popped once the header row is complete.
    this.stackNestableContainer(FORM_ROW);

    this.add_cr();
    this.add("<tr");
    this.addSafeAttribute("id", rowId);
    String rowCSSClass = "ebx_Field" + " " + "ebx_Group";
    // Nested groups are hiding containers so that collapsing a parent can hide them; a top-level
    // group header always stays visible.
    if (depth > 0)
      rowCSSClass += " ebx_HidingContainer";
    if (atLeastOneFormGroupAncestorIsCollapsed())
      rowCSSClass += " ebx_HidingContainerHidden";
    this.addSafeAttribute("class", rowCSSClass);
    if (atLeastOneFormGroupAncestorIsCollapsed())
      this.addSafeAttribute("style", "display: none;");
    this.add(">");

    // Keeps the row at eight columns: label + info + depth indent cells + expand/collapse +
    // input(5 - depth). Example: depth 2 gives 2 + 2 + 1 + 3 = 8; depth 4 gives colspan 1, which
    // is not written.
    int colspan = 5 - depth;

    this.add("<td");
    this.addSafeAttribute("class", "ebx_Label");
    this.add(">");

    String labelId = builder.getNewUniqueId();
    LabelStateProperties labelStateProperties = addFormGroupLabelWithoutDocPane(aFormGroup, labelId);
    DocumentationPane docPane = labelStateProperties.documentationPane;
    boolean hasMandatoryIndicator = labelStateProperties.mandatoryIndicator;
    
    this.add("</td>");

    this.add("<td");
    this.addSafeAttribute("class", "ebx_FieldInfos");
    this.add(">");
    
    // The mandatory flag and the documentation pane button go in the info cell, in that order, not
    // inside the label.
    if (hasMandatoryIndicator)
    {
      String mandatoryFlag = uiPolicy.getMandatoryFlag();
      this.add(mandatoryFlag);
    }
    
    if (docPane != null)
    {
      final UIRichComponentAppender docPaneRCA = uiPolicy.buildDocumentationPaneButton(docPane, labelId, this.builder);
      this.addWithMainJSOutputStream(docPaneRCA);
    }

    this.add("</td>");

    for (int i = 0; i < depth; i++)
    {
      this.add("<td class=\"").add("ebx_FieldIndent");
      if (i == 0)
        this.add(" ").add("ebx_FieldFirstIndent");
      this.add("\">");
      this.add("</td>");
    }
    this.add("<td");
    this.addSafeAttribute("class", "ebx_FieldExpandCollapse");
    this.add(">");

    UIButtonSpecJSActionSwitch expandCollapse = new UIButtonSpecJSActionSwitch(EbxMessages.get__general_Collapse(), // Collapse
        EbxMessages.get__general_Expand(), // Expand
        "EBX_GroupHavingChildren.collapse(\"" + aFormGroup.getResolvedId(this.builder) + "\")",
        "EBX_GroupHavingChildren.expand(\"" + aFormGroup.getResolvedId(this.builder) + "\")");
    // Written to the builder's main script stream, so client code can map the row id to the schema
    // path of a path-based group.
    if (aFormGroup.getPath() != null)
      this.builder.addJS("EBX_GroupHavingChildren.mapIdToPath['" + aFormGroup.getResolvedId(this.builder) + "'] = '" + aFormGroup.getPath().format() + "';");
    expandCollapse.setId(aFormGroup.getExpandCollapseButtonId());
    expandCollapse.setCssClass("ebx_Collapse");
    expandCollapse.setCssClass2("ebx_Expand");
    expandCollapse.setButtonLayout(UIButtonSpecBridge.ICON_SMALL_ONLY);
    expandCollapse.setRelief(UIButtonSpecBridge.FLAT_NO_BORDER);
    // The switch starts collapsed only for COLLAPSED; any other resolved mode keeps the button's
    // default state.
    if (displayMode == UIFormGroup.DisplayMode.COLLAPSED)
      expandCollapse.setInitialState(true);
    this.addButtonInternal(expandCollapse);

    this.add("</td>");

    this.add("<td");
    this.addSafeAttribute("class", "ebx_Input");
    if (colspan > 1)
      this.addSafeAttribute("colspan", colspan);
    this.add(">");
    this.add("</td>");
    this.add("</tr>");

    // Closes the temporary row marker; the group itself stays open and is tracked in the group
    // stack, not in the container stack.
    this.popNestableContainer(FORM_ROW);

    // Pushed last, so that later rows and subgroups see it as an ancestor and register with it.
    getCurrentFormGroupStack().push(aFormGroup);
  }

  protected final UIFormGroup.DisplayMode getDefaultDisplayModeForStartGroup(final UIFormGroupImpl aFormGroup)
  {
    // Groups with a path defer to the subclass hook; groups without a path follow the UI policy's
    // record-form display mode.
    if (aFormGroup.getPath() != null)
      return this.getDefaultDisplayModeForStartGroup(aFormGroup.getPath());

    if (this.builder.getManagerContext().getUIPolicy().getRecordFormNodesDisplayMode().isModeExpanded())
    {
      return UIFormGroup.DisplayMode.EXPANDED;
    }
    return UIFormGroup.DisplayMode.COLLAPSED;
  }

  protected UIFormGroup.DisplayMode getDefaultDisplayModeForStartGroup(final Path path)
  {
    // The base class cannot compute a mode from a path; any subclass that creates path-based
    // groups has to override this.
    throw new ShouldNotBeCalledException("This method must be overwritten by the class created this form group with path.");
  }

  @Override
  public final void startFormRow(UIFormLabelSpec aLabelSpec)
  {
    // Rows are created through newFormRow so that the later casts to UIFormRowImpl succeed.
    UIFormRow formRow = newFormRow();
    formRow.setLabel(aLabelSpec);
    this.startFormRow(formRow);
  }
  
  @Override
  public final void startFormRow(UIFormLabelSpec aLabelSpec, String anIconUrl)
  {
    UIFormRow formRow = newFormRow();
    formRow.setLabel(aLabelSpec);
    formRow.setIconURL(anIconUrl);
    this.startFormRow(formRow);
  }
  
  @Override
  public final void startFormRow(UIFormLabelSpec aLabelSpec, UIFormRowIcon aFormRowIcon)
  {
    UIFormRow formRow = newFormRow();
    formRow.setLabel(aLabelSpec);
    formRow.setIcon(aFormRowIcon);
    this.startFormRow(formRow);
  }

  @Override
  public final UIFormRow newFormRow()
  {
    return new UIFormRowImpl();
  }
  
  @Override
  public final UIFormGroup newFormGroup(UIFormLabelSpec aLabelSpec)
  {
    return new UIFormGroupImpl(aLabelSpec);
  }

  @Override
  public final void startFormRow(UIFormRow aFormRow)
  {
    // Pushed before the layout decision: the parent check reads the element below the top, and the
    // pushed marker lets the row's own add calls pass the container check.
    stackNestableContainer(FORM_ROW);
    if (!isParentOfCurrentContainerATableFormRow())
      this.startFormRowDiv(aFormRow);
    else
      this.startFormRowTrTd(aFormRow);
  }

  private final void startFormRowTrTd(UIFormRow aFormRow)
  {
    UIPolicy uiPolicy = this.builder.getManagerContext().getUIPolicy();

    // The cast assumes the row came from newFormRow; inert rows omit the row class, label content
    // and icon, and use a separate input class.
    UIFormRowImpl aFormRowImpl = (UIFormRowImpl)aFormRow;
    boolean isInertModeEnabled = aFormRowImpl.isInertModeEnabled();

    this.add_cr().add("<tr");
    String rowId = aFormRow.getRowId();
    // A generated id is used when none was given, and is stored back on the row so later code can
    // find the emitted id.
    if (rowId == null)
      rowId = builder.getNewUniqueId();
    aFormRowImpl.setInternalRowId(rowId);
    this.addSafeAttribute("id", rowId);

    JsonArrayBuilder parentIds = Json.createArrayBuilder();

    boolean hasParentIds = false;

    // Collects every open group from every row level, outermost first, because Stack iterates from
    // bottom to top. A row nested in another group's row therefore lists the outer groups too.
    for (Stack<UIFormGroupImpl> formGroupStack : formGroupStackStack)
    {
      for (UIFormGroupImpl parent : formGroupStack)
      {
        parentIds.add(parent.getResolvedId(this.builder));
        hasParentIds = true;
      }
    }

    // The parent map is written only when at least one group is open, so rows outside any group
    // add no script.
    if (hasParentIds)
      this.addJS("EBX_Form.trParentIds[\"").addJS(rowId).addJS("\"] = ").addJS(parentIds.build().toString()).addJS(";");

    // Registers the row only with the innermost group of the current level, unlike the parent list
    // above, which spans all levels.
    if (!getCurrentFormGroupStack().isEmpty())
      getCurrentFormGroupStack().peek().addChildId(rowId);

    if (!isInertModeEnabled)
    {
      String rowCSSClass = "ebx_Field";
      if (aFormRow.getIcon() != null)
      {
        rowCSSClass += " " + UIFormSpecBridge.getFormRowIconCSSClass(aFormRow.getIcon());
      }
      String additionnalCSSClass = getFormRowAdditionnalCSSClass(aFormRow);
      if (additionnalCSSClass != null)
        rowCSSClass += " " + additionnalCSSClass;
      if (!formGroupStackStack.isEmpty())
        rowCSSClass += " ebx_HidingContainer";
      // Hidden when the row itself is turned off or any group at this level is collapsed, so a row
      // never shows under a collapsed header.
      if (!aFormRowImpl.isRowDisplayed() || atLeastOneFormGroupAncestorIsCollapsed())
        rowCSSClass += " ebx_HidingContainerHidden";
      this.addSafeAttribute("class", rowCSSClass);
    }

    // The inline display:none is written even in inert mode, where no class attribute is emitted.
    if (!aFormRowImpl.isRowDisplayed() || atLeastOneFormGroupAncestorIsCollapsed())
      this.addSafeAttribute("style", "display: none;");
    this.add(">");

    String labelId = builder.getNewUniqueId();
    DocumentationPane docPane = null;
    boolean isLabelDisplayed = aFormRow.isLabelDisplayed();
    // A hidden label lets the input span the whole line only outside every group, so that rows
    // inside groups keep their indent cells aligned with the group headers.
    boolean isInputColspanWholeLine = !isLabelDisplayed;
    if (isInputColspanWholeLine)
    {
      if (!getCurrentFormGroupStack().isEmpty())
        isInputColspanWholeLine = false;
    }

    final int depth = getCurrentFormGroupStack().size();

    if (!isInputColspanWholeLine)
    {
      this.add("<td");
      if (!isInertModeEnabled)
        this.addSafeAttribute("class", "ebx_Label");
      if (aFormRow.getLabelWidth() != null)
      {
        this.addSafeAttribute("style", StyleBridge.buildCSSAttribute(aFormRow.getLabelWidth(), CSSProperty.MIN_WIDTH));
      }
      this.add(">");

      boolean hasMandatoryIndicator = false;
      // The label cell is still written when the label is hidden inside a group, but it stays
      // empty, as it does in inert mode.
      if (isLabelDisplayed && (!isInertModeEnabled))
      {
        LabelStateProperties labelStateProperties = addFormRowLabelWithoutDocPane(aFormRow, labelId);
        // The result may be null, when there is neither a label nor a path-based label from the
        // subclass; then no flag or pane is written.
        if (labelStateProperties != null)
        {
          docPane = labelStateProperties.documentationPane;
          hasMandatoryIndicator = labelStateProperties.mandatoryIndicator;
        }
        
        Path currentPath = this.builder.peekCurrentPath();
        Path formRowPath = UIFormRowBridge.getPath(aFormRow);
        // A relative row path is resolved against the builder's current path when both exist;
        // otherwise the row path is used as it is, possibly null.
        Path absoluteFormRowPath = (currentPath != null) && (formRowPath != null)? currentPath.resolveWith(formRowPath) : formRowPath;
        
        if (absoluteFormRowPath != null)
        {
          // Ties the generated label id to the node's absolute path in script, so client code can
          // find the label for that node.
          this.builder.addJS_cr(JavaScriptFormNodesRegistery.buildLabelIdForNode(labelId, absoluteFormRowPath));
        }
      }
      this.add("</td>");

      this.add("<td");
      this.addSafeAttribute("class", "ebx_FieldInfos");
      this.add(">");

      // Goes through the overridable hook, not directly to the row, so subclasses can suppress or
      // force the icon.
      boolean isIconDisplayed = isFormRowIconDisplayed(aFormRow);

      // 1. Icon
      if (isIconDisplayed && !isInertModeEnabled)
      {
        this.add("<span");
        this.addSafeAttribute("class", "ebx_FieldIcon");
        this.add(">");

        this.add("<span");
        this.addSafeAttribute("class", "ebx_Icon");

        if (aFormRow.getIconURL() != null)
          this.addSafeAttribute("style", "background-image: url(" + aFormRow.getIconURL() + ");");
        this.add(">");
        this.add("</span>");

        this.add("</span>");
      }
      
      // 2. Mandatory indicator
      if (hasMandatoryIndicator)
      {
        String mandatoryFlag = uiPolicy.getMandatoryFlag();
        this.add(mandatoryFlag);
      }
      
      if (docPane != null)
      {
        UIRichComponentAppender docPaneRCA = uiPolicy.buildDocumentationPaneButton(docPane, labelId, this.builder);
        this.addWithMainJSOutputStream(docPaneRCA);
      }

      this.add("</td>");

      // Same indent cells as the group headers at this depth, with the first one marked, so that
      // columns line up.
      for (int i = 0; i < depth; i++)
      {
        this.add("<td");
        String cssClass = "ebx_FieldIndent";
        if (i == 0)
          cssClass += " ebx_FieldFirstIndent";
        this.addSafeAttribute("class", cssClass);
        this.add("></td>");
      }
    }

    // Input (value + indent)
    this.add("<td");
    if (!isInertModeEnabled)
    {
      this.addSafeAttribute("class", "ebx_Input");
    }
    else
    {
      this.addSafeAttribute("class", "ebx_InputInertMode");
    }
    
    // Eight columns in total: label + info + depth indents + input(6 - depth). Example: depth 0
    // gives 6, depth 3 gives 3, and the whole-line case is a single cell with colspan 8.
    int colspan = 5 - depth + 1;
    if (isInputColspanWholeLine)
      colspan = 8;
    
    if (colspan > 1)
      this.addSafeAttribute("colspan", colspan);

    if (aFormRow.getWidgetWidth() != null)
    {
      this.addSafeAttribute("style", StyleBridge.buildCSSAttribute(aFormRow.getWidgetWidth(), CSSProperty.MIN_WIDTH));
    }
    this.add(">");

    // The input cell is left open for the caller's content. A fresh group level is pushed so that
    // groups opened inside this row (in a nested table) neither register with nor count toward the
    // outer groups' depth; endFormRow pops it.
    formGroupStackStack.push(new Stack<UIFormGroupImpl>());
  }

  private final void startFormRowDiv(UIFormRow aFormRow)
  {
    // Warns once per writer, and only in development mode, since the logging method returns
    // otherwise.
    if (!hasLoggedForTableFormRowOnce)
    {
      this.logMessageWithFirstCallerOutOfThisPackage("surrounding form rows with start/endTableFormRow is strongly recommended.");
      hasLoggedForTableFormRowOnce = true;
    }

    UIFormRowImpl aFormRowImpl = (UIFormRowImpl)aFormRow;

    this.add_cr().add("<div");
    String rowId = aFormRow.getRowId();
    // Unlike the table layout, no id is generated when the row has none, and no group registration
    // or hiding logic applies.
    if (rowId != null)
      this.add(" id=\"").add(rowId).add("\"");
    String rowCSSClass = "ebx_Field";
    if (aFormRow.getIcon() != null)
    {
      rowCSSClass += " " + UIFormSpecBridge.getFormRowIconCSSClass(aFormRow.getIcon());
    }
    
    String additionnalCSSClass = getFormRowAdditionnalCSSClass(aFormRow);
    if (additionnalCSSClass != null)
      rowCSSClass += " " + additionnalCSSClass;
    
    this.add(" class=\"").add(rowCSSClass).add("\"");
    if (!aFormRowImpl.isRowDisplayed())
      this.add(" style=\"display: none;\"");
    this.add(">");

    boolean isIconDisplayed = isFormRowIconDisplayed(aFormRow);

    // 1. Icon
    this.add_cr().add("<div");
    this.add(" class=\"").add("ebx_FieldIcon").add("\"");
    this.add(">");
    // The icon div is always written, even without an icon, so the label and input keep their
    // horizontal position.
    if (isIconDisplayed)
    {
      this.add("<span class=\"").add("ebx_Icon").add("\"");
      if (aFormRow.getIconURL() != null)
        this.add(" style=\"background-image: url(").add(aFormRow.getIconURL()).add(");\"");
      this.add("></span>");
    }
    this.add_cr().add("</div>");

    // 2. Label
    boolean isLabelDisplayed = aFormRow.isLabelDisplayed();
    if (isLabelDisplayed)
    {
      this.add_cr().add("<div");
      this.add(" class=\"").add("ebx_Label").add("\"");
      if (aFormRow.getLabelWidth() != null)
      {
        this.add(" style=\"");
        this.add(StyleBridge.buildCSSAttribute(aFormRow.getLabelWidth(), CSSProperty.WIDTH));
        this.add("\"");
      }
      this.add(">");
      // Goes through the overridable hook, which renders the label spec with its documentation
      // pane and mandatory indicator left in place.
      this.addFormRowLabel(aFormRow);
      this.add_cr().add("</div>");
    }

    // 3. Input (value + indent)
    this.add_cr().add("<div");
    this.add(" class=\"").add("ebx_Input").add("\"");
    if (aFormRow.getWidgetWidth() != null)
    {
      this.add(" style=\"");
      this.add(StyleBridge.buildCSSAttribute(aFormRow.getWidgetWidth(), CSSProperty.MIN_WIDTH));
      this.add("\"");
    }
    // Two divs stay open here, the row and the input, and endFormRow closes both.
    this.add(">");
  }

  private void logMessageWithFirstCallerOutOfThisPackage(String message)
  {
    if (!VM.properties.isDevelopmentMode())
    {
      return;
    }

    // A prefix match on the package name, so classes in subpackages of this package are skipped as
    // well.
    String currentPackage = getClass().getPackage().getName();
    // Log the element calling the public method of this class (the first
    // element is skipped because it is the stacktrace of this method, but we need
    // the stacktrace of the method calling this class).
    StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
    StackTraceElement firstElementOutsideThisClass = null;
    boolean avoidTheFirst = true;
    for (StackTraceElement stackTraceElement : stackTrace)
    {
      if (!avoidTheFirst)
      {
        if (!stackTraceElement.getClassName().startsWith(currentPackage))
        {
          firstElementOutsideThisClass = stackTraceElement;
          break;
        }
      }
      avoidTheFirst = false;
    }
    // When every frame belongs to the package, the message is logged without a location prefix.
    if (firstElementOutsideThisClass != null)
    {

      message = firstElementOutsideThisClass.toString() + ": " + message;
    }

    VM.log.frontEndWarn(message, builder.getUserSession());
  }

  private final boolean atLeastOneFormGroupAncestorIsCollapsed()
  {
    // Only the current row level is inspected, and only resolved modes count; groups opened
    // outside the enclosing row do not hide rows written inside it.
    for (UIFormGroupImpl formGroup : getCurrentFormGroupStack())
    {
      if (formGroup.getResolvedDisplayMode() == UIFormGroup.DisplayMode.COLLAPSED)
        return true;
    }
    return false;
  }

  /**
   * Hook for extra row classes; null means none, and an empty string would add a trailing space.
   */
  protected String getFormRowAdditionnalCSSClass(final UIFormRow aFormRow)
  {
    return null;
  }

  /**
   * Hook for icon visibility; by default the row's own flag decides.
   */
  protected boolean isFormRowIconDisplayed(final UIFormRow aFormRow)
  {
    return aFormRow.isIconDisplayed();
  }

  /**
   * Hook used only by the div layout; a row with no label spec writes nothing here.
   */
  protected void addFormRowLabel(final UIFormRow aFormRow)
  {
    if (aFormRow.getLabel() != null)
    {
      this.addUILabel(aFormRow.getLabel());
    }
  }

  private LabelStateProperties addFormRowLabelWithoutDocPane(UIFormRow aFormRow, String labelId)
  {
    LabelStateProperties ret = null;
    UIFormLabelSpec label = aFormRow.getLabel();
    if (label != null)
    {
      // The pane and the mandatory indicator are removed before rendering and restored afterwards,
      // so the label is drawn bare while the caller's spec is left with its original pane and
      // indicator.
      DocumentationPane docPane = label.removeDocumentationPane(true);
      boolean hadMandatory = label.removeMandatoryIndicator();
      label.setId(labelId);
      this.addUILabel(label);
      label.setDocumentationPane(docPane);
      if (hadMandatory)
      {
        label.setMandatoryIndicator();
      }
      // A non-null row-level setting overrides the label's own flag. Example: a label with an
      // indicator on a row set to FALSE yields no flag; null keeps the label's value.
      if (aFormRow.isMandatoryIndicatorDisplayed() != null)
      {
        hadMandatory = aFormRow.isMandatoryIndicatorDisplayed();
      }
      ret = new LabelStateProperties(docPane, hadMandatory);
    }
    else
    {
      // Without a label spec, the subclass may render one from the row's path; the base hook
      // returns null.
      Path path = UIFormRowBridge.getPath(aFormRow);
      if (path != null)
        ret = this.addLabelWithoutDocPane(path, aFormRow.isMandatoryIndicatorDisplayed(), labelId, null, false);
    }
    return ret;
  }

  private LabelStateProperties addFormGroupLabelWithoutDocPane(UIFormGroupImpl aFormGroup, String labelId)
  {
    LabelStateProperties ret = null;
    UIFormLabelSpec label = aFormGroup.getLabel();
    if (label != null)
    {
      DocumentationPane docPane = label.removeDocumentationPane(true);
      boolean hadMandatory = label.removeMandatoryIndicator();
      label.setId(labelId);
      // The label targets the expand/collapse button of the group.
      label.setLabelForId(aFormGroup.getExpandCollapseButtonId());
      this.addUILabel(label);
      label.setDocumentationPane(docPane);
      if (hadMandatory)
      {
        label.setMandatoryIndicator();
      }
      ret = new LabelStateProperties(docPane, hadMandatory);
    }
    else
    {
      Path path = aFormGroup.getPath();
      if (path != null)
        ret = this.addLabelWithoutDocPane(path, Boolean.FALSE, labelId, aFormGroup.getExpandCollapseButtonId(), false);
    }
    return ret;
  }

  protected LabelStateProperties addLabelWithoutDocPane(final Path path, final Boolean isFormRowMandatoryIndicatorDisplayed, final String labelId, String boundInputId, final boolean enableLink)
  {
    // Base version renders nothing and returns null; subclasses that support path-based labels
    // override it.
    return null;
  }

  @Override
  public final void endFormRow()
  {
    // Checked before popping FORM_ROW, so the layout chosen here matches the one chosen at start.
    if (this.isParentOfCurrentContainerATableFormRow())
    {
      // Groups left open inside this row are reported as page errors but do not stop the row from
      // closing; the row's level is then discarded.
      this.checkStateOfFormGroupStack(getCurrentFormGroupStack());
      this.formGroupStackStack.pop();
  
      this.add("</td>");
      this.add("</tr>");
    }
    else
    {
      this.add("</div>");
      this.add("</div>");
    }
    // The marker is popped after the closing tags, which are still written under FORM_ROW so that
    // the container check accepts them.
    this.popNestableContainer(FORM_ROW);
  }

  @Override
  public final void endFormGroup()
  {
    // Pops the innermost group of the current level; no HTML is written because the group's header
    // row was complete when it started. Stack.pop throws EmptyStackException when no group is open
    // at this level.
    UIFormGroupImpl currentFormGroup = getCurrentFormGroupStack().pop();
    JsonArrayBuilder childrenIds = Json.createArrayBuilder(currentFormGroup.getChildrenIds());

    // Publishes the ids collected through addChildId, rows and subgroups alike, so client code can
    // collapse them with the group.
    this.builder.addJS("EBX_GroupHavingChildren.trChildrenIds[\"").addJS(currentFormGroup.getResolvedId(this.builder)).addJS("\"] = ").addJS(
        childrenIds.build().toString()).addJS(";");
  }

  @Override
  public final void endTableFormRow()
  {
    // Popped first so that the bedrock row and the closing tag are checked against the enclosing
    // container, not against the table marker, which refuses plain HTML.
    this.popNestableContainer(TABLE_FORM_ROW);

    addBedrockLine();

    this.add_cr().add("</table>");
  }

  private final void addBedrockLine()
  {
    this.add_cr().add("<tr");
    this.add(" class=\"").add("ebx_FieldListBedrock").add("\"");
    this.add(">");

    // Total number of columns of a form row
    int tdNb = 8;

    // A 1px cell followed by a cell spanning 7 fills the table's 8 columns, the same count every
    // form row and group header produces.
    this.add("<td");
    this.addSafeAttribute("style", "width:1px;");
    this.add("></td>");
    this.add("<td");
    this.addSafeAttribute("colspan", tdNb - 1);
    this.add("></td>");

    this.add("</tr>");
  }

  // ////////////////////////////////////////////////////////////////////
  // I/O, UI Link
  // ////////////////////////////////////////////////////////////////////

  @Override
  public final String getURLForAjaxComponent(String ajaxComponentName)
  {
    return getURLForAjaxComponent(ajaxComponentName, null);
  }

  @Override
  public final UIHttpManagerComponent createWebComponentForRootSession()
  {
    // Root-session components use the external implementation, and sub-session components below
    // use the internal one with this writer's session.
    return new UIHttpManagerComponent_External(this.builder);
  }

  @Override
  public UIHttpManagerComponent createWebComponentForSubSession()
  {
    return new UIHttpManagerComponent_Internal(this.getSession(), this.builder);
  }

  @Override
  public final String getURLForSelection(final AdaptationHome aHome)
  {
    return getBuilder().getLinkFactory().getLink(aHome).format();
  }

  @Override
  public final String getURLForSelection(final WorkItemKey aWorkItemKey)
  {
    return getURLForSelection(aWorkItemKey, false);
  }

  @Override
  public final String getURLForSelection(final WorkItemKey aWorkItemKey, final boolean shouldAllocateAndStart)
  {
    return WorkItemKeyBridge.getURLForSelection(aWorkItemKey, shouldAllocateAndStart, this.getBuilder());
  }

  @Override
  public final String getURLForSelection(final WorkflowView aWorkflowView)
  {
    return this.builder.getLinkFactory().getLinkToWorkflow(WorkflowViewHelper.getWorkflowMode(aWorkflowView)).format();
  }

  @Override
  public final String getURLForSelection(Adaptation anAdaptation)
  {
    // A null path selects the adaptation itself.
    return getURLForSelection(anAdaptation, null);
  }

  @Override
  public final String getURLForViewSelection(Adaptation instance, final String viewPublication) {
    return getBuilder().getLinkFactory().getLink(instance.getHome(), instance, viewPublication).format();
  }
  
  
  @Override
  public final String getURLForSelection(Adaptation anAdaptation, Path aPath)
  {
    return getBuilder().getLinkFactory().getLink(anAdaptation, aPath).format();
  }

  @Override
  public final String getURLForPerspectiveSelection(String aPerspectiveName)
  {
    return getURLForPerspectiveSelection(aPerspectiveName, null);
  }

  @Override
  public final String getURLForPerspectiveSelection(String aPerspectiveName, String aPerspectiveActionName)
  {
    // The helper takes the action name before the perspective name; a null action name comes from
    // the single-argument overload.
    return PpvPerspective.getRequestLinkToSelectPerspectiveAction(aPerspectiveActionName, aPerspectiveName, getBuilder()).format();
  }

  @Override
  public final String getURLForResource(String aResourcePath)
  {
    // Resources are resolved against the current module supplied by the subclass, without
    // localization.
    return getBuilder().getURLForNotLocalizedResource(getCurrentModule(), aResourcePath);
  }

  protected final String getURLForNotLocalizedResource(ModuleName aModule, String aResourcePath)
  {
    return getBuilder().getURLForNotLocalizedResource(aModule.resolve(), aResourcePath);
  }

  @Override
  public final String getURLForResource(ResourceType aResourceType, String aResourceName)
  {
    return this.getURLForResource(aResourceType, aResourceName, getBuilder().getLocale());
  }

  @Override
  public final String getURLForResource(ResourceType aResourceType, String aResourceName, Locale aLocale)
  {
    try
    {
      // A failure to resolve the current module's own alias is treated as unexpected and rethrown
      // unchecked, so this overload declares no checked exception.
      return getURLForResource(getCurrentModuleAliasOrName(), aResourceType, aResourceName, aLocale);
    }
    catch (ModuleNotFoundException ex)
    {
      throw new ShouldNotBeThrownException(ex);
    }
  }

  @Override
  public final String getURLForResource(String aModuleAliasOrName, ResourceType aResourceType, String aResourceName, Locale aLocale) throws ModuleNotFoundException
  {
    // Internal resource types are rejected before any lookup; only then is the cast to the
    // external type made.
    if (aResourceType.isInternal())
      throw new UnsupportedOperationException("Resource type " + aResourceType + " is not accessible from HTTP (it is internal).");

    // The alias or name is resolved relative to the current module.
    com.daldador.base.repository.Module module = getCurrentModule().resolveReference(aModuleAliasOrName);
    return getBuilder().getURLForResourceDynamically(module, (OResourceTypeExternal) aResourceType, aResourceName, aLocale);

  }

  @Override
  public String getURLForResource(SchemaNode aSchemaNode, Object aValue) throws IllegalArgumentException
  {
    return UIResourceLocatorUtils.getUrlForResource(this, aSchemaNode, aValue);
  }
  
  @Override
  public final String getURLForRest(String aPath, URLQuery aQuery) throws IllegalArgumentException
  {
    return UIResourceLocatorUtils.getURLForRest(builder, aPath, aQuery);
  }

  /**
   * Supplied by subclasses; the resource URL methods above depend on these two.
   */
  protected abstract com.daldador.base.repository.Module getCurrentModule();
  
  protected abstract String getCurrentModuleAliasOrName();

  @Override
  public final Locale getLocale()
  {
    return getBuilder().getLocale();
  }

  public final static ParameterName getParameterNameForResolvedPath(Path fullResolvedPath)
  {
    // Static helper that maps a fully resolved path to its request parameter name.
    return ParameterName.forPath(fullResolvedPath);
  }
  
  @Override
  public UIJavaScriptWriter addJS_switchToPerspective(String aPerspectiveName)
  {
    // Both perspective-switching methods delegate to the helper with this writer, so the script
    // goes through this class's addJS.
    return UIJavaScriptWriterHelper.addJS_switchToPerspective(aPerspectiveName, this);
  }
  
  @Override
  public UIJavaScriptWriter addJS_switchToPerspectiveAction(String aPerspectiveName, String aPerspectiveActionName)
  {
    return UIJavaScriptWriterHelper.addJS_switchToPerspectiveAction(aPerspectiveName, aPerspectiveActionName, this);
  }
}
