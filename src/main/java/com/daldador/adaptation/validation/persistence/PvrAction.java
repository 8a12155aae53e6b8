/*
 * Two yes/no properties that every persistence action must declare.
 */
package com.daldador.adaptation.validation.persistence;

public interface PvrAction
{
    boolean needsStatusUpdateAsFirstAction();
    boolean mayAvoidValidationDataspaceCreation();
}
