/*
 * Shows a RecyclerView of messages, and the inflated root must itself be that RecyclerView, since
 * it is cast directly. Each onCreateView clears the list and refills it with ten
 * default-constructed Message objects, then attaches a MessagesRecyclerViewAdapter with this
 * fragment as listener. Item clicks arrive in onMessageClick, which takes no action.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.adapter.MessagesRecyclerViewAdapter;
import com.zaldatix.mobile.ZaldatixBank.object.Message;

import java.util.ArrayList;
import java.util.List;

public class MessagesFragment extends BaseFragment
    implements MessagesRecyclerViewAdapter.OnMessagesRecyclerViewAdapterListener {

    private final List<Message> messages = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_messages_list, container, false);

        // populate list
        messages.clear();
        // Because the list is cleared just above, recreating the view keeps exactly ten items
        // rather than adding ten more.
        for (int i = 0; i < 10; i += 1) {
            messages.add(new Message());
        }

        // this is a list, set the adapter
        RecyclerView recyclerView = (RecyclerView) view;
        MessagesRecyclerViewAdapter adapter = new MessagesRecyclerViewAdapter(messages, this);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onMessageClick(Message message) {

    }

    /**
     * Declares no methods, so implementing it adds no callbacks.
     */
    public interface OnListFragmentInteractionListener {
    }


}
