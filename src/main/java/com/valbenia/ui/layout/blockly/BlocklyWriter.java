package com.valbenia.ui.layout.blockly;

import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.daldador.core.ui.UIBuilder;
import com.daldador.org.jdom2.Element;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinHandler;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Argument;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.Expression.ArrayExpression;
import com.valbenia.ui.layout.definition.Expression.CallExpression;
import com.valbenia.ui.layout.definition.Expression.FunctionExpression;
import com.valbenia.ui.layout.definition.Expression.IdentifierExpression;
import com.valbenia.ui.layout.definition.Expression.LiteralExpression;
import com.valbenia.ui.layout.definition.Expression.ObjectExpression;
import com.valbenia.ui.layout.definition.LayoutDefinition;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Property;
import com.valbenia.ui.layout.definition.PropertyDeclaration;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.definition.Type.ArrayType;
import com.valbenia.ui.layout.definition.Type.BooleanType;
import com.valbenia.ui.layout.definition.Type.ComponentType;
import com.valbenia.ui.layout.definition.Type.FunctionType;
import com.valbenia.ui.layout.definition.Type.NodeType;
import com.valbenia.ui.layout.definition.Type.NumberType;
import com.valbenia.ui.layout.definition.Type.ObjectType;
import com.valbenia.ui.layout.definition.Type.StringType;
import com.valbenia.ui.layout.visitor.ExpressionVisitor;
import com.valbenia.ui.layout.visitor.TypeVisitor;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Writes all blocks of the Blockly workspace
 */
@EBXInternalAPI
public final class BlocklyWriter
{
  /**
   * Interface used by the writing methods to delegate the writing of a block statement.
   */
  public interface ContentWriter
  {
    /**
     * Receives the element the new content must be appended to. Callers pass null where there is
     * nothing to write, and the element-building methods in this class check for null before
     * calling it, so a null writer simply leaves the element empty.
     */
    void write(Element parent);
  }

  /**
   * Parameters passed to the expression writer.
   */
  public static final class ExpressionWriterParam
  {
    /**
     * Bundles the four arguments every expression writer needs, because the visitor's accept
     * passes a single parameter object; parent is the element the visited expression is appended
     * to.
     */
    private final Element parent;
    /**
     * True writes a <block>, false writes a <shadow>; writeExpression sets true and
     * writeExpressionShadow sets false.
     */
    private final boolean isBlock;
    /**
     * True when the expression is a link in a statement chain, which makes the writers choose a
     * _statement variant, a content_element adapter or no array wrapper, depending on the block.
     */
    private final boolean isInList;
    /**
     * Called with the written block so that a following item can be chained below it; null when
     * nothing follows, as for a value input.
     */
    private final ContentWriter next;

    /**
     * Values are stored as given and none is checked; a null parent only fails later, when a
     * writer appends to it.
     */
    public ExpressionWriterParam(Element parent, boolean isBlock, boolean isInList, ContentWriter next)
    {
      this.parent = parent;
      this.isBlock = isBlock;
      this.isInList = isInList;
      this.next = next;
    }

    public Element getParent()
    {
      return this.parent;
    }

    public boolean isBlock()
    {
      return this.isBlock;
    }

    public boolean isInList()
    {
      return this.isInList;
    }

    public ContentWriter getNext()
    {
      return this.next;
    }
  }

  /**
   * Writes one list item under parent. The implementation must hand next on to the item's block as
   * its next writer, because that callback is what lets writeStatementItems hang the remaining
   * items below; an implementation that drops it ends the chain after this item.
   */
  public interface StatementNext<T>
  {
    void write(Element parent, T item, ContentWriter next);
  }

  /**
   * Dispatches a type to its writeType method with isBlock true, so the result is a real block. It
   * is an instance field because the anonymous class calls instance methods through
   * BlocklyWriter.this.
   */
  private final TypeVisitor<Element, Void> typeWriter = new TypeVisitor<Element, Void>()
  {
    @Override
    public Void visit(ArrayType type, Element param)
    {
      BlocklyWriter.this.writeTypeArray(param, true, type);
      return null;
    }

    @Override
    public Void visit(BooleanType type, Element param)
    {
      BlocklyWriter.this.writeTypeBoolean(param, true, type);
      return null;
    }

    @Override
    public Void visit(ComponentType type, Element param)
    {
      BlocklyWriter.this.writeTypeComponent(param, true, type);
      return null;
    }

    @Override
    public Void visit(FunctionType type, Element param)
    {
      BlocklyWriter.this.writeTypeFunction(param, true, type);
      return null;
    }

    @Override
    public Void visit(NodeType type, Element param)
    {
      BlocklyWriter.this.writeTypeNode(param, true, type);
      return null;
    }

    @Override
    public Void visit(NumberType type, Element param)
    {
      BlocklyWriter.this.writeTypeNumber(param, true, type);
      return null;
    }

    @Override
    public Void visit(ObjectType type, Element param)
    {
      BlocklyWriter.this.writeTypeObject(param, true, type);
      return null;
    }

    @Override
    public Void visit(StringType type, Element param)
    {
      BlocklyWriter.this.writeTypeString(param, true, type);
      return null;
    }
  };

  /**
   * The same dispatch as typeWriter with isBlock false, producing shadows; writeValueType uses it
   * for the default type so the default sits as a shadow under the actual type block.
   */
  private final TypeVisitor<Element, Void> typeShadowWriter = new TypeVisitor<Element, Void>()
  {
    @Override
    public Void visit(ArrayType type, Element param)
    {
      BlocklyWriter.this.writeTypeArray(param, false, type);
      return null;
    }

    @Override
    public Void visit(BooleanType type, Element param)
    {
      BlocklyWriter.this.writeTypeBoolean(param, false, type);
      return null;
    }

    @Override
    public Void visit(ComponentType type, Element param)
    {
      BlocklyWriter.this.writeTypeComponent(param, false, type);
      return null;
    }

    @Override
    public Void visit(FunctionType type, Element param)
    {
      BlocklyWriter.this.writeTypeFunction(param, false, type);
      return null;
    }

    @Override
    public Void visit(NodeType type, Element param)
    {
      BlocklyWriter.this.writeTypeNode(param, false, type);
      return null;
    }

    @Override
    public Void visit(NumberType type, Element param)
    {
      BlocklyWriter.this.writeTypeNumber(param, false, type);
      return null;
    }

    @Override
    public Void visit(ObjectType type, Element param)
    {
      BlocklyWriter.this.writeTypeObject(param, false, type);
      return null;
    }

    @Override
    public Void visit(StringType type, Element param)
    {
      BlocklyWriter.this.writeTypeString(param, false, type);
      return null;
    }
  };

  /**
   * Unpacks ExpressionWriterParam into the per-kind write methods. writeExpression and
   * writeExpressionShadow are its entry points and differ only in the isBlock flag they put into
   * the parameter.
   */
  private final ExpressionVisitor<ExpressionWriterParam, Void> expressionWriter = new ExpressionVisitor<ExpressionWriterParam, Void>()
  {
    @Override
    public Void visit(ArrayExpression expression, ExpressionWriterParam param)
    {
      BlocklyWriter.this.writeExpressionArray(param.getParent(),
                                              param.isBlock(),
                                              param.isInList(),
                                              expression,
                                              param.getNext());
      return null;
    }

    @Override
    public Void visit(CallExpression expression, ExpressionWriterParam param)
    {
      // Calls go through the overload that takes the parameter object, which unpacks it the same
      // way before dispatching on the builtin.
      BlocklyWriter.this.writeExpressionCall(param, expression);
      return null;
    }

    @Override
    public Void visit(FunctionExpression expression, ExpressionWriterParam param)
    {
      BlocklyWriter.this.writeExpressionFunction(param.getParent(),
                                                 param.isBlock(),
                                                 param.isInList(),
                                                 expression,
                                                 param.getNext());
      return null;
    }

    @Override
    public Void visit(IdentifierExpression expression, ExpressionWriterParam param)
    {
      BlocklyWriter.this.writeExpressionIdentifier(param.getParent(),
                                                   param.isBlock(),
                                                   param.isInList(),
                                                   expression,
                                                   param.getNext());
      return null;
    }

    @Override
    public Void visit(ObjectExpression expression, ExpressionWriterParam param)
    {
      BlocklyWriter.this.writeExpressionObject(param.getParent(),
                                               param.isBlock(),
                                               param.isInList(),
                                               expression,
                                               param.getNext());
      return null;
    }

    @Override
    public Void visit(LiteralExpression expression, ExpressionWriterParam param)
    {
      BlocklyWriter.this.writeExpressionLiteral(param.getParent(),
                                                param.isBlock(),
                                                param.isInList(),
                                                expression,
                                                param.getNext());
      return null;
    }
  };

  /**
   * Decides whether an expression is small enough for its parent block to be drawn inline.
   * Identifiers and literals are simple; arrays, objects and functions are not, whatever they
   * contain; calls defer to simpleExpressionCallChecker. It is static because it reads no instance
   * state.
   */
  private static final ExpressionVisitor<Void, Boolean> simpleExpressionChecker = new ExpressionVisitor<Void, Boolean>()
  {
    @Override
    public Boolean visit(ArrayExpression expression, Void param)
    {
      // An array is not simple even when it is empty; its items are not looked at.
      return Boolean.FALSE;
    }

    @Override
    public Boolean visit(CallExpression expression, Void param)
    {
      // A call answered by one of the handler methods takes that method's answer; a call answered
      // by the supplier gets FALSE, so custom and generic function calls never count as simple.
      return BuiltinUtils.handleCall(expression, simpleExpressionCallChecker, () -> Boolean.FALSE);
    }

    @Override
    public Boolean visit(FunctionExpression expression, Void param)
    {
      return Boolean.FALSE;
    }

    @Override
    public Boolean visit(IdentifierExpression expression, Void param)
    {
      return Boolean.TRUE;
    }

    @Override
    public Boolean visit(ObjectExpression expression, Void param)
    {
      return Boolean.FALSE;
    }

    @Override
    public Boolean visit(LiteralExpression expression, Void param)
    {
      return Boolean.TRUE;
    }
  };

