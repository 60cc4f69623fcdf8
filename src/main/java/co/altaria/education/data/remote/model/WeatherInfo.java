/*
 * One forecast row per crop and date, read from the backend's weather endpoint and stored in the
 * weather table, which CropDao replaces wholesale.
 */
package co.altaria.education.data.remote.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A day's forecast for one crop, as the backend sends it and as stored. */
@Entity(tableName = "weather")
public class WeatherInfo {

    /**
     * Generated on insert, so rows from the backend never clash on the key, and two rows for the
     * same crop and date are both kept.
     */
    @PrimaryKey(autoGenerate = true)
    private int localId;
    /**
     * The id of a crop that getWeather was asked for in its comma-separated ids.
     */
    private int cropId;
    private String cropName;
    /**
     * Text, so CropDao orders forecasts by its text form.
     */
    private String date;
    private String description;
    private double temperature;
    private double rainfall;

    public int getLocalId() {
        return localId;
    }

    public void setLocalId(int localId) {
        this.localId = localId;
    }

    public int getCropId() {
        return cropId;
    }

    public void setCropId(int cropId) {
        this.cropId = cropId;
    }

    public String getCropName() {
        return cropName;
    }

    public void setCropName(String cropName) {
        this.cropName = cropName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getTemperature() {
        return temperature;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public double getRainfall() {
        return rainfall;
    }

    public void setRainfall(double rainfall) {
        this.rainfall = rainfall;
    }
}
