/*
 * Type-checks a custom layout expression tree and collects warnings and errors, each tagged with
 * the path of the sub-tree where it arose. validate dispatches through validateVisitor to one
 * visit overload per expression kind. A call is resolved first through the special handlers in
 * SPECIAL_BUILT_INS, then through the callable types in BUILT_INS, then through components held by
 * the root Context, and otherwise from the callee's own type. Context chains scopes: variables are
 * looked up from the current scope outward, components only in the root, and each subContext
 * appends one path step that later locates messages. Every step returns a Result that pairs an
 * ExpressionType with a set of messages, and each parent merges its children's Results so messages
 * bubble up to the caller of validate.
 */
package com.valbenia.ui.layout.validation;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageBridge;
import com.daldador.base.text.UserMessageRef;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.Step;
import com.valbenia.ui.layout.LayoutFeatures;
import com.valbenia.ui.layout.builtin.BuiltinTypeIterator;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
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
import com.valbenia.ui.layout.builtin.component.UIWidgetWithEnumerationCall;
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
import com.valbenia.ui.layout.definition.Expression.ArrayExpression;
import com.valbenia.ui.layout.definition.Expression.CallExpression;
import com.valbenia.ui.layout.definition.Expression.FunctionExpression;
import com.valbenia.ui.layout.definition.Expression.IdentifierExpression;
import com.valbenia.ui.layout.definition.Expression.LiteralExpression;
import com.valbenia.ui.layout.definition.Expression.ObjectExpression;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Property;
import com.valbenia.ui.layout.definition.PropertyDeclaration;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.persist.LayoutDefinitionPaths;
import com.valbenia.ui.layout.visitor.ExpressionVisitor;
import com.valbenia.ui.layout.visitor.TypeVisitor;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.function.Supplier;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.stream.JsonParser;

/**
 * A custom layout {@link Expression} validator.
 */
@EBXInternalAPI
public final class ExpressionValidator
{
    /**
     * Sends each expression kind to the matching private visit overload of the enclosing
     * validator. The literal overload takes no context because a literal's type depends only on
     * its raw text.
     */
    private final ExpressionVisitor<Context, Result> validateVisitor = new ExpressionVisitor<Context, Result>()
    {
        @Override
        public Result visit(ArrayExpression expression, Context context)
        {
            return ExpressionValidator.this.visit(expression, context);
        }

        @Override
        public Result visit(CallExpression expression, Context context)
        {
            return ExpressionValidator.this.visit(expression, context);
        }

        @Override
        public Result visit(FunctionExpression expression, Context context)
        {
            return ExpressionValidator.this.visit(expression, context);
        }

        @Override
        public Result visit(IdentifierExpression expression, Context context)
        {
            return ExpressionValidator.this.visit(expression, context);
        }

        @Override
        public Result visit(ObjectExpression expression, Context context)
        {
            return ExpressionValidator.this.visit(expression, context);
        }

        @Override
        public Result visit(LiteralExpression expression, Context context)
        {
            return ExpressionValidator.this.visit(expression);
        }
    };

    private final Map<String, ExpressionType.Callable> BUILT_INS = new HashMap<>();
    private final Map<String, BiFunction<CallExpression, Context, Result>> SPECIAL_BUILT_INS = new HashMap<>();

    /**
     * Constructor.
     */
    public ExpressionValidator()
    {
        // Each for... callback of this anonymous iterator registers one built-in, in one of three
        // forms: a plain callable type mapped from its declared function type, that type refined
        // by an override lambda, or a special handler.
        new BuiltinTypeIterator()
        {
            @Override
            public void forActionBarDefault()
            {
                // The declared parameters are kept as they are. Only the result type is narrowed
                // to ActionBar, which is what @layout requires for its action-bar parameter.
                registerBuiltin("@action-bar-default", ActionBarDefaultCall.TYPE, type ->
                        ExpressionType.Callable(type.getParameters(), ExpressionType.ActionBar()));
            }

            @Override
            public void forActionBarCustom()
            {
                registerBuiltin("@action-bar-custom", ActionBarCustomCall.TYPE, type ->
                {
                    // The parameter map is copied before overriding so the map held by the mapped
                    // callable is left alone. The start, middle and end slots then accept a tree
                    // of Button values, which the action-button built-ins below return.
                    Map<String, ExpressionType> parameters = new HashMap<>(type.getParameters());
                    parameters.put(ActionBarCustomCall.PARAM_START.getName(), ExpressionType.Tree(ExpressionType.Button()));
                    parameters.put(ActionBarCustomCall.PARAM_MIDDLE.getName(), ExpressionType.Tree(ExpressionType.Button()));
                    parameters.put(ActionBarCustomCall.PARAM_END.getName(), ExpressionType.Tree(ExpressionType.Button()));
                    return ExpressionType.Callable(parameters, ExpressionType.ActionBar());
                });
            }

            @Override
            public void forActionButtonClose()
            {
                // Each action button keeps its declared parameters and has its result narrowed to
                // Button, so it fits the slots of @action-bar-custom.
                registerBuiltin("@action-button-close", ActionButtonCloseCall.TYPE, type ->
                        ExpressionType.Callable(type.getParameters(), ExpressionType.Button()));
            }

            @Override
            public void forActionButtonRevert()
            {
                registerBuiltin("@action-button-revert", ActionButtonRevertCall.TYPE, type ->
                        ExpressionType.Callable(type.getParameters(), ExpressionType.Button()));
            }

            @Override
            public void forActionButtonSave()
            {
                registerBuiltin("@action-button-save", ActionButtonSaveCall.TYPE, type ->
                        ExpressionType.Callable(type.getParameters(), ExpressionType.Button()));
            }

            @Override
            public void forActionButtonSaveAndClose()
            {
                registerBuiltin("@action-button-save-close", ActionButtonSaveAndCloseCall.TYPE, type ->
                        ExpressionType.Callable(type.getParameters(), ExpressionType.Button()));
            }

            @Override
            public void forActionButtonNext()
            {
                registerBuiltin("@action-button-next", ActionButtonNextCall.TYPE, type ->
                        ExpressionType.Callable(type.getParameters(), ExpressionType.Button()));
            }

            @Override
            public void forActionButtonPrevious()
            {
                registerBuiltin("@action-button-previous", ActionButtonPreviousCall.TYPE, type ->
                        ExpressionType.Callable(type.getParameters(), ExpressionType.Button()));
            }

            @Override
            public void forAnd()
            {
                // Boolean and arithmetic operators are special calls so that constant operands can
                // fold into a constant result type. The always-true and always-false checks of $if
                // and $choose depend on that folding.
                registerSpecialCall("$and", ExpressionValidator.this::handleCallAnd);
            }

            @Override
            public void forArithmeticBinaryOperator()
            {
                // Arithmetic on two number constants folds to a number constant, for example 2 and
                // 3 with "+" give NumberValue(5).
                registerSpecialCall("$arithmetic-binary-operator", ExpressionValidator.this::handleCallArithmeticBinaryOperator);
            }

            @Override
            public void forArithmeticComparator()
            {
                // Comparisons of two number constants fold to a constant boolean that conditions
                // can be checked against.
                registerSpecialCall("$arithmetic-comparator", ExpressionValidator.this::handleCallArithmeticComparator);
            }

            @Override
            public void forCheckBox()
            {
                // The widget-like components share overrideWidgetType, which retypes the
                // nomenclature parameter and makes the result a Component.
                registerBuiltin("@checkbox", CheckBoxCall.TYPE, ExpressionValidator.this::overrideWidgetType);
            }

            @Override
            public void forCheckBoxGroup()
            {
                registerBuiltin("@checkbox-group", CheckBoxGroupCall.TYPE, ExpressionValidator.this::overrideWidgetType);
            }

            @Override
            public void forChoose()
            {
                // $choose is special because its content is an array of branch objects that must
                // be taken apart to type each test and each content separately.
                registerSpecialCall("$choose", ExpressionValidator.this::handleCallChoose);
            }

            @Override
            public void forComboBox()
            {
                registerBuiltin("@combo-box", ComboBoxCall.TYPE, ExpressionValidator.this::overrideWidgetType);
            }

            @Override
            public void forColorInput()
            {
                registerBuiltin("@color-input", ColorInputCall.TYPE, ExpressionValidator.this::overrideWidgetType);
            }

            @Override
            public void forContentTitle()
            {
                registerBuiltin("@content-title", ContentTitleCall.TYPE, type ->
                {
                    Map<String, ExpressionType> parameters = new HashMap<>(type.getParameters());
                    // The label accepts a string, number, boolean or node. Horizontal alignment
                    // accepts one of three string constants or null, so any other constant string
                    // fails the expected-type check in visitNamedCallable.
                    parameters.put(ContentTitleCall.PARAM_LABEL.getName(), ExpressionType.AnyString()
                            .or(ExpressionType.AnyNumber())
                            .or(ExpressionType.AnyBoolean())
                            .or(ExpressionType.AnyNode()));
                    parameters.put(ContentTitleCall.PARAM_HORIZONTAL_ALIGN.getName(), ExpressionType.StringValue("start")
                            .or(ExpressionType.StringValue("end"))
                            .or(ExpressionType.StringValue("center"))
                            .orNull());
                    return ExpressionType.Callable(parameters, ExpressionType.Component());
                });
            }

            @Override
            public void forConcat()
            {
                // $concat is special because its result type is built from the shapes of the
                // concatenated arrays.
                registerSpecialCall("$concat", ExpressionValidator.this::handleCallConcat);
            }

            @Override
            public void forDateTimeInput()
            {
                registerBuiltin("@date-time-input", DateTimeInputCall.TYPE, ExpressionValidator.this::overrideWidgetType);
            }

            @Override
            public void forEquals()
            {
                // $equals is special so that two constants can fold to a constant boolean.
                registerSpecialCall("$equals", ExpressionValidator.this::handleCallEquals);
            }

            @Override
            public void forExpandCollapse()
            {
                registerBuiltin("@expand-collapse", ExpandCollapseCall.TYPE, type ->
                {
                    Map<String, ExpressionType> parameters = new HashMap<>(type.getParameters());
                    // Expand-collapse content uses the shared renderable type that the container
                    // components accept.
                    parameters.put(ExpandCollapseCall.PARAM_CONTENT.getName(), ExpressionType.renderable());
                    return ExpressionType.Callable(parameters, ExpressionType.Component());
                });
            }

            @Override
            public void forFlow()
            {
                registerBuiltin("@flow", FlowCall.TYPE, type ->
                {
                    Map<String, ExpressionType> parameters = new HashMap<>(type.getParameters());
                    parameters.put(FlowCall.PARAM_CONTENT.getName(), ExpressionType.renderable());
                    // The direction is limited to the horizontal and vertical string constants, or
                    // null.
                    parameters.put(FlowCall.PARAM_DIRECTION.getName(), ExpressionType.StringValue("horizontal")
                            .or(ExpressionType.StringValue("vertical").orNull()));
                    return ExpressionType.Callable(parameters, ExpressionType.Component());
                });
            }

            @Override
            public void forForEach()
            {
                // $forEach is special because it binds an item variable for its body.
                registerSpecialCall("$forEach", ExpressionValidator.this::handleCallForEach);
            }

            @Override
            public void forForm()
            {
                registerBuiltin("@form", FormCall.TYPE, type ->
                {
                    Map<String, ExpressionType> parameters = new HashMap<>(type.getParameters());
                    // A form accepts normal renderable content plus the FormGroup and FormRow
                    // values that @form-group and @form-row return.
                    parameters.put(FormCall.PARAM_CONTENT.getName(), ExpressionType.renderableOr(ExpressionType.FormGroup()
                            .or(ExpressionType.FormRow())));
                    return ExpressionType.Callable(parameters, ExpressionType.Component());
                });
            }

            @Override
            public void forFormGroup()
            {
                registerBuiltin("@form-group", FormGroupCall.TYPE, type ->
                {
                    Map<String, ExpressionType> parameters = new HashMap<>(type.getParameters());
                    parameters.put(FormGroupCall.PARAM_CONTENT.getName(), ExpressionType.renderableOr(ExpressionType.FormGroup()
                            .or(ExpressionType.FormRow())));
                    // A form group returns FormGroup rather than Component, so groups can sit
                    // inside @form and inside other @form-group calls.
                    return ExpressionType.Callable(parameters, ExpressionType.FormGroup());
                });
            }

            @Override
            public void forFormRow()
            {
                registerBuiltin("@form-row", FormRowCall.TYPE, type ->
                {
                    Map<String, ExpressionType> parameters = new HashMap<>(type.getParameters());
                    parameters.put(FormRowCall.PARAM_CONTENT.getName(), ExpressionType.renderable());
                    // A form row returns FormRow, which the content types of @form and @form-group
                    // accept.
                    return ExpressionType.Callable(parameters, ExpressionType.FormRow());
                });
            }

            @Override
            public void forGet()
            {
                // $get is special so that a constant path can be resolved against the object's
                // type.
                registerSpecialCall("$get", ExpressionValidator.this::handleCallGet);
            }

            @Override
            public void forGetDevice()
            {
                // With no override, parameters and result come directly from the declared function
                // type through mapType.
                registerBuiltin("$get-device", GetDeviceCall.TYPE);
            }

            @Override
            public void forGrid()
            {
                registerBuiltin("@grid", GridCall.TYPE, type ->
                {
                    Map<String, ExpressionType> parameters = new HashMap<>(type.getParameters());
                    // Grid content is limited to a tree of GridElement values, which @grid-element
                    // returns.
                    parameters.put(GridCall.PARAM_CONTENT.getName(), ExpressionType.Tree(ExpressionType.GridElement()));
                    return ExpressionType.Callable(parameters, ExpressionType.Component());
                });
            }

            @Override
            public void forGridElement()
            {
                registerBuiltin("@grid-element", GridElementCall.TYPE, type ->
                {
                    // One alignment type object is built once and shared by the horizontal and
                    // vertical parameters.
                    ExpressionType alignType = ExpressionType.StringValue("start")
                            .or(ExpressionType.StringValue("end"))
                            .or(ExpressionType.StringValue("center"))
                            .orNull();
                    Map<String, ExpressionType> parameters = new HashMap<>(type.getParameters());
                    parameters.put(GridElementCall.PARAM_HORIZONTAL_ALIGN.getName(), alignType);
                    parameters.put(GridElementCall.PARAM_VERTICAL_ALIGN.getName(), alignType);
                    parameters.put(GridElementCall.PARAM_CONTENT.getName(), ExpressionType.renderable());
                    return ExpressionType.Callable(parameters, ExpressionType.GridElement());
                });
            }

            @Override
            public void forHtml()
            {
                // @html is special so that a disabled feature flag can be reported and each
                // attribute can be validated separately.
                registerSpecialCall("@html", ExpressionValidator.this::handleCallHtml);
            }

            @Override
            public void forIf()
            {
                registerSpecialCall("$if", ExpressionValidator.this::handleCallIf);
            }

            @Override
            public void forInputParameter()
            {
                // The input parameter's result may be a string, number or boolean, but not a node.
                registerBuiltin("$input-parameter", InputParameterCall.TYPE, type ->
                        ExpressionType.Callable(type.getParameters(), ExpressionType.AnyString()
                                .or(ExpressionType.AnyNumber())
                                .or(ExpressionType.AnyBoolean())));
            }

            @Override
            public void forIsCreatingRecord()
            {
                // The record-state and role checks take their types from their declarations
                // without changes.
                registerBuiltin("$is-creating-record", IsCreatingRecordCall.TYPE);
            }

            @Override
            public void forIsDuplicatingRecord()
            {
                registerBuiltin("$is-duplicating-record", IsDuplicatingRecordCall.TYPE);
            }

            @Override
            public void forIsUserInRole()
            {
                registerBuiltin("$is-user-in-role", IsUserInRoleCall.TYPE);
            }

            @Override
            public void forLabel()
            {
                // A label keeps its declared parameters and returns a Component.
                registerBuiltin("@label", LabelCall.TYPE, type ->
                        ExpressionType.Callable(type.getParameters(), ExpressionType.Component()));
            }

            @Override
            public void forLayout()
            {
                registerBuiltin("@layout", LayoutCall.TYPE, type ->
                {
                    Map<String, ExpressionType> parameters = new HashMap<>(type.getParameters());
                    // The action bar and toolbar are optional. When given, they must have the
                    // ActionBar or Toolbar type that the action-bar and toolbar built-ins return.
                    parameters.put(LayoutCall.PARAM_ACTION_BAR.getName(), ExpressionType.ActionBar().orNull());
                    parameters.put(LayoutCall.PARAM_TOOLBAR.getName(), ExpressionType.Toolbar().orNull());
                    return ExpressionType.Callable(parameters, ExpressionType.Layout());
                });
            }

            @Override
            public void forLocalized()
            {
                // $localized is special because its type combines the types of all its map values.
                registerSpecialCall("$localized", ExpressionValidator.this::handleCallLocalized);
            }

            @Override
            public void forMessageFormat()
            {
                // @message-format is special so that a constant pattern with constant arguments
                // can be formatted during validation.
                registerSpecialCall("@message-format", ExpressionValidator.this::handleCallMessageFormat);
            }

            @Override
            public void forNode()
            {
                // $node and $node-children are special so that a specific schema node type can be
                // carried through to their results.
                registerSpecialCall("$node", ExpressionValidator.this::handleCallNode);
            }

            @Override
            public void forNodeChildren()
            {
                registerSpecialCall("$node-children", ExpressionValidator.this::handleCallNodeChildren);
            }

            @Override
            public void forNomenclatureItem()
            {
                // The NomenclatureItem result is what overrideWidgetType requires for the
                // nomenclature parameter of widgets.
                registerBuiltin("@nomenclature-item", NomenclatureItemCall.TYPE, type ->
                        ExpressionType.Callable(type.getParameters(), ExpressionType.NomenclatureItem()));
            }

            @Override
            public void forNot()
            {
                // $not, $nequals and $or also fold constant operands into constant booleans.
                registerSpecialCall("$not", ExpressionValidator.this::handleCallNot);
            }

            @Override
            public void forNotEquals()
            {
                registerSpecialCall("$nequals", ExpressionValidator.this::handleCallNotEquals);
            }

            @Override
            public void forOr()
            {
                registerSpecialCall("$or", ExpressionValidator.this::handleCallOr);
            }

            @Override
            public void forParagraphTitle()
            {
                registerBuiltin("@paragraph-title", ParagraphTitleCall.TYPE, type ->
                {
                    Map<String, ExpressionType> parameters = new HashMap<>(type.getParameters());
                    // The paragraph title uses the same label and alignment rules as the content
                    // title.
                    parameters.put(ParagraphTitleCall.PARAM_LABEL.getName(), ExpressionType.AnyString()
                            .or(ExpressionType.AnyNumber())
                            .or(ExpressionType.AnyBoolean())
                            .or(ExpressionType.AnyNode()));
                    parameters.put(ParagraphTitleCall.PARAM_HORIZONTAL_ALIGN.getName(), ExpressionType.StringValue("start")
                            .or(ExpressionType.StringValue("end"))
                            .or(ExpressionType.StringValue("center"))
                            .orNull());
                    return ExpressionType.Callable(parameters, ExpressionType.Component());
                });
            }

            @Override
            public void forPasswordInput()
            {
                registerBuiltin("@password-input", PasswordInputCall.TYPE, ExpressionValidator.this::overrideWidgetType);
            }

            @Override
            public void forRadioButton()
            {
                registerBuiltin("@radiobutton", RadioButtonCall.TYPE, ExpressionValidator.this::overrideWidgetType);
            }

            @Override
            public void forRadioButtonGroup()
            {
                registerBuiltin("@radio-group", RadioButtonGroupCall.TYPE, ExpressionValidator.this::overrideWidgetType);
            }

            @Override
            public void forResourceURL()
            {
                // The special handler serves calls. The plain entry is still registered because
                // handleCallResourceURL reads it back from BUILT_INS, and visitImport returns it
                // when the name is used without a call.
                registerSpecialCall("@resource-url", ExpressionValidator.this::handleCallResourceURL);
                registerBuiltin("@resource-url", ResourceURLCall.TYPE);
            }

            @Override
            public void forTab()
            {
                registerBuiltin("@tab", TabCall.TYPE, type ->
                {
                    Map<String, ExpressionType> parameters = new HashMap<>(type.getParameters());
                    parameters.put(TabCall.PARAM_CONTENT.getName(), ExpressionType.renderable());
                    // A tab returns Tab, the only extra type @tab-pane accepts besides renderable
                    // content.
                    return ExpressionType.Callable(parameters, ExpressionType.Tab());
                });
            }

            @Override
            public void forTabPane()
            {
                registerBuiltin("@tab-pane", TabPaneCall.TYPE, type ->
                {
                    Map<String, ExpressionType> parameters = new HashMap<>(type.getParameters());
                    // Tab panes take renderable content or Tab values from @tab.
                    parameters.put(TabPaneCall.PARAM_CONTENT.getName(), ExpressionType.renderableOr(ExpressionType.Tab()));
                    return ExpressionType.Callable(parameters, ExpressionType.Component());
                });
            }

            @Override
            public void forTextInput()
            {
                registerBuiltin("@text-input", TextInputCall.TYPE, ExpressionValidator.this::overrideWidgetType);
            }

            @Override
            public void forToolbarDefault()
            {
                // Both toolbar built-ins return Toolbar, the type @layout expects for its toolbar
                // parameter.
                registerBuiltin("@toolbar-default", ToolbarDefaultCall.TYPE, type ->
                        ExpressionType.Callable(type.getParameters(), ExpressionType.Toolbar()));
            }

            @Override
            public void forToolbarNamed()
            {
                registerBuiltin("@toolbar-named", ToolbarNamedCall.TYPE, type ->
                        ExpressionType.Callable(type.getParameters(), ExpressionType.Toolbar()));
            }

            @Override
            public void forWidget()
            {
                registerBuiltin("@widget", WidgetCall.TYPE, ExpressionValidator.this::overrideWidgetType);
            }

            @Override
            public void forWith()
            {
                // $with is special because it declares variables that are visible in its content.
                registerSpecialCall("$with", ExpressionValidator.this::handleCallWith);
            }
        }.execute();
    }

