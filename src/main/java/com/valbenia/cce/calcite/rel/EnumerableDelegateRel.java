package com.valbenia.cce.calcite.rel;

import com.daldador.org.apache.calcite.DataContext;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableInterpretable;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableInterpreter;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableRel;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableRelImplementor;
import com.daldador.org.apache.calcite.adapter.enumerable.PhysType;
import com.daldador.org.apache.calcite.adapter.enumerable.PhysTypeImpl;
import com.daldador.org.apache.calcite.linq4j.AbstractEnumerable;
import com.daldador.org.apache.calcite.linq4j.Enumerable;
import com.daldador.org.apache.calcite.linq4j.Enumerator;
import com.daldador.org.apache.calcite.linq4j.tree.BlockBuilder;
import com.daldador.org.apache.calcite.linq4j.tree.BlockStatement;
import com.daldador.org.apache.calcite.linq4j.tree.DeclarationStatement;
import com.daldador.org.apache.calcite.linq4j.tree.Expression;
import com.daldador.org.apache.calcite.linq4j.tree.Expressions;
import com.daldador.org.apache.calcite.linq4j.tree.GotoExpressionKind;
import com.daldador.org.apache.calcite.linq4j.tree.GotoStatement;
import com.daldador.org.apache.calcite.linq4j.tree.MethodCallExpression;
import com.daldador.org.apache.calcite.linq4j.tree.ParameterExpression;
import com.daldador.org.apache.calcite.linq4j.tree.Shuttle;
import com.daldador.org.apache.calcite.linq4j.tree.Statement;
import com.daldador.org.apache.calcite.linq4j.tree.Types;
import com.daldador.org.apache.calcite.plan.RelOptCost;
import com.daldador.org.apache.calcite.plan.RelOptPlanner;
import com.daldador.org.apache.calcite.plan.RelTraitSet;
import com.daldador.org.apache.calcite.plan.hep.HepRelVertex;
import com.daldador.org.apache.calcite.rel.AbstractRelNode;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.RelShuttle;
import com.daldador.org.apache.calcite.rel.RelShuttleImpl;
import com.daldador.org.apache.calcite.rel.RelWriter;
import com.daldador.org.apache.calcite.rel.core.TableScan;
import com.daldador.org.apache.calcite.rel.metadata.RelMetadataQuery;
import com.daldador.org.apache.calcite.rex.RexShuttle;
import com.daldador.org.apache.calcite.runtime.Bindable;
import com.daldador.org.apache.calcite.sql.SqlExplainLevel;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.calcite.CteDataContext;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiFunction;
import java.util.function.Supplier;

/**
 * This class delegates to another node, and provides interception specific to Enumerable.
 * Basically this means that the {@link #toEnumerator(Supplier, DataContext)} method will receive a
 * {@link Supplier} over an {@link Enumerable} and a {@link DataContext}, and must return a new
 * {@link Enumerator}. This enumerator should *not* be responsible for returning new {@link Enumerable}s; the idea is
 * to instead return new {@link Enumerator}s from those provided.
 */
public abstract class EnumerableDelegateRel extends AbstractRelNode implements EnumerableRel, Bindable<Object> {
    /**
     * One writer per thread, reused by every explainTerms call on that thread; it renders the
     * delegate subtree with ids, names, attributes and costs.
     */
    private static final ThreadLocal<CteRelWriter> NODE_WRITER = ThreadLocal
            .withInitial(() -> new CteRelWriter(SqlExplainLevel.EXPPLAN_ATTRIBUTES,
                    Arrays.asList(new CteRelWriter.RelNodeWriter[]{CteRelWriter.INDENT, CteRelWriter.ID,
                            CteRelWriter.COLON_SEP, CteRelWriter.NAME, CteRelWriter.LP, CteRelWriter.ATTRIBUTES,
                            CteRelWriter.RP, CteRelWriter.COST})));
    /**
     * Prefix used to mark statement. Logic in resort cannot work as expected if prefix
     * exists in formula.
     */
    public static final String REORDER_PREFIX = "_edr_";
    /** Key for counter */
    private static final String ENUMERABLE_DELEGATE_KEY = "ENUMERABLE_DELEGATE_REL_COUNTER";

    protected final RelNode delegate;
    protected final RelNode original;

    /**
     * Hook for generating statement for create/close Enumerator.
     */
    public enum Hook{
        BEGIN_INIT,
        END_INIT,
        BEGIN_ENUMERABLE,
        END_ENUMERABLE
    }

