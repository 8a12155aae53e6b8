/*
 * Turns a parsed layout definition into a resolved layout by walking its expression tree with a
 * visitor and evaluating each node against a chain of scopes. resolveLayout and resolveComponent
 * set up a root scope, bind the definition's declared parameters in a child scope, and evaluate
 * the body. Calls are routed through BuiltinUtils.handleCall: the control-flow forms and, or, not,
 * if, choose, forEach and with are evaluated inline, and the other builtins go to per-builtin
 * resolvers through handleExternalBuiltin. Imported custom layouts are loaded through the abstract
 * loadCustomLayoutDefinition and cached per resolver instance in customLayoutMap. Evaluation
 * errors are caught at each eval call and replaced by an Error component, so one failing
 * subexpression does not abort the whole layout.
 */
package com.valbenia.ui.layout;

import com.daldador.base.misc.BooleanUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.tools.Lazy;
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
import com.valbenia.ui.layout.resolved.ResolvedComponent;
import com.valbenia.ui.layout.resolved.ResolvedLayout;
import com.valbenia.ui.layout.resolver.BuiltinResolver;
import com.valbenia.ui.layout.resolver.ResolverUtils;
import com.valbenia.ui.layout.resolver.actionbar.ActionBarCustomResolver;
import com.valbenia.ui.layout.resolver.actionbar.ActionBarDefaultResolver;
import com.valbenia.ui.layout.resolver.actionbar.ActionButtonCloseResolver;
import com.valbenia.ui.layout.resolver.actionbar.ActionButtonNextResolver;
import com.valbenia.ui.layout.resolver.actionbar.ActionButtonPreviousResolver;
import com.valbenia.ui.layout.resolver.actionbar.ActionButtonRevertResolver;
import com.valbenia.ui.layout.resolver.actionbar.ActionButtonSaveAndCloseResolver;
import com.valbenia.ui.layout.resolver.actionbar.ActionButtonSaveResolver;
import com.valbenia.ui.layout.resolver.component.CheckBoxGroupResolver;
import com.valbenia.ui.layout.resolver.component.CheckBoxResolver;
import com.valbenia.ui.layout.resolver.component.ColorInputResolver;
import com.valbenia.ui.layout.resolver.component.ComboBoxResolver;
import com.valbenia.ui.layout.resolver.component.ContentTitleResolver;
import com.valbenia.ui.layout.resolver.component.DateTimeInputResolver;
import com.valbenia.ui.layout.resolver.component.ExpandCollapseResolver;
import com.valbenia.ui.layout.resolver.component.FlowResolver;
import com.valbenia.ui.layout.resolver.component.FormGroupResolver;
import com.valbenia.ui.layout.resolver.component.FormResolver;
import com.valbenia.ui.layout.resolver.component.FormRowResolver;
import com.valbenia.ui.layout.resolver.component.GridElementResolver;
import com.valbenia.ui.layout.resolver.component.GridResolver;
import com.valbenia.ui.layout.resolver.component.HtmlResolver;
import com.valbenia.ui.layout.resolver.component.LabelResolver;
import com.valbenia.ui.layout.resolver.component.NomenclatureItemResolver;
import com.valbenia.ui.layout.resolver.component.ParagraphTitleResolver;
import com.valbenia.ui.layout.resolver.component.PasswordInputResolver;
import com.valbenia.ui.layout.resolver.component.RadioButtonGroupResolver;
import com.valbenia.ui.layout.resolver.component.RadioButtonResolver;
import com.valbenia.ui.layout.resolver.component.TabPaneResolver;
import com.valbenia.ui.layout.resolver.component.TabResolver;
import com.valbenia.ui.layout.resolver.component.TextInputResolver;
import com.valbenia.ui.layout.resolver.component.WidgetResolver;
import com.valbenia.ui.layout.resolver.context.GetDeviceResolver;
import com.valbenia.ui.layout.resolver.context.InputParameterResolver;
import com.valbenia.ui.layout.resolver.context.IsCreatingRecordResolver;
import com.valbenia.ui.layout.resolver.context.IsDuplicatingRecordResolver;
import com.valbenia.ui.layout.resolver.context.IsUserInRoleResolver;
import com.valbenia.ui.layout.resolver.context.LocalizedResolver;
import com.valbenia.ui.layout.resolver.function.ArithmeticBinaryOperatorResolver;
import com.valbenia.ui.layout.resolver.function.ArithmeticComparatorResolver;
import com.valbenia.ui.layout.resolver.function.ConcatResolver;
import com.valbenia.ui.layout.resolver.function.EqualsResolver;
import com.valbenia.ui.layout.resolver.function.GetResolver;
import com.valbenia.ui.layout.resolver.function.MessageFormatResolver;
import com.valbenia.ui.layout.resolver.function.NodeChildrenResolver;
import com.valbenia.ui.layout.resolver.function.NodeResolver;
import com.valbenia.ui.layout.resolver.function.NotEqualsResolver;
import com.valbenia.ui.layout.resolver.function.ResourceURLResolver;
import com.valbenia.ui.layout.resolver.spec.LayoutExpressionResolver;
import com.valbenia.ui.layout.resolver.spec.ToolbarDefaultResolver;
import com.valbenia.ui.layout.resolver.spec.ToolbarNamedResolver;
import com.valbenia.ui.layout.typechecker.TypeChecker;
import com.valbenia.ui.layout.visitor.ExpressionVisitor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Supplier;

/**
 * The only abstract member is loadCustomLayoutDefinition; evaluation itself is fixed by the final
 * methods. Every value flowing through evaluation is a ResolutionResult, which carries scripts and
 * styles alongside the value. Callable values are BiFunctions that take a map of lazy named
 * arguments plus a ResolverContext.
 */
@EBXInternalAPI
public abstract class LayoutResolver {

    /**
     * Scope of one evaluation step. Scopes form a parent chain: variable lookups walk outward
     * until a binding is found. Imports are held only by the root of the chain, so every nested
     * scope reads and writes the same import table.
     */
    private static final class ExecutionContext {
        private final ExecutionContext parentContext;
        /**
         * Null in every child scope; only the root's map is ever read or written.
         */
        private final Map<String, Object> imports;
        private final Map<String, Lazy<ResolutionResult<?>>> data = new HashMap<>();
        private final ResolverContext resolverContext;