    /**
     * The context of the evaluation of an {@link Expression}.<br/>
     * It is used to define the current path within the {@link Expression} tree and the variables
     * that can be referenced within this sub-tree.<br/>
     * Variables are defined using {@link #addVariable(String, ExpressionType)} or
     * {@link #addComponent(String, Supplier)} and can be retrieved using {@link #getVariable(String)} or
     * {@link #getComponent(String)}.
     */
    @EBXInternalAPI
    public static final class Context
    {
        /**
         * The enclosing scope. It is null only for the root built by the public constructor, and
         * lookups stop there.
         */
        private final Context parent;
        /**
         * The location of this scope in the expression tree. Every Message created by this context
         * carries it.
         */
        private final Path path;
        /**
         * Variables declared directly in this scope. Lookups fall back to the parent scopes, so an
         * inner name hides an outer one with the same name.
         */
        private final Map<String, VariableContext> variables = new HashMap<>();
        /**
         * Components are global. Only the root owns this map and sub contexts hold null, so
         * addComponent must be called on the root context.
         */
        private final Map<String, VariableContext> components;

        /**
         * Root Constructor.
         */
        public Context()
        {
            // The root starts at Path.SELF, and each sub context extends this path by one step.
            this.parent = null;
            this.path = Path.SELF;
            this.components = new HashMap<>();
        }

        /**
         * A sub context gets a fresh, empty variables map. It reaches the root's components
         * through the parent chain.
         */
        private Context(Context parent, Path path)
        {
            this.parent = parent;
            this.path = path;
            this.components = null;
        }

        /**
         * Returns a new sub context based on the current context.
         *
         * @param i the index to add to the path of the current context to identify the sub context.
         *
         * @return a new sub context with a path that is the current path appended with the given index.
         */
        public Context subContext(int i)
        {
            // Used for array items and per-element passes. For example, item 2 under path P gets P
            // with index 2 appended.
            return new Context(this, path.addIndex(i));
        }

        /**
         * Returns a new sub context based on the current context.
         *
         * @param step the step to add to the path of the current context to identify the sub context.
         *
         * @return a new sub context with a path that is the current path appended with the given step.
         */
        public Context subContext(String step)
        {
            // The step text goes through Step.parse, so it must form a valid step. Callers pass
            // texts such as "body", "$array", "callee" or "arg:" followed by an argument name.
            return new Context(this, path.add(Step.parse(step)));
        }

        /**
         * Returns a new sub context based on the current context.
         *
         * @param componentName the name of the component to use in the path of the current context to identify the sub context.
         * @param param         the parameter definition to use in the path of the current context to identify the sub context.
         *
         * @return a new sub context with a path that is the current path appended with the identifier of the component and parameter.
         */
        public Context subContext(String componentName, ParameterDeclaration param)
        {
            // Joins the component and parameter with a colon. For example, component "$if" and a
            // parameter named cond give the step "$if:cond".
            return subContext(componentName + ":" + param.getName());
        }

        /**
         * Add a new variable to the current context.
         *
         * @param name the name of the variable.
         * @param type the type of the variable.
         *
         * @return <code>true</code> if the variable has been added; <code>false</code> if a variable already had the given name.
         */
        public boolean addVariable(String name, ExpressionType type)
        {
            // putIfAbsent keeps the first declaration. A second variable with the same name in the
            // same scope is rejected and false is returned, while the same name in a child scope
            // shadows the outer one.
            VariableContext variableContext = new VariableContext(type);
            return variables.putIfAbsent(name, variableContext) == null;
        }

        /**
         * Add a new variable to the current context.
         *
         * @param name the name of the variable.
         * @param type the type of the variable.
         *
         * @return <code>true</code> if the variable has been added; <code>false</code> if a variable already had the given name.
         */
        public boolean addVariable(String name, Supplier<ExpressionType> type)
        {
            // The supplier is not called here. FutureVariableContext calls it on the first
            // getType, which lets $with variables refer to each other whatever their declaration
            // order.
            VariableContext variableContext = new FutureVariableContext(type);
            return variables.putIfAbsent(name, variableContext) == null;
        }

        /**
         * Add a new component to the current context. The component is stored in the root of the context.
         *
         * @param name the name of the component.
         * @param type the type of the component.
         *
         * @return <code>true</code> if the component has been added; <code>false</code> if a component already had the given name.
         */
        public boolean addComponent(String name, Supplier<ExpressionType> type)
        {
            // Throws NullPointerException when called on a sub context, since only the root holds
            // a components map. A duplicate name keeps the first component.
            VariableContext variableContext = new FutureVariableContext(type);
            return components.putIfAbsent(name, variableContext) == null;
        }

        private VariableContext getVariableContext(String name)
        {
            // The nearest scope wins: the local map is checked first, then each ancestor in turn.
            // The result is null when no scope declares the name.
            VariableContext localVariable = variables.get(name);
            if (localVariable != null)
            {
                return localVariable;
            }
            else if (parent != null)
            {
                return parent.getVariableContext(name);
            }
            return null;
        }

