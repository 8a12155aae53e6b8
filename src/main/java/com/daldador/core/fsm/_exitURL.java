/*
 * State action that ends a session by sending the browser to an exit URL. The target is the
 * redirection URI from the manager context's initial request parameters when one is present,
 * otherwise the value read at urlAspectPath, with an optional window target read at
 * htmlTargetAspectPath. Each target goes through checkRedirection first; a refusal writes an error
 * page in place of any redirect. The redirect is then sent as a builder redirect, as a hybrid-mode
 * callback page, or as an auto-submitting form for a named target window, and in end-user debug
 * mode the page shows the URL and waits for a click.
 */
package com.daldador.core.fsm;

import com.daldador.base.misc.StringUtils;
import com.daldador.boot.VM;
import com.daldador.core.session.AbstractBuilder;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.session.SessionContext;
import com.daldador.core.ui.ContentTypeUtils;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.i18n.CoreSchemasMessages;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIHttpManagerComponent;

import java.net.URI;
import java.net.URISyntaxException;

public abstract class _exitURL extends StateAction
{
  /**
   * Path whose value in the validation context gives the exit URL when no manager redirection URI
   * applies.
   */
  protected final Path urlAspectPath;
  /**
   * Optional path to the HTML target window; null, as left by the one-argument constructor, means
   * the target stays "_self".
   */
  protected Path htmlTargetAspectPath;


  public _exitURL(Path newUrlAspectPath)
  {
    urlAspectPath = newUrlAspectPath;
  }


  public _exitURL(Path newUrlAspectPath, Path newHTMLTargetAspectPath)
  {
    urlAspectPath = newUrlAspectPath;
    htmlTargetAspectPath = newHTMLTargetAspectPath;
  }


  private void displayTable(UIBuilder builder)
  {
    // String.valueOf turns a null value into the text "null", so encodeHtml, which throws on null,
    // still gets a string.
    builder.add_cr().add(
        "<br>URL redirection: <b>" + encodeHtml(String.valueOf(builder.getValidationContext().getValue(urlAspectPath)))
            + "</b>");
    if (htmlTargetAspectPath != null)
    {
      builder.add_cr().add(
          "<br>Html target: <b>"
              + encodeHtml(String.valueOf(builder.getValidationContext().getValue(htmlTargetAspectPath))) + "</b>");
    }
    builder.add_cr().add("<br>&nbsp;");
  }


  @Override
  public boolean equals(Object x)
  {
    if (x == this)
    {
      return true;
    }
    if (!(x instanceof _exitURL))
    {
      return false;
    }
    _exitURL other = (_exitURL) x;
    // Each path pair must match, with null matching only null; hashCode uses the same two fields
    // so equal actions hash alike.
    if ((other.urlAspectPath == null ? urlAspectPath != null : !other.urlAspectPath.equals(urlAspectPath))
        || (other.htmlTargetAspectPath == null ? htmlTargetAspectPath != null : !other.htmlTargetAspectPath
            .equals(htmlTargetAspectPath)))
    {
      return false;
    }
    return true;
  }


  @Override
  public final int hashCode()
  {
    final int prime = 31;
    int result = 1;
    result = prime * result + (urlAspectPath == null ? 0 : urlAspectPath.hashCode());
    result = prime * result + (htmlTargetAspectPath == null ? 0 : htmlTargetAspectPath.hashCode());
    return result;
  }


