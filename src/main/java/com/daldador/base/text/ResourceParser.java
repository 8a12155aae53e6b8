/*
 * Parses a static resource reference such as "&range(type;path/name)" into an OResourceExternal
 * built from its range, type and name. The parse works only on input that starts with "&" and
 * throws InvalidModelException otherwise. Malformed input is reported as
 * InvalidComponentSyntaxException.
 */
package com.daldador.base.text;

import com.daldador.base.misc.InvalidModelException;
import com.daldador.base.repository.OResourceExternal;
import com.daldador.core.ui.InvalidComponentSyntaxException;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Parses a static external resource reference of the form
 * '&range(type;path/name)'.
 */

public final class ResourceParser
   extends AbstractParser
{
   public final static String TYPE_ICON = "icon";
   public final static String TYPE_IMAGE = "image";
   public final static String TYPE_JSCRIPT = "jscript";
   public final static String TYPE_STYLESHEETS = "stylesheets";
   public final static String TYPE_HTML = "html";   
   
   protected String stringToParse;
   protected String range;
   protected String path;
   protected String type;

   public ResourceParser(String str)
   {
      this.stringToParse = str;
   }

   public final boolean isStaticAttributes()
   {
      return this.stringToParse.startsWith("&");
   }   

	
   
   public OResourceExternal parseExternalResource()
	{
      if(!this.isStaticAttributes())
      {
         throw new InvalidModelException("ResourceParser parses only static definition (string='" + this.stringToParse + "')");
      }
      // This overwrites stringToParse, so a second parse call on the same parser would strip one
      // more character.
      this.stringToParse = this.stringToParse.substring("&".length(), this.stringToParse.length());

      try
		{
			// Splitting on "(", ")" and ";" turns "range(type;path/name)" into the tokens range,
			// type and path/name. Any tokens after the third are ignored.
			StringTokenizer st = new StringTokenizer(this.stringToParse, "(" + ")" + ";", false);
         String range = st.nextToken();
			String type = st.nextToken();
         String name = st.nextToken();
         return new OResourceExternal(range, type, name);
		}
		catch (NoSuchElementException e)
      {
         // Reached when fewer than three tokens exist, for example "&range(type)".
         throw new InvalidComponentSyntaxException("ResourceURL has incorrect syntax [ syntax='&range(type;path/name)' ] ",
                                                                this.stringToParse);
      }
	}
}
