/*
 * Serializable pair of a display name and a url string; both are stored and returned exactly as
 * set, with no checks on either.
 */
package com.bridetra.platform.bean;

import java.io.Serializable;

/**
 * A named link shown after login.
 */
public class TipItem implements Serializable {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
