package com.daldador.core.ui.component;

import com.daldador.core.fsm.HttpResponseTransition;
import com.daldador.core.fsm.Transition;
import com.daldador.core.session.AbstractBuilder;
import com.daldador.core.session.PageEmission;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;

/**
 * Base abstract class representing the root of all HTTP response emission.
 */
@EBXInternalAPI
public abstract class UIHttpResponse {
  
  /**
   * This stays null until setTransition is called.
   */
  private Transition containingTransition;

  /**
   * Used internally to generate the necessary response to display.
   * @see UIHttpResponse#doResponse(UIBuilder)
   */
  public final void basic_doResponse(AbstractBuilder aBuilder) {
    // Any builder that is not a UIBuilder fails here with a ClassCastException.
    UIBuilder uiBuilder = (UIBuilder)aBuilder;
    // The content type is fixed before doResponse writes any body.
    uiBuilder.setResponseContentType(getContentType(uiBuilder));
    doResponse(uiBuilder);
  }
  
  public abstract String getContentType(UIBuilder uiBuilder);
  
  public abstract void doResponse(UIBuilder uiBuilder);
  
  /*
   * Internal only.
   * Called to set the containing HttpResponseTransition.
   */
  public final void setTransition(HttpResponseTransition aTransImpl) {
    containingTransition = aTransImpl;
  }
  
  /**
   * Internal only.
   * Returns the {@link Transition} associated with this HttpResponse.
   */
  public final Transition getTransition() {
    return containingTransition;
  }
  
  /**
   * Internal only.
   * Retrieves a {@link PageEmission} from the current transition history.
   * 
   * @param pageIndexInFsmHistory the page index in history to recover the {@link PageEmission}.
   * @param uiBuilder context passed to the transition
   * @return the {@link PageEmission} instance.
   * @see Transition#retrievePageEmissionFromHistory(String, UIBuilder)
   */
  public final PageEmission retrievePageEmissionFromHistory(String pageIndexInFsmHistory, UIBuilder uiBuilder) {
    // Fails with a NullPointerException if setTransition has not yet been called.
    return containingTransition.retrievePageEmissionFromHistory(pageIndexInFsmHistory, uiBuilder);
  }

}
