/*
 * Holds one air-quality record as a row of the aqi_info table, mapped column by column through the
 * xUtils annotations. WeatherParser.parseAqi fills it from the first element of the response
 * array, clears the table and saves it. The string fields come from optString, so a missing key is
 * stored as an empty string rather than null.
 */
package weather.assistant.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NotNull;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 空气质量的实体类
 */
@Table(name = "aqi_info")
public class AQIBean {
    /**
     * Primary key column of the table, declared non-null.
     */
    @Column(column = "id")
    @Id
    @NotNull
    private int id;

    /**
     * The only numeric field; parseAqi reads it with getInt, so a record without a usable aqi
     * value is never saved.
     */
    @Column(column = "aqi")
    private int aqi;

    @Column(column = "quality")
    private String quality;

    /**
     * Column name, field name and JSON key all use the same underscored spelling, which is why the
     * accessors keep the underscores too.
     */
    @Column(column = "primary_pollutant")
    private String primary_pollutant;

    @Column(column = "pm10")
    private String pm10;

    @Column(column = "pm2_5")
    private String pm2_5;

    @Column(column = "co")
    private String co;

    @Column(column = "no2")
    private String no2;

    @Column(column = "so2")
    private String so2;

    @Column(column = "o3")
    private String o3;

    public int getAqi() {
        return aqi;
    }

    public String getCo() {
        return co;
    }

    public String getNo2() {
        return no2;
    }

    public String getO3() {
        return o3;
    }

    public String getPm10() {
        return pm10;
    }

    public String getPm2_5() {
        return pm2_5;
    }

    public String getPrimary_pollutant() {
        return primary_pollutant;
    }

    public String getQuality() {
        return quality;
    }

    public String getSo2() {
        return so2;
    }

    public void setAqi(int aqi) {
        this.aqi = aqi;
    }

    public void setCo(String co) {
        this.co = co;
    }

    public void setNo2(String no2) {
        this.no2 = no2;
    }

    public void setO3(String o3) {
        this.o3 = o3;
    }

    public void setPm10(String pm10) {
        this.pm10 = pm10;
    }

    public void setPm2_5(String pm2_5) {
        this.pm2_5 = pm2_5;
    }

    public void setPrimary_pollutant(String primary_pollutant) {
        this.primary_pollutant = primary_pollutant;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setSo2(String so2) {
        this.so2 = so2;
    }
}
