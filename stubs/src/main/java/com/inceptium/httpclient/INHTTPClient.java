/*
 * Stand-in for the framework class INHTTPClient, written from the app's calls: only the members
 * the app uses. The real framework is not available here.
 *
 * Real HTTP (Apache httpclient 4.5) to the server its config names. The remote address
 * 192.168.33.20:8888 that the app's code names is replaced by the system property
 * zendelio.remote.host (default 127.0.0.1:18888), so runs and tests talk to a local stand-in.
 *
 * Remote rows are read with
 *     GET http://<host>:<port><base path>/remote/rows?app=<app class>&class=<record class>
 *         &where=<condition>&order=<order by>&limit=<limit>&instance=<credential id>
 *     Authorization: Basic base64(<login>:<password>)
 *     Accept: application/json
 * (class names are binary names, values URL-encoded, UTF-8); a 2xx answer's body is returned.
 */
package com.inceptium.httpclient;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.apache.http.HttpHeaders;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

public class INHTTPClient {

    private static final String NAMED_REMOTE = "192.168.33.20:8888";

    private final INHTTPClientConfig config;
    private final String basePath;

    /** basePath is put before every request path on the server ("" for the root). */
    public INHTTPClient(INHTTPClientConfig config, String basePath) {
        this.config = config;
        this.basePath = basePath == null ? "" : basePath;
    }

    /** host:port of the server, with the code-named remote address replaced. */
    public String getServerAddress() {
        String address = config.getServerIP() + ":" + config.getServerPort();
        if (address.equals(NAMED_REMOTE)) {
            return System.getProperty("zendelio.remote.host", "127.0.0.1:18888");
        }
        return address;
    }

    /**
     * The rows of recordClass (a class of the remote app appClass) that match where (with or
     * without a leading "where"), sorted by order, limited by limit: the server's JSON answer.
     */
    public String getRemoteRows(Class<?> appClass, Class<?> recordClass, String where, String order,
            String limit) throws IOException {
        HttpGet get;
        try {
            URIBuilder uri = new URIBuilder("http://" + getServerAddress());
            uri.setPath(basePath + "/remote/rows");
            uri.addParameter("app", appClass == null ? "" : appClass.getName());
            uri.addParameter("class", recordClass.getName());
            uri.addParameter("where", where == null ? "" : where);
            uri.addParameter("order", order == null ? "" : order);
            uri.addParameter("limit", limit == null ? "" : limit);
            INHTTPClientCredential credential = config.getInceptiumCredential();
            if (credential != null) {
                uri.addParameter("instance", credential.getInceptiumID());
            }
            get = new HttpGet(uri.build());
            if (credential != null) {
                String pair = credential.getLogin() + ":" + credential.getPassword();
                get.setHeader(HttpHeaders.AUTHORIZATION, "Basic "
                        + Base64.getEncoder().encodeToString(pair.getBytes(StandardCharsets.UTF_8)));
            }
            get.setHeader(HttpHeaders.ACCEPT, "application/json");
        } catch (URISyntaxException ex) {
            throw new IOException("bad server address " + getServerAddress(), ex);
        }
        try (CloseableHttpClient client = HttpClients.createDefault();
                CloseableHttpResponse response = client.execute(get)) {
            int status = response.getStatusLine().getStatusCode();
            String body = response.getEntity() == null ? ""
                    : EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
            if (status < 200 || status >= 300) {
                throw new IOException("GET " + get.getURI() + " answered " + status + ": " + body);
            }
            return body;
        }
    }
}
