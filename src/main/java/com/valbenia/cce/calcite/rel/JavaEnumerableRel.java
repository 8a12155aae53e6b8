package com.valbenia.cce.calcite.rel;

import com.daldador.org.apache.calcite.DataContext;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableRel;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableRelImplementor;
import com.daldador.org.apache.calcite.adapter.enumerable.JavaRowFormat;
import com.daldador.org.apache.calcite.adapter.enumerable.PhysType;
import com.daldador.org.apache.calcite.adapter.enumerable.PhysTypeImpl;
import com.daldador.org.apache.calcite.linq4j.AbstractEnumerable;
import com.daldador.org.apache.calcite.linq4j.Enumerable;
import com.daldador.org.apache.calcite.linq4j.Enumerator;
import com.daldador.org.apache.calcite.linq4j.tree.BlockBuilder;
import com.daldador.org.apache.calcite.linq4j.tree.Expression;
import com.daldador.org.apache.calcite.linq4j.tree.Expressions;
import com.daldador.org.apache.calcite.linq4j.tree.Types;
import com.valbenia.build.EBXReflection;

import java.lang.reflect.Method;

/**
 * This class is a more convenient way to add {@link JavaRowFormat#ARRAY} convention.
 * It takes over creating Enumerable instances.
 **/
public interface JavaEnumerableRel extends EnumerableRel {

	/**
	 * Creates the enumeration.
	 * The method is called for {@link Enumerable#enumerator()}
	 */
	Enumerator<Object[]> createEnumerator(DataContext ctx);


	/**
	 * Implement the expression using java code using the enumerable convention.
	 * 
	 * {@inheritDoc}
	 */
	@Override
	default EnumerableRel.Result implement(final EnumerableRelImplementor implementor, final EnumerableRel.Prefer pref) {
		// The generated code only returns toEnumerable called on this node, which is stashed as a
		// constant. ARRAY is preferred to match the Object[] rows.
		BlockBuilder builder = new BlockBuilder();
		Expression dataContextExpr = implementor.getRootExpression();
		PhysType physType =
				PhysTypeImpl.of(
						implementor.getTypeFactory(),
						getRowType(),
						pref.prefer(JavaRowFormat.ARRAY));
		
		// The generated code calls toEnumerable on the stashed instance with the data context
		builder.add(
				Expressions.return_(
						null,
						Expressions.call(implementor.stash(this, JavaEnumerableRel.class),
								TO_ENUMERABLE,
								Expressions.list(dataContextExpr))));
		return implementor.result(physType, builder.toBlock());
	}

	/**
	 * The method is looked up by name when the interface initialises, so renaming toEnumerable
	 * breaks this lookup.
	 */
	Method TO_ENUMERABLE = Types.lookupMethod(JavaEnumerableRel.class, "toEnumerable", DataContext.class);

	// Called from the generated code; wraps createEnumerator in an Enumerable.
	@EBXReflection
	default  Enumerable<Object[]> toEnumerable(final DataContext aContext) {
		// Each enumerator() call builds a new enumerator from the same context, so separate
		// iterations share no enumerator state.
		return new AbstractEnumerable<Object[]>() {
			@Override
			public Enumerator<Object[]> enumerator() {
					 return createEnumerator(aContext);
				}
		};
	}
}
