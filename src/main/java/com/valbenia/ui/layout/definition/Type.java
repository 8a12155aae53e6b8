/*
 * Models the types a layout definition can declare as a closed hierarchy of nested subclasses,
 * each handled through a TypeVisitor. Only classes nested here can extend Type, so a visitor sees
 * a fixed set of cases. Each accept calls the visit overload for its own class. Types that carry
 * no data (string, number, component, node, boolean) exist as exactly one object each, reached
 * through getInstance. Function, object and array types hold nested types or declarations and are
 * mutable beans, filled either by their constructor or by setters after a no-argument constructor.
 */
package com.valbenia.ui.layout.definition;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.visitor.TypeVisitor;

import java.util.List;

/**
 *  Ensemble de modèles de types pour les noeuds, paramètres de fonction (e.g. composant)
 *  ou propriétés de d'objet.<br>
 *  Les types complexes sont : <code>component</code>, <code>object</code>, <code>array</code>,
 *     <code>function</code>, <code>node</code>.
 */
@EBXInternalAPI
public abstract class Type {

  /**
   * Being private, this constructor can only be called from classes nested in Type, which keeps
   * the set of cases a TypeVisitor must handle closed.
   */
  private Type() {
    // empêche les héritages en dehors de cette classe
  }

  /**
   * Double dispatch: each subclass passes itself and aParam to the matching visit overload and
   * returns whatever the visitor returns.
   */
  public abstract <P, R> R accept(TypeVisitor<P, R> aVisitor, P aParam);

  @EBXInternalAPI
  public static final class StringType extends Type {

    /**
     * Created eagerly when the class loads; with the private constructor below, this is the only
     * StringType, so identity comparison with it is reliable.
     */
    private static final StringType INSTANCE = new StringType();

    public static StringType getInstance() {
      return INSTANCE;
    }

    private StringType() {
      // see getInstance
    }

    @Override
    public <P, R> R accept(final TypeVisitor<P, R> aVisitor, final P aParam) {
      return aVisitor.visit(this, aParam);
    }
  }

  @EBXInternalAPI
  public static final class NumberType extends Type {

    /**
     * Same single-instance scheme as StringType.
     */
    private static final NumberType INSTANCE = new NumberType();

    public static NumberType getInstance() {
      return INSTANCE;
    }

    private NumberType() {
      // see getInstance
    }

    @Override
    public <P, R> R accept(final TypeVisitor<P, R> aVisitor, final P aParam) {
      return aVisitor.visit(this, aParam);
    }
  }

  @EBXInternalAPI
  public static final class ComponentType extends Type {

    /**
     * Same single-instance scheme as StringType.
     */
    private static final ComponentType INSTANCE = new ComponentType();

    public static ComponentType getInstance() {
      return INSTANCE;
    }

    private ComponentType() {
      // see getInstance
    }

    @Override
    public <P, R> R accept(final TypeVisitor<P, R> aVisitor, final P aParam) {
      return aVisitor.visit(this, aParam);
    }
  }

  @EBXInternalAPI
  public static final class FunctionType extends Type {

    /**
     * Both fields stay null after the no-argument constructor until the setters are called, so
     * readers must expect null.
     */
    private List<ParameterDeclaration> parameters;
    private Type returnType;

    public FunctionType() {
    }

    /**
     * @param aParameters la liste de type de paramètres
     * @param aReturnType le type de retour
     */
    public FunctionType(final List<ParameterDeclaration> aParameters, final Type aReturnType) {
      // The list reference is stored as passed, so later changes to the caller's list show through
      // getParameters.
      parameters = aParameters;
      returnType = aReturnType;
    }

    public List<ParameterDeclaration> getParameters() {
      return parameters;
    }

    public void setParameters(final List<ParameterDeclaration> aParameters) {
      parameters = aParameters;
    }

    public Type getReturnType() {
      return returnType;
    }

    public void setReturnType(final Type aReturnType) {
      returnType = aReturnType;
    }

    @Override
    public <P, R> R accept(final TypeVisitor<P, R> aVisitor, final P aParam) {
      return aVisitor.visit(this, aParam);
    }
  }

  @EBXInternalAPI
  public static final class ObjectType extends Type {

    /**
     * Null after the no-argument constructor until setProperties is called; the list reference is
     * kept as passed.
     */
    private List<PropertyDeclaration> properties;

    public ObjectType() {
    }

    /**
     * @param aProperties la liste de déclaration de propriétés
     */
    public ObjectType(final List<PropertyDeclaration> aProperties) {
      properties = aProperties;
    }

    public List<PropertyDeclaration> getProperties() {
      return properties;
    }

    public void setProperties(final List<PropertyDeclaration> aProperties) {
      properties = aProperties;
    }

    @Override
    public <P, R> R accept(final TypeVisitor<P, R> aVisitor, final P aParam) {
      return aVisitor.visit(this, aParam);
    }
  }

  @EBXInternalAPI
  public static final class ArrayType extends Type {

    /**
     * Holds any Type, so arrays can nest, for example new ArrayType(new
     * ArrayType(NumberType.getInstance())) for an array of number arrays.
     */
    private Type itemsType;

    public ArrayType() {
    }

    /**
     * @param aItemsType le type des items d'un tableau
     */
    public ArrayType(final Type aItemsType) {
      itemsType = aItemsType;
    }

    public Type getItemsType() {
      return itemsType;
    }

    public void setItemsType(final Type aItemsType) {
      itemsType = aItemsType;
    }

    @Override
    public <P, R> R accept(final TypeVisitor<P, R> aVisitor, final P aParam) {
      return aVisitor.visit(this, aParam);
    }
  }

  @EBXInternalAPI
  public static final class NodeType extends Type {

    /**
     * Same single-instance scheme as StringType.
     */
    private static final NodeType INSTANCE = new NodeType();

    public static NodeType getInstance() {
      return INSTANCE;
    }

    private NodeType() {
      // see getInstance
    }

    @Override
    public <P, R> R accept(final TypeVisitor<P, R> aVisitor, final P aParam) {
      return aVisitor.visit(this, aParam);
    }
  }

  @EBXInternalAPI
  public static final class BooleanType extends Type {

    /**
     * Same single-instance scheme as StringType.
     */
    private static final BooleanType INSTANCE = new BooleanType();

    public static BooleanType getInstance() {
      return INSTANCE;
    }

    private BooleanType() {
      // see getInstance
    }

    @Override
    public <P, R> R accept(final TypeVisitor<P, R> aVisitor, final P aParam) {
      return aVisitor.visit(this, aParam);
    }
  }
}
