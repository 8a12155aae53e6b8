/*
 * Final concrete wizard that adds no members to UIAbstractDMAWizard's inherited behaviour.
 */
package com.valbenia.dma.ui.wizard;

public final class WizardDMAForFieldsOsdDataspaceKey extends UIAbstractDMAWizard {}
