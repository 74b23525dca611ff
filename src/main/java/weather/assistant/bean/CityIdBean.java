/*
 * Maps rows of the xUtils table city_id_info, each holding an area id plus Chinese and spelled-out
 * names for the city, province and country. All fields are string columns except the integer
 * primary key id. The accessors only read and write fields, and they keep the snake_case column
 * names, giving getters such as getCity_cn.
 */
package weather.assistant.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NotNull;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 城市id信息bean
 */
@Table(name = "city_id_info")
public class CityIdBean {
    /**
     * areaId is a string column separate from the numeric id; the table's key is id, not areaId.
     */
    @Column(column = "areaId")
    private String areaId;

    /**
     * Each place name comes as a _cn and _spell pair; both are stored as given, with no check that
     * they match.
     */
    @Column(column = "city_cn")
    private String city_cn;

    @Column(column = "city_spell")
    private String city_spell;

    @Column(column = "country_cn")
    private String country_cn;

    @Column(column = "country_spell")
    private String country_spell;

    @Column(column = "province_cn")
    private String province_cn;

    @Column(column = "province_spell")
    private String province_spell;

    /**
     * Only this column carries NotNull; areaId and the name columns accept null.
     */
    @Column(column = "id")
    @Id
    @NotNull
    private int id;

    public String getAreaId() {
        return areaId;
    }

    public String getCity_cn() {
        return city_cn;
    }

    public String getCity_spell() {
        return city_spell;
    }

    public String getCountry_cn() {
        return country_cn;
    }

    public String getCountry_spell() {
        return country_spell;
    }

    public int getId() {
        return id;
    }

    public String getProvince_cn() {
        return province_cn;
    }

    public String getProvince_spell() {
        return province_spell;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setCity_cn(String city_cn) {
        this.city_cn = city_cn;
    }

    public void setCity_spell(String city_spell) {
        this.city_spell = city_spell;
    }

    public void setCountry_cn(String country_cn) {
        this.country_cn = country_cn;
    }

    public void setCountry_spell(String country_spell) {
        this.country_spell = country_spell;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setProvince_cn(String province_cn) {
        this.province_cn = province_cn;
    }

    public void setProvince_spell(String province_spell) {
        this.province_spell = province_spell;
    }
}
