/*
 * Sets up the application module for a web session. load creates default records and local-storage
 * settings, makes sure a cart exists, then repairs older database rows before marking the task
 * finished. getWebIncDock builds the web menu tree once, keeps it in dockWeb, and on every call
 * refreshes the notification badges. The calendar and notification badges come from a server
 * request; the goods and order badges come from the stored gest_order_value. Both dock methods
 * first overwrite the shared web_session field and menu factory, so the menus are created with the
 * session of whichever caller first triggers the build. Database steps log their failures instead
 * of throwing them, so one broken step does not stop the ones after it.
 */
package com.zendelio;

import com.zendelio.data.accounting.form.FrmFirst_Note;
import com.zendelio.data.accounting.form.FrmFirst_Note_Directives;
import com.zendelio.data.accounting.form.FrmMaster;
import com.zendelio.data.cart.PaymentTransferCordinate;
import com.zendelio.data.cart.UserCart;
import com.zendelio.data.cart.form.FrmPaymentTransferCordinate;
import com.zendelio.data.cart.form.FrmUserCartPaymentType;
import com.zendelio.data.docmanag.DocumentManagement;
import com.zendelio.data.docmanag.activitysetting.ImpostazioniAzienda;
import com.zendelio.data.docmanag.activitysetting.form.FrmImpAzienda;
import com.zendelio.data.docmanag.fatturaelettronica.ImpostazioniFatturaElettronica;
import com.zendelio.data.docmanag.fatturaelettronica.aruba.ArubaAutentication;
import com.zendelio.data.docmanag.fatturaelettronica.aruba.form.FrmArubaAutentication;
import com.zendelio.data.docmanag.fatturaelettronica.form.FrmImpFatturaElettronica;
import com.zendelio.data.docmanag.form.FrmDocumentManagement;
import com.zendelio.data.docmanag.form.FrmDocumentMovementType;
import com.zendelio.data.docmanag.form.FrmDueRegister;
import com.zendelio.data.goodsman.GoodsManagementList;
import com.zendelio.data.goodsman.GoodsMovementType;
import com.zendelio.data.goodsman.form.FrmGoodsManagement;
import com.zendelio.data.goodsman.form.FrmGoodsMovementType;
import com.zendelio.data.inpute.form.FrmInputeUnit;
import com.zendelio.data.orderman.OrderManagment;
import com.zendelio.data.orderman.OrderManagmentList;
import com.zendelio.data.orderman.OrderMovementType;
import com.zendelio.data.orderman.form.FrmOrderManagement;
import com.zendelio.data.orderman.form.FrmOrderMovementType;
import com.zendelio.data.registry.articles.ArticlesColors;
import com.zendelio.data.registry.articles.ArticlesRegistry;
import com.zendelio.data.registry.articles.ArticlesRelativeLink;
import com.zendelio.data.registry.articles.form.FrmArticlesAvailability;
import com.zendelio.data.registry.articles.form.FrmArticlesCategory;
import com.zendelio.data.registry.articles.form.FrmArticlesLeftOver;
import com.zendelio.data.registry.articles.form.FrmArticlesRegistry;
import com.zendelio.data.registry.articles.form.FrmArticlesRegistryOtherCode;
import com.zendelio.data.registry.articles.form.FrmArticlesVATTable;
import com.zendelio.data.registry.articles.form.FrmFeaturesDefinition;
import com.zendelio.data.registry.person.form.FrmPerson;
import com.zendelio.data.registry.person.form.FrmPersonContactSource;
import com.zendelio.data.registry.person.form.FrmPersonType;
import com.zendelio.data.registry.pricelists.form.FrmPriceListsRegistry;
import com.zendelio.data.setting.form.FrmInGestSettings;
import com.zendelio.data.setting.form.FrmInGestSettingsNew;
import com.zendelio.data.setting.notification.FrmNotificationSettings;
import com.zendelio.data.setting.notification.NotificationSettings;
import com.zendelio.data.stripe.StripeSettings;
import com.zendelio.data.stripe.form.FrmStripeSettings;
import com.zendelio.data.warehouses.form.FrmWarehousesRegistry;
import com.zendelio.mailsettings.form.FrmMailHeaders;
import com.incalendar.data.form.FrmExpiredNotification;
import com.inceptium.bridge.INBridge;
import com.inceptium.bridge.srvrequest.INServerRequest;
import com.inceptium.bridge.srvrequest.INServerRequestType;
import com.inceptium.core.app.InceptiumApp;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.localstorage.INLocalStorage;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.locktable.INLockTableController;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.menu.INDock;
import com.inceptium.gui.menu.INMenu;
import com.inceptium.gui.menu.INMenu_Factory;

import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Application entry point that the platform drives through load, close and the dock and
 * menu-factory accessors inherited from InceptiumApp.
 */
public class AppZendelio extends InceptiumApp {

    /**
     * Built on the first getWebIncDock call and then reused for every later call. It is never
     * rebuilt, even when a different session asks for it.
     */
    private INDock dockWeb = null;
    /**
     * Mobile dock, created empty on the first getMobileIncDock call and reused afterwards.
     */
    private INDock dockMobile = null;
    /**
     * One factory shared by both docks and returned by getWebIncMenuFactory. Each dock request
     * overwrites its session and object ID before any menu is created through it.
     */
    private final INMenu_Factory factoyMenu = new INMenu_Factory();
    /**
     * Session from the latest load or dock request. fixDataBase and createWebDock read this field
     * instead of taking a parameter, so load and getWebIncDock assign it before calling them.
     */
    private INWebSession web_session = null;
    private java.sql.Connection appConnection = null;
    /**
     * Menu handles kept as fields so getWebIncDock can set their notification badges after
     * createWebDock has built them. They stay null until the first web dock is built.
     */
    INMenu calendar = null;
    INMenu notifiche = null;
    INMenu merci = null;
    INMenu ordinefornitore = null;
    INMenu movimentiOrdini = null;
    INMenu movimentiIncompleti = null;

