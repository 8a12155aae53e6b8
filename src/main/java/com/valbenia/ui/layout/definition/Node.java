package com.valbenia.ui.layout.definition;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.ui.form.UIFormWriter;
import com.valbenia.ui.layout.resolved.ResolvedComponent;
import com.valbenia.userservice.ObjectKey;
import com.valbenia.userservice.UserServiceObjectContext;
import com.valbenia.userservice.UserServicePaneWriter;

import java.util.function.BiFunction;
import java.util.function.Supplier;

/**
 * Un noeud d'un objet, désigné par la clé de l'objet et le chemin du noeud.
 */
@EBXInternalAPI
public final class Node {

  /**
   * Called on every getValue and getTNode with this node's key and path; results are not cached
   * here.
   */
  private final BiFunction<ObjectKey, Path, ValueContext> valueContextGetter;

  /** Clé de l'objet contenant le noeud */
  private final ObjectKey objectKey;

  /** Chemin du noeud dans l'objet */
  private final Path path;

  /**
   * Null when built by the three-argument constructor. It is a Boolean, so unset differs from
   * false.
   */
  private final Boolean mandatory;
  private final String label;
  private final String description;
  private final ResolvedComponent widget;

  /**
   * @param aValueContextGetter permet de récupérer une {@link ValueContext}
   * @param aObjectKey identifie un objet (ou une racine)
   * @param aPath chemin du noeud dans l'objet
   *
   * @see ValueContext
   */
  public Node(final BiFunction<ObjectKey, Path, ValueContext> aValueContextGetter,
      final ObjectKey aObjectKey, final Path aPath) {
    this(aValueContextGetter, aObjectKey, aPath, null, null, null, null);
  }

  /**
   * @param aValueContextGetter permet de récupérer une {@link ValueContext}
   * @param aObjectKey identifie un objet (ou une racine)
   * @param aPath chemin du noeud dans l'objet
   * @param aMandatory indique si le noeud doit être marqué comme obligatoire
   * @param aLabel libellé du noeud
   * @param aDescription description du noeud
   * @param aWidget composant spécifique pour rendre le noeud
   *
   * @see ValueContext
   */
  public Node(final BiFunction<ObjectKey, Path, ValueContext> aValueContextGetter,
      final ObjectKey aObjectKey, final Path aPath, final Boolean aMandatory, final String aLabel, final String aDescription, final ResolvedComponent aWidget) {
    valueContextGetter = aValueContextGetter;
    objectKey = aObjectKey;
    path = aPath;
    mandatory = aMandatory;
    label = aLabel;
    description = aDescription;
    widget = aWidget;
  }

  /**
   * @param aNode un noeud non null
   * @param aMandatory indique si le noeud doit être marqué comme obligatoire
   * @param aLabel libellé du noeud
   * @param aDescription description du noeud
   * @param aWidget composant spécifique pour rendre le noeud
   */
  public Node(final Node aNode, final Boolean aMandatory, final String aLabel, final String aDescription, final ResolvedComponent aWidget) {
    // Keeps the getter, key and path of aNode but takes all four display attributes from the
    // arguments. A null here clears the value instead of inheriting the one from aNode.
    this(aNode.valueContextGetter, aNode.objectKey, aNode.path, aMandatory, aLabel, aDescription, aWidget);
  }

  /** Getter for {@link com.valbenia.ui.layout.definition.Node#valueContextGetter} */
  public BiFunction<ObjectKey, Path, ValueContext> getValueContextGetter() {
    return valueContextGetter;
  }

  /** Clé de l'objet contenant le noeud */
  public ObjectKey getObjectKey() {
    return objectKey;
  }

  /** Chemin du noeud dans l'objet */
  public Path getPath() {
    return path;
  }

  /** Indique si le noeud doit être marqué obligatoire */
  public Boolean getMandatory() {
    return mandatory;
  }

  /** Libellé du noeud */
  public String getLabel() {
    return label;
  }

  /** Description du noeud */
  public String getDescription() {
    return description;
  }

  /**
   * Composant pour rendre le noeud.
   */
  public ResolvedComponent getWidget() {
    return widget;
  }

  /**
   * Appelle la fonction avec l'objet du noeud comme objet courant du writer.<br>
   * Retourne {@code null} sans appeler la fonction si le noeud est caché.
   *
   * @param aWriter writer du service utilisateur, ou {@code null}
   * @param aContext contexte du service utilisateur
   * @param aFunction fonction à appeler dans le scope du noeud
   *
   * @return un résultat (selon fonction)
   */
  public <R> R forCurrentObject(final UIFormWriter aWriter, final UserServiceObjectContext aContext, final Supplier<R> aFunction) {
    // A hidden node returns null before the writer is touched, so callers cannot tell this apart
    // from a function that itself returns null.
    if (aContext.getPermission(objectKey, path).isHidden()) {
      return null;
    }
    UserServicePaneWriter usWriter = null;
    if (aWriter instanceof UserServicePaneWriter) {
      usWriter = (UserServicePaneWriter) aWriter;
    }
    ObjectKey previousObjectKey = null;
    // The current object is switched only for a UserServicePaneWriter with a non-null key.
    // Otherwise the function runs with the writer as it is.
    if (objectKey != null && usWriter != null) {
      previousObjectKey = usWriter.getCurrentObjectKey();
      usWriter.setCurrentObject(objectKey);
    }
    try {
      return aFunction.get();
    } finally {
      if (objectKey != null && usWriter != null) {
        usWriter.setCurrentObject(previousObjectKey);
      }
    }
  }

  /**
   * Raccourci pour récupérer la valeur associée au {@link ValueContext nœud}.
   */
  public Object getValue() {
    return valueContextGetter.apply(objectKey, path).getValue();
  }

  /**
   * Raccourci pour récupérer le {@link TNode nœud}.
   */
  public TNode getTNode() {
    return (TNode) valueContextGetter.apply(objectKey, path).getNode();
  }
}
