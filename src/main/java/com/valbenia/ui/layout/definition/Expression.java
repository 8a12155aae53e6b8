package com.valbenia.ui.layout.definition;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.visitor.ExpressionVisitor;

import java.util.List;

/**
 *  Ensemble des expressions possibles. Une expression est une suite d'appels de composants,
 *  appels de fonction, création d'objets ou tableaux, accès à des valeurs du ou des noeuds.
 */
@EBXInternalAPI
public abstract class Expression {

  /**
   * Private, so only the nested classes below can extend Expression. The set of subclasses, and so
   * the visit overloads an ExpressionVisitor must offer, stays closed.
   */
  private Expression() {
    // empêche les héritages en dehors de cette classe
  }

  /**
   * Each subclass calls the visit overload for its own type, passing aParam through and returning
   * the visitor's result.
   */
  @EBXInternalAPI
  public abstract <P, R> R accept(ExpressionVisitor<P, R> aVisitor, P aParam);

  /**
   * The only mutable state of an expression. Unlike the subclass fields it is not final, and it
   * may stay null.
   */
  private String comment;

  /**
   * Commentaire associé à l'expression
   *
   * @return le commentaire, ou {@code null}
   */
  public final String getComment() {
    return comment;
  }

  /**
   * @param aComment commentaire associé à l'expression, ou {@code null}
   */
  public final void setComment(final String aComment) {
    comment = aComment;
  }

  /**
   * A literal kept as its raw string; the value may be null.
   */
  @EBXInternalAPI
  public static final class LiteralExpression extends Expression {

    private final String value;

    /**
     * @param aValue une valeur littérale
     */
    public LiteralExpression(final String aValue) {
      value = aValue;
    }

    public String getValue() {
      return value;
    }

    @Override
    public <P, R> R accept(final ExpressionVisitor<P, R> aVisitor, final P aParam) {
      return aVisitor.visit(this, aParam);
    }
  }

  /**
   * A name whose meaning depends on kind: an imported element or a variable.
   */
  @EBXInternalAPI
  public static final class IdentifierExpression extends Expression {

    /**
     * Désigne la nature de l'identifiant.
     */
    @EBXInternalAPI
    public enum Kind {

      /** L'identifiant désigne un élément importé. */
      IMPORT,

      /** L'identifiant désigne une variable. */
      VARIABLE;
    }

    private final Kind kind;

    private final String name;

    /**
     * @param aKind nature de l'identifiant
     * @param aName nom de l'identifiant
     */
    public IdentifierExpression(final Kind aKind, final String aName) {
      kind = aKind;
      name = aName;
    }

    /**
     * Désigne la nature de l'identifiant.
     */
    public Kind getKind() {
      return kind;
    }

    /**
     * Nom de l'identifiant, à interpréter selon la <code>kind</code>
     */
    public String getName() {
      return name;
    }

    /**
     * @see com.valbenia.ui.layout.definition.Expression#accept(com.valbenia.ui.layout.visitor.ExpressionVisitor, java.lang.Object)
     */
    @Override
    public <P, R> R accept(final ExpressionVisitor<P, R> aVisitor, final P aParam) {
      return aVisitor.visit(this, aParam);
    }
  }

  @EBXInternalAPI
  public static final class CallExpression extends Expression {

    private final Expression callee;
    /**
     * The list is stored as passed, not copied, so later changes made by the caller show through
     * getArguments. It may be null.
     */
    private final List<Argument> arguments;

    /**
     * @param aCallee l'expression appelée
     * @param aArguments arguments associés à l'appel
     */
    public CallExpression(final Expression aCallee, final List<Argument> aArguments) {
      callee = aCallee;
      arguments = aArguments;
    }

    /**
     * L'expression appelée.
     */
    public Expression getCallee() {
      return callee;
    }

    /**
     * Arguments associés à l'appel
     */
    public List<Argument> getArguments() {
      return arguments;
    }

    /**
     * @see com.valbenia.ui.layout.definition.Expression#accept(com.valbenia.ui.layout.visitor.ExpressionVisitor, java.lang.Object)
     */
    @Override
    public <P, R> R accept(final ExpressionVisitor<P, R> aVisitor, final P aParam) {
      return aVisitor.visit(this, aParam);
    }
  }

  @EBXInternalAPI
  public static final class ArrayExpression extends Expression {

    /**
     * Stored as given and may be null. Items are any expressions, not only nodes.
     */
    private final List<Expression> items;

    /**
     * @param aItems une liste d'expressions
     */
    public ArrayExpression(final List<Expression> aItems) {
      items = aItems;
    }

    /**
     * Liste des expressions utilisées pour construire le tableau
     *
     * @return une liste d'expression (pas forcément des noeuds!)
     */
    public List<Expression> getItems() {
      return items;
    }

    /**
     * @see com.valbenia.ui.layout.definition.Expression#accept(com.valbenia.ui.layout.visitor.ExpressionVisitor, java.lang.Object)
     */
    @Override
    public <P, R> R accept(final ExpressionVisitor<P, R> aVisitor, final P aParam) {
      return aVisitor.visit(this, aParam);
    }
  }

  @EBXInternalAPI
  public static final class ObjectExpression extends Expression {

    /**
     * Stored as given, not copied; may be null.
     */
    private final List<Property> properties;

    /**
     * Objet littéral
     *
     * @param aProperties une liste de propriété
     */
    public ObjectExpression(final List<Property> aProperties) {
      properties = aProperties;
    }

    /**
     * Liste de propriétés
     *
     * @return une liste de propriété
     */
    public List<Property> getProperties() {
      return properties;
    }

    /**
     * @see com.valbenia.ui.layout.definition.Expression#accept(com.valbenia.ui.layout.visitor.ExpressionVisitor, java.lang.Object)
     */
    @Override
    public <P, R> R accept(final ExpressionVisitor<P, R> aVisitor, final P aParam) {
      return aVisitor.visit(this, aParam);
    }
  }

  /**
   * This is also the stored form of a component. The parameters and body of a LayoutDefinition are
   * saved and reloaded as one FunctionExpression.
   */
  @EBXInternalAPI
  public static final class FunctionExpression extends Expression {

    private final List<ParameterDeclaration> parameters;
    /**
     * May be null.
     */
    private final Expression body;

    /**
     * @param aParameters paramètres d'appels
     * @param aBody corps de la fonction
     */
    public FunctionExpression(final List<ParameterDeclaration> aParameters, final Expression aBody) {
      parameters = aParameters;
      body = aBody;
    }

    /**
     * Paramètres d'appels
     *
     * @return une liste de paramètres
     */
    public List<ParameterDeclaration> getParameters() {
      return parameters;
    }

    /**
     * Corps de la fonction
     *
     * @return une expression de retour de la fonction
     */
    public Expression getBody() {
      return body;
    }

    /**
     * @see com.valbenia.ui.layout.definition.Expression#accept(com.valbenia.ui.layout.visitor.ExpressionVisitor, java.lang.Object)
     */
    @Override
    public <P, R> R accept(final ExpressionVisitor<P, R> aVisitor, final P aParam) {
      return aVisitor.visit(this, aParam);
    }
  }
}
