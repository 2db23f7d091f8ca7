/*
 * Sends form, multipart and GET requests over HttpURLConnection and returns the reply text.
 * httpPost and postFile encode their whole body into a byte array and hand it to post, which
 * shares open and readBody with httpGet. Every public call catches all exceptions and returns
 * errorName's string in place of a body, so nothing is thrown to the caller.
 */
package com.zenmelia.guiyangwuliu.net;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * HTTP calls for BaseAsyncTask. Each returns the response body; on failure it returns the simple
 * class name of the error (IllegalArgumentException, UnsupportedEncodingException, else
 * IOException), which BaseAsyncTask turns into a message.
 */
public class HttpUtil {

    /**
     * In milliseconds, applied to connecting and to each read: 15000 is 15 seconds.
     */
    private static final int TIMEOUT = 15000;
    private static final String ENCODE = "UTF-8";

    /** POST as application/x-www-form-urlencoded; a null value is sent as "". */
    public static String httpPost(String url, HashMap<String, String> params) {
        try {
            // Each key and value is URL-encoded as UTF-8 and written as k=v, joined by '&'; {a:"x
            // y"} gives a=x+y. The pair order follows HashMap iteration, so it is not fixed.
            StringBuilder body = new StringBuilder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    String value = e.getValue() == null ? "" : e.getValue();
                    body.append(URLEncoder.encode(e.getKey(), ENCODE)).append('=')
                            .append(URLEncoder.encode(value, ENCODE));
                }
            }
            // A null or empty map still sends a POST, with a zero-length body.
            return post(url, "application/x-www-form-urlencoded; charset=UTF-8", body.toString().getBytes(ENCODE));
        } catch (Exception e) {
            e.printStackTrace();
            return errorName(e);
        }
    }

    /**
     * POST as multipart/form-data: params go as text parts, files maps a field name to a local
     * file path.
     */
    public static String postFile(String url, HashMap<String, String> params, HashMap<String, String> files) {
        // "----" plus the 32 hex digits of a random UUID with its dashes removed, so one boundary
        // serves the whole body.
        String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
        try {
            // The body is built in memory first so it goes out with a Content-Length.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    String value = e.getValue() == null ? "" : e.getValue();
                    // Each text part is a boundary line, its headers, a blank line, the value and
                    // a closing CRLF.
                    out.write(("--" + boundary + "\r\n"
                            + "Content-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n"
                            + "Content-Type: text/plain; charset=UTF-8\r\n\r\n").getBytes(ENCODE));
                    out.write(value.getBytes(ENCODE));
                    out.write("\r\n".getBytes(ENCODE));
                }
            }
            if (files != null) {
                for (Map.Entry<String, String> e : files.entrySet()) {
                    // The map value is a local path; only its last segment is sent as the
                    // filename.
                    File file = new File(e.getValue());
                    out.write(("--" + boundary + "\r\n"
                            + "Content-Disposition: form-data; name=\"" + e.getKey()
                            + "\"; filename=\"" + file.getName() + "\"\r\n"
                            + "Content-Type: application/octet-stream\r\n\r\n").getBytes(ENCODE));
                    // Copied in 8 KB chunks into the in-memory body, so the whole upload is held
                    // in memory before sending.
                    InputStream in = new FileInputStream(file);
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                    in.close();
                    out.write("\r\n".getBytes(ENCODE));
                }
            }
            out.write(("--" + boundary + "--\r\n").getBytes(ENCODE));
            return post(url, "multipart/form-data; boundary=" + boundary, out.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
            return errorName(e);
        }
    }

    /** Sends the body and reads the answer. */
    private static String post(String url, String contentType, byte[] data) throws IOException {
        HttpURLConnection conn = open(url);
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", contentType);
            // Sends data.length as the Content-Length and streams the body without the connection
            // buffering it a second time.
            conn.setFixedLengthStreamingMode(data.length);
            OutputStream out = conn.getOutputStream();
            out.write(data);
            out.close();
            return readBody(conn);
        } finally {
            conn.disconnect();
        }
    }

    public static String httpGet(String url) {
        HttpURLConnection conn = null;
        try {
            // open sits inside the try, so a malformed URL also comes back as "IOException"; conn
            // stays null then, which the finally checks.
            conn = open(url);
            conn.setRequestMethod("GET");
            return readBody(conn);
        } catch (Exception e) {
            e.printStackTrace();
            return errorName(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        conn.setUseCaches(false);
        return conn;
    }

    /** The body as UTF-8 text; an HTTP error status counts as an IOException. */
    private static String readBody(HttpURLConnection conn) throws IOException {
        // Any status other than 200, even another 2xx such as 201, is thrown here and reaches the
        // caller as "IOException".
        int status = conn.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + status);
        }
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        while ((len = in.read(buf)) != -1) {
            bos.write(buf, 0, len);
        }
        in.close();
        // All bytes are collected before decoding, so a UTF-8 character split across two 4096-byte
        // reads still decodes whole.
        return bos.toString(ENCODE);
    }

    /** Maps an error to the names BaseAsyncTask knows; anything else is an IOException. */
    private static String errorName(Exception e) {
        // UnsupportedEncodingException is itself an IOException, so it has to be matched before
        // the fallback.
        if (e instanceof UnsupportedEncodingException) {
            return "UnsupportedEncodingException";
        } else if (e instanceof IllegalArgumentException) {
            return "IllegalArgumentException";
        }
        return "IOException";
    }
}