        /**
         * Child scope: it shares the parent's resolver context and has no import map of its own.
         * getImport and putImport forward to the parent, so imports is never touched here.
         */
        public ExecutionContext(ExecutionContext parentContext) {
            this.parentContext = parentContext;
            this.resolverContext = parentContext.getResolverContext();
            this.imports = null;
        }
        /**
         * Root scope with an empty import table; parentContext stays null, which is what ends the
         * forwarding in getImport, putImport, get and toMap.
         */
        public ExecutionContext(ResolverContext resolverContext) {
            this.resolverContext = resolverContext;
            this.parentContext = null;
            this.imports = new HashMap<>();
        }
        /**
         * The cast is unchecked and takes whatever type the caller expects. Every value this class
         * stores through putImport is a callable BiFunction, and a missing key gives null.
         */
        public <R> R getImport(String aKey) {
            if (this.parentContext != null) {
                return this.parentContext.getImport(aKey);
            }
            return (R) this.imports.get(aKey);
        }
        public ResolverContext getResolverContext() {
            return this.resolverContext;
        }
        /**
         * The nearest binding wins: a key put in this scope shadows the same key in any ancestor.
         * Null means that no scope in the chain binds the key.
         */
        public Lazy<ResolutionResult<?>> get(String aKey) {
            Lazy<ResolutionResult<?>> result=this.data.get(aKey);
            if ( (result==null) && (this.parentContext!=null)) {
                result=this.parentContext.get(aKey);
            }
            return result;
        }
        /**
         * Forwards up to the root, so an import registered from deep inside a nested scope is
         * visible to the whole resolution.
         */
        public void putImport(String aKey, Object aValue) {
            if (this.parentContext!=null){
                this.parentContext.putImport(aKey, aValue);
            } else {
                this.imports.put(aKey, aValue);
            }
        }
        /**
         * Binds only in this scope and never modifies a parent, so bindings made for a function
         * body, loop iteration or with block vanish when that scope is dropped.
         */
        public void put(String aKey, Lazy<ResolutionResult<?>> aValue) {
            this.data.put(aKey, aValue);
        }
        /**
         * Flattens the chain into a fresh map. Parent entries go in first so this scope's entries
         * overwrite them, which gives the same shadowing as get. For example, with x bound in the
         * parent and x and y bound here, the result holds this scope's x and y. Imports are not
         * included.
         */
        public Map<String,Lazy<ResolutionResult<?>>> toMap() {
            Map<String,Lazy<ResolutionResult<?>>> result=new HashMap<>();
            if (this.parentContext!=null){
                result.putAll(this.parentContext.toMap());
            }
            result.putAll(this.data);
            return result;
        }
    };

    /**
     * Double dispatch: Expression.accept calls back into this visitor, which forwards each node
     * kind to the matching protected visit overload below, so eval needs no type switch.
     */
    private final ExpressionVisitor<ExecutionContext, ResolutionResult<?>> expressionResolver
            = new ExpressionVisitor<ExecutionContext, ResolutionResult<?>>() {
        @Override
        public ResolutionResult<List<ResolutionResult<?>>> visit(ArrayExpression expression, ExecutionContext context) {
            return LayoutResolver.this.visit(expression, context);
        }
        @Override
        public ResolutionResult<?> visit(CallExpression expression, ExecutionContext context) {
            return LayoutResolver.this.visit(expression, context);
        }
        @Override
        public ResolutionResult<?> visit(IdentifierExpression expression, ExecutionContext context) {
            return LayoutResolver.this.visit(expression, context);
        }
        @Override
        public ResolutionResult<?> visit(FunctionExpression expression, ExecutionContext context) {
            return LayoutResolver.this.visit(expression, context);
        }
        @Override
        public ResolutionResult<Map<String, ResolutionResult<?>>> visit(ObjectExpression expression, ExecutionContext context) {
            return LayoutResolver.this.visit(expression, context);
        }
        @Override
        public ResolutionResult<String> visit(LiteralExpression expression, ExecutionContext context) {
            return LayoutResolver.this.visit(expression, context);
        }
    };

    /**
     * Maps a layout name to a callable that resolves that layout. It is filled both by
     * resolveComponent for the definition being resolved and by getCustomHandler on a first
     * import. Entries are never removed, so a name resolved once keeps its definition for the life
     * of this resolver.
     */
    private final Map<String, BiFunction<Map<String, Lazy<ResolutionResult<?>>>, ResolverContext, ResolutionResult<?>>> customLayoutMap = new HashMap<>();

    /**
     * Resolves the definition, then coerces whatever value the body produced into a
     * ResolvedLayout, carrying over the scripts and styles collected along the way.
     */
    public final ResolutionResult<ResolvedLayout> resolveLayout(LayoutDefinition aLayout, Map<String, Lazy<ResolutionResult<?>>> aParameterMap,
            ResolverContext aResolverContext) {
        final ResolutionResult<?> result = this.resolveComponent(aLayout, aParameterMap, aResolverContext);
        final Object layoutObject=result.getValue();
        final ResolvedLayout layout=this.objectToLayout(layoutObject);
        return ResolutionResult.getInstance(layout, result.getScripts(), result.getStyles());
    }

    /**
     * Three cases: a ResolvedLayout is returned as is, a Collection becomes a layout with one
     * component per element in iteration order, and any other value becomes a one-component
     * layout. The layouts built here set only the second constructor argument, the component list;
     * the other three are null.
     */
    private ResolvedLayout objectToLayout(Object o) {
        if (o instanceof ResolvedLayout) {
            return (ResolvedLayout) o;
        }
        if (o instanceof Collection) {
            final Collection<?> list=(Collection<?>) o;
            final List<ResolvedComponent> componentList=new ArrayList<>(list.size());
            for (Object item : list) {
                componentList.add(this.objectToComponent(item));
            }
            return new ResolvedLayout(null, componentList, null, null);
        }
        return new ResolvedLayout(null, Collections.singletonList(this.objectToComponent(o)), null, null);
    }