    public EnumerableDelegateRel(RelNode delegate, RelNode original) {
        this(delegate.getTraitSet(), delegate, original);
    }

    protected EnumerableDelegateRel(RelTraitSet traitSet, RelNode delegate, RelNode original) {
        super(delegate.getCluster(), traitSet);
        this.delegate = delegate;
        this.rowType = delegate.getRowType();
        this.original = original;
    }


    /**
     * Only a shuttle that leaves the delegate unchanged is accepted; this node cannot rebuild
     * itself around a rewritten delegate, so any change throws.
     */
    @Override
    public RelNode accept(RexShuttle shuttle) {
        RelNode res = delegate.accept(shuttle);
        if (res == delegate)
            return this;
        else
            throw new UnsupportedOperationException("RexShuttle changed delegate");
    }

    @Override
    public abstract RelNode copy(RelTraitSet traitSet, List<RelNode> inputs);

    protected abstract <T> Enumerator<T> toEnumerator(Supplier<Enumerable<T>> supplier, DataContext ctx);

    /**
     * Inputs are the delegate's inputs, so planners see through this wrapper to the same children.
     */
    @Override
    public final List<RelNode> getInputs() {
        return delegate.getInputs();
    }

    public final RelNode getDelegate() {
        return delegate;
    }

    public final RelNode getOriginal() {
        return original;
    }

    public final String getIdInfo() {
        return getIdInfo("/");
    }

    /**
     * Get next ID. Only use when implementing nodes (EnumerableRelImplementor etc.).
     *
     * @return next ID
     */
    public int getNextId(EnumerableRelImplementor implementor) {
        AtomicInteger cnt = (AtomicInteger) implementor.map.computeIfAbsent(ENUMERABLE_DELEGATE_KEY,
                k -> new AtomicInteger());
        return cnt.getAndIncrement();
    }

    /**
     * Subclasses may use the implementor to build ids; the default ignores it.
     */
    public String getIdInfo(String sep, EnumerableRelImplementor implementor) {
        return this.getIdInfo(sep);
    }

    /**
     * Example: delegate id 12, this id 15 and sep "/" give "12/15".
     */
    public final String getIdInfo(String sep) {
        return this.getDelegate().getId() + sep + this.getId();
    }

    @Override
    public final RelOptCost computeSelfCost(RelOptPlanner planner, RelMetadataQuery mq) {
        return delegate.computeSelfCost(planner, mq);
    }

    @Override
    public final void replaceInput(int ordinalInParent, RelNode newInput) {
        delegate.replaceInput(ordinalInParent, newInput);
    }

    @Override
    public final RelWriter explainTerms(RelWriter pw) {
        super.explainTerms(pw);
        if (original != null)
            pw.item("originalId", original.getId());
        if (delegate != null) {
            CteRelWriter subRw = NODE_WRITER.get();
            String nodeStr = subRw.explain(delegate);
            pw.item("delegate", nodeStr);
        }
        return pw;
    }

    /**
     * The cast happens on both paths, so this always needs a CteDataContext.
     */
    @Override
    public final Enumerable<Object> bind(DataContext dataContext) {
        RelNode n = RelHelper.unhep(delegate);
        CteDataContext calciteCtx = (CteDataContext) dataContext;
        // Shortcut: invoke directly, instead of redirecting through Calcite.java plumbing.
        final Bindable<Object> bindable;
        DataContext ctx;
        // A delegate that can bind itself is run directly with the caller's context.
        if (n instanceof Bindable) {
            bindable = (Bindable<Object>) n;
            ctx = dataContext;
        } else {
            // Otherwise compile the delegate into a Bindable and
            // create a new DataContext holding the populated variables.
            Map<String, Object> map = new HashMap<>();
            // Compiling the delegate may stash values in the map, so the new context must be built
            // from the same map after toBindable.
            calciteCtx.populate(map);
            bindable = EnumerableInterpretable.toBindable(map, null, (EnumerableRel) n, EnumerableRel.Prefer.ARRAY);
            ctx = calciteCtx.withVars(map);
        }

        // Binding is deferred: each enumerator() call binds again through the supplier.
        return new AbstractEnumerable<Object>() {
            @Override
            public Enumerator<Object> enumerator() {
                return toEnumerator(() -> bindable.bind(ctx), ctx);
            }
        };
    }

    public final <T> Bindable<T> wrap(Bindable<T> inner) {
        return ctx -> new AbstractEnumerable() {
            @Override
            public Enumerator enumerator() {
                return toEnumerator(() -> inner.bind(ctx), ctx);
            }
        };
    }

