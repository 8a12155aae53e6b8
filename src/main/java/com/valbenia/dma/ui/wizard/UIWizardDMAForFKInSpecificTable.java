/*
 * Concrete wizard; each behaviour is inherited, and the spec is chosen by its class name.
 */
package com.valbenia.dma.ui.wizard;

public final class UIWizardDMAForFKInSpecificTable extends UIAbstractDMAWizard
{

}
