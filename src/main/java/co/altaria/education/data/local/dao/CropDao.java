/*
 * Room queries for crops and their weather forecasts; each table is replaced by deleting all of
 * its rows before inserting.
 */
package co.altaria.education.data.local.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import co.altaria.education.data.remote.model.WeatherInfo;
import co.altaria.education.model.Crop;

import java.util.List;

@Dao
public interface CropDao {

    @Query("SELECT * FROM crops")
    List<Crop> getCrops();

    @Insert
    void insertCrops(List<Crop> crops);

    @Query("DELETE FROM crops")
    void deleteCrops();

    /**
     * date is text, so forecasts sort by its text form and then by crop name within one date.
     */
    @Query("SELECT * FROM weather ORDER BY date, cropName")
    List<WeatherInfo> getWeather();

    @Insert
    void insertWeather(List<WeatherInfo> weather);

    @Query("DELETE FROM weather")
    void deleteWeather();
}