    @Override
    public final Result implement(EnumerableRelImplementor implementor, Prefer pref) {
        final BlockBuilder builder = new BlockBuilder();
        // BEGIN_INIT is emitted before any child code; its prefix is always empty.
        implementListener(builder, implementor, Hook.BEGIN_INIT, "");

        // This replaces HepRelVertex inputs with the
        // actual results; otherwise the inner EnumerableRels are never
        // "visited" -- ever, and nothing is implemented!
        boolean needsCopy = false;
        List<RelNode> newInputs = new ArrayList<>();
        for (RelNode input : delegate.getInputs()) {
            if (input instanceof HepRelVertex) {
                input = ((HepRelVertex) input).getCurrentRel();
                needsCopy = true;
            }
            newInputs.add(input);
        }
        RelNode tmpDelegate = this.delegate;
        if (needsCopy) {
            // The copy takes this node's trait set, not the delegate's.
            tmpDelegate = tmpDelegate.copy(getTraitSet(), newInputs);
        }

        final Result delegateResult;
        try {
            // The delegate is visited as child 0 of this node.
            delegateResult = implementor.visitChild(this, 0, (EnumerableRel) tmpDelegate, pref);
        } catch (IllegalStateException | NullPointerException ex) {
            // The plan of the delegate actually implemented is attached to make the failure
            // traceable.
            String plan = RelHelper.dumpPlan(tmpDelegate);
            throw new RuntimeException("Cannot implement\n" + plan, ex);
        }

        final PhysType physType = PhysTypeImpl.of(implementor.getTypeFactory(), getRowType(), delegateResult.format);

        // Child blocks may contain prefixed declarations from nested nodes; they are moved next to
        // their first use.
        BlockStatement delegateBlock = reorderStatements(delegateResult.block);

        // Example: delegate id 12 and id 15 give "_edr_12_15"; the prefix lets an enclosing node's
        // reorderStatements defer these declarations too.
        String myPrefix = REORDER_PREFIX + this.getIdInfo("_", implementor);
        implementListener(builder, implementor, Hook.BEGIN_ENUMERABLE, myPrefix);
        Expression delegateExp = builder.append(myPrefix + "_delegate", delegateBlock);
        final ParameterExpression resultVar = Expressions.parameter(Enumerable.class, myPrefix + "_result");
        // Generated code calls toEnumerable with this node (stashed), the delegate Enumerable and
        // the root context.
        final MethodCallExpression call = Expressions.call(
                TO_ENUMERABLE,
                Expressions.list(
                        implementor.stash(this,
                                EnumerableDelegateRel.class),
                        delegateExp,
                        implementor.getRootExpression()));
        builder.add(Expressions.declare(16, resultVar, call));    // final
        implementListener(builder, implementor, Hook.END_ENUMERABLE, myPrefix);
        // Hooks close in reverse order of opening, and both run before the return.
        implementListener(builder, implementor, Hook.END_INIT, "");
        builder.add(Expressions.return_(null, resultVar));

        return implementor.result(physType, builder.toBlock());
    }

    /**
     * Reorder statements so that EDR related statements not dependent to other statements are
     * treated lazy.
     *
     * @return reordered statements
     */
    private BlockStatement reorderStatements(BlockStatement block) {
        List<Statement> statements = block.statements;
        List<Statement> result = new ArrayList<>();
        Map<String, Statement> queue = new LinkedHashMap<>();
        boolean changed = false;

        for (Statement s : statements) {
            if (s instanceof DeclarationStatement) {
                DeclarationStatement decl = (DeclarationStatement) s;
                if (decl.parameter.name.startsWith(REORDER_PREFIX)) {
                    queue.put(decl.parameter.name, s);
                    changed = true;
                    continue;
                }
            } else if (s instanceof GotoStatement) {
                GotoStatement gto = (GotoStatement) s;
                if (gto.kind == GotoExpressionKind.Return) {
                    // The key never starts with the prefix, so no statement can pull the return
                    // forward.
                    queue.put("(return)", gto);
                    continue;
                }
            }

            if (!queue.isEmpty()) {
                addNecessaryDeclarations(s, result, queue);
            }
            // s as is
            result.add(s);
        }
        // With no prefixed declaration the block is returned unchanged, including any return that
        // was queued.
        if (!changed)
            return block;
        result.addAll(queue.values());
        return Expressions.block(block.getType(), result);
    }

