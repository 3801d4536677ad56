package model;

public interface SensorListener {
    void onSatelliteUpdate(SatelliteListener sender, SatelliteListener.SensorEventType type);
}
