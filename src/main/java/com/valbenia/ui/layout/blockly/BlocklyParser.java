/*
 * Converts the XML that a Blockly workspace serializes into a LayoutDefinition tree. A top-level
 * block with id "root" is located, its type attribute is checked, and its named inputs are turned
 * into Expression and Type objects. Each block's type attribute selects a parser function from one
 * of two static maps, which the static initializer fills through callbacks of two iterator
 * objects; an unregistered type beginning with "custom_" becomes a call to an imported identifier.
 * Chains of blocks linked through "next" elements become Java lists through parseStatement, and
 * getChild and getChildChild prefer a real block over its shadow placeholder. Malformed input
 * surfaces as ParseException.
 */
package com.valbenia.ui.layout.blockly;

import com.daldador.boot.VM;
import com.daldador.core.xml.stax.XmlFactory;
import com.daldador.org.jdom2.Element;
import com.daldador.org.jdom2.JDOMException;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinTypeIterator;
import com.valbenia.ui.layout.builtin.actionbar.ActionBarCustomCall;
import com.valbenia.ui.layout.builtin.actionbar.ActionBarDefaultCall;
import com.valbenia.ui.layout.builtin.actionbar.ActionButtonCloseCall;
import com.valbenia.ui.layout.builtin.actionbar.ActionButtonNextCall;
import com.valbenia.ui.layout.builtin.actionbar.ActionButtonPreviousCall;
import com.valbenia.ui.layout.builtin.actionbar.ActionButtonRevertCall;
import com.valbenia.ui.layout.builtin.actionbar.ActionButtonSaveAndCloseCall;
import com.valbenia.ui.layout.builtin.actionbar.ActionButtonSaveCall;
import com.valbenia.ui.layout.builtin.component.CheckBoxCall;
import com.valbenia.ui.layout.builtin.component.CheckBoxGroupCall;
import com.valbenia.ui.layout.builtin.component.ColorInputCall;
import com.valbenia.ui.layout.builtin.component.ComboBoxCall;
import com.valbenia.ui.layout.builtin.component.ContentTitleCall;
import com.valbenia.ui.layout.builtin.component.DateTimeInputCall;
import com.valbenia.ui.layout.builtin.component.ExpandCollapseCall;
import com.valbenia.ui.layout.builtin.component.FlowCall;
import com.valbenia.ui.layout.builtin.component.FormCall;
import com.valbenia.ui.layout.builtin.component.FormGroupCall;
import com.valbenia.ui.layout.builtin.component.FormRowCall;
import com.valbenia.ui.layout.builtin.component.GridCall;
import com.valbenia.ui.layout.builtin.component.GridElementCall;
import com.valbenia.ui.layout.builtin.component.HtmlCall;
import com.valbenia.ui.layout.builtin.component.LabelCall;
import com.valbenia.ui.layout.builtin.component.NomenclatureItemCall;
import com.valbenia.ui.layout.builtin.component.ParagraphTitleCall;
import com.valbenia.ui.layout.builtin.component.PasswordInputCall;
import com.valbenia.ui.layout.builtin.component.RadioButtonCall;
import com.valbenia.ui.layout.builtin.component.RadioButtonGroupCall;
import com.valbenia.ui.layout.builtin.component.TabCall;
import com.valbenia.ui.layout.builtin.component.TabPaneCall;
import com.valbenia.ui.layout.builtin.component.TextInputCall;
import com.valbenia.ui.layout.builtin.component.WidgetCall;
import com.valbenia.ui.layout.builtin.context.GetDeviceCall;
import com.valbenia.ui.layout.builtin.context.InputParameterCall;
import com.valbenia.ui.layout.builtin.context.IsCreatingRecordCall;
import com.valbenia.ui.layout.builtin.context.IsDuplicatingRecordCall;
import com.valbenia.ui.layout.builtin.context.IsUserInRoleCall;
import com.valbenia.ui.layout.builtin.context.LocalizedCall;
import com.valbenia.ui.layout.builtin.function.AndCall;
import com.valbenia.ui.layout.builtin.function.ArithmeticBinaryOperatorCall;
import com.valbenia.ui.layout.builtin.function.ArithmeticComparatorCall;
import com.valbenia.ui.layout.builtin.function.ChooseCall;
import com.valbenia.ui.layout.builtin.function.ConcatCall;
import com.valbenia.ui.layout.builtin.function.EqualsCall;
import com.valbenia.ui.layout.builtin.function.ForEachCall;
import com.valbenia.ui.layout.builtin.function.GetCall;
import com.valbenia.ui.layout.builtin.function.IfCall;
import com.valbenia.ui.layout.builtin.function.MessageFormatCall;
import com.valbenia.ui.layout.builtin.function.NodeCall;
import com.valbenia.ui.layout.builtin.function.NodeChildrenCall;
import com.valbenia.ui.layout.builtin.function.NotCall;
import com.valbenia.ui.layout.builtin.function.NotEqualsCall;
import com.valbenia.ui.layout.builtin.function.OrCall;
import com.valbenia.ui.layout.builtin.function.ResourceURLCall;
import com.valbenia.ui.layout.builtin.function.WithCall;
import com.valbenia.ui.layout.builtin.spec.LayoutCall;
import com.valbenia.ui.layout.builtin.spec.ToolbarDefaultCall;
import com.valbenia.ui.layout.builtin.spec.ToolbarNamedCall;
import com.valbenia.ui.layout.definition.Argument;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.LayoutDefinition;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Property;
import com.valbenia.ui.layout.definition.PropertyDeclaration;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.visitor.ExpressionTypeIterator;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

import javax.xml.stream.XMLStreamException;

/**
 * Utility class to parse Blockly representation into {@link LayoutDefinition}.
 */
@EBXInternalAPI
public final class BlocklyParser {

    /**
     * Maps a block's type attribute to the function that builds its Expression. Entries are added
     * only in the static initializer below and afterwards only read by parseExpression. If a key
     * were put twice, the later registration would replace the earlier one, which is why forOr and
     * forNotEquals leave the keys of forAnd and forEquals alone.
     */
    private static final Map<String, Function<Element, Expression>> EXPRESSION_PARSERS = new HashMap<>();

    /**
     * Maps a type block's type attribute to the function that builds its Type; read only by
     * parseType and filled with seven fixed keys at the end of the static initializer. No
     * "custom_" fallback exists for types, so any other key is rejected.
     */
    private static final Map<String, Function<Element, Type>> TYPE_PARSERS = new HashMap<>();

    /**
     * Parse blockly XML.
     *
     * @param aBlocklyXml The Blockly XML.
     * @return The parsed {@link LayoutDefinition}.
     * @throws JDOMException JDOM exception.
     * @throws IOException Input/output exception.
     */
    public static LayoutDefinition parseLayout(final String aBlocklyXml) throws JDOMException, XMLStreamException, IOException {
        // The string is encoded explicitly as UTF-8 so the XML reader sees the same bytes whatever
        // the platform default charset is; try-with-resources closes the stream even when parsing
        // throws.
        try (InputStream in = new ByteArrayInputStream(aBlocklyXml.getBytes(StandardCharsets.UTF_8))) {
            // Only direct children of the document root are searched, so a nested block that also
            // has id "root" is never picked. The first matching child is parsed; if none matches,
            // the Optional is empty and the method returns null instead of throwing. A matching
            // child of the wrong type still makes parseLayoutBlock throw ParseException.
            return XmlFactory.newDocument(in).getRootElement().getChildren().stream()
                    .filter(child -> "root".equals(child.getAttributeValue("id")))
                    .findFirst()
                    .map(BlocklyParser::parseLayoutBlock)
                    .orElse(null);
        }
    }

