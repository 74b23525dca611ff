/*
 * Maps one row of the xUtils table city_add_id: an integer primary key id and a non-null string
 * addCityId, read and written through plain accessors.
 */
package weather.assistant.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NotNull;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "city_add_id")
public class CityAddIdBean {
    @Column(column = "addCityId")
    @NotNull
    private String addCityId;

    public String getAddCityId() {
        return addCityId;
    }

    public int getId() {
        return id;
    }

    public void setAddCityId(String addCityId) {
        this.addCityId = addCityId;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The key is chosen by the Id annotation, not by field position, so declaring it last has no
     * effect.
     */
    @Id
    @Column(column = "id")
    @NotNull
    private int id;
}
