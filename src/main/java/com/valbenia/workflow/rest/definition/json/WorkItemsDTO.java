/*
 * Reports a work item count with a reached-deadline flag; JSON binding writes isReachedDeadline
 * before size.
 */
package com.valbenia.workflow.rest.definition.json;

import com.valbenia.build.EBXReflection;

import javax.json.bind.annotation.JsonbPropertyOrder;

@JsonbPropertyOrder({"isReachedDeadline", "size"})
@EBXReflection
public final class WorkItemsDTO {

  public boolean isReachedDeadline;

  public int size;

}
