package com.aldafen.mobile.betfriend.upyun;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The UpYun SDK client (com.UpYun) under this package, where UploadUtil looks for it.
 */
public class UpYun extends com.UpYun {

    public UpYun(String bucketName, String userName, String password) {
        super(bucketName, userName, password);
    }

    /**
     * With the setting "betfriend.server" the file goes to that server's UpYun stand-in
     * (PUT /upyun/bucket/path), over plain HTTP: the SDK itself only speaks HTTPS to its API host.
     */
    @Override
    public boolean writeFile(String filePath, File file, boolean auto) throws IOException, com.upyun.UpException {
        String server = System.getProperty("betfriend.server");
        if (server == null) {
            return super.writeFile(filePath, file, auto);
        }
        // filePath is appended unchanged, so it must start with "/": bucket "pics" and "/a.jpg"
        // give server + "/upyun/pics/a.jpg".
        HttpURLConnection c = (HttpURLConnection) new URL(server + "/upyun/" + bucketName + filePath).openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        // Both streams are closed before the response code is read.
        try (InputStream in = new FileInputStream(file); OutputStream out = c.getOutputStream()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        // auto is ignored on this path. Only 200 counts as success, so any other status returns
        // false.
        return c.getResponseCode() == HttpURLConnection.HTTP_OK;
    }
}