        private VariableContext getComponentContext(String name)
        {
            // Components ignore local scopes. The lookup walks up the parents and always reads the
            // root's map.
            if (parent != null)
            {
                return parent.getComponentContext(name);
            }
            return components.get(name);
        }

        /**
         * Returns the type of the variable with the given name or <code>NEVER</code>.
         *
         * @param name the name of the variable
         *
         * @return the type of the variable
         */
        public ExpressionType getVariable(String name)
        {
            VariableContext variableContext = getVariableContext(name);
            if (variableContext != null)
            {
                // Marking the variable as used here is what isVariableUsed later reports, and the
                // unused-parameter and unused-variable warnings depend on it. Asking for a type
                // counts as use.
                variableContext.setUsed();
                // For a lazily typed variable this call may run its supplier and so validate its
                // value.
                return variableContext.getType();
            }
            // Never marks an undeclared name. visitVariableFragment turns it into a
            // target-not-exists error when further path steps follow.
            return ExpressionType.Never();
        }

        /**
         * Returns the type of the component with the given name or <code>NEVER</code>.
         *
         * @param name the name of the component
         *
         * @return the type of the component
         */
        public ExpressionType getComponent(String name)
        {
            // Components are marked used in the same way as variables.
            VariableContext componentContext = getComponentContext(name);
            if (componentContext != null)
            {
                componentContext.setUsed();
                return componentContext.getType();
            }
            // For an undeclared component, visitImport turns this Never into an unknown-component
            // error.
            return ExpressionType.Never();
        }

        /**
         * Returns <code>true</code> if the variable with the given name has been used with a call to {@link #getVariable(String)}.
         * <p>
         * If the variable does not exist, <code>false</code> is returned.</p>
         *
         * @param name the name of the variable
         *
         * @return <code>true</code> if the variable has been used, <code>false</code> otherwise
         */
        public boolean isVariableUsed(String name)
        {
            // Searches outward like getVariable but does not mark the variable as used, so
            // checking a variable does not change the answer.
            VariableContext variableContext = getVariableContext(name);
            if (variableContext != null)
            {
                return variableContext.isUsed();
            }
            return false;
        }

        /**
         * Returns <code>true</code> if the component with the given name has been used with a call to {@link #getComponent(String)}.
         * <p>
         * If the component does not exist, <code>false</code> is returned.</p>
         * <p>
         * As the components are added to the root context and regardless of the current context, the component is searched in the root context.</p>
         *
         * @param name the name of the component
         *
         * @return <code>true</code> if the component has been used, <code>false</code> otherwise
         */
        public boolean isComponentUsed(String name)
        {
            // Walks up to the root like getComponent, without marking the component as used.
            VariableContext componentContext = getComponentContext(name);
            if (componentContext != null)
            {
                return componentContext.isUsed();
            }
            return false;
        }

        /**
         * Creates a {@link com.daldador.base.text.Severity#WARNING} <code>Message</code> with the given <code>UserMessageRef</code> at the current path.
         *
         * @param message the message
         *
         * @return a <code>Message</code> with the given <code>UserMessageRef</code> at the current path
         */
        public Message createWarning(UserMessageRef message)
        {
            return createMessage(Severity.WARNING, message);
        }

        /**
         * Creates a {@link com.daldador.base.text.Severity#ERROR} <code>Message</code> with the given <code>UserMessageRef</code> at the current path.
         *
         * @param message the message
         *
         * @return a <code>Message</code> with the given <code>UserMessageRef</code> at the current path
         */
        public Message createError(UserMessageRef message)
        {
            return createMessage(Severity.ERROR, message);
        }

        private Message createMessage(Severity severity, UserMessageRef message)
        {
            // Every message carries this context's path, so callers can place it inside the layout
            // tree.
            return new Message(severity, path, message);
        }

        /**
         * Load the cached custom component types from the persistence into the context.
         *
         * @param adaptation the layout definition dataset
         */
        public void loadPersistedComponentTypes(Adaptation adaptation)
        {
            // Reads the component metadata table of the layout definition dataset. Each record
            // gives a component name and its type serialised as JSON text.
            DstDataset dataset = AdaptationBridge.getDataset(adaptation);
            Schema schema = dataset.getSchema();
            TblTableInTransaction metadataTable = dataset.getTable(LayoutDefinitionPaths._Root_Metadata_ComponentMetadata.getPathInSchema());
            // try-with-resources closes the request result even when a record fails to parse.
            try (RequestResult requestResult = metadataTable.createRequest().execute())
            {
                Adaptation record;
                while ((record = requestResult.nextAdaptation()) != null)
                {
                    String name = record.getString(LayoutDefinitionPaths._Root_Metadata_ComponentMetadata._Root_Metadata_ComponentMetadata_Component);
                    String typeString = record.getString(LayoutDefinitionPaths._Root_Metadata_ComponentMetadata._Root_Metadata_ComponentMetadata_Type);
                    // The JSON text is turned into bytes with the VM's encoding charset so the
                    // javax.json parser can read it from a stream.
                    byte[] bytes = typeString.getBytes(VM.ENCODING_CHARSET);
                    ByteArrayInputStream inStream = new ByteArrayInputStream(bytes);
                    try (JsonParser jsonParser = Json.createParser(inStream))
                    {
                        // The parser starts before the first event. next() moves onto the start of
                        // the JSON object so getObject can read the whole object.
                        jsonParser.next();
                        JsonObject jsonObject = jsonParser.getObject();
                        // Node types in the JSON are resolved against the dataset's schema, which
                        // is why the schema is passed in.
                        ExpressionType type = ExpressionType.fromJson(jsonObject, schema);
                        // The already parsed type is wrapped in a supplier because components are
                        // stored as FutureVariableContext entries. For a duplicate name, the first
                        // record's type is kept.
                        addComponent(name, () -> type);
                    }
                    catch (ClassCastException e)
                    {
                        // When the JSON has an unexpected shape and a ClassCastException is
                        // thrown, the component is registered with the Unknown type. visitImport
                        // accepts Unknown components, so references to it do not report an unknown
                        // component.
                        addComponent(name, ExpressionType::Unknown);
                    }
                }
            }
        }
    }

    /**
     * A message with a severity and a path to indicate the location of the issue inside the custom layout tree.
     */
    @EBXInternalAPI
    public static final class Message
    {
        /**
         * The severity is compared in equals and hashed.
         */
        private final Severity severity;
        /**
         * The path is the location of the issue in the layout tree, as taken from the Context that
         * created the message.
         */
        private final Path path;
        private final UserMessageRef message;

        /**
         * Constructor.
         *
         * @param severity the severity of the message
         * @param path     the path in the custom layout tree where the message applies
         * @param message  the displayable message
         */
        public Message(Severity severity, Path path, UserMessageRef message)
        {
            this.severity = severity;
            this.path = path;
            this.message = message;
        }

        @Override
        public boolean equals(Object o)
        {
            // Accelerators
            if (this == o)
                return true;
            // Exact class comparison, so only another Message can be equal.
            if (o == null || getClass() != o.getClass())
                return false;

            Message other = (Message) o;
            // The UserMessageRef is compared by message key and parameters through the helper
            // below, not by its own equals. Two references built separately for the same key and
            // parameters therefore count as the same message and collapse into one entry in a
            // Result's message set.
            return Objects.equals(severity, other.severity) && Objects.equals(path, other.path) && equals(message, other.message);
        }

        private boolean equals(UserMessageRef m1, UserMessageRef m2)
        {
            // Accelerators
            if (m1 == m2)
            {
                return true;
            }
            else if (m1 == null || m2 == null)
            {
                return false;
            }
            // The parameter arrays are compared element by element with Arrays.equals, so the
            // order of parameters matters.
            return Objects.equals(m1.getMessageKey(), m2.getMessageKey())
                    && Arrays.equals(UserMessageBridge.getParameters(m1), UserMessageBridge.getParameters(m2));

        }

        @Override
        public int hashCode()
        {
            // Only the message key of the UserMessageRef is hashed. Equal messages share that key,
            // so hashCode stays consistent with equals.
            return Objects.hash(severity, path, message.getMessageKey());
        }

        /**
         * Returns the severity of the message.
         *
         * @return the message's severity
         */
        public Severity getSeverity()
        {
            return severity;
        }

        /**
         * Returns the path in the custom layout tree where the message applies.
         *
         * @return the path in the custom layout tree where the message applies
         */
        public Path getPath()
        {
            return path;
        }

        /**
         * Returns the displayable message.
         *
         * @return the displayable message
         */
        public UserMessage getMessage()
        {
            return message;
        }
    }

    /**
     * The "class" containing type information about variable within a certain <code>Context</code>.
     */
    @EBXInternalAPI
    public static class VariableContext
    {
        /**
         * Fixed at construction. FutureVariableContext passes null and keeps its own lazily
         * computed type instead.
         */
        private final ExpressionType type;
        /**
         * Set by Context.getVariable and Context.getComponent and read by the unused checks. It is
         * never reset.
         */
        private boolean used = false;

        /**
         * Constructor.
         *
         * @param type the type of the variable within its context
         */
        public VariableContext(ExpressionType type)
        {
            this.type = type;
        }

        /**
         * Returns the type of the variable within its context.
         *
         * @return the type of the variable within its context
         */
        public ExpressionType getType()
        {
            return type;
        }

        /**
         * Set the variable as used.
         */
        public final void setUsed()
        {
            used = true;
        }

        /**
         * Returns <code>true</code> if the variable is used.
         *
         * @return <code>true</code> if the variable is used
         */
        public final boolean isUsed()
        {
            return used;
        }
    }

    /**
     * An optimized <code>VariableContext</code> version that avoids the computation of the variable type if it is not used.
     */
    @EBXInternalAPI
    public static final class FutureVariableContext extends VariableContext
    {
        /**
         * Cleared after the first computation so the supplier, and whatever it captures, is not
         * kept alive.
         */
        private Supplier<ExpressionType> supplier;
        private ExpressionType type;
        /**
         * isDone records that the supplier has run. isComputing detects a lookup of this variable
         * made while its own supplier is still running.
         */
        private boolean isDone = false;
        private boolean isComputing = false;

        /**
         * Constructor.
         *
         * @param supplier the <code>Supplier</code> used to compute the type when needed
         */
        public FutureVariableContext(Supplier<ExpressionType> supplier)
        {
            // super receives null because the type is computed later. getType is overridden, so
            // the parent's field is not read for this class.
            super(null);
            this.supplier = supplier;
        }

        @Override
        public ExpressionType getType()
        {
            if (isDone)
            {
                // The cached type is returned on later lookups, so the supplier runs at most once.
                return type;
            }
            else if (isComputing)
            {
                // A lookup made while the supplier is running, for example a $with variable whose
                // value refers to itself directly or through another variable, gets Unknown. This
                // breaks the cycle instead of recursing without end.
                return ExpressionType.Unknown();
            }

            isComputing = true;
            try
            {
                // isDone is set in the finally block, so the supplier is not retried even if it
                // throws. Later calls then return the type field, which is still null in that
                // case.
                type = supplier.get();
                supplier = null;
                return type;
            }
            finally
            {
                isDone = true;
                isComputing = false;
            }
        }
    }

    /**
     * The result of the evaluation of an <code>Expression</code>.
     */
    @EBXInternalAPI
    public static final class Result
    {
        /**
         * The inferred type of the evaluated expression. merge takes it from the caller rather
         * than deriving it from the sub results.
         */
        private final ExpressionType type;
        /**
         * A set, so messages that are equal by Message.equals appear once even when several
         * sub-trees report them.
         */
        private final Set<Message> messages;

        /**
         * Returns a <code>Result</code> with no messages.
         *
         * @param type the type of the evaluated <code>Expression</code>
         *
         * @return a <code>Result</code> with no messages
         */
        public static Result getInstance(ExpressionType type)
        {
            // Uses the immutable empty set. merge copies messages into a new set, so the shared
            // empty set is only read.
            return new Result(type, Collections.emptySet());
        }

        /**
         * Returns a <code>Result</code>.
         *
         * @param type the type of the evaluated <code>Expression</code>
         * @param messages the list of messages returned by the evaluation
         *
         * @return a <code>Result</code>
         */
        public static Result getInstance(ExpressionType type, Collection<Message> messages)
        {
            // The messages are copied into a new HashSet, which drops duplicates and avoids
            // sharing the caller's collection.
            return new Result(type, new HashSet<>(messages));
        }

        /**
         * Merges all the given <code>Result</code>.
         *
         * @param type the type of the evaluated <code>Expression</code>
         * @param results the list of sub results to be merged
         *
         * @return a <code>Result</code>
         */
        public static Result merge(ExpressionType type, Collection<Result> results)
        {
            // Only the messages of the children are joined. Many callers add a Result typed
            // Unknown or Never just to carry extra messages, and that type is dropped here.
            Set<Message> messages = new HashSet<>();
            for (Result result : results)
            {
                messages.addAll(result.getMessages());
            }
            return new Result(type, messages);
        }

        private Result(ExpressionType type, Set<Message> messages)
        {
            this.type = type;
            this.messages = messages;
        }

        /**
         * Returns the type of the evaluated <code>Expression</code>.
         *
         * @return the type of the evaluated <code>Expression</code>
         */
        public ExpressionType getType()
        {
            return type;
        }

        /**
         * Returns the list of messages returned by the evaluation.
         *
         * @return the list of messages returned by the evaluation
         */
        public Set<Message> getMessages()
        {
            return messages;
        }
    }

    /**
     * Validates the given {@link Expression} tree.
     *
     * @param e       the expression to validate
     * @param context the current context
     *
     * @return a <code>Result</code>
     */
    public Result validate(Expression e, Context context)
    {
        if (e == null)
        {
            // A missing argument arrives as null and is typed Never with no message. An
            // expected-type check in the caller then decides whether that is acceptable.
            return Result.getInstance(ExpressionType.Never());
        }
        return e.accept(validateVisitor, context);
    }

