/*
 * Registers the application's hooks with the framework when init runs: one web user event, three
 * Telegram bot commands, five scheduled task actions and two language dictionaries. Commands and
 * task actions are passed as classes, and the user event is passed as a new instance.
 * getPackagePrefixToFindNewClass gives the package root that the framework scans for more classes.
 */
package com.zendelio.init;

import com.zendelio.AppZendelio;
import com.zendelio.data.docmanag.fatturaelettronica.aruba.action.Action_GetInvoiceSentStatus;
import com.zendelio.data.docmanag.fatturaelettronica.aruba.action.Action_GetNewInvoiceRecived;
import com.zendelio.data.docmanag.fatturaelettronica.aruba.action.Action_RefreshToken;
import com.zendelio.data.orderman.action.Action_NewOrderScheduler;
import com.zendelio.data.registry.person.InceptiumUserEvent;
import com.zendelio.data.registry.pricelists.action.Action_PriceListScheduler;
import com.zendelio.telegrambot.TelCom_GetOrderNumber;
import com.zendelio.telegrambot.TelCom_help;
import com.zendelio.telegrambot.findarticles.TelCom_Ask_Articles;
import com.incapptel.bridge.INTelegramBridge;
import com.inceptium.bridge.INBridge;
import com.inceptium.core.app.INAppInitClass;
import com.inceptium.util.lang.INLanguageType;

public class initClass implements INAppInitClass{

    @Override
    public void init() {

        INBridge.containerWebUserEvent.addEvent(new InceptiumUserEvent());


        // Each Telegram command is registered by class. TelCom_GetOrderNumber, for example,
        // answers /ordini with the count of orders to handle.
        INTelegramBridge.containerCommand.addTelegramCommand(TelCom_GetOrderNumber.class);
        INTelegramBridge.containerCommand.addTelegramCommand(TelCom_Ask_Articles.class);
        INTelegramBridge.containerCommand.addTelegramCommand(TelCom_help.class);


        //Aggiungo il task di refresh dei token
        INBridge.controllerTaskScheduler.addTaskAction(Action_RefreshToken.class, AppZendelio.class);

        // Every task action is registered with AppZendelio as its owning application, like the token
        // refresh task above.
        INBridge.controllerTaskScheduler.addTaskAction(Action_GetInvoiceSentStatus.class, AppZendelio.class);
        INBridge.controllerTaskScheduler.addTaskAction(Action_GetNewInvoiceRecived.class, AppZendelio.class);
        INBridge.controllerTaskScheduler.addTaskAction(Action_PriceListScheduler.class, AppZendelio.class);
        INBridge.controllerTaskScheduler.addTaskAction(Action_NewOrderScheduler.class, AppZendelio.class);

        //Carico i dizionari di sistema
        INBridge.containerDictionary.loadDictionaryApp(AppZendelio.class,"com/zendelio/language/base_IT", INLanguageType.ITALIAN,"");
        // Uses the same call shape as the line above and belongs to AppZendelio as well, binding
        // base_EN to ENGLISH in the way base_IT is bound to ITALIAN.
        INBridge.containerDictionary.loadDictionaryApp(AppZendelio.class,"com/zendelio/language/base_EN", INLanguageType.ENGLISH,"");

    }

    @Override
    public String[] getPackagePrefixToFindNewClass() {
        // com.zendelio is the single prefix returned, and it covers every package of this
        // application shown here.
        return new String[] {"com.zendelio"};
    }
}
