package com.rendalia.lockscreen.model;

import java.util.Map;

/** One request to the app's server: its address and its parameters. */
public class MessageProtocal {
    private String url;
    private Map<String, String> param;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getParam() {
        return param;
    }

    public void setParam(Map<String, String> param) {
        this.param = param;
    }
}
