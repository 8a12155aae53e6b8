package com.valbenia.doc.utilities;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** An utility class to apply string substitution.
 */
public final class StringUtils
{
    
    /** Remove empty markup
     * @param content the content to purge
     * @param tokensToRemove the list of token to remove in the content
     * @return a string builder easy to use
     */
    public static StringBuilder findEmptyMarkUp(StringBuilder content, List<String> tokensToRemove) {
        int index = 0;
        Iterator<String> it = tokensToRemove.iterator();
        
        while(it.hasNext()) {
            String expression = it.next();
            int lengthExpression = expression.length();
            // The search restarts from the start after each removal, so text joined by a removal
            // is matched again. For example, removing "<b></b>" empties "<b><b></b></b>".
            while((index = content.indexOf(expression)) != -1 ) {
                content.replace(index, index+lengthExpression, "");
            }
        }
        
        return content;
 
    }
    
    public static StringBuilder findSpecialKeys(StringBuilder content, Map<String, String> specialKeys) {
        int index = 0;
        Iterator<Map.Entry<String, String>> it2 = specialKeys.entrySet().iterator();
        
        while(it2.hasNext()) {
            Map.Entry<String, String> entry = it2.next();
            String expression = entry.getKey();
            String newExpr = entry.getValue();
            
            int lengthExpression = expression.length();
            // The search resumes after each inserted value, so a value that contains
            // its own key is not matched again.
            int from = 0;
            while((index = content.indexOf(expression, from)) != -1 ) {
                content.replace(index, index+lengthExpression, newExpr);
                from = index + newExpr.length();
            }

        }
        
        return content;
  
    }
    

}
