/*
 * Rewrites relational plans so that each one-argument FK_AS_STRING call also receives, as its
 * first argument, the schema node of the table reference it converts. The rel shuttle visits the
 * children of each node, then applies the rex shuttle to that node's expressions. The rex shuttle
 * registers the node as an internal dynamic parameter in the params and paramValues maps handed in
 * by the caller. It updates those maps in place, so the caller sees the added parameters.
 */
package com.valbenia.cce.calcite;

import com.daldador.base.schema.definition.TNode;
import com.daldador.org.apache.calcite.rel.RelHomogeneousShuttle;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.rex.RexCall;
import com.daldador.org.apache.calcite.rex.RexDynamicParam;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.rex.RexShuttle;
import com.daldador.org.apache.calcite.util.Pair;
import com.valbenia.cce.calcite.sql.CteOperatorTable;

import java.util.Arrays;
import java.util.Map;

/**
 * {@link RelNode} shuttle used to infer parameters from functions.
 */
public class InferOptionalParametersShuttle extends RelHomogeneousShuttle {

  /**
   * Parameter type used for the TNode value injected into FK_AS_STRING.
   */
  private static final RelDataType TNODE_ARG_TYPE = CteTypeFactoryImpl.INSTANCE.createJavaType(TNode.class);

  private final InferOptionalParametersRexShuttle rexShuttle;

  private static class InferOptionalParametersRexShuttle extends RexShuttle {
    /**
     * Next free internal parameter id, advanced after each insertion so successive rewrites get
     * distinct ids.
     */
    private int nextId;
    private final Map<Integer, RexDynamicParam> params;
    private final Map<String, Object> paramValues;

    InferOptionalParametersRexShuttle(final Map<Integer, RexDynamicParam> params, final Map<String, Object> paramValues) {
      nextId = CteQueryHelper.getNextInternalParameterId(params);
      this.params = params;
      this.paramValues = paramValues;
    }

    @Override
    public RexNode visitCall(final RexCall call) {
      // Only the one-operand form is rewritten; the result has two operands, so a call is never
      // rewritten twice.
      if (CteOperatorTable.FK_AS_STRING.equals(call.op) && call.operands.size() == 1)
        return rewriteFKAsString(call);

      return super.visitCall(call);
    }

    private RexNode rewriteFKAsString(final RexCall call) {
      final RexNode fkFieldArg = call.operands.get(0);
      final RelDataType paramType = fkFieldArg.getType();
      // The node can only be taken from an operand typed as a table reference.
      if (!(paramType instanceof RelFKType))
        throw new IllegalArgumentException(
            "FK_AS_STRING(fk) can only be applied if the parameter is a table reference (expected RelFKType, got "
                + paramType + "): " + call);

      final RelFKType fkType = (RelFKType) paramType;
      final TNode tnode = fkType.getNode();
      final Pair<RexDynamicParam, Integer> pair =
          CteQueryHelper.putInternalParameter(params, paramValues, nextId, tnode, TNODE_ARG_TYPE);
      // putInternalParameter returns the next free id alongside the new parameter.
      nextId = pair.right;

      // New operand order: the parameter carrying the node first, then the original foreign-key
      // field.
      return call.clone(call.type, Arrays.asList(pair.left, fkFieldArg));
    }
  }

  /**
   * Create an instance using the map of dynamic params so new arguments can be added.
   *
   * @param params dynamic parameters
   * @param paramValues values of dynamic parameters, indexed by their names
   */
  InferOptionalParametersShuttle(final Map<Integer, RexDynamicParam> params, final Map<String, Object> paramValues) {
    rexShuttle = new InferOptionalParametersRexShuttle(params, paramValues);
  }

  @Override
  public RelNode visit(final RelNode other) {
    // Children are rewritten before this node's own expressions.
    RelNode r = super.visit(other);
    r = r.accept(rexShuttle);

    return r;
  }
}
