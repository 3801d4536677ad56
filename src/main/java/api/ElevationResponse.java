/*
 * Gson fills the private list from JSON; it stays null when the field is missing, and getResults
 * returns that same list.
 */
package api;

import java.util.List;

/** The elevation server's answer: {"elevations": [metres, ...]}, one per requested point. */
public class ElevationResponse {
    private List<Integer> elevations;

    public List<Integer> getElevations() {
        return elevations;
    }

    public List<Integer> getResults() { return getElevations(); }
}
