/*
 * Concrete wizard with no members; its spec is selected by class name.
 */
package com.valbenia.dma.ui.wizard;

public final class UIWizardDMAForInstanceTables extends UIAbstractDMAWizard
{

}
