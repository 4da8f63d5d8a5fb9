/*
 * Ties one section and transaction to clicks on a view. onClick hands this listener and the view
 * to ClickTracker.trackClick instead of acting itself, and onTrackedClick forwards the stored
 * section, transaction and view to TransactionSection.dispatchDetailsClick.
 */
package transactions.clicks;

import android.view.View;

import com.ob.ws.dom.Transaction;
import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;
import com.zaldatix.mobile.ZaldatixBank.transactions.adapters.TransactionSection;

public final class TransactionPrimaryClickListener
		implements OnTrackedClickListener {

	//
	// Variables
	//

	public final TransactionSection section;
	/**
	 * Set once in the constructor; neither field is checked for null before it is dispatched.
	 */
	public final Transaction transaction;

	//
	// Constructors
	//

	public TransactionPrimaryClickListener(
			final TransactionSection section,
			final Transaction transaction) {
		this.section      = section;
		this.transaction = transaction;

	}

	//
	// Methods
	//

	@Override
	public void onClick(final View view) {
		ClickTracker.trackClick(this, view);
	}

	@Override
	public final void onTrackedClick(final View view) {
		TransactionSection.dispatchDetailsClick(section, transaction, view);
	}

}