  /**
   * Returns TRUE for the default action bar, and, or, the arithmetic operator and comparator,
   * equals, not-equals, not, get, getDevice, inputParameter, the record-creation and duplication
   * tests, isUserInRole, label, nodeChildren, resourceURL, both toolbars and widget, and FALSE for
   * every other builtin. No handler inspects its arguments, so a simple builtin stays simple even
   * when its own arguments are complex.
   */
  private static final BuiltinHandler<Boolean> simpleExpressionCallChecker = new BuiltinHandler<Boolean>()
  {
    @Override
    public Boolean handleActionBarDefault()
    {
      return Boolean.TRUE;
    }

    @Override
    public Boolean handleActionBarCustom(Expression start, Expression middle, Expression end)
    {
      return Boolean.FALSE;
    }

    @Override
    public Boolean handleActionButtonClose(Expression label, Expression isDefault)
    {
      return Boolean.FALSE;
    }

    @Override
    public Boolean handleActionButtonRevert(Expression label, Expression isDefault)
    {
      return Boolean.FALSE;
    }

    @Override
    public Boolean handleActionButtonSave(Expression label, Expression isDefault)
    {
      return Boolean.FALSE;
    }

    @Override
    public Boolean handleActionButtonSaveAndClose(Expression label, Expression isDefault)
    {
      return Boolean.FALSE;
    }

    @Override
    public Boolean handleActionButtonNext(Expression label, Expression isDefault)
    {
      return Boolean.FALSE;
    }

    @Override
    public Boolean handleActionButtonPrevious(Expression label, Expression isDefault)
    {
      return Boolean.FALSE;
    }

    @Override
    public Boolean handleAnd(Expression left, Expression right)
    {
      return Boolean.TRUE;
    }

    @Override
    public Boolean handleArithmeticBinaryOperator(Expression left, Expression operator, Expression right)
    {
      return Boolean.TRUE;
    }

    @Override
    public Boolean handleArithmeticComparator(Expression left, Expression operator, Expression right)
    {
      return Boolean.TRUE;
    }

    @Override
    public Boolean handleCheckBox(Expression node, Expression editorDisabled, Expression labelEnabled,
                                  Expression index, Expression specificNomenclature)
    {
      return Boolean.FALSE;
    }

    @Override
    public Boolean handleCheckBoxGroup(Expression node, Expression editorDisabled, Expression columnsNumber,
                                       Expression specificNomenclature)
    {
      return Boolean.FALSE;
    }

    @Override
    public Boolean handleChoose(Expression content)
    {
      return Boolean.FALSE;
    }

    @Override
    public Boolean handleColorInput(Expression node, Expression editorDisabled)
    {
      return Boolean.FALSE;
    }

    @Override
    public Boolean handlePasswordInput(Expression node, Expression editorDisabled)
    {
      return Boolean.FALSE;
    }

    @Override
    public Boolean handleRadioButtonGroup(Expression node, Expression editorDisabled, Expression columnsNumber,
                                          Expression specificNomenclature)
    {
      return Boolean.FALSE;
    }

    @Override
    public Boolean handleContentTitle(Expression label, Expression horizontalAlign)
    {
      return Boolean.FALSE;
    }

    @Override
    public Boolean handleParagraphTitle(Expression label, Expression horizontalAlign)
    {
      return Boolean.FALSE;
    }

    @Override
    public Boolean handleComboBox(Expression node,
                                  Expression editorDisabled,
                                  Expression specificNomenclature,
                                  Expression createButtonDisplayable, 
                                  Expression previewButtonDisplayable, 
                                  Expression pageSize,
                                  Expression width,
                                  Expression advancedSelectorAvailable,
                                  Expression viewForAdvancedSelection)
    {
      return Boolean.FALSE;
    }

    @Override
    public Boolean handleConcat(Expression arrays)
    {
      return Boolean.FALSE;
    }

    @Override
    public Boolean handleDateTimeInput(Expression node, Expression editorDisabled,
                                       Expression datePickerButtonDisplayable, Expression nowButtonDisplayed)
    {
      return Boolean.FALSE;
    }

    @Override
    public Boolean handleEquals(Expression left, Expression right)
    {
      return Boolean.TRUE;
    }

    @Override
    public Boolean handleFlow(Expression direction, Expression itemSpacing, Expression content)
    {
      return Boolean.FALSE;
    }

    @Override
    public Boolean handleForEach(Expression array, Expression itemName, Expression body)
    {
      return Boolean.FALSE;
    }

    @Override
    public Boolean handleExpandCollapse(Expression label, Expression isCollapsed, Expression content)
    {
      return Boolean.FALSE;
    }

    @Override
    public Boolean handleForm(Expression content)
    {
      return Boolean.FALSE;
    }

    @Override
    public Boolean handleFormGroup(Expression node, Expression label, Expression description, Expression open,
                                   Expression content)
    {
      return Boolean.FALSE;
    }

    @Override
    public Boolean handleFormRow(Expression node, Expression displayLabel, Expression label, Expression description,
                                 Expression content)
    {
      return Boolean.FALSE;
    }

    @Override
    public Boolean handleGet(Expression object, Expression path)
    {
      // Example: get(someArray, "a/b") still counts as simple here, so an or() whose two operands
      // are such gets is written with inline=true, although the array argument alone would not be
      // simple.
      return Boolean.TRUE;
    }

    @Override
    public Boolean handleGetDevice()
    {
      return Boolean.TRUE;
    }

    @Override
    public Boolean handleGrid(Expression itemSpacing, Expression content)
    {
      return Boolean.FALSE;
    }

    @Override
    public Boolean handleGridElement(Expression row, Expression column, Expression width, Expression height,
                                     Expression horizontalAlign, Expression verticalAlign, Expression content)
    {
      return Boolean.FALSE;
    }

    @Override
    public Boolean handleHtml(Expression tagName, Expression attributes, Expression content)
    {
      return Boolean.FALSE;
    }

    @Override
    public Boolean handleIf(Expression condition, Expression then, Expression elseExpression)
    {
      return Boolean.FALSE;
    }

    @Override
    public Boolean handleInputParameter(Expression name)
    {
      return Boolean.TRUE;
    }

    @Override
    public Boolean handleIsCreatingRecord()
    {
      return Boolean.TRUE;
    }

    @Override
    public Boolean handleIsDuplicatingRecord()
    {
      return Boolean.TRUE;
    }

    @Override
    public Boolean handleIsUserInRole(Expression role)
    {
      return Boolean.TRUE;
    }

    @Override
    public Boolean handleLabel(Expression node)
    {
      return Boolean.TRUE;
    }

    @Override
    public Boolean handleLayout(Expression toolbar, Expression body, Expression actionBar,
                                Expression helpUrl)
    {
      return Boolean.FALSE;
    }

    @Override
    public Boolean handleLocalized(Expression map)
    {
      return Boolean.FALSE;
    }

    @Override
    public Boolean handleMessageFormat(Expression pattern, Expression arguments)
    {
      return Boolean.FALSE;
    }

    @Override
    public Boolean handleNode(Expression base, Expression mandatory, Expression label, Expression description,
                              Expression widget)
    {
      return Boolean.FALSE;
    }

    @Override
    public Boolean handleNodeChildren(Expression node)
    {
      return Boolean.TRUE;
    }

    @Override
    public Boolean handleNomenclatureItem(Expression value, Expression label)
    {
      return Boolean.FALSE;
    }

    @Override
    public Boolean handleNot(Expression expression)
    {
      return Boolean.TRUE;
    }

    @Override
    public Boolean handleNotEquals(Expression left, Expression right)
    {
      return Boolean.TRUE;
    }

    @Override
    public Boolean handleOr(Expression left, Expression right)
    {
      return Boolean.TRUE;
    }

    @Override
    public Boolean handleRadioButton(Expression node, Expression editorDisabled, Expression labelEnabled,
                                     Expression index, Expression specificNomenclature)
    {
      return Boolean.FALSE;
    }

    @Override
    public Boolean handleResourceURL(Expression type, Expression module, Expression path)
    {
      return Boolean.TRUE;
    }

    @Override
    public Boolean handleTab(Expression title, Expression description, Expression content, Expression node)
    {
      return Boolean.FALSE;
    }

    @Override
    public Boolean handleTabPane(Expression node)
    {
      return Boolean.FALSE;
    }

    @Override
    public Boolean handleToolbarDefault()
    {
      return Boolean.TRUE;
    }

    @Override
    public Boolean handleToolbarNamed(Expression name)
    {
      return Boolean.TRUE;
    }

    @Override
    public Boolean handleTextInput(Expression node, Expression editorDisabled, Expression height, Expression width,
                                   Expression isMultiLine, Expression background, Expression foreground)
    {
      return Boolean.FALSE;
    }

    @Override
    public Boolean handleWidget(Expression node, Expression readonly)
    {
      // Unlike the other widget builtins, a plain widget counts as simple, so a parent holding one
      // can still be inline; its node and readonly arguments are not examined.
      return Boolean.TRUE;
    }

    @Override
    public Boolean handleWith(Expression variables, Expression content)
    {
      return Boolean.FALSE;
    }
  };

  /**
   * Gates the collapsed attribute: writeBlock sets collapsed="true" only when this flag and the
   * caller's collapsed argument are both true, and shadows never receive it.
   */
  private final boolean isCollapsedAllowed;
  /**
   * Used only to reach the display policy that turns UserMessage names and labels into display
   * text, in writeCategory and writeLabel.
   */
  private final UIBuilder builder;

  public BlocklyWriter(boolean isCollapsedAllowed, UIBuilder builder)
  {
    this.isCollapsedAllowed = isCollapsedAllowed;
    this.builder = builder;
  }

  public Element writeLayout(LayoutDefinition layout)
  {
    return null;
  }

  public void writeCategory(Element parent, UserMessage name, ContentWriter content)
  {
    // A toolbox <category> is filled by the content callback first, because the expanded check
    // below looks at the children that callback produced; only then is it attached to parent.
    // Example: a category whose content writes one sub-category gets expanded="true", while one
    // holding only blocks gets no expanded attribute.
    Element result = new Element("category");
    result.setAttribute("name", this.builder.getDisplayPolicy().formatUserMessage(name));

    if (content != null)
    {
      content.write(result);
    }

    // expand parent category if a sub-category is present
    if (!result.getChildren("category").isEmpty())
    {
      result.setAttribute("expanded", "true");
    }

    appendChild(parent, result);
  }

  public void writeSeparator(Element parent)
  {
    // A <sep> with no gap attribute; writeBlockGroup and writeLabel write sep elements with
    // explicit gaps instead.
    Element separator = new Element("sep");
    appendChild(parent, separator);
  }

  public void writeBlockGroup(Element parent)
  {
    // A gap of 4, much smaller than the 32 and 8 used around labels, so grouped blocks stay
    // visually close together in the toolbox.
    Element separator = new Element("sep");
    separator.setAttribute("gap", "4");
    appendChild(parent, separator);
  }

  public void writeLabel(Element parent, UserMessage label)
  {
    // The label is framed by two separators, gap 32 before and gap 8 after, so it sits closer to
    // the blocks that follow it than to those that precede it. The label text comes from the
    // display policy, like the category name.
    Element separator = new Element("sep");
    separator.setAttribute("gap", "32");
    appendChild(parent, separator);

    Element result = new Element("label");
    result.setAttribute("text", this.builder.getDisplayPolicy().formatUserMessage(label));
    // web-class attaches a CSS class to the toolbox label, here ebx_blockly_label, so its styling
    // can differ from ordinary blocks.
    result.setAttribute("web-class", "ebx_blockly_label");
    appendChild(parent, result);

    Element separator2 = new Element("sep");
    separator2.setAttribute("gap", "8");
    appendChild(parent, separator2);
  }

  /*
   * Block writing
   */

  public void writeBlock(Element parent, String name, boolean inline,
                         boolean forceSimpleExpression, boolean forceListElement,
                         ContentWriter content, ContentWriter next)
  {
    // Delegates with collapsed=false; a caller that needs a collapsed block must use the overload
    // below, which writeCallWithVariables does.
    this.writeBlock(parent, name, inline, forceSimpleExpression, forceListElement, false, content, next);
  }

  public void writeBlock(Element parent, String name, boolean inline,
                         boolean forceSimpleExpression, boolean forceListElement, boolean collapsed,
                         ContentWriter content, ContentWriter next)
  {
    // If both force flags are set, forceListElement wins because it is tested first. The block is
    // wrapped in a content_element adapter whose "value" input holds it; the adapter takes next
    // and the inner block gets none, so a value-shaped block can sit in a statement chain. The
    // recursive call clears both force flags, so the wrapping happens once.
    if (forceListElement)
    {
      writeElementAdapter(parent, true, true,
                          adapter -> writeValue(adapter, "value",
                                                value -> writeBlock(value, name, inline, false, false, collapsed, content, null)),
                          next);
      return;
    }

    // The block becomes the single item of an expression_array's "items" statement, so a
    // statement-shaped block can fill a value input. The inner call again clears both force flags,
    // so the wrapper is not wrapped again.
    if (forceSimpleExpression)
    {
      writeExpressionArray(parent, true, false,
                           array -> writeStatement(array, "items",
                                                   item -> writeBlock(item, name, inline, false, false,
                                                                      collapsed, content, null)));
      return;
    }

    // Plain case: a <block type=name>. Its content is written before next, so any <next> element
    // comes after the block's fields, values and statements, and the block is attached to parent
    // only once it is complete.
    Element result = new Element("block");
    result.setAttribute("type", name);

    if (inline)
    {
      result.setAttribute("inline", "true");
    }

    if (this.isCollapsedAllowed && collapsed)
    {
      result.setAttribute("collapsed", "true");
    }

    if (content != null)
    {
      content.write(result);
    }

    if (next != null)
    {
      next.write(result);
    }

    appendChild(parent, result);
  }

  public void writeField(Element parent, String name, String value)
  {
    // Writes <field name=...> with value as its text; the two-argument overload below passes null
    // as the value.
    Element result = new Element("field");
    result.setAttribute("name", name);
    result.setText(value);
    appendChild(parent, result);
  }

  public void writeField(Element parent, String name)
  {
    writeField(parent, name, null);
  }

  public void writeValue(Element parent, String name, ContentWriter content)
  {
    // Writes a <value name=...> input. Unlike writeValueExpression, it is appended even when
    // content is null, which leaves an empty input slot on the block.
    Element result = new Element("value");
    result.setAttribute("name", name);

    if (content != null)
    {
      content.write(result);
    }

    appendChild(parent, result);
  }

  public void writeValue(Element parent, String name)
  {
    writeValue(parent, name, null);
  }

  public void writeShadow(Element parent, String name, boolean inline,
                           boolean forceSimpleExpression, boolean forceListElement,
                           ContentWriter content, ContentWriter next)
  {
    // Same structure as writeBlock, but with forceListElement the content_element adapter is a
    // shadow while the block inside its "value" input is a real block; likewise the
    // expression_array written for forceSimpleExpression is a shadow holding a real block. Shadows
    // never get the collapsed attribute.
    if (forceListElement)
    {
      writeElementAdapter(parent, false, true,
                          adapter -> writeValue(adapter, "value",
                                                value -> writeBlock(value, name, inline, false, false, false, content, null)),
                          next);
      return;
    }

    if (forceSimpleExpression)
    {
      writeExpressionArray(parent, false, false,
                           array -> writeStatement(array, "items",
                                                   item -> writeBlock(item, name, inline, false, false, false, content, null)));
      return;
    }

    Element result = new Element("shadow");
    result.setAttribute("type", name);

    if (inline)
    {
      result.setAttribute("inline", "true");
    }

    if (content != null)
    {
      content.write(result);
    }

    if (next != null)
    {
      next.write(result);
    }

    appendChild(parent, result);
  }

  public void writeBlockOrShadow(Element parent, String name, boolean isBlock, boolean inline,
                                 boolean forceSimpleExpression, boolean forceListElement,
                                 ContentWriter content, ContentWriter next)
  {
    // Both branches use the overloads without a collapsed argument, so blocks written through here
    // are never collapsed; only direct writeBlock callers can request it.
    if (isBlock)
    {
      writeBlock(parent, name, inline, forceSimpleExpression, forceListElement, content, next);
    }
    else
    {
      writeShadow(parent, name, inline, forceSimpleExpression, forceListElement, content, next);
    }
  }

  /*
   * DOM manipulation
   */

  public void writeStatement(Element parent, String name, ContentWriter content)
  {
    // Writes a <statement name=...> input that holds a chain of blocks; like writeValue, it is
    // appended even when content is null.
    Element result = new Element("statement");
    result.setAttribute("name", name);

    if (content != null)
    {
      content.write(result);
    }

    appendChild(parent, result);
  }

  public void writeStatement(Element parent, String name)
  {
    writeStatement(parent, name, null);
  }

  public <T> void writeStatementItems(Element parent, List<T> items, StatementNext<T> next)
  {
    // A null or empty list writes nothing: no block is produced and the enclosing statement stays
    // empty.
    if (items == null || items.isEmpty())
    {
      return;
    }

    // Writes the head item and gives it a next writer that, once the head's block exists, wraps
    // the rest in a <next> element. Example with [a, b, c]: a's block gets a <next> holding b's
    // block, whose <next> holds c; c's next writer sees an empty tail and adds nothing. Recursion
    // depth grows with the list length.
    T head = items.get(0);

    next.write(parent, head, block ->
    {
      // subList returns a view over items, so the list must not be structurally changed while the
      // chain is being written.
      List<T> tail = items.subList(1, items.size());

      if (!tail.isEmpty())
      {
        writeNextBlock(block, nextBlock -> writeStatementItems(nextBlock, tail, next));
      }
    });
  }

  public void writeNextBlock(Element parent, ContentWriter content)
  {
    // Null content writes no <next> element at all. Otherwise the content fills the new <next>
    // before it is attached to the block.
    if (content == null)
    {
      return;
    }

    Element result = new Element("next");
    content.write(result);
    appendChild(parent, result);
  }

  public void writeParameterDeclarations(Element parent, List<ParameterDeclaration> parameters)
  {
    writeStatementItems(parent, parameters,
                        (element, param, next) ->
                        {
                          // A parameter block is inline only when its default value is simple; a
                          // missing default counts as simple, so a parameter without one is inline
                          // too.
                          boolean inline = isSimpleExpression(param.getDefaultValue());
                          writeBlock(element, "definition_parameter", inline,
                                     false, false,
                                     block ->
                                     {
                                       writeField(block, "name", param.getName());
                                       // The type is written with no default type, so a parameter
                                       // with no value type gets no "type" input at all.
                                       writeValueType(block, "type", param.getValueType(), null);
                                       // Boolean.toString stores the flag as the text "true" or
                                       // "false" in the field.
                                       writeField(block, "mandatory", Boolean.toString(param.isMandatory()));
                                       writeValueExpression(block, "default", param.getDefaultValue(), null);
                                     },
                                     next);
                        });
  }

