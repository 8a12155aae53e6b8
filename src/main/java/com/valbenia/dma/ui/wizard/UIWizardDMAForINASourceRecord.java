/*
 * Concrete wizard; its helper spec is found under this class's name.
 */
package com.valbenia.dma.ui.wizard;

public final class UIWizardDMAForINASourceRecord extends UIAbstractDMAWizard
{

}
