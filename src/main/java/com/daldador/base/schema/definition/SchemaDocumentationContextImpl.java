/*
 * Hands documentation code a fixed locale, session and node, and derives the repository and static
 * texts from them on each call.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.SessionImpl;
import com.daldador.base.text.UserMessage;
import com.valbenia.instance.Repository;
import com.valbenia.schema.SchemaDocumentationContext;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.Session;

import java.util.Locale;

public final class SchemaDocumentationContextImpl implements SchemaDocumentationContext
{
    private final TNode node;

    private final Locale locale;

    private final SessionImpl session;

    public SchemaDocumentationContextImpl(Locale aLocale, SessionImpl aSession, TNode aNode)
    {
        locale = aLocale;
        session = aSession;
        node = aNode;
    }

    @Override
    public Repository getRepository()
    {
        // Without a session there is no repository to report, so null is returned instead of
        // dereferencing.
        if (session == null)
            return null;

        return session.getRepository();
    }

    @Override
    public SchemaNode getSchemaNode()
    {
        return node;
    }

    @Override
    public Session getSession()
    {
        return session;
    }

    @Override
    public UserMessage getStaticLabel()
    {
        // Label and description are read from the node's type at call time, so they reflect the
        // type rather than any per-node override.
        return node.getType().getLabel();
    }

    @Override
    public UserMessage getStaticDescription()
    {
        return node.getType().getDescription();
    }

    @Override
    public Locale getLocale()
    {
        return locale;
    }
}
