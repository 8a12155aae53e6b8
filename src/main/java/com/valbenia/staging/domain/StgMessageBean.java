/*
 * Holds one message text with its severity label as a mutable bean. The two static factories fill
 * both fields the same way from a Severity; one returns the bean and the other returns it inside a
 * one-element list.
 */
package com.valbenia.staging.domain;

import com.daldador.base.text.Severity;

import java.util.Collections;
import java.util.List;

import org.eclipse.microprofile.openapi.annotations.media.Schema;

/**
 * A message text together with the severity level of the message.
 */
public final class StgMessageBean {
  
  @Schema(example = "info|warning|error")
  private String level;
  private String content;

  /**
   * aSeverity must not be null, because its label is read before the bean is returned.
   */
  public static StgMessageBean from(Severity aSeverity, String aMessage) {
    StgMessageBean aBean = new StgMessageBean();
    aBean.setContent(aMessage);
    aBean.setLevel(aSeverity.getLabel());
    return aBean;
  }
  
  /**
   * Fills the bean exactly as from does, then wraps it in an immutable one-element list, so
   * callers cannot add further messages to that list.
   */
  public static List<StgMessageBean> singleton(Severity aSeverity, String aMessage) {
    final StgMessageBean aBean = new StgMessageBean();
    aBean.setContent(aMessage);
    aBean.setLevel(aSeverity.getLabel());
    return Collections.singletonList(aBean);
  }

  public String getLevel() {
        return level;
    }

  public void setLevel(String aLevel) {
        level = aLevel;
    }

  public String getContent() {
        return content;
    }

  public void setContent(String aContent) {
        content = aContent;
    }

}