    /**
     * Wraps the raw value in a ResolutionResult so that ResolverUtils.getContent can turn it into
     * a component; only the component is kept.
     */
    private ResolvedComponent objectToComponent(Object o) {
        return ResolverUtils.getContent(ResolutionResult.getInstance(o)).getValue();
    }

    /**
     * Entry point for one definition, also used when another layout calls this one. The steps run
     * in order: register the definition by name, create a fresh root scope, bind parameters in a
     * child scope, then evaluate the body under the path "component". The fresh root gives each
     * call of this method its own import table, not the caller's.
     */
    public final ResolutionResult<?> resolveComponent(LayoutDefinition aComponent, Map<String, Lazy<ResolutionResult<?>>> aParameterMap,
            ResolverContext aResolverContext) {
        // Registers this definition under its own name before evaluating. An import of that name
        // inside the body, or anywhere later on this resolver, then reuses the given definition
        // instead of calling loadCustomLayoutDefinition. computeIfAbsent keeps the first
        // registration if the name is already mapped.
        this.customLayoutMap.computeIfAbsent(aComponent.getName(), key->{
          return (params,resolverContext)->{
              return this.resolveComponent(aComponent, params, resolverContext);
          };
        });
        ExecutionContext context=new ExecutionContext(aResolverContext);
        // handleParameters returns a child of the root. The body runs in that child, so variable
        // lookup finds the parameter bindings while imports still land in the root.
        context=this.handleParameters(aComponent.getParameters(), context, aParameterMap);
        return this.eval("component", aComponent.getBody(), context);
    }

    /**
     * Resolves an import name to a callable and records it in the root imports. An unknown name
     * raises ResolutionException, which the surrounding eval turns into an Error component.
     */
    private void handleImport(String name, ExecutionContext context) {
        final BiFunction<Map<String, Lazy<ResolutionResult<?>>>, ResolverContext, ResolutionResult<?>> handler = this.getCustomHandler(name);
        if (handler == null) {
            throw new ResolutionException("Could not resolve import '" + name + "'");
        }
        context.putImport(name, handler);
    }

    /**
     * Looks the name up in customLayoutMap and, on a miss, loads the definition through the
     * subclass. The returned callable resolves that definition afresh on each call with the
     * arguments it is given.
     */
    private BiFunction<Map<String, Lazy<ResolutionResult<?>>>, ResolverContext, ResolutionResult<?>> getCustomHandler(String importName) {
        return this.customLayoutMap.computeIfAbsent(importName, key-> {
            final LayoutDefinition definition = this.loadCustomLayoutDefinition(key);
            // Returning null from the computeIfAbsent mapping stores nothing. A name that could
            // not be loaded is therefore asked of loadCustomLayoutDefinition again on its next
            // import, rather than being cached as missing.
            if (definition == null) {
                return null;
            }
            return (params, aResolverContext)->{
                return this.resolveComponent(definition, params, aResolverContext);
            };
        });
    }

    /**
     * Subclass hook: return the definition for an imported layout name, or null when there is
     * none. Null makes the import fail with a ResolutionException.
     */
    protected abstract LayoutDefinition loadCustomLayoutDefinition(String layoutName);

    /**
     * Creates one child scope and binds each declared parameter to its lazy value. Entries in
     * aParameterMap whose names are not declared are not bound.
     */
    private ExecutionContext handleParameters(List<ParameterDeclaration> parameterDeclarations,ExecutionContext context, Map<String, Lazy<ResolutionResult<?>>> aParameterMap) {
        ExecutionContext newContext = new ExecutionContext(context);
        for (ParameterDeclaration parameterDeclaration : parameterDeclarations) {
            final String parameterName = parameterDeclaration.getName();
            // Defaults are evaluated in the root scope passed in, not in newContext. A default can
            // therefore use imports but cannot refer to another parameter of the same definition.
            final Lazy<ResolutionResult<?>> wrappedValue = this.getParameterValue("component", context, aParameterMap, parameterDeclaration);
            newContext.put(parameterName, wrappedValue);
        }
        return newContext;
    }

    /**
     * All the work sits in the supplier given to Lazy.of, so a missing mandatory parameter or a
     * type mismatch surfaces only when the parameter is read, inside whichever evaluation reads
     * it, and not when the scope is built. componentName is used only in the path of the default's
     * evaluation.
     */
    private Lazy<ResolutionResult<?>> getParameterValue(String componentName, ExecutionContext context, Map<String, Lazy<ResolutionResult<?>>> parameterMap,
            ParameterDeclaration parameterDeclaration) {
        return Lazy.of(()->{
            ResolutionResult<?> value;
            final String parameterName = parameterDeclaration.getName();
            final Lazy<ResolutionResult<?>> parameterValue = parameterMap.get(parameterName);
            // A supplied argument takes precedence over the default, even when the argument itself
            // evaluates to null; the mandatory check below still applies to it.
            if (parameterValue != null) {
                value = parameterValue.get();
            } else if (parameterDeclaration.getDefaultValue()!=null) {
                value = this.eval(componentName + ".param:" + parameterName, parameterDeclaration.getDefaultValue(), context);
            } else {
                // When the parameter is neither supplied nor defaulted, it reads as a result
                // holding null.
                value=ResolutionResult.getInstance(null);
            }
            // Mandatory means the value must be non-null after defaulting, so a mandatory
            // parameter whose default evaluates to null still fails.
            if (parameterDeclaration.isMandatory() && (value == null || value.getValue() == null)) {
                throw new ResolutionException("Mandatory parameter is not set: " + parameterName);
            }
            // TypeChecker runs on every value against the declared value type, including the null
            // results of optional parameters.
            TypeChecker.getInstance().checkType(value, parameterDeclaration.getValueType());
            return value;
        });
    }

