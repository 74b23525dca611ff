/*
 * An upgrade listener whose onUpgrade does nothing, so a version change leaves existing tables
 * untouched.
 */
package weather.assistant.settings;

import com.lidroid.xutils.DbUtils;

/*
增加空的升级监听
 */
class NoOpUpgradeListener implements DbUtils.DbUpgradeListener {
    @Override
    public void onUpgrade(final DbUtils dbUtils, int oldVersion, int newVersion) {

    }
}