  /*
   * Type blocks
   */

  public void writeValueType(Element parent, String name, Type type, Type defaultType)
  {
    // When both types are null no value element is written. Otherwise the default type goes in
    // first as a shadow and the actual type as a block, so the input shows a replaceable default;
    // with only a default, the input holds just the shadow.
    if (type == null && defaultType == null)
    {
      return;
    }

    writeValue(parent, name, value ->
    {
      writeTypeShadow(value, defaultType);
      writeType(value, type);
    });
  }

  public void writeType(Element parent, Type type)
  {
    // A null type writes nothing; otherwise typeWriter dispatches it, producing a real block.
    if (type == null)
    {
      return;
    }

    type.accept(this.typeWriter, parent);
  }

  public void writeTypeShadow(Element parent, Type type)
  {
    // A null type writes nothing; otherwise typeShadowWriter dispatches it, producing a shadow.
    if (type == null)
    {
      return;
    }

    type.accept(this.typeShadowWriter, parent);
  }

  public void writeTypeArray(Element parent, boolean isBlock, ArrayType type)
  {
    // Array items default to a node-type shadow, so an array type with no item type still shows a
    // node type in its "items" input. The array block itself is never inline or force-wrapped.
    writeBlockOrShadow(parent, "type_array", isBlock, false, false, false,
                       block -> writeValueType(block, "items", type.getItemsType(), NodeType.getInstance()),
                       null);
  }

  public void writeTypeBoolean(Element parent, boolean isBlock, BooleanType type)
  {
    // A leaf type: a block or shadow with no inputs, never inline or force-wrapped. The component,
    // node, number and string writers have the same shape, differing only in block type.
    writeBlockOrShadow(parent, "type_boolean", isBlock, false, false, false,
                       null, null);
  }

  public void writeTypeComponent(Element parent, boolean isBlock, ComponentType type)
  {
    writeBlockOrShadow(parent, "type_component", isBlock, false, false, false,
                       null, null);
  }

  public void writeTypeFunction(Element parent, boolean isBlock, FunctionType type)
  {
  }

  public void writeTypeNode(Element parent, boolean isBlock, NodeType type)
  {
    writeBlockOrShadow(parent, "type_node", isBlock, false, false, false,
                       null, null);
  }

  public void writeTypeNumber(Element parent, boolean isBlock, NumberType type)
  {
    writeBlockOrShadow(parent, "type_number", isBlock, false, false, false,
                       null, null);
  }

  public void writeTypeObject(Element parent, boolean isBlock, ObjectType type)
  {
    writeBlockOrShadow(parent, "type_object", isBlock, false, false, false,
                       block ->
                       {
                         List<PropertyDeclaration> properties = type.getProperties();

                         // An object type with null or no property declarations gets no
                         // "properties" statement, leaving that input empty.
                         if (properties == null || properties.isEmpty())
                         {
                           return;
                         }

                         writeStatement(block, "properties",
                                        statement -> writeTypeObjectProperties(statement, properties));
                       },
                       null);
  }

  public void writeTypeObjectProperties(Element parent, List<PropertyDeclaration> properties)
  {
    writeStatementItems(parent, properties,
                        (element, property, next) ->
                        {
                          // Each declaration becomes a type_object_property block with its key as
                          // the name field; a property without a value type falls back to a
                          // node-type shadow, as array items do.
                          writeBlock(element, "type_object_property", false, false, false,
                                     block ->
                                     {
                                       writeField(block, "name", property.getKey());
                                       writeValueType(block, "type", property.getValueType(),
                                                      NodeType.getInstance());
                                     },
                                     next);
                        });
  }

  public void writeTypeString(Element parent, boolean isBlock, StringType type)
  {
    writeBlockOrShadow(parent, "type_string", isBlock, false, false, false,
                       null, null);
  }

  /*
   * Expression blocks
   */

  public void writeValueExpression(Element parent, String name, Expression expression, Expression defaultExpression)
  {
    // The value input is skipped entirely when both expression and default are null. Otherwise the
    // default is written first as a shadow and the expression as a block on top, both with
    // isInList false and no next, because a value input holds one expression. Example: a get call
    // with a null path still writes a "path" value holding only the shadow default.
    if (expression == null && defaultExpression == null)
    {
      return;
    }

    writeValue(parent, name, value ->
    {
      writeExpressionShadow(value, false, defaultExpression, null);
      writeExpression(value, false, expression, null);
    });
  }

  public void writeValueExpressionList(Element parent, String name, Expression expression)
  {
    // A null expression writes no statement input.
    if (expression == null)
    {
      return;
    }

    List<Expression> expressions;

    // An array expression is unpacked so each item becomes its own link in the statement chain,
    // instead of a single expression_array block; any other expression becomes a one-item chain.
    if (expression instanceof ArrayExpression)
    {
      expressions = ((ArrayExpression)expression).getItems();
    }
    else
    {
      expressions = Collections.singletonList(expression);
    }

    // Items are written with isInList true, so value-shaped items are wrapped in content_element
    // adapters and null items still produce an empty adapter that keeps the chain going.
    writeStatement(parent, name,
                   statement -> writeStatementItems(statement, expressions,
                                                    (element, item, next) -> writeExpression(element, true, item, next)));
  }

  public void writeExpression(Element parent, boolean isInList, Expression anExpression, ContentWriter next)
  {
    // A null expression in a list still writes an empty content_element block that carries next,
    // so the rest of the chain is not lost; outside a list a null writes nothing.
    if (anExpression == null)
    {
      if (isInList)
      {
        writeElementAdapter(parent, true, true, null, next);
      }
      return;
    }
    // A non-null expression is dispatched through expressionWriter with isBlock true.
    anExpression.accept(this.expressionWriter, new ExpressionWriterParam(parent, true, isInList, next));
  }

  public void writeExpressionShadow(Element parent, boolean isInList, Expression anExpression, ContentWriter next)
  {
    // Same as writeExpression but with isBlock false: a non-null expression becomes a shadow and a
    // null one in a list becomes an empty content_element shadow.
    if (anExpression == null)
    {
      if (isInList)
      {
        writeElementAdapter(parent, false, true, null, next);
      }
      return;
    }
    anExpression.accept(this.expressionWriter, new ExpressionWriterParam(parent, false, isInList, next));
  }

  /**
   * An array expression.
   */
  public void writeExpressionArray(Element parent, boolean isBlock, boolean isInList,
                                   ArrayExpression expression, ContentWriter next)
  {
    // isInList is passed as forceListElement, so an array sitting in a statement chain is wrapped
    // in a content_element adapter. Its comment is written first, then its items as a chain in the
    // "items" statement.
    writeBlockOrShadow(parent, "expression_array", isBlock, false, false, isInList,
                       block ->
                       {
                         writeComment(block, expression.getComment());
                         writeStatement(block, "items",
                                        statement -> writeExpressionArrayItems(statement, expression.getItems()));
                       },
                       next);
  }

  public void writeExpressionArrayItems(Element parent, List<Expression> items)
  {
    // Each item is written in list mode, so a null item gets an empty adapter and keeps its
    // position in the chain.
    writeStatementItems(parent, items,
                        (element, item, next) -> writeExpression(element, true, item, next));
  }

  public void writeExpressionArray(Element parent, boolean isBlock, boolean isInList,
                                   ContentWriter element)
  {
    // An expression_array with caller-supplied content and no next; writeBlock and writeShadow use
    // it to wrap a statement-shaped block that must fill a value input.
    writeBlockOrShadow(parent, "expression_array", isBlock, false, false, isInList, element, null);
  }

  public void writeExpressionCall(ExpressionWriterParam param, CallExpression expression)
  {
    writeExpressionCall(param.getParent(), param.isBlock(), param.isInList(), expression, param.getNext());
  }

