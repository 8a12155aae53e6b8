package com.valbenia.cce.icc;

import com.daldador.adaptation.CfContent;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.path.IndexKey;
import com.daldador.base.schema.path._PathServices;
import com.daldador.com.google.protobuf.RecordData;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.Step;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 
 * <br>
 * Service utilisé pour accéder aux valeurs sous des noeuds terminaux.
 * 
 */
public final class Icc_HelperForUnderTerminalNodeAccess
{
  private Icc_HelperForUnderTerminalNodeAccess()
  {
  }

  /**
   * 
   * Returns the value referenced by the specified {@link Path }.
   * <br>
   * Special cases:
   * -- if the value at terminal node is 'null',
   * then this method returns 'null';
   * -- if the last step is indexed on a terminal node,
   * the corresponding element of the list is returned.
   * 
   * 
   * @param resolvedPath
   *          path to be read.
   * @param targetContent
   *          the {@link CfContent } to read.
   */
  public Object extractValueForPath(Path resolvedPath, CfContent targetContent)
  {
    TNode targetNode = targetContent.getTNode().getTNodeForAbsolutePath(resolvedPath, false);
    // The path addresses the terminal node itself, so there is nothing to read below it.
    if (targetNode.isTerminalValue())
    {
      // le path reférence directement un noeud terminal...
      // valeur du noeud...
      Object valueForTerminalNode = targetContent.getValueForTerminalNode(false, targetNode);
      // Without an indexed last step, a list-valued terminal node is returned as the whole list.
      if (resolvedPath.getLastStep().isIndexed())
        return getValueWithFullPathResolution_handleIndexedLastStep(valueForTerminalNode, resolvedPath);
      return valueForTerminalNode;
    }

    // récuperer le noeud terminal en cause...
    TNode terminalNode = targetNode.getTerminalValueNode();
    // Nodes above terminal nodes have no terminal value node, so no value can be read for them.
    if (terminalNode == null)
      throw new PathAccessException("The specified node is neither an adaptation terminal node, nor a descendant of a terminal: "
                                    + targetNode.toStringId() + ".");

    // ici, on a terminalNode != targetNode

    // - récuperer la valeur du noeud terminal (externe)
    Object terminalValue = targetContent.getValueForTerminalNode(terminalNode);

    // - résoudre...
    return extractValueForPath(terminalValue, resolvedPath, terminalNode);
  }

  /**
   * 
   * @param valueForTerminalNode
   *          valeur du noeud terminal
   * @param aPath
   *          path
   * @return
   *         retrieve the specified value inside a list of values.
   */
  private Object getValueWithFullPathResolution_handleIndexedLastStep(Object valueForTerminalNode, Path aPath)
  {
    // pas de liste...
    if (valueForTerminalNode == null)
      return null;

    // index indiqué par la dernière étape...
    IndexKey lastStep = (IndexKey) aPath.getLastStep();
    // This cast relies on the caller having checked isIndexed() on the last step.
    int index = lastStep.getIndex();

    List<?> list;
    try
    {
      // A non-list value makes this cast throw, and the error is reported as a
      // PathAccessException.
      list = (List<?>) valueForTerminalNode;
    }
    catch (ClassCastException ex)
    {
      throw new PathAccessException(aPath, "Last step is indexed but underlying node is not an aggregated list.");
    }

    try
    {
      // A negative or too-large index is reported with the list size. For example, index 3 on a
      // 2-element list gives "Index 3 out of bound, size of list is 2."
      return list.get(index);
    }
    catch (IndexOutOfBoundsException ex)
    {
      throw new PathAccessException(aPath, "Index " + index + " out of bound, size of list is " + list.size() + ".");
    }
  }

  /**
   * 
   * @param terminalValue
   *          valeur du noeud terminal
   * @param resolvedPath
   *          path
   * @param terminalNode
   *          noeud terminal
   * @return
   *         la valeur lue sous le noeud terminal
   */
  private Object extractValueForPath(Object terminalValue, Path resolvedPath, TNode terminalNode)
  {
    // cas particulier
    if (terminalValue == null)
      return null;

    // construire le sous-path associé à ce noeud terminal..
    Path terminalNode_PathInAdaptation = terminalNode.getPathInAdaptation();
    // This size serves twice. Minus one, it locates the resolved-path step that addresses the
    // terminal node. It is also the first step read below that node.
    int terminalNode_PathInAdaptation_Size = terminalNode_PathInAdaptation.getSize();

    // si le noeud terminal pointé par 'terminalNode' est
    // une liste et que l'étape correspondante est indexée,
    // alors le terminalValue devient
    // la valeur de l'elt de la liste
    if (terminalNode.isList())
    {
      // The resolved path extends the terminal node's path. For terminal path /a/b (size 2) and
      // /a/b[1]/c, step 1 is b[1].
      Step step = resolvedPath.getStep(terminalNode_PathInAdaptation_Size - 1);
      if (step.isIndexed())
      {
        int occurrenceIndex = ((IndexKey) step).getIndex();

        // nouvelle valeur pour l'execution de la lecture...
        terminalValue = ((List<?>) terminalValue).get(occurrenceIndex);
      }
    }

    // exécuter la lecture...
    try
    {
      // The read covers the steps after the terminal node, up to the last step of the path.
      return _PathServices.executeRead(resolvedPath,
                                       terminalValue,
                                       terminalNode,
                                       terminalNode_PathInAdaptation_Size,
                                       resolvedPath.getSize() - 1);
    }
    catch (NullPointerException ex)
    {
      // Any NullPointerException from the read is reported as a path error, with no distinction of
      // its cause.
      throw new PathAccessException(resolvedPath, "This path references a node that does not hold an adaptation value.");
    }
  }