    /**
     * Parse blockly XML.
     *
     * @param aBlocklyXml The Blockly XML.
     * @return The parsed {@link LayoutDefinition}.
     * @throws JDOMException JDOM exception.
     * @throws IOException Input/output exception.
     */
    public static LayoutDefinition parseComponent(final String aBlocklyXml) throws JDOMException, IOException, XMLStreamException {
        // Same root lookup as parseLayout, but the matching block must be a definition_component,
        // whose parameter chain is parsed as well; no matching child again gives null.
        try (InputStream in = new ByteArrayInputStream(aBlocklyXml.getBytes(StandardCharsets.UTF_8))) {
            return XmlFactory.newDocument(in).getRootElement().getChildren().stream()
                    .filter(child -> "root".equals(child.getAttributeValue("id")))
                    .findFirst()
                    .map(BlocklyParser::parseComponentBlock)
                    .orElse(null);
        }
    }


    /**
     * Builds a LayoutDefinition from the name field and the expression in the "def" input, with
     * null as its second argument and an empty mutable parameter list, because a layout block
     * carries no parameter declarations.
     */
    private static LayoutDefinition parseLayoutBlock(final Element element) {
        String type = element.getAttributeValue("type");
        // The type is checked before any input is read, so handing a component block to the layout
        // parser fails fast. A block without a type attribute produces the message with was
        // 'null'.
        if (!"definition_layout".equals(type)) {
            throw new ParseException("Wrong block type. Expected: 'definition_layout', was '" + type + "'");
        }

        // Null when the block has no field named "name"; getFieldValue returns null instead of
        // throwing, so the definition may end up unnamed.
        String name = getFieldValue(element, "name");
        // An empty "def" input gives a null body, because getChildChild returns null and
        // parseExpression passes null through.
        Expression body = getExpression(element, "def");

        return new LayoutDefinition(name, null, new ArrayList<>(), body);
    }

    /**
     * Component counterpart of parseLayoutBlock: same name field, but the body comes from the
     * "body" input and the parameters from the chain under "NAME".
     */
    private static LayoutDefinition parseComponentBlock(final Element element) {
        String type = element.getAttributeValue("type");
        if (!"definition_component".equals(type)) {
            throw new ParseException("Wrong block type. Expected: 'definition_component', was '" + type + "'");
        }

        String name = getFieldValue(element, "name");
        // The "NAME" input holds only the first parameter block; the rest follow through next
        // elements. A missing or empty input gives null here, which parseStatement turns into an
        // empty list.
        List<ParameterDeclaration> parameters = parseDefinitionParameter(getChildChild(element, "NAME"));
        Expression body = getExpression(element, "body");

        return new LayoutDefinition(name, null, parameters, body);
    }

    /**
     * Each block in the chain becomes one ParameterDeclaration. For example, a block with name
     * "title", mandatory "true" and a type input holding type_string yields ("title", StringType,
     * true, default). Boolean.parseBoolean returns true only for "true" ignoring case, so any
     * other text, or a missing field (null), gives false. The default input may be empty, giving a
     * null default value.
     */
    private static List<ParameterDeclaration> parseDefinitionParameter(final Element block) {
        return parseStatement(block, localBlock -> {
            String name = getFieldValue(localBlock, "name");
            Type type = getType(localBlock, "type");
            boolean mandatory = Boolean.parseBoolean(getFieldValue(localBlock, "mandatory"));
            Expression defaultValue = getExpression(localBlock, "default");
            return new ParameterDeclaration(name, type, mandatory, defaultValue);
        });
    }

    /**
     * Walks a Blockly statement chain, in which each block nests its successor inside a next
     * element. Recursion reaches the end first, where null yields a fresh LinkedList; each level
     * then inserts its own result at index 0, so for blocks A, B, C the list grows as [] then [C],
     * [B, C], [A, B, C], keeping chain order. LinkedList makes each insertion at the front
     * constant time. The returned list is mutable and never null. Each block in the chain adds one
     * level of recursion.
     */
    private static <T> List<T> parseStatement(final Element block, final Function<Element, T> blockParser) {
        if (block == null) {
            return new LinkedList<>();
        } else {
            // The block is parsed before its successors are visited, so when several blocks are
            // malformed the ParseException reported is the one from the earliest block in the
            // chain.
            T blockResult = blockParser.apply(block);
            Element nextBlock = getNextBlock(block);
            List<T> result = parseStatement(nextBlock, blockParser);
            result.add(0, blockResult);
            return result;
        }
    }

    /**
     * Blockly stores a field as a child element whose name attribute equals the field name and
     * whose text is the value. Returns null when no such child exists.
     */
    static String getFieldValue(final Element element, String name) {
        Element fieldElement = getChild(element, name);
        if (fieldElement == null) {
            return null;
        }
        // JDOM getText returns the raw text without trimming, so surrounding whitespace in the
        // field survives, and an empty field gives an empty string rather than null.
        return fieldElement.getText();
    }

    /**
     * An input is a wrapper element (value or statement) named after the input, and the block sits
     * inside it; getChildChild unwraps both levels before dispatching on the block's type. A
     * missing input yields null.
     */
    static Expression getExpression(final Element blockElement, String name) {
        Element expressionBlock = getChildChild(blockElement, name);
        return parseExpression(expressionBlock);
    }

    /**
     * Reads a statement input whose blocks form a chain and wraps the parsed items in an
     * ArrayExpression. Because parseStatement turns a missing input into an empty list, this
     * method never returns null; an absent input gives an empty array.
     */
    static Expression getExpressionList(final Element blockElement, String name) {
        Element expressionBlock = getChildChild(blockElement, name);
        List<Expression> expressions = parseStatement(expressionBlock, localBlock -> {
            // A content_element block is only a wrapper: its "value" input holds the real
            // expression, so the wrapper itself does not appear in the array. Any other block type
            // in the chain is parsed directly as an expression.
            if ("content_element".equals(localBlock.getAttributeValue("type"))) {
                return getExpression(localBlock, "value");
            } else {
                return parseExpression(localBlock);
            }
        });

        return new Expression.ArrayExpression(expressions);
    }

    /**
     * Same two-level unwrapping as getExpression, but the block found is parsed as a Type; null
     * when the input is missing.
     */
    static Type getType(final Element blockElement, String name) {
        Element typeBlock = getChildChild(blockElement, name);
        return parseType(typeBlock);
    }

