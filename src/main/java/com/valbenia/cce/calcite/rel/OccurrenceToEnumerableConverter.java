/*
 * Turns the CfOccurrence records produced by an occurrence relation into Object[] rows for the
 * enumerable convention, either field for field or through a list of input-reference projections.
 * toEnumerable binds the input. On the first row it builds a tree of Converter objects from the
 * input row type, the output row type, the projections and that occurrence's TNode, then reuses
 * the tree for every later row. withSuppliers rewrites the output row type so that readable
 * computed values and supplier-optimizable system columns become nullable SupplierType fields.
 * createConverterForField later recognises those fields and emits Lazy suppliers instead of eager
 * values.
 */
package com.valbenia.cce.calcite.rel;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeChild;
import com.daldador.org.apache.calcite.DataContext;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableConvention;
import com.daldador.org.apache.calcite.linq4j.DefaultEnumerable;
import com.daldador.org.apache.calcite.linq4j.Enumerable;
import com.daldador.org.apache.calcite.linq4j.Enumerator;
import com.daldador.org.apache.calcite.linq4j.Linq4j;
import com.daldador.org.apache.calcite.plan.RelOptCluster;
import com.daldador.org.apache.calcite.plan.RelOptCost;
import com.daldador.org.apache.calcite.plan.RelOptPlanner;
import com.daldador.org.apache.calcite.plan.RelTraitSet;
import com.daldador.org.apache.calcite.rel.RelCollationTraitDef;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.RelWriter;
import com.daldador.org.apache.calcite.rel.SingleRel;
import com.daldador.org.apache.calcite.rel.metadata.RelMetadataQuery;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.rel.type.RelDataTypeFactory;
import com.daldador.org.apache.calcite.rel.type.RelDataTypeField;
import com.daldador.org.apache.calcite.rex.RexInputRef;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.runtime.Bindable;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.calcite.CteDataContext;
import com.valbenia.cce.calcite.CteSystemColumn;
import com.valbenia.cce.calcite.CteTypeFactoryImpl;
import com.valbenia.cce.calcite.SupplierType;
import com.valbenia.cce.icc.ConverterKey;
import com.valbenia.schema.Path;
import com.valbenia.tools.Lazy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Converts the {@link CfOccurrence occurrences} of an {@link OccurrenceRel} into
 * {@code Object[]} rows.
 */
