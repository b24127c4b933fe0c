/*
 * Drives a fresh host through scripted screen commands to check uploads end to end. The logo test
 * writes an 8x8 PNG to a temp file and uploads it to the company record. It then prints a document
 * and searches the opened output file for an image. The link test uploads a text file to a
 * document's links and to an article's media, then opens the article link and compares the
 * contents. opened pulls out the path of the file the host reports as opened, and each test starts
 * and stops its own host.
 */
package com.zendelio.screens;

import com.zendelio.TestHost;
import org.junit.jupiter.api.Test;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** Files uploaded through the boxes' upload buttons: the company logo and the files linked to records. */
class FilesTest {

    /**
     * Returns the path from the first "(file PATH)" in the output, taken up to the first closing
     * parenthesis; fails with the whole output as message when there is none.
     */
    static File opened(String out) {
        Matcher m = Pattern.compile("\\(file ([^)]+)\\)").matcher(out);
        assertTrue(m.find(), out);
        return new File(m.group(1));
    }

    @Test
    void theUploadedLogoIsPrintedOnTheDocument() throws Exception {
        TestHost h = TestHost.fresh();
        File logo = File.createTempFile("logo", ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", logo);
        String out = h.run("open Azienda", "select 1", "upload url_logo " + logo.getPath(), "set ragioneSociale=Zeta Srl", "save");
        assertTrue(out.contains("url_logo (Logo) = /files/private/AppZendelio/" + logo.getName()), out);
        out = h.run("open Documenti > Movimenti", "new", "save", "select 1", "click Stampa Documento");
        // ISO-8859-1 maps every byte to exactly one char, so the binary output can be searched as
        // text for the "/Image" marker.
        assertTrue(new String(Files.readAllBytes(opened(out).toPath()), "ISO-8859-1").contains("/Image"), out);
        h.host.stop();
    }

    @Test
    void filesLinkedToADocumentAndAnArticleAreListedAndOpened() throws Exception {
        TestHost h = TestHost.fresh();
        File paper = File.createTempFile("contratto", ".txt");
        Files.writeString(paper.toPath(), "firmato");
        String out = h.run("open Documenti > Movimenti", "new", "save", "select 1", "click File & Link", "new",
                "upload urlLinkDomain " + paper.getPath(), "save", "rows");
        // A document's linked file is served under /files/public, while the logo above sits under
        // /files/private.
        assertTrue(out.contains("1. " + paper.getName() + " | /files/public/AppZendelio/" + paper.getName()), out);
        out = h.run("open Archivio Articoli", "new", "save", "select 1", "click Documenti e Media", "new",
                "upload urlLink " + paper.getPath(), "set linkType=PDF", "save", "select 1", "click Apri link");
        assertTrue(Files.readString(opened(out).toPath()).equals("firmato"), out);
        h.host.stop();
    }
}