    /**
     * Matches children of any element name (field, value, statement, shadow) purely by their name
     * attribute. The first non-shadow match is returned at once; if only shadows match, the last
     * one seen is returned; with no match the result is null. The shadow check uses the element's
     * local name, so it works whatever namespace the document uses.
     */
    static Element getChild(final Element element, String name) {
        List<Element> children = element.getChildren();
        // In most cases there is only one element per name, but when there are several we prefer the non-shadow one
        // and fall back to the shadow one.
        Element shadow = null;
        for (Element child: children)
        {
            // Calling equals on name means name must not be null; children without a name
            // attribute never match because the comparison is against null.
            if (name.equals(child.getAttributeValue("name"))) {
                if ("shadow".equals(child.getName())) {
                    shadow = child;
                } else {
                    return child;
                }
            }
        }
        return shadow;
    }

    /**
     * Resolves an input name to the block inside it: first the wrapper via getChild, then the
     * wrapper's element children. Null when the wrapper is missing or has no element children.
     */
    static Element getChildChild(final Element element, String name) {
        Element child = getChild(element, name);
        if (child == null) {
            return null;
        }

        List<Element> children = child.getChildren();
        // An empty wrapper means the user left the input unconnected, which callers treat as an
        // absent value.
        if (children.isEmpty()) {
            return null;
        } else if (children.size() == 1) {
            // A single child is returned whether it is a real block or a shadow, so a default
            // shadow value is parsed like any other block.
            return children.get(0);
        } else {
            // In most cases there is only one child, but when there are several we prefer the non-shadow one
            // and fall back to the shadow one.
            Element shadow = null;
            // For example, a wrapper holding a shadow then a real block returns the real block;
            // one holding only two shadows returns the second.
            for (Element grandChild: children) {
                if ("shadow".equals(grandChild.getName())) {
                    shadow = grandChild;
                } else {
                    return grandChild;
                }
            }
            return shadow;
        }
    }

    /**
     * Returns the block that follows this one in a statement chain, or null at the end of the
     * chain.
     */
    static Element getNextBlock(final Element element) {
        // The next element is looked up in the block's own namespace because JDOM matches element
        // names together with namespace; Blockly XML normally declares a default namespace, and a
        // namespace-less lookup would find nothing.
        Element nextContainer = element.getChild("next", element.getNamespace());
        if (nextContainer == null) {
            return null;
        }
        List<Element> children = nextContainer.getChildren();
        if (children.isEmpty()) {
            return null;
        } else {
            // Only the first child of next is taken, with no preference between a real block and a
            // shadow, unlike getChildChild.
            return children.get(0);
        }
    }

    /**
     * Turns one block into an Expression by dispatching on its type attribute. A null block gives
     * null so optional inputs pass through unchanged.
     */
    private static Expression parseExpression(final Element block) {
        if (block == null) {
            return null;
        }

        String type = block.getAttributeValue("type");

        // A block without a type attribute skips both lookups and falls through to the exception,
        // reported as "Unhandled block type: null".
        if (type != null) {
            Function<Element, Expression> parser = EXPRESSION_PARSERS.get(type);
            if (parser != null) {
                // Registered parsers are tried before the "custom_" prefix, so a registered key
                // beginning with "custom_" would take precedence over the generic custom call
                // handling.
                return setComment(parser.apply(block), block);
            } else if (type.startsWith("custom_")) {
                // Blocks whose type begins with "custom_" have no fixed layout;
                // parseCustomExpression builds a generic call from whatever inputs the block has.
                return setComment(parseCustomExpression(block), block);
            }
        }

        // Any type that is neither registered nor prefixed with "custom_" stops the whole parse;
        // nothing is skipped silently.
        throw new ParseException("Unhandled block type: " + type);
    }

    private static Expression parseCustomExpression(final Element block) {
        // Strips the prefix to get the callee name, e.g. type "custom_myWidget" gives "myWidget".
        String name = block.getAttributeValue("type").substring("custom_".length());
        List<Argument> arguments = new ArrayList<>();
        List<Element> children = block.getChildren();
        // Every element child of the block becomes one argument named by its name attribute,
        // whatever the child's element name is; a child without that attribute gives an argument
        // with a null name.
        for (Element child: children) {
            String argumentName = child.getAttributeValue("name");
            Expression argumentValue = null;
            List<Element> argumentValueElementList = child.getChildren();
            if (!argumentValueElementList.isEmpty()) {
                // The first grandchild is parsed as the argument value, with no shadow preference;
                // an empty child leaves the value null but still adds the argument.
                Element argumentValueElement = argumentValueElementList.get(0);
                argumentValue = parseExpression(argumentValueElement);
            }
            arguments.add(new Argument(argumentName, argumentValue));
        }
        // The callee is an IMPORT-kind identifier rather than a VARIABLE one, which separates
        // custom blocks from references to local variables and form parameters.
        return new Expression.CallExpression(new Expression.IdentifierExpression(Expression.IdentifierExpression.Kind.IMPORT, name),
                arguments);
    }

    /**
     * Copies the text of the block's own comment element onto the expression and returns the same,
     * now mutated, instance. Only a comment directly under this block is read; nested blocks get
     * their comments when they are parsed themselves. A null expression is returned unchanged.
     */
    private static Expression setComment(Expression expression, Element block) {
        if (expression != null) {
            // Looked up in the block's namespace for the same reason as in getNextBlock.
            Element commentElement = block.getChild("comment", block.getNamespace());
            if (commentElement != null) {
                expression.setComment(commentElement.getText());
            }
        }
        return expression;
    }

    /**
     * Dispatch for type blocks: null passes through, a registered type is parsed, and anything
     * else, including a missing type attribute, throws ParseException. Type blocks get neither
     * comments nor a "custom_" fallback.
     */
    private static Type parseType(final Element block)  {
        if (block == null) {
            return null;
        }

        String type = block.getAttributeValue("type");
        if (type != null) {
            Function<Element, Type> parser = TYPE_PARSERS.get(type);
            if (parser != null) {
                return (parser.apply(block));
            }
        }
        throw new ParseException("Unhandled block type: " + type);
    }

    /**
     * Each block in a data object's chain yields one Property from its name field and value input;
     * a missing value input leaves the property value null.
     */
    private static List<Property> parseProperty(final Element block) {
        return parseStatement(block, localBlock -> {
            String name = BlocklyParser.getFieldValue(localBlock, "name");
            Expression value = BlocklyParser.getExpression(localBlock, "value");
            return new Property(name, value);
        });
    }

    /**
     * Each block in a type_object's chain declares one property with its name field and the type
     * in its "type" input, which may itself be an object or array type parsed recursively.
     */
    private static List<PropertyDeclaration> parseTypeObjectProperty(final Element block) {
        return parseStatement(block, localBlock -> {
            String name = BlocklyParser.getFieldValue(localBlock, "name");
            Type valueType = BlocklyParser.getType(localBlock, "type");
            return new PropertyDeclaration(name, valueType);
        });
    }

