/*
 * Static helpers that turn logical nodes and Java values into Calcite row expressions for a
 * projection. Each helper takes its builders from the given LProjectContext. Date-like values pass
 * through the shared converter before they become literals.
 */
package com.valbenia.dsl.sql;

import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.rex.RexBuilder;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.sql.type.SqlTypeName;
import com.valbenia.cce.calcite.CteToExternalConverterFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

final class LUtils
{
  static List<RexNode> makeRexNodes( LProjectContext aContext, Collection<? extends LNode> lNodes)
  {
    List<RexNode> rexNodes = new ArrayList<>();
    // Nodes are visited in iteration order, so the result lines up index by index with lNodes; an
    // empty collection gives an empty list.
    for( LNode lNode: lNodes)
    {
      rexNodes.add( lNode.accept( aContext));
    }
    return rexNodes;
  }

  static RexNode makeDateTimeLiteral( LProjectContext aContext, Date aValue)
  {
    return makeLiteralFromDate( aContext, aValue, SqlTypeName.TIMESTAMP);
  }

  static RexNode makeDateLiteral( LProjectContext aContext, Date aValue)
  {
    return makeLiteralFromDate( aContext, aValue, SqlTypeName.DATE);
  }

  static RexNode makeTimeLiteral( LProjectContext aContext, Date aValue)
  {
    return makeLiteralFromDate( aContext, aValue, SqlTypeName.TIME);
  }

  static RexNode makeDecimalLiteral( LProjectContext aContext, BigDecimal aValue)
  {
    RexBuilder rexBuilder = aContext.getRelBuilder().getRexBuilder();
    // Precision and scale come from the value itself: 12.50 has precision 4 and scale 2, which
    // gives DECIMAL(4, 2); a null value fails here.
    RelDataType type = rexBuilder.getTypeFactory().createSqlType( SqlTypeName.DECIMAL, aValue.precision(), aValue.scale());
    return rexBuilder.makeExactLiteral( aValue, type);
  }

  static RexNode makeStringLiteral( LProjectContext aContext, String aValue)
  {
    RelDataType type = aContext.getRexBuilder().getTypeFactory().createSqlType( SqlTypeName.VARCHAR, -1);
    // A null string still gets the VARCHAR type, so the null literal stays typed.
    if( aValue == null)
    {
      return aContext.getRexBuilder().makeNullLiteral( type);
    }
    return aContext.getRexBuilder().makeLiteral( aValue, type, true);
  }

  private static RexNode makeLiteralFromDate( LProjectContext aContext, Date aValue, SqlTypeName typeName)
  {
    RelDataType type = aContext.getRexBuilder().getTypeFactory().createSqlType( typeName, -1);
    // The reverse converter turns the java.util.Date into the value form the relational builder
    // accepts for the requested date, time or timestamp type.
    Object cteValue = CteToExternalConverterFactory.create( type).reverse().convert( aValue);
    return aContext.getRelBuilder().literal( cteValue);
  }
}
