package com.ellero.client.ui.numreaction.prepare;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellero.client.R;

/**
 * Get-ready page of a number reaction practice. The extra "groupId" names the picked number group;
 * 0 is the basic number group.
 */
public class NumPrepareActivity extends Activity {
    public int groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_num_prepare);
        groupId = getIntent().getIntExtra("groupId", 0);
        ImageView ivClose = findViewById(R.id.iv_close);
        TextView tvPrepareTitle = findViewById(R.id.tv_prepare_title);
        tvPrepareTitle.setText(groupId == 0 ? "基础数字组合" : "数字组合 " + groupId);
        ivClose.setOnClickListener(view -> finish());
    }
}
