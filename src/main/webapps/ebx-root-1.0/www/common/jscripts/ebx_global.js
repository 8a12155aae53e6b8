/* Global script of the core modules (CommonStaticHTMLResources.JS_GLOBAL), linked by the pages of the manager: the
   scripts it gathers (CommonStaticHTMLResources.JS_List_min) are not part of these sources, so it holds none. */
