/*
 * Stand-in for the Telegram module class INTelegramUtility, written from the app's calls: only the members
 * the app uses. The real Telegram module is not available here.
 */
package com.incapptel.utility;

import com.inceptium.db.model.inceptiumid.WebInceptiumID;
import com.inceptium.db.model.user.WebUsers;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Helpers of the Telegram module.
 */
public class INTelegramUtility {

    /** Key of the local storage entry that links a web user to a chat: prefix + user name. */
    private static final String USER_KEY_PREFIX = "telegram_id_chat_user::";
    /** Value of that entry: prefix + chat id. */
    private static final String CHAT_VALUE_PREFIX = "id_chat_telegram::";

    public static INTelegramUtility getNewInstance() {
        return new INTelegramUtility();
    }

    /**
     * The web user linked to the chat: the user of the local storage entry
     * "telegram_id_chat_user::<user>" whose value is "id_chat_telegram::<chatId>" (the link the
     * app's login procedure writes), loaded from the inceptium id. Null when the chat is linked
     * to nobody.
     */
    public WebUsers getWebUserFromChatID(Long chatId, Connection cnn_on_icID, WebInceptiumID incID) {
        String sql = "select dataKey from INLocalStorageData where dataValue = ? and record_deleted = false";
        try (PreparedStatement st = cnn_on_icID.prepareStatement(sql)) {
            st.setString(1, CHAT_VALUE_PREFIX + chatId);
            try (ResultSet rs = st.executeQuery()) {
                while (rs.next()) {
                    String key = rs.getString("dataKey");
                    if (key != null && key.startsWith(USER_KEY_PREFIX)) {
                        return incID._getWebUser(key.substring(USER_KEY_PREFIX.length()));
                    }
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger(INTelegramUtility.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }
}