    /**
     * Validates the given {@link Expression} tree and add an error if the computed expression type differs from the expected type.
     *
     * @param e            the expression to validate
     * @param context      the current context
     * @param expectedType the expected type of the expression
     *
     * @return a <code>Result</code>
     */
    public Result validate(Expression e, Context context, ExpressionType expectedType)
    {
        // The expression is typed first and then compared with the expected type, so the
        // sub-tree's own messages are always kept.
        Result result = validate(e, context);
        ExpressionType type = result.getType();
        // A null expected type skips the check. visitCallCallable passes one for an argument name
        // that the callable does not declare.
        if (expectedType != null && !ExpressionTypeUtils.isCompatible(type, expectedType))
        {
            // On a mismatch, the returned type is still the inferred type, not Unknown, so
            // enclosing checks keep working with what was inferred. The Unknown-typed Result only
            // carries the incompatible-type error, which names both types.
            return Result.merge(type, Arrays.asList(Result.getInstance(ExpressionType.Unknown(),
                            Collections.singletonList(context.createError(UiMessages.get_CustomLayout_Validation_IncompatibleType(expectedType, type)))),
                    result));
        }
        return result;
    }

    /**
     * Types an array literal item by item, each in its own indexed sub context.
     */
    private Result visit(ArrayExpression expression, Context context)
    {
        List<Expression> items = expression.getItems();
        List<Result> itemResults = new ArrayList<>(items.size());
        List<ExpressionType> itemTypes = new ArrayList<>(items.size());
        // Items go under a "$array" step and then their index. For example, an error in the third
        // item is reported under "$array" with index 2.
        Context itemsContext = context.subContext("$array");
        for (int i = 0; i < items.size(); i++)
        {
            Expression item = items.get(i);
            Context itemContext = itemsContext.subContext(i);
            Result itemResult = validate(item, itemContext);
            itemResults.add(itemResult);
            itemTypes.add(itemResult.getType());
        }
        // An array literal is typed as a Tuple that keeps the type of each position. For example,
        // items typed A and B give Tuple(A, B), which lets later indexing, $forEach and $concat
        // see exact item types.
        return Result.merge(ExpressionType.Tuple(itemTypes), itemResults);
    }

    /**
     * Types an object literal as a Dictionary that maps each property key to its value's type.
     */
    private Result visit(ObjectExpression expression, Context context)
    {
        List<Property> properties = expression.getProperties();
        List<Result> propertyResults = new ArrayList<>(properties.size());
        Map<String, ExpressionType> propertiesTypes = new HashMap<>();
        for (int i = 0; i < properties.size(); i++)
        {
            Property property = properties.get(i);
            // The property key becomes the path step, so it goes through Step.parse.
            Context propertyContext = context.subContext(property.getKey());
            Result propertyResult = validate(property.getValue(), propertyContext);
            propertyResults.add(propertyResult);
            // With duplicate keys, the later property's type replaces the earlier one in the
            // dictionary type, while the messages of both are kept.
            propertiesTypes.put(property.getKey(), propertyResult.getType());
        }
        return Result.merge(ExpressionType.Dictionary(propertiesTypes), propertyResults);
    }

    /**
     * Gives a literal a constant type built from its raw text.
     */
    private Result visit(LiteralExpression expression)
    {
        String rawValue = expression.getValue();
        // Every literal keeps its string constant type because literals are stored as text. Number
        // or boolean readings are added with and, where getNumberValue and getBooleanValue can
        // find them.
        ExpressionType stringType = ExpressionType.StringValue(rawValue);
        try
        {
            // For example, "12.50" parses to BigDecimal 12.50 and gives StringValue("12.50") and
            // NumberValue(12.50), while "abc" throws and falls through to the boolean checks.
            BigDecimal number = new BigDecimal(rawValue);
            return Result.getInstance(stringType.and(ExpressionType.NumberValue(number)));
        }
        catch (NumberFormatException e)
        {
            // Ignore
        }
        // The match ignores case, so "TRUE" and "False" also get boolean readings.
        if ("true".equalsIgnoreCase(rawValue))
        {
            return Result.getInstance(stringType.and(ExpressionType.BooleanValue(true)));
        }
        else if ("false".equalsIgnoreCase(rawValue))
        {
            return Result.getInstance(stringType.and(ExpressionType.BooleanValue(false)));
        }
        // Any other text is only a string constant.
        return Result.getInstance(stringType);
    }

    /**
     * Types a function expression as a Callable whose parameters are all Unknown and whose result
     * is the type of the body.
     */
    private Result visit(FunctionExpression expression, Context context)
    {
        List<ParameterDeclaration> parameters = expression.getParameters();
        Map<String, ExpressionType> parameterTypes = new HashMap<>();
        List<Result> subResults = new LinkedList<>();

        for (ParameterDeclaration parameter : parameters)
        {
            // Parameters are declared in the given context itself, not in a sub context. The body
            // and the default values, validated in sub contexts, reach them by walking up. They
            // are typed Unknown because no call site is known here.
            context.addVariable(parameter.getName(), ExpressionType.Unknown());
            parameterTypes.put(parameter.getName(), ExpressionType.Unknown());
        }

        for (ParameterDeclaration parameter : parameters)
        {
            Expression defaultValue = parameter.getDefaultValue();
            if (defaultValue != null)
            {
                // Default values are validated only for their messages. Their types do not change
                // the parameter types.
                Result parameterResult = validate(defaultValue, context.subContext("param:" + parameter.getName()));
                subResults.add(parameterResult);
            }
        }

        Expression body = expression.getBody();
        // The body is validated after all parameters are declared, so any reference to them
        // resolves.
        Result bodyResult = validate(body, context.subContext("body"));
        subResults.add(bodyResult);

        List<Message> messages = new LinkedList<>();
        for (ParameterDeclaration parameter : parameters)
        {
            // A parameter counts as used when any getVariable lookup reached it while the defaults
            // or the body were validated. The unused check must therefore run after both.
            if (!context.isVariableUsed(parameter.getName()))
            {
                Context paramContext = context.subContext("param:" + parameter.getName());
                messages.add(paramContext.createWarning(UiMessages.get_CustomLayout_Validation_UnusedParameter(parameter.getName())));
            }
        }

        ExpressionType returnType = ExpressionType.Callable(parameterTypes, bodyResult.getType());
        // The unused-parameter warnings are wrapped in a Result and merged with the others.
        subResults.add(Result.getInstance(returnType, messages));

        return Result.merge(returnType, subResults);
    }

    /**
     * Resolves a call in a fixed order for an imported name: special handler, then built-in
     * callable type, then component from the root context. Anything else, including variables and
     * nested calls, goes through visitCallDefault.
     */
    private Result visit(CallExpression expression, Context context)
    {
        Expression callee = expression.getCallee();
        List<Argument> arguments = expression.getArguments();

        if (callee instanceof IdentifierExpression)
        {
            IdentifierExpression id = (IdentifierExpression) callee;
            if (id.getKind() == IdentifierExpression.Kind.IMPORT)
            {
                String name = id.getName();
                BiFunction<CallExpression, Context, Result> specialBuiltin = SPECIAL_BUILT_INS.get(name);
                if (specialBuiltin != null)
                {
                    // A special handler does all the work for the call, including argument
                    // validation and message paths.
                    return specialBuiltin.apply(expression, context);
                }

                ExpressionType.Callable builtin = BUILT_INS.get(name);
                if (builtin != null)
                {
                    // Built-in arguments are checked against the registered, possibly overridden,
                    // parameter types.
                    return visitNamedCallable(name, builtin, arguments, context);
                }

                // getComponent returns Never for an unknown name. When asCallable gives null, as
                // for a missing or Unknown-typed component, the call falls through to
                // visitCallDefault, where visitImport handles the name.
                ExpressionType.Callable component = context.getComponent(name).asCallable();
                if (component != null)
                {
                    return visitNamedCallable(name, component, arguments, context);
                }
            }
        }
        // Reached for a non-import callee or an import that could not be resolved as a callable.
        return visitCallDefault(callee, arguments, context);
    }

    /**
     * Checks each named argument against the callable's parameter type at a "name:argument" step
     * and returns the callable's result type whatever the arguments were. Parameters that are
     * never passed are not checked here.
     */
    private Result visitNamedCallable(String name, ExpressionType.Callable callable, List<Argument> arguments, Context context)
    {
        Map<String, ExpressionType> parameters = callable.getParameters();
        List<Result> subResults = new ArrayList<>(arguments.size());

        for (Argument argument : arguments)
        {
            ExpressionType parameterType = parameters.get(argument.getName());
            if (parameterType == null)
            {
                // An argument name that the callable does not declare is validated against Unknown
                // rather than skipped.
                parameterType = ExpressionType.Unknown();
            }
            Context argumentContext = context.subContext(name + ":" + argument.getName());
            Result argumentResult = validate(argument.getValue(), argumentContext, parameterType);
            subResults.add(argumentResult);
        }

        return Result.merge(callable.getResultType(), subResults);
    }

    /**
     * Types the callee first, under a "callee" step, then treats the arguments according to the
     * callee's type: a callable, Unknown, or anything else.
     */
    private Result visitCallDefault(Expression callee, List<Argument> arguments, Context context)
    {
        Result calleeResult = validate(callee, context.subContext("callee"));
        ExpressionType calleeType = calleeResult.getType();
        List<Result> subResults = new ArrayList<>(arguments.size() + 1);
        // The callee's Result comes first in subResults so its messages are kept in every branch.
        subResults.add(calleeResult);

        ExpressionType.Callable callable = calleeType.asCallable();
        if (callable != null)
        {
            return visitCallCallable(callable, arguments, subResults, context);
        }
        else if (calleeType.asUnknown() != null)
        {
            return visitCallUnknown(arguments, subResults, context);
        }
        else
        {
            return visitCallNotCallable(arguments, subResults, context);
        }
    }

    /**
     * Unlike visitNamedCallable, argument steps are "arg:" plus the argument name. An argument
     * name that the callable does not declare yields a null parameter type, which skips the
     * expected-type check in validate.
     */
    private Result visitCallCallable(ExpressionType.Callable callable, List<Argument> arguments, List<Result> subResults, Context context)
    {
        Map<String, ExpressionType> parameters = callable.getParameters();
        for (Argument argument : arguments)
        {
            ExpressionType parameterType = parameters.get(argument.getName());
            Context argumentContext = context.subContext("arg:" + argument.getName());
            Result argumentResult = validate(argument.getValue(), argumentContext, parameterType);
            subResults.add(argumentResult);
        }
        return Result.merge(callable.getResultType(), subResults);
    }

    /**
     * The arguments are still validated for their own messages, but the result is Unknown because
     * nothing is known about the callee.
     */
    private Result visitCallUnknown(List<Argument> arguments, List<Result> subResults, Context context)
    {
        for (Argument argument : arguments)
        {
            Result argumentResult = validate(argument.getValue(), context.subContext("arg:" + argument.getName()));
            subResults.add(argumentResult);
        }
        return Result.merge(ExpressionType.Unknown(), subResults);
    }

    /**
     * Calling a value that is not callable: the arguments are validated, then a not-callable error
     * is added at the call's path, and the result is Never.
     */
    private Result visitCallNotCallable(List<Argument> arguments, List<Result> subResults, Context context)
    {
        for (Argument argument : arguments)
        {
            Result argumentResult = validate(argument.getValue(), context.subContext("arg:" + argument.getName()));
            subResults.add(argumentResult);
        }
        ExpressionType resultType = ExpressionType.Never();
        subResults.add(Result.getInstance(resultType, Collections.singletonList(context.createError(UiMessages.get_CustomLayout_Validation_NotCallable()))));
        return Result.merge(resultType, subResults);
    }

    private Result visit(IdentifierExpression expression, Context context)
    {
        String name = expression.getName();
        // The identifier kind decides whether the name refers to a scoped variable or an imported
        // built-in or component.
        switch (expression.getKind())
        {
        case VARIABLE:
            return visitVariable(name, context);
        case IMPORT:
            return visitImport(name, context);
        default:
            // Any kind other than VARIABLE and IMPORT gets an error that names the kind.
            return Result.getInstance(ExpressionType.Never(),
                    Collections.singletonList(context.createError(UiMessages.get_CustomLayout_Validation_UnknownIdentifierType(expression.getKind()))));
        }
    }

    /**
     * Handles an import used as a value rather than called. A built-in gives its callable type. A
     * component must be callable or Unknown, otherwise an unknown-component error is raised, which
     * includes an undeclared name typed Never.
     */
    private Result visitImport(String name, Context context)
    {
        ExpressionType.Callable builtin = BUILT_INS.get(name);
        if (builtin != null)
        {
            return Result.getInstance(builtin);
        }

        ExpressionType component = context.getComponent(name);
        if (component.asCallable() == null && component.asUnknown() == null)
        {
            return Result.getInstance(ExpressionType.Never(),
                    Collections.singletonList(context.createError(UiMessages.get_CustomLayout_Validation_UnknownComponent(name))));
        }
        return Result.getInstance(component);
    }

    /**
     * Splits a variable reference into a variable name and a path into its value. The parsed
     * path's first step is dropped, the next step names the variable, and the remaining steps are
     * resolved by visitVariableFragment. For example, steps S, v, 0 look up v and apply index 0 to
     * its type.
     */
    private Result visitVariable(String name, Context context)
    {
        Path path = Path.parse(name);
        Path pathWithoutSelf = path.getSubPath(1);
        String variableName = pathWithoutSelf.getFirstStep().format();
        Path remainingPath = pathWithoutSelf.getSubPath(1);

        // This lookup marks the variable as used, even when the path into it later fails.
        ExpressionType variable = context.getVariable(variableName);
        return visitVariableFragment(variable, remainingPath, context);
    }

