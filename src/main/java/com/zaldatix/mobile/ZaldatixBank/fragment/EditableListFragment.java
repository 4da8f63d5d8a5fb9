/*
 * Shows the string list passed under "ARG_LIST" in a RecyclerView driven by an
 * EditableItemRecyclerViewAdapter. A floating button opens an input dialog, and its Save passes
 * the typed text to the adapter's addItem. Subclasses can replace the layout through
 * getLayoutResId and the adapter through createAdapter. The adapter they return must still be an
 * EditableItemRecyclerViewAdapter because of the cast in onCreateView.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.adapter.EditableItemRecyclerViewAdapter;
import com.zaldatix.mobile.ZaldatixBank.view.ListDividerItemDecoration;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EditableListFragment extends DialogFragment implements EditableItemRecyclerViewAdapter.OnItemListFragmentInteractionListener {
    private static Logger logger = LoggerFactory.getLogger(EditableListFragment.class);

    private FloatingActionButton addButton;
    /**
     * Taken from the arguments in onCreate and passed to the adapter. It stays null when there are
     * no arguments.
     */
    private ArrayList<String> items;
    /**
     * Assigned only when the inflated root is a CoordinatorLayout, and it is what showAddDialog
     * adds entries to.
     */
    private EditableItemRecyclerViewAdapter adapter;

    /*
     * Shows a dialog for entering a new Patient/Recipient; Save adds the entry to the list.
     */
    private void showAddDialog() {
        // A fresh input field is created for each dialog, and Save reads its text. Cancel only
        // shows a toast.
        final TextInputEditText input = new TextInputEditText(getActivity());

        new MaterialAlertDialogBuilder(getActivity(), R.style.Theme_ZaldatixBank_MaterialDialogs)
                .setTitle("Add New Patient/Recipient")
                .setView(input)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Toast.makeText(getActivity(), "Cancel New Patient/Recipient!", Toast.LENGTH_SHORT).show();
                    }
                })
                .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Toast.makeText(getActivity(), "Save New Patient/Recipient!", Toast.LENGTH_SHORT).show();
                        String msg = input.getText().toString();
                        // The text goes to the adapter unchecked, so an empty entry is added as
                        // well.
                        adapter.addItem(msg);
                    }
                })
                .show();
    }

    /**
     * Called by the adapter after an item is removed; here it only logs the position.
     */
    @Override
    public void onItemDeleted(int position) {
        logger.debug("onDeleteItemFragmentInteraction() position: " + position);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            items = getArguments().getStringArrayList("ARG_LIST");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        // Set the adapter
        if (view instanceof CoordinatorLayout) {
            Context context = view.getContext();
            RecyclerView recyclerView = view.findViewById(R.id.list);
            recyclerView.addItemDecoration(ListDividerItemDecoration.create(getActivity()));
            // The cast throws ClassCastException if an overriding createAdapter returns any other
            // adapter type.
            adapter = (EditableItemRecyclerViewAdapter) createAdapter(items);
            recyclerView.setAdapter(adapter);

            this.addButton = view.findViewById(R.id.floating_action_button);
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAddDialog();
                }
            });
        }

        return view;
    }

    protected RecyclerView.Adapter createAdapter(ArrayList<String> items) {
        return new EditableItemRecyclerViewAdapter(items, this);
    }

    /**
     * The Fragment listener declares no methods.
     */
    public interface EditableListFragmentListener {
    }

    protected int getLayoutResId() {
        return R.layout.fragment_editable_list;
    }

}
