package com.valbenia.ui.layout.builtin.function;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Property;
import com.valbenia.ui.layout.definition.PropertyDeclaration;
import com.valbenia.ui.layout.definition.Type;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * BuiltIn Function.
 * 
 */
@EBXInternalAPI
public interface WithCall
{
  /**
   * Name of the function
   */
  String NAME = "$with";
  
  /**
   * type parameter of variable
   */
  String PARAM_VARIABLE_TYPE  = "type";
  
  /**
   * name parameter of variable
   */
  String PARAM_VARIABLE_NAME  = "name";
  
  /**
   * Value parameter of variable
   */
  String PARAM_VARIABLE_VALUE = "value";
  
  /**
   * script variable type
   */
  String PARAM_VARIABLE_TYPE_SCRIPT = "script";
  
  /**
   * style variable type
   */
  String PARAM_VARIABLE_TYPE_STYLE = "style";
  
  /**
   * var variable type
   */
  String PARAM_VARIABLE_TYPE_VAR = "var";
  
  /**
   * variables parameter
   */
  ParameterDeclaration PARAM_VARIABLES = new ParameterDeclaration(
                                      "variables",
                                      new Type.ArrayType(
                                            new Type.ObjectType(
                                              Arrays.asList(
                                                new PropertyDeclaration(
                                                      PARAM_VARIABLE_TYPE,
                                                      Type.StringType.getInstance()),
                                                new PropertyDeclaration(
                                                      PARAM_VARIABLE_NAME,
                                                      Type.StringType.getInstance()),
                                                new PropertyDeclaration(
                                                      PARAM_VARIABLE_VALUE,
                                                      Type.ComponentType.getInstance())))),
                                      true,
                                      null)
  ;
  
  /**
   * content parameter
   */
  ParameterDeclaration PARAM_CONTENT  = new ParameterDeclaration(
                                      "content",
                                      Type.ComponentType.getInstance(),
                                      true,
                                      null)
  ;
  
  /**
   * Type for WithCall 
   */
  Type.FunctionType TYPE = new Type.FunctionType(
                        Arrays.asList(
                          PARAM_VARIABLES,
                          PARAM_CONTENT),
                        Type.ComponentType.getInstance())
  ;
  
  /**
   * Get an instance of WithCall for the given parameter values
   * @param variables variables
   * @param content content
   * @return an instance of {@link com.valbenia.ui.layout.builtin.function.WithCall}
   */
  static Expression.CallExpression getInstance(
                              Expression variables,
                              Expression content)
  {                                      
    // Argument order matches TYPE: variables, then content.
    return BuiltinUtils.newBuiltin(
                          NAME,
                          BuiltinUtils.nonNullArgument(
                                          PARAM_VARIABLES, 
                                          variables),
                          BuiltinUtils.nonNullArgument(
                                          PARAM_CONTENT,
                                          content));
  }
  
  /**
   * Get an array expression of variables 
   * @param variables variables
   * @return an instance of {@link com.valbenia.ui.layout.definition.Expression.ArrayExpression}
   */
  static Expression.ArrayExpression getVariablesExpression(List<Expression> variables)
  {
    // A null list yields null, not an empty array expression.
    if(variables == null)
      return null;
    
    // Null entries are dropped, so the list passed to ArrayExpression never contains null.
    List<Expression> variableList = new ArrayList<Expression>(variables.size());
    for(Expression variable : variables)
    {
      if(variable != null)
        variableList.add(variable);
    }
    
    // An empty input, or one holding only nulls, also yields null rather than an empty array.
    if(variableList.isEmpty())
      return null;
    
    return new Expression.ArrayExpression(variableList);
  }
  
  /**
   * Gets object expression of a variable
   * @param name name of the variable
   * @param value value of the variable
   * @return an instance of {@link com.valbenia.ui.layout.definition.Expression.ObjectExpression}
   */
  static Expression.ObjectExpression getVariableExpression(String name, Expression value)
  {
    // The property keys here are the ones forEachVariable reads back. Only this kind of entry
    // carries a name.
    return new Expression.ObjectExpression(
              Arrays.asList(
                new Property(PARAM_VARIABLE_TYPE, new Expression.LiteralExpression(
                                                        PARAM_VARIABLE_TYPE_VAR)), 
                new Property(PARAM_VARIABLE_NAME, new Expression.LiteralExpression(name)),
                new Property(PARAM_VARIABLE_VALUE, value)));
  }
  
