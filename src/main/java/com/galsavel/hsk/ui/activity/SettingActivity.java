/*
 * Shows one switch whose state is stored under the boolean preference switch, which defaults to
 * false. initEventAndData sets the switch from the stored value, and the listener writes every
 * change back, so the choice persists after leaving the screen.
 */
package com.galsavel.hsk.ui.activity;

import android.widget.CompoundButton;
import android.widget.Switch;

import com.pelmetro.common.base.BaseActivity;
import com.pelmetro.common.util.SPCommon;
import com.pelmetro.common.view.MyToolBar;
import com.galsavel.hsk.R;

public class SettingActivity extends BaseActivity {

    MyToolBar toolbar;
    Switch aSwitch;
    @Override
    public void initEventAndData() {

        toolbar = findViewById(R.id.mybar);

        toolbar.setTitleText("设置").setBackFinish();
        toolbar.setCommonBackgroundColor(0xFF066CEC);

        aSwitch = findViewById(R.id.s_v);

        // The stored value is applied before the listener is attached, so restoring it does not
        // trigger a write.
        aSwitch.setChecked(SPCommon.getBoolean("switch",false));

        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    SPCommon.setBoolean("switch",true);
                }else {
                    SPCommon.setBoolean("switch",false);
                }
            }
        });

    }

    @Override
    public void showError(int reqCode, String msg) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }
}
