/*
 * Gson-filled feed holder; visibility defaults to 0 when its key is absent, and items starts as an
 * empty list.
 */
package model;

import java.util.ArrayList;
import java.util.List;

/** The feed (Gson-mapped): its items and whether the feed pager is shown (visibility 0 hides it). */
public class PageResponse {
    private List<PageItem> items = new ArrayList<>();
    private int visibility;

    public PageResponse() {
    }

    public List<PageItem> getItems() {
        // Gson can overwrite the default with null (e.g. "items": null), so the list is recreated
        // here and callers can always iterate.
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public int getVisibility() {
        return visibility;
    }

    @Override
    public String toString() {
        return "PageResponse{items=" + getItems().size() + ", visibility=" + visibility + "}";
    }
}
