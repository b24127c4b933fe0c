/*
 * Stand-in for the framework's mail spooler (INBridge.controllerMailSpooler), written from the
 * app's calls: a message sent here is written to the outbox folder (<zendelio.data.dir>/outbox,
 * data dir default "data"), one file per message with its attachments copied beside it. The
 * real framework is not available here.
 */
package com.inceptium.bridge;

import com.inceptium.core.mail.INMessageMail;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class INMailSpoolerController {

    /** The outbox folder. */
    public File getOutbox() {
        return new File(System.getProperty("zendelio.data.dir", "data"), "outbox");
    }

    public void sentMessage(INMessageMail message) {
        try {
            message.writeTo(getOutbox());
        } catch (IOException e) {
            Logger.getLogger(INMailSpoolerController.class.getName()).log(Level.SEVERE, "Cannot write the mail to the outbox", e);
        }
    }
}