    /**
     * Evaluates one expression and returns a result in place of a failure. A null expression
     * yields a null result. A failure is replaced by an Error component built from the resolver
     * context's messages for it. path labels the step in the exception message.
     */
    private ResolutionResult<?> eval(String path, Expression anExpression, ExecutionContext aContext) {
        if (anExpression==null){
            return ResolutionResult.getInstance(null);
        }
        try {
            // wrapException turns any RuntimeException from the visit into a ResolutionException
            // tagged with path. The catch below therefore also covers failed casts, null
            // dereferences and other failures inside handlers.
            return wrapException(path, ()->anExpression.accept(this.expressionResolver, aContext));
        } catch(final ResolutionException e){
            e.printStackTrace();
            final List<String> messages=aContext.getResolverContext().getMessagesForException(e);
            // The error takes the place of the value, so callers such as an array or object visit
            // keep their shape and the rest of the layout still resolves.
            return ResolutionResult.getInstance(new ResolvedComponent.Error(messages));
        }
    }

    /**
     * Evaluates items in source order, each through eval with path array[i], so a failing item
     * becomes an Error entry at its index rather than shortening the list. The list holds the
     * wrapped ResolutionResults, not bare values, and handleForEach accepts such wrapped items as
     * they are.
     */
    protected final ResolutionResult<List<ResolutionResult<?>>> visit(ArrayExpression expression, ExecutionContext context) {
        final List<ResolutionResult<?>> list=new ArrayList<>(expression.getItems().size());
        int index=0;
        for(final Expression item:expression.getItems()){
            final ResolutionResult<?> evaluatedItem = this.eval("array["+index+"]", item, context);
            list.add(evaluatedItem);
            ++index;
        }
        return ResolutionResult.getInstance(list);
    }

    /**
     * Every call goes through BuiltinUtils.handleCall, which is given a handler with one method
     * per builtin and defaultHandler as the other path. All handlers close over this call's
     * expression and scope.
     */
    protected final ResolutionResult<?> visit(CallExpression expression, ExecutionContext context) {
        // General call: evaluates the callee and requires it to be a BiFunction, such as a
        // function literal's value or an imported layout. It then packs the arguments into a map
        // and applies the callee. Arguments are matched by their call-site names, not by position.
        final Supplier<ResolutionResult<?>> defaultHandler = ()->{
            final Expression calleeExpression = expression.getCallee();
            final ResolutionResult<?> calleeResult = this.eval("call.callee", calleeExpression, context);
            final Object calleeObject = calleeResult.getValue();
            if (!(calleeObject instanceof BiFunction)) {
                throw new ResolutionException("Callee is not callable.");
            }
            @SuppressWarnings("unchecked")
            final BiFunction<Map<String, Lazy<ResolutionResult<?>>>, ResolverContext, ResolutionResult<?>> callee = (BiFunction<Map<String, Lazy<ResolutionResult<?>>>, ResolverContext, ResolutionResult<?>>) calleeObject;
            // A separate root scope used only to collect the arguments. It never evaluates
            // anything itself, and toMap then hands the callee just these bindings.
            ExecutionContext callContext=new ExecutionContext(context.getResolverContext());
            List<Argument> arguments = expression.getArguments();
            for (Argument argument : arguments) {
                // Each argument is wrapped with Lazy.of around an eval in the caller's scope, not
                // the callee's, so the argument expression sees the caller's variables whenever it
                // is read.
                callContext.put(argument.getName(), Lazy.of(()->this.eval("call.argument:" + argument.getName(), argument.getValue(), context)));
            }
            final ResolutionResult<?> calleeValueResult = callee.apply(callContext.toMap(), context.getResolverContext());
            // The call's value is the callee's value, with the scripts and styles of both the
            // callee's result and the callee lookup merged in.
            return ResolutionResult.merge(calleeValueResult.getValue(), calleeValueResult, calleeResult);
        };
        // Most handler methods below ignore their Expression parameters. They pass the whole call
        // to handleExternalBuiltin with the matching resolver singleton, which rereads the
        // arguments by name.
        return BuiltinUtils.handleCall(expression, new BuiltinHandler<ResolutionResult<?>>(){

            @Override
            public ResolutionResult<?> handleActionBarDefault() {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, ActionBarDefaultResolver.getInstance());
            }

            @Override
            public ResolutionResult<?> handleActionBarCustom(Expression start, Expression middle, Expression end) {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, ActionBarCustomResolver.getInstance());
            }

            @Override
            public ResolutionResult<?> handleActionButtonClose(Expression label, Expression isDefault) {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, ActionButtonCloseResolver.getInstance());
            }

