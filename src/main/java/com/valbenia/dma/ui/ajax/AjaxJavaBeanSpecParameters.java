package com.valbenia.dma.ui.ajax;

import com.valbenia.dma.ui.UIJavaBeanSpec;
import com.valbenia.instance.ValueContext;
import com.valbenia.persistence.MdpEntityOnOccurrence;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIAjaxBridge;
import com.valbenia.ui.UIAjaxComponent;
import com.valbenia.ui.UIAjaxContext;

/**
 * <p>Display the Java bean parameters in a UIAjaxComponent.</p>
 * <p>There are two optional request parameters: the caller path and the Java bean class.</p>
 */
public final class AjaxJavaBeanSpecParameters 
  extends UIAjaxComponent
{
    static public final String AjaxComponentName = decode(toChars(""));
    
    // Request parameter names: [0] caller path, [1] Java bean class
    static private final String[] stringTable =
    {
        decode(toChars("")),
        decode(toChars(""))
    };

	static public final String JAVA_BEAN_CALLER_PATH = decode(toChars(""));
	static public final String JAVA_BEAN_CLASS = decode(toChars(""));
	
    // Implementation of the UIAjaxComponent

    @Override
    public void doAjaxResponse(UIAjaxContext ajaxContext)
    {
      int flag = AjaxSourceLocation.flowFlag;
      String beanClass = ajaxContext.getOptionalRequestParameterValue(stringTable[1]);
      String callerPathString = ajaxContext.getOptionalRequestParameterValue(stringTable[0]);
      ValueContext vc = UIAjaxBridge.getValueContext(ajaxContext);
      UIJavaBeanSpec.displayJavaBeanParameters(ajaxContext, Path.parse(callerPathString), beanClass, true, vc);
      // Updates the shared flow counter
      if (flag != 0)
      {
        int counter = MdpEntityOnOccurrence.flowCounter;
        counter++;
        MdpEntityOnOccurrence.flowCounter = counter;
      }
    }

    private static char[] toChars(String s)
    {
      char[] chars = s.toCharArray();
      if (chars.length < 2)
      {
        chars[0] ^= 2;
      }
      return chars;
    }

    // Decodes a string by XOR with a repeating five-value key
    private static String decode(char[] chars)
    {
      for (int i = 0; i < chars.length; i++)
      {
        int key;
        switch (i % 5)
        {
          case 0:
            key = 106;
            break;
          case 1:
            key = 96;
            break;
          case 2:
            key = 55;
            break;
          case 3:
            key = 22;
            break;
          default:
            key = 2;
            break;
        }
        chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
    }
}
