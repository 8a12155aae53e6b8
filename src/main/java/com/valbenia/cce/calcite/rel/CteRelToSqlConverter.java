/*
 * Converts relational plans to SQL in Calcite's default dialect, replacing the superclass's visit
 * dispatch with a dispatcher built by JaninoMethodDispatcher over a fixed list of node classes.
 * Each thread keeps one converter, and getThreadLocalInstance clears its alias and correlation
 * state before handing it out, so callers should obtain it through that method for each
 * conversion.
 */
package com.valbenia.cce.calcite.rel;

import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.Aggregate;
import com.daldador.org.apache.calcite.rel.core.Collect;
import com.daldador.org.apache.calcite.rel.core.Correlate;
import com.daldador.org.apache.calcite.rel.core.Filter;
import com.daldador.org.apache.calcite.rel.core.Intersect;
import com.daldador.org.apache.calcite.rel.core.Join;
import com.daldador.org.apache.calcite.rel.core.Minus;
import com.daldador.org.apache.calcite.rel.core.Project;
import com.daldador.org.apache.calcite.rel.core.Sort;
import com.daldador.org.apache.calcite.rel.core.TableScan;
import com.daldador.org.apache.calcite.rel.core.Uncollect;
import com.daldador.org.apache.calcite.rel.core.Union;
import com.daldador.org.apache.calcite.rel.core.Values;
import com.daldador.org.apache.calcite.rel.rel2sql.RelToSqlConverter;
import com.daldador.org.apache.calcite.rel.rel2sql.SqlImplementor;
import com.daldador.org.apache.calcite.sql.dialect.CalciteSqlDialect;
import com.daldador.org.apache.calcite.util.ReflectUtil;
import com.valbenia.cce.calcite.JaninoMethodDispatcher;

import java.util.Arrays;

class CteRelToSqlConverter extends RelToSqlConverter
{

  private static final JaninoMethodDispatcher.MethodDispatcherBuilder<SqlImplementor.Result> DISPATCHER_BUILDER;

  static {
	  // The builder is prepared once when the class loads; each converter only binds it to itself
	  // in its constructor.
	  DISPATCHER_BUILDER = JaninoMethodDispatcher.builder(SqlImplementor.Result.class, CteRelToSqlConverter.class, "visit", RelNode.class)
				.prepare(Arrays.asList(Project.class, VersionScan.class, Sort.class, Filter.class, Join.class, Aggregate.class,
						TableScan.class, Union.class, Values.class, Correlate.class, Uncollect.class, Intersect.class,
						Minus.class, Collect.class));
  }


  /**
   * A converter holds mutable alias state, so one is kept per thread instead of being shared.
   */
  private static final ThreadLocal<CteRelToSqlConverter> SQL_CONVERTER = ThreadLocal.withInitial(() -> new CteRelToSqlConverter());

  private final ReflectUtil.MethodDispatcher<SqlImplementor.Result> dispatcher;

  private CteRelToSqlConverter()
  {
    super(CalciteSqlDialect.DEFAULT);
    this.dispatcher = DISPATCHER_BUILDER.build(this);
  }

  @Override
  protected SqlImplementor.Result dispatch(RelNode e)
  {
    // Each child visit goes through the prepared dispatcher rather than the superclass's lookup.
    return dispatcher.invoke(e);
  }

  public void reset()
  {
    // Aliases and correlation mappings left over from the previous conversion would otherwise
    // carry into the names generated for the next one.
    aliasSet.clear();
    correlTableMap.clear();
  }

  static CteRelToSqlConverter getThreadLocalInstance()
  {
    final CteRelToSqlConverter instance = SQL_CONVERTER.get();
    instance.reset();
    return instance;
  }

}
