/*
 * Stand-in for the data-bank module class INGestBancaDati, written from the app's calls: only the members
 * the app uses. The real data-bank module is not available here.
 */
package com.ingestbancadati;

/**
 * The data-bank application: the app's remote alias records name it as the application whose
 * code tables (the record classes under com.ingestbancadati) they read over HTTP. The app uses
 * only the class itself.
 */
public class INGestBancaDati {
}