  @Override
  public void execute(AbstractBuilder anAbstractBuilder)
  {
    UIBuilder builder = (UIBuilder) anAbstractBuilder;
    SessionContext sessionContext = builder.getSessionContext();

    // A redirection URI in the manager's initial request parameters takes priority over the
    // configured aspect paths.
    if (sessionContext.isManagerContext())
    {
      final AbstractManagerContext managerContext = (AbstractManagerContext) sessionContext;
      final UIHttpManagerComponent initialRequestSelection = managerContext.getInitialRequestParameters();

      if (initialRequestSelection != null)
      {
        final String redirection = initialRequestSelection.getRedirectionURI();
        if (!StringUtils.isEmpty(redirection))
        {
          if (!checkRedirection(redirection, builder))
          {
            return;
          }
          // Hybrid mode answers with a script page that hands the URL to the parent window instead
          // of redirecting this one.
          if (managerContext.isHybrid())
          {
            executeRedirectCallback(builder, redirection);
          }
          else
          {
            executeRedirect(builder, redirection);
          }
          // Returning here keeps the aspect URL from also being processed after the manager
          // redirection was handled.
          return;
        }
      }
    }

    // Compute the _exitURL to be executed.
    String normalUrl = "" + builder.getValidationContext().getValue(urlAspectPath);
    // Stays "_self" when no target path is configured or its value is null, which selects the
    // plain redirect below.
    String htmlTarget = "_self";
    if (htmlTargetAspectPath != null && builder.getValidationContext().getValue(htmlTargetAspectPath) != null)
    {
      htmlTarget = builder.getValidationContext().getString(htmlTargetAspectPath);
    }

    // The aspect URL passes the same authorization check as the manager redirection.
    if (!checkRedirection(normalUrl, builder))
    {
      return;
    }

    // Choose a way to execute this...
    if (htmlTarget.equals("_self"))
    {
      // Same-window targets use a direct redirect; any other target goes to the form variant so
      // the browser opens the URL in that window.
      executeRedirect(builder, normalUrl);
    }
    else
    {
      executeRedirect(builder, normalUrl, htmlTarget);
    }
  }


  /*
   * Executes the redirection by sending the redirection url
   */
  private void executeRedirect(UIBuilder builder, String redirectUrl)
  {
    // Outside debug mode isExitDefaultURL picks a default or an error redirect; in debug mode the
    // URL is shown with a link instead.
    if (!builder.isEndUserDebugMode())
    {
      if (isExitDefaultURL())
      {
        builder.sendDefaultRedirect(redirectUrl);
      }
      else
      {
        builder.sendErrorRedirect(redirectUrl);
      }
    }
    else
    {
      builder.add_cr().add("<html><body>");
      builder.add_cr().add("<br><br> <b>Full URL redirection</b> : <br>" + encodeHtml(redirectUrl) + "<br>");
      builder.add_cr().add("<br><a href=\"" + encodeHtml(redirectUrl) + "\"> finish session (target=_self) </a>");
      builder.add_cr().add("</html></body>");
    }
  }


  private void executeRedirectCallback(UIBuilder builder, String redirectUrl)
  {
    // Content type is set to HTML so the browser runs the script; the URL is escaped for a
    // JavaScript string literal because it sits inside double quotes in the script, and the page
    // falls back to window.location.href when the parent has no hybrid close handler.
    builder.setResponseContentType(ContentTypeUtils.HTML);
    builder.add_cr().add("<html>");
    builder.add_cr().add("<head>");
    builder.add_cr().add("<script>");
    builder.add_cr().add("function redirect() {");
    builder.add_cr().add("if(window.parent.EBX_HybridModeOnClose) {");
    builder.add_cr().add("window.parent.EBX_HybridModeOnClose(\"").add(encodeJavaScriptString(redirectUrl)).add("\");");
    builder.add_cr().add("}");
    builder.add_cr().add("else {");
    builder.add_cr().add("window.location.href=\"").add(encodeJavaScriptString(redirectUrl)).add("\";");
    builder.add_cr().add("}");
    builder.add_cr().add("}");
    builder.add_cr().add("</script>");
    builder.add_cr().add("</head>");
    builder.add_cr().add("<body onload='redirect();'>");
    builder.add_cr().add("</body>");
    builder.add_cr().add("</html>");
  }


