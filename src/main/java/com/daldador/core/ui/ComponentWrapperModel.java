/*
 * Holds an optional nested wrapper; getSubComponent returns it when set and otherwise asks the
 * builder for a new pane on each call.
 */
package com.daldador.core.ui;

public abstract class ComponentWrapperModel extends ActiveComponentModel {

  protected ComponentWrapperModel subComponent = null;

  public ActiveComponentModel getSubComponent(UIBuilder builder) {
    if (subComponent != null) {
      return subComponent;
    } else {
      return builder.getNewPane();
    }
  }

  public void setSubComponent(ComponentWrapperModel newSubComponent) {
    this.subComponent = newSubComponent;
  }
}
