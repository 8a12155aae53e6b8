/*
 * Implements a table spool for Calcite's enumerable convention that writes the rows of its input
 * into a modifiable table's collection as they are read. create derives enumerable traits, taking
 * collation and distribution from the input's metadata. implement supports only lazy read with
 * lazy write. It generates the input's code, looks the target table up by the last part of its
 * name in the root schema, and wraps the input in a lazy spool call. The plain call is chosen when
 * all is true and the distinct variant with a row comparer otherwise. copy keeps the table and the
 * all flag.
 */
package com.valbenia.cce.calcite.rel;

import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableConvention;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableRel;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableRelImplementor;
import com.daldador.org.apache.calcite.adapter.enumerable.PhysType;
import com.daldador.org.apache.calcite.adapter.enumerable.PhysTypeImpl;
import com.daldador.org.apache.calcite.linq4j.Enumerable;
import com.daldador.org.apache.calcite.linq4j.function.EqualityComparer;
import com.daldador.org.apache.calcite.linq4j.tree.BlockBuilder;
import com.daldador.org.apache.calcite.linq4j.tree.Expression;
import com.daldador.org.apache.calcite.linq4j.tree.Expressions;
import com.daldador.org.apache.calcite.linq4j.tree.Types;
import com.daldador.org.apache.calcite.plan.RelOptCluster;
import com.daldador.org.apache.calcite.plan.RelOptTable;
import com.daldador.org.apache.calcite.plan.RelTraitSet;
import com.daldador.org.apache.calcite.rel.RelCollationTraitDef;
import com.daldador.org.apache.calcite.rel.RelDistributionTraitDef;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.Spool;
import com.daldador.org.apache.calcite.rel.core.TableSpool;
import com.daldador.org.apache.calcite.rel.metadata.RelMetadataQuery;
import com.daldador.org.apache.calcite.schema.ModifiableTable;
import com.daldador.org.apache.calcite.util.BuiltInMethod;
import com.daldador.org.apache.calcite.util.Util;

import java.lang.reflect.Method;
import java.util.Collection;

/**
 * Enumerable implementation of {@link TableSpool}. Only LAZY read and LAZY write are supported.
 */
public class CteEnumerableTableSpool extends TableSpool implements EnumerableRel
{
    
    /**
     * Looked up by reflection when the class is initialized, so EnumerableMethods must declare
     * this name with exactly these parameter types.
     */
    private static final Method LAZY_DISTINCT_COLLECTION_SPOOL_METHOD = Types.lookupMethod(
            EnumerableMethods.class,
            "lazyDistinctCollectionSpool",
            Collection.class,
            Enumerable.class,
            EqualityComparer.class);
    
    /**
     * Selects which spool call implement emits: true uses the built-in lazy collection spool,
     * false the distinct one.
     */
    public final boolean        all;
    
    private CteEnumerableTableSpool(final RelOptCluster cluster,
            final RelTraitSet traitSet,
            final RelNode input,
            final Type readType,
            final Type writeType,
            final RelOptTable table,
            final boolean all)
    {
        super(
                cluster,
                traitSet,
                input,
                readType,
                writeType,
                table);
        this.all = all;
    }
    
    public static CteEnumerableTableSpool create(final RelNode input,
            final Type readType,
            final Type writeType,
            final RelOptTable table,
            final boolean all)
    {
        final RelOptCluster cluster = input.getCluster();
        final RelMetadataQuery mq = cluster.getMetadataQuery();
        // Collation and distribution are both taken from the input, and each replaces its trait
        // only when the cluster tracks that trait definition.
        final RelTraitSet traitSet = cluster.traitSetOf(EnumerableConvention.INSTANCE)
                .replaceIfs(
                        RelCollationTraitDef.INSTANCE,
                        () -> mq.collations(
                                input))
                .replaceIf(
                        RelDistributionTraitDef.INSTANCE,
                        () -> mq.distribution(
                                input));
        return new CteEnumerableTableSpool(
                cluster,
                traitSet,
                input,
                readType,
                writeType,
                table,
                all);
    }
    
    @Override
    public EnumerableRel.Result implement(final EnumerableRelImplementor implementor,
            final EnumerableRel.Prefer pref)
    {
        // Any other mix of read and write types falls through to the exception at the end.
        if(this.readType==Spool.Type.LAZY && this.writeType == Spool.Type.LAZY) {
            final BlockBuilder builder = new BlockBuilder();
    
            final RelNode input = getInput();
            // The input is visited as child 0 with the same format preference, and its code block
            // is appended below.
            final EnumerableRel.Result inputResult =
                    implementor.visitChild(
                            this,
                            0,
                            (EnumerableRel) input,
                            pref);
            
            // Only the last part of the qualified name is used: a table named [s, t] is looked up
            // as "t".
            final String tableName = this.table.getQualifiedName().get(this.table.getQualifiedName().size() - 1);
            
            // The generated code reads the root schema from the data context, fetches the table by
            // that name and casts it to ModifiableTable; a table of another type fails that cast
            // at run time.
            final Expression tableExp = Expressions.convert_(
                    Expressions.call(Expressions.call(implementor
                            .getRootExpression(), BuiltInMethod.DATA_CONTEXT_GET_ROOT_SCHEMA.method), BuiltInMethod.SCHEMA_GET_TABLE.method, Expressions.constant(tableName, String.class)),ModifiableTable.class);
            
            final Expression collectionExp = Expressions.call(tableExp, BuiltInMethod.MODIFIABLE_TABLE_GET_MODIFIABLE_COLLECTION.method);
            
            // Stores the input enumerable in a local named input so the spool call can refer to
            // it.
            final Expression inputExp = builder.append(
                    "input",
                    inputResult.block);
            // The row format follows the preference applied to the format the input produced.
            final PhysType physType = PhysTypeImpl.of(
                    implementor.getTypeFactory(),
                    getRowType(),
                    pref.prefer(
                            inputResult.format));
            
            // With all false, the code becomes lazyDistinctCollectionSpool(collection, input,
            // comparer), where Util.first takes physType.comparer() and falls back to an identity
            // comparer only when that is null.
            final Expression spoolExp = this.all ? 
                    Expressions.call(BuiltInMethod.LAZY_COLLECTION_SPOOL.method, collectionExp, inputExp):
                    Expressions.call(LAZY_DISTINCT_COLLECTION_SPOOL_METHOD,
                    collectionExp,
                    inputExp,
                    Util.first(
                            physType.comparer(),
                            Expressions.call(BuiltInMethod.IDENTITY_COMPARER.method)));
            
            // As the last statement, the spool call gives the value the generated block returns.
            builder.add(
                    spoolExp);
            
            return implementor.result(
                    physType,
                    builder.toBlock());
        }
        
        throw new UnsupportedOperationException("CteEnumerableTableSpool supports for the moment only LAZY read and LAZY write");
    }
    
    @Override
    protected Spool copy(final RelTraitSet traitSet,
            final RelNode input,
            final Type readType,
            final Type writeType)
    {
        // The cluster comes from the new input, while the table and all flag are carried over from
        // this node.
        return new CteEnumerableTableSpool(
                input.getCluster(),
                traitSet,
                input,
                readType,
                writeType,
                this.table,
                this.all);
    }
    
    @Override
    public final String getRelTypeName()
    {
        return "CteEnumerableTableSpool";
    }

}