    /**
     * Walks the remaining path through the variable's type one step at a time, recursing with the
     * tail until no steps are left. Unresolvable steps end in Unknown, with an error where a
     * mistake is certain.
     */
    private Result visitVariableFragment(ExpressionType variable, Path remainingPath, Context context)
    {
        // Nothing left to resolve, so the current type is the answer.
        if (remainingPath.isSelf() || remainingPath.isRoot())
        {
            return Result.getInstance(variable);
        }
        Step firstStep = remainingPath.getFirstStep();
        Path tail = remainingPath.getSubPath(1);

        if (variable.asUnknown() != null)
        {
            // Unknown stays Unknown without a message. A missing variable typed Never, with path
            // steps still to follow, is reported as an error.
            return Result.getInstance(ExpressionType.Unknown());
        }
        if (variable.asNever() != null)
        {
            return Result.getInstance(ExpressionType.Unknown(),
                    Collections.singletonList(context.createError(UiMessages.get_CustomLayout_Validation_TargetNotExists())));
        }

        ExpressionType.Array array = variable.asArray();
        // Any index into an Array gives its items type. There is no bounds check because the
        // length is not known.
        if (array != null && firstStep.isIndexed())
        {
            return visitVariableFragment(array.getItemsType(), tail, context);
        }

        ExpressionType.Tuple tuple = variable.asTuple();
        if (tuple != null && firstStep.isIndexed())
        {
            int index = firstStep.getIndex();
            List<ExpressionType> itemTypes = tuple.getItemTypes();
            // For example, index 3 into a tuple of 2 items reports an out-of-tuple error with 3
            // and 2, and the result continues as Unknown.
            if (index >= itemTypes.size())
            {
                return Result.getInstance(ExpressionType.Unknown(),
                        Collections.singletonList(context.createError(UiMessages.get_CustomLayout_Validation_IndexOutOfTuple(index, itemTypes.size()))));
            }
            return visitVariableFragment(itemTypes.get(index), tail, context);
        }

        ExpressionType.Dictionary dictionary = variable.asDictionary();
        if (dictionary != null)
        {
            // Properties are matched on the step's formatted text. A missing key falls through to
            // the later checks and ends in the inapplicable-path error, unless a node case
            // applies.
            ExpressionType property = dictionary.getPropertiesTypes().get(firstStep.format());
            if (property != null)
            {
                return visitVariableFragment(property, tail, context);
            }
        }

        // A node whose schema place is unknown can hold anything, so any path into it is Unknown
        // without an error.
        if (variable.asAnyNode() != null)
        {
            return Result.getInstance(ExpressionType.Unknown());
        }
        ExpressionType.SpecificNode specificNode = variable.asSpecificNode();
        if (specificNode != null)
        {
            TNode tNode = specificNode.getNode();
            try
            {
                // A specific node resolves the whole remaining path at once through the schema,
                // not step by step, and the result is the target node's type. When the schema
                // cannot resolve the path, it throws PathAccessException and the error below
                // follows.
                TNode targetNode = tNode.getTNode(Path.SELF.add(remainingPath), false, false);
                return Result.getInstance(ExpressionType.SpecificNode(targetNode));
            }
            catch (PathAccessException e)
            {
                // falls back to error
            }
        }
        // Reached when no case applies to the type, for example a named step on an Array or any
        // step on a string constant.
        return Result.getInstance(ExpressionType.Unknown(),
                Collections.singletonList(context.createError(UiMessages.get_CustomLayout_Validation_InapplicablePath(remainingPath.format()))));
    }

    private ExpressionType.Callable overrideWidgetType(ExpressionType.Callable callable)
    {
        Map<String, ExpressionType> parameters = new HashMap<>(callable.getParameters());
        parameters.computeIfPresent(UIWidgetWithEnumerationCall.SPECIFIC_NOMENCLATURE.getName(),
                (key, value) -> ExpressionType.Tree(ExpressionType.NomenclatureItem()));
        return ExpressionType.Callable(parameters, ExpressionType.Component());
    }

    /**
     * Validates $choose. The content must be an array literal of object literals with kind, test
     * and content properties. Items whose kind is "when" have their test validated and checked for
     * constant truth, and any other kind marks an otherwise branch. The result type combines the
     * content types.
     */
    private Result handleCallChoose(CallExpression expression, Context context)
    {
        List<Argument> arguments = expression.getArguments();
        List<Result> subResults = new LinkedList<>();
        List<Result> itemResults = new LinkedList<>();
        Set<Message> messages = new HashSet<>();
        boolean hasOtherwise = false;
        Context contentContext = context.subContext("$choose");

        // The casts here and below require the content argument to be an array literal of object
        // literals. Another expression kind throws ClassCastException. A missing content argument
        // leaves no items.
        ArrayExpression itemsExpression = (ArrayExpression) BuiltinUtils.getArgumentValue(arguments, ChooseCall.PARAM_CONTENT);
        if (itemsExpression != null)
        {
            List<Expression> itemList = itemsExpression.getItems();
            int i = 0;
            for (Expression item : itemList)
            {
                ObjectExpression itemObject = (ObjectExpression) item;
                List<Property> properties = itemObject.getProperties();

                String kind = null;
                Expression test = null;
                Expression content = null;
                for (Property property : properties)
                {
                    switch (property.getKey())
                    {
                    case "kind":
                        // kind must be a literal. test and content may be any expression, and
                        // unknown keys are ignored.
                        kind = ((LiteralExpression) property.getValue()).getValue();
                        break;
                    case "test":
                        test = property.getValue();
                        break;
                    case "content":
                        content = property.getValue();
                        break;
                    default:
                        break;
                    }
                }

                // Each item's sub context is indexed from 0 under a "$choose" step, so messages
                // for the second item land under index 1.
                Context itemContext = contentContext.subContext(i);
                if ("when".equals(kind))
                {
                    Context testContext = itemContext.subContext("test");
                    // The test has no expected type. A missing test is validated as null and typed
                    // Never.
                    Result testResult = validate(test, testContext);
                    subResults.add(testResult);

                    ExpressionType testType = testResult.getType();
                    // A test whose type is compatible with the constant true is reported as always
                    // true; otherwise, one compatible with false is reported as always false. A
                    // literal "true" is typed as StringValue combined with BooleanValue(true).
                    if (ExpressionTypeUtils.isCompatible(testType, ExpressionType.BooleanValue(true)))
                    {
                        messages.add(testContext.createWarning(UiMessages.get_CustomLayout_Validation_ConditionAlwaysTrue()));
                    }
                    else if (ExpressionTypeUtils.isCompatible(testType, ExpressionType.BooleanValue(false)))
                    {
                        messages.add(testContext.createWarning(UiMessages.get_CustomLayout_Validation_ConditionAlwaysFalse()));
                    }
                }
                else
                {
                    // A missing or unrecognised kind is treated as otherwise.
                    hasOtherwise = true;
                }

                Context itemContentContext = itemContext.subContext("content");
                // The content of every item is validated, otherwise items included.
                Result contentResult = validate(content, itemContentContext);
                itemResults.add(contentResult);

                i++;
            }
        }

        ExpressionType resultType;
        if (itemResults.isEmpty())
        {
            // With no items, nothing can be produced, so the result is Never.
            resultType = ExpressionType.Never();
        }
        else
        {
            // Without an otherwise branch, the combination starts from Never, which stands for no
            // branch matching. With one, it starts from the first content type. For example, two
            // when items typed A and B give Never or A or B; adding an otherwise typed C gives A
            // or B or C.
            resultType = hasOtherwise ? null : ExpressionType.Never();
            ExpressionType itemType;
            for (Result itemResult : itemResults)
            {
                itemType = itemResult.getType();
                if (resultType == null)
                {
                    resultType = itemType;
                }
                else
                {
                    resultType = resultType.or(itemType);
                }
            }
        }
        // Carries the condition warnings. Its Unknown type is dropped by merge.
        subResults.add(Result.getInstance(ExpressionType.Unknown(), messages));
        subResults.addAll(itemResults);
        return Result.merge(resultType, subResults);
    }

    /**
     * Validates $if. Each argument is checked against its declared type through getArgumentResult,
     * the condition is checked for constant truth as in $choose, and the result is the then type
     * combined with the else type.
     */
    private Result handleCallIf(CallExpression expression, Context context)
    {
        List<Argument> arguments = expression.getArguments();
        Result conditionResult = getArgumentResult(context, arguments, "$if", IfCall.PARAM_CONDITION);
        Result thenResult = getArgumentResult(context, arguments, "$if", IfCall.PARAM_THEN);
        Result elseResult = getArgumentResult(context, arguments, "$if", IfCall.PARAM_ELSE);

        // This is the same path that getArgumentResult used for the condition, so the warnings
        // land on the condition argument.
        Context conditionContext = context.subContext("$if", IfCall.PARAM_CONDITION);
        ExpressionType conditionType = conditionResult.getType();

        Set<Message> messages = new HashSet<>();
        if (ExpressionTypeUtils.isCompatible(conditionType, ExpressionType.BooleanValue(true)))
        {
            messages.add(conditionContext.createWarning(UiMessages.get_CustomLayout_Validation_ConditionAlwaysTrue()));
        }
        else if (ExpressionTypeUtils.isCompatible(conditionType, ExpressionType.BooleanValue(false)))
        {
            messages.add(conditionContext.createWarning(UiMessages.get_CustomLayout_Validation_ConditionAlwaysFalse()));
        }

        // A missing else argument is validated as null and typed Never, which is then combined
        // with the then type.
        return Result.merge(thenResult.getType().or(elseResult.getType()),
                Arrays.asList(Result.getInstance(ExpressionType.Never(), messages), conditionResult, thenResult, elseResult));
    }

    /**
     * Validates $node. The label, description, mandatory and widget arguments are validated only
     * for their messages. The result keeps the base's type when it is a node type, so a
     * SpecificNode stays specific; otherwise it is AnyNode.
     */
    private Result handleCallNode(CallExpression expression, Context context)
    {
        List<Argument> arguments = expression.getArguments();
        Result baseResult = getArgumentResult(context, arguments, "$node", NodeCall.PARAM_BASE);
        Result labelResult = getArgumentResult(context, arguments, "$node", NodeCall.PARAM_LABEL);
        Result descriptionResult = getArgumentResult(context, arguments, "$node", NodeCall.PARAM_DESCRIPTION);
        Result mandatoryResult = getArgumentResult(context, arguments, "$node", NodeCall.PARAM_MANDATORY);
        Result widgetResult = getArgumentResult(context, arguments, "$node", NodeCall.PARAM_WIDGET);

        ExpressionType baseType = baseResult.getType();
        ExpressionType type;
        if (ExpressionTypeUtils.isCompatible(baseType, ExpressionType.AnyNode()))
        {
            type = baseType;
        }
        else
        {
            type = ExpressionType.AnyNode();
        }

        return Result.merge(type, Arrays.asList(baseResult, labelResult, descriptionResult, mandatoryResult, widgetResult));
    }

    /**
     * Types the children of a node argument, exactly when the node's schema place is known.
     */
    private Result handleCallNodeChildren(CallExpression expression, Context context)
    {
        List<Argument> arguments = expression.getArguments();
        // The node argument is checked against AnyNode instead of its declared type.
        Result nodeResult = getArgumentResult(context, arguments, "$node-children", NodeChildrenCall.PARAM_NODE, ExpressionType.AnyNode());

        ExpressionType nodeType = nodeResult.getType();
        ExpressionType.SpecificNode nodeTypeSpecificNode = nodeType.asSpecificNode();
        ExpressionType type;
        // For a known schema node, each child becomes a SpecificNode inside a Tuple, in schema
        // order, so later indexing and $forEach see exact child types. The cast requires schema
        // children to be TNode instances.
        if (nodeTypeSpecificNode != null)
        {
            TNode node = nodeTypeSpecificNode.getNode();
            SchemaNode[] nodeChildren = node.getNodeChildren();
            List<ExpressionType> subTypes = new ArrayList<>(nodeChildren.length);
            for (SchemaNode nodeChild : nodeChildren)
            {
                subTypes.add(ExpressionType.SpecificNode((TNode) nodeChild));
            }
            type = ExpressionType.Tuple(subTypes);
        }
        else
        {
            // Otherwise the result is an array of nodes of unknown length.
            type = ExpressionType.Array(ExpressionType.AnyNode());
        }

        return Result.merge(type, Collections.singletonList(nodeResult));
    }