            @Override
            public ResolutionResult<?> handleActionButtonRevert(Expression label, Expression isDefault) {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, ActionButtonRevertResolver.getInstance());
            }

            @Override
            public ResolutionResult<?> handleActionButtonSave(Expression label, Expression isDefault) {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, ActionButtonSaveResolver.getInstance());
            }

            @Override
            public ResolutionResult<?> handleActionButtonSaveAndClose(Expression label, Expression isDefault) {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, ActionButtonSaveAndCloseResolver.getInstance());
            }

            @Override
            public ResolutionResult<?> handleActionButtonNext(Expression label, Expression isDefault) {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, ActionButtonNextResolver.getInstance());
            }

            @Override
            public ResolutionResult<?> handleActionButtonPrevious(Expression label, Expression isDefault) {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, ActionButtonPreviousResolver.getInstance());
            }

            // Both sides are always evaluated, with no short-circuit, so the right operand's
            // evaluation still runs when the left is false.
            @Override
            public ResolutionResult<Boolean> handleAnd(Expression left, Expression right) {
                final ResolutionResult<?> leftObject = LayoutResolver.this.eval("and.left", left, context);
                final ResolutionResult<Boolean> leftResult=wrapException("and.left", ()->ResolverUtils.getValueBoolean(leftObject));
                final Boolean leftValue = leftResult.getValue();
                final ResolutionResult<?> rightObject = LayoutResolver.this.eval("and.right", right, context);
                final ResolutionResult<Boolean> rightResult=wrapException("and.right", ()->ResolverUtils.getValueBoolean(rightObject));
                final Boolean rightValue = rightResult.getValue();
                // Any null operand makes the whole result null rather than false. For example,
                // true and null gives null, and so does false and null.
                if ((leftValue == null) || (rightValue == null)) {
                    return ResolutionResult.getInstance(null);
                }
                // The scripts and styles of both operands are merged into the Boolean result.
                return ResolutionResult.merge(BooleanUtils.and(leftValue,rightValue), leftResult, rightResult);
            }

            @Override
            public ResolutionResult<?> handleArithmeticBinaryOperator(Expression left, Expression operator, Expression right) {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, ArithmeticBinaryOperatorResolver.getInstance());
            }

            @Override
            public ResolutionResult<?> handleArithmeticComparator(Expression left, Expression operator, Expression right) {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, ArithmeticComparatorResolver.getInstance());
            }

            @Override
            public ResolutionResult<?> handleCheckBox(Expression node, Expression editorDisabled, Expression labelEnabled, Expression index,
                    Expression specificNomenclature) {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, CheckBoxResolver.getInstance());
            }

            @Override
            public ResolutionResult<?> handleCheckBoxGroup(Expression node, Expression editorDisabled, Expression columnsNumber, Expression specificNomenclature) {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, CheckBoxGroupResolver.getInstance());
            }

            @Override
            public ResolutionResult<?> handleColorInput(Expression node, Expression editorDisabled) {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, ColorInputResolver.getInstance());
            }

            @Override
            public ResolutionResult<?> handlePasswordInput(Expression node, Expression editorDisabled) {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, PasswordInputResolver.getInstance());
            }

            @Override
            public ResolutionResult<?> handleRadioButtonGroup(Expression node, Expression editorDisabled, Expression columnsNumber, Expression specificNomenclature) {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, RadioButtonGroupResolver.getInstance());
            }

            // Items are scanned in order and the first match wins. A "when" item whose test is
            // true selects its content, and an item of any other kind is taken unconditionally, so
            // items placed after it are never considered. No match yields a null result.
            @Override
            public ResolutionResult<?> handleChoose(Expression content) {
                // content must be an array literal of object literals, each with a literal kind.
                // Any other shape throws ClassCastException, which the enclosing eval turns into
                // an Error component.
                final List<Expression> items = ((ArrayExpression) content).getItems();
                for (int i=0; i<items.size(); ++i) {
                    final String itemPath = "choose[" + i + "]";
                    final Expression item = items.get(i);
                    final ObjectExpression itemObject = (ObjectExpression) item;
                    final Expression kindExpression = ResolverUtils.getObjectValue(itemObject, "kind");
                    final String kindString = ((LiteralExpression) kindExpression).getValue();
                    if ("when".equals(kindString)) {
                        final Expression testExpression = ResolverUtils.getObjectValue(itemObject, "test");
                        final String testPath = itemPath + ".test";
                        final ResolutionResult<?> testResult = LayoutResolver.this.eval(testPath, testExpression, context);
                        final Boolean test = wrapException(testPath, ()->ResolverUtils.getValueBoolean(testResult)).getValue();
                        // A test that evaluates to null skips the item just as false does, and the
                        // scan continues with the next item.
                        if (test==null) {
                            continue;
                        }
                        if (test) {
                            final Expression contentExpression = ResolverUtils.getObjectValue(itemObject, "content");
                            return LayoutResolver.this.eval(itemPath + ".content", contentExpression, context);
                        }
                    } else {
                        // Any kind other than "when" acts as the fallback branch, and a test on
                        // such an item is never evaluated.
                        final Expression contentExpression = ResolverUtils.getObjectValue(itemObject, "content");
                        return LayoutResolver.this.eval(itemPath + ".content", contentExpression, context);
                    }
                }
                return ResolutionResult.getInstance(null);
            }

            @Override
            public ResolutionResult<?> handleContentTitle(Expression label, Expression horizontalAlign) {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, ContentTitleResolver.getInstance());
            }

            @Override
            public ResolutionResult<?> handleParagraphTitle(Expression label, Expression horizontalAlign) {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, ParagraphTitleResolver.getInstance());
            }

            @Override
            public ResolutionResult<?> handleComboBox(Expression node, Expression editorDisabled, Expression specificNomenclature, Expression createButtonDisplayable,
                    Expression previewButtonDisplayable, Expression pageSize, Expression width, Expression advancedSelectorAvailable,
                    Expression viewForAdvancedSelection) {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, ComboBoxResolver.getInstance());
            }

            @Override
            public ResolutionResult<?> handleConcat(Expression arrays) {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, ConcatResolver.getInstance());
            }

            @Override
            public ResolutionResult<?> handleDateTimeInput(Expression node, Expression editorDisabled, Expression datePickerButtonDisplayable, Expression nowButtonDisplayed) {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, DateTimeInputResolver.getInstance());
            }

            @Override
            public ResolutionResult<?> handleEquals(Expression left, Expression right) {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, EqualsResolver.getInstance());
            }

            @Override
            public ResolutionResult<?> handleExpandCollapse(Expression label, Expression isCollapsed, Expression content) {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, ExpandCollapseResolver.getInstance());
            }

            @Override
            public ResolutionResult<?> handleFlow(Expression direction, Expression itemSpacing, Expression content) {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, FlowResolver.getInstance());
            }

            // Evaluates the array once and the body once per element. Each element gets a fresh
            // child scope where the item name is bound, so bindings do not leak between iterations
            // or into the caller. Returns the body results in array order; an empty array yields
            // an empty list.
            @Override
            public ResolutionResult<List<ResolutionResult<?>>> handleForEach(Expression arrayExpression, Expression itemNameExpression, Expression body) {
                // The loop variable name must be a literal string; it cannot be computed by an
                // expression.
                if (!(itemNameExpression instanceof LiteralExpression)) {
                    throw new ResolutionException("$forEach.itemName is not a String constant");
                }
                final String itemName = ((LiteralExpression) itemNameExpression).getValue();
                final ResolutionResult<Collection<?>> array = ResolverUtils.getValueList(LayoutResolver.this.eval("forEach.array", arrayExpression, context));
                final List<ResolutionResult<?>> result=new ArrayList<>();
                for (final Object item:array.getValue()){
                    final ExecutionContext bodyContext=new ExecutionContext(context);
                    final ResolutionResult<?> itemResult;
                    // Elements of an evaluated array literal arrive as ResolutionResults and are
                    // bound as they are. Bare values from other sources are wrapped first, so
                    // lookups always see a ResolutionResult.
                    if (item instanceof ResolutionResult){
                        itemResult=(ResolutionResult<?>) item;
                    } else {
                        itemResult=ResolutionResult.getInstance(item);
                    }
                    // Lazy.resolved binds a value that has already been computed, because the
                    // element was evaluated with the array.
                    bodyContext.put(itemName, Lazy.resolved(itemResult));
                    result.add(LayoutResolver.this.eval("forEach.body", body, bodyContext));
                }
                return ResolutionResult.getInstance(result);
            }

            @Override
            public ResolutionResult<?> handleForm(Expression content) {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, FormResolver.getInstance());
            }

            @Override
            public ResolutionResult<?> handleFormGroup(Expression node, Expression label, Expression description, Expression open, Expression content) {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, FormGroupResolver.getInstance());
            }

            @Override
            public ResolutionResult<?> handleFormRow(Expression node, Expression displayLabel, Expression label, Expression description, Expression content) {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, FormRowResolver.getInstance());
            }

            @Override
            public ResolutionResult<?> handleGet(Expression object, Expression path) {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, GetResolver.getInstance());
            }

            @Override
            public ResolutionResult<?> handleGetDevice() {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, GetDeviceResolver.getInstance());
            }

            @Override
            public ResolutionResult<?> handleGrid(Expression itemSpacing, Expression content) {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, GridResolver.getInstance());
            }

            @Override
            public ResolutionResult<?> handleGridElement(Expression row, Expression column, Expression width, Expression height, Expression horizontalAlign,
                    Expression verticalAlign, Expression content) {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, GridElementResolver.getInstance());
            }

            @Override
            public ResolutionResult<?> handleHtml(Expression tagName, Expression attributes, Expression content) {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, HtmlResolver.getInstance());
            }

            // A missing condition yields a null result, and neither branch is evaluated.
            @Override
            public ResolutionResult<?> handleIf(Expression conditionExpression, Expression then, Expression elseExpression) {
                if (conditionExpression == null) {
                    return ResolutionResult.getInstance(null);
                }
                final ResolutionResult<?> conditionObject = LayoutResolver.this.eval("if.condition", conditionExpression, context);
                final Boolean condition=wrapException("if.condition", ()->ResolverUtils.getValueBoolean(conditionObject)).getValue();
                // Null is treated as neither true nor false: the result is null, not the else
                // branch.
                if (condition == null) {
                    return ResolutionResult.getInstance(null);
                }
                if (condition) {
                    return LayoutResolver.this.eval("if.then", then, context);
                }
                // Without an else branch, a false condition yields a null result.
                if (elseExpression != null) {
                    return LayoutResolver.this.eval("if.else", elseExpression, context);
                }
                return ResolutionResult.getInstance(null);
            }

            @Override
            public ResolutionResult<?> handleInputParameter(Expression name) {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, InputParameterResolver.getInstance());
            }

            @Override
            public ResolutionResult<?> handleIsCreatingRecord() {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, IsCreatingRecordResolver.getInstance());
            }

            @Override
            public ResolutionResult<?> handleIsDuplicatingRecord() {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, IsDuplicatingRecordResolver.getInstance());
            }

            @Override
            public ResolutionResult<?> handleIsUserInRole(Expression role) {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, IsUserInRoleResolver.getInstance());
            }

            @Override
            public ResolutionResult<?> handleLabel(Expression node) {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, LabelResolver.getInstance());
            }

            @Override
            public ResolutionResult<?> handleLayout(Expression toolbar, Expression body, Expression actionBar, Expression helpUrl) {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, LayoutExpressionResolver.getInstance());
            }

            @Override
            public ResolutionResult<?> handleLocalized(Expression map) {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, LocalizedResolver.getInstance());
            }

            @Override
            public ResolutionResult<?> handleMessageFormat(Expression pattern, Expression arguments) {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, MessageFormatResolver.getInstance());
            }

            @Override
            public ResolutionResult<?> handleNode(Expression base, Expression mandatory, Expression label, Expression description, Expression widget) {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, NodeResolver.getInstance());
            }

            @Override
            public ResolutionResult<?> handleNodeChildren(Expression node) {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, NodeChildrenResolver.getInstance());
            }

            @Override
            public ResolutionResult<?> handleNomenclatureItem(Expression value, Expression label) {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, NomenclatureItemResolver.getInstance());
            }

            // Negation keeps null as null, and the operand's scripts and styles are merged into
            // the result. Within this method the parameter named expression hides the call's
            // expression.
            @Override
            public ResolutionResult<Boolean> handleNot(Expression expression) {
                final ResolutionResult<?> expressionObject = LayoutResolver.this.eval("not.expression", expression, context);
                final ResolutionResult<Boolean> expressionResult=wrapException("not.expression", ()->ResolverUtils.getValueBoolean(expressionObject));
                final Boolean expressionValue = expressionResult.getValue();
                if (expressionValue == null) {
                    return ResolutionResult.getInstance(null);
                }
                return ResolutionResult.merge(BooleanUtils.not(expressionValue), expressionResult);
            }

            @Override
            public ResolutionResult<?> handleNotEquals(Expression left, Expression right) {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, NotEqualsResolver.getInstance());
            }

            // Unlike and, a null operand does not make the result null; the other operand's result
            // is returned as it stands. For example, null or false gives false and null or true
            // gives true; only null or null gives null. Both sides are always evaluated.
            @Override
            public ResolutionResult<Boolean> handleOr(Expression left, Expression right) {
                final ResolutionResult<?> leftObject = LayoutResolver.this.eval("Or.left", left, context);
                final ResolutionResult<Boolean> leftResult=wrapException("Or.left", ()->ResolverUtils.getValueBoolean(leftObject));
                final Boolean leftValue = leftResult.getValue();
                final ResolutionResult<?> rightObject = LayoutResolver.this.eval("Or.right", right, context);
                final ResolutionResult<Boolean> rightResult=wrapException("Or.right", ()->ResolverUtils.getValueBoolean(rightObject));
                final Boolean rightValue = rightResult.getValue();
                if ((leftValue == null) && (rightValue == null)) {
                    return ResolutionResult.getInstance(null);
                }
                if (leftValue == null) {
                    return rightResult;
                }
                if (rightValue == null) {
                    return leftResult;
                }
                return ResolutionResult.merge(BooleanUtils.or(leftValue,rightValue),leftResult, rightResult);
            }

            @Override
            public ResolutionResult<?> handleRadioButton(Expression node, Expression editorDisabled, Expression labelEnabled, Expression index,
                    Expression specificNomenclature) {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, RadioButtonResolver.getInstance());
            }

            @Override
            public ResolutionResult<?> handleResourceURL(Expression type, Expression module, Expression path) {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, ResourceURLResolver.getInstance());
            }

            @Override
            public ResolutionResult<?> handleTab(Expression title, Expression description, Expression content, Expression node) {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, TabResolver.getInstance());
            }

            @Override
            public ResolutionResult<?> handleTabPane(Expression node) {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, TabPaneResolver.getInstance());
            }

            @Override
            public ResolutionResult<?> handleTextInput(Expression node, Expression editorDisabled, Expression height, Expression width, Expression isMultiline,
                    Expression background, Expression foreground) {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, TextInputResolver.getInstance());
            }

            @Override
            public ResolutionResult<?> handleToolbarDefault() {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, ToolbarDefaultResolver.getInstance());
            }

            @Override
            public ResolutionResult<?> handleToolbarNamed(Expression node) {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, ToolbarNamedResolver.getInstance());
            }

            @Override
            public ResolutionResult<?> handleWidget(Expression node, Expression readonly) {
                return LayoutResolver.this.handleExternalBuiltin(expression, context, WidgetResolver.getInstance());
            }

            // Evaluates content in a child scope extended with the declared entries. An entry of
            // type "script" or "style" contributes text to the result instead of a binding. Every
            // other entry binds its name to a lazily evaluated value.
            @Override
            public ResolutionResult<?> handleWith(Expression variablesExpression, Expression content) {
                final ExecutionContext contentContext=new ExecutionContext(context);
                final Set<Supplier<?>> scripts=new HashSet<>();
                final Set<Supplier<?>> styles=new HashSet<>();
                // variablesExpression must be an array literal of object literals; the type, name
                // and value fields are read from each one.
                final List<Expression> variables=(((ArrayExpression)variablesExpression).getItems());
                for (Expression variableExpression:variables){
                    final ObjectExpression variableObject=(ObjectExpression)variableExpression;
                    final Expression varTypeExpression=ResolverUtils.getObjectValue(variableObject, "type");
                    if (varTypeExpression!=null){
                        final String varType=((LiteralExpression)varTypeExpression).getValue();
                        switch(varType){
                        case "script":
                            final Expression scriptExpression=ResolverUtils.getObjectValue(variableObject, "value");
                            scripts.add(()->LayoutResolver.this.eval("with.script", scriptExpression, contentContext).getValue());
                            // continue moves on to the next entry and skips the name binding
                            // below.
                            continue;
                        case "style":
                            final Expression styleExpression=ResolverUtils.getObjectValue(variableObject, "value");
                            styles.add(()->LayoutResolver.this.eval("with.style", styleExpression, contentContext).getValue());
                            continue;
                        // An unrecognised type falls through to the ordinary variable binding,
                        // exactly like an entry with no type.
                        default:
                            break;
                        }
                    }
                    final Expression varNameExpression=ResolverUtils.getObjectValue(variableObject, "name");
                    final String varName=((LiteralExpression)varNameExpression).getValue();
                    // The value expression runs in contentContext, which holds all of this block's
                    // bindings before content is evaluated. One variable can therefore refer to
                    // another declared in the same block, regardless of their order.
                    final Lazy<ResolutionResult<?>> lazyValue=Lazy.of(()->{
                        final Expression varValueExpression=ResolverUtils.getObjectValue(variableObject, "value");
                        return LayoutResolver.this.eval("with.var:" + varName, varValueExpression, contentContext);
                    });
                    contentContext.put(varName, lazyValue);
                }
                // Content runs only after every entry is bound, and the script and style suppliers
                // run after it.
                final ResolutionResult<?> result = LayoutResolver.this.eval("with.content", content, contentContext);
                final Set<String> scriptStrings=new HashSet<>();
                // Script and style expressions are evaluated here, after the content. Non-String
                // values, including null and Error components, are dropped, and the sets collapse
                // duplicate strings without keeping declaration order.
                for (final Supplier<?> script:scripts){
                    final Object o=script.get();
                    if (o instanceof String){
                        scriptStrings.add((String)o);
                    }
                }
                final Set<String> styleStrings=new HashSet<>();
                for (final Supplier<?> style:styles){
                    final Object o=style.get();
                    if (o instanceof String){
                        styleStrings.add((String)o);
                    }
                }
                // The value is the content's value, merged with the content's own scripts and
                // styles and those gathered by this block.
                return ResolutionResult.merge(result.getValue(), result, ResolutionResult.getInstance(null, scriptStrings, styleStrings));
            }
        }, defaultHandler);
    }

    /**
     * Calls a built-in through the same argument-map convention as any callee. The callee's
     * identifier name selects the entry in the root imports. When no entry exists yet, an adapter
     * is built that applies the resolver's declared parameters, defaults, mandatory checks and
     * type checks before invoking the resolver.
     */
    protected final ResolutionResult<?> handleExternalBuiltin(CallExpression expression, ExecutionContext context, BuiltinResolver<?> resolver) {
        // Precondition: the callee is an identifier. Its name serves both as the import key and as
        // the prefix of argument paths.
        final String name = ((IdentifierExpression) expression.getCallee()).getName();
        // If the root imports already hold a callable under this name, whether an earlier adapter
        // or a layout registered there by handleImport, that callable is used as is and resolver
        // is not consulted.
        BiFunction<Map<String, Lazy<ResolutionResult<?>>>, ResolverContext, ResolutionResult<?>> callee = context.getImport(name);
        ExecutionContext callContext=new ExecutionContext(context.getResolverContext());
        if (callee == null) {
            callee = (params,resolverContext)->{
                final ExecutionContext defaultsContext=new ExecutionContext(resolverContext);
                // The call's arguments are bound in a fresh root scope so that default expressions
                // can read them.
                params.forEach(defaultsContext::put);
                final Map<String, Lazy<ResolutionResult<?>>> actualParams=new HashMap<>();
                // Only parameters declared by the resolver's type reach resolver.apply, so an
                // argument with any other name is dropped. Each value goes through
                // getParameterValue, so supplied arguments win over defaults and mandatory
                // parameters are checked when read.
                for (final ParameterDeclaration parameterDeclaration:resolver.getType().getParameters()){
                    final String parameterName=parameterDeclaration.getName();
                    // Defaults are evaluated in defaultsContext, which holds the arguments of the
                    // call being applied.
                    final Lazy<ResolutionResult<?>> wrappedParameterValue=this.getParameterValue(name,defaultsContext,params, parameterDeclaration);
                    actualParams.put(parameterName, wrappedParameterValue);
                }
                // The resolver receives the resolverContext passed to the adapter at call time,
                // together with the map of declared parameters.
                return resolver.apply(resolverContext,actualParams);
            };
            // Stored in the root imports under the built-in name. Later calls of that name in the
            // same resolution reuse this adapter, along with the resolver it captured on this
            // first call.
            context.putImport(name, callee);
        }
        final List<Argument> arguments = expression.getArguments();
        for (final Argument argument : arguments) {
            // As in the general call path, each argument is deferred and evaluated in the caller's
            // scope. Its path is the builtin name followed by the argument name.
            callContext.put(argument.getName(), Lazy.of(()->this.eval(name + "." + argument.getName(), argument.getValue(), context)));
        }
        // Only the call-site arguments are passed here; the adapter, when used, fills in defaults.
        return callee.apply(callContext.toMap(),context.getResolverContext());
    }

    /**
     * A function literal evaluates to a closure over the defining scope, not the scope it is
     * called from. Each call makes a child of the defining scope, binds the parameters, and
     * evaluates the body there.
     */
    protected final ResolutionResult<BiFunction<Map<String, Lazy<ResolutionResult<?>>>, ResolverContext, ResolutionResult<?>>> visit(FunctionExpression expression, ExecutionContext context) {
        return ResolutionResult.getInstance((BiFunction<Map<String, Lazy<ResolutionResult<?>>>, ResolverContext, ResolutionResult<?>>) (params, resolverContext)->{
            ExecutionContext localContext=new ExecutionContext(context);
            for (final ParameterDeclaration parameter:expression.getParameters()){
                final String name=parameter.getName();
                // A supplied argument is bound to the caller's lazy value. Arguments whose names
                // are not declared parameters are ignored.
                if (params.containsKey(name)){
                    localContext.put(name, params.get(name));
                    continue;
                }
                // A parameter with neither an argument nor a default is left unbound. Reading it
                // finds a binding of the same name in an enclosing scope if there is one, and
                // otherwise a null result.
                if (parameter.getDefaultValue() == null) {
                    continue;
                }
                // Defaults are evaluated in localContext, so a default may refer to other
                // parameters of the same function, including ones bound later in this loop.
                localContext.put(name, Lazy.of(()->this.eval("function.param:" + name, parameter.getDefaultValue(), localContext)));
            }
            return this.eval("function.body", expression.getBody(), localContext);
        });
    }

    /**
     * Resolves a name by its kind. Imports go through the root import table and are loaded on
     * first use; variables go through the scope chain plus a property path.
     */
    protected final ResolutionResult<?> visit(IdentifierExpression expression, ExecutionContext context) {
        switch (expression.getKind()) {
            case IMPORT:
                // A first reference triggers handleImport, which loads the layout or throws
                // ResolutionException. The value is the callable itself, which a call expression
                // then applies.
                Object importValue = context.getImport(expression.getName());
                if (importValue == null) {
                    this.handleImport(expression.getName(), context);
                    importValue = context.getImport(expression.getName());
                }
                return ResolutionResult.getInstance(importValue);
            case VARIABLE:
                // The name is parsed as a Path and its first step is skipped. The next step is the
                // scope key, and any further steps select a property within the bound value. For a
                // path with steps a, b, c, the key is b and LayoutUtils.getProperty receives the
                // path holding c.
                final Path path=Path.parse(expression.getName());
                final Path pathWithoutSelf=path.getSubPath(1);
                final String contextKey=pathWithoutSelf.getFirstStep().format();
                final Path remainingPath=pathWithoutSelf.getSubPath(1);
                final Lazy<ResolutionResult<?>> o = context.get(contextKey);
                // An unbound name is not an error; it reads as a null result.
                if (o == null) {
                    return ResolutionResult.getInstance(null);
                }
                // Reading o here is where values bound lazily by parameters, arguments and with
                // entries are obtained, so their failures surface at this point, inside the eval
                // that reads them.
                return LayoutUtils.getProperty(o.get(), remainingPath);
            default:
                // Any Kind other than IMPORT and VARIABLE is rejected with a ResolutionException.
                throw new ResolutionException("Unhandled Identifier.Kind: " + expression.getKind());
        }
    }

    /**
     * Evaluates each property through eval, so a failing property holds an Error component under
     * its key. The map is a HashMap, so property order is not kept and a repeated key keeps the
     * last value.
     */
    protected final ResolutionResult<Map<String, ResolutionResult<?>>> visit(ObjectExpression expression, ExecutionContext context) {
        final Map<String, ResolutionResult<?>> result=new HashMap<>();
        for (final Property property:expression.getProperties()){
            final String key=property.getKey();
            final ResolutionResult<?> value = this.eval("object.property" + property.getKey(), property.getValue(), context);
            result.put(key, value);
        }
        return ResolutionResult.getInstance(result);
    }

    /**
     * A literal evaluates to its string value as written; no conversion to other types happens
     * here.
     */
    protected final ResolutionResult<String> visit(LiteralExpression expression, ExecutionContext context) {
        return ResolutionResult.getInstance(expression.getValue());
    }

    /**
     * Rewraps any RuntimeException, including a ResolutionException, with the step's path so that
     * the message names where evaluation failed. When wraps nest within one eval, as with and.left
     * inside the eval of the call, the cause chain names the outer step first.
     */
    public static <R> R wrapException(String path, Supplier<R> body) {
        try {
            return body.get();
        } catch(final RuntimeException e){
            throw new ResolutionException("in "+path, e, false, false);
        }
    }

}