  /**
   * Get an object expression of a script
   * @param value value as component
   * @return an instance of {@link com.valbenia.ui.layout.definition.Expression.ObjectExpression}
   */
  static Expression.ObjectExpression getScriptExpression(Expression value)
  {
    // Script entries have no name property, so forEachVariable names them by their position in the
    // array.
    return new Expression.ObjectExpression(
                Arrays.asList(
                  new Property(PARAM_VARIABLE_TYPE, new Expression.LiteralExpression(
                                                          PARAM_VARIABLE_TYPE_SCRIPT)), 
                  new Property(PARAM_VARIABLE_VALUE, value)));
  }
  
  /**
   * Get an object expression of a style
   * @param value value of the variable 
   * @return an instance of {@link com.valbenia.ui.layout.definition.Expression.ObjectExpression}
   */
  static Expression.ObjectExpression getStyleExpression(Expression value)
  {
    // Style entries have no name either and are named by position, like script entries.
    return new Expression.ObjectExpression(
                Arrays.asList(
                  new Property(PARAM_VARIABLE_TYPE, new Expression.LiteralExpression(
                                                          PARAM_VARIABLE_TYPE_STYLE)), 
                  new Property(PARAM_VARIABLE_VALUE, value)));
  }
  
  /**
   * Iterates over the variable expressions and calls the given consumer
   * with the type, name and value of each of them
   * @param variables ArrayExpression
   * @param variableConsumer VariableConsumer
   */
  static void forEachVariable(
                              Expression variables,
                              VariableConsumer variableConsumer)
  {
    // A null variables expression produces no callbacks.
    if(variables == null)
      return;
    
    // Variables must be an ArrayExpression. Any other expression kind fails this cast.
    List<Expression> items = ((Expression.ArrayExpression)variables).getItems();
    if(items == null)
      return;
    
    int i = 0;
    for(Expression item : items)
    {
      // Each item must be a non-null ObjectExpression. Arrays built by getVariablesExpression
      // already drop null items.
      Expression.ObjectExpression object = (Expression.ObjectExpression)item;
      
      // These are reset for each item, so a missing property gives null instead of the previous
      // item's value.
      String type = null;
      String name = null;
      Expression value = null;
      for(Property property : object.getProperties())
      {
        // Unknown keys are ignored. If a key repeats, the last occurrence wins.
        switch(property.getKey())
        {
          case PARAM_VARIABLE_TYPE:
            // Type and name values must be LiteralExpressions, while value may be any expression.
            type = ((Expression.LiteralExpression)property.getValue()).getValue();
            break;
          case PARAM_VARIABLE_NAME:
            name =  ((Expression.LiteralExpression)property.getValue()).getValue();
            break;
          case PARAM_VARIABLE_VALUE:
            value = property.getValue();
            break;
        } // end of switch
      } // end of for
      
      // Unnamed items, such as scripts and styles, get their index as the name. For example, items
      // [script, var "x", style] yield the names "0", "x" and "2".
      if(StringUtils.isEmpty(name))
        name = Integer.toString(i);
      
      variableConsumer.accept(
                            type,
                            name,
                            value);
      // The counter advances for every item, named or not, so fallback names always equal array
      // positions.
      i++;
    } // end of for
  }
  
  /**
   * A function with 3 arguments (string, string, {@link com.valbenia.ui.layout.definition.Expression}) returning void
   */
  @FunctionalInterface
  public interface VariableConsumer
  {
    /**
     * This method is called for each variable defined on a {@link com.valbenia.ui.layout.builtin.function.WithCall}.
     * 
     * @param type A string with the type of the variable
     * @param name A string with the name of the variable
     * @param value The Expression of the value of the variable
     */
    void accept(String type,
                String name,
                Expression value);
  }
}
