/*
 * Shows the static paser_data_fragment layout. onCreateView inflates it against the container but
 * leaves attaching it to the fragment framework, and the activity constructor only stores its
 * argument.
 */
package weather.assistant.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import weather.assistant.R;
import weather.assistant.base.BaseFragment;

public class PaserDataFragment extends BaseFragment{
	
	private Activity mActivity;
	public PaserDataFragment() {
		
	}
	
	public PaserDataFragment(Activity mActivity) {
		this.mActivity = mActivity;
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
    	return inflater.inflate(R.layout.paser_data_fragment, container,false);
    }
}