    /**
     * Each block in the chain becomes a branch in chain order. Only type
     * expression_logic_choose_when is treated as a when branch with a test; every other block type
     * becomes an otherwise branch, whose "test" input is never read. Content is read before the
     * type check because both branch kinds use it.
     */
    private static Expression parseChooseContent(final Element block) {
        List<Expression> items = parseStatement(block, localBlock -> {
            Expression content = BlocklyParser.getExpression(localBlock, "content");
            String type = localBlock.getAttributeValue("type");
            if ("expression_logic_choose_when".equals(type)) {
                Expression test = BlocklyParser.getExpression(localBlock, "test");
                return ChooseCall.getWhenExpression(test, content);
            } else {
                return ChooseCall.getOtherwiseExpression(content);
            }
        });
        return ChooseCall.getContentExpression(items);
    }

    /**
     * Statement form of parseChooseContent: the branch content is a chain of blocks read with
     * getExpressionList, so each branch holds an array, empty when its content input is empty.
     */
    private static Expression parseChooseStatementContent(final Element block) {
        List<Expression> items = parseStatement(block, localBlock -> {
            Expression content = BlocklyParser.getExpressionList(localBlock, "content");
            String type = localBlock.getAttributeValue("type");
            // As in parseChooseContent, any block type other than the when type becomes an
            // otherwise branch.
            if ("expression_logic_choose_statement_when".equals(type)) {
                Expression test = BlocklyParser.getExpression(localBlock, "test");
                return ChooseCall.getWhenExpression(test, content);
            } else {
                return ChooseCall.getOtherwiseExpression(content);
            }
        });
        return ChooseCall.getContentExpression(items);
    }

    /**
     * Each block in the chain becomes one binding. Script and style blocks carry only a value;
     * every other block type is treated as a named variable whose name comes from its name field.
     */
    private static Expression parseWithVariables(final Element block) {
        List<Expression> variables = parseStatement(block, localBlock -> {
            Expression value = BlocklyParser.getExpression(localBlock, "value");
            String type = localBlock.getAttributeValue("type");
            // The value input is read before the switch because all three cases need it.
            switch (type) {
                case "expression_logic_with_script":
                    return WithCall.getScriptExpression(value);
                case "expression_logic_with_style":
                    return WithCall.getStyleExpression(value);
                default:
                    String name = BlocklyParser.getFieldValue(localBlock, "name");
                    return WithCall.getVariableExpression(name, value);
            }
        });
        return WithCall.getVariablesExpression(variables);
    }

    /**
     * Each block in the attributes chain gives one attribute from its name field and value input;
     * the combined result is an object expression built by HtmlCall. An empty attributes input
     * yields an empty attribute list.
     */
    private static Expression.ObjectExpression parseHtmlAttributes(final Element block) {
        List<Property> attributes = parseStatement(block, localBlock -> {
            String name = BlocklyParser.getFieldValue(localBlock, "name");
            Expression value = BlocklyParser.getExpression(localBlock, "value");
            return HtmlCall.getAttributeExpression(name, value);
        });
        return HtmlCall.getAttributesExpression(attributes);
    }

