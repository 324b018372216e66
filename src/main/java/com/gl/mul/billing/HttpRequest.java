package com.gl.mul.billing;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * 简单的HTTP GET请求
 */
public class HttpRequest {

    private String url = null;
    private ArrayList headers = new ArrayList(); // 名称和值交替保存

    public void reset() {
        url = null;
        headers.clear();
    }

    public void addHeader(String name, String value) {
        headers.add(name);
        headers.add(value);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 发起请求
     *
     * @return 返回的内容，失败时返回null
     */
    public String execute() {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            for (int i = 0; i < headers.size(); i += 2)
                conn.addRequestProperty((String) headers.get(i), (String) headers.get(i + 1));
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int l;
            while ((l = in.read(buf)) > 0)
                out.write(buf, 0, l);
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
