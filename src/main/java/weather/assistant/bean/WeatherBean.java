/*
 * Maps rows of the xUtils table weather_info, each holding one snapshot of current conditions as
 * text columns keyed by an integer id. Unlike the forecast table, a row names its city only by
 * text and records no save time. Values are kept exactly as set, so a caller must parse any field
 * it needs as a number.
 */
package weather.assistant.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NotNull;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 当前天气的实体类
 */
@Table(name = "weather_info")
public class WeatherBean {
    @Column(column = "id")
    @Id
    @NotNull
    private int id;

    /**
     * Rows link to a city only through this name string; there is no city id column.
     */
    @Column(column = "city")
    private String city;

    @Column(column = "time")
    private String time;

    @Column(column = "weather")
    private String weather;

    @Column(column = "advice")
    private String advice;

    @Column(column = "wind")
    private String wind;

    /**
     * Temperature, AQI and humidity are stored as strings and must be parsed before any numeric
     * comparison.
     */
    @Column(column = "temperature")
    private String temperature;

    @Column(column = "ultraviolet")
    private String ultraviolet;

    @Column(column = "quality")
    private String quality;

    /**
     * The field and the column keep the uppercase name AQI, so the accessors are getAQI and
     * setAQI.
     */
    @Column(column = "AQI")
    private String AQI;

    @Column(column = "humidity")
    private String humidity;

    public String getAQI() {
        return AQI;
    }

    public String getAdvice() {
        return advice;
    }

    public String getCity() {
        return city;
    }

    public String getHumidity() {
        return humidity;
    }

    public int getId() {
        return id;
    }

    public String getQuality() {
        return quality;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getTime() {
        return time;
    }

    public String getUltraviolet() {
        return ultraviolet;
    }

    public String getWeather() {
        return weather;
    }

    public String getWind() {
        return wind;
    }

    public void setAQI(String AQI) {
        this.AQI = AQI;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUltraviolet(String ultraviolet) {
        this.ultraviolet = ultraviolet;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }
}