  public void writeExpressionCall(Element parent, boolean isBlock, boolean isInList,
                                  CallExpression expression, ContentWriter next)
  {
    // A builtin call goes to its matching handler method below, which forwards the call's
    // arguments plus its comment to a writeCall method; the supplier after the handler writes
    // custom and generic blocks.
    BuiltinUtils.handleCall(expression, new BuiltinHandler<Void>()
    {
      @Override
      public Void handleActionBarDefault()
      {
        // Builtins without arguments still forward the call's comment, so it appears on the
        // written block.
        BlocklyWriter.this.writeCallActionBarDefault(parent, isBlock, isInList,
                                                     expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleActionBarCustom(Expression start, Expression middle, Expression end)
      {
        BlocklyWriter.this.writeCallActionBarCustom(parent, isBlock, isInList,
                                                    start, middle, end,
                                                    expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleActionButtonClose(Expression label, Expression isDefault)
      {
        BlocklyWriter.this.writeCallActionButtonClose(parent, isBlock, isInList,
                                                      label, isDefault,
                                                      expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleActionButtonRevert(Expression label, Expression isDefault)
      {
        BlocklyWriter.this.writeCallActionButtonRevert(parent, isBlock, isInList,
                                                       label, isDefault,
                                                       expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleActionButtonSave(Expression label, Expression isDefault)
      {
        BlocklyWriter.this.writeCallActionButtonSave(parent, isBlock, isInList,
                                                     label, isDefault,
                                                     expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleActionButtonSaveAndClose(Expression label, Expression isDefault)
      {
        BlocklyWriter.this.writeCallActionButtonSaveAndClose(parent, isBlock, isInList,
                                                             label, isDefault,
                                                             expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleActionButtonNext(Expression label, Expression isDefault)
      {
        BlocklyWriter.this.writeCallActionButtonNext(parent, isBlock, isInList,
                                                     label, isDefault,
                                                     expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleActionButtonPrevious(Expression label, Expression isDefault)
      {
        BlocklyWriter.this.writeCallActionButtonPrevious(parent, isBlock, isInList,
                                                         label, isDefault,
                                                         expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleAnd(Expression left, Expression right)
      {
        BlocklyWriter.this.writeCallAnd(parent, isBlock, isInList, left, right,
                                        expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleArithmeticBinaryOperator(Expression left, Expression operator, Expression right)
      {
        BlocklyWriter.this.writeCallArithmeticBinaryOperator(parent, isBlock, isInList,
                                                             left, operator, right,
                                                             expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleArithmeticComparator(Expression left, Expression operator, Expression right)
      {
        BlocklyWriter.this.writeCallArithmeticComparator(parent, isBlock, isInList,
                                                         left, operator, right,
                                                         expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleCheckBox(Expression node, Expression editorDisabled, Expression labelEnabled,
                                 Expression index, Expression specificNomenclature)
      {
        BlocklyWriter.this.writeCallCheckBox(parent, isBlock, isInList, node,
                                             editorDisabled, labelEnabled,
                                             index, specificNomenclature,
                                             expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleCheckBoxGroup(Expression node, Expression editorDisabled, Expression columnsNumber,
                                      Expression specificNomenclature)
      {
        BlocklyWriter.this.writeCallCheckBoxGroup(parent, isBlock, isInList, node,
                                                  editorDisabled, columnsNumber,
                                                  specificNomenclature, expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleChoose(Expression content)
      {
        BlocklyWriter.this.writeCallChoose(parent, isBlock, isInList, content,
                                           expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleColorInput(Expression node, Expression editorDisabled)
      {
        BlocklyWriter.this.writeCallColorInput(parent, isBlock, isInList, node,
                                               editorDisabled, expression.getComment(), next);
        return null;
      }

      @Override
      public Void handlePasswordInput(Expression node, Expression editorDisabled)
      {
        BlocklyWriter.this.writeCallPasswordInput(parent, isBlock, isInList, node,
                                                  editorDisabled, expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleRadioButtonGroup(Expression node, Expression editorDisabled, Expression columnsNumber,
                                         Expression specificNomenclature)
      {
        BlocklyWriter.this.writeCallRadioButtonGroup(parent, isBlock, isInList, node, editorDisabled, columnsNumber,
                                                     specificNomenclature, expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleContentTitle(Expression label, Expression horizontalAlign)
      {
        BlocklyWriter.this.writeCallContentTitle(parent, isBlock, isInList, label,
                                                 horizontalAlign, expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleParagraphTitle(Expression label, Expression horizontalAlign)
      {
        BlocklyWriter.this.writeCallParagraphTitle(parent, isBlock, isInList, label,
                                                   horizontalAlign, expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleComboBox(Expression node,
                                 Expression editorDisabled,
                                 Expression specificNomenclature,
                                 Expression createButtonDisplayable, 
                                 Expression previewButtonDisplayable, 
                                 Expression pageSize,
                                 Expression width,
                                 Expression advancedSelectorAvailable,
                                 Expression viewForAdvancedSelection)
      {
        BlocklyWriter.this.writeCallComboBox(parent, isBlock, isInList, node,
                                             editorDisabled, specificNomenclature,
                                             createButtonDisplayable, previewButtonDisplayable, pageSize, width,
                                             advancedSelectorAvailable, viewForAdvancedSelection,
                                             expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleConcat(Expression arrays)
      {
        BlocklyWriter.this.writeCallConcat(parent, isBlock, isInList, arrays,
                                           expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleDateTimeInput(Expression node, Expression editorDisabled,
                                      Expression datePickerButtonDisplayable, Expression nowButtonDisplayed)
      {
        BlocklyWriter.this.writeCallDateTimeInput(parent, isBlock, isInList, node,
                                                  editorDisabled, datePickerButtonDisplayable,
                                                  nowButtonDisplayed, expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleEquals(Expression left, Expression right)
      {
        BlocklyWriter.this.writeCallEquals(parent, isBlock, isInList, left, right,
                                           expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleExpandCollapse(Expression label, Expression isCollapsed, Expression content)
      {
        BlocklyWriter.this.writeCallExpandCollapse(parent, isBlock, isInList, label,
                                                   isCollapsed, content,
                                                   expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleFlow(Expression direction, Expression itemSpacing, Expression content)
      {
        BlocklyWriter.this.writeCallFlow(parent, isBlock, isInList, direction, itemSpacing, content,
                                         expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleForEach(Expression array, Expression itemName, Expression body)
      {
        // itemName must be a LiteralExpression, since its string value becomes a plain field; any
        // other expression fails with ClassCastException here, and a null one with
        // NullPointerException.
        BlocklyWriter.this.writeCallForEach(parent, isBlock, isInList, array,
                                            ((LiteralExpression)itemName).getValue(), body,
                                            expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleForm(Expression content)
      {
        BlocklyWriter.this.writeCallForm(parent, isBlock, isInList, content,
                                         expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleFormGroup(Expression node, Expression label, Expression description, Expression open,
                                  Expression content)
      {
        BlocklyWriter.this.writeCallFormGroup(parent, isBlock, isInList,
                                              node, label, description, open,
                                              content, expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleFormRow(Expression node, Expression displayLabel, Expression label, Expression description,
                                Expression content)
      {
        BlocklyWriter.this.writeCallFormRow(parent, isBlock, isInList,
                                            node, displayLabel, label, description, content,
                                            expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleGet(Expression object, Expression path)
      {
        BlocklyWriter.this.writeCallGet(parent, isBlock, isInList, object, path,
                                        expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleGetDevice()
      {
        BlocklyWriter.this.writeCallGetDevice(parent, isBlock, isInList,
                                              expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleGrid(Expression itemSpacing, Expression content)
      {
        BlocklyWriter.this.writeCallGrid(parent, isBlock, isInList, itemSpacing, content,
                                         expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleGridElement(Expression row, Expression column, Expression width, Expression height,
                                    Expression horizontalAlign, Expression verticalAlign, Expression content)
      {
        BlocklyWriter.this.writeCallGridElement(parent, isBlock, isInList,
                                                row, column, width, height,
                                                horizontalAlign, verticalAlign, content,
                                                expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleHtml(Expression tagName, Expression attributes, Expression content)
      {
        // As with forEach, tagName must be a literal; its value is written as the html_tag name
        // field rather than as an input.
        BlocklyWriter.this.writeCallHtml(parent, isBlock, isInList,
                                         ((LiteralExpression)tagName).getValue(), attributes, content,
                                         expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleIf(Expression condition, Expression then, Expression elseExpression)
      {
        BlocklyWriter.this.writeCallIf(parent,
                                       isBlock,
                                       isInList,
                                       condition,
                                       then,
                                       elseExpression,
                                       expression.getComment(),
                                       next);
        return null;
      }

      @Override
      public Void handleInputParameter(Expression name)
      {
        BlocklyWriter.this.writeCallInputParameter(parent, isBlock, isInList,
                                                   name, expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleIsCreatingRecord()
      {
        BlocklyWriter.this.writeCallIsCreatingRecord(parent, isBlock, isInList,
                                                     expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleIsDuplicatingRecord()
      {
        BlocklyWriter.this.writeCallIsDuplicatingRecord(parent, isBlock, isInList,
                                                        expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleIsUserInRole(Expression role)
      {
        BlocklyWriter.this.writeCallIsUserInRole(parent, isBlock, isInList,
                                                 role, expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleLabel(Expression node)
      {
        BlocklyWriter.this.writeCallLabel(parent, isBlock, isInList, node,
                                          expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleLayout(Expression toolbar, Expression body, Expression actionBar,
                               Expression helpUrl)
      {
        BlocklyWriter.this.writeCallLayout(parent, isBlock, isInList, toolbar, body,
                                           actionBar, helpUrl, expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleLocalized(Expression map)
      {
        BlocklyWriter.this.writeCallLocalized(parent, isBlock, isInList, map,
                                              expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleMessageFormat(Expression pattern, Expression arguments)
      {
        BlocklyWriter.this.writeCallMessageFormat(parent, isBlock, isInList, pattern, arguments,
                                                  expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleNode(Expression base, Expression mandatory, Expression label,
                             Expression description, Expression widget)
      {
        BlocklyWriter.this.writeCallNode(parent, isBlock, isInList, base, mandatory,
                                         label, description, widget, expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleNodeChildren(Expression node)
      {
        BlocklyWriter.this.writeCallNodeChildren(parent, isBlock, isInList, node,
                                                 expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleNomenclatureItem(Expression value, Expression label)
      {
        BlocklyWriter.this.writeCallNomenclatureItem(parent, isBlock, isInList, value,
                                                     label, expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleNot(Expression operand)
      {
        BlocklyWriter.this.writeCallNot(parent, isBlock, isInList, operand,
                                        expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleNotEquals(Expression left, Expression right)
      {
        BlocklyWriter.this.writeCallNotEquals(parent, isBlock, isInList,
                                              left, right, expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleOr(Expression left, Expression right)
      {
        BlocklyWriter.this.writeCallOr(parent, isBlock, isInList, left, right,
                                       expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleRadioButton(Expression node, Expression editorDisabled, Expression labelEnabled,
                                    Expression index, Expression specificNomenclature)
      {
        BlocklyWriter.this.writeCallRadioButton(parent, isBlock, isInList, node, editorDisabled,
                                                labelEnabled, index, specificNomenclature,
                                                expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleResourceURL(Expression type, Expression module, Expression path)
      {
        // A missing type argument defaults to "jscript"; a present one must be a literal, whose
        // value is then written as a field.
        String typeString = type != null ? ((LiteralExpression)type).getValue() : "jscript";
        BlocklyWriter.this.writeCallResourceURL(parent, isBlock, isInList, typeString, module, path,
                                                expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleTab(Expression title, Expression description, Expression content, Expression node)
      {
        BlocklyWriter.this.writeCallTab(parent, isBlock, isInList, title, description, content, node,
                                        expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleTabPane(Expression node)
      {
        BlocklyWriter.this.writeCallTabPane(parent, isBlock, isInList, node, expression.getComment(),
                                            next);
        return null;
      }

      @Override
      public Void handleTextInput(Expression node, Expression editorDisabled, Expression height, Expression width,
                                  Expression isMultiLine, Expression background, Expression foreground)
      {
        BlocklyWriter.this.writeCallTextInput(parent, isBlock, isInList, node, editorDisabled, height, width,
                                              isMultiLine, background, foreground, expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleToolbarDefault()
      {
        BlocklyWriter.this.writeCallToolbarDefault(parent, isBlock, isInList,
                                                   expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleToolbarNamed(Expression name)
      {
        BlocklyWriter.this.writeCallToolbarNamed(parent, isBlock, isInList, name,
                                                 expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleWidget(Expression node, Expression readonly)
      {
        BlocklyWriter.this.writeCallWidget(parent, isBlock, isInList, node, readonly,
                                           expression.getComment(), next);
        return null;
      }

      @Override
      public Void handleWith(Expression variables, Expression content)
      {
        BlocklyWriter.this.writeCallWith(parent, isBlock, isInList, variables, content,
                                         expression.getComment(), next);
        return null;
      }
    },
    () ->
    {
      // generic handlers
      Expression callee = expression.getCallee();

      // Only a callee that is an identifier of kind IMPORT gets a dedicated custom_ block;
      // variables, nested calls and all other callees fall through to the generic function-call
      // block.
      if (callee instanceof IdentifierExpression)
      {
        IdentifierExpression identifierExpression = (IdentifierExpression)callee;

        if (identifierExpression.getKind() == IdentifierExpression.Kind.IMPORT)
        {
          writeCallCustom(parent, isBlock, isInList, expression, next);
          return null;
        }
      }

      writeCallGeneric(parent, isBlock, isInList, expression, next);
      return null;
    });
  }

  public void writeElementAdapter(Element parent, boolean isBlock, boolean isInList,
                                  ContentWriter content, ContentWriter next)
  {
    // When isInList is false it is passed as forceSimpleExpression, so the adapter itself would
    // become the single item of an expression_array. Every call in this class passes isInList
    // true, so the callers here always get a bare content_element.
    writeBlockOrShadow(parent, "content_element", isBlock, false, !isInList, false,
                       content, next);
  }

  /*
   * Actions
   */

  public void writeCallActionBarDefault(Element parent, boolean isBlock, boolean isInList,
                                        String comment, ContentWriter next)
  {
    // Always inline, with no inputs but the comment; in a list it is wrapped in a content_element
    // adapter through forceListElement.
    writeBlockOrShadow(parent, "definition_action_bar_default", isBlock, true, false, isInList,
                       block -> writeComment(block, comment),
                       next);
  }

  public void writeCallActionBarCustom(Element parent, boolean isBlock, boolean isInList,
                                       Expression start, Expression middle, Expression end,
                                       String comment, ContentWriter next)
  {
    // Each of start, middle and end is written as its own statement chain; a null section writes
    // no statement input, so the block can have any subset of the three.
    writeBlockOrShadow(parent, "definition_action_bar_custom", isBlock, false, false, isInList,
                       block ->
                       {
                         writeComment(block, comment);
                         writeValueExpressionList(block, "start", start);
                         writeValueExpressionList(block, "middle", middle);
                         writeValueExpressionList(block, "end", end);
                       },
                       next);
  }

  public void writeCallActionButtonSave(Element parent, boolean isBlock, boolean isInList,
                                        Expression label, Expression isDefault,
                                        String comment, ContentWriter next)
  {
    // Button blocks are always inline and pass !isInList as forceSimpleExpression: in a statement
    // chain they stand as they are, in a value input they become the single item of an
    // expression_array. The label and isDefault inputs have no defaults. The save-and-close,
    // close, revert, next and previous writers below differ only in block type.
    writeBlockOrShadow(parent, "definition_button_save", isBlock, true, !isInList, false,
                       block ->
                       {
                         writeComment(block, comment);
                         writeValueExpression(block, "label", label, null);
                         writeValueExpression(block, "isDefault", isDefault, null);
                       },
                       next);
  }

  public void writeCallActionButtonSaveAndClose(Element parent, boolean isBlock, boolean isInList,
      Expression label, Expression isDefault,
      String comment, ContentWriter next)
  {
    writeBlockOrShadow(parent, "definition_button_save_and_close", isBlock, true, !isInList, false,
        block ->
        {
          writeComment(block, comment);
          writeValueExpression(block, "label", label, null);
          writeValueExpression(block, "isDefault", isDefault, null);
        },
        next);
  }

  public void writeCallActionButtonClose(Element parent, boolean isBlock, boolean isInList,
      Expression label, Expression isDefault,
      String comment, ContentWriter next)
  {
    writeBlockOrShadow(parent, "definition_button_close", isBlock, true, !isInList, false,
        block ->
        {
          writeComment(block, comment);
          writeValueExpression(block, "label", label, null);
          writeValueExpression(block, "isDefault", isDefault, null);
        },
        next);
  }

  public void writeCallActionButtonRevert(Element parent, boolean isBlock, boolean isInList,
                                          Expression label, Expression isDefault,
                                          String comment, ContentWriter next)
  {
    writeBlockOrShadow(parent, "definition_button_revert", isBlock, true, !isInList, false,
                       block ->
                       {
                         writeComment(block, comment);
                         writeValueExpression(block, "label", label, null);
                         writeValueExpression(block, "isDefault", isDefault, null);
                       },
                       next);
  }

  public void writeCallActionButtonNext(Element parent, boolean isBlock, boolean isInList,
                                        Expression label, Expression isDefault,
                                        String comment, ContentWriter next)
  {
    writeBlockOrShadow(parent, "definition_button_next", isBlock, true, !isInList, false,
                       block ->
                       {
                         writeComment(block, comment);
                         writeValueExpression(block, "label", label, null);
                         writeValueExpression(block, "isDefault", isDefault, null);
                       },
                       next);
  }

  public void writeCallActionButtonPrevious(Element parent, boolean isBlock, boolean isInList,
                                            Expression label, Expression isDefault,
                                            String comment, ContentWriter next)
  {
    writeBlockOrShadow(parent, "definition_button_previous", isBlock, true, !isInList, false,
                       block ->
                       {
                         writeComment(block, comment);
                         writeValueExpression(block, "label", label, null);
                         writeValueExpression(block, "isDefault", isDefault, null);
                       },
                       next);
  }

  public void writeCallWith(Element parent, boolean isBlock, boolean isInList,
                            Expression variables, Expression content, String comment,
                            ContentWriter next)
  {
    // In a list the statement variant is used and content becomes a statement chain; as a value
    // the content fills a single value input. Neither variant is force-wrapped, and in both the
    // content input is named NAME.
    if (isInList)
    {
      writeBlockOrShadow(parent, "expression_logic_with_statement", isBlock, false, false, false,
                              block ->
                              {
                                writeComment(block, comment);

                                // The variables statement is written only when variables are
                                // given; with none, the block has just the content input.
                                if (variables != null)
                                {
                                  writeStatement(block, "variables",
                                                 statement -> writeCallWithVariables(statement, variables));
                                }
                                writeValueExpressionList(block, "NAME", content);
                              },
                              next);
    }
    else
    {
      writeBlockOrShadow(parent, "expression_logic_with", isBlock, false, false, false,
                              block ->
                              {
                                writeComment(block, comment);

                                if (variables != null)
                                {
                                  writeStatement(block, "variables",
                                                 statement -> writeCallWithVariables(statement, variables));
                                }
                                writeValueExpression(block, "NAME", content, null);
                              },
                              next);
    }
  }

  public void writeCallWithVariables(Element parent, Expression variables)
  {
    // variables must be an ArrayExpression whose items are ObjectExpression values, or the casts
    // fail. Each item becomes one chained block, and every one of them requests collapsed=true,
    // which takes effect only when isCollapsedAllowed is set.
    ArrayExpression variableArray = (ArrayExpression)variables;
    writeStatementItems(parent, variableArray.getItems(),
                        (element, variable, next) ->
                        {
                          ObjectExpression variableObject = (ObjectExpression)variable;
                          Expression typeExpression = getObjectPropertyValue(variableObject, "type");
                          Expression valueExpression = getObjectPropertyValue(variableObject, "value");

                          // A type of "script" or "style" picks the dedicated block and returns at
                          // once; a missing type or any other string falls through to the plain
                          // variable block. The type must be a literal with a non-null value,
                          // since a switch on a null String throws NullPointerException.
                          if (typeExpression != null)
                          {
                            String typeString = ((LiteralExpression)typeExpression).getValue();

                            switch (typeString)
                            {
                              case "script":
                                writeBlock(element, "expression_logic_with_script",
                                           false, false, false, true,
                                           block ->
                                           {
                                             writeValueExpression(block, "value", valueExpression, null);
                                           },
                                           next);
                                return;
                              case "style":
                                writeBlock(element, "expression_logic_with_style",
                                           false, false, false, true,
                                           block ->
                                           {
                                             writeValueExpression(block, "value", valueExpression, null);
                                           },
                                           next);
                                return;
                            }
                          }

                          // Unlike the script and style blocks, the plain variable block also
                          // carries a name field, read from the variable's "name" property.
                          writeBlock(element, "expression_logic_with_variable", false, false, false, true,
                                     block ->
                                     {
                                       Expression nameExpression = getObjectPropertyValue(variableObject, "name");
                                       // A plain variable must have a "name" property holding a
                                       // literal expression. A missing name makes nameExpression
                                       // null, which then leaves a null name.
                                       String nameString = nameExpression != null
                                         ? ((LiteralExpression)nameExpression).getValue() : null;
                                       writeField(block, "name", nameString);
                                       writeValueExpression(block, "value", valueExpression, null);
                                     },
                                     next);
                        });
  }

  /*
   * Components
   */

  public void writeCallToolbarNamed(Element parent, boolean isBlock, boolean isInList,
                                    Expression name, String comment, ContentWriter next)
  {
    // The name input has a literal shadow default, so it is always present even when no name was
    // given; isInList is passed as forceListElement.
    writeBlockOrShadow(parent, "expression_toolbar_named", isBlock, false, false, isInList,
                       block ->
                       {
                         writeComment(block, comment);
                         writeValueExpression(block, "name", name,
                                              new LiteralExpression("name"));
                       },
                       next);
  }

  public void writeCallToolbarDefault(Element parent, boolean isBlock, boolean isInList,
                                      String comment, ContentWriter next)
  {
    // No inputs besides the comment; in a list it is wrapped in a content_element adapter.
    writeBlockOrShadow(parent, "expression_toolbar_default", isBlock, false, false, isInList,
                       block -> writeComment(block, comment),
                       next);
  }

  public void writeCallTabPane(Element parent, boolean isBlock, boolean isInList,
                               Expression node, String comment, ContentWriter next)
  {
    // The node argument is written as the "tabs" statement chain, so an array argument is unpacked
    // into chained items. The pane is never inline, and outside a list it is wrapped in an
    // expression_array.
    writeBlockOrShadow(parent, "expression_component_tab_pane", isBlock, false, !isInList, false,
                       block ->
                       {
                         writeComment(block, comment);
                         writeValueExpressionList(block, "tabs", node);
                       },
                       next);
  }

  public void writeCallTab(Element parent, boolean isBlock, boolean isInList,
                           Expression title, Expression description, Expression content, Expression node,
                           String comment, ContentWriter next)
  {
    // Inline only when title and node are both simple; description and content do not affect it.
    // Example: a literal title and an identifier node give inline=true, while a title built with
    // messageFormat gives false, since that builtin is not simple.
    boolean inline = isSimpleExpression(title) && isSimpleExpression(node);

    writeBlockOrShadow(parent, "expression_component_tab", isBlock, inline, !isInList, false,
                       block ->
                       {
                         writeComment(block, comment);
                         writeValueExpression(block, "node", node, null);
                         writeValueExpression(block, "title", title, null);
                         writeValueExpression(block, "description", description, null);
                         writeValueExpressionList(block, "content", content);
                       },
                       next);
  }

  /*
   * Logic operators
   */

  public void writeCallOr(Element parent, boolean isBlock, boolean isInList, Expression left, 
                          Expression right, String comment, ContentWriter next)
  {
    // Shares its block type with writeCallAnd; only the operator field, "or" here, tells them
    // apart. Inline when both operands are simple, such as two identifiers or an identifier and a
    // literal; an object operand makes it false.
    boolean inline = isSimpleExpression(left) && isSimpleExpression(right);

    writeBlockOrShadow(parent, "expression_logic_boolean_operator_2", isBlock, inline, false, isInList,
                       block ->
                       {
                         writeComment(block, comment);
                         writeValueExpression(block, "p0", left, null);
                         writeField(block, "operator", "or");
                         writeValueExpression(block, "p1", right, null);
                       },
                       next);
  }

  public void writeCallNode(Element parent, boolean isBlock, boolean isInList,
                            Expression base, Expression mandatory, Expression label,
                            Expression description, Expression widget,
                            String comment, ContentWriter next)
  {
    // Inline only if all five arguments are simple; null arguments count as simple, so a node call
    // with only a base identifier is inline.
    boolean inline = isSimpleExpression(base)
      && isSimpleExpression(mandatory)
      && isSimpleExpression(label)
      && isSimpleExpression(description)
      && isSimpleExpression(widget);

    writeBlockOrShadow(parent, "expression_node", isBlock, inline, false, isInList,
                       block ->
                       {
                         writeComment(block, comment);
                         writeValueExpression(block, "base", base, null);
                         writeValueExpression(block, "mandatory", mandatory, null);
                         writeValueExpression(block, "label", label, null);
                         writeValueExpression(block, "description", description, null);
                         writeValueExpression(block, "widget", widget, null);
                       },
                       next);
  }

  public void writeCallNodeChildren(Element parent, boolean isBlock, boolean isInList,
                                    Expression node, String comment, ContentWriter next)
  {
    // Inline when the node is simple; isInList is passed as forceListElement.
    boolean inline = isSimpleExpression(node);

    writeBlockOrShadow(parent, "expression_node_children", isBlock, inline, false, isInList,
                       block ->
                       {
                         writeComment(block, comment);
                         writeValueExpression(block, "node", node, null);
                       },
                       next);
  }

  public void writeCallNot(Element parent, boolean isBlock, boolean isInList,
                           Expression expression, String comment, ContentWriter next)
  {
    // Never inline, whatever the operand; the operand fills the single "expression" input.
    writeBlockOrShadow(parent, "expression_logic_not", isBlock, false, false, isInList,
                       block ->
                       {
                         writeComment(block, comment);
                         writeValueExpression(block, "expression", expression, null);
                       },
                       next);
  }

  public void writeCallMessageFormat(Element parent, boolean isBlock, boolean isInList,
                                     Expression pattern, Expression arguments,
                                     String comment, ContentWriter next)
  {
    // Always inline. The pattern input always has a literal shadow default, so a missing pattern
    // still shows a sample; arguments become a statement chain.
    writeBlockOrShadow(parent, "expression_message_format", isBlock, true, false, isInList,
                       block ->
                       {
                         writeComment(block, comment);
                         writeValueExpression(block, "pattern", pattern,
                                              new LiteralExpression("message with placeholders {0} {1}"));
                         writeValueExpressionList(block, "arguments", arguments);
                       },
                       next);
  }

  public void writeCallLocalized(Element parent, boolean isBlock, boolean isInList,
                                 Expression map, String comment, ContentWriter next)
  {
    // map must be an ObjectExpression. One input is written per configured locale, keyed by its
    // language tag, for example Locale.FRANCE gives "fr-FR". A locale missing from the map yields
    // null, which writes no input for that locale; both variants are always inline and never
    // force-wrapped.
    ObjectExpression mapObject = (ObjectExpression)map;

    // In a list each locale gets a statement chain; as a value each gets a single value input.
    if (isInList)
    {
      writeBlockOrShadow(parent, "expression_localized_statement", isBlock, true, false, false,
                              block ->
                              {
                                writeComment(block, comment);
                                for (Locale locale : VM.getLocalization().getLocales())
                                {
                                  String localeKey = locale.toLanguageTag();
                                  writeValueExpressionList(block, localeKey,
                                                           getObjectPropertyValue(mapObject, localeKey));
                                }
                              },
                              next);
    }
    else
    {
      writeBlockOrShadow(parent, "expression_localized", isBlock, true, false, false,
                              block ->
                              {
                                writeComment(block, comment);
                                for (Locale locale : VM.getLocalization().getLocales())
                                {
                                  String localeKey = locale.toLanguageTag();
                                  writeValueExpression(block, localeKey,
                                                       getObjectPropertyValue(mapObject, localeKey), null);
                                }
                              },
                              next);
    }
  }

  public void writeCallLayout(Element parent, boolean isBlock, boolean isInList,
                              Expression toolbar, Expression body, Expression actionBar,
                              Expression helpUrl, String comment, ContentWriter next)
  {
    // Inline depends only on actionBar and helpUrl, not on toolbar or body. helpUrl goes into the
    // input named contextualHelpUrl, and the body is written last as a statement chain.
    boolean inline = isSimpleExpression(actionBar) && isSimpleExpression(helpUrl);

    writeBlockOrShadow(parent, "expression_layout", isBlock, inline, false, isInList,
                       block ->
                       {
                         writeComment(block, comment);
                         writeValueExpression(block, "toolbar", toolbar, null);
                         writeValueExpression(block, "actionBar", actionBar, null);
                         writeValueExpression(block, "contextualHelpUrl", helpUrl, null);
                         writeValueExpressionList(block, "body", body);
                       },
                       next);
  }

  public void writeCallLabel(Element parent, boolean isBlock, boolean isInList, Expression node,
                             String comment, ContentWriter next)
  {
    // Inline when node is simple. The node input has a variable shadow default, so an empty label
    // still shows a placeholder; !isInList wraps the block in an expression_array outside a list.
    boolean inline = isSimpleExpression(node);

    writeBlockOrShadow(parent, "expression_label", isBlock, inline, !isInList, false,
                       block ->
                       {
                         writeComment(block, comment);
                         writeValueExpression(block, "node", node, new IdentifierExpression(IdentifierExpression.Kind.VARIABLE, "path/to/node"));
                       },
                       next);
  }

  public void writeCallIsDuplicatingRecord(Element parent, boolean isBlock, boolean isInList,
                                           String comment, ContentWriter next)
  {
    // No inputs; in a list it is wrapped in a content_element adapter. The record-creation writer
    // below has the same shape.
    writeBlockOrShadow(parent, "logic_is_duplicating_record", isBlock, false, false, isInList,
                       block -> writeComment(block, comment),
                       next);
  }

  public void writeCallIsCreatingRecord(Element parent, boolean isBlock, boolean isInList,
                                        String comment, ContentWriter next)
  {
    writeBlockOrShadow(parent, "logic_is_creating_record", isBlock, false, false, isInList,
                       block -> writeComment(block, comment),
                       next);
  }

  public void writeCallIsUserInRole(Element parent, boolean isBlock, boolean isInList,
                                    Expression role, String comment, ContentWriter next)
  {
    writeBlockOrShadow(parent, "logic_is_user_in_role", isBlock, false, false, isInList,
                       block ->
                       {
                         writeComment(block, comment);
                         // role must be a literal; its value becomes a field, so the block stores
                         // the role as fixed text rather than as an input.
                         String roleString = ((LiteralExpression)role).getValue();
                         writeField(block, "role", roleString);
                       },
                       next);
  }

  public void writeCallIf(Element parent, boolean isBlock, boolean isInList,
                          Expression condition, Expression then, Expression elseExpression,
                          String comment, ContentWriter next)
  {
    // In a list then and else become statement chains and the block is never inline; as a value
    // they are single inputs and the block is inline only when condition, then and else are all
    // simple. Neither variant is force-wrapped.
    if (isInList)
    {
      writeBlockOrShadow(parent, "expression_logic_if_statement", isBlock, false, false, false,
                         block ->
                         {
                           writeComment(block, comment);
                           writeValueExpression(block, "test", condition, null);
                           writeValueExpressionList(block, "then", then);
                           writeValueExpressionList(block, "else", elseExpression);
                         },
                         next);
    }
    else
    {
      boolean inline = isSimpleExpression(condition) && isSimpleExpression(then)
        && isSimpleExpression(elseExpression);

      writeBlockOrShadow(parent, "expression_logic_if", isBlock, inline, false, false,
                         block ->
                         {
                           writeComment(block, comment);
                           writeValueExpression(block, "test", condition, null);
                           writeValueExpression(block, "then", then, null);
                           writeValueExpression(block, "else", elseExpression, null);
                         },
                         next);
    }
  }

  public void writeCallInputParameter(Element parent, boolean isBlock, boolean isInList,
                                      Expression name, String comment, ContentWriter next)
  {
    // Always inline; the name must be a literal, whose value is stored as the name field.
    writeBlockOrShadow(parent, "expression_input_parameter", isBlock, true, false, isInList,
                       block ->
                       {
                         writeComment(block, comment);
                         writeField(block, "name", ((LiteralExpression)name).getValue());
                       },
                       next);
  }

  public void writeCallHtml(Element parent, boolean isBlock, boolean isInList,
                            String tagName, Expression attributes, Expression content,
                            String comment, ContentWriter next)
  {
    writeBlockOrShadow(parent, "html_tag", isBlock, false, !isInList, false,
                       block ->
                       {
                         writeComment(block, comment);
                         writeField(block, "name", tagName);
                         // The attributes statement is written only when attributes are given;
                         // content becomes a statement chain either way. Outside a list the tag is
                         // wrapped in an expression_array.
                         if (attributes != null)
                         {
                           writeStatement(block, "attributes",
                                          statement -> writeCallHtmlAttributes(statement, attributes));
                         }
                         writeValueExpressionList(block, "content", content);
                       },
                       next);
  }

  /**
   * Shadow default shown in each attribute's value input when the attribute has no value.
   */
  private static final Expression HTML_ATTRIBUTE_VALUE_DEFAULT = new LiteralExpression("value");

  public void writeCallHtmlAttributes(Element parent, Expression attributes)
  {
    // attributes must be an ObjectExpression; its properties are written in list order, each as an
    // html_attribute block with the key as its name field.
    ObjectExpression attributesObject = (ObjectExpression)attributes;
    writeStatementItems(parent, attributesObject.getProperties(),
                        (element, attribute, next) ->
                        {
                          writeBlock(element, "html_attribute", false, false, false,
                                     block ->
                                     {
                                       writeField(block, "name", attribute.getKey());
                                       writeValueExpression(block, "value", attribute.getValue(), HTML_ATTRIBUTE_VALUE_DEFAULT);
                                     },
                                     next);
                        });
  }

  /*
   * Widget statements
   */

  public void writeCallDateTimeInput(Element parent, boolean isBlock, boolean isInList, Expression node,
                                     Expression editorDisabled, Expression datePickerButtonDisplayable, 
                                     Expression nowButtonDisplayed, String comment, ContentWriter next)
  {
    // Outside a list, a call without a node becomes the _spec variant, which has no node input and
    // is not force-wrapped. With a node, or inside a list, the full block is used, and outside a
    // list it is wrapped in an expression_array. Example: node null and isInList false give
    // expression_widget_datetime_input_spec; the same call in a list gives
    // expression_widget_datetime_input.
    if (!isInList && node == null)
    {
      boolean inline = isSimpleExpression(datePickerButtonDisplayable) && isSimpleExpression(nowButtonDisplayed)
        && isSimpleExpression(editorDisabled);
      writeBlockOrShadow(parent, "expression_widget_datetime_input_spec", isBlock, inline, false, false,
                         block ->
                         {
                           writeComment(block, comment);
                           writeValueExpression(block, "editorDisabled", editorDisabled, null);
                           writeValueExpression(block, "datePickerButtonDisplayable", datePickerButtonDisplayable, null);
                           writeValueExpression(block, "nowButtonDisplayed", nowButtonDisplayed, null);
                         },
                         next);
    }
    else
    {
      boolean inline = isSimpleExpression(datePickerButtonDisplayable) && isSimpleExpression(nowButtonDisplayed)
        && isSimpleExpression(node) && isSimpleExpression(editorDisabled);
      writeBlockOrShadow(parent, "expression_widget_datetime_input", isBlock, inline, !isInList, false,
                         block ->
                         {
                           writeComment(block, comment);
                           writeValueExpression(block, "node", node, null);
                           writeValueExpression(block, "editorDisabled", editorDisabled, null);
                           writeValueExpression(block, "datePickerButtonDisplayable", datePickerButtonDisplayable, null);
                           writeValueExpression(block, "nowButtonDisplayed", nowButtonDisplayed, null);
                         },
                         next);
    }
  }

  public void writeCallTextInput(Element parent, boolean isBlock, boolean isInList, Expression node,
                                 Expression editorDisabled, Expression height, Expression width,
                                 Expression isMultiLine, Expression background, Expression foreground, 
                                 String comment, ContentWriter next)
  {
    // Same spec/full split as the date-time input; inline needs all six style arguments to be
    // simple, plus node in the full variant.
    if (!isInList && node == null)
    {
      boolean inline = isSimpleExpression(height) && isSimpleExpression(width)
        && isSimpleExpression(isMultiLine) && isSimpleExpression(background)
        && isSimpleExpression(foreground) && isSimpleExpression(editorDisabled);
      writeBlockOrShadow(parent, "expression_widget_text_input_spec", isBlock, inline, false, false,
                         block ->
                         {
                           writeComment(block, comment);
                           writeValueExpression(block, "editorDisabled", editorDisabled, null);
                           writeValueExpression(block, "height", height, null);
                           writeValueExpression(block, "width", width, null);
                           writeValueExpression(block, "isMultiLine", isMultiLine, null);
                           writeValueExpression(block, "background", background, null);
                           writeValueExpression(block, "foreground", foreground, null);
                         },
                         next);
    }
    else
    {
      boolean inline = isSimpleExpression(height) && isSimpleExpression(width)
        && isSimpleExpression(isMultiLine) && isSimpleExpression(background)
        && isSimpleExpression(foreground) && isSimpleExpression(node) 
        && isSimpleExpression(editorDisabled);
      writeBlockOrShadow(parent, "expression_widget_text_input", isBlock, inline, !isInList, false,
                         block ->
                         {
                           writeComment(block, comment);
                           writeValueExpression(block, "node", node, null);
                           writeValueExpression(block, "editorDisabled", editorDisabled, null);
                           writeValueExpression(block, "height", height, null);
                           writeValueExpression(block, "width", width, null);
                           writeValueExpression(block, "isMultiLine", isMultiLine, null);
                           writeValueExpression(block, "background", background, null);
                           writeValueExpression(block, "foreground", foreground, null);
                         },
                         next);
    }
  }

  public void writeCallColorInput(Element parent, boolean isBlock, boolean isInList, Expression node,
                                  Expression editorDisabled, String comment, ContentWriter next)
  {
    // Same spec/full split; inline depends on editorDisabled, plus node in the full variant.
    if (!isInList && node == null)
    {
      boolean inline = isSimpleExpression(editorDisabled);
      writeBlockOrShadow(parent, "expression_widget_color_input_spec", isBlock, inline, false, false,
                         block ->
                         {
                           writeComment(block, comment);
                           writeValueExpression(block, "editorDisabled", editorDisabled, null);
                         },
                         next);
    }
    else
    {
      boolean inline = isSimpleExpression(node) && isSimpleExpression(editorDisabled);
      writeBlockOrShadow(parent, "expression_widget_color_input", isBlock, inline, !isInList, false,
                         block ->
                         {
                           writeComment(block, comment);
                           writeValueExpression(block, "node", node, null);
                           writeValueExpression(block, "editorDisabled", editorDisabled, null);
                         },
                         next);
    }
  }

  public void writeCallPasswordInput(Element parent, boolean isBlock, boolean isInList, Expression node,
                                     Expression editorDisabled, String comment, ContentWriter next)
  {
    // Same spec/full split and inline rule as the color input, with password block types.
    if (!isInList && node == null)
    {
      boolean inline = isSimpleExpression(editorDisabled);
      writeBlockOrShadow(parent, "expression_widget_password_input_spec", isBlock, inline, false, false,
                         block ->
                         {
                           writeComment(block, comment);
                           writeValueExpression(block, "editorDisabled", editorDisabled, null);
                         },
                         next);
    }
    else
    {
      boolean inline = isSimpleExpression(node) && isSimpleExpression(editorDisabled);
      writeBlockOrShadow(parent, "expression_widget_password_input", isBlock, inline, !isInList, false,
                         block ->
                         {
                           writeComment(block, comment);
                           writeValueExpression(block, "node", node, null);
                           writeValueExpression(block, "editorDisabled", editorDisabled, null);
                         },
                         next);
    }
  }

  public void writeCallRadioButtonGroup(Element parent, boolean isBlock, boolean isInList, Expression node,
                                        Expression editorDisabled, Expression columnsNumber,
                                        Expression specificNomenclature,
                                        String comment, ContentWriter next)
  {
    // Same spec/full split. specificNomenclature is written as a statement chain but still takes
    // part in the inline test, where an array of items makes it non-simple and the block
    // non-inline.
    if (!isInList && node == null)
    {
      boolean inline = isSimpleExpression(editorDisabled) && isSimpleExpression(columnsNumber)
        && isSimpleExpression(specificNomenclature);
      writeBlockOrShadow(parent, "expression_widget_radio_group_spec", isBlock, inline, false, false,
                         block ->
                         {
                           writeComment(block, comment);
                           writeValueExpression(block, "editorDisabled", editorDisabled, null);
                           writeValueExpression(block, "columnsNumber", columnsNumber, null);
                           writeValueExpressionList(block, "specificNomenclature", specificNomenclature);
                         },
                         next);
    }
    else
    {
      boolean inline = isSimpleExpression(node) && isSimpleExpression(editorDisabled)
        && isSimpleExpression(columnsNumber) && isSimpleExpression(specificNomenclature);
      writeBlockOrShadow(parent, "expression_widget_radio_group", isBlock, inline, !isInList, false,
                         block ->
                         {
                           writeComment(block, comment);
                           writeValueExpression(block, "node", node, null);
                           writeValueExpression(block, "editorDisabled", editorDisabled, null);
                           writeValueExpression(block, "columnsNumber", columnsNumber, null);
                           writeValueExpressionList(block, "specificNomenclature", specificNomenclature);
                         },
                         next);
    }
  }

  public void writeCallContentTitle(Element parent, boolean isBlock, boolean isInList, Expression label,
                                     Expression horizontalAlign, String comment, ContentWriter next)
  {
    // Inline depends on label only; hAlign is written but not checked.
    boolean inline = isSimpleExpression(label);
    writeBlockOrShadow(parent, "expression_component_content_title", isBlock, inline, !isInList, false,
                       block ->
                       {
                         writeComment(block, comment);
                         writeValueExpression(block, "label", label, null);
                         writeValueExpression(block, "hAlign", horizontalAlign, null);
                       },
                       next);
  }

  public void writeCallParagraphTitle(Element parent, boolean isBlock, boolean isInList, Expression label,
                                     Expression horizontalAlign, String comment, ContentWriter next)
  {
    // Same shape as the content title, with a different block type.
    boolean inline = isSimpleExpression(label);
    writeBlockOrShadow(parent, "expression_component_paragraph_title", isBlock, inline, !isInList, false,
                       block ->
                       {
                         writeComment(block, comment);
                         writeValueExpression(block, "label", label, null);
                         writeValueExpression(block, "hAlign", horizontalAlign, null);
                       },
                       next);
  }

  public void writeCallComboBox(Element parent, boolean isBlock, boolean isInList, Expression node,
                                Expression editorDisabled, Expression specificNomenclature,
                                Expression createButtonDisplayable,
                                Expression previewButtonDisplayable, 
                                Expression pageSize,
                                Expression width, 
                                Expression advancedSelectorAvailable,
                                Expression viewForAdvancedSelection, String comment, ContentWriter next)
  {
    // Same spec/full split; all eight options, plus node in the full variant, must be simple for
    // inline, so an array nomenclature makes the block non-inline.
    if (!isInList && node == null)
    {
      boolean inline = isSimpleExpression(editorDisabled) && isSimpleExpression(specificNomenclature)
        && isSimpleExpression(createButtonDisplayable) && isSimpleExpression(previewButtonDisplayable)
        && isSimpleExpression(pageSize) && isSimpleExpression(width)
        && isSimpleExpression(advancedSelectorAvailable) && isSimpleExpression(viewForAdvancedSelection);
      writeBlockOrShadow(parent, "expression_widget_combo_box_spec", isBlock, inline, false, false,
                         block ->
                         {
                           writeComment(block, comment);
                           writeValueExpression(block, "editorDisabled", editorDisabled, null);
                           writeValueExpressionList(block, "specificNomenclature", specificNomenclature);
                           writeValueExpression(block, "createButtonDisplayable", createButtonDisplayable, null);
                           writeValueExpression(block, "previewButtonDisplayable", previewButtonDisplayable, null);
                           writeValueExpression(block, "pageSize", pageSize, null);
                           writeValueExpression(block, "width", width, null);
                           writeValueExpression(block, "advancedSelectorAvailable", advancedSelectorAvailable, null);
                           writeValueExpression(block, "viewForAdvancedSelection", viewForAdvancedSelection, null);
                         },
                         next);
    }
    else
    {
      boolean inline = isSimpleExpression(node) && isSimpleExpression(editorDisabled)
        && isSimpleExpression(specificNomenclature) && isSimpleExpression(createButtonDisplayable)
        && isSimpleExpression(previewButtonDisplayable) && isSimpleExpression(pageSize)
        && isSimpleExpression(width) && isSimpleExpression(advancedSelectorAvailable)
        && isSimpleExpression(viewForAdvancedSelection);
      writeBlockOrShadow(parent, "expression_widget_combo_box", isBlock, inline, !isInList, false,
                         block ->
                         {
                           writeComment(block, comment);
                           writeValueExpression(block, "node", node, null);
                           writeValueExpression(block, "editorDisabled", editorDisabled, null);
                           writeValueExpressionList(block, "specificNomenclature", specificNomenclature);
                           writeValueExpression(block, "createButtonDisplayable", createButtonDisplayable, null);
                           writeValueExpression(block, "previewButtonDisplayable", previewButtonDisplayable, null);
                           writeValueExpression(block, "pageSize", pageSize, null);
                           writeValueExpression(block, "width", width, null);
                           writeValueExpression(block, "advancedSelectorAvailable", advancedSelectorAvailable, null);
                           writeValueExpression(block, "viewForAdvancedSelection", viewForAdvancedSelection, null);
                         },
                         next);
    }
  }

  public void writeCallWidget(Element parent, boolean isBlock, boolean isInList, Expression node,
                              Expression readonly, String comment, ContentWriter next)
  {
    // Same spec/full split; inline depends on readonly, plus node in the full variant.
    if (!isInList && node == null)
    {
      boolean inline = isSimpleExpression(readonly);
      writeBlockOrShadow(parent, "expression_widget_spec", isBlock, inline, false, false,
                         block ->
                         {
                           writeComment(block, comment);
                           writeValueExpression(block, "readonly", readonly, null);
                         },
                         next);
    }
    else
    {
      boolean inline = isSimpleExpression(node) && isSimpleExpression(readonly);
      writeBlockOrShadow(parent, "expression_widget", isBlock, inline, !isInList, false,
                         block ->
                         {
                           writeComment(block, comment);
                           writeValueExpression(block, "node", node, null);
                           writeValueExpression(block, "readonly", readonly, null);
                         },
                         next);
    }
  }

  public void writeCallResourceURL(Element parent, boolean isBlock, boolean isInList, String type,
                                   Expression module, Expression path, String comment, ContentWriter next)
  {
    // type is already a string here, defaulted by writeExpressionCall, and is written as a field.
    // The path input has a literal shadow default, and isInList is passed as forceListElement.
    boolean inline = isSimpleExpression(module) && isSimpleExpression(path);
    writeBlockOrShadow(parent, "expression_resource_url", isBlock, inline, false, isInList,
                       block ->
                       {
                         writeComment(block, comment);
                         writeField(block, "type", type);
                         writeValueExpression(block, "module", module, null);
                         writeValueExpression(block, "path", path, new LiteralExpression("/path/to/script.js"));
                       },
                       next);
  }

  public void writeCallCheckBox(Element parent, boolean isBlock, boolean isInList, Expression node,
                                Expression editorDisabled, Expression labelEnabled,
                                Expression index, Expression specificNomenclature,
                                String comment, ContentWriter next)
  {
    // Same spec/full split. Unlike the group writers, specificNomenclature is left out of the
    // inline test, though it is still written as a statement chain.
    if (!isInList && node == null)
    {
      boolean inline = isSimpleExpression(editorDisabled) && isSimpleExpression(labelEnabled)
        && isSimpleExpression(index);
      writeBlockOrShadow(parent, "expression_widget_checkbox_spec", isBlock, inline, false, false,
                         block ->
                         {
                           writeComment(block, comment);
                           writeValueExpression(block, "editorDisabled", editorDisabled, null);
                           writeValueExpression(block, "labelEnabled", labelEnabled, null);
                           writeValueExpression(block, "index", index, null);
                           writeValueExpressionList(block, "specificNomenclature", specificNomenclature);
                         },
                         next);
    }
    else
    {
      boolean inline = isSimpleExpression(node) && isSimpleExpression(editorDisabled)
        && isSimpleExpression(labelEnabled) && isSimpleExpression(index);
      writeBlockOrShadow(parent, "expression_widget_checkbox", isBlock, inline, !isInList, false,
                         block ->
                         {
                           writeComment(block, comment);
                           writeValueExpression(block, "node", node, null);
                           writeValueExpression(block, "editorDisabled", editorDisabled, null);
                           writeValueExpression(block, "labelEnabled", labelEnabled, null);
                           writeValueExpression(block, "index", index, null);
                           writeValueExpressionList(block, "specificNomenclature", specificNomenclature);
                         },
                         next);
    }
  }

  public void writeCallCheckBoxGroup(Element parent, boolean isBlock, boolean isInList, Expression node,
                                     Expression editorDisabled, Expression columnsNumber,
                                     Expression specificNomenclature, String comment, ContentWriter next)
  {
    // Same spec/full split and inline rule as the radio group, with checkbox-group block types.
    if (!isInList && node == null)
    {
      boolean inline = isSimpleExpression(editorDisabled) && isSimpleExpression(columnsNumber)
                       && isSimpleExpression(specificNomenclature);
      writeBlockOrShadow(parent, "expression_widget_checkbox_group_spec", isBlock, inline, false, false,
                              block ->
                              {
                                writeComment(block, comment);
                                writeValueExpression(block, "editorDisabled", editorDisabled, null);
                                writeValueExpression(block, "columnsNumber", columnsNumber, null);
                                writeValueExpressionList(block, "specificNomenclature", specificNomenclature);
                              },
                              next);
    }
    else
    {
      boolean inline = isSimpleExpression(node) && isSimpleExpression(editorDisabled)
                       && isSimpleExpression(columnsNumber) && isSimpleExpression(specificNomenclature);
      writeBlockOrShadow(parent, "expression_widget_checkbox_group", isBlock, inline, !isInList, false,
                         block ->
                         {
                           writeComment(block, comment);
                           writeValueExpression(block, "node", node, null);
                           writeValueExpression(block, "editorDisabled", editorDisabled, null);
                           writeValueExpression(block, "columnsNumber", columnsNumber, null);
                           writeValueExpressionList(block, "specificNomenclature", specificNomenclature);
                         },
                         next);
    }
  }

  public void writeCallChoose(Element parent, boolean isBlock, boolean isInList, Expression content, String comment, ContentWriter next)
  {
    // Statement variant in a list, value variant otherwise. content, when present, must be an
    // ArrayExpression of ObjectExpression clauses; when it is null no content statement is
    // written.
    if (isInList)
    {
      writeBlockOrShadow(parent, "expression_logic_choose_statement", isBlock, false, false, false,
                              block ->
                              {
                                writeComment(block, comment);
                                if (content != null)
                                {
                                  writeStatement(block, "content",
                                                 statement -> writeCallChooseStatementContent(statement, content));
                                }
                              },
                              next);
    }
    else
    {
      writeBlockOrShadow(parent, "expression_logic_choose", isBlock, false, false, false,
                              block ->
                              {
                                writeComment(block, comment);
                                if (content != null)
                                {
                                  writeStatement(block, "content",
                                                 statement -> writeCallChooseContent(statement, content));
                                }
                              },
                              next);
    }
  }

  public void writeCallChooseStatementContent(Element parent, Expression content)
  {
    ArrayExpression contentArray = (ArrayExpression)content;

    writeStatementItems(parent, contentArray.getItems(),
                        (element, item, nextItem) ->
                        {
                          ObjectExpression itemObject = (ObjectExpression)item;
                          // Each clause is read by its kind property: "when" writes a when block
                          // with a test value and a content chain; any other non-null kind writes
                          // an otherwise block. Clause content here is a statement chain, while
                          // writeCallChooseContent uses single value inputs.
                          Expression kindExpression = getObjectPropertyValue(itemObject, "kind");
                          if (kindExpression != null)
                          {
                            Expression contentExpression = getObjectPropertyValue(itemObject, "content");
                            String kindString = ((LiteralExpression)kindExpression).getValue();
                            if ("when".equals(kindString))
                            {
                              Expression testExpression = getObjectPropertyValue(itemObject, "test");
                              writeBlock(element, "expression_logic_choose_statement_when", false, false, false, false,
                                         block ->
                                         {
                                           writeValueExpression(block, "test", testExpression, null);
                                           writeValueExpressionList(block, "content", contentExpression);
                                         },
                                         nextItem);
                              return;
                            }
                            writeBlock(element, "expression_logic_choose_statement_otherwise", false, false, false, false,
                                       block -> writeValueExpressionList(block, "content", contentExpression),
                                       nextItem);
                            return;
                          }
                        });
  }

  public void writeCallChooseContent(Element parent, Expression content)
  {
    ArrayExpression contentArray = (ArrayExpression)content;

    writeStatementItems(parent, contentArray.getItems(),
                        (element, item, nextItem) ->
                        {
                          ObjectExpression itemObject = (ObjectExpression)item;
                          // Same clause handling as the statement version, but test and content go
                          // into value inputs and the block types lack the _statement part.
                          Expression kindExpression = getObjectPropertyValue(itemObject, "kind");
                          if (kindExpression != null)
                          {
                            Expression contentExpression = getObjectPropertyValue(itemObject, "content");
                            String kindString = ((LiteralExpression)kindExpression).getValue();
                            if ("when".equals(kindString))
                            {
                              Expression testExpression = getObjectPropertyValue(itemObject, "test");
                              writeBlock(element, "expression_logic_choose_when", false, false, false, false,
                                         block ->
                                         {
                                           writeValueExpression(block, "test", testExpression, null);
                                           writeValueExpression(block, "content", contentExpression, null);
                                         },
                                         nextItem);
                              return;
                            }
                            writeBlock(element, "expression_logic_choose_otherwise", false, false, false, false,
                                       block -> writeValueExpression(block, "content", contentExpression, null),
                                       nextItem);
                            return;
                          }
                        });
  }

  public void writeCallNomenclatureItem(Element parent, boolean isBlock, boolean isInList, Expression value,
                                        Expression label, String comment, ContentWriter next)
  {
    // Inline when value and label are both simple. The value input has a literal shadow default;
    // label has none.
    boolean inline = isSimpleExpression(value) && isSimpleExpression(label);
    writeBlockOrShadow(parent, "expression_widget_nomenclature_item", isBlock, inline, !isInList, false,
                       block ->
                       {
                         writeComment(block, comment);
                         writeValueExpression(block, "value", value, new LiteralExpression("value"));
                         writeValueExpression(block, "label", label, null);
                       },
                       next);
  }

  public void writeCallRadioButton(Element parent, boolean isBlock, boolean isInList,
                                   Expression node, Expression editorDisabled,
                                   Expression labelEnabled, Expression index,
                                   Expression specificNomenclature, String comment, ContentWriter next)
  {
    // Same spec/full split and inline rule as the checkbox, with radio-button block types.
    if (!isInList && node == null)
    {
      boolean inline = isSimpleExpression(editorDisabled) && isSimpleExpression(labelEnabled)
        && isSimpleExpression(index);
      writeBlockOrShadow(parent, "expression_widget_radiobutton_spec", isBlock, inline, false, false,
                         block ->
                         {
                           writeComment(block, comment);
                           writeValueExpression(block, "editorDisabled", editorDisabled, null);
                           writeValueExpression(block, "labelEnabled", labelEnabled, null);
                           writeValueExpression(block, "index", index, null);
                           writeValueExpressionList(block, "specificNomenclature", specificNomenclature);
                         },
                         next);
    }
    else
    {
      boolean inline = isSimpleExpression(node) && isSimpleExpression(editorDisabled)
        && isSimpleExpression(labelEnabled) && isSimpleExpression(index);
      writeBlockOrShadow(parent, "expression_widget_radiobutton", isBlock, inline, !isInList, false,
                         block ->
                         {
                           writeComment(block, comment);
                           writeValueExpression(block, "node", node, null);
                           writeValueExpression(block, "editorDisabled", editorDisabled, null);
                           writeValueExpression(block, "labelEnabled", labelEnabled, null);
                           writeValueExpression(block, "index", index, null);
                           writeValueExpressionList(block, "specificNomenclature", specificNomenclature);
                         },
                         next);
    }
  }

  /*
   * Component statements
   */

  private static final Expression GRID_ELEMENT_ROW_DEFAULT = new LiteralExpression("1");
  /**
   * Row, column, width and height defaults are each the literal "1", shown as shadows when a grid
   * element omits them.
   */
  private static final Expression GRID_ELEMENT_COLUMN_DEFAULT = new LiteralExpression("1");
  private static final Expression GRID_ELEMENT_WIDTH_DEFAULT = new LiteralExpression("1");
  private static final Expression GRID_ELEMENT_HEIGHT_DEFAULT = new LiteralExpression("1");

  public void writeCallGridElement(Element parent, boolean isBlock, boolean isInList, Expression row,
                                   Expression column, Expression width, Expression height,
                                   Expression horizontalAlign, Expression verticalAlign, Expression content,
                                   String comment, ContentWriter next)
  {
    // Inline depends on position and size only; alignments and content do not count. Missing row,
    // column, width or height still show their shadow default.
    boolean inline = isSimpleExpression(column) && isSimpleExpression(row)
      && isSimpleExpression(width) && isSimpleExpression(height);
    writeBlockOrShadow(parent, "expression_component_grid_element", isBlock, inline, !isInList, false,
                       block ->
                       {
                         writeComment(block, comment);
                         writeValueExpression(block, "row", row, GRID_ELEMENT_ROW_DEFAULT);
                         writeValueExpression(block, "column", column, GRID_ELEMENT_COLUMN_DEFAULT);
                         writeValueExpression(block, "width", width, GRID_ELEMENT_WIDTH_DEFAULT);
                         writeValueExpression(block, "height", height, GRID_ELEMENT_HEIGHT_DEFAULT);
                         writeValueExpression(block, "hAlign", horizontalAlign, null);
                         writeValueExpression(block, "vAlign", verticalAlign, null);
                         writeValueExpressionList(block, "content", content);
                       },
                       next);
  }

  public void writeCallGetDevice(Element parent, boolean isBlock, boolean isInList,
                                 String comment, ContentWriter next)
  {
    // Always inline, with no inputs besides the comment; isInList is passed as forceListElement.
    writeBlockOrShadow(parent, "expression_get_device", isBlock, true, false, isInList,
                       block -> writeComment(block, comment),
                       next);
  }

  public void writeCallGrid(Element parent, boolean isBlock, boolean isInList,
                            Expression itemSpacing, Expression content,
                            String comment, ContentWriter next)
  {
    // Inline depends on itemSpacing only; content becomes a statement chain.
    boolean inline = isSimpleExpression(itemSpacing);
    writeBlockOrShadow(parent, "expression_component_grid", isBlock, inline, !isInList, false,
                       block ->
                       {
                         writeComment(block, comment);
                         writeValueExpression(block, "itemSpacing", itemSpacing, null);
                         writeValueExpressionList(block, "content", content);
                       },
                       next);
  }

  /*
   * Expressions
   */

  private static final Expression GET_OBJECT_DEFAULT =
    new IdentifierExpression(IdentifierExpression.Kind.VARIABLE, "object");
  /**
   * Shadow defaults for get: a variable named object and a literal path; with both present, get
   * always writes its object and path inputs.
   */
  private static final Expression GET_PATH_DEFAULT =
    new LiteralExpression("path/to/value");

  public void writeCallGet(Element parent, boolean isBlock, boolean isInList,
                           Expression object, Expression path, String comment,
                           ContentWriter next)
  {
    // Never inline; both inputs always exist because both have defaults.
    writeBlockOrShadow(parent, "expression_data_get_property", isBlock, false, false, isInList,
                       block ->
                       {
                         writeComment(block, comment);
                         writeValueExpression(block, "object", object, GET_OBJECT_DEFAULT);
                         writeValueExpression(block, "path", path, GET_PATH_DEFAULT);
                       },
                       next);
  }

  public void writeCallFormRow(Element parent, boolean isBlock, boolean isInList,
                               Expression node, Expression displayLabel,
                               Expression label, Expression description,
                               Expression content, String comment,
                               ContentWriter next)
  {
    // Inline needs node, displayLabel, label and description to be simple; content becomes a
    // statement chain.
    boolean inline = isSimpleExpression(node) && isSimpleExpression(displayLabel)
      && isSimpleExpression(label) && isSimpleExpression(description);
    writeBlockOrShadow(parent, "expression_form_table_row", isBlock, inline, !isInList, false,
                       block ->
                       {
                         writeComment(block, comment);
                         writeValueExpression(block, "node", node, null);
                         writeValueExpression(block, "displayLabel", displayLabel, null);
                         writeValueExpression(block, "label", label, null);
                         writeValueExpression(block, "description", description, null);
                         writeValueExpressionList(block, "content", content);
                       },
                       next);
  }

  public void writeCallFormGroup(Element parent, boolean isBlock, boolean isInList,
                                 Expression node, Expression label, Expression description,
                                 Expression open, Expression content, String comment,
                                 ContentWriter next)
  {
    // Inline needs node, label and description to be simple; open is written but does not take
    // part in the inline test.
    boolean inline = isSimpleExpression(node) && isSimpleExpression(label)
      && isSimpleExpression(description);
    writeBlockOrShadow(parent, "expression_form_table_group", isBlock, inline, !isInList, false,
                       block ->
                       {
                         writeComment(block, comment);
                         writeValueExpression(block, "node", node, null);
                         writeValueExpression(block, "label", label, null);
                         writeValueExpression(block, "description", description, null);
                         writeValueExpression(block, "open", open, null);
                         writeValueExpressionList(block, "content", content);
                       },
                       next);
  }

  public void writeCallForm(Element parent, boolean isBlock, boolean isInList,
                            Expression content, String comment, ContentWriter next)
  {
    // Never inline; the content chain goes into the statement named NAME, and outside a list the
    // form is wrapped in an expression_array.
    writeBlockOrShadow(parent, "expression_component_form_table", isBlock, false, !isInList, false,
                       block ->
                       {
                         writeComment(block, comment);
                         writeValueExpressionList(block, "NAME", content);
                       },
                       next);
  }

  /**
   * Variable shadow shown in the array input when forEach has no array.
   */
  private static final Expression FOREACH_ARRAY_DEFAULT = new IdentifierExpression(IdentifierExpression.Kind.VARIABLE, "array");

  public void writeCallForEach(Element parent, boolean isBlock, boolean isInList,
                               Expression array, String itemName, Expression body,
                               String comment, ContentWriter next)
  {
    // Inline is computed once from array and body for both variants. In a list the body is a
    // statement chain; otherwise it is a single value input. Both variants show a variable shadow
    // for a missing array, and itemName is a plain field.
    boolean inline = isSimpleExpression(array) && isSimpleExpression(body);

    if (isInList)
    {
      writeBlockOrShadow(parent, "expression_logic_foreach_statement", isBlock, inline, false, false,
                              block ->
                              {
                                writeComment(block, comment);
                                writeValueExpression(block, "array", array, FOREACH_ARRAY_DEFAULT);
                                writeField(block, "itemName", itemName);
                                writeValueExpressionList(block, "body", body);
                              },
                              next);
    }
    else
    {
      writeBlockOrShadow(parent, "expression_logic_foreach", isBlock, inline, false, false,
                              block ->
                              {
                                writeComment(block, comment);
                                writeValueExpression(block, "array", array, FOREACH_ARRAY_DEFAULT);
                                writeField(block, "itemName", itemName);
                                writeValueExpression(block, "body", body, null);
                              },
                              next);
    }
  }

  /**
   * Literal shadow shown in a flow's direction input when no direction is given.
   */
  private static final Expression FLOW_DIRECTION_DEFAULT = new LiteralExpression("horizontal");

  public void writeCallFlow(Element parent, boolean isBlock, boolean isInList,
                            Expression direction, Expression itemSpacing, Expression content,
                            String comment, ContentWriter next)
  {
    // Inline when direction and itemSpacing are both simple; content becomes a statement chain.
    boolean inline = isSimpleExpression(direction) && isSimpleExpression(itemSpacing);
    writeBlockOrShadow(parent, "expression_component_flow", isBlock, inline, !isInList, false,
                       block ->
                       {
                         writeComment(block, comment);
                         writeValueExpression(block, "direction", direction, FLOW_DIRECTION_DEFAULT);
                         writeValueExpression(block, "itemSpacing", itemSpacing, null);
                         writeValueExpressionList(block, "content", content);
                       },
                       next);
  }

  public void writeCallExpandCollapse(Element parent, boolean isBlock, boolean isInList,
                                      Expression label, Expression isCollapsed,
                                      Expression content, String comment, ContentWriter next)
  {
    // Inline when label and isCollapsed are simple; the collapsed input defaults to a literal
    // "true" shadow.
    boolean inline = isSimpleExpression(label) && isSimpleExpression(isCollapsed);
    writeBlockOrShadow(parent, "expression_expand_collapse", isBlock, inline, !isInList, false,
                       block ->
                       {
                         writeComment(block, comment);
                         writeValueExpression(block, "label", label, null);
                         writeValueExpression(block, "collapsed", isCollapsed, new LiteralExpression("true"));
                         writeValueExpressionList(block, "content", content);
                       },
                       next);
  }

  public void writeCallEquals(Element parent, boolean isBlock, boolean isInList,
                              Expression left, Expression right, String comment, ContentWriter next)
  {
    // Equals and not-equals share expression_logic_compare and differ only in the operator field;
    // neither is ever inline.
    writeBlockOrShadow(parent, "expression_logic_compare", isBlock, false, false, isInList,
                       block ->
                       {
                         writeComment(block, comment);
                         writeValueExpression(block, "p0", left, null);
                         writeField(block, "operator", "equals");
                         writeValueExpression(block, "p1", right, null);
                       },
                       next);
  }

  public void writeCallNotEquals(Element parent, boolean isBlock, boolean isInList,
                                 Expression left, Expression right, String comment, ContentWriter next)
  {
    writeBlockOrShadow(parent, "expression_logic_compare", isBlock, false, false, isInList,
                       block ->
                       {
                         writeComment(block, comment);
                         writeValueExpression(block, "p0", left, null);
                         writeField(block, "operator", "nequals");
                         writeValueExpression(block, "p1", right, null);
                       },
                       next);
  }

  public void writeCallConcat(Element parent, boolean isBlock, boolean isInList, Expression arrays,
                              String comment, ContentWriter next)
  {
    // Never inline; arrays becomes a statement chain, so an array argument is unpacked into one
    // link per concatenated array.
    writeBlockOrShadow(parent, "expression_concat", isBlock, false, false, isInList,
                       block ->
                       {
                         writeComment(block, comment);
                         writeValueExpressionList(block, "arrays", arrays);
                       },
                       next);
  }

  public void writeCallAnd(Element parent, boolean isBlock, boolean isInList, Expression left,
                           Expression right, String comment, ContentWriter next)
  {
    // Same block type as or, with the operator field "and"; inline when both operands are simple.
    boolean inline = isSimpleExpression(left) && isSimpleExpression(right);
    writeBlockOrShadow(parent, "expression_logic_boolean_operator_2", isBlock, inline, false, isInList,
                       block ->
                       {
                         writeComment(block, comment);
                         writeValueExpression(block, "p0", left, null);
                         writeField(block, "operator", "and");
                         writeValueExpression(block, "p1", right, null);
                       },
                       next);
  }

  public void writeCallArithmeticComparator(Element parent, boolean isBlock, boolean isInList,
                                            Expression left, Expression operator, Expression right,
                                            String comment, ContentWriter next)
  {
    // operator must be a literal, whose value is stored as the operator field. Both operands get a
    // literal shadow default, so the p0 and p1 inputs are written even when an operand is null.
    boolean inline = isSimpleExpression(left) && isSimpleExpression(right);
    writeBlockOrShadow(parent, "expression_logic_arithmetic_comparator", isBlock, inline, false, isInList,
                       block ->
                       {
                         writeComment(block, comment);
                         writeValueExpression(block, "p0", left, new LiteralExpression(""));
                         writeField(block, "operator", ((LiteralExpression)operator).getValue());
                         writeValueExpression(block, "p1", right, new LiteralExpression(""));
                       },
                       next);
  }

  public void writeCallArithmeticBinaryOperator(Element parent, boolean isBlock, boolean isInList,
                                                Expression left, Expression operator, Expression right,
                                                String comment, ContentWriter next)
  {
    // Same layout as the arithmetic comparator, with the binary-operator block type.
    boolean inline = isSimpleExpression(left) && isSimpleExpression(right);
    writeBlockOrShadow(parent, "expression_logic_arithmetic_operator_2", isBlock, inline, false, isInList,
                       block ->
                       {
                         writeComment(block, comment);
                         writeValueExpression(block, "p0", left, new LiteralExpression(""));
                         writeField(block, "operator", ((LiteralExpression)operator).getValue());
                         writeValueExpression(block, "p1", right, new LiteralExpression(""));
                       },
                       next);
  }

  public void writeCallCustom(Element parent, boolean isBlock, boolean isInList, CallExpression expression,
                              ContentWriter next)
  {
    // The block type is custom_ followed by the callee's name, for example callee foo gives
    // custom_foo, and each argument becomes a value input named after it, in argument order. There
    // are no defaults, so an argument with a null value writes no input.
    IdentifierExpression callee = (IdentifierExpression)expression.getCallee();
    writeBlockOrShadow(parent, "custom_" + callee.getName(), isBlock, false, false, isInList,
                       block ->
                       {
                         writeComment(block, expression.getComment());
                         for (Argument argument : expression.getArguments())
                         {
                           writeValueExpression(block, argument.getName(), argument.getValue(), null);
                         }
                       },
                       next);
  }

  public void writeCallGeneric(Element parent, boolean isBlock, boolean isInList, CallExpression expression,
                               ContentWriter next)
  {
    // Statement variant in a list, value variant otherwise. In both, the callee input has a
    // variable shadow default and the arguments go into an args statement chain.
    if (isInList)
    {
      writeBlockOrShadow(parent, "expression_function_call_statement", isBlock, false, false, false,
                              block ->
                              {
                                writeComment(block, expression.getComment());
                                writeValueExpression(block, "callee", expression.getCallee(),
                                                     new IdentifierExpression(IdentifierExpression.Kind.VARIABLE, "function"));
                                writeStatement(block, "args",
                                               statement -> writeCallArgument(statement, expression.getArguments()));
                              },
                              next);
    }
    else
    {
      writeBlockOrShadow(parent, "expression_function_call", isBlock, false, false, false,
                              block ->
                              {
                                writeComment(block, expression.getComment());
                                writeValueExpression(block, "callee", expression.getCallee(),
                                                     new IdentifierExpression(IdentifierExpression.Kind.VARIABLE, "function"));
                                writeStatement(block, "args",
                                               statement -> writeCallArgument(statement, expression.getArguments()));
                              },
                              next);
    }
  }

  /**
   * Arguments writer.
   */
  public void writeCallArgument(Element parent, List<Argument> arguments)
  {
    // Each argument becomes a block with a name field and a value input. writeValue is used
    // directly, so the input exists even when the argument value is null, and then stays empty.
    writeStatementItems(parent, arguments,
                        (element, argument, next) ->
                        writeBlock(element, "expression_function_call_argument", false, false, false,
                                   block ->
                                   {
                                     writeField(block, "name", argument.getName());
                                     writeValue(block, "value",
                                                value -> writeExpression(value, false, argument.getValue(), null));
                                   },
                                   next));
  }

  public void writeExpressionFunction(Element parent, boolean isBlock, boolean isInList,
                                      FunctionExpression expression, ContentWriter next)
  {
    // Never inline. The body goes into a value input and the parameters into a statement chain;
    // isInList is passed as forceListElement.
    writeBlockOrShadow(parent, "expression_function_definition", isBlock, false, false, isInList,
                       block ->
                       {
                         writeComment(block, expression.getComment());
                         writeValueExpression(block, "body", expression.getBody(), null);
                         writeStatement(block, "parameters",
                                        statement -> writeParameterDeclarations(statement, expression.getParameters()));
                       },
                       next);
  }

  public void writeExpressionIdentifier(Element parent, boolean isBlock, boolean isInList,
                                        IdentifierExpression expression, ContentWriter next)
  {
    // Imported identifiers write no block here; writeCallCustom uses their names as block types
    // instead.
    if (expression.getKind() == IdentifierExpression.Kind.IMPORT)
    {
      return;
    }

    String name = expression.getName();

    // @record and @page become a form-parameter block whose name field drops the leading @, for
    // example "@page" gives "page". This branch writes no comment element.
    if ("@record".equals(name) || "@page".equals(name))
    {
      writeBlockOrShadow(parent, "expression_data_form_parameter", isBlock, false, false, isInList,
                              block -> writeField(block, "name", name.substring(1)),
                              next);
    }
    else
    {
      // Any other name becomes a variable block with a name field, using the statement variant in
      // a list.
      if (isInList)
      {
        writeBlockOrShadow(parent, "expression_variable_statement", isBlock, false, false, false,
                              block ->
                              {
                                writeComment(block, expression.getComment());
                                writeField(block, "name", name);
                              },
                              next);
      }
      else
      {
        writeBlockOrShadow(parent, "expression_variable", isBlock, false, false, false,
                              block ->
                              {
                                writeComment(block, expression.getComment());
                                writeField(block, "name", name);
                              },
                              next);
      }
    }
  }

  public void writeExpressionObject(Element parent, boolean isBlock, boolean isInList,
                                    ObjectExpression expression, ContentWriter next)
  {
    // Never inline. Properties go into the statement named NAME as a chain of
    // expression_object_property blocks.
    writeBlockOrShadow(parent, "expression_data_object", isBlock, false, false, isInList,
                            block ->
                            {
                              writeComment(block, expression.getComment());
                              writeStatement(block, "NAME",
                                             statement -> writeObjectProperties(statement, expression.getProperties()));
                            },
                            next);
  }

  public void writeObjectProperties(Element parent, List<Property> properties)
  {
    // As in writeCallArgument, the value input is always written and stays empty when the property
    // value is null.
    writeStatementItems(parent, properties,
                        (element, property, next) ->
                        writeBlock(element, "expression_object_property", false, false, false,
                                   block ->
                                   {
                                     writeField(block, "name", property.getKey());
                                     writeValue(block, "value",
                                                value -> writeExpression(value, false, property.getValue(), null));
                                   },
                                   next));
  }

  public void writeExpressionLiteral(Element parent, boolean isBlock, boolean isInList,
                                     LiteralExpression expression, ContentWriter next)
  {
    // Objects.toString turns a null literal value into the text "null", so the field text is never
    // null.
    writeBlockOrShadow(parent, "expression_value", isBlock, false, false, isInList,
                            block ->
                            {
                              writeComment(block, expression.getComment());
                              writeField(block, "value", Objects.toString(expression.getValue()));
                            },
                            next);
  }

  /*
   * Utilities
   */

  private static void appendChild(Element parent, Element child)
  {
    // A null child is ignored; otherwise it is added to the end of the list parent.getChildren()
    // returns, so the order of calls is the order of elements in the XML.
    if (child == null)
    {
      return;
    }
    parent.getChildren().add(child);
  }

  private static boolean isSimpleExpression(Expression expression)
  {
    // Null counts as simple, so absent optional arguments never prevent inline layout.
    if (expression == null)
    {
      return true;
    }
    // The visitor returns a Boolean, so booleanValue turns its answer into the primitive result.
    return expression.accept(simpleExpressionChecker, null).booleanValue();
  }

  private static Expression getObjectPropertyValue(ObjectExpression object, String parameterName)
  {
    // A linear scan returns the first property whose key equals the name, so with duplicate keys
    // the first one wins; a null property list or no match gives null, and a property with a null
    // key throws from equals.
    List<Property> properties = object.getProperties();

    if (properties == null)
    {
      return null;
    }

    for (Property property : properties)
    {
      if (property.getKey().equals(parameterName))
      {
        return property.getValue();
      }
    }

    return null;
  }
  
  private void writeComment(Element parent, String comment)
  {
    // A null comment writes nothing. Wherever this is called here it comes before the block's
    // fields and inputs, so the <comment> is the block's first child.
    if (comment == null)
    {
      return;
    }
    
    Element commentElement = new Element("comment");
    commentElement.setText(comment);
    appendChild(parent, commentElement);
  }
}
