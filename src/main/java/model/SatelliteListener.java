package model;

/**
 * A source of finder events (SatelliteInfo); its listeners get the kind of change.
 */
public interface SatelliteListener {

    enum SensorEventType {
        Position,        // a new location fix
        MageticPosition, // a new compass heading
        Satellite,       // the selected satellite or its look angles changed
        Accuracy         // the compass accuracy changed
    }

    void addListener(SensorListener listener);
}
