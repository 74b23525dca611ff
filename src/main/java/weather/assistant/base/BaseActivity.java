/*
 * Gives each subclass activity a shared frame: a title bar with title text and left and right
 * image buttons, plus a content area that receives the subclass's own layout. onCreate installs
 * the frame and looks up its views, so a subclass must call super.onCreate before its own
 * setContentView, which is redirected into contentLayout. Every setContentView overload funnels
 * into the three-argument one, which adds the view and then runs xUtils view injection on the
 * activity. The left button closes the activity, and pause and resume are reported to Umeng
 * analytics.
 */
package weather.assistant.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import weather.assistant.R;

/**
 * 基础activity
 */
public class BaseActivity extends Activity implements View.OnClickListener{
    /** 布局参数：包裹内容 */
    public static int wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT;

    /** 布局参数：填满父控件 */
    public static int matchParent = ViewGroup.LayoutParams.MATCH_PARENT;

    /** activity的content view */
    private RelativeLayout contentLayout;

    /** 标题栏控件 */
    private RelativeLayout titleLayout;

    /** 标题 */
    private TextView titleText;

    /** 左侧按钮 */
    private ImageButton leftButton;

    /** 右侧按钮 */
    private ImageButton rightButton;


    /**
     * 初始化视图元素,获取id,设置监听器等
     */
    private void initViews() {
        // These lookups only succeed after the frame layout is set in onCreate; before that they
        // return null.
        contentLayout = findViewById(R.id.base_content);
        titleLayout = findViewById(R.id.base_title_widget);
        titleText = titleLayout.findViewById(R.id.base_title_name);
        leftButton = titleLayout.findViewById(R.id.base_left_btn);
        rightButton = titleLayout.findViewById(R.id.base_right_btn);

        // Only the left button gets a listener; the right button and the title have no handler
        // here.
        leftButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.base_left_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // super is called directly because this class's override would try to add the frame into
        // contentLayout, which is still null at this point.
        super.setContentView(R.layout.base_activity);

        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 设置activity的布局
     */
    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null root drops the layout's own root layout params; the overload below
        // then supplies match_parent for both dimensions.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    /**
     * 设置activity的布局
     */
    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(matchParent, matchParent));
    }

    /**
     * 设置activity的布局
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Injection runs after the view is attached so that the subclass's annotated views can be
        // found in the hierarchy. A second call adds another view beside the first and injects
        // again.
        contentLayout.addView(view, params);

        // 初始化控件依赖注入
        ViewUtils.inject(this);
    }

}
