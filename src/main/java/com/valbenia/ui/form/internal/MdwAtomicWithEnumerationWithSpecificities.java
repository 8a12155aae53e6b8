/*
 * Enumeration widget that lets callers attach display settings per key. Each setting is a
 * UISpecificity holding a disabled-selection flag, a preview button, a message and CSS classes for
 * the entry and for its message. defineUISpec stores them in a HashMap keyed by string.
 * getSpecificities returns that same live map, so changes made through it affect the widget.
 */
package com.valbenia.ui.form.internal;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIButtonSpec;

import java.util.HashMap;
import java.util.Map;

@EBXInternalAPI
public abstract class MdwAtomicWithEnumerationWithSpecificities extends MdwAtomicWithEnumeration {

  /**
   * Plain mutable holder whose fields all start as null or false.
   */
  @EBXInternalAPI
  public final static class UISpecificity {
    private boolean isSelectionDisabled = false;
    private UIButtonSpec previewButton = null;
    private UserMessage message = null;
    private String cssClass = null;
    private String cssClassForMessage = null;

    public final String getCssClassForMessage() {
      return cssClassForMessage;
    }

    public final void setCssClassForMessage(String cssClassForMessage) {
      this.cssClassForMessage = cssClassForMessage;
    }

    /**
     * The selection will not be enabled.<br>
     */
    public final boolean isSelectionDisabled() {
      return isSelectionDisabled;
    }

    /**
     * The selection will not be enabled.<br>
     */
    public final void setSelectionDisabled() {
      // The flag can only be switched on; there is no setter that clears it.
      this.isSelectionDisabled = true;
    }

    public final UIButtonSpec getPreviewButton() {
      return previewButton;
    }

    public final void setPreviewButton(UIButtonSpec previewButton) {
      this.previewButton = previewButton;
    }

    public final UserMessage getMessage() {
      return message;
    }

    public final void setMessage(UserMessage message) {
      this.message = message;
    }

    public final String getCssClass() {
      return cssClass;
    }

    public final void setCssClass(String cssClass) {
      this.cssClass = cssClass;
    }
  }

  protected MdwAtomicWithEnumerationWithSpecificities(Path aPrefixedAbsolutePath) {
    super(aPrefixedAbsolutePath);
  }

  /**
   * Holds one specificity per key, and a HashMap also accepts a null key or value.
   */
  private final Map<String, UISpecificity> specificities = new HashMap<>();

  public final void defineUISpec(String key, UISpecificity specificity) {
    // A second call with the same key replaces the earlier specificity.
    specificities.put(key, specificity);
  }

  public final Map<String, UISpecificity> getSpecificities() {
    // Returns the internal map itself, not a copy.
    return specificities;
  }

}
