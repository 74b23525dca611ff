/*
 * Maps rows of the xUtils table future_weather, each one a forecast record tied to a city by both
 * cityId and cityName. Weather, temperature, wind direction and wind strength are each split into
 * day and night string columns, while releaseTime and sunTime are single strings. Apart from the
 * primary key id, dbUpdateTime is the only numeric field, stored as a long. The accessors read and
 * write fields with no conversion or validation.
 */
package weather.assistant.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NotNull;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 未来天气的实体类
 */
@Table(name = "future_weather")
public class FutureWeatherBean {
    /**
     * The primary key of the row; xUtils reads the Id annotation to choose it.
     */
    @Column(column = "id")
    @Id
    @NotNull
    private int id;

    /**
     * cityId and cityName are stored independently, and nothing here keeps them consistent with
     * each other.
     */
    @Column(column = "cityId")
    private String cityId;

    /**
     * Left at 0 when the setter is never called before saving, so a zero value means no update
     * time was recorded.
     */
    @Column(column = "dbUpdateTime")
    private long dbUpdateTime;

    @Column(column = "cityName")
    private String cityName;

    /**
     * releaseTime is text, so any ordering or age check must parse it first.
     */
    @Column(column = "releaseTime")
    private String releaseTime;

    @Column(column = "dayDirection")
    private String dayDirection;

    @Column(column = "nightDirection")
    private String nightDirection;

    @Column(column = "dayStrength")
    private String dayStrength;

    @Column(column = "nightStrength")
    private String nightStrength;

    /**
     * Temperatures are strings, kept with whatever units or symbols the source gave, so they can't
     * be compared numerically without parsing.
     */
    @Column(column = "dayTemperature")
    private String dayTemperature;

    @Column(column = "nightTemperature")
    private String nightTemperature;

    @Column(column = "dayWeather")
    private String dayWeather;

    @Column(column = "nightWeather")
    private String nightWeather;

    /**
     * sunTime is a single column rather than a day and night pair.
     */
    @Column(column = "sunTime")
    private String sunTime;

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDayDirection() {
        return dayDirection;
    }

    public String getDayStrength() {
        return dayStrength;
    }

    public String getDayTemperature() {
        return dayTemperature;
    }

    public String getDayWeather() {
        return dayWeather;
    }

    public long getDbUpdateTime() {
        return dbUpdateTime;
    }

    public int getId() {
        return id;
    }

    public String getNightDirection() {
        return nightDirection;
    }

    public String getNightStrength() {
        return nightStrength;
    }

    public String getNightTemperature() {
        return nightTemperature;
    }

    public String getNightWeather() {
        return nightWeather;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public String getSunTime() {
        return sunTime;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDayDirection(String dayDirection) {
        this.dayDirection = dayDirection;
    }

    public void setDayStrength(String dayStrength) {
        this.dayStrength = dayStrength;
    }

    public void setDayTemperature(String dayTemperature) {
        this.dayTemperature = dayTemperature;
    }

    public void setDayWeather(String dayWeather) {
        this.dayWeather = dayWeather;
    }

    public void setDbUpdateTime(long dbUpdateTime) {
        this.dbUpdateTime = dbUpdateTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNightDirection(String nightDirection) {
        this.nightDirection = nightDirection;
    }

    public void setNightStrength(String nightStrength) {
        this.nightStrength = nightStrength;
    }

    public void setNightTemperature(String nightTemperature) {
        this.nightTemperature = nightTemperature;
    }

    public void setNightWeather(String nightWeather) {
        this.nightWeather = nightWeather;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setSunTime(String sunTime) {
        this.sunTime = sunTime;
    }
}