public final class OccurrenceToEnumerableConverter
     extends SingleRel
  implements SourceToEnumerableConverter, CteSupplierOptimizable
{

  /**
   * Output expressions over the input fields, or null for an identity pass-through; at run time
   * only RexInputRef entries can be converted, anything else makes createConverterForProject
   * throw.
   */
  private final List<RexNode> projects;

  //------------------------------------------------------------------------------------------------
  // CONSTRUCTORS
  //------------------------------------------------------------------------------------------------

  public OccurrenceToEnumerableConverter(RelOptCluster cluster, RelNode rel)
  {
      // With null projections every input field is passed through, so the output row type is
      // simply the input's.
      this(cluster, rel, null, rel.getRowType());
  }

  public OccurrenceToEnumerableConverter(RelOptCluster cluster, RelNode child, List<RexNode> projects, RelDataType rowType)
  {
    // The collation trait is computed by CteRelMdCollation from the child and the projections and
    // supplied as a lambda to replaceIfs.
    super(cluster,
          cluster.traitSetOf(EnumerableConvention.INSTANCE).
          replaceIfs(RelCollationTraitDef.INSTANCE, () -> CteRelMdCollation.occurrenceToEnumerableConverter(cluster.getMetadataQuery(), child, projects)),
          child);
    
    this.projects = projects;
    // The row type is stored rather than derived so that withSuppliers can build a copy whose
    // field types differ from the input's.
    this.rowType = rowType;
  }

  //------------------------------------------------------------------------------------------------
  // RELNODE OVERRIDES
  //------------------------------------------------------------------------------------------------

  @Override
  public RelOptCost computeSelfCost(RelOptPlanner planner, RelMetadataQuery mq)
  {
    // The cost grows with rows times output columns: 100 rows and 4 columns give a CPU cost of
    // 400, with no I/O cost.
    double rowCount = mq.getRowCount(this);
    // Cost is proportional to the number of rows and columns involved.
    double cpu = rowCount * this.rowType.getFieldCount();
    return planner.getCostFactory().makeCost(rowCount, cpu, 0);
  }

  //------------------------------------------------------------------------------------------------
  // ADDITIONAL METHODS
  //------------------------------------------------------------------------------------------------

  /**
   * Returns a new relation with all fields/columns that are potentially convertible as
   * {@link Lazy suppliers} converted to {@link SupplierType}.
   */
  @Override
  public RelNode withSuppliers()
  {
    // An empty projection list means there are no output columns to rewrite; null is the same "no
    // change" result as when no field becomes a supplier.
    if (this.projects != null && this.projects.size() == 0) {
      // No output columns: no suppliers
      return null;
    }
    // The transformer matches the table node's children to input fields by index, so input field i
    // is described by child i; indexes past the last child are system columns.
    final OutputTypeTransformer t = new OutputTypeTransformer(getTableNode().getChildren(true), getInput().getRowType().getFieldList());
    List<RelDataTypeField> fieldList = this.rowType.getFieldList();
    int outputFieldSize;
    RelDataType resultType;
    // Transform occurrence fields into supplier fields (type changes):
      outputFieldSize = this.projects == null ? this.rowType.getFieldCount() : this.projects.size();
      var typeBuilder = new RelDataTypeFactory.Builder(CteTypeFactoryImpl.INSTANCE);
      // Loop over all output fields and replace types
      for (int i = 0; i < outputFieldSize; i++) {
        // convertProject picks the source type: input field i for identity, the referenced input
        // field for a RexInputRef, and the expression's own type otherwise.
        RelDataType newType = t.convertProject(i, this.projects);
        typeBuilder.add(fieldList.get(i).getName(), newType);
      }
      // atLeastOneSupplier is set as a side effect of convertType; if it stayed false the rebuilt
      // type would equal the current one, so no new relation is made.
      if (!t.atLeastOneSupplier) {
        // No changes
        return null;
      }
      // Some changes
      resultType = typeBuilder.build();
    // Same input and projections, only the row type changes; at run time createConverterForField
    // sees SupplierType in these output fields and builds ComputedValueAsSupplierConverter for
    // them.
    return new OccurrenceToEnumerableConverter(getCluster(), getInput(), this.projects, resultType);
  }

  /**
   * Walks input field types alongside TNode children, returning rewritten types and recording
   * whether any field became a supplier.
   */
  private static class OutputTypeTransformer
  {
    final TNodeChild[] tnodes;
    final List<RelDataTypeField> inputFieldList;
    boolean atLeastOneSupplier = false;

    private OutputTypeTransformer(TNodeChild[] tnodes, List<RelDataTypeField> inputFieldList)
    {
      this.tnodes = tnodes;
      this.inputFieldList = inputFieldList;
    }

    private RelDataType convertProject(int i, List<RexNode> projects)
    {
      if (projects == null) {
        // identity projections
        return convertInputRef(i);
      }

      RexNode proj = projects.get(i);
      if (proj instanceof RexInputRef) {
        int index = ((RexInputRef) proj).getIndex();
        return convertInputRef(index);
      }

      return proj.getType();
    }

    private RelDataType convertInputRef(int i)
    {
      return convertType(i, this.tnodes, this.inputFieldList.get(i).getType());
    }

    private RelDataType convertType(int idx, TNodeChild[] children, RelDataType originalType)
    {
      // System columns follow the node children, so they are looked up by offset: with 5 children,
      // index 6 maps to CteSystemColumn.get(1).
      if (idx >= children.length) {
        // This can happen for some system fields like position
        CteSystemColumn cteSystemColumn = CteSystemColumn.get(idx - children.length);
        if (cteSystemColumn != null && cteSystemColumn.isSupplierOptimizable()) {
          this.atLeastOneSupplier = true;
          RelDataType supplierType0 = new SupplierType(originalType);
          // Supplier types are always made nullable, whatever the nullability of the wrapped type.
          return CteTypeFactoryImpl.INSTANCE.createTypeWithNullability(supplierType0, true);
        }
        return originalType;
      }

      TNodeChild childNode = children[idx];
      if (isComputedValueConvertibleAsSupplier(childNode)) {
        this.atLeastOneSupplier = true;
        RelDataType supplierType0 = new SupplierType(originalType);
        return CteTypeFactoryImpl.INSTANCE.createTypeWithNullability(supplierType0, true);
      }

      // For a struct, the i-th struct field is paired with the i-th child of this node, so
      // suppliers nested inside complex values also set the flag; the struct keeps its original
      // nullability.
      if (originalType.isStruct()) {
          // Recurse into complex types
          var typeBuilder = new RelDataTypeFactory.Builder(CteTypeFactoryImpl.INSTANCE);
          var list = originalType.getFieldList();
          for (int i = 0; i < list.size(); i++) {
              RelDataTypeField fieldType = list.get(i);
              RelDataType t = convertType(i, childNode.getChildren(), fieldType.getType());
              typeBuilder.add(fieldType.getName(), t); // TODO nullable
          }
          return CteTypeFactoryImpl.INSTANCE.createTypeWithNullability(typeBuilder.build(), originalType.isNullable());
      }

      return originalType;
    }
  }

  /**
   * Both conditions are needed; the same test drives the type rewrite and converter creation, so a
   * SupplierType field whose node fails it makes createConverterForField throw
   * IllegalStateException.
   */
  private static boolean isComputedValueConvertibleAsSupplier(TNode node)
  {
    return node.isNodeReadable() && node.isValueComputed();
  }

  //------------------------------------------------------------------------------------------------
  // RELNODE OVERRIDES 2
  //------------------------------------------------------------------------------------------------

  @Override
  public OccurrenceToEnumerableConverter copy(RelTraitSet traitSet, List<RelNode> inputs)
  {
    // The passed trait set is not used; the constructor recomputes the traits from the cluster,
    // child and projections.
    return new OccurrenceToEnumerableConverter(getCluster(), sole(inputs), this.projects, this.rowType);
  }
  
  //------------------------------------------------------------------------------------------------
  // 
  //------------------------------------------------------------------------------------------------

  // Condition of the underlying CteTableScan, if any
  @Override
  public RexNode getCondition()
  {
      // Only a CteTableScan carries a condition, so an OccurrenceValues input yields null.
      OccurrenceRel occurrenceRelInput = (OccurrenceRel) RelHelper.unwrap(getInput(0));
      return occurrenceRelInput instanceof CteTableScan ? ((CteTableScan)occurrenceRelInput).getCondition() : null;
  }

  //------------------------------------------------------------------------------------------------
  // IMPLEMENTATION
  //------------------------------------------------------------------------------------------------

  @Override
  public RelWriter explainTerms(RelWriter pw)
  {
      super.explainTerms(pw);
      // Each projection is listed under its output field name; an identity converter adds nothing
      // beyond the superclass terms.
      if (this.projects != null) {
          List<String> fieldNames = this.getRowType().getFieldNames();
          for (int i = 0; i < this.projects.size(); i++) {
              pw.item(fieldNames.get(i), this.projects.get(i));
          }
      }
    return pw;
  }

  @Override
  @EBXInternalAPI
  public Enumerable<Object[]> toEnumerable(DataContext context)
  {
    // The context must be a CteDataContext; the assert checks this only when assertions are
    // enabled.
    assert context instanceof CteDataContext;
    final OccurrenceToEnumerableConverter rel = this;
    return new DefaultEnumerable<>()
    {
      @Override public Enumerator<Object[]> enumerator()
      {
        // Each enumerator() call binds the input again, so every iteration has its own input
        // enumerator and its own lazily built converter.
        final RelNode input = rel.getInput();
        final OccurrenceRel child = (OccurrenceRel) RelHelper.unwrap(input);
        var bindable = (Bindable<CfOccurrence>) input;
        final Enumerator<CfOccurrence> inputEnum = bindable.bind(context).enumerator();
        return new Enumerator<Object[]>()
        {
          Converter converter = null;
          @Override public void reset()
          {
            inputEnum.reset();
          }

          @Override public boolean moveNext()
          {
            return inputEnum.moveNext();
          }

          @Override public Object[] current()
          {
            CfOccurrence currentOcc = inputEnum.current();
            // The converter is built from the first occurrence's TNode and then applied to every
            // later occurrence; an empty input never builds one.
            if (this.converter == null) {
              this.converter = createConverter(child.getRowType(), rel.getRowType(), rel.projects, currentOcc.getTNode());
            }
            // createConverter always returns a ComplexConverter, whose convert yields Object[],
            // which makes this cast hold.
            return (Object[]) this.converter.convert(currentOcc);
          }

          @Override public void close()
          {
            inputEnum.close();
          }
        };
      }

      @Override
      public Iterator<Object[]> iterator()
      {
        return Linq4j.enumeratorIterator(enumerator());
      }
    };
  }

  /**
   * One EnumerableDelegateRel layer is unwrapped first; only a CteTableScan or an OccurrenceValues
   * is accepted, and any other input throws IllegalStateException.
   */
  private TNode getTableNode()
  {
    var rel = getInput();
    if (rel instanceof EnumerableDelegateRel) {
      rel = ((EnumerableDelegateRel)rel).getDelegate();
    }
    if (rel instanceof CteTableScan) {
      // Table scanned directly (no join or other relational expressions on top)
      return ((CteTableScan)rel).getCteTable().getTableNode();
    }
    if (rel instanceof OccurrenceValues) {
      return ((OccurrenceValues)rel).getTableNode();
    }
    throw new IllegalStateException("Unexpected input of OccurrenceToEnumerableConverter (expected CteTableScan or OccurrenceValues):" + rel);
  }

  /**
   * One converter per output value, mapping a whole occurrence to that value; converters nest for
   * complex nodes.
   */
  private static abstract class Converter
  {
    abstract Object convert(CfOccurrence occ);
  }

  /**
   * Builds an array with one entry per child converter, used both for the top-level row and for
   * nested struct values.
   */
  private static final class ComplexConverter extends Converter
  {
    final List<Converter> children;

    ComplexConverter(List<Converter> children)
    {
      this.children = children;
    }

    @Override
    Object[] convert(CfOccurrence occ)
    {
      var row = new Object[this.children.size()];
      for (int i = 0; i < row.length; i++) {
        row[i] = this.children.get(i).convert(occ);
      }
      return row;
    }

    public String toString() {
      return this.children.toString();
    }
  }

  private static final class SystemColumnConverter extends Converter
  {
    final CteSystemColumn sysColumn;

    SystemColumnConverter(CteSystemColumn sysColumn)
    {
      this.sysColumn = sysColumn;
    }

    @Override
    Object convert(CfOccurrence occ)
    {
      // System columns are read directly from the occurrence, with no node lookup or ICC
      // conversion.
      return this.sysColumn.extractValue(occ);
    }

    public String toString() {
      return this.sysColumn.getColumnName();
    }
  }

  private static final class NullConverter extends Converter
  {
    @Override
    Object convert(CfOccurrence occ)
    {
      // Used for nodes that are not readable, so the column is present but always null.
      return null;
    }

    public String toString() {
      return "(null)";
    }
  }

  private static class IccConverter extends Converter
  {
    final TNode node;
    final com.daldador.com.google.common.base.Converter<Object, Object> iccToCte;

    IccConverter(TNode node)
    {
      this.node = node;
      // The ICC-to-Calcite converter is fetched once per node when the converter tree is built,
      // not once per row.
      this.iccToCte = node.getConverter(ConverterKey.ICC_CALCITE);
    }

    @Override
    Object convert(CfOccurrence occ)
    {
      // TODO: use schema object instead of literal TRUE?
      Object internalValue = occ.getValueForNodeWithFullResolution(true, node);
      // The node value is read with full resolution and then passed through the node's
      // ICC-to-Calcite converter.
      return this.iccToCte.convert(internalValue);
    }

    @Override
    public String toString() {
      return "node(" + this.node.getPathInAdaptation() + ")";
    }
  }

  private static class ComputedValueAsSupplierConverter extends IccConverter
  {
    ComputedValueAsSupplierConverter(TNode node)
    {
      super(node);
    }

    @Override
    Object convert(CfOccurrence occ)
    {
      // Reading and converting are deferred until the Lazy is evaluated; the lambda keeps a
      // reference to the occurrence until then.
      return Lazy.of(() -> super.convert(occ));
    }

    public String toString() {
      return "supplier(" + super.toString() + ")";
    }
  }

  //--------------------------------------------------------------------------
  // Creating converters
  //--------------------------------------------------------------------------

  private static Converter createConverter(RelDataType inputType, RelDataType outputType, List<RexNode> projects, TNode parentNode)
  {
    // Builds a ComplexConverter with one child per output column: identity pairs input field i
    // with output field i, while projections resolve each RexInputRef to its input field.
    var inputFields = inputType.getFieldList();
    var outputFields = outputType.getFieldList();
    
    // For example, projections [$2, $0] give two children, reading input fields 2 and 0 in that
    // order.
    int n = projects == null ? inputFields.size() : projects.size();

    var children = new ArrayList<Converter>();
    for (int i = 0; i < n; i++) {
      Converter childConverter;
      if (projects == null) {
        RelDataTypeField inputField = inputFields.get(i);
        RelDataTypeField outputField = outputFields.get(i);
        childConverter = createConverterForField(parentNode, inputField, outputField);
      } else {
        RexNode proj = projects.get(i);
        try {
          childConverter = createConverterForProject(parentNode, inputFields, outputFields.get(i), proj);
        } catch (IllegalArgumentException ex) {
          // Rewrapped so the message names the projection that could not be handled.
          throw new IllegalArgumentException("Cannot create converter for " + proj, ex);
        }
      }
      children.add(childConverter);
    }
    return new ComplexConverter(children);
  }

  private static Converter createConverterForProject(TNode parentNode, List<RelDataTypeField> inputFields, RelDataTypeField outputField, RexNode proj)
  {
    // Only plain input references are supported; any computed expression is rejected with
    // IllegalArgumentException.
    if (proj instanceof RexInputRef)
    {
      RexInputRef ir = (RexInputRef) proj;
      RelDataTypeField inputField = inputFields.get(ir.getIndex());
      return createConverterForField(parentNode, inputField, outputField);
    }
    throw new IllegalArgumentException("Unsupported project: " + proj + ", type " + proj.getClass());
  }

  /**
   * Computes the ICC {@link Converter converter} to apply to a cached value for converting it into
   * a CTE value that will be kept in the SQL iteration space.
   * <p>
   * Note: output type may differ from input type in the case of {@link SupplierType suppliers}.
   */
  private static Converter createConverterForField(TNode parentNode, RelDataTypeField inputField, RelDataTypeField outputField)
  {
    // The field name is tried as a system column first and only otherwise parsed as a node path
    // relative to the parent node.
    String name = inputField.getName();
    CteSystemColumn sysColumn = CteSystemColumn.get(name);
    if (sysColumn != null)
    {
      return new SystemColumnConverter(sysColumn);
    }
    // Node
    TNode node = parentNode.getTNode(Path.parse(name));
    if (!node.isNodeReadable())
    {
      return new NullConverter();
    }
    // The supplier check comes before the complex check, so a SupplierType field always gets a
    // supplier even if its node is complex.
    if (SupplierType.isSupplierType(outputField.getType()))
    {
      if (!isComputedValueConvertibleAsSupplier(node))
      {
        throw new IllegalStateException("Cannot use a supplier for node " + node);
      }
      return new ComputedValueAsSupplierConverter(node);
    }
    if (node.isAboveTerminalNode() && node.isComplex())
    {
      // Complex nodes above the terminal level recurse with identity projection and the node as
      // parent, so nested field names resolve relative to it and produce a nested array.
      return createConverter(inputField.getType(), outputField.getType(), null, node);
    }
    return new IccConverter(node);
  }

  @Override
  public boolean shouldPerformSliceOptimization()
  {
      // Slice optimization is offered only when there is exactly one output column.
      return this.getRowType().getFieldCount() == 1; // TODO cache
  }

  @Override
  public String getRelTypeName()
  {
      return "OccurrenceToEnumerableConverter";
  }

  public List<RexNode> getProjects()
  {
      return projects;
  }
  
}
