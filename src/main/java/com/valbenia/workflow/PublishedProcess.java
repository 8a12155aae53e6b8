/*
 * Accessors for a published process: its key, label, description, current and original publication
 * names, availability, version key and adaptation name.
 */
package com.valbenia.workflow;

import com.daldador.adaptation.AdaptationName;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.VersionKey;

@EBXPublicAPI
public interface PublishedProcess
{
  public PublishedProcessKey getPublishedProcessKey();

  public UserMessage getLabel();

  public UserMessage getDescription();

  public String getPublicationName();

  public String getOriginalPublicationName();

  public boolean isAvailable();

  public VersionKey getVersionKey();

  public AdaptationName getAdaptationName();
}
