/*
 * Generic screen built from intent extras. EXTRA_LIST with EXTRA_TITLE shows a list fragment, and
 * EXTRA_MESSAGE with EXTRA_TITLE shows a message fragment.
 */
package com.zaldatix.mobile.ZaldatixBank.activity;

import android.os.Bundle;

import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.fragment.BaseListFragment;

import java.util.ArrayList;

public class NavListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_list);

		if (getIntent().hasExtra("EXTRA_LIST")) {

			String title = getIntent().getStringExtra("EXTRA_TITLE");
			ArrayList<String> items = getIntent().getStringArrayListExtra("EXTRA_LIST");

			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.list_container, BaseListFragment.newListInstance(title, items), "BaseListFragment")
					.commit();
		}

		// Both checks run. When both extras are present, the message fragment replaces the list
		// fragment under the same tag, and with neither extra the container stays empty.
		if (getIntent().hasExtra("EXTRA_MESSAGE")) {

			String title = getIntent().getStringExtra("EXTRA_TITLE");
			String message = getIntent().getStringExtra("EXTRA_MESSAGE");

			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.list_container, BaseListFragment.newMessageInstance(title, message), "BaseListFragment")
					.commit();
		}
	}
}
