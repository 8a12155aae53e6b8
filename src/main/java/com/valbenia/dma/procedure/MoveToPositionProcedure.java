package com.valbenia.dma.procedure;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.dma.persistence.DmpType;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This procedure is used to move an element to specified position. <br/>
 * This procedure is for internal use only.<br/>
 * <b>API can be modified without notice.</b>
 * 
 */
@EBXInternalAPI
public final class MoveToPositionProcedure implements Procedure
{

  /** Element to move. */
  private final DmpElement elementToMove;
  /** Element near which the child element must be set. */
  private final DmpElement targetElement;

  /** Choice for moving : <code>true</code> : after <code>false</code> : before. */
  private final boolean moveAfter;

  /**
   * Constructor.
   * 
   * @param anElement
   *          element to move
   * @param aTargetElement
   *          target element
   * @param moveBefore
   *          <code>true</code> if must move after target element or before<code>false</code>
   */
  public MoveToPositionProcedure(final DmpElement anElement, final DmpElement aTargetElement, final boolean moveBefore)
  {
    super();
    this.elementToMove = anElement;
    this.targetElement = aTargetElement;
    // True places the element right after the target. False places it right before.
    this.moveAfter = moveBefore;
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.valbenia.service.Procedure#execute(com.valbenia.service.ProcedureContext)
   */
  @Override
  public void execute(final ProcedureContext context)
      throws Exception
  {
    context.setAllPrivileges(true);
    final List<DmpElement> elementsToReorder = new ArrayList<>();
    // The target's container is only used for non-root elements. Roots are reordered within the
    // model's root list.
    final DmpType targetParent = this.targetElement.getContainer();
    List<DmpElement> elementsAtSameLevel;
    int targetPosition = 0;
    int index = 0;
    if (this.elementToMove.isRoot())
    {
      final DmpModel dataModel = this.elementToMove.getDataModel();
      elementsAtSameLevel = dataModel.getRoots();

    }
    else
    {
      elementsAtSameLevel = targetParent.getChildren();
    }
    // Builds the sibling list without the moved element, recording the target's index in that
    // reduced list. If the target is not found, the index stays 0, so the element goes first, or
    // second when moving after.
    final Iterator<DmpElement> childrenIterator = elementsAtSameLevel.iterator();
    while (childrenIterator.hasNext())
    {
      final DmpElement childElement = childrenIterator.next();
      if (childElement.isSameAs(this.elementToMove))
      {
        continue;
      }
      if (childElement.isSameAs(this.targetElement))
      {
        targetPosition = index;
      }
      elementsToReorder.add(childElement);
      index++;
    }
    if (this.moveAfter)
    {
      // Example: siblings A,B,C,D. Moving D before B gives [A,B,C] with B at 1, so the result is
      // A,D,B,C. Moving A after C gives [B,C,D] with C at 1, position 2, so the result is B,C,A,D.
      targetPosition++;
    }
    // The position equals the size when moving after the last sibling, which add(index, ...) would
    // still accept. Appending covers that case and any larger value.
    if (targetPosition > elementsToReorder.size() - 1)
    {
      elementsToReorder.add(this.elementToMove);
    }
    else
    {
      elementsToReorder.add(targetPosition, this.elementToMove);
    }
    // Every sibling is renumbered from 1 and committed, not only the moved one, so orders stay
    // dense and without duplicates.
    int order = 1;
    final Iterator<DmpElement> iterator = elementsToReorder.iterator();
    while (iterator.hasNext())
    {

      final DmpElement childElement = iterator.next();
      this.setNewPosition(childElement, order++, context);

    }
  }

  /**
   * Sets the order of the element and commits it.
   */
  private void setNewPosition(final DmpElement anElement, final int position, final ProcedureContext aContext)
      throws OperationException
  {
    // Each element must be switched to update mode before setOrder, and is committed on its own.
    anElement.switchToUpdateMode(aContext.getSession());
    anElement.setOrder(position);
    anElement.commitUpdates(aContext);
  }
}