  /**
   * 
   * Performs reading
   * of the sub-path starting at 'aTerminalValueNode'
   * and stopping at 'aNode'.
   * Then converts to an internal ICC value if 'isInternalIccValue'.
   * 
   * 
   * @param isInternalIccValue
   *          boolean indicating if it must return an internal
   *          ICC value
   * @param externalTerminalValue
   *          external value at terminal node;
   *          can be null: in this case null is returned.
   * @param aNode
   *          node to read
   * @param aTerminalValueNode
   *          terminal node
   * @return
   *         the value of 'aNode'
   */
  public Object extractValueForNode(boolean isInternalIccValue,
                                    Object externalTerminalValue,
                                    TNode aNode,
                                    TNode aTerminalValueNode)
  {
    // NULL est toujours retourné...
    if (externalTerminalValue == null)
      return null;

    // nominalement aNode est terminal ou descendant de terminal
    {
      Path pathInAdaptation = aNode.getPathInAdaptation();

      // construire le path concerné
      Path terminalNode_PathInAdaptation = aTerminalValueNode.getPathInAdaptation();
      int terminalNode_PathInAdaptation_Size = terminalNode_PathInAdaptation.getSize();

      // exécuter la lecture...
      Object externalValue;
      try
      {
        // The same read as for a resolved path, but it uses aNode's own schema path and its last
        // step.
        externalValue = _PathServices.executeRead(pathInAdaptation,
                                                  externalTerminalValue,
                                                  aTerminalValueNode,
                                                  terminalNode_PathInAdaptation_Size,
                                                  pathInAdaptation.getSize() - 1);
      }
      catch (NullPointerException ex)
      {
        // The NullPointerException is reported as a PathAccessException on aNode's path.
        throw new PathAccessException(pathInAdaptation, "This path references a node that does not hold an adaptation value.");
      }

      // convertir maintenant...
      if (isInternalIccValue)
        return convertExternalValueForUnderTerminalNode(externalValue, aNode);
      return externalValue;
    }
  }

  /**
   * 
   * @param externalValue
   *          valeur externe, sous le noeud terminal
   * @param aTargetNode
   *          noeud associé au chemin externe duquel
   *          la valeur a été lue
   * @return
   *         valeur interne ICC
   */
  private Object convertExternalValueForUnderTerminalNode(Object externalValue, TNode aTargetNode)
  {
    // Lists are counted on the parent, so only the levels around aTargetNode are unwrapped here. A
    // list on aTargetNode itself is left to its own adapter.
    int upperListsMaxDepth = aTargetNode.getParent().getNumberOfEmbeddedListsInAdaptation();
    return convertExternalValueForUnderTerminalNode_recursive(externalValue, upperListsMaxDepth, aTargetNode);
  }

  /**
   * 
   * @param externalValue
   *          valeur externe
   * @param remainingDepth
   *          nombre de listes
   *          qu'il reste jusqu'à aTargetNode
   * @param aTargetNode
   *          noeud
   * @return
   *         une valeur Java
   */
  private Object convertExternalValueForUnderTerminalNode_recursive(Object externalValue,
                                                                    int remainingDepth,
                                                                    TNode aTargetNode)
  {
    if (externalValue == null)
      return null;

    // At depth 0 the value is a single element and is converted with the target node's adapter.
    if (remainingDepth == 0)
      return aTargetNode.getIccAdapter().convertToInternalIccValue_safe(externalValue, aTargetNode);

    // ici: il reste au moins une liste...

    List<?> externalList = (List<?>) externalValue;
    int size = externalList.size();
    // An empty level returns the shared immutable empty list, so callers must not add to it.
    // Non-empty levels return a new ArrayList.
    if (size == 0)
      return Collections.emptyList();

    List<Object> internalList = new ArrayList<Object>(size);
    for (int i = 0; i < size; i++)
    {
      // description de l'élément externe
      Object externalElement = externalList.get(i);

      // conversion de l'élément...
      Object internalElt = convertExternalValueForUnderTerminalNode_recursive(externalElement, remainingDepth - 1, aTargetNode);
      // Null elements stay null, so positions match the external list.
      internalList.add(internalElt);
    }

    return internalList;
  }

