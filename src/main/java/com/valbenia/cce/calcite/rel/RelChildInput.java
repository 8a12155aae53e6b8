/*
 * Holds one child relation and the single Enumerator<Object[]> currently open over it.
 * initEnumerator obtains rows in one of three ways: from a Bindable child, from a
 * SourceToEnumerableConverter, or by compiling the child as an EnumerableRel with variables
 * populated from the CteDataContext. Every replacement of the enumerator closes the previous one,
 * so re-initializing, resetting or closing never leaves an old enumerator open.
 */
package com.valbenia.cce.calcite.rel;

import com.daldador.org.apache.calcite.DataContext;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableInterpretable;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableRel;
import com.daldador.org.apache.calcite.linq4j.Enumerator;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.runtime.Bindable;
import com.valbenia.cce.calcite.CteDataContext;

import java.util.HashMap;
import java.util.Map;

class RelChildInput
{
  final RelNode input;
  final RelNode unwrapped;
  private Enumerator<Object[]> enumerator;
  RelChildInput(RelNode input)
  {
      this.input = input;
      // The unwrapped node is kept alongside the original input for callers that need the
      // underlying relation.
      this.unwrapped = RelHelper.unwrap(input);
  }
  @SuppressWarnings("unchecked")
  void initEnumerator(DataContext ctx)
  {
      // Closes any previous enumerator before a new one is opened.
      reset();
      if (this.input instanceof Bindable)
      {
        final Bindable<Object[]> bindable = (Bindable<Object[]>) this.input;
        setEnumerator(bindable.bind(ctx).enumerator());
        return;
      }
      if (this.input instanceof SourceToEnumerableConverter)
      {
        setEnumerator(((SourceToEnumerableConverter) this.input).toEnumerable(ctx).enumerator());
        return;
      }
      // Fallback path: one map is filled by populate and passed both to toBindable and to
      // withVars, so the compiled code and the bound context see the same variables.
      var map = new HashMap<String, Object>();
      var cctx = (CteDataContext)ctx;
      cctx.populate(map);
      initEnumerator(ctx, map);
  }
  private void initEnumerator(DataContext ctx, Map<String, Object> map)
  {
    final Bindable<Object[]> bindable = EnumerableInterpretable.toBindable(map, null
        , (EnumerableRel) this.input, EnumerableRel.Prefer.ARRAY);
    var cctx = (CteDataContext)ctx;
    setEnumerator(bindable.bind(cctx.withVars(map)).enumerator());
  }
  void reset()
  {
    setEnumerator(null);
  }
  public void close()
  {
    setEnumerator(null);
  }
  private void setEnumerator(Enumerator<Object[]> anEnumerator)
  {
    // Closing the old enumerator here is what lets reset and close share this method.
    if(this.enumerator != null)
    {
      this.enumerator.close();
    }
    this.enumerator = anEnumerator;
  }
  @SuppressWarnings("WeakerAccess")
  protected Enumerator<Object[]> getEnumerator()
  {
      return this.enumerator;
  }
}
