/*
 * Checks that two WfiEventWorkItemBean objects built from the same arguments, with the offered-to
 * list in another order, are equal and have equal hash codes.
 */
package com.valbenia.workflow.impl.history.bean;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * Equality of the work item details of a history event.
 */
class WfiEventWorkItemBeanTest
{
  @Test
  void equalBeansWithOfferedToInAnotherOrderHaveTheSameHashCode()
  {
    final WfiEventWorkItemBean bean = new WfiEventWorkItemBean(null, 1, "offered", null, Arrays.asList("Uadmin", "Rmanager"), null, "I1");
    final WfiEventWorkItemBean other = new WfiEventWorkItemBean(null, 1, "offered", null, Arrays.asList("Rmanager", "Uadmin"), null, "I1");

    assertEquals(bean, other);
    assertEquals(bean.hashCode(), other.hashCode());
  }
}
