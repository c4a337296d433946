/*
 * Extends CommonResponse with three plain fields: a version string, a url string and an isupdate
 * flag. Each is read and written only through its own getter and setter.
 */
package com.melvinix.app.ddrc.response;

public class UpdateResponse extends CommonResponse {

    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private boolean isupdate;

    public boolean getIsupdate() {
        return isupdate;
    }

    public void setIsupdate(boolean update) {
        this.isupdate = update;
    }

}
