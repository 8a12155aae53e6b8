/*
 * Finds which input fields one calc reads, from its projections and condition, and maps each of
 * them to its place in a trimmed row. The constructor fills this shared state once.
 * transformConverter builds the narrower converter from it, and transformCalcIfNeeded rewrites the
 * calc over that converter with the same map, so both must serve the calc given to the
 * constructor.
 */
package com.valbenia.cce.calcite.rules;

import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableCalc;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableRel;
import com.daldador.org.apache.calcite.plan.RelOptUtil;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.rel.type.RelDataTypeFactory;
import com.daldador.org.apache.calcite.rel.type.RelDataTypeField;
import com.daldador.org.apache.calcite.rex.RexBuilder;
import com.daldador.org.apache.calcite.rex.RexInputRef;
import com.daldador.org.apache.calcite.rex.RexLocalRef;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.rex.RexProgram;
import com.daldador.org.apache.calcite.rex.RexShuttle;
import com.daldador.org.apache.calcite.util.ImmutableBitSet;
import com.valbenia.cce.calcite.rel.OccurrenceToEnumerableConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Trims an {@link OccurrenceToEnumerableConverter} under an {@link EnumerableCalc}: the converter
 * then reads only the fields of the occurrences that the calc uses, and the calc reads them at
 * their new positions.
 */
final class CteTrimmerHelper
{
  private final EnumerableCalc calc;

  /**
   * The fields of the input of the calc that its condition and projections use, in ascending
   * order.
   */
  private final ImmutableBitSet usedFields;

  /**
   * For each field of the input of the calc, its position among the used fields, or -1.
   */
  private final int[] newPositions;

  CteTrimmerHelper(final EnumerableCalc aCalc)
  {
    calc = aCalc;
    final RexProgram program = aCalc.getProgram();
    // Expanding the local refs gives expressions over the input fields themselves, so fields
    // reached only through common subexpressions are counted too.
    final List<RexNode> expressions = new ArrayList<>();
    for (final RexLocalRef project : program.getProjectList())
    {
      expressions.add(program.expandLocalRef(project));
    }
    if (program.getCondition() != null)
    {
      expressions.add(program.expandLocalRef(program.getCondition()));
    }
    // The extra expression is null because the condition is already in the list; a calc that reads
    // no field gives an empty set.
    usedFields = RelOptUtil.InputFinder.bits(expressions, null);
    newPositions = new int[program.getInputRowType().getFieldCount()];
    // With 5 input fields and a calc reading $1 and $3, the loop below turns the array into [-1,
    // 0, -1, 1, -1].
    Arrays.fill(newPositions, -1);
    int position = 0;
    for (final int field : usedFields)
    {
      newPositions[field] = position++;
    }
  }

  /**
   * A converter of the same input that projects the used fields only, under the names and types
   * of the fields of the input.
   */
  EnumerableRel transformConverter(final OccurrenceToEnumerableConverter aConverter)
  {
    final RexBuilder rexBuilder = aConverter.getCluster().getRexBuilder();
    final List<RelDataTypeField> fields = aConverter.getRowType().getFieldList();
    final List<RexNode> projects = new ArrayList<>();
    final RelDataTypeFactory.Builder typeBuilder = aConverter.getCluster().getTypeFactory().builder();
    // Ascending order keeps the i-th projection and the i-th field of the new row in line with
    // newPositions.
    for (final int field : usedFields)
    {
      final RelDataTypeField inputField = fields.get(field);
      projects.add(rexBuilder.makeInputRef(inputField.getType(), field));
      typeBuilder.add(inputField);
    }
    final RelDataType rowType = typeBuilder.build();
    return new OccurrenceToEnumerableConverter(aConverter.getCluster(), aConverter.getInput(), projects, rowType);
  }

  /**
   * The calc over the trimmed converter, reading the used fields at their new positions. When the
   * calc only gives the used fields in their order, it adds nothing and the converter is returned.
   */
  EnumerableRel transformCalcIfNeeded(final EnumerableRel aTrimmedInput)
  {
    final RexProgram program = calc.getProgram();
    final RexBuilder rexBuilder = calc.getCluster().getRexBuilder();
    final RexShuttle remapper = new RexShuttle()
    {
      @Override
      public RexNode visitInputRef(final RexInputRef inputRef)
      {
        // Every reference met here comes from the expressions that built usedFields, so the lookup
        // never gives -1; in the example above, $3 becomes $1.
        return rexBuilder.makeInputRef(inputRef.getType(), newPositions[inputRef.getIndex()]);
      }
    };
    final List<RexNode> projects = new ArrayList<>();
    for (final RexLocalRef project : program.getProjectList())
    {
      projects.add(program.expandLocalRef(project).accept(remapper));
    }
    final RexNode condition = program.getCondition() == null
        ? null
        : program.expandLocalRef(program.getCondition()).accept(remapper);
    // The program reads the trimmed row but keeps the calc's output row type, so the parent sees
    // the same fields.
    final RexProgram newProgram = RexProgram.create(
        aTrimmedInput.getRowType(),
        projects,
        condition,
        calc.getRowType(),
        rexBuilder);
    // A trivial program projects its input fields in order, and the row types, compared without
    // names, must also match because the converter replaces the calc. Example: a calc giving $1
    // and $3 of 5 fields yields the program $0, $1 over the 2-field trimmed row, so the converter
    // is returned.
    if (newProgram.isTrivial()
        && RelOptUtil.areRowTypesEqual(aTrimmedInput.getRowType(), calc.getRowType(), false))
    {
      return aTrimmedInput;
    }
    return EnumerableCalc.create(aTrimmedInput, newProgram);
  }
}
