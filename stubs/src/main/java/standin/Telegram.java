/*
 * Stand-in for the framework server's Telegram side (part of the stand-in host): a message typed
 * as `telegram <chat id> <text>` becomes a telegrambots Update that is dispatched to the
 * registered commands as the Telegram module's bridge would, and the reply's text is printed.
 */
package standin;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.incapptel.bridge.INTelegramBridge;
import com.inceptium.bridge.INBridge;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.telegram.telegrambots.meta.api.methods.send.SendMessage;
import org.telegram.telegrambots.meta.api.objects.Update;

final class Telegram {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static int updateId = 0;

    private Telegram() {
    }

    /** `telegram <chat id> <text>`: a private chat's text message, dispatched with an admin connection. */
    static void exec(Host host, String rest) throws Exception {
        String[] words = rest.split("\\s+", 2);
        long chatId = Long.parseLong(words[0]);
        ObjectNode json = MAPPER.createObjectNode().put("update_id", ++updateId);
        ObjectNode message = json.putObject("message").put("message_id", updateId)
                .put("date", (int) (System.currentTimeMillis() / 1000)).put("text", words.length > 1 ? words[1] : "");
        message.putObject("chat").put("id", chatId).put("type", "private");
        Update update = MAPPER.treeToValue(json, Update.class);
        try (Connection admin = INBridge.newSqlConnection()) {
            SendMessage reply = INTelegramBridge.containerCommand.dispatch(chatId, update, host.inceptiumID, admin);
            host.out.println(reply == null ? "(no answer)" : reply.getText());
        }
    }

    /** The server's password check (INBridge.convalidAuth): the web user's stored password. */
    static boolean passwordMatches(Connection cnn, String inceptiumID, String user, String password) {
        String sql = "select 1 from WebUsers where inceptiumID=? and user=? and password=? and record_deleted=false";
        try (PreparedStatement st = cnn.prepareStatement(sql)) {
            st.setString(1, inceptiumID);
            st.setString(2, user);
            st.setString(3, password);
            try (ResultSet rs = st.executeQuery()) {
                return rs.next();
            }
        } catch (SQLException e) {
            return false;
        }
    }
}
