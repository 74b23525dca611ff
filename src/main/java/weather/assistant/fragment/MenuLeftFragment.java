/*
 * Shows the side-menu panel. It inflates the menu layout, injects its views and routes the five
 * menu entries. Scan, compass and about start CaptureActivity, CompassActivity and AboutActivity;
 * the comment and share entries hand the host activity to CommentUtil and ShareUtil.
 */
package weather.assistant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import weather.assistant.R;
import weather.assistant.activity.AboutActivity;
import weather.assistant.activity.CompassActivity;
import weather.assistant.base.BaseFragment;
import weather.assistant.custom.CircularImageView;
import weather.assistant.scan.CaptureActivity;
import weather.assistant.util.CommentUtil;
import weather.assistant.util.ShareUtil;

public class MenuLeftFragment extends BaseFragment {

    @ViewInject(R.id.center_head)
    private CircularImageView mHeadView;

    @ViewInject(R.id.scan_tv)
    private TextView mScan;

    /**
     * Bound by ViewUtils.inject in onCreateView; each entry uses getActivity(), so clicks must
     * come while the fragment is attached.
     */
    @OnClick({R.id.scan_tv, R.id.shared_tv, R.id.comment_tv, R.id.about_tv, R.id.compass_tv})
    private void  initClickEvent(View v){
        switch (v.getId()){
            case R.id.scan_tv:
                Intent scanIntent = new Intent(getActivity(), CaptureActivity.class);
                startActivity(scanIntent);
                break;
            case R.id.compass_tv:
                Intent compassIntent = new Intent(getActivity(), CompassActivity.class);
                startActivity(compassIntent);
                break;
            case R.id.comment_tv:
                CommentUtil.openComment(getActivity());
                break;
            case R.id.shared_tv:
                ShareUtil.shareApp(getActivity());
                break;
            case R.id.about_tv:
                Intent aboutIntent = new Intent(getActivity(), AboutActivity.class);
                startActivity(aboutIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null root, so the root element's layout_* attributes are not resolved
        // against a parent; the fragment framework attaches the view afterwards.
        View v = inflater.inflate(R.layout.menu_left_fragment, null);
        ViewUtils.inject(this, v);
        return v;
    }

}
