/*
 * Holds the parts of a layout or component definition in final fields: name, optional target
 * table, parameter declarations and optional body expression. The constructor stores what it
 * receives without checks. The layout and component rules in the class comment hold only as far as
 * the code building the definition keeps them.
 */
package com.valbenia.ui.layout.definition;

import com.valbenia.build.EBXInternalAPI;

import java.util.List;

/**
 * Définition d'une mise en page ou d'un composant : un nom, la table ciblée, des paramètres et un
 * corps.<br>
 * Une mise en page n'a pas de paramètre ; un composant n'a pas de table ciblée.
 */
@EBXInternalAPI
public final class LayoutDefinition {

  private final String name;

  /**
   * Null for a component.
   */
  private final String targetTable;

  /**
   * Stored as given, not copied. It is empty, not null, for a layout.
   */
  private final List<ParameterDeclaration> parameters;

  /**
   * May be null when the stored expression is missing or could not be read.
   */
  private final Expression body;

  /**
   * @param aName nom de la définition
   * @param aTargetTable table ciblée par la mise en page, ou {@code null}
   * @param aParameters paramètres de la définition
   * @param aBody corps de la définition, ou {@code null}
   */
  public LayoutDefinition(final String aName, final String aTargetTable,
      final List<ParameterDeclaration> aParameters, final Expression aBody) {
    name = aName;
    targetTable = aTargetTable;
    // The list is shared with the caller, so changing it after construction also changes this
    // definition's parameters.
    parameters = aParameters;
    body = aBody;
  }

  /**
   * Nom de la définition
   */
  public String getName() {
    return name;
  }

  /**
   * Table ciblée par la mise en page, ou {@code null}
   */
  public String getTargetTable() {
    return targetTable;
  }

  /**
   * Paramètres de la définition
   */
  public List<ParameterDeclaration> getParameters() {
    return parameters;
  }

  /**
   * Corps de la définition, ou {@code null}
   */
  public Expression getBody() {
    return body;
  }
}
