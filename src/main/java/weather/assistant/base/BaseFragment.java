package weather.assistant.base;

import android.app.Fragment;

/**
 * 基础fragment
 */
public class BaseFragment extends Fragment {
}
