/*
 * Stand-in for the framework interface WebUserEvent, written from the app's calls. The real
 * framework is not available here.
 *
 * What an app is told when a web user is added, changed or deleted (registered with
 * INBridge.containerWebUserEvent; WebUsers calls them from its insert, update and delete).
 */
package com.inceptium.db.model.user.event;

import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.user.WebUsers;

public interface WebUserEvent {

    void AfterUserInsert(WebUsers user, INWebSession session);

    void AfterUserUpdate(WebUsers user, INWebSession session);

    void AfterUserDeleted(WebUsers user, String incepitumID);
}
