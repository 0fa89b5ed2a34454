package com.weldenor.browser.mode;

/**
 * media.speakerManExcit params: the talking member's nid (numeric text) and name.
 */
public class SpeakManExcit {
    /**
     * nid holds a number as text, so parse it before any numeric use.
     */
    private String nid;
    private String name;

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