  private void executeRedirect(UIBuilder builder, String redirectUrl, String htmlTarget)
  {
    // prepare html
    if (builder.isEndUserDebugMode())
    {
      // In debug mode the body has no onLoad, so the form is sent only by the finish button added
      // below.
      builder.add_cr().add("<html><body>");
    }
    else
    {
      // Auto submit form
      builder.add_cr().add("<html><body onLoad=\"document.basicForm.submit()\">");
    }
    // tag for ui refresh
    builder.add_cr().add("<!-- EBX_REDIRECT -->");
    // prepare form
    builder.add_cr().add(
        "<form name=\"basicForm\" action=\"" + encodeHtml(redirectUrl) + "\" target=\"" + encodeHtml(htmlTarget)
            + "\" method=\"GET\">");
    // Debug mode adds the URL and target values and a manual submit button inside the form.
    if (builder.isEndUserDebugMode())
    {
      // debug table
      displayTable(builder);
      // finish button
      builder.add_cr().add(
          "<br><input type=\"button\" value=\"finish session\" onClick=\"document.basicForm.submit();\">");
    }
    // close form
    builder.add_cr().add("</form></html></body>");
  }


  private static String encodeHtml(String aValue)
  {
    // Escapes the five HTML special characters, for text and quoted attributes. Example: a&b"c
    // becomes a&amp;b&quot;c. A null value throws NullPointerException here.
    StringBuilder sb = new StringBuilder(aValue.length());
    for (char c : aValue.toCharArray())
    {
      switch (c)
      {
        case '&':
          sb.append("&amp;");
          break;
        case '<':
          sb.append("&lt;");
          break;
        case '>':
          sb.append("&gt;");
          break;
        case '"':
          sb.append("&quot;");
          break;
        case '\'':
          sb.append("&#39;");
          break;
        default:
          sb.append(c);
      }
    }
    return sb.toString();
  }


  private static String encodeJavaScriptString(String aValue)
  {
    StringBuilder sb = new StringBuilder(aValue.length());
    for (char c : aValue.toCharArray())
    {
      if (c < 0x20 || c == '"' || c == '\'' || c == '\\' || c == '<' || c == '>' || c == '&' || c == '\u2028'
          || c == '\u2029')
      {
        sb.append(String.format("\\u%04x", (int) c));
      }
      else
      {
        sb.append(c);
      }
    }
    return sb.toString();
  }


  /**
   * Check that the redirection is allowed according to the settings in the interface configuration;
   * the redirection is also not allowed if the base URI is malformed.
   */
  private boolean checkRedirection(String redirection, UIBuilder builder)
  {

    // The current request URI is parsed as the base passed with the target to the exit
    // configuration, which decides whether the redirection is authorized.
    String baseURI = builder.getRequestURIBasicWithoutEncodeURL();
    boolean isRedirectAuthorized = true;

    try
    {
      isRedirectAuthorized = builder.getUserSession().getInterfaceConfiguration().getExitConfiguration()
          .isRedirectionAuthorized(redirection, new URI(baseURI));
    }
    catch (URISyntaxException ex)
    {
      // A base URI that cannot be parsed is logged and answered with the same unauthorized-URI
      // message page as a refused redirection.
      VM.log.kernelError("Cannot redirect to malformed URI : " + redirection, ex);
      builder.add_cr().add("<html><body>");
      builder
          .add_cr()
          .add("<h3>")
          .add(CoreSchemasMessages.get_RedirectionRestriction_Error_UnauthorizedURI())
          .add("<br/>")
          .add(CoreSchemasMessages.get_RedirectionRestriction_Error_ContactAdministrator())
          .add("</h3>");
      builder.add_cr().add("</html></body>");
      // Returning false makes execute stop, leaving the message page as the response with no
      // redirect.
      return false;
    }
    if (!isRedirectAuthorized)
    {
      // A refused target is logged and the user sees a message to contact the administrator.
      VM.log.kernelError("Forbidden redirect to URI  : " + redirection);
      builder.add_cr().add("<html><body>");
      builder
          .add_cr()
          .add("<h3>")
          .add(CoreSchemasMessages.get_RedirectionRestriction_Error_UnauthorizedURI())
          .add("<br/>")
          .add(CoreSchemasMessages.get_RedirectionRestriction_Error_ContactAdministrator())
          .add("</h3>");
      builder.add_cr().add("</html></body>");
      return false;
    }
    return true;
  }
}
