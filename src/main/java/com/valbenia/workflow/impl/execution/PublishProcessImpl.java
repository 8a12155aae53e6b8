/*
 * Holds the properties of a published process: key, label, description, publication and original
 * publication names, availability, version key and adaptation name. All are set once in the
 * constructor and returned unchanged by the getters. toString shows the published process name and
 * the hash code when a key is present.
 */
package com.valbenia.workflow.impl.execution;

import com.daldador.adaptation.AdaptationName;
import com.daldador.base.misc.OToString;
import com.daldador.base.text.UserMessage;
import com.valbenia.instance.VersionKey;
import com.valbenia.workflow.PublishedProcess;
import com.valbenia.workflow.PublishedProcessKey;

final class PublishProcessImpl implements PublishedProcess
{
  private final PublishedProcessKey publishedProcessKey;
  private final UserMessage label;   
  private final UserMessage description;
  private final String publicationName;
  /**
   * Kept apart from publicationName, so the two names can differ for the same published process.
   */
  private final String originalPublicationName;
  private final boolean available;
  private final VersionKey versionKey;
  private final AdaptationName adaptationName;
  
  public PublishProcessImpl(PublishedProcessKey publishedProcessKey,
                            UserMessage label,
                            UserMessage description,
                            String publicationName,
                            String originalPublicationName,
                            boolean available,
                            VersionKey versionKey,
                            AdaptationName adaptationName)
  {
    super();
    this.publishedProcessKey = publishedProcessKey;
    this.label = label;
    this.description = description;
    this.publicationName = publicationName;
    this.originalPublicationName = originalPublicationName;
    this.available = available;
    this.versionKey = versionKey;
    this.adaptationName = adaptationName;
  }
  
  @Override
  public final PublishedProcessKey getPublishedProcessKey()
  {
    return this.publishedProcessKey;
  }
  
  @Override
  public UserMessage getLabel()
  {
    return this.label;
  }

  @Override
  public UserMessage getDescription()
  {
    return this.description;
  }

  @Override
  public String getPublicationName()
  {
    return this.publicationName;
  }

  @Override
  public String getOriginalPublicationName()
  {
    return this.originalPublicationName;
  }

  @Override
  public boolean isAvailable()
  {
    return this.available;
  }

  @Override
  public VersionKey getVersionKey()
  {
    return this.versionKey;
  }

  @Override
  public AdaptationName getAdaptationName()
  {
    return this.adaptationName;
  }
  
  /**
   * Uses the key's name through OToString together with the hash code, so two objects with the
   * same key name still print differently. Without a key it falls back to the default object text.
   */
  @Override
  public String toString() 
  {
    if (this.publishedProcessKey != null)
    {
      OToString oto = new OToString(this);
      oto.appendItem(this.publishedProcessKey.getName());
      return oto.finishWithHashCode();
    }
    return super.toString();     
  }

}