    static {

        // Register expression parsers for anything but function calls

        new ExpressionTypeIterator() {
            // Array literal: the "items" statement input becomes an ArrayExpression, empty when
            // nothing is connected.
            @Override
            public void forArrayExpression() {
                EXPRESSION_PARSERS.put("expression_array", (final Element block) -> BlocklyParser.getExpressionList(block, "items"));
            }

            @Override
            public void forCallExpression() {
                // Generic call: the callee is any expression and the arguments come from a chain
                // under "args", each with a name field and a value input.
                EXPRESSION_PARSERS.put("expression_function_call", (final Element block) -> {
                    Expression callee = getExpression(block, "callee");
                    List<Argument> arguments = parseStatement(getChildChild(block, "args"), arg -> {
                        String name = getFieldValue(arg, "name");
                        Expression value = getExpression(arg, "value");
                        return new Argument(name, value);
                    });
                    return new Expression.CallExpression(callee, arguments);
                });

                // Builds exactly the same CallExpression as the key above; only the registered
                // block type differs.
                EXPRESSION_PARSERS.put("expression_function_call_statement", (final Element block) -> {
                    Expression callee = getExpression(block, "callee");
                    List<Argument> arguments = parseStatement(getChildChild(block, "args"), arg -> {
                        String name = getFieldValue(arg, "name");
                        Expression value = getExpression(arg, "value");
                        return new Argument(name, value);
                    });
                    return new Expression.CallExpression(callee, arguments);
                });



            }

            @Override
            public void forFunctionExpression() {
                // Inline function: parameters are parsed as a chain exactly like component
                // parameters, so they carry type, mandatory flag and default value; an empty
                // parameters input gives no parameters.
                EXPRESSION_PARSERS.put("expression_function_definition", (final Element block) -> {
                    List<ParameterDeclaration> parameters = parseDefinitionParameter(getChildChild(block, "parameters"));
                    Expression body = getExpression(block, "body");
                    return new Expression.FunctionExpression(parameters, body);
                });
            }

            @Override
            public void forIdentifierExpression() {
                // Reference to a variable by the text of its name field.
                EXPRESSION_PARSERS.put("expression_variable", (final Element block) -> {
                    String name = BlocklyParser.getFieldValue(block, "name");
                    return new Expression.IdentifierExpression(Expression.IdentifierExpression.Kind.VARIABLE, name);
                });
                // Same result as expression_variable under a second block type.
                EXPRESSION_PARSERS.put("expression_variable_statement", (final Element block) -> {
                    String name = BlocklyParser.getFieldValue(block, "name");
                    return new Expression.IdentifierExpression(Expression.IdentifierExpression.Kind.VARIABLE, name);
                });
                // Form parameters become VARIABLE identifiers whose name is prefixed with "@",
                // e.g. a name field "x" gives the identifier "@x".
                EXPRESSION_PARSERS.put("expression_data_form_parameter", (final Element block) -> {
                    String name = BlocklyParser.getFieldValue(block, "name");
                    return new Expression.IdentifierExpression(Expression.IdentifierExpression.Kind.VARIABLE, "@" + name);
                });
            }

            @Override
            public void forObjectExpression() {
                // Object literal: properties come from the chain under the "NAME" input, in chain
                // order.
                EXPRESSION_PARSERS.put("expression_data_object", (final Element block) -> {
                    List<Property> properties = parseProperty(getChildChild(block, "NAME"));
                    return new Expression.ObjectExpression(properties);
                });
            }

            @Override
            public void forLiteralExpression() {
                // The literal takes the raw text of the "value" field; no conversion to number or
                // boolean happens here, so a field holding 42 is passed on as the text "42".
                EXPRESSION_PARSERS.put("expression_value", (final Element block) -> {
                    return new Expression.LiteralExpression(BlocklyParser.getFieldValue(block, "value"));
                });
            }

        }.execute();


        // register expression parsers for function calls

        new BuiltinTypeIterator() {

            @Override
            public void forActionBarCustom() {
                // Custom action bar: three statement inputs become three arrays, each empty rather
                // than null when its input is unconnected.
                EXPRESSION_PARSERS.put("definition_action_bar_custom", (final Element block) ->
                        ActionBarCustomCall.getInstance(BlocklyParser.getExpressionList(block, "start"),
                                BlocklyParser.getExpressionList(block, "middle"),
                                BlocklyParser.getExpressionList(block, "end")));
            }

            @Override
            public void forActionBarDefault() {
                // The default action bar takes no inputs; the block's contents are ignored.
                EXPRESSION_PARSERS.put("definition_action_bar_default", (final Element block) -> ActionBarDefaultCall.getInstance());
            }

            @Override
            public void forActionButtonClose() {
                // Every action button block shares the same two inputs, label and isDefault, each
                // null when left empty.
                EXPRESSION_PARSERS.put("definition_button_close", (final Element block) ->
                        ActionButtonCloseCall.getInstance(getExpression(block, "label"),
                                getExpression(block, "isDefault")));
            }

            @Override
            public void forActionButtonRevert() {
                EXPRESSION_PARSERS.put("definition_button_revert", (final Element block) ->
                        ActionButtonRevertCall.getInstance(getExpression(block, "label"),
                                getExpression(block, "isDefault")));
            }

            @Override
            public void forActionButtonSave() {
                EXPRESSION_PARSERS.put("definition_button_save", (final Element block) ->
                        ActionButtonSaveCall.getInstance(getExpression(block, "label"),
                                getExpression(block, "isDefault")));
            }

            @Override
            public void forActionButtonSaveAndClose() {
                EXPRESSION_PARSERS.put("definition_button_save_and_close", (final Element block) ->
                        ActionButtonSaveAndCloseCall.getInstance(getExpression(block, "label"),
                                getExpression(block, "isDefault")));
            }

            @Override
            public void forActionButtonNext() {
                EXPRESSION_PARSERS.put("definition_button_next", (final Element block) ->
                        ActionButtonNextCall.getInstance(getExpression(block, "label"),
                                getExpression(block, "isDefault")));
            }

            @Override
            public void forActionButtonPrevious() {
                EXPRESSION_PARSERS.put("definition_button_previous", (final Element block) ->
                        ActionButtonPreviousCall.getInstance(getExpression(block, "label"),
                                getExpression(block, "isDefault")));
            }

            @Override
            public void forAnd() {
                // One block type covers both "and" and "or", selected by its operator field. Any
                // other operator, including a missing field, throws at parse time rather than
                // producing a call.
                EXPRESSION_PARSERS.put("expression_logic_boolean_operator_2", (final Element block) -> {
                    Expression p0 = getExpression(block, "p0");
                    String operator = getFieldValue(block, "operator");
                    Expression p1 = getExpression(block, "p1");
                    if ("and".equals(operator)) {
                        return AndCall.getInstance(p0, p1);
                    } else if ("or".equals(operator)) {
                        return OrCall.getInstance(p0, p1);
                    } else {
                        throw new ParseException("Unexpected operator: " + operator);
                    }
                });
            }

            // Left empty on purpose because forAnd already registers the shared key; registering
            // it again here would overwrite that parser.
            @Override
            public void forOr() {
                // Handled by forAnd
            }

            @Override
            public void forArithmeticBinaryOperator() {
                // Unlike the logic operators, the operator text is passed through unchecked here,
                // so which operators are accepted is decided by ArithmeticBinaryOperatorCall.
                EXPRESSION_PARSERS.put("expression_logic_arithmetic_operator_2", (final Element block) -> {
                    Expression p0 = BlocklyParser.getExpression(block, "p0");
                    String operator = BlocklyParser.getFieldValue(block, "operator");
                    Expression p1 = BlocklyParser.getExpression(block, "p1");
                    return ArithmeticBinaryOperatorCall.getInstance(p0, operator, p1);
                });
            }

            @Override
            public void forArithmeticComparator() {
                // The comparator symbol is also passed through as raw field text without checking
                // at this point.
                EXPRESSION_PARSERS.put("expression_logic_arithmetic_comparator", (final Element block) -> {
                    Expression p0 = BlocklyParser.getExpression(block, "p0");
                    String operator = BlocklyParser.getFieldValue(block, "operator");
                    Expression p1 = BlocklyParser.getExpression(block, "p1");
                    return ArithmeticComparatorCall.getInstance(p0, operator, p1);
                });
            }

            @Override
            public void forCheckBox() {
                // Checkbox bound to the expression in the "node" input; specificNomenclature is a
                // chain of items read as an array.
                EXPRESSION_PARSERS.put("expression_widget_checkbox", (final Element block) ->
                        CheckBoxCall.getInstance(getExpression(block, "node"),
                                getExpression(block, "editorDisabled"),
                                getExpression(block, "labelEnabled"),
                                getExpression(block, "index"),
                                getExpressionList(block, "specificNomenclature")));

                // The "_spec" variant has no node input and passes null for the node, but
                // otherwise reads the same inputs in the same argument order.
                EXPRESSION_PARSERS.put("expression_widget_checkbox_spec", (final Element block) ->
                        CheckBoxCall.getInstance(null,
                                getExpression(block, "editorDisabled"),
                                getExpression(block, "labelEnabled"),
                                getExpression(block, "index"),
                                getExpressionList(block, "specificNomenclature")));
            }

            @Override
            public void forCheckBoxGroup() {
                // Checkbox group with a column count; as with the other widgets, the argument
                // order must match CheckBoxGroupCall.getInstance.
                EXPRESSION_PARSERS.put("expression_widget_checkbox_group", (final Element block) ->
                        CheckBoxGroupCall.getInstance(getExpression(block, "node"),
                                getExpression(block, "editorDisabled"),
                                getExpression(block, "columnsNumber"),
                                getExpressionList(block, "specificNomenclature")));

                // Same as the group above without a node, passing null in the node position.
                EXPRESSION_PARSERS.put("expression_widget_checkbox_group_spec", (final Element block) ->
                        CheckBoxGroupCall.getInstance(null,
                                getExpression(block, "editorDisabled"),
                                getExpression(block, "columnsNumber"),
                                getExpressionList(block, "specificNomenclature")));
            }

            @Override
            public void forChoose() {
                // The "content" input holds the first branch block; parseChooseContent walks the
                // rest of the chain through next elements.
                EXPRESSION_PARSERS.put("expression_logic_choose", (final Element block) -> {
                    Expression content = parseChooseContent(getChildChild(block, "content"));
                    return ChooseCall.getInstance(content);
                });

                // Statement variant whose branch contents are arrays of blocks instead of single
                // expressions.
                EXPRESSION_PARSERS.put("expression_logic_choose_statement", (final Element block) -> {
                    Expression content = parseChooseStatementContent(getChildChild(block, "content"));
                    return ChooseCall.getInstance(content);
                });
            }

            @Override
            public void forColorInput() {
                // Colour input with node and editorDisabled; its "_spec" variant below passes null
                // as the node.
                EXPRESSION_PARSERS.put("expression_widget_color_input", (final Element block) ->
                        ColorInputCall.getInstance(getExpression(block, "node"),
                                getExpression(block, "editorDisabled")));

                EXPRESSION_PARSERS.put("expression_widget_color_input_spec", (final Element block) ->
                        ColorInputCall.getInstance(null,
                                getExpression(block, "editorDisabled")));
            }

            @Override
            public void forPasswordInput() {
                // Password input registered the same way as the colour input, with a node and a
                // null-node "_spec" variant.
                EXPRESSION_PARSERS.put("expression_widget_password_input", (final Element block) ->
                        PasswordInputCall.getInstance(getExpression(block, "node"),
                                getExpression(block, "editorDisabled")));

                EXPRESSION_PARSERS.put("expression_widget_password_input_spec", (final Element block) ->
                        PasswordInputCall.getInstance(null,
                                getExpression(block, "editorDisabled")));
            }

            @Override
            public void forRadioButtonGroup() {
                // Radio group: same inputs as the checkbox group, including the column count and
                // specific nomenclature list.
                EXPRESSION_PARSERS.put("expression_widget_radio_group", (final Element block) ->
                        RadioButtonGroupCall.getInstance(getExpression(block, "node"),
                                getExpression(block, "editorDisabled"),
                                getExpression(block, "columnsNumber"),
                                getExpressionList(block, "specificNomenclature")));

                EXPRESSION_PARSERS.put("expression_widget_radio_group_spec", (final Element block) ->
                        RadioButtonGroupCall.getInstance(null,
                                getExpression(block, "editorDisabled"),
                                getExpression(block, "columnsNumber"),
                                getExpressionList(block, "specificNomenclature")));
            }

            @Override
            public void forContentTitle() {
                // Content title from a label expression and a horizontal alignment expression,
                // either of which may be null.
                EXPRESSION_PARSERS.put("expression_component_content_title", (final Element block) ->
                        ContentTitleCall.getInstance(
                                getExpression(block, "label"),
                                getExpression(block, "hAlign")));
            }

            @Override
            public void forParagraphTitle() {
                // Paragraph title built from the same two inputs as the content title.
                EXPRESSION_PARSERS.put("expression_component_paragraph_title", (final Element block) ->
                        ParagraphTitleCall.getInstance(
                                getExpression(block, "label"),
                                getExpression(block, "hAlign")));
            }

            @Override
            public void forComboBox() {
                // Combo box with nine arguments; only specificNomenclature is read as a list, the
                // others as single expressions, and the order must match ComboBoxCall.getInstance.
                EXPRESSION_PARSERS.put("expression_widget_combo_box", (final Element block) ->
                        ComboBoxCall.getInstance(getExpression(block, "node"),
                                getExpression(block, "editorDisabled"),
                                getExpressionList(block, "specificNomenclature"),
                                getExpression(block, "createButtonDisplayable"),
                                getExpression(block, "previewButtonDisplayable"),
                                getExpression(block, "pageSize"),
                                getExpression(block, "width"),
                                getExpression(block, "advancedSelectorAvailable"),
                                getExpression(block, "viewForAdvancedSelection")));

                // Node-less variant passing null first and the same remaining eight arguments.
                EXPRESSION_PARSERS.put("expression_widget_combo_box_spec", (final Element block) ->
                        ComboBoxCall.getInstance(null,
                                getExpression(block, "editorDisabled"),
                                getExpressionList(block, "specificNomenclature"),
                                getExpression(block, "createButtonDisplayable"),
                                getExpression(block, "previewButtonDisplayable"),
                                getExpression(block, "pageSize"),
                                getExpression(block, "width"),
                                getExpression(block, "advancedSelectorAvailable"),
                                getExpression(block, "viewForAdvancedSelection")));
            }

            @Override
            public void forConcat() {
                // The "arrays" statement input becomes one ArrayExpression whose items are the
                // arrays to concatenate.
                EXPRESSION_PARSERS.put("expression_concat", (final Element block) -> {
                    Expression arrays = BlocklyParser.getExpressionList(block, "arrays");
                    return ConcatCall.getInstance(arrays);
                });
            }

            @Override
            public void forDateTimeInput() {
                // Date-time input with two button display options in addition to node and
                // editorDisabled.
                EXPRESSION_PARSERS.put("expression_widget_datetime_input", (final Element block) ->
                        DateTimeInputCall.getInstance(getExpression(block, "node"),
                                getExpression(block, "editorDisabled"),
                                getExpression(block, "datePickerButtonDisplayable"),
                                getExpression(block, "nowButtonDisplayed")));

                EXPRESSION_PARSERS.put("expression_widget_datetime_input_spec", (final Element block) ->
                        DateTimeInputCall.getInstance(null,
                                getExpression(block, "editorDisabled"),
                                getExpression(block, "datePickerButtonDisplayable"),
                                getExpression(block, "nowButtonDisplayed")));
            }

            @Override
            public void forEquals() {
                // One block type covers both equality tests: operator "equals" gives EqualsCall
                // and "nequals" gives NotEqualsCall; any other value throws ParseException.
                EXPRESSION_PARSERS.put("expression_logic_compare", (final Element block) -> {
                    Expression p0 = BlocklyParser.getExpression(block, "p0");
                    String operator = BlocklyParser.getFieldValue(block, "operator");
                    Expression p1 = BlocklyParser.getExpression(block, "p1");
                    if ("equals".equals(operator)) {
                        return EqualsCall.getInstance(p0, p1);
                    } else if ("nequals".equals(operator)) {
                        return NotEqualsCall.getInstance(p0, p1);
                    } else {
                        throw new ParseException("Unexpected operator: " + operator);
                    }
                });
            }

            // Left empty on purpose because forEquals registers the shared key.
            @Override
            public void forNotEquals() {
                // Handled by forEquals
            }

            @Override
            public void forExpandCollapse() {
                // Expand/collapse section with a label, a collapsed flag and a content chain read
                // as an array.
                EXPRESSION_PARSERS.put("expression_expand_collapse", (final Element block) ->
                        ExpandCollapseCall.getInstance(getExpression(block, "label"),
                                getExpression(block, "collapsed"),
                                getExpressionList(block, "content")));
            }

            @Override
            public void forFlow() {
                // Flow container: direction and itemSpacing are single expressions, content is an
                // array of the chained blocks.
                EXPRESSION_PARSERS.put("expression_component_flow", (final Element block) ->
                        FlowCall.getInstance(getExpression(block, "direction"),
                                getExpression(block, "itemSpacing"),
                                getExpressionList(block, "content")));
            }

            @Override
            public void forForEach() {
                // The loop variable name is plain field text, not an expression; the value form
                // takes a single body expression.
                EXPRESSION_PARSERS.put("expression_logic_foreach", (final Element block) -> {
                    String itemName = BlocklyParser.getFieldValue(block, "itemName");
                    Expression array = BlocklyParser.getExpression(block, "array");
                    Expression body = BlocklyParser.getExpression(block, "body");
                    return ForEachCall.getInstance(array, itemName, body);
                });
                // The statement form reads the body as a chain, so the body is an array, empty if
                // nothing is connected.
                EXPRESSION_PARSERS.put("expression_logic_foreach_statement", (final Element block) -> {
                    String itemName = BlocklyParser.getFieldValue(block, "itemName");
                    Expression array = BlocklyParser.getExpression(block, "array");
                    Expression body = BlocklyParser.getExpressionList(block, "body");
                    return ForEachCall.getInstance(array, itemName, body);
                });
            }

            @Override
            public void forForm() {
                // Form table whose rows come from the chain under the "NAME" input.
                EXPRESSION_PARSERS.put("expression_component_form_table", (final Element block) ->
                        FormCall.getInstance(getExpressionList(block, "NAME")));
            }

            @Override
            public void forFormGroup() {
                // Form group with node, label, description, an open flag and a content chain.
                EXPRESSION_PARSERS.put("expression_form_table_group", (final Element block) ->
                        FormGroupCall.getInstance(getExpression(block, "node"),
                                getExpression(block, "label"),
                                getExpression(block, "description"),
                                getExpression(block, "open"),
                                getExpressionList(block, "content")));
            }

            @Override
            public void forFormRow() {
                // Form row: note the argument order, with displayLabel before label, which must
                // match FormRowCall.getInstance.
                EXPRESSION_PARSERS.put("expression_form_table_row", (final Element block) ->
                        FormRowCall.getInstance(getExpression(block, "node"),
                                getExpression(block, "displayLabel"),
                                getExpression(block, "label"),
                                getExpression(block, "description"),
                                getExpressionList(block, "content")));
            }

            @Override
            public void forGet() {
                // Property access on the result of the "object" input using the path expression.
                EXPRESSION_PARSERS.put("expression_data_get_property", (final Element block) ->
                        GetCall.getInstance(getExpression(block, "object"),
                                getExpression(block, "path")));
            }

            @Override
            public void forGetDevice() {
                // Device lookup takes no inputs.
                EXPRESSION_PARSERS.put("expression_get_device", (final Element block) -> GetDeviceCall.getInstance());
            }

            @Override
            public void forGrid() {
                // Grid with an item spacing and an array of its chained child blocks.
                EXPRESSION_PARSERS.put("expression_component_grid", (final Element block) ->
                        GridCall.getInstance(getExpression(block, "itemSpacing"),
                                getExpressionList(block, "content")));
            }

            @Override
            public void forGridElement() {
                // Grid cell with position, size and alignment inputs, each may be null, plus a
                // content array.
                EXPRESSION_PARSERS.put("expression_component_grid_element", (final Element block) ->
                        GridElementCall.getInstance(
                                getExpression(block, "row"),
                                getExpression(block, "column"),
                                getExpression(block, "width"),
                                getExpression(block, "height"),
                                getExpression(block, "hAlign"),
                                getExpression(block, "vAlign"),
                                getExpressionList(block, "content")));
            }

            @Override
            public void forHtml() {
                // The tag name is plain field text; attributes are parsed from their own chain and
                // content is the chained child blocks, so an empty tag still gets an empty content
                // array.
                EXPRESSION_PARSERS.put("html_tag", (final Element block) -> {
                    String name = BlocklyParser.getFieldValue(block, "name");
                    Expression.ObjectExpression attributes = parseHtmlAttributes(getChildChild(block, "attributes"));
                    Expression content = BlocklyParser.getExpressionList(block, "content");
                    return HtmlCall.getInstance(name, attributes, content);
                });
            }

            @Override
            public void forIf() {
                // The value form reads then and else as single expressions, so an unconnected else
                // input gives null.
                EXPRESSION_PARSERS.put("expression_logic_if", (final Element block) -> {
                    Expression test = getExpression(block, "test");
                    Expression then = getExpression(block, "then");
                    Expression elseExpression = getExpression(block, "else");
                    return IfCall.getInstance(test, then, elseExpression);
                });

                // The statement form reads then and else as chains, so both branches are arrays,
                // empty rather than null when unconnected.
                EXPRESSION_PARSERS.put("expression_logic_if_statement", (final Element block) -> {
                    Expression test = getExpression(block, "test");
                    Expression then = getExpressionList(block, "then");
                    Expression elseExpression = getExpressionList(block, "else");
                    return IfCall.getInstance(test, then, elseExpression);
                });
            }

            @Override
            public void forInputParameter() {
                // The parameter is identified by the plain text of its name field.
                EXPRESSION_PARSERS.put("expression_input_parameter", (final Element block) -> {
                    String name = getFieldValue(block, "name");
                    return InputParameterCall.getInstance(name);
                });
            }

            @Override
            public void forIsCreatingRecord() {
                // These record-state checks take no inputs.
                EXPRESSION_PARSERS.put("logic_is_creating_record", (final Element block) -> IsCreatingRecordCall.getInstance());
            }

            @Override
            public void forIsDuplicatingRecord() {
                EXPRESSION_PARSERS.put("logic_is_duplicating_record", (final Element block) -> IsDuplicatingRecordCall.getInstance());
            }

            @Override
            public void forIsUserInRole() {
                // The role is plain field text, not an expression, so it cannot be computed at run
                // time by this block.
                EXPRESSION_PARSERS.put("logic_is_user_in_role", (final Element block) -> {
                    String role = getFieldValue(block, "role");
                    return IsUserInRoleCall.getInstance(role);
                });
            }

            @Override
            public void forLabel() {
                // Label for the node given by the "node" input.
                EXPRESSION_PARSERS.put("expression_label", (final Element block) ->
                        LabelCall.getInstance(getExpression(block, "node")));
            }

            @Override
            public void forLayout() {
                // Whole page layout: toolbar, actionBar and contextualHelpUrl are single
                // expressions, while the body is the chain of blocks read as an array.
                EXPRESSION_PARSERS.put("expression_layout", (final Element block) ->
                        LayoutCall.getInstance(getExpression(block, "toolbar"),
                                getExpressionList(block, "body"),
                                getExpression(block, "actionBar"),
                                getExpression(block, "contextualHelpUrl")));
            }

            @Override
            public void forLocalized() {
                // Inputs are named by language tags, so the parsed map depends on the locales the
                // runtime localization reports; for example a locale whose tag is "fr-FR" is read
                // from the input named "fr-FR". Only configured locales with a connected input
                // become properties, in the order the locales are returned; inputs for other names
                // are ignored.
                EXPRESSION_PARSERS.put("expression_localized", (final Element block) -> {
                    List<Property> properties = new ArrayList<>();
                    for (Locale locale : VM.getLocalization().getLocales()) {
                        String key = locale.toLanguageTag();
                        Expression value = getExpression(block, key);
                        if (value != null) {
                            properties.add(new Property(key, value));
                        }
                    }
                    Expression.ObjectExpression map = new Expression.ObjectExpression(properties);
                    return LocalizedCall.getInstance(map);
                });

                // Same lookup, but each input is read as a chain. Because getExpressionList never
                // returns null, every configured locale gets a property here, holding an empty
                // array when its input is unconnected.
                EXPRESSION_PARSERS.put("expression_localized_statement", (final Element block) -> {
                    List<Property> properties = new ArrayList<>();
                    for (Locale locale : VM.getLocalization().getLocales()) {
                        String key = locale.toLanguageTag();
                        Expression value = getExpressionList(block, key);
                        if (value != null) {
                            properties.add(new Property(key, value));
                        }
                    }
                    Expression.ObjectExpression map = new Expression.ObjectExpression(properties);
                    return LocalizedCall.getInstance(map);
                });
            }

            @Override
            public void forMessageFormat() {
                // Message pattern plus an array of arguments taken from the chain under
                // "arguments".
                EXPRESSION_PARSERS.put("expression_message_format", (final Element block) ->
                        MessageFormatCall.getInstance(getExpression(block, "pattern"),
                                getExpressionList(block, "arguments")));
            }

            @Override
            public void forNode() {
                // Node description with five single-expression inputs; the widget input usually
                // holds one of the "_spec" widget blocks registered above, though any expression
                // is accepted.
                EXPRESSION_PARSERS.put("expression_node", (final Element block) ->
                        NodeCall.getInstance(getExpression(block, "base"),
                                getExpression(block, "mandatory"),
                                getExpression(block, "label"),
                                getExpression(block, "description"),
                                getExpression(block, "widget")));
            }

            @Override
            public void forNodeChildren() {
                // Children of the node given by the "node" input.
                EXPRESSION_PARSERS.put("expression_node_children", (final Element block) -> NodeChildrenCall.getInstance(getExpression(block, "node")));
            }

            @Override
            public void forNomenclatureItem() {
                // One nomenclature entry made of a value and a label; these are the items found in
                // specificNomenclature chains.
                EXPRESSION_PARSERS.put("expression_widget_nomenclature_item", (final Element block) ->
                        NomenclatureItemCall.getInstance(getExpression(block, "value"), getExpression(block, "label")));
            }

            @Override
            public void forNot() {
                // Logical negation of the single "expression" input.
                EXPRESSION_PARSERS.put("expression_logic_not", (final Element block) ->
                        NotCall.getInstance(getExpression(block, "expression")));
            }

            @Override
            public void forRadioButton() {
                // Single radio button with the same inputs as a checkbox, plus its "_spec" variant
                // with a null node.
                EXPRESSION_PARSERS.put("expression_widget_radiobutton", (final Element block) ->
                        RadioButtonCall.getInstance(getExpression(block, "node"),
                                getExpression(block, "editorDisabled"),
                                getExpression(block, "labelEnabled"),
                                getExpression(block, "index"),
                                getExpressionList(block, "specificNomenclature")));

                EXPRESSION_PARSERS.put("expression_widget_radiobutton_spec", (final Element block) ->
                        RadioButtonCall.getInstance(null,
                                getExpression(block, "editorDisabled"),
                                getExpression(block, "labelEnabled"),
                                getExpression(block, "index"),
                                getExpressionList(block, "specificNomenclature")));
            }

            @Override
            public void forResourceURL() {
                // The resource type is plain field text while module and path are expressions.
                EXPRESSION_PARSERS.put("expression_resource_url", (final Element block) ->
                        ResourceURLCall.getInstance(
                                getFieldValue(block, "type"),
                                getExpression(block, "module"),
                                getExpression(block, "path")));
            }

            @Override
            public void forTab() {
                // Tab with title, description, a content array and a node; note the node comes
                // last in this call.
                EXPRESSION_PARSERS.put("expression_component_tab", (final Element block) ->
                        TabCall.getInstance(
                                getExpression(block, "title"),
                                getExpression(block, "description"),
                                getExpressionList(block, "content"),
                                getExpression(block, "node")));
            }

            @Override
            public void forTabPane() {
                // Tab pane whose tabs are the chained blocks under "tabs", read as an array.
                EXPRESSION_PARSERS.put("expression_component_tab_pane", (final Element block) ->
                        TabPaneCall.getInstance(
                                getExpressionList(block, "tabs")));
            }

            @Override
            public void forToolbarDefault() {
                // Default toolbar takes no inputs.
                EXPRESSION_PARSERS.put("expression_toolbar_default", (final Element block) -> ToolbarDefaultCall.getInstance());
            }

            @Override
            public void forToolbarNamed() {
                // Toolbar selected by the expression in the "name" input.
                EXPRESSION_PARSERS.put("expression_toolbar_named", (final Element block) -> {
                    return ToolbarNamedCall.getInstance(
                            getExpression(block, "name"));
                });
            }

            @Override
            public void forTextInput() {
                // Text input with seven arguments; the order must match TextInputCall.getInstance.
                EXPRESSION_PARSERS.put("expression_widget_text_input", (final Element block) ->
                        TextInputCall.getInstance(getExpression(block, "node"),
                                getExpression(block, "editorDisabled"),
                                getExpression(block, "height"),
                                getExpression(block, "width"),
                                getExpression(block, "isMultiLine"),
                                getExpression(block, "background"),
                                getExpression(block, "foreground")));

                // Node-less variant passing null first and the remaining six inputs unchanged.
                EXPRESSION_PARSERS.put("expression_widget_text_input_spec", (final Element block) ->
                        TextInputCall.getInstance(null,
                                getExpression(block, "editorDisabled"),
                                getExpression(block, "height"),
                                getExpression(block, "width"),
                                getExpression(block, "isMultiLine"),
                                getExpression(block, "background"),
                                getExpression(block, "foreground")));
            }

            @Override
            public void forWidget() {
                // Generic widget with node and readonly; its "_spec" variant below passes null as
                // the node.
                EXPRESSION_PARSERS.put("expression_widget", (final Element block) ->
                        WidgetCall.getInstance(getExpression(block, "node"),
                                getExpression(block, "readonly")));

                EXPRESSION_PARSERS.put("expression_widget_spec", (final Element block) ->
                        WidgetCall.getInstance(null,
                                getExpression(block, "readonly")));
            }

            @Override
            public void forWith() {
                // Local bindings come from the chain under "variables" and the body from the
                // "NAME" input as one expression.
                EXPRESSION_PARSERS.put("expression_logic_with", (final Element block) ->
                        WithCall.getInstance(parseWithVariables(getChildChild(block, "variables")),
                                getExpression(block, "NAME")));

                // Statement form: the body under "NAME" is read as a chain, so it is an array.
                EXPRESSION_PARSERS.put("expression_logic_with_statement", (final Element block) ->
                        WithCall.getInstance(parseWithVariables(getChildChild(block, "variables")),
                                getExpressionList(block, "NAME")));
            }

        }.execute();

        // Register type parsers

        TYPE_PARSERS.put("type_object", (final Element block) -> new Type.ObjectType(parseTypeObjectProperty(getChildChild(block, "properties"))));
        // Array types recurse through getType, so nesting is unlimited; for example an array of
        // arrays of strings is ArrayType(ArrayType(StringType)). An empty items input gives
        // ArrayType(null).
        TYPE_PARSERS.put("type_array", (final Element block) -> new Type.ArrayType(getType(block, "items")));
        // Scalar types are shared instances from getInstance and ignore the block's contents.
        TYPE_PARSERS.put("type_node", (final Element block) -> Type.NodeType.getInstance());
        TYPE_PARSERS.put("type_string", (final Element block) -> Type.StringType.getInstance());
        TYPE_PARSERS.put("type_number", (final Element block) -> Type.NumberType.getInstance());
        TYPE_PARSERS.put("type_boolean", (final Element block) -> Type.BooleanType.getInstance());
        TYPE_PARSERS.put("type_component", (final Element block) -> Type.ComponentType.getInstance());

    }

}
