/*
 * Builds the messages screen by placing a new MessagesFragment in messages_container, tagged
 * MessagesFragment; the activity holds no other logic.
 */
package com.zaldatix.mobile.ZaldatixBank.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.fragment.MessagesFragment;

public class MessagesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The tag MessagesFragment lets other code find this fragment through the fragment
        // manager.
        ft.replace(R.id.messages_container, new MessagesFragment(), "MessagesFragment");
        ft.commit();
    }
}