    /**
     * Add necessarily declarations to result. Recursive.
     */
    private void addNecessaryDeclarations(Statement s, List<Statement> result, Map<String, Statement> queue) {
        VariableFinder f = new VariableFinder();
        s.accept(f);
        for (ParameterExpression pe : f.vars) {
            if (queue.containsKey(pe.name)) {
                // remove
                Statement dep = queue.remove(pe.name);
                // dependent first, greatly important!
                addNecessaryDeclarations(dep, result, queue);
                result.add(dep);
            }
        }
    }

    /**
     * Collects prefixed parameters a statement references, possibly with duplicates; queue lookups
     * skip those already emitted.
     */
    private static final class VariableFinder extends Shuttle {
        /** Prefixed variables referenced by the visited statement. */
        protected final List<ParameterExpression> vars;

        private VariableFinder() {
            this.vars = new ArrayList<>();
        }

        @Override
        public final Expression visit(ParameterExpression param) {
            // Only care about lazy statements.
            // Note equality in this case can be by name as each variable is distinct.
            if (param.name.startsWith(REORDER_PREFIX)) {
                vars.add(param);
            }
            return super.visit(param);
        }
    }

    private void implementListener(BlockBuilder builder, EnumerableRelImplementor implementor, Hook hook, String prefix) {
        Statement stmt = implementListener(implementor, hook, prefix);
        if (stmt != null) {
            builder.add(stmt);
        }
    }

    /**
     * Called by {@link #implement(EnumerableRelImplementor, Prefer)}. Implement this
     * method to process additional statement for initialization or cleanup for {@link Enumerator}.
     * If returned null, listener is ignored.
     *
     * @param prefix      is the variable name prefix in {@link Hook#BEGIN_ENUMERABLE} or {@link Hook#END_ENUMERABLE},
     *                    otherwise empty string
     * @return statement which will be added to Enumerator creation method. Return null to ignore this hook point.
     */
    protected Statement implementListener(EnumerableRelImplementor implementor, Hook hook, String prefix) {
        return null;
    }

    /**
     * Looked up by name and parameter types; it must match the toEnumerable signature exactly.
     */
    private static final Method TO_ENUMERABLE = Types.lookupMethod(EnumerableDelegateRel.class,
            "toEnumerable", EnumerableDelegateRel.class, Enumerable.class, DataContext.class);

    /**
     * Invoked only from generated code through TO_ENUMERABLE, so the name, parameters and public
     * static modifiers must stay in step with that lookup.
     */
    @EBXReflection
    public static <T> Enumerable<T> toEnumerable(EnumerableDelegateRel delegateRel,
            final Enumerable<T> source, final DataContext aContext) {
        // Each enumerator() call yields a fresh enumerator from toEnumerator over the same source.
        return new AbstractEnumerable<T>() {
            @Override
            public Enumerator<T> enumerator() {
                return delegateRel.toEnumerator(() -> source, aContext);
            }
        };
    }

    /**
     * Checks rel. if instanceof klass, returns as is. Else, wraps with wrapperFn.
     * Operations are performed in a recursive down fashion (lower nodes first).
     *
     * @return wrapped or checked rel
     */
    protected static RelNode of(RelNode rel, final Class<? extends RelNode> klass,
            final BiFunction<RelNode, RelNode, RelNode> wrapperFn) {
        // Wrapping is applied after children are visited, so lower nodes are wrapped first.
        RelShuttle relShuttle = new RelShuttleImpl() {
            // Children of an EnumerableInterpreter are left unwrapped.
            @Override
            protected RelNode visitChild(RelNode parent, int i, RelNode child) {
                // Children of an EnumerableInterpreter are returned as they are, unvisited and
                // unwrapped.
                if (parent instanceof EnumerableInterpreter) {
                    return child;
                } else
                    return wrap(super.visitChild(parent, i, child), parent);
            }

            @Override
            public RelNode visit(RelNode other) {
                RelNode inner = RelHelper.unwrap(other);
                // Its subtree is not visited; only the node itself is wrapped.
                if (inner instanceof EnumerableInterpreter) {
                    return wrap(other, other);
                } else
                    return wrap(super.visit(other), other);
            }

            @Override
            public RelNode visit(TableScan scan) {
                return wrap(super.visit(scan), scan);
            }

            private RelNode wrap(RelNode recNode, RelNode originalNode) {
                // A node already of klass is returned as is, so a node reached by both visitChild
                // and visit is wrapped only once.
                if (klass.isAssignableFrom(recNode.getClass())) {
                    return recNode;
                } else {
                    return wrapperFn.apply(recNode, originalNode);
                }
            }

        };
        return rel.accept(relShuttle);
    }

}
