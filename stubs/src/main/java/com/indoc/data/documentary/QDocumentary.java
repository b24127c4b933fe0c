/*
 * Stand-in for the documents module class QDocumentary, written from the app's calls: only the members
 * the app uses. The real documents module is not available here.
 */
package com.indoc.data.documentary;

import com.inceptium.core.classtodb.mysql.INQueryView;

/**
 * View of the documentaries, read by the lists of the app's documentary forms (updates go to
 * Documentary). It exposes every Documentary column, its id also as id_QDocumentary.
 */
public class QDocumentary extends INQueryView {

    public String getPersonalSQLQuery() {
        return "select d.*, d.id_Documentary as id_QDocumentary from Documentary d";
    }
}
