/*
 * Links clicks on a view to a single transaction and its section. onClick defers to
 * ClickTracker.trackClick with this listener and the view, and onTrackedClick passes section,
 * transaction and view on to TransactionSection.dispatchPaymentClick.
 */
package transactions.clicks;

import android.view.View;

import com.ob.ws.dom.Transaction;
import com.zaldatix.mobile.ZaldatixBank.object.ClickTracker;
import com.zaldatix.mobile.ZaldatixBank.object.OnTrackedClickListener;
import com.zaldatix.mobile.ZaldatixBank.transactions.adapters.TransactionSection;

public final class TransactionSecondaryClickListener
		implements OnTrackedClickListener {

	//
	// Variables
	//

	public final TransactionSection section;
	/**
	 * Assigned once by the constructor; neither value is checked for null before it reaches the
	 * dispatch call.
	 */
	public final Transaction transaction;

	//
	// Constructors
	//

	public TransactionSecondaryClickListener(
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
		TransactionSection.dispatchPaymentClick(section, transaction, view);
	}

}