  /**
   * 
   * Extract a specified field contained in a <i>table reference value</i>.
   * 
   * 
   * @param isInternalValue
   *          true: internal ICC value;
   *          false for external value.
   * @param tableRefInternalValue
   *          internal ICC value associated with the table reference node;
   *          can be null.
   * @param tableRefNode
   *          terminal node associated with the table reference value
   * @param targetNode
   *          target node
   * @param tableReferenceIndexes
   *          array containing indexes corresponding to the target
   *          field pointed by this optimized adapter.
   * 
   * @return
   *         the value of the target field,
   *         internal if 'isInternalValue',
   *         otherwise converted to an external value;
   *         if the table reference is inside lists,
   *         an array of such values for each list level.
   */
  public Object projectTableRefValueToTargetPrimaryKeyField(boolean isInternalValue,
                                                            Object tableRefInternalValue,
                                                            TNode tableRefNode,
                                                            TNode targetNode,
                                                            int[] tableReferenceIndexes)
  {
    // Unlike the conversion path, lists are counted on the table reference node itself, not its
    // parent.
    int arraysMaxDepth = tableRefNode.getNumberOfEmbeddedListsInAdaptation();

    return projectTableRefValueToTargetPrimaryKeyField_recursive(isInternalValue,
                                                                 tableRefInternalValue,
                                                                 targetNode,
                                                                 arraysMaxDepth,
                                                                 tableReferenceIndexes);
  }

  /**
   * 
   * @param isInternalValue
   *          boolean
   * @param tableRefInternalValue
   *          valeur interne de la table-ref
   * @param targetNode
   *          noeud
   * @param remainingDepth
   *          number of embedded list
   * @param tableReferenceIndexes
   *          array containing indexes corresponding to the target
   *          field pointed by this optimized adapter.
   */
  public Object projectTableRefValueToTargetPrimaryKeyField_recursive(boolean isInternalValue,
                                                                      Object tableRefInternalValue,
                                                                      TNode targetNode,
                                                                      int remainingDepth,
                                                                      int[] tableReferenceIndexes)
  {
    // cas particulier de la valeur nulle
    if (tableRefInternalValue == null)
      return null;

    // quelle est le type de la valeur ?
    if (remainingDepth == 0)
    {
      // valeur primitive
      // ------------------------------------------------
      //		  valeur associé à la table-ref, cette valeur est une clé primaire.
      //		  la clé est soit sous forme valeur scalaire,
      //		  soit sous forme tableau d'objet Java,
      //		  soit sous la forme d'un RecordData
      Object currentValue = tableRefInternalValue;
      // -- itérer sur les indices, en extrayant le contenu des données de la table-ref

      int length = tableReferenceIndexes.length;
      // Each index steps one level into a composite key, through RecordData or Object[] by
      // position. SINGLE_PRIMARY_KEY_FIELD leaves the value as is. For example, {-1} returns the
      // key itself, and {2} returns its third field.
      for (int i = 0; i < length; i++)
      {
        int index = tableReferenceIndexes[i];
        if (index == SINGLE_PRIMARY_KEY_FIELD)
          continue;
        if (currentValue instanceof RecordData)
          currentValue = ((RecordData) currentValue).getValueByIndex(index);
        else
          currentValue = ((Object[]) currentValue)[index];
      }

      // now we have the target value
      if (isInternalValue)
        return currentValue;

      // Conversion to external happens only at leaves, so list levels hold converted elements.
      return targetNode.getIccAdapter().convertToExternalValueIncludingNull(currentValue);
    }

    // valeur = liste
    // ----------------------------
    // projeter chaque élément de la liste

    // la valeur ne peut être qu'une liste
    List<?> internalArray = (List<?>) tableRefInternalValue;
    int size = internalArray.size();

    // nouvelle valeur
    Object[] internalArrayNew = new Object[size];
    for (int i = 0; i < size; i++)
    {
      Object internalElement = internalArray.get(i);
      // Null elements give null entries, keeping positions aligned with the source list.
      internalArrayNew[i] = projectTableRefValueToTargetPrimaryKeyField_recursive(isInternalValue,
                                                                                  internalElement,
                                                                                  targetNode,
                                                                                  remainingDepth - 1,
                                                                                  tableReferenceIndexes);
    }

    return internalArrayNew;
  }

  /**
   * Singleton: l'unique instance.
   */
  public static final Icc_HelperForUnderTerminalNodeAccess SINGLETON = new Icc_HelperForUnderTerminalNodeAccess();
  /**
   * 
   * Indice indiquant que la clé primaire n'a qu'un seul champ:
   * la valeur est utilisée telle quelle, sans extraction.
   */
  public static final int SINGLE_PRIMARY_KEY_FIELD = -1;
}
