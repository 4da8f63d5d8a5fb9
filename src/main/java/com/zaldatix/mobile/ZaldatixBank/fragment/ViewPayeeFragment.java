/*
 * Screen that shows a single payee, held in the inherited payee field. newInstance serializes the
 * payee to JSON in the arguments, and onCreate restores it. onCreateView fills the views from that
 * copy. onResume and swipe-to-refresh both reload the payee from the Zaldatix API. The response
 * replaces the field and re-populates the views on the main thread. The options menu lets the user
 * edit the payee, which opens EditPayeeFragment, or delete it, which asks for confirmation first.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ob.ws.dom.Payee;
import com.ob.ws.dom.message.PayeeResponse;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ViewPayeeFragment extends BasePayeeFragment
{
    private void refreshPayee()
    {
        fetchPayee(true);
    }

    /**
     * refreshing only controls the indicator shown while loading. Both callers issue the same
     * request. The network call runs on the io scheduler and results arrive on the main thread,
     * which populateViewsFor needs because it touches views. The subscription is registered
     * through addDisposable rather than kept locally. The refreshing state is reset to false only
     * in onNext.
     */
    private void fetchPayee(boolean refreshing)
    {
        setRefreshingState(refreshing);
        // payee.getId() is read when the request is built, so payee must be non-null here;
        // onResume checks this, onRefresh does not.
        addDisposable(ZaldatixApplication.getZaldatixApi().getPayee(ZaldatixApplication.getParticipantId(), payee.getId())
                                      .subscribeOn(Schedulers.io())
                                      .observeOn(AndroidSchedulers.mainThread())
                                      .subscribeWith(new ResponseSubscriber<PayeeResponse>()
        {
            @Override
            public void onNext(PayeeResponse response)
            {
                // The fetched payee replaces the field before populating, so later menu actions
                // such as edit or delete act on the fresh copy.
                payee = response.getPayee();
                populateViewsFor(ViewPayeeFragment.this, getView(), payee);
                setRefreshingState(false);
            }
        }));
    }

    @Override
    public boolean hasSwipeRefresh()
    {
        return true;
    }

    /**
     * The payee travels as a JSON string under "ARG_PAYEE" rather than as an object, and onCreate
     * reads it back with StringTools.fromJson under the same key. Both sides must stay in step.
     */
    public static ViewPayeeFragment newInstance(Payee payee)
    {
        ViewPayeeFragment fragment = new ViewPayeeFragment();
        Bundle args = new Bundle();
        args.putString("ARG_PAYEE", StringTools.toJson(payee));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Name and nickname are always written; the nickname also becomes the screen title.
     */
    private void populateViews(@NonNull View view, @NonNull Payee payee)
    {
        setChildText(view, R.id.txt_payee_name, payee.getName());
        setChildText(view, R.id.txt_payee_nickname, payee.getNickname());
        // The three account-number views are only ever made visible here, never hidden. So a
        // refresh that drops the account number leaves them showing, with setChildText below
        // writing the empty value.
        if(payee.getAccountNumber() != null && !payee.getAccountNumber().isEmpty())
        {
            view.findViewById(R.id.item_account_number_text).setVisibility(View.VISIBLE);
            view.findViewById(R.id.item_account_number_label).setVisibility(View.VISIBLE);
            view.findViewById(R.id.item_account_number_divider).setVisibility(View.VISIBLE);
        }
        setChildText(view, R.id.item_account_number_text, payee.getAccountNumber());
        StringTools.populateAddressViews(view, payee.getAddress());
        setTitleText(payee.getNickname());
    }

    @Override
    public boolean handleOptionsItem(MenuItem item)
    {
        switch(item.getItemId())
        {
        // Opens the editor with the payee currently held, which after a fetch is the server copy,
        // and returns true to mark the item consumed.
        case R.id.action_edit:
            replaceFragmentInMainContainer(EditPayeeFragment.newInstance(payee), "EditPayeeFragment");
            return true;
        case R.id.action_delete:
            confirmDeletePayee(payee);
            return true;
        default:
            return super.handleOptionsItem(item);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without arguments, payee keeps whatever value it already had. onCreateView and onResume
        // then skip population and fetching when it is null.
        Bundle args = getArguments();
        if(args != null)
        {
            payee = StringTools.fromJson(args.getString("ARG_PAYEE"), Payee.class);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing before inflating drops any items added by super or other fragments, so the menu
        // shows only menu_view_payee.
        menu.clear();
        inflater.inflate(R.menu.menu_view_payee, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_view_payee, container, false);
        if(payee != null)
        {
            populateViews(view, payee);
        }
        // Options-menu participation is requested even when no payee was available to populate the
        // views.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onRefresh()
    {
        super.onRefresh();
        refreshPayee();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // A fetch runs on every resume, including the first, without the refresh indicator. With
        // no payee there is nothing to request, so the title is blanked instead.
        if(payee != null)
        {
            fetchPayee(false);
        }
        else
        {
            setTitleText("");
        }
    }

    // Static access to the private view population for the response subscriber.
    static void populateViewsFor(ViewPayeeFragment fragment, View view, Payee payee)
    {
        fragment.populateViews(view, payee);
    }
}
