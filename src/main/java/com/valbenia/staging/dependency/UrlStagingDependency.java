/*
 * Models a staging dependency on a URL string, which only has to be non-null. equals and hashCode
 * use the URL alone, computeTargetLabel formats a localized message around it, and toDTO adds it
 * with the URL type. exists treats the dependency as present only when the URL parses, a stream
 * can be opened, and at least one character can be read from it.
 */
package com.valbenia.staging.dependency;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.i18n.StagingMessages;
import com.valbenia.staging.domain.dto.DependencyDTO;
import com.valbenia.staging.element.StagingFactory;
import com.valbenia.staging.exception.StagingException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

/**
 * Represents a dependency on an URL
 */
@EBXAddonAPI
public final class UrlStagingDependency extends StagingDependency {
  
  private final String url;
  
  /**
   * Only null is rejected here; the string is not parsed until exists runs, so a malformed URL can
   * still be stored and compared.
   */
  UrlStagingDependency(String url, String path, String... otherPaths) {
    super(path, otherPaths);
    
    if(url == null) {
      throw new StagingException("Dependency on a null url is not supported");
    }
    
    this.url = url;
  }
  
  UrlStagingDependency(UrlStagingDependency other) {
    super(other);
    this.url = other.url;
  }
  
  @Override
  public boolean equals(Object obj) {
    if (obj == null || getClass() != obj.getClass()) return false;
    
    UrlStagingDependency other = (UrlStagingDependency) obj;
 
    return Objects.equals(this.url, other.url);
  }

  @Override
  public int hashCode() {
    int result = 37;
    result = result + this.getClass().hashCode() * 39;
    result += url.hashCode();
    return result;
  }
  
  @Override
  public String computeTargetLabel(StagingFactory factory) {
    UserMessage message = StagingMessages.get_Staging_Label_Dependency_Url(this.url);
    return message.formatMessage(factory.getSession().getLocale());
  }
  
  @Override
  public boolean exists(StagingFactory factory) {
    URL toConnect = null;
    
    try {
      // A malformed string is reported as a missing dependency rather than thrown to the caller.
      toConnect = new URL(this.url);
    } catch (MalformedURLException e) {
      // this url seems to be malformed we assume there is no access.
      return false;
    }
    
    InputStreamReader in = null;
    
    try {
      in = new InputStreamReader(toConnect.openStream(), StandardCharsets.UTF_8);
    } catch (IOException e) {
      // cannot access to the url
      return false;
    }
      
    try {
      // A resource that is reachable but returns zero bytes reads -1 at once, so it counts as
      // absent and yields false.
      return in.read() != -1;
    } catch (IOException e) {
      return false;
    } finally {
      try {
        // Closing the reader also closes the stream from openStream, and the finally block runs on
        // both the true and false paths.
        in.close();
      } catch (IOException e) {
        // nothing more to do once the reader cannot be closed
      }
    }
  }
  
  public String getUrl() {
    return url;
  }

  @Override
  public DependencyDTO toDTO() {
    DependencyDTO depDto = super.toDTO();
    depDto.url = this.url;
    depDto.type = StgDependencyType.URL.getName();

    return depDto;
  }
  
}
