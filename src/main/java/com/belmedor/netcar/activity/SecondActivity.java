/*
 * Shows a single button that opens CarPoolActivity and passes along the "name" string extra from
 * this activity's own intent.
 */
package com.belmedor.netcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.netcar.R;

public class SecondActivity extends BaseActivity {
	
	private Button jump_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_second_layout);
		
		initView();
	}
	
	private void initView() {
		jump_btn = (Button)findViewById(R.id.jump_btn);
		jump_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(SecondActivity.this, CarPoolActivity.class);
				intent.putExtra("name", getIntent().getStringExtra("name"));
				// If CarPoolActivity is already in the task, the activities above it are removed
				// and that instance is brought forward instead of a new one being stacked.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
	}

}
