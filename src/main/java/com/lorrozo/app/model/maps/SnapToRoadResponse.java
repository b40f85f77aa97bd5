/*
 * Keeps snappedPoints as plain Objects, so callers get untyped entries.
 */
package com.lorrozo.app.model.maps;

import java.util.List;

public class SnapToRoadResponse {

    private List<Object> snappedPoints;

    public List<Object> getSnappedPoints() {
        return snappedPoints;
    }
}