    /**
     * Validates $concat. The arrays argument is expected to be an array literal whose items are
     * arrays or tuples, and the result type is built by folding the items from left to right.
     */
    private Result handleCallConcat(CallExpression expression, Context context)
    {
        // Errors for single items are placed under an "arrays" step, then "$array", then the
        // item's index.
        Context arraysContext = context.subContext("arrays").subContext("$array");
        List<Message> messages = new LinkedList<>();
        List<Argument> arguments = expression.getArguments();
        // The argument is checked against Any so its declared type adds no error of its own. The
        // item checks below report problems one item at a time.
        Result arraysResult = getArgumentResult(context, arguments, "$concat", ConcatCall.PARAM_ARRAYS, ExpressionType.Any());

        ExpressionType arraysType = arraysResult.getType();
        ExpressionType.Tuple arraysTypeTuple = arraysType.asTuple();
        // Only a Tuple, such as the type of an array literal, exposes the items to check. Any
        // other shape gives Array(Any).
        if (arraysTypeTuple != null)
        {
            ExpressionType resultType = null;
            int i = 0;
            for (ExpressionType itemType : arraysTypeTuple.getItemTypes())
            {
                ExpressionType.Tuple itemTypeTuple = itemType.asTuple();
                ExpressionType.Tuple resultTypeTuple;
                ExpressionType.Array itemTypeArray = itemType.asArray();
                ExpressionType.Array resultTypeArray;

                if (itemTypeArray == null && itemTypeTuple == null)
                {
                    // A scalar item is treated as a one-item tuple and reported as incompatible
                    // unless it is Any.
                    itemTypeTuple = ExpressionType.Tuple(itemType);
                    if (itemType.asAny() == null)
                    {
                        messages.add(arraysContext.subContext(i).createError(
                                UiMessages.get_CustomLayout_Validation_IncompatibleType(ExpressionType.Array(ExpressionType.Any()), itemType)));
                    }
                }

                if (resultType == null)
                {
                    // The first item starts the fold as it is.
                    resultType = itemType;
                }
                else
                {
                    resultTypeTuple = resultType.asTuple();
                    resultTypeArray = resultType.asArray();

                    // A scalar result from the first item is wrapped here as a one-item tuple
                    // before it is joined.
                    if (resultTypeArray == null && resultTypeTuple == null)
                    {
                        resultTypeTuple = ExpressionType.Tuple(resultType);
                    }

                    // Fold rules: tuple with tuple appends item types and keeps positions; array
                    // with array gives an array of both items types combined; mixing an array and
                    // a tuple gives an array whose items type combines the array's items with
                    // every tuple item. For example, Tuple(A,B) then Tuple(C) gives Tuple(A,B,C),
                    // and then Array(D) gives Array(D or A or B or C).
                    if (itemTypeTuple != null && resultTypeTuple != null)
                    {
                        List<ExpressionType> subTypes = new ArrayList<>(itemTypeTuple.getItemTypes().size() + resultTypeTuple.getItemTypes().size());
                        subTypes.addAll(resultTypeTuple.getItemTypes());
                        subTypes.addAll(itemTypeTuple.getItemTypes());
                        resultType = ExpressionType.Tuple(subTypes);
                    }
                    else if (itemTypeArray != null && resultTypeArray != null)
                    {
                        ExpressionType itemsType = itemTypeArray.getItemsType().or(resultTypeArray.getItemsType());
                        resultType = ExpressionType.Array(itemsType);
                    }
                    else if (itemTypeArray != null && resultTypeTuple != null)
                    {
                        ExpressionType subType = itemTypeArray.getItemsType();
                        for (ExpressionType type : resultTypeTuple.getItemTypes())
                        {
                            subType = subType.or(type);
                        }
                        resultType = ExpressionType.Array(subType);
                    }
                    else if (itemTypeTuple != null && resultTypeArray != null)
                    {
                        ExpressionType subType = resultTypeArray.getItemsType();
                        for (ExpressionType type : itemTypeTuple.getItemTypes())
                        {
                            subType = subType.or(type);
                        }
                        resultType = ExpressionType.Array(subType);
                    }
                    else
                    {
                        resultType = ExpressionType.Array(ExpressionType.Any());
                        messages.add(arraysContext.subContext(i).createError(
                                UiMessages.get_CustomLayout_Validation_IncompatibleType(ExpressionType.Array(ExpressionType.Any()), itemType)));
                    }
                }

                // The index follows the item so that each error's path points at the right array
                // element.
                i++;
            }

            // An empty arrays literal has no items to fold, so the result is Never.
            if (resultType == null)
            {
                resultType = ExpressionType.Never();
            }
            // The Never-typed Result only carries the item errors.
            return Result.merge(resultType,
                    Arrays.<Result>asList(Result.getInstance(ExpressionType.Never(), messages),
                            arraysResult));
        }

        // A non-tuple argument keeps only its own messages.
        return Result.merge(ExpressionType.Array(ExpressionType.Any()), Collections.singletonList(arraysResult));
    }

    /**
     * Validates $forEach. The item name is bound to each element's type and the body is validated.
     * A Tuple is unrolled: the body is validated once per element and the result is a Tuple of
     * body types. Otherwise the body is validated once with the array's items type and the result
     * is an Array.
     */
    private Result handleCallForEach(CallExpression expression, Context context)
    {
        List<Argument> arguments = expression.getArguments();
        Result arrayResult = getArgumentResult(context, arguments, "$forEach", ForEachCall.PARAM_ARRAY);
        // The item name must be a literal; the casts below throw ClassCastException otherwise.
        Expression itemName = BuiltinUtils.getArgumentValue(arguments, ForEachCall.PARAM_ITEM_NAME);
        Expression body = BuiltinUtils.getArgumentValue(arguments, ForEachCall.PARAM_BODY);

        // tuple
        ExpressionType.Tuple tupleType = arrayResult.getType().asTuple();
        if (tupleType != null)
        {
            List<ExpressionType> itemTypes = tupleType.getItemTypes();
            List<ExpressionType> subTypes = new ArrayList<>(itemTypes.size());
            List<Result> subResults = new ArrayList<>(itemTypes.size() + 1);
            subResults.add(arrayResult);

            for (ExpressionType itemType : itemTypes)
            {
                // Each element needs a new sub context because addVariable keeps the first binding
                // per scope, so reusing one context would type every pass with the first element.
                // All passes share the same path, so identical messages from different passes
                // collapse in the merged set.
                Context bodyContext = context.subContext("$forEach", ForEachCall.PARAM_BODY);
                bodyContext.addVariable(((LiteralExpression) itemName).getValue(), itemType);
                Result bodyResult = validate(body, bodyContext);
                subResults.add(bodyResult);
                // For example, elements typed A and B with a body that returns the item give
                // Tuple(A, B).
                subTypes.add(bodyResult.getType());
            }

            return Result.merge(ExpressionType.Tuple(subTypes), subResults);
        }

        // array
        ExpressionType.Array arrayType = arrayResult.getType().asArray();
        // A value that is neither Tuple nor Array binds the item as Unknown. No error is added
        // here beyond the argument's own declared-type check.
        ExpressionType itemsType = arrayType != null ? arrayType.getItemsType() : ExpressionType.Unknown();
        Context bodyContext = context.subContext("$forEach", ForEachCall.PARAM_BODY);
        bodyContext.addVariable(((LiteralExpression) itemName).getValue(), itemsType);
        Result bodyResult = validate(body, bodyContext);

        // The body runs once per element, so the result is an Array of the body's type.
        return Result.merge(ExpressionType.Array(bodyResult.getType()), Arrays.asList(arrayResult, bodyResult));
    }

    /**
     * Validates $with. It declares variables in the given context, validates scripts and styles,
     * validates the content, reports unused variables, and finally forces the remaining variables
     * to be typed. These four passes over the variable list must keep this order.
     */
    private Result handleCallWith(CallExpression expression, Context context)
    {
        List<Argument> arguments = expression.getArguments();
        Expression variables = BuiltinUtils.getArgumentValue(arguments, WithCall.PARAM_VARIABLES);
        List<Result> subResults = new LinkedList<>();
        List<Message> messages = new LinkedList<>();

        // Build context
        WithCall.forEachVariable(variables, (type, name, value) ->
        {
            // First pass: add variables to context
            if ("var".equals(type))
            {
                // Variables are registered lazily, so a value is validated only when it is first
                // looked up. A value may refer to a variable declared after it, and a cycle ends
                // in Unknown through FutureVariableContext. The variable's Result joins subResults
                // once computed, so its messages are kept.
                context.addVariable(name, () ->
                {
                    // The value is placed under a "$with:var:" step plus the name, then "value",
                    // matching the step used for the unused-variable warning below.
                    Context variableContext = context.subContext("$with:var:" + name).subContext("value");
                    Result variableResult = validate(value, variableContext);
                    subResults.add(variableResult);
                    return variableResult.getType();
                });
            }
        });

        WithCall.forEachVariable(variables, (type, name, value) ->
        {
            // Second pass: validate other variables
            switch (type)
            {
            case "script":
            case "style":
                // The name of a script or style entry is parsed as an integer for its path step. A
                // non-numeric name throws NumberFormatException.
                Context variableContext = context.subContext("$with:script:" + Integer.parseInt(name));
                Result variableResult = validate(value, variableContext.subContext("value"));
                subResults.add(variableResult);

                // Script and style entries are validated even when the feature is off, and an
                // error is added at the entry's path.
                if (!LayoutFeatures.isWithScriptEnabled())
                {
                    messages.add(variableContext.createError(UiMessages.get_CustomLayout_Validation_DisabledFeature()));
                }
                break;
            default:
                break;
            }
        });

        // Validate content
        Expression content = BuiltinUtils.getArgumentValue(arguments, WithCall.PARAM_CONTENT);
        // The content is validated after the declarations, so its lookups reach the lazy variables
        // and mark them used.
        Result contentResult = validate(content, context.subContext("$with", WithCall.PARAM_CONTENT));
        subResults.add(contentResult);

        // Check unused variables
        WithCall.forEachVariable(variables, (type, name, value) ->
        {
            // This runs before the forcing pass below on purpose. getVariable marks a variable as
            // used, so forcing first would hide every unused-variable warning.
            if ("var".equals(type) && !context.isVariableUsed(name))
            {
                messages.add(context.subContext("$with:var:" + name)
                        .createWarning(UiMessages.get_CustomLayout_Validation_UnusedVariable(name)));
            }
        });

        // Ensure variables are initiated
        WithCall.forEachVariable(variables, (type, name, value) ->
        {
            if ("var".equals(type))
            {
                // Unused variables have their values validated here, so errors inside them are
                // still reported. Variables that were already computed return their cached type.
                context.getVariable(name);
            }
        });
        // The Unknown type of this carrier is dropped by merge. Only the warnings and errors
        // matter.
        subResults.add(Result.getInstance(ExpressionType.Unknown(), messages));

        // The result type is the content's type; variable types matter only through the content.
        return Result.merge(contentResult.getType(), subResults);
    }

    /**
     * Validates $localized. Every map value is validated under a "$localized:" step plus its key,
     * and their types are combined with or. A map with no entries gives Never.
     */
    private Result handleCallLocalized(CallExpression expression, Context context)
    {
        List<Argument> arguments = expression.getArguments();
        // The map must be an object literal; the cast throws ClassCastException otherwise.
        ObjectExpression map = (ObjectExpression) BuiltinUtils.getArgumentValue(arguments, LocalizedCall.PARAM_MAP);
        List<Property> properties = map.getProperties();
        ExpressionType type = null;
        List<Result> subResults;

        if (properties != null)
        {
            subResults = new ArrayList<>(properties.size());
            for (Property property : properties)
            {
                Result propertyResult = validate(property.getValue(), context.subContext("$localized:" + property.getKey()));
                subResults.add(propertyResult);
                ExpressionType propertyType = propertyResult.getType();
                if (type == null)
                {
                    type = propertyType;
                }
                else
                {
                    // For example, values typed A and B give A or B, since the value chosen is not
                    // known during validation.
                    type = type.or(propertyType);
                }
            }
        }
        else
        {
            subResults = new ArrayList<>(0);
        }

        if (type == null)
        {
            type = ExpressionType.Never();
        }
        return Result.merge(type, subResults);
    }

    /**
     * Validates $get. The object and path arguments are checked against their declared types, then
     * handleCallGetSubResult resolves the path statically.
     */
    private Result handleCallGet(CallExpression expression, Context context)
    {
        List<Argument> arguments = expression.getArguments();
        Result objectResult = getArgumentResult(context, arguments, "$get", GetCall.PARAM_OBJECT);
        Result pathResult = getArgumentResult(context, arguments, "$get", GetCall.PARAM_PATH);
        Result result = handleCallGetSubResult(objectResult.getType(), pathResult.getType(), context);
        // Messages from the resolution and from both arguments are all kept.
        return Result.merge(result.getType(), Arrays.asList(result, objectResult, pathResult));
    }

    /**
     * Statically resolves an object type at a path type. The result is Unknown, with no message,
     * when the path is not string-compatible or the object is not a dictionary, array or node.
     * Each pair of an object alternative and a path alternative is resolved with
     * visitVariableFragment, and the results are combined with or.
     */
    private Result handleCallGetSubResult(ExpressionType object, ExpressionType path, Context context)
    {
        if (!ExpressionTypeUtils.isCompatible(path, ExpressionType.AnyString()))
        {
            return Result.getInstance(ExpressionType.Unknown());
        }
        if (!ExpressionTypeUtils.isCompatible(object,
                ExpressionType.Dictionary(Collections.emptyMap()).or(ExpressionType.Array(ExpressionType.Any())).or(ExpressionType.AnyNode())))
        {
            return Result.getInstance(ExpressionType.Unknown());
        }

        List<Result> subResults = new LinkedList<>();
        ExpressionType type = null;

        ExpressionType.Or objectOr = object.asOr();
        ExpressionType.Or pathOr = path.asOr();

        if (objectOr == null)
        {
            // Single types are wrapped as one-element Or values so both cases share the nested
            // loops. For example, object D1 or D2 with path "a" gives two resolutions.
            objectOr = ExpressionType.Or(Collections.singletonList(object));
        }
        if (pathOr == null)
        {
            pathOr = ExpressionType.Or(Collections.singletonList(path));
        }

        for (ExpressionType objectSubType : objectOr.getSubTypes())
        {
            for (ExpressionType pathSubType : pathOr.getSubTypes())
            {
                ExpressionType.StringValue pathSubTypeStringValue = pathSubType.asStringValue();
                if (pathSubTypeStringValue != null)
                {
                    try
                    {
                        // Path.parse throws IllegalArgumentException for malformed text, which is
                        // reported as a bad path expression.
                        Path pathValue = Path.parse(pathSubTypeStringValue.getValue());
                        subResults.add(visitVariableFragment(objectSubType, pathValue, context));
                    }
                    catch (IllegalArgumentException e)
                    {
                        subResults.add(Result.getInstance(ExpressionType.Unknown(),
                                Collections.singletonList(context.createError(UiMessages.get_CustomLayout_Validation_BadPathExpression(pathSubTypeStringValue)))));
                        // A failed parse forces the whole type to Unknown, but the messages of the
                        // other pairs are still kept.
                        type = ExpressionType.Unknown();
                    }
                }
                else
                {
                    // A path alternative that is not a constant string cannot be resolved, so the
                    // whole type becomes Unknown.
                    type = ExpressionType.Unknown();
                }
            }
        }

        // type is already set only when Unknown was forced above. Otherwise the resolved types are
        // combined.
        if (type == null)
        {
            for (Result subResult : subResults)
            {
                if (type == null)
                {
                    type = subResult.getType();
                }
                else
                {
                    type = type.or(subResult.getType());
                }
            }
        }

        if (type == null)
        {
            // When no pair was resolved, the result is Unknown.
            type = ExpressionType.Unknown();
        }
        return Result.merge(type, subResults);
    }