    /**
     * Function automatic notify a INTask for load resource.At the end of the
     * running, INTask change status internal in INTASK_STATUS.TASK_END
     *
     * @param task
     * @param web_session
     */
    @Override
    public void load(INTask task, INWebSession web_session) {
        // Stored first because fixDataBase reads the field, not a parameter.
        this.web_session = web_session;
        // Creating the defaults runs before fixDataBase, so the repair passes see the default
        // movement types, person type and settings already in place. Each helper logs its own
        // failures, so a failing step does not skip the later ones.
        createSpecificRecord(web_session);
        createVirtualRecord(web_session);
        createFatturaEletronicaSpecificRecor(web_session);
        generateCart(web_session);
        fixDataBase();
        // TASK_END is set only after every step above has returned, including the steps that
        // logged errors.
        task.setCurrentStatus(INTASK_STATUS.TASK_END);
    }

    /**
     * Runs independent repair passes over existing rows. Each pass follows the same pattern: load
     * matching rows through INFactoryRecords, walk them with nextINAbstractRecord until it returns
     * null, change them and save with updateCurrentIDToDB(true). Each pass has its own try, and
     * each record inside a loop has its own try too. A record that fails to save is logged and the
     * loop moves to the next one.
     */
    private void fixDataBase() {
        try {
            System.out.println("com.zendelio.AppZendelio.fixDataBase()");
            INFactoryRecords fa = new INFactoryRecords(web_session.getCnn_sql());
            fa.setCurrentSession(web_session);
            // First pass: colours whose fullCodeProduct is null or empty are saved again without
            // changes. The value printed after the save is whatever the record holds once
            // updateCurrentIDToDB has run.
            fa.loadFactoryResultSet("where fullCodeProduct is null or fullCodeProduct=''", "", "", ArticlesColors.class);
            ArticlesColors colore = (ArticlesColors) (Object) fa.nextINAbstractRecord();
            while (colore != null) {
                try {
                    // The colour loop is the only repair loop that attaches the session to each
                    // record before saving.
                    colore.setWeb_Session(web_session);
                    System.out.println("com.zendelio.AppZendelio.fixDataBase() -> " + colore.getId_ArticlesColors());
                    colore.updateCurrentIDToDB(true);
                    System.out.println("com.zendelio.AppZendelio.fixDataBase() -> " + colore.getFullCodeProduct());
                } catch (Exception e) {
                    Logger.getLogger(AppZendelio.class.getName()).log(Level.SEVERE, null, e);
                }
                colore = (ArticlesColors) (Object) fa.nextINAbstractRecord();
            }

        } catch (Exception e) {
            Logger.getLogger(AppZendelio.class.getName()).log(Level.SEVERE, null, e);
        }

        try {
            INFactoryRecords fa = new INFactoryRecords(web_session.getCnn_sql());
            fa.setCurrentSession(web_session);
            // Second pass: relative links with an empty or null codTot get the base code of the
            // article they point to, looked up by id_ArticlesRegistry.
            fa.loadFactoryResultSet("where codTot='' or codTot is null", "", "", ArticlesRelativeLink.class);
            ArticlesRelativeLink link = (ArticlesRelativeLink) (Object) fa.nextINAbstractRecord();
            while (link != null) {
                try {
                    ArticlesRegistry articolo = (ArticlesRegistry) (Object) INFactoryRecords.getNewIstance(web_session).getSingleRecordObject(web_session.getCnn_sql(), ArticlesRegistry.class, "id_ArticlesRegistry", link.getId_ArticlesRegistry());
                    // When the referenced article is not found, the link is left as it is. It
                    // still matches this query, so it is tried again on the next load.
                    if (articolo != null) {
                        link.setCodTot(articolo.getArticlesBaseCode());
                        link.updateCurrentIDToDB(true);
                    }

                } catch (Exception e) {
                    Logger.getLogger(AppZendelio.class.getName()).log(Level.SEVERE, null, e);
                }
                link = (ArticlesRelativeLink) (Object) fa.nextINAbstractRecord();
            }
        } catch (Exception e) {
            Logger.getLogger(AppZendelio.class.getName()).log(Level.SEVERE, null, e);
        }

        // This pass catches only SQLException, while the record passes catch Exception.
        try (java.sql.Statement st = this.web_session.getCnn_sql().createStatement()) {
            // Third pass fills productDerivation from the boolean flags. Each statement touches
            // only rows that are still null, so the order of the statements sets precedence. For
            // example, a row with both assembledProduct and basicMaterial true gets
            // ASSEMBLED_PRODUCT, because the second statement no longer sees it. Rows with none of
            // the three flags set stay null.
            st.execute("update ArticlesRegistry set productDerivation='ASSEMBLED_PRODUCT' where productDerivation is null and assembledProduct=true");
            st.execute("update ArticlesRegistry set productDerivation='BASIC_MATERIAL' where productDerivation is null and basicMaterial=true");
            st.execute("update ArticlesRegistry set productDerivation='SERVICE' where productDerivation is null and servicesProduct=true");
            st.close();
        } catch (java.sql.SQLException e) {
            Logger.getLogger(AppZendelio.class.getName()).log(Level.SEVERE, null, e);

        }
        try {
            INFactoryRecords fa = new INFactoryRecords(web_session.getCnn_sql());
            fa.setCurrentSession(web_session);
            // Fourth pass: order list rows with an empty description that are not marked deleted
            // are saved again without changes. A null description does not match this condition.
            fa.loadFactoryResultSet("where description='' and record_deleted=false", "", "", OrderManagmentList.class);
            OrderManagmentList link = (OrderManagmentList) (Object) fa.nextINAbstractRecord();
            while (link != null) {
                try {
                    link.updateCurrentIDToDB(true);
                } catch (Exception e) {
                    Logger.getLogger(AppZendelio.class.getName()).log(Level.SEVERE, null, e);
                }
                link = (OrderManagmentList) (Object) fa.nextINAbstractRecord();
            }
        } catch (Exception e) {
            Logger.getLogger(AppZendelio.class.getName()).log(Level.SEVERE, null, e);
        }

        try {
            INFactoryRecords fa = new INFactoryRecords(web_session.getCnn_sql());
            fa.setCurrentSession(web_session);
            // Fifth pass: the same plain re-save for goods movement list rows with an empty
            // description that are not deleted.
            fa.loadFactoryResultSet("where description='' and record_deleted=false", "", "", GoodsManagementList.class);
            GoodsManagementList link = (GoodsManagementList) (Object) fa.nextINAbstractRecord();
            while (link != null) {
                try {
                    link.updateCurrentIDToDB(true);
                } catch (Exception e) {
                    Logger.getLogger(AppZendelio.class.getName()).log(Level.SEVERE, null, e);
                }
                link = (GoodsManagementList) (Object) fa.nextINAbstractRecord();
            }
        } catch (Exception e) {
            Logger.getLogger(AppZendelio.class.getName()).log(Level.SEVERE, null, e);
        }

        try {
            INFactoryRecords fa = new INFactoryRecords(web_session.getCnn_sql());
            fa.setCurrentSession(web_session);
            // Last pass: documents that are not deleted and have no shortCode get a newly
            // generated one. This loop walks records with nextINAbstractRecord(true), unlike the
            // passes above.
            fa.loadFactoryResultSet("where (shortCode='' or shortCode is NULL) and record_deleted=false", "", "", DocumentManagement.class);
            DocumentManagement docman = (DocumentManagement) (Object) fa.nextINAbstractRecord(true);
            // The year is read once before the loop, so every document fixed in one run gets the
            // same year argument.
            int year=Calendar.getInstance().get(Calendar.YEAR);
            while (docman != null) {
                try {
                    // A new lock controller is created for each document. getNewUniqueCodeForTable
                    // is asked for a code for the shortCode column of DocumentManagement, with the
                    // year minus its first digit as the third argument. For example,
                    // String.valueOf(1234).substring(1) gives "234".
                    INLockTableController controller_lock = new INLockTableController(web_session.getCnn_sql(), new com.inceptium.util.code.INCodeGeneration("AAAAAA", false));
                    docman.setShortCode(controller_lock.getNewUniqueCodeForTable(DocumentManagement.class, "shortCode",String.valueOf(year).substring(1)));
                    // The save is inside the per-document try. If it fails, that document keeps an
                    // empty shortCode and matches this query again on the next load.
                    docman.updateCurrentIDToDB(true);
                    System.out.println("com.zendelio.AppZendelio.fixDataBase() - update shortCode -> " + docman.getShortCode());
                } catch (Exception e) {
                    Logger.getLogger(AppZendelio.class.getName()).log(Level.SEVERE, null, e);
                }
                docman = (DocumentManagement) (Object) fa.nextINAbstractRecord(true);
            }
        } catch (Exception e) {
            Logger.getLogger(AppZendelio.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    /**
     * Builds the company settings record and the electronic invoice settings record. Each
     * BuildRecord call has its own try, so a failure in the first still lets the second run.
     */
    private void createFatturaEletronicaSpecificRecor(INWebSession webSession) {
        try {
            ImpostazioniAzienda impazienda = new ImpostazioniAzienda();
            impazienda.setSession(webSession);
            impazienda.BuildRecord();
        } catch (Exception e) {
            Logger.getLogger(AppZendelio.class.getName()).log(Level.SEVERE, null, e);
        }
        try {
            ImpostazioniFatturaElettronica impele = new ImpostazioniFatturaElettronica();
            impele.setSession(webSession);
            impele.BuildRecord();
        } catch (Exception e) {
            Logger.getLogger(AppZendelio.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    /**
     * Builds, in order, the NotificationSettings, ArubaAutentication, StripeSettings and
     * PaymentTransferCordinate records through their BuildRecord calls. All four share one try, so
     * an exception in any of them skips the ones after it. Unlike the other helpers called by
     * load, this method is public.
     */
    public void createVirtualRecord(INWebSession webSession) {
        try {
            NotificationSettings impNotify = new NotificationSettings();
            impNotify.setSession(webSession);
            impNotify.BuildRecord();

            ArubaAutentication arubaAuth = new ArubaAutentication();
            arubaAuth.setSession(webSession);
            arubaAuth.BuildRecord();
            
            StripeSettings stripe=new StripeSettings();
            stripe.setSession(webSession);
            stripe.BuildRecord();
            
            PaymentTransferCordinate ptc=new PaymentTransferCordinate();
            ptc.setSession(webSession);
            ptc.BuildRecord();
            
        } catch (Exception e) {
            Logger.getLogger(AppZendelio.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    /**
     * Creates defaults with a find-or-create pattern: each block looks up a record or setting and
     * writes it only when it is missing. Running load again therefore adds no copy of a record the
     * lookup finds and leaves non-empty settings as they are. Every block has its own try, so one
     * failure does not stop the rest.
     */
    private void createSpecificRecord(INWebSession webSession) {
        try {
            // Looks up the order movement type by the code IN_WEB_CLIENT. A null result means it
            // has not been created yet.
            OrderMovementType ordertype = (OrderMovementType) (Object) INFactoryRecords.getNewIstance(webSession).getSingleRecordObject(webSession.getCnn_sql(), OrderMovementType.class, "codMovement", "IN_WEB_CLIENT");
            if (ordertype == null) {
                ordertype = new OrderMovementType();

                ordertype.setSql_connection(webSession.getCnn_sql());
                ordertype.setCodMovement("IN_WEB_CLIENT");
                // Created as an IN operation with automatic notification switched on.
                ordertype.setOperationType("IN");
                ordertype.setOrderDescription("ORDER FROM WEB CLIENT");
                ordertype.setShowAutoNotification(true);
                ordertype.addToDB();
            }
        } catch (Exception e) {
            Logger.getLogger(AppZendelio.class.getName()).log(Level.SEVERE, null, e);
        }

        try {
            // Same find-or-create for the IN_WEBUSER person type, which also gets the session
            // attached before it is added.
            com.zendelio.data.registry.person.PersonType personType = (com.zendelio.data.registry.person.PersonType) (Object) INFactoryRecords.getNewIstance(webSession).getSingleRecordObject(webSession.getCnn_sql(), com.zendelio.data.registry.person.PersonType.class, "personType", "IN_WEBUSER");
            if (personType == null) {
                personType = new com.zendelio.data.registry.person.PersonType();
                personType.setWeb_Session(webSession);
                personType.setSql_connection(webSession.getCnn_sql());
                personType.setPersonType("IN_WEBUSER");
                personType.setTypeNote("Web User");
                personType.addToDB();
            }
        } catch (Exception e) {
            Logger.getLogger(AppZendelio.class.getName()).log(Level.SEVERE, null, e);
        }

        try {
            // Same find-or-create for the UNLOADING_BM goods movement type, created with operation
            // type UNLOADING.
            GoodsMovementType movtype = (GoodsMovementType) (Object) INFactoryRecords.getNewIstance(webSession).getSingleRecordObject(webSession.getCnn_sql(), GoodsMovementType.class, "codMovement", "UNLOADING_BM");
            if (movtype == null) {
                movtype = new GoodsMovementType();
                movtype.setWeb_Session(webSession);
                movtype.setSql_connection(webSession.getCnn_sql());
                movtype.setCodMovement("UNLOADING_BM");
                movtype.setOperationType("UNLOADING");
                movtype.setMovementDescription("Scarico Materie Prime");
                movtype.addToDB();
            }
        } catch (Exception e) {
            Logger.getLogger(AppZendelio.class.getName()).log(Level.SEVERE, null, e);
        }

        try {
            // Local-storage settings are read by class plus key. An empty value is treated as
            // unset and replaced by the default: here the colon-terminated user list admin:,
            // following the format in the description's example.
            String user_to_notify_new_unread_invoice = INLocalStorage.getNewInstance(DocumentManagement.class, webSession.getCnn_sql()).getValue("user_to_notify_new_unread_invoice");
            if (user_to_notify_new_unread_invoice.isEmpty()) {
                INLocalStorage.getNewInstance(DocumentManagement.class, webSession.getCnn_sql()).put("user_to_notify_new_unread_invoice", "admin:", true, "Indicare gli utenti che riceveranno notifiche dai nuovi dpocumenti in ingresso. (es: admin:pippo:pluto: )");
            }
        } catch (Exception e) {
            Logger.getLogger(AppZendelio.class.getName()).log(Level.SEVERE, null, e);
        }

        try {
            // Stored under OrderManagment with the placeholder ?? as its default. The description
            // asks for the warehouse movement code to use when an order generates goods movements.
            String movmentTypeCodeForOrderAutoGen = INLocalStorage.getNewInstance(OrderManagment.class, webSession.getCnn_sql()).getValue("movmentTypeCodeForOrderAutoGen");
            if (movmentTypeCodeForOrderAutoGen.isEmpty()) {
                INLocalStorage.getNewInstance(OrderManagment.class, webSession.getCnn_sql()).put("movmentTypeCodeForOrderAutoGen", "??", true, "Indicare il codice del movimento di magazzino da utilizzare quando un ordine genera movimenti di magazzino");
            }
        } catch (Exception e) {
            Logger.getLogger(AppZendelio.class.getName()).log(Level.SEVERE, null, e);
        }

        try {
            // Stored under AppZendelio rather than OrderManagment, so it is read back with that
            // class as the key.
            String movmentTypeCodeForOrderAutoGen = INLocalStorage.getNewInstance(AppZendelio.class, webSession.getCnn_sql()).getValue("ecommerce_url");
            if (movmentTypeCodeForOrderAutoGen.isEmpty()) {
                INLocalStorage.getNewInstance(AppZendelio.class, webSession.getCnn_sql()).put("ecommerce_url", "??", true, "Indicare l'url per visualizzare l'e-commerce");
            }
        } catch (Exception e) {
            Logger.getLogger(AppZendelio.class.getName()).log(Level.SEVERE, null, e);
        }

        try {
            // Seeded with a fixed server path as its default. The description asks for the path of
            // the public web folder.
            String path_public_webfolder = INLocalStorage.getNewInstance(AppZendelio.class, webSession.getCnn_sql()).getValue("path_public_webfolder");
            if (path_public_webfolder.isEmpty()) {
                INLocalStorage.getNewInstance(AppZendelio.class, webSession.getCnn_sql()).put("path_public_webfolder", "/var/www/html/portaledef/public", true, "Indicare il percorso del della cartella pubblica (es: /var/www/html/portaledef/public");
            }
        } catch (Exception e) {
            Logger.getLogger(AppZendelio.class.getName()).log(Level.SEVERE, null, e);
        }

        try {
            // Same colon-terminated user-list format as the invoice setting above, here for users
            // notified about new orders.
            String user_to_notify_new_unread_order = INLocalStorage.getNewInstance(OrderManagment.class, webSession.getCnn_sql()).getValue("user_to_notify_new_unread_order");
            if (user_to_notify_new_unread_order.isEmpty()) {
                INLocalStorage.getNewInstance(OrderManagment.class, webSession.getCnn_sql()).put("user_to_notify_new_unread_order", "admin:", true, "Indicare gli utenti che riceveranno notifiche dai nuovi ordini. (es: admin:pippo:pluto: )");
            }
        } catch (Exception e) {
            Logger.getLogger(AppZendelio.class.getName()).log(Level.SEVERE, null, e);
        }
        try {
            // Stored as the string 10. Its description gives the notification interval in seconds.
            String time_to_notify_new_order = INLocalStorage.getNewInstance(OrderManagment.class, webSession.getCnn_sql()).getValue("time_to_notify_new_order");
            if (time_to_notify_new_order.isEmpty()) {
                INLocalStorage.getNewInstance(OrderManagment.class, webSession.getCnn_sql()).put("time_to_notify_new_order", "10", true, "Notifica nuovi ordini ogni (Tempo espresso in secondi)");
            }
        } catch (Exception e) {
            Logger.getLogger(AppZendelio.class.getName()).log(Level.SEVERE, null, e);
        }
// servono come impostazioni locali per indicare il colore dell'ordine
        try {
            // One colour per order status, stored as hex strings under order_dist_color_status_
            // followed by the status name. The statuses are UNREAD, PENDING, PREPARATION,
            // PARTIALLY_COMPLETE and COMPLETE, each seeded only when empty.
            String order_dist_color_status_UNREAD = INLocalStorage.getNewInstance(OrderManagment.class, webSession.getCnn_sql()).getValue("order_dist_color_status_UNREAD");
            if (order_dist_color_status_UNREAD.isEmpty()) {
                INLocalStorage.getNewInstance(OrderManagment.class, webSession.getCnn_sql()).put("order_dist_color_status_UNREAD", "#f57a7a", true, "Indicare i colori per ogni stato dell'ordine");
            }
        } catch (Exception e) {
            Logger.getLogger(AppZendelio.class.getName()).log(Level.SEVERE, null, e);
        }
        try {
            String order_dist_color_status_PENDING = INLocalStorage.getNewInstance(OrderManagment.class, webSession.getCnn_sql()).getValue("order_dist_color_status_PENDING");
            if (order_dist_color_status_PENDING.isEmpty()) {
                INLocalStorage.getNewInstance(OrderManagment.class, webSession.getCnn_sql()).put("order_dist_color_status_PENDING", "#ffa114", true, "Indicare i colori per ogni stato dell'ordine");
            }
        } catch (Exception e) {
            Logger.getLogger(AppZendelio.class.getName()).log(Level.SEVERE, null, e);
        }
        try {
            String order_dist_color_status_PREPARATION = INLocalStorage.getNewInstance(OrderManagment.class, webSession.getCnn_sql()).getValue("order_dist_color_status_PREPARATION");
            if (order_dist_color_status_PREPARATION.isEmpty()) {
                INLocalStorage.getNewInstance(OrderManagment.class, webSession.getCnn_sql()).put("order_dist_color_status_PREPARATION", "#ffe482", true, "Indicare i colori per ogni stato dell'ordine");
            }
        } catch (Exception e) {
            Logger.getLogger(AppZendelio.class.getName()).log(Level.SEVERE, null, e);
        }
        try {
            String order_dist_color_status_PARTIALLY_COMPLETE = INLocalStorage.getNewInstance(OrderManagment.class, webSession.getCnn_sql()).getValue("order_dist_color_status_PARTIALLY_COMPLETE");
            if (order_dist_color_status_PARTIALLY_COMPLETE.isEmpty()) {
                INLocalStorage.getNewInstance(OrderManagment.class, webSession.getCnn_sql()).put("order_dist_color_status_PARTIALLY_COMPLETE", "#afd498", true, "Indicare i colori per ogni stato dell'ordine");
            }
        } catch (Exception e) {
            Logger.getLogger(AppZendelio.class.getName()).log(Level.SEVERE, null, e);
        }
        try {
            String order_dist_color_status_COMPLETE = INLocalStorage.getNewInstance(OrderManagment.class, webSession.getCnn_sql()).getValue("order_dist_color_status_COMPLETE");
            if (order_dist_color_status_COMPLETE.isEmpty()) {
                INLocalStorage.getNewInstance(OrderManagment.class, webSession.getCnn_sql()).put("order_dist_color_status_COMPLETE", "#e0fccf", true, "Indicare i colori per ogni stato dell'ordine");
            }
        } catch (Exception e) {
            Logger.getLogger(AppZendelio.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    /**
     * The badge total is the count returned by a USER_REQUEST_NUMBER request for this app and
     * user, plus the gest_order_value stored for AppZendelio. For example, a returned count of 3 and
     * a stored value of 2 give 5.
     */
    public int getNumberOfNotification(INWebSession session) {
        // Adds a USER_REQUEST_NUMBER request to the shared container, keyed by this class name,
        // the user's full path, the user name and the Inceptium ID. The result is read straight
        // away through getReturnedObject.
        INServerRequest req = INBridge.containerINServerRequest.addNewRequest(INServerRequestType.USER_REQUEST_NUMBER, new String[]{AppZendelio.class.getCanonicalName(), session.getCurrentWebUserFullPath(), session.getCurrentWebUserStr(), session.getInceptiumID().getInceptiumID()}, "");
        // Read from storage under AppZendelio. getWebIncDock shows this same value on the goods
        // and order menus.
        int numordini = com.inceptium.core.localstorage.INLocalStorage.getNewInstance(AppZendelio.class, session.getCnn_sql()).getIntValue("gest_order_value");
        // The returned object is cast to int, so the request has to produce an Integer.
        return (int) req.getReturnedObject() + numordini;
    }

    /**
     * At the end of task running
     *
     * @param task
     */
    @Override
    public void close(INTask task) {

    }

    /**
     * Makes sure a cart exists. It looks one up with an empty condition and, when the lookup
     * returns null, creates a cart whose description is the current user's name.
     */
    private void generateCart(INWebSession session) {
        try {
            UserCart uc = (UserCart) (Object) INFactoryRecords.getNewIstance(session).getSingleRecordObject(session.getCnn_sql(), UserCart.class, "");
            if (uc == null) {
                UserCart newuc = new UserCart();
                newuc.setCartDescription(session.getCurrentWebUserStr());
                newuc.setSql_connection(session.getCnn_sql());
                newuc.setWeb_Session(session);
                newuc.addToDB();
            }
        } catch (Exception e) {
            Logger.getLogger(AppZendelio.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    /**
     * Resend Dock for create menu
     *
     * @param web_session
     * @return
     */
    @Override
    public INDock getWebIncDock(INWebSession web_session) {
        // The session and factory are updated on every call, before createWebDock, because menus
        // are created through the factory and labels are translated with this session.
        this.web_session = web_session;
        factoyMenu.setWeb_session(web_session);
        factoyMenu.setObjectID(AppZendelio.class.getCanonicalName());
        // Builds the menu tree only the first time. Later calls reuse it and only refresh the
        // badges below.
        createWebDock();
        // The badge refresh needs a session for the server request and the storage lookup. With a
        // null session the dock is returned without updated counts.
        if (web_session != null) {
            // Same request as getNumberOfNotification. Its count goes to the calendar and
            // notification menus, while gest_order_value goes to the goods, orders and order
            // movements menus. Here the two counts stay separate, whereas getNumberOfNotification
            // returns their sum.
            INServerRequest req = INBridge.containerINServerRequest.addNewRequest(INServerRequestType.USER_REQUEST_NUMBER, new String[]{AppZendelio.class.getCanonicalName(), web_session.getCurrentWebUserFullPath(), web_session.getCurrentWebUserStr(), web_session.getInceptiumID().getInceptiumID()}, "");
            calendar.setNumberOfNotification((int) req.getReturnedObject());
            notifiche.setNumberOfNotification((int) req.getReturnedObject());
            int numordini = com.inceptium.core.localstorage.INLocalStorage.getNewInstance(AppZendelio.class, web_session.getCnn_sql()).getIntValue("gest_order_value");
            merci.setNumberOfNotification(numordini);
            ordinefornitore.setNumberOfNotification(numordini);
            movimentiOrdini.setNumberOfNotification(numordini);
        }
        return dockWeb;
    }

    @Override
    public INDock getMobileIncDock(INWebSession web_session) {
        // Same session and factory setup as getWebIncDock, but the mobile dock has no menus and no
        // badges.
        this.web_session = web_session;
        factoyMenu.setWeb_session(web_session);
        factoyMenu.setObjectID(AppZendelio.class.getCanonicalName());
        createMobileDock();
        return dockMobile;
    }

    /**
     * Builds the web menu tree once. Menus are created on their own, attached with addChildren and
     * given an action that opens a form. The top-level menus are then added to the dock in the
     * order of the addDockMenu calls. dockWeb is assigned before the try, so an exception during
     * the build leaves a partly filled dock that later calls return without rebuilding.
     */
    private void createWebDock() {
        if (dockWeb == null) {
            dockWeb = new INDock();
            try {
                // The four-argument createNewMenu form passes an identifier before the label. The
                // top-level menus and a few submenus (incomplete articles, order types,
                // availability) use it; the others use the label-and-width form.
                INMenu anagrafiche = factoyMenu.createNewMenu("men_registry", web_session.translate("Anagrafiche"), 250, true);
                INMenu persone = factoyMenu.createNewMenu(web_session.translate("Contatti"), 250);
                INMenu personType = factoyMenu.createNewMenu("Tipologia Contatti", 250);
                personType.setActionEvent(new INActionEvt_ShowComponent(FrmPersonType.class));
                INMenu fonti_contatti = factoyMenu.createNewMenu("Tipologia Fonti Contatti", 250);
                fonti_contatti.setActionEvent(new INActionEvt_ShowComponent(FrmPersonContactSource.class));
                INMenu rubrica = factoyMenu.createNewMenu("Archivio Contatti", 250);
                rubrica.setActionEvent(new INActionEvt_ShowComponent(FrmPerson.class));

                // Articles submenu: archive, categories, feature types, price lists, VAT table and
                // bar or QR codes, attached below in that order.
                INMenu articoli = factoyMenu.createNewMenu("Articoli", 250);
                INMenu tip_articoli = factoyMenu.createNewMenu("Tipologia Caratteristiche Articoli", 250);
                tip_articoli.setActionEvent(new INActionEvt_ShowComponent(FrmFeaturesDefinition.class));
                INMenu arc_articoli = factoyMenu.createNewMenu("Archivio Articoli", 250);
                arc_articoli.setActionEvent(new INActionEvt_ShowComponent(FrmArticlesRegistry.class));
                INMenu listini = factoyMenu.createNewMenu("Listini", 250);
                listini.setActionEvent(new INActionEvt_ShowComponent(FrmPriceListsRegistry.class));
                INMenu tabIva = factoyMenu.createNewMenu("Tabella IVA", 250);
                tabIva.setActionEvent(new INActionEvt_ShowComponent(FrmArticlesVATTable.class));
                INMenu bar_qr_code = factoyMenu.createNewMenu("Bar & QR Code", 250);
                bar_qr_code.setActionEvent(new INActionEvt_ShowComponent(FrmArticlesRegistryOtherCode.class));

                INMenu depositi = factoyMenu.createNewMenu("Depositi", 250);
                INMenu categorie = factoyMenu.createNewMenu("Categorie Merceologiche", 250);
                
                INMenu methodpayment = factoyMenu.createNewMenu("Metodi di pagamento", 250);
                methodpayment.setActionEvent(new INActionEvt_ShowComponent(FrmUserCartPaymentType.class));

                // Kept in fields because getWebIncDock sets their badge counts. Notifications sit
                // under the calendar menu.
                calendar = factoyMenu.createNewMenu("Calendario", 250);
                notifiche = factoyMenu.createNewMenu("Notifiche", 250);
                notifiche.setActionEvent(new INActionEvt_ShowComponent(FrmExpiredNotification.class));
                calendar.addChildren(notifiche);

                persone.addChildren(rubrica);
                persone.addChildren(personType);
                persone.addChildren(fonti_contatti);

                articoli.addChildren(arc_articoli);
                articoli.addChildren(categorie);
                articoli.addChildren(tip_articoli);
                articoli.addChildren(listini);
                articoli.addChildren(tabIva);
                articoli.addChildren(bar_qr_code);

                anagrafiche.addChildren(persone);
                anagrafiche.addChildren(articoli);
                anagrafiche.addChildren(depositi);
                anagrafiche.addChildren(methodpayment);

                depositi.setActionEvent(new INActionEvt_ShowComponent(FrmWarehousesRegistry.class));
                categorie.setActionEvent(new INActionEvt_ShowComponent(FrmArticlesCategory.class));

                // merci, ordinefornitore and movimentiOrdini are the goods, orders and order
                // movements menus that show the gest_order_value badge. They are stored in fields
                // for that reason.
                merci = factoyMenu.createNewMenu("men_goods", "Merci", 250, true);
                ordinefornitore = factoyMenu.createNewMenu("men_order", "Ordini", 250, true);
                movimentiOrdini = factoyMenu.createNewMenu("Movimenti", 250);
                // Incomplete articles are attached to the orders menu after the order movements
                // and order-type entries.
                INMenu leftover = factoyMenu.createNewMenu("men_leftover", "Incompleti", 250, true);
                leftover.setActionEvent(new INActionEvt_ShowComponent(FrmArticlesLeftOver.class));
                INMenu definizioneOrdini = factoyMenu.createNewMenu("men_order_type", "Definisci Tipo Ordine", 250, true);
                ordinefornitore.addChildren(movimentiOrdini);
                movimentiOrdini.setActionEvent(new INActionEvt_ShowComponent(FrmOrderManagement.class));
                definizioneOrdini.setActionEvent(new INActionEvt_ShowComponent(FrmOrderMovementType.class));
                ordinefornitore.addChildren(definizioneOrdini);

                ordinefornitore.addChildren(leftover);

                // Warehouse submenu with goods movements and goods movement type definitions. It
                // sits under goods together with orders and availability.
                INMenu magazzino = factoyMenu.createNewMenu("men_mag", "Magazzino", 250, true);
                INMenu movimenti = factoyMenu.createNewMenu("Movimenti", 250);
                INMenu tipoMovimenti = factoyMenu.createNewMenu("Definisci Tipo Movimento", 250);
                tipoMovimenti.setActionEvent(new INActionEvt_ShowComponent(FrmGoodsMovementType.class));
                movimenti.setActionEvent(new INActionEvt_ShowComponent(FrmGoodsManagement.class));
                magazzino.addChildren(movimenti);
                magazzino.addChildren(tipoMovimenti);

                INMenu availability = factoyMenu.createNewMenu("men_dispo", "Disponibilita", 250, true);
                availability.setActionEvent(new INActionEvt_ShowComponent(FrmArticlesAvailability.class));

                merci.addChildren(ordinefornitore);
                merci.addChildren(magazzino);
                merci.addChildren(availability);

                // Documents menu: document movements, due register, document movement types and
                // imputable units, in that order.
                INMenu documenti = factoyMenu.createNewMenu("men_doc", "Documenti", 250, true);
                INMenu caricodocumenti = factoyMenu.createNewMenu("Movimenti", 250);
                caricodocumenti.setActionEvent(new INActionEvt_ShowComponent(FrmDocumentManagement.class));
                INMenu scadenzario = factoyMenu.createNewMenu("Scadenzario", 250);
                scadenzario.setActionEvent(new INActionEvt_ShowComponent(FrmDueRegister.class));
                INMenu tipodidocumento = factoyMenu.createNewMenu("Definisci tipo Movimento", 250);
                tipodidocumento.setActionEvent(new INActionEvt_ShowComponent(FrmDocumentMovementType.class));
                INMenu imputabile = factoyMenu.createNewMenu("Definisci Imputabili", 250);
                imputabile.setActionEvent(new INActionEvt_ShowComponent(FrmInputeUnit.class));
                documenti.addChildren(caricodocumenti);
                documenti.addChildren(scadenzario);
                documenti.addChildren(tipodidocumento);
                documenti.addChildren(imputabile);

                // Accounting menu: chart of accounts, causal definitions and first note, in that
                // order.
                INMenu contabilita = factoyMenu.createNewMenu("men_accounting", "Contabilità", 250, true);
                INMenu pianoconti = factoyMenu.createNewMenu("Piano dei Conti", 250);
                pianoconti.setActionEvent(new INActionEvt_ShowComponent(FrmMaster.class));
                INMenu causali = factoyMenu.createNewMenu("Definizioni Causali", 250);
                causali.setActionEvent(new INActionEvt_ShowComponent(FrmFirst_Note_Directives.class));
                INMenu primanota = factoyMenu.createNewMenu("Prima Nota", 250);
                primanota.setActionEvent(new INActionEvt_ShowComponent(FrmFirst_Note.class));
                contabilita.addChildren(pianoconti);
                contabilita.addChildren(causali);
                contabilita.addChildren(primanota);

                // Created with 100 where the other menus use 250. Its entries are created and
                // attached in one step with addNewChildren instead of separate createNewMenu and
                // addChildren calls.
                INMenu impostazioni = factoyMenu.createNewMenu("men_setting", web_session.translate("Impostazioni"), 100, true);
                impostazioni.setIconPath("https://cdn.icon-icons.com/icons2/1154/PNG/512/1486564402-settings_81520.png");
                INMenu impostazioniInGest = impostazioni.addNewChildren("men_imp_app", web_session.translate("Applicazione"), 200, true);
                impostazioniInGest.setActionEvent(new INActionEvt_ShowComponent(FrmInGestSettings.class));

                INMenu impostazioniAzienda = impostazioni.addNewChildren("men_imp_azienda", web_session.translate("Azienda"), 200, true);
                impostazioniAzienda.setActionEvent(new INActionEvt_ShowComponent(FrmImpAzienda.class));

                INMenu impFattura = impostazioni.addNewChildren("men_imp_ele", web_session.translate("Fattura Elettronica"), 200, true);
                impFattura.setActionEvent(new INActionEvt_ShowComponent(FrmImpFatturaElettronica.class));

                INMenu impMail = impostazioni.addNewChildren("men_imp_mail", web_session.translate("Intestazioni Mail"), 200, true);
                impMail.setActionEvent(new INActionEvt_ShowComponent(FrmMailHeaders.class));

                INMenu impNotification = impostazioni.addNewChildren("men_imp_notify", "Impostazioni Notifiche", 200, true);
                impNotification.setActionEvent(new INActionEvt_ShowComponent(FrmNotificationSettings.class));

                INMenu impArubaAuth = impostazioni.addNewChildren("men_impArubaAuth", "Acesso ad Aurba", 200, true);
                impArubaAuth.setActionEvent(new INActionEvt_ShowComponent(FrmArubaAutentication.class));

                INMenu impInGest = impostazioni.addNewChildren("men_impInGest", "Impostazioni In@Gest", 200, true);
                impInGest.setActionEvent(new INActionEvt_ShowComponent(FrmInGestSettingsNew.class));
                
                INMenu impStripe = impostazioni.addNewChildren("men_impStripe", "Stripe", 200, true);
                impStripe.setActionEvent(new INActionEvt_ShowComponent(FrmStripeSettings.class));
                
                INMenu impBonifico = impostazioni.addNewChildren("men_impBonifico", "Bonifico", 200, true);
                impBonifico.setActionEvent(new INActionEvt_ShowComponent(FrmPaymentTransferCordinate.class));
                
                // The order of these calls is the order of the top-level menus in the dock.
                dockWeb.addDockMenu(anagrafiche);
                dockWeb.addDockMenu(merci);
                dockWeb.addDockMenu(documenti);
                dockWeb.addDockMenu(contabilita);
                dockWeb.addDockMenu(calendar);
                dockWeb.addDockMenu(impostazioni);
                
            } catch (Exception e) {
                Logger.getLogger(AppZendelio.class.getName()).log(Level.SEVERE, null, e);
            }

        }
    }

    private void createMobileDock() {
        // Created empty once and reused on every later call.
        if (dockMobile == null) {
            dockMobile = new INDock();
        }
    }

    /**
     * Get all menu factory for the actual app
     *
     * @return
     */
    @Override
    public INMenu_Factory getWebIncMenuFactory() {
        // The same factory instance the dock methods configure, so its session and object ID
        // reflect the latest dock request.
        return factoyMenu;
    }

}
