/*
 * Gson fills the private fields by JSON key name; there are no setters, and a key missing from the
 * JSON leaves its getter returning null.
 */
package model;

/** One feed entry (Gson-mapped): a link with its title, description, icon and media image. */
public class PageItem {
    private String url;
    private String title;
    private String description;
    private String iconUrl;
    private String mediaUrl;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }
}