    /**
     * Validates an arithmetic operator call. The literal operator selects a folding function for
     * two number constants, and ExpressionTypeUtils.combine applies it. Operands without constant
     * numbers give AnyNumber.
     */
    private Result handleCallArithmeticBinaryOperator(CallExpression expression, Context context)
    {
        List<Argument> arguments = expression.getArguments();
        Result leftResult = getArgumentResult(context, arguments, "$arithmetic-binary-operator", ArithmeticBinaryOperatorCall.PARAM_LEFT);
        Result rightResult = getArgumentResult(context, arguments, "$arithmetic-binary-operator", ArithmeticBinaryOperatorCall.PARAM_RIGHT);
        // The operator must be a literal; the cast throws ClassCastException otherwise.
        LiteralExpression operator = (LiteralExpression) BuiltinUtils.getArgumentValue(arguments, ArithmeticBinaryOperatorCall.PARAM_OPERATOR);

        // Collects division-by-zero warnings raised from inside the folding lambdas.
        Set<Message> messages = new HashSet<>();

        BiFunction<ExpressionType.NumberValue, ExpressionType.NumberValue, ExpressionType> operatorFunction;
        switch (operator.getValue())
        {
        case "+":
            // For example, left 2 and right 3 with "+" fold to NumberValue(5).
            operatorFunction = (a, b) -> ExpressionType.NumberValue(a.getValue().add(b.getValue()));
            break;
        case "-":
            operatorFunction = (a, b) -> ExpressionType.NumberValue(a.getValue().subtract(b.getValue()));
            break;
        case "*":
            operatorFunction = (a, b) -> ExpressionType.NumberValue(a.getValue().multiply(b.getValue()));
            break;
        case "/":
            operatorFunction = (a, b) ->
            {
                if (BigDecimal.ZERO.equals(b.getValue()))
                {
                    // The warning goes into messages from inside the lambda, which runs during
                    // ExpressionTypeUtils.combine below, before messages is merged.
                    messages.add(context.createWarning(UiMessages.get_CustomLayout_Validation_ZeroDivision()));
                    return ExpressionType.AnyNumber();
                }
                try
                {
                    // BigDecimal.divide without a MathContext throws for results that do not
                    // terminate: 1/4 folds to 0.25, while 1/3 ends in the catch below.
                    return ExpressionType.NumberValue(a.getValue().divide(b.getValue()));
                }
                catch (ArithmeticException e)
                {
                    // non-terminating decimal expansion
                    return ExpressionType.AnyNumber();
                }
            };
            break;
        case "%":
            operatorFunction = (a, b) ->
            {
                // A remainder by the constant zero is a warning, like a division, and gives AnyNumber.
                if (b.getValue().signum() == 0)
                {
                    messages.add(context.createWarning(UiMessages.get_CustomLayout_Validation_ZeroDivision()));
                    return ExpressionType.AnyNumber();
                }
                // For example, 7 % 3 folds to NumberValue(1).
                return ExpressionType.NumberValue(a.getValue().remainder(b.getValue()));
            };
            break;
        default:
            // An unknown operator returns AnyNumber with an error at the call's path.
            return Result.getInstance(ExpressionType.AnyNumber(),
                    Collections.singletonList(context.createError(UiMessages.get_CustomLayout_Validation_UnknownOperator(operator.getValue()))));
        }

        ExpressionType type = ExpressionTypeUtils.combine(leftResult.getType(), rightResult.getType(), (left, right) ->
        {
            // getNumberValue also finds the number inside a literal's combined string-and-number
            // type.
            ExpressionType.NumberValue leftNumberValue = getNumberValue(left);
            ExpressionType.NumberValue rightNumberValue = getNumberValue(right);
            if (leftNumberValue != null && rightNumberValue != null)
            {
                return operatorFunction.apply(leftNumberValue, rightNumberValue);
            }
            return ExpressionType.AnyNumber();
        });

        // The warnings collected during combine are merged here with the operand messages.
        return Result.merge(type, Arrays.asList(Result.getInstance(ExpressionType.Unknown(), messages), leftResult, rightResult));
    }

    /**
     * Validates a comparison operator call. Two number constants fold to a constant boolean from
     * the sign of compareTo. For example, 2 < 5 compares to a negative value and gives
     * BooleanValue(true).
     */
    private Result handleCallArithmeticComparator(CallExpression expression, Context context)
    {
        List<Argument> arguments = expression.getArguments();
        Result leftResult = getArgumentResult(context, arguments, "$arithmetic-comparator", ArithmeticComparatorCall.PARAM_LEFT);
        Result rightResult = getArgumentResult(context, arguments, "$arithmetic-comparator", ArithmeticComparatorCall.PARAM_RIGHT);
        // The operator must be a literal, as for the arithmetic operators.
        LiteralExpression operator = (LiteralExpression) BuiltinUtils.getArgumentValue(arguments, ArithmeticComparatorCall.PARAM_OPERATOR);

        IntFunction<ExpressionType> operatorFunction;
        switch (operator.getValue())
        {
        case "<":
            operatorFunction = comp -> ExpressionType.BooleanValue(comp < 0);
            break;
        case "<=":
            operatorFunction = comp -> ExpressionType.BooleanValue(comp <= 0);
            break;
        case ">":
            operatorFunction = comp -> ExpressionType.BooleanValue(comp > 0);
            break;
        case ">=":
            operatorFunction = comp -> ExpressionType.BooleanValue(comp >= 0);
            break;
        default:
            // An unknown operator returns AnyBoolean with an error at the call's path.
            return Result.getInstance(ExpressionType.AnyBoolean(),
                    Collections.singletonList(context.createError(UiMessages.get_CustomLayout_Validation_UnknownOperator(operator.getValue()))));
        }

        ExpressionType type = ExpressionTypeUtils.combine(leftResult.getType(), rightResult.getType(), (left, right) ->
        {
            ExpressionType.NumberValue leftNumberValue = getNumberValue(left);
            ExpressionType.NumberValue rightNumberValue = getNumberValue(right);
            if (leftNumberValue != null && rightNumberValue != null)
            {
                // compareTo ignores scale, so 2.0 >= 2 folds to true.
                int comparisonResult = leftNumberValue.getValue().compareTo(rightNumberValue.getValue());
                return operatorFunction.apply(comparisonResult);
            }
            return ExpressionType.AnyBoolean();
        });

        return Result.merge(type, Arrays.asList(leftResult, rightResult));
    }

    /**
     * Validates $and. It folds only when both sides are constant booleans, otherwise it gives
     * AnyBoolean. There is no short cut: a constant false with a non-constant right side still
     * gives AnyBoolean.
     */
    private Result handleCallAnd(CallExpression expression, Context context)
    {
        List<Argument> arguments = expression.getArguments();
        Result leftResult = getArgumentResult(context, arguments, "$and", AndCall.PARAM_LEFT);
        Result rightResult = getArgumentResult(context, arguments, "$and", AndCall.PARAM_RIGHT);

        ExpressionType type = ExpressionTypeUtils.combine(leftResult.getType(), rightResult.getType(), (left, right) ->
        {
            ExpressionType.BooleanValue leftBooleanValue = getBooleanValue(left);
            ExpressionType.BooleanValue rightBooleanValue = getBooleanValue(right);
            if (leftBooleanValue != null && rightBooleanValue != null)
            {
                return ExpressionType.BooleanValue(leftBooleanValue.getValue() && rightBooleanValue.getValue());
            }
            return ExpressionType.AnyBoolean();
        });

        return Result.merge(type, Arrays.asList(leftResult, rightResult));
    }

    /**
     * Validates $or. It folds only when both sides are constant booleans, otherwise it gives
     * AnyBoolean, even when one side is a constant true.
     */
    private Result handleCallOr(CallExpression expression, Context context)
    {
        List<Argument> arguments = expression.getArguments();
        Result leftResult = getArgumentResult(context, arguments, "$or", OrCall.PARAM_LEFT);
        Result rightResult = getArgumentResult(context, arguments, "$or", OrCall.PARAM_RIGHT);

        ExpressionType type = ExpressionTypeUtils.combine(leftResult.getType(), rightResult.getType(), (left, right) ->
        {
            ExpressionType.BooleanValue leftBooleanValue = getBooleanValue(left);
            ExpressionType.BooleanValue rightBooleanValue = getBooleanValue(right);
            if (leftBooleanValue != null && rightBooleanValue != null)
            {
                return ExpressionType.BooleanValue(leftBooleanValue.getValue() || rightBooleanValue.getValue());
            }
            return ExpressionType.AnyBoolean();
        });

        return Result.merge(type, Arrays.asList(leftResult, rightResult));
    }

    /**
     * Validates $not. A constant boolean is negated, for example a literal "false" gives
     * BooleanValue(true); anything else gives AnyBoolean.
     */
    private Result handleCallNot(CallExpression expression, Context context)
    {
        List<Argument> arguments = expression.getArguments();
        Result expressionResult = getArgumentResult(context, arguments, "$not", NotCall.PARAM_EXPRESSION);

        ExpressionType type;
        ExpressionType.BooleanValue value = getBooleanValue(expressionResult.getType());
        if (value != null)
        {
            type = ExpressionType.BooleanValue(!value.getValue());
        }
        else
        {
            type = ExpressionType.AnyBoolean();
        }

        return Result.merge(type, Collections.singletonList(expressionResult));
    }

    /**
     * Validates $equals. It compares string readings, then number readings, then boolean readings,
     * and each later match replaces the earlier result. Since literals carry a string and possibly
     * a number or boolean reading, the later reading decides: "01" and "1" differ as strings but
     * both are the number 1, so the result is true. Without constants on both sides the result is
     * AnyBoolean.
     */
    private Result handleCallEquals(CallExpression expression, Context context)
    {
        List<Argument> arguments = expression.getArguments();
        Result leftResult = getArgumentResult(context, arguments, "$equals", EqualsCall.PARAM_LEFT);
        Result rightResult = getArgumentResult(context, arguments, "$equals", EqualsCall.PARAM_RIGHT);

        ExpressionType type = ExpressionType.AnyBoolean();

        ExpressionType.StringValue leftStringValue = getStringValue(leftResult.getType());
        ExpressionType.StringValue rightStringValue = getStringValue(rightResult.getType());
        if (leftStringValue != null && rightStringValue != null)
        {
            type = ExpressionType.BooleanValue(leftStringValue.getValue().equals(rightStringValue.getValue()));
        }

        ExpressionType.NumberValue leftNumberValue = getNumberValue(leftResult.getType());
        ExpressionType.NumberValue rightNumberValue = getNumberValue(rightResult.getType());
        if (leftNumberValue != null && rightNumberValue != null)
        {
            type = ExpressionType.BooleanValue(leftNumberValue.getValue().equals(rightNumberValue.getValue()));
        }

        ExpressionType.BooleanValue leftBooleanValue = getBooleanValue(leftResult.getType());
        ExpressionType.BooleanValue rightBooleanValue = getBooleanValue(rightResult.getType());
        if (leftBooleanValue != null && rightBooleanValue != null)
        {
            // For example, "TRUE" and "true" differ as strings, but both read as
            // BooleanValue(true), so the result is true.
            type = ExpressionType.BooleanValue(leftBooleanValue.getValue() == rightBooleanValue.getValue());
        }

        return Result.merge(type, Arrays.asList(leftResult, rightResult));
    }

    /**
     * Validates $nequals. It mirrors $equals with each comparison negated, and the same override
     * order applies.
     */
    private Result handleCallNotEquals(CallExpression expression, Context context)
    {
        List<Argument> arguments = expression.getArguments();
        Result leftResult = getArgumentResult(context, arguments, "$nequals", NotEqualsCall.PARAM_LEFT);
        Result rightResult = getArgumentResult(context, arguments, "$nequals", NotEqualsCall.PARAM_RIGHT);

        ExpressionType type = ExpressionType.AnyBoolean();

        ExpressionType.StringValue leftStringValue = getStringValue(leftResult.getType());
        ExpressionType.StringValue rightStringValue = getStringValue(rightResult.getType());
        if (leftStringValue != null && rightStringValue != null)
        {
            type = ExpressionType.BooleanValue(!leftStringValue.getValue().equals(rightStringValue.getValue()));
        }

        ExpressionType.NumberValue leftNumberValue = getNumberValue(leftResult.getType());
        ExpressionType.NumberValue rightNumberValue = getNumberValue(rightResult.getType());
        if (leftNumberValue != null && rightNumberValue != null)
        {
            type = ExpressionType.BooleanValue(!leftNumberValue.getValue().equals(rightNumberValue.getValue()));
        }

        ExpressionType.BooleanValue leftBooleanValue = getBooleanValue(leftResult.getType());
        ExpressionType.BooleanValue rightBooleanValue = getBooleanValue(rightResult.getType());
        if (leftBooleanValue != null && rightBooleanValue != null)
        {
            type = ExpressionType.BooleanValue(leftBooleanValue.getValue() != rightBooleanValue.getValue());
        }

        return Result.merge(type, Arrays.asList(leftResult, rightResult));
    }

