/*
 * Stand-in for the framework class INFile, written from the app's calls: only the members
 * the app uses. The real framework is not available here.
 *
 * A file lives in an area (TEMP, PRIVATE, PUBLIC) of an app class, under the data folder that the
 * system property zendelio.data.dir names (default "data"):
 *     <data dir>/<area in lower case>/<app class simple name>/<file name>
 * Its URL is "/files/<area in lower case>/<app class simple name>/<file name>"; the URL
 * constructor maps such a URL (with or without a scheme and host before "/files/") back to the
 * same file, and takes any other string as a local path.
 */
package com.inceptium.io.file;

import com.inceptium.core.io.INAreaContext;
import com.inceptium.core.websession.INWebSession;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Locale;

public class INFile {

    private static final String URL_PREFIX = "/files/";

    private final File file;
    private final String url;
    private final INWebSession webSession;

    /**
     * A file named fileName in the given area of the app class; its folder is created.
     */
    public INFile(Class<?> appClass, INAreaContext area, INWebSession session, String fileName) {
        String areaName = area.name().toLowerCase(Locale.ROOT);
        File folder = new File(new File(dataDir(), areaName), appClass.getSimpleName());
        folder.mkdirs();
        this.file = new File(folder, fileName);
        this.url = URL_PREFIX + areaName + "/" + appClass.getSimpleName() + "/" + fileName;
        this.webSession = session;
    }

    /**
     * The file that a URL given by getInFileUrl/getInFileDomainUrl names; a string without
     * "/files/" is taken as a local path.
     */
    public INFile(String url, INWebSession session) {
        this.webSession = session;
        String path = url == null ? "" : url;
        int at = path.indexOf(URL_PREFIX);
        if (at >= 0) {
            String rest = path.substring(at + URL_PREFIX.length());
            String[] parts = rest.split("/", 3);
            if (parts.length == 3 && isArea(parts[0])) {
                String areaName = parts[0].toLowerCase(Locale.ROOT);
                this.file = new File(new File(new File(dataDir(), areaName), parts[1]), parts[2]);
                this.url = URL_PREFIX + areaName + "/" + parts[1] + "/" + parts[2];
                return;
            }
        }
        this.file = new File(path);
        this.url = path;
    }

    private static boolean isArea(String name) {
        for (INAreaContext area : INAreaContext.values()) {
            if (area.name().equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    private static File dataDir() {
        return new File(System.getProperty("zendelio.data.dir", "data"));
    }

    public File getFile() {
        return file;
    }

    public String getFileName() {
        return file.getName();
    }

    /** The URL kept in records to name this file. */
    public String getInFileUrl() {
        return url;
    }

    /** The URL a browser opens; the stand-in host serves the files itself, so it is the same path. */
    public String getInFileDomainUrl() {
        return url;
    }

    /**
     * Reads the file. The file is opened on the first read, so a missing file shows as the
     * FileNotFoundException (an IOException) of that read.
     */
    public InputStream getInputStream() {
        return new InputStream() {
            private InputStream in;

            private InputStream opened() throws IOException {
                if (in == null) {
                    in = new FileInputStream(file);
                }
                return in;
            }

            @Override
            public int read() throws IOException {
                return opened().read();
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                return opened().read(buffer, offset, length);
            }

            @Override
            public long skip(long n) throws IOException {
                return opened().skip(n);
            }

            @Override
            public int available() throws IOException {
                return opened().available();
            }

            @Override
            public void close() throws IOException {
                if (in != null) {
                    in.close();
                }
            }
        };
    }

    /** Writes the file from the start; its folder is created when missing. */
    public OutputStream getOutputStream() {
        try {
            File parent = file.getAbsoluteFile().getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            return new FileOutputStream(file);
        } catch (FileNotFoundException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    /** The session the file was named with (the report stand-in fills reports on its connection). */
    public INWebSession getWebSession() {
        return webSession;
    }
}