    private Result handleCallMessageFormat(CallExpression expression, Context context)
    {
        List<Argument> arguments = expression.getArguments();
        Set<Message> messages = new HashSet<>();

        Result patternResult = getArgumentResult(context, arguments, "@message-format", MessageFormatCall.PARAM_PATTERN);
        // Only a plain string constant pattern allows formatting during validation.
        ExpressionType.StringValue patternStringValue = patternResult.getType().asStringValue();

        // The arguments are checked against Any so that a single value as well as an array is
        // accepted.
        Result argumentResult = getArgumentResult(context, arguments, "@message-format", MessageFormatCall.PARAM_ARGUMENTS, ExpressionType.Any());
        ExpressionType.Tuple argumentsTuple = argumentResult.getType().asTuple();
        // A non-tuple argument, such as a single value, counts as one argument.
        List<ExpressionType> itemTypes = argumentsTuple != null ? argumentsTuple.getItemTypes() : Collections.singletonList(argumentResult.getType());

        ExpressionType type = null;

        List<Set<ExpressionType>> typeToken = new LinkedList<>();
        boolean specificTypeCanBeComputed = patternStringValue != null;

        if (specificTypeCanBeComputed)
        {
            // Each argument's alternatives, its Or subtypes or else the type itself, are added to
            // typeToken. When any alternative is not a string, number or boolean constant, the
            // labelled break stops the scan, and the partly filled typeToken is not used.
            l1:
            for (ExpressionType itemType : itemTypes)
            {
                Set<ExpressionType> possibleValues;
                ExpressionType.Or itemOr = itemType.asOr();
                if (itemOr != null)
                {
                    possibleValues = itemOr.getSubTypes();
                }
                else
                {
                    possibleValues = Collections.singleton(itemType);
                }

                typeToken.add(possibleValues);

                for (ExpressionType possibleValue : possibleValues)
                {
                    if (getStringValue(possibleValue) == null && getNumberValue(possibleValue) == null && getBooleanValue(possibleValue) == null)
                    {
                        specificTypeCanBeComputed = false;
                        break l1;
                    }
                }
            }
        }

        if (specificTypeCanBeComputed && patternStringValue != null)
        {
            Set<ExpressionType> subTypes = new HashSet<>();
            // forEachCombination calls the lambda once per choice of one alternative per argument,
            // and each choice is formatted. For example, pattern "{0}-{1}" with arguments "a" or
            // "b" and the literal 1 gives "a-1" and "b-1".
            forEachCombination(typeToken, combination ->
            {
                List<Object> displayableValues = new ArrayList<>(combination.size());
                for (ExpressionType subType1 : combination)
                {
                    ExpressionType.StringValue stringValue = getStringValue(subType1);
                    ExpressionType.NumberValue numberValue = getNumberValue(subType1);
                    ExpressionType.BooleanValue booleanValue = getBooleanValue(subType1);

                    if (stringValue != null)
                    {
                        // String readings are preferred, so a literal such as "1000" is inserted
                        // as its text instead of going through MessageFormat's number formatting.
                        displayableValues.add(stringValue.getValue());
                    }
                    else if (numberValue != null)
                    {
                        displayableValues.add(numberValue.getValue());
                    }
                    else if (booleanValue != null)
                    {
                        displayableValues.add(booleanValue.getValue());
                    }
                    else
                    {
                        subTypes.add(ExpressionType.AnyString());
                        return;
                    }
                }

                try
                {
                    // MessageFormat.format throws IllegalArgumentException for a malformed
                    // pattern. This is reported as a bad pattern at the pattern argument's path,
                    // and that combination becomes AnyString.
                    subTypes.add(ExpressionType.StringValue(MessageFormat.format(patternStringValue.getValue(), displayableValues.toArray())));
                }
                catch (IllegalArgumentException e)
                {
                    Context patternContext = context.subContext("@message-format", MessageFormatCall.PARAM_PATTERN);
                    messages.add(patternContext.createError(UiMessages.get_CustomLayout_Validation_BadPattern()));
                    subTypes.add(ExpressionType.AnyString());
                }
            });

            // The formatted strings are combined with or. A set is used, so identical outputs from
            // different combinations appear once.
            for (ExpressionType subType : subTypes)
            {
                if (type == null)
                {
                    type = subType;
                }
                else
                {
                    type = type.or(subType);
                }
            }
        }

        // A non-constant pattern, a non-constant argument, or no combinations at all (an empty
        // arguments tuple yields none) leave the type as AnyString.
        if (type == null)
        {
            type = ExpressionType.AnyString();
        }

        // The Never-typed carrier holds the bad-pattern errors.
        return Result.merge(type, Arrays.asList(Result.getInstance(ExpressionType.Never(), messages), patternResult, argumentResult));
    }

    private Result handleCallHtml(CallExpression expression, Context context)
    {
        List<Result> subResults = new ArrayList<>();
        if (!LayoutFeatures.isHtmlTagEnabled())
        {
            subResults.add(Result.getInstance(ExpressionType.Never(),
                    Collections.singletonList(context.createError(UiMessages.get_CustomLayout_Validation_DisabledFeature()))));
        }
        List<Argument> arguments = expression.getArguments();
        // The content is checked against the renderable type instead of its declared type.
        Result bodyResult = getArgumentResult(context, arguments, "@html", HtmlCall.PARAM_CONTENT, ExpressionType.renderable());
        subResults.add(bodyResult);

        Expression attributes = BuiltinUtils.getArgumentValue(arguments, HtmlCall.PARAM_ATTRIBUTES);
        // Each attribute value is validated under an "attr:" step plus the attribute name.
        HtmlCall.forEachAttribute(attributes, (name, value) ->
        {
            Result attributeResult = validate(value, context.subContext("attr:" + name));
            subResults.add(attributeResult);
        });
        return Result.merge(ExpressionType.Component(), subResults);
    }

    private Result handleCallResourceURL(CallExpression expression, Context context)
    {
        ExpressionType.Callable builtin = BUILT_INS.get("@resource-url");
        Result result = visitNamedCallable("@resource-url", builtin, expression.getArguments(), context);

        if (LayoutFeatures.isResourceBlockEnabled())
        {
            return result;
        }

        return Result.merge(result.getType(), Collections.singletonList(Result.getInstance(ExpressionType.Never(),
                Collections.singletonList(context.createError(UiMessages.get_CustomLayout_Validation_DisabledFeature())))));
    }

    private void registerBuiltin(String name, Type.FunctionType type)
    {
        // A declared FunctionType maps to a Callable through mapType, which is what lets this cast
        // succeed.
        BUILT_INS.put(name, (ExpressionType.Callable) mapType(type));
    }

    private void registerBuiltin(String name, Type.FunctionType type, Function<ExpressionType.Callable, ExpressionType.Callable> override)
    {
        // The override receives the mapped callable and returns the one that is stored. The
        // overrides in the constructor copy the parameter map before changing it.
        BUILT_INS.put(name, override.apply((ExpressionType.Callable) mapType(type)));
    }

    private void registerSpecialCall(String name, BiFunction<CallExpression, Context, Result> visitor)
    {
        // A later registration under the same name replaces the earlier handler.
        SPECIAL_BUILT_INS.put(name, visitor);
    }

    /**
     * Converts a declared Type into an ExpressionType. Scalar types become the unconstrained type
     * of their kind, arrays map their items type recursively, objects become Dictionaries,
     * functions become Callables, and component types become Any.
     */
    private static ExpressionType mapType(Type type)
    {
        return type.accept(new TypeVisitor<Void, ExpressionType>()
        {
            @Override
            public ExpressionType visit(Type.ArrayType type, Void param)
            {
                return ExpressionType.Array(mapType(type.getItemsType()));
            }

            @Override
            public ExpressionType visit(Type.BooleanType type, Void param)
            {
                return ExpressionType.AnyBoolean();
            }

            @Override
            public ExpressionType visit(Type.ComponentType type, Void param)
            {
                // A component type accepts any value at this level; the constructor overrides
                // narrow the parameters that need more.
                return ExpressionType.Any();
            }

            @Override
            public ExpressionType visit(Type.FunctionType type, Void param)
            {
                Map<String, ExpressionType> params = new HashMap<>();
                for (ParameterDeclaration parameter : type.getParameters())
                {
                    // Each parameter goes through mapType(ParameterDeclaration), so optional or
                    // defaulted parameters also accept null.
                    params.put(parameter.getName(), mapType(parameter));
                }
                if (params.isEmpty())
                {
                    // An empty parameter map is replaced by the shared immutable empty map.
                    params = Collections.emptyMap();
                }

                return ExpressionType.Callable(params, mapType(type.getReturnType()));
            }

            @Override
            public ExpressionType visit(Type.NodeType type, Void param)
            {
                return ExpressionType.AnyNode();
            }

            @Override
            public ExpressionType visit(Type.NumberType type, Void param)
            {
                return ExpressionType.AnyNumber();
            }

            @Override
            public ExpressionType visit(Type.ObjectType type, Void param)
            {
                Map<String, ExpressionType> properties = new HashMap<>();
                for (PropertyDeclaration property : type.getProperties())
                {
                    // Each declared property maps its value type recursively into the dictionary.
                    properties.put(property.getKey(), mapType(property.getValueType()));
                }
                if (properties.isEmpty())
                {
                    properties = Collections.emptyMap();
                }

                return ExpressionType.Dictionary(properties);
            }

            @Override
            public ExpressionType visit(Type.StringType type, Void param)
            {
                return ExpressionType.AnyString();
            }
        }, null);
    }

    /**
     * Maps a parameter's declared type and allows null when the argument may be omitted.
     */
    private static ExpressionType mapType(ParameterDeclaration parameter)
    {
        ExpressionType result = mapType(parameter.getValueType());
        // For example, an optional string parameter, or a mandatory one with a default, maps to
        // AnyString or null, while a mandatory one without a default stays AnyString.
        if (!parameter.isMandatory() || parameter.getDefaultValue() != null)
        {
            result = result.orNull();
        }
        return result;
    }

    /**
     * Finds the argument bound to the parameter and validates it at a "component:parameter" step
     * against the given type. A missing argument is validated as null and typed Never.
     */
    private Result getArgumentResult(Context context, List<Argument> arguments, String componentName, ParameterDeclaration parameter,
            ExpressionType type)
    {
        Expression expression = BuiltinUtils.getArgumentValue(arguments, parameter);
        Context argumentContext = context.subContext(componentName, parameter);
        return validate(expression, argumentContext, type);
    }

    /**
     * Uses the parameter's declared type, with null allowed for optional or defaulted parameters.
     */
    private Result getArgumentResult(Context context, List<Argument> arguments, String componentName, ParameterDeclaration parameter)
    {
        return getArgumentResult(context, arguments, componentName, parameter, mapType(parameter));
    }

    private static ExpressionType.StringValue getStringValue(ExpressionType type)
    {
        return getOneOfTypes(type, ExpressionType::asStringValue);
    }

    private static ExpressionType.NumberValue getNumberValue(ExpressionType type)
    {
        return getOneOfTypes(type, ExpressionType::asNumberValue);
    }

    private static ExpressionType.BooleanValue getBooleanValue(ExpressionType type)
    {
        return getOneOfTypes(type, ExpressionType::asBooleanValue);
    }

    /**
     * Tries the type itself first, then each And subtype in order, and returns the first one the
     * mapper accepts. This lets a literal's combined type answer as a constant of one kind. For
     * example, literal "5" is typed StringValue("5") and NumberValue(5), and getNumberValue
     * returns NumberValue(5).
     */
    private static <T extends ExpressionType> T getOneOfTypes(ExpressionType type, Function<ExpressionType, T> mapper)
    {
        T mappedType = mapper.apply(type);
        if (mappedType != null)
        {
            return mappedType;
        }

        ExpressionType.And and = type.asAnd();
        if (and != null)
        {
            for (ExpressionType subType : and.getSubTypes())
            {
                T mappedSubType = mapper.apply(subType);
                if (mappedSubType != null)
                {
                    return mappedSubType;
                }
            }
        }

        // null means no constant of the requested kind, which the callers treat as not foldable.
        return null;
    }

    /**
     * Calls the consumer once for each combination that takes one element from each collection, in
     * list order. For example, [[a,b],[c,d]] gives [a,c], [a,d], [b,c], [b,d]. An empty list, or
     * any empty inner collection, produces no call.
     */
    private static <T> void forEachCombination(List<? extends Collection<T>> data, Consumer<List<T>> consumer)
    {
        if (data.isEmpty())
        {
            return;
        }

        Collection<T> head = data.get(0);
        // subList is a view, so the recursion does not copy the remaining collections.
        List<? extends Collection<T>> tail = data.subList(1, data.size());

        if (tail.isEmpty())
        {
            for (T item : head)
            {
                consumer.accept(Collections.singletonList(item));
            }
        }
        else
        {
            for (T item : head)
            {
                // Each item of the head is prefixed to every combination of the tail, so the
                // number of calls is the product of the collection sizes.
                forEachCombination(tail, combination ->
                {
                    List<T> fullCombination = new ArrayList<>(combination.size() + 1);
                    fullCombination.add(item);
                    fullCombination.addAll(combination);
                    consumer.accept(fullCombination);
                });
            }
        }
    }
}
