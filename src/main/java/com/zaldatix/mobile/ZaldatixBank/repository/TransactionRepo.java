/*
 * Keeps a cache of transactions per product id, fills it from the application's API, and publishes
 * it through a single LiveData. It also sorts transaction lists into titled groups in a
 * caller-supplied map. loadTransactions posts the cache, then calls fetchProductTransactions when
 * a reload is needed or the cache is empty. fetchProductTransactions stores each product's
 * response in the cache before the zipped result is emitted. Both grouping methods follow two
 * stages: a classify pass fills local lists, then a single follow-up step sorts each list by date
 * and puts it into the map before the returned Observable emits.
 */
package com.zaldatix.mobile.ZaldatixBank.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.ob.ws.dom.Product;
import com.ob.ws.dom.Transaction;
import com.ob.ws.dom.message.Response;
import com.ob.ws.dom.message.TransactionsResponse;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.enums.TransactionStatusType;
import com.zaldatix.mobile.ZaldatixBank.enums.TransactionType;
import com.zaldatix.mobile.ZaldatixBank.fragment.TransactionsFragment;
import com.zaldatix.mobile.ZaldatixBank.object.DerivedProduct;
import com.zaldatix.mobile.ZaldatixBank.object.RepositoryData;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Relies on postOnMain and getUiScheduler, inherited from BaseRepository, for posting to LiveData
 * and choosing fetch and grouping threads.
 */
public class TransactionRepo extends BaseRepository {
	private org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(TransactionRepo.class);
	/**
	 * Cache keyed by product id, filled only by fetchProductTransactions and emptied per product
	 * by removeProducts; this same map instance is what gets posted, so observers see later
	 * fetches write into it.
	 */
	HashMap<Long, List<Transaction>> productTransactions = new HashMap<>();
	/**
	 * One LiveData for the repository's lifetime; loadTransactions and getTransactionsLiveData
	 * both hand out this instance, so every observer sees every post.
	 */
	private MutableLiveData<RepositoryData<HashMap<Long, List<Transaction>>>> transactionsLiveData = new MutableLiveData<>();

	/**
	 * Drops only the given products' entries, so a forced reload keeps other products' cached
	 * transactions.
	 */
	private void removeProducts(List<Product> products) {
		for (Product product : products) {
			productTransactions.remove(product.getId());
		}
	}

	/**
	 * Loads transactions for the specified products.
	 *
	 * @param force       if true, reload the transactions
	 * @param allProducts the products to load
	 */
	public MutableLiveData<RepositoryData<HashMap<Long, List<Transaction>>>> loadTransactions(boolean force, List<Product> allProducts) {
		// Clearing first means the following cache check can still find entries for products
		// outside allProducts.
		if (force) {
			removeProducts(allProducts);
		}

		// post any cache results
		if (productTransactions.size() > 0) {
			// With force set, the requested products were just removed, so this may post a map
			// holding only other products until the fetch completes.
			transactionsLiveData.postValue(new RepositoryData<>(productTransactions, null));
		}
		else {
			// load from service
			force = true;
		}

		// reload from service if necessary
		if (force) {
			// With null responses the zip only passes its array through and posts nothing, so the
			// onNextVerified callback below does the posting. With an empty allProducts, zip
			// completes without emitting, so onNextVerified never runs; with an empty cache,
			// nothing is posted at all.
			fetchProductTransactions(allProducts, null)
					.subscribeWith(new ResponseSubscriber() {
						@Override
						public void onErrorVerified(@NonNull Throwable e, @Nullable Response response) {
							super.onErrorVerified(e, response);

							// On failure observers get null data along with the failed response,
							// replacing any cached value posted above.
							postOnMain(transactionsLiveData, new RepositoryData<HashMap<Long, List<Transaction>>>(null, response));
						}

						@Override
						public void onNextVerified(Object o) {
							super.onNextVerified(o);

							// Posts the whole cache, which can include products that were not part
							// of this request.
							postOnMain(transactionsLiveData, new RepositoryData<>(productTransactions, null));
						}
					});
		}

		return transactionsLiveData;
	}

	/**
	 * Takes all the transactions and groups them by status
	 * SCHEDULED, PENDING and Activity
	 *
	 * @param allTransactions - the transactions to group into the above categories
	 * @param fromLiveData    - if true, the grouping runs on the main thread
	 * @param employerPaid    - whether the employer has paid for the plan
	 * @param data            - the newly created grouped data
	 *
	 * @return - emits the last transaction once the groups are filled
	 */
	public Observable<Transaction> groupTransactions(final List<Transaction> allTransactions, final boolean fromLiveData,
	                                                 final boolean employerPaid, final HashMap<TransactionHeaderData, List<Transaction>> data) {

		// The first stage fills these three lists and the second stage reads them, so they must be
		// complete before the second stage starts; last(...) below enforces that.
		final List<Transaction> scheduledTransactions = new ArrayList<>();
		final List<Transaction> pendingTransactions = new ArrayList<>();
		final List<Transaction> processedTransactions = new ArrayList<>();
		final Scheduler sortScheduler;
		// When called from LiveData the grouping runs on the main thread; otherwise it runs on the
		// repository's UI scheduler. The three lists are filled without locks, so the filling
		// stays on this one scheduler.
		if (fromLiveData) {
			sortScheduler = AndroidSchedulers.mainThread();
		}
		else {
			sortScheduler = getUiScheduler();
		}

		// Worked cases: fromLiveData true gives classify on main, sort on computation, sort
		// results delivered on computation. fromLiveData false gives classify and sort on the UI
		// scheduler, sort results observed on the main thread.
		final Scheduler theScheduler = fromLiveData ? Schedulers.computation() : sortScheduler;
		final Scheduler groupScheduler = fromLiveData ? Schedulers.computation() : AndroidSchedulers.mainThread();
		// Each transaction passes through the classifier unchanged; only the side effect of adding
		// it to a list matters to later steps.
		return Observable.fromIterable(allTransactions)
				.subscribeOn(sortScheduler)
				.observeOn(sortScheduler)
				.flatMap(new Function<Transaction, ObservableSource<? extends Transaction>>() {
					@Override
					public ObservableSource<? extends Transaction> apply(final Transaction transaction) throws Exception {
						// Parses the date here so that compareTransactionDates in the sort step
						// has a parsed date to compare.
						transaction.parseTransactionDateInPossibleDateFormats();
						// Status matching ignores case. For employer-paid plans a SCHEDULED item
						// is kept only if its type is CONTRIBUTION. PENDING items are kept only if
						// pendingAmount is above zero, and PROCESSED items only if amount is above
						// zero. A zero, negative or null amount drops the item. Any other status
						// is never grouped.
						if (StringUtils.equalsIgnoreCase(transaction.getStatus(), TransactionStatusType.SCHEDULED.name())) {
							if (employerPaid) {
								if (StringUtils.equalsAnyIgnoreCase(transaction.getType(), TransactionType.CONTRIBUTION.name())) {
									scheduledTransactions.add(transaction);
								}
							}
							else {
								scheduledTransactions.add(transaction);
							}
						}
						else if (StringUtils.equalsIgnoreCase(transaction.getStatus(), TransactionStatusType.PENDING.name())) {
							BigDecimal pendingAmount = transaction.getPendingAmount();
							if (employerPaid) {
								// Example: pendingAmount 0.00 has signum 0 and is skipped; 12.50
								// has signum 1 and is kept.
								if (pendingAmount != null && pendingAmount.signum() > 0) {
									pendingTransactions.add(transaction);
								}
							}
							else {
								pendingTransactions.add(transaction);
							}
						}
						else if (StringUtils.equalsIgnoreCase(transaction.getStatus(), TransactionStatusType.PROCESSED.name())) {
							BigDecimal amount = transaction.getAmount();
							if (employerPaid) {
								if (amount != null && amount.signum() > 0) {
									processedTransactions.add(transaction);
								}
							}
							else {
								processedTransactions.add(transaction);
							}
						}

						// Emitting the same transaction lets last(...) see the stream end only
						// after every item has been classified.
						return Observable.just(transaction);
					}
				})
				.last(new Transaction())
				.toObservable()
				.subscribeOn(sortScheduler)
				.observeOn(sortScheduler)
				.flatMap(new Function<Transaction, ObservableSource<? extends Transaction>>() {
					@Override
					public ObservableSource<? extends Transaction> apply(final Transaction transaction) throws Exception {
						// Runs exactly once, because last(new Transaction()) emits the final item
						// or, for an empty input list, a fresh Transaction. An empty input
						// therefore still puts three empty groups into data.
						Observable.fromIterable(scheduledTransactions)
								.toSortedList(new Comparator<Transaction>() {
									public int compare(Transaction transaction, Transaction transaction2) {
										// The false argument is passed to every sort in this
										// class, so all groups are ordered by the same date rule.
										int dateCompare = TransactionsFragment.compareTransactionDates(transaction, transaction2, false);
										return dateCompare;
									}
								})
								.subscribeOn(theScheduler)
								.observeOn(groupScheduler)
								.toObservable()
								.blockingSubscribe(new Consumer<List<Transaction>>() {
									@Override
									public void accept(final List<Transaction> transactions) throws Exception {
										logger.debug("sceduled transaction size {}", transactions.size());
										// The key's checked field carries the employerPaid flag,
										// not a selection state.
										data.put(new TransactionHeaderData(TransactionStatusType.SCHEDULED.name(), employerPaid), transactions);
									}
								}, new Consumer<Throwable>() {
									@Override
									public void accept(final Throwable throwable) throws Exception {
										// An error is only logged; that group is then absent from
										// data and the stream continues.
										logger.debug("Error occurred: " + throwable.getMessage());
									}
								});

						Observable.fromIterable(pendingTransactions)
								.toSortedList(new Comparator<Transaction>() {
									public int compare(Transaction transaction, Transaction transaction2) {
										int dateCompare = TransactionsFragment.compareTransactionDates(transaction, transaction2, false);
										return dateCompare;
									}
								})
								.subscribeOn(theScheduler)
								.observeOn(groupScheduler)
								.toObservable()
								.blockingSubscribe(new Consumer<List<Transaction>>() {
									@Override
									public void accept(final List<Transaction> transactions) throws Exception {
										logger.debug("pending transaction size {}", transactions.size());
										data.put(new TransactionHeaderData(TransactionStatusType.PENDING.name(), employerPaid), transactions);
									}
								}, new Consumer<Throwable>() {
									@Override
									public void accept(final Throwable throwable) throws Exception {
										logger.debug("Error occurred: " + throwable.getMessage());
									}
								});

						Observable.fromIterable(processedTransactions)
								.toSortedList(new Comparator<Transaction>() {
									public int compare(Transaction transaction, Transaction transaction2) {
										int dateCompare = TransactionsFragment.compareTransactionDates(transaction, transaction2, false);
										return dateCompare;
									}
								})
								.subscribeOn(theScheduler)
								.observeOn(groupScheduler)
								.toObservable()
								.blockingSubscribe(new Consumer<List<Transaction>>() {
									@Override
									public void accept(final List<Transaction> transactions) throws Exception {
										logger.debug("processed transaction size {}", transactions.size());
										// The processed group is keyed by the literal "Activity",
										// not by the PROCESSED enum name.
										data.put(new TransactionHeaderData("Activity", employerPaid), transactions);
									}
								}, new Consumer<Throwable>() {
									@Override
									public void accept(final Throwable throwable) throws Exception {
										logger.debug("Error occurred: " + throwable.getMessage());
									}
								});
						// Re-emits the item from last(...), which may be the empty placeholder
						// Transaction rather than a real one.
						return Observable.just(transaction);
					}
				})
				.subscribeOn(theScheduler)
				.observeOn(AndroidSchedulers.mainThread())
				.defaultIfEmpty(new Transaction());
	}

	/**
	 * Takes the transactions of the plan year and groups them
	 * into PENDING, PAYMENT and PROCESSED, reporting private transactions to the listener
	 *
	 * @param allTransactions - the transactions to group into the above categories
	 * @param startDate       - the start date of the plan year
	 * @param endDate         - the end date of the plan year
	 * @param employerPaid    - whether the employer has paid for the plan
	 * @param data            - the newly created grouped data
	 *
	 * @return - emits the last transaction once the groups are filled
	 */
	public Observable<Transaction> groupDerivedTransactions(final List<Transaction> allTransactions, final Date startDate,
	                                                        final Date endDate, final boolean employerPaid,
	                                                        final DerivedProduct product,
	                                                        final HashMap<TransactionHeaderData, List<Transaction>> data,
	                                                        final TransactionPrivacyPolicyDataListener originalOrRecentListener) {
		// Filled by categorizeDerivedTransaction and read by sortAndPutDerivedTransactions after
		// last(...) ends the first stage.
		final List<Transaction> processedTransactions = new ArrayList<>();
		final List<Transaction> pendingTransactions = new ArrayList<>();
		final List<Transaction> paymentTransactions = new ArrayList<>();

		// Only transactions whose plan year falls in the given range are categorized; the rest
		// never reach any group.
		return Observable.fromIterable(allTransactions)
				.filter(new Predicate<Transaction>() {
					@Override
					public boolean test(final Transaction transaction) throws Exception {
						return isInPlanYear(startDate, endDate, transaction);
					}
				})
				.flatMap(new Function<Transaction, ObservableSource<? extends Transaction>>() {
					@Override
					public ObservableSource<? extends Transaction> apply(final Transaction transaction) throws Exception {
						return categorizeDerivedTransaction(originalOrRecentListener, employerPaid,
								paymentTransactions, processedTransactions, pendingTransactions, transaction);
					}
				})
				.subscribeOn(Schedulers.io())
				.last(new Transaction())
				.toObservable()
				.flatMap(new Function<Transaction, ObservableSource<? extends Transaction>>() {
					@Override
					public ObservableSource<? extends Transaction> apply(final Transaction transaction) throws Exception {
						// Reached once, from the single last(...) item, so each group is sorted
						// and put exactly once per call.
						return sortAndPutDerivedTransactions(pendingTransactions, paymentTransactions,
								processedTransactions, employerPaid, product, data,
								transaction);
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.defaultIfEmpty(new Transaction());
	}

	/**
	 * Also parses the transaction date as a side effect, which the later date sorts rely on, even
	 * for transactions that are then filtered out.
	 */
	private static boolean isInPlanYear(final Date startDate, final Date endDate, final Transaction transaction) throws Exception {
		transaction.parseTransactionDateInPossibleDateFormats();
		Date availableDate = TimestampTools.parseIsoDate(transaction.getPlanYear());
		// Both ends are inclusive: a plan year equal to startDate gives compareTo 0, which passes
		// > -1. One equal to endDate gives 0, which passes < 1. An unparseable plan year yields
		// null and excludes the transaction.
		if (availableDate != null && availableDate.compareTo(startDate) > -1 && availableDate.compareTo(endDate) < 1) {
			return true;
		}

		return false;
	}

	private static ObservableSource categorizeDerivedTransaction(final TransactionPrivacyPolicyDataListener originalOrRecentListener,
	                                                                     final boolean employerPaid,
	                                                                     final List<Transaction> paymentTransactions,
	                                                                     final List<Transaction> processedTransactions,
	                                                                     final List<Transaction> pendingTransactions,
	                                                                     final Transaction transaction) throws Exception {
		// Privacy matches the string "true" ignoring case. The listener is only ever called with
		// true, once per private transaction, so it must be non-null whenever a private
		// transaction can appear.
		if (StringUtils.equalsIgnoreCase(transaction.getPrivacy(), Boolean.TRUE.toString())) {
			// report that a private transaction was found
			originalOrRecentListener.onPrivacyChanged(true);
		}
		// When not employer paid, type PAYMENT is tested first, so a PAYMENT item with status
		// PENDING goes to payments, not pending. Statuses other than PAID, DENIED and PENDING are
		// dropped.
		if (!employerPaid) {
			if (StringUtils.equalsIgnoreCase(transaction.getType(), TransactionType.PAYMENT.name())) {
				paymentTransactions.add(transaction);
			}
			else if (StringUtils.equalsIgnoreCase(transaction.getStatus(), TransactionStatusType.PAID.name()) ||
					StringUtils.equalsIgnoreCase(transaction.getStatus(), "DENIED")) {
				processedTransactions.add(transaction);
			}
			else if (StringUtils.equalsIgnoreCase(transaction.getStatus(), TransactionStatusType.PENDING.name())) {
				pendingTransactions.add(transaction);
			}
		}
		else {
			// For employer-paid plans status and type are ignored; only a positive amount matters,
			// and such items all go to processed.
			BigDecimal amount = transaction.getAmount();
			if (amount != null && amount.signum() > 0) {
				processedTransactions.add(transaction);
			}
		}

		return Observable.just(transaction);
	}

	/**
	 * Sorts each filled list by date and writes it into data. Returns the incoming transaction so
	 * the outer flatMap emits exactly one item.
	 */
	private ObservableSource sortAndPutDerivedTransactions(final List<Transaction> pendingTransactions,
	                                                       final List<Transaction> paymentTransactions,
	                                                       final List<Transaction> processedTransactions,
	                                                       final boolean employerPaid, final DerivedProduct product,
	                                                       final HashMap<TransactionHeaderData, List<Transaction>> data,
	                                                       final Transaction transaction) throws Exception {
		logger.debug("pending size {}, payment size {}, processed size {}", pendingTransactions.size(),
				paymentTransactions.size(), processedTransactions.size());
		// pending and payment groups are only shown for plans that are not employer paid
		if (!employerPaid) {
			// Each sort is waited on with blockingSubscribe, so data holds these groups before
			// this method returns.
			Observable.fromIterable(pendingTransactions)
					.toSortedList(new Comparator<Transaction>() {
						public int compare(Transaction transaction, Transaction transaction2) {
							int dateCompare = TransactionsFragment.compareTransactionDates(transaction, transaction2, false);
							return dateCompare;
						}
					})
					.subscribeOn(Schedulers.computation())
					.observeOn(AndroidSchedulers.mainThread())
					.toObservable()
					.blockingSubscribe(new Consumer<List<Transaction>>() {
						@Override
						public void accept(final List<Transaction> transactions) throws Exception {
							// The pending list is written under a PENDING or
							// EMPLOYER_PAID_TRANSACTIONS key, chosen by the product rather than by
							// the employerPaid flag.
							putEmployerPaid(product, data, employerPaid, transactions);
						}
					}, new Consumer<Throwable>() {
						@Override
						public void accept(final Throwable throwable) throws Exception {
							logger.debug("Error occurred: " + throwable.getMessage());
						}
					});

			Observable.fromIterable(paymentTransactions)
					.toSortedList(new Comparator<Transaction>() {
						public int compare(Transaction transaction, Transaction transaction2) {
							int dateCompare = TransactionsFragment.compareTransactionDates(transaction, transaction2, false);
							return dateCompare;
						}
					})
					.subscribeOn(Schedulers.computation())
					.observeOn(AndroidSchedulers.mainThread())
					.toObservable()
					.blockingSubscribe(new Consumer<List<Transaction>>() {
						@Override
						public void accept(final List<Transaction> transactions) throws Exception {
							putPayment(data, employerPaid, transactions);
						}
					}, new Consumer<Throwable>() {
						@Override
						public void accept(final Throwable throwable) throws Exception {
							logger.debug("Error occurred: " + throwable.getMessage());
						}
					});
		}

		// Runs whatever the flag, so data always receives a processed group, even an empty one.
		Observable.fromIterable(processedTransactions)
				.toSortedList(new Comparator<Transaction>() {
					public int compare(Transaction transaction, Transaction transaction2) {
						int dateCompare = TransactionsFragment.compareTransactionDates(transaction, transaction2, false);
						return dateCompare;
					}
				})
				.subscribeOn(Schedulers.computation())
				.observeOn(AndroidSchedulers.mainThread())
				.toObservable()
				.blockingSubscribe(new Consumer<List<Transaction>>() {
					@Override
					public void accept(final List<Transaction> transactions) throws Exception {
						putProcessed(data, employerPaid, transactions);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(final Throwable throwable) throws Exception {
						logger.debug("Error occurred: " + throwable.getMessage());
					}
				});
		return Observable.just(transaction);
	}

	/**
	 * Keys the sorted pending list as PENDING by default, switching to EMPLOYER_PAID_TRANSACTIONS
	 * when the product reports an employer-paid plan.
	 */
	private void putEmployerPaid(final DerivedProduct product, final HashMap<TransactionHeaderData, List<Transaction>> data,
	                                     final boolean employerPaid, final List<Transaction> it) throws Exception {
		TransactionStatusType statusType = TransactionStatusType.PENDING;
		if (product.isEmployerPaidPlan()) {
			statusType = TransactionStatusType.EMPLOYER_PAID_TRANSACTIONS;
		}
		data.put(new TransactionHeaderData(statusType.name(), employerPaid), it);
	}

	/**
	 * Uses the PAYMENT name from TransactionType as the group key.
	 */
	private void putPayment(final HashMap<TransactionHeaderData, List<Transaction>> data, final boolean employerPaid, final List<Transaction> it) throws Exception {
		data.put(new TransactionHeaderData(TransactionType.PAYMENT.name(), employerPaid), it);
	}

	/**
	 * Uses TransactionType.PROCESSED as the key, unlike groupTransactions, which uses "Activity".
	 */
	private void putProcessed(final HashMap<TransactionHeaderData, List<Transaction>> data, final boolean employerPaid, final List<Transaction> it) throws Exception {
		data.put(new TransactionHeaderData(TransactionType.PROCESSED.name(), employerPaid), it);
	}

	/**
	 * Same instance that loadTransactions returns, for observers that subscribe without triggering
	 * a load.
	 */
	public MutableLiveData<RepositoryData<HashMap<Long, List<Transaction>>>> getTransactionsLiveData() {
		return transactionsLiveData;
	}

	/**
	 * Only whether responses is null matters; its items are never read. Non-null makes the zip
	 * emit a list of per-product lists and post the cache; null makes it emit the raw array.
	 */
	public Observable fetchProductTransactions(final List<Product> allProducts,
	                                           final Observable responses) {
		final List<Observable<List<Transaction>>> fetchTransactionObservables = new ArrayList<>();
		for (Product product : allProducts) {
			// One request per product, all combined by zip, so the result emits only after every
			// product has answered, and any single failure errors the whole result.
			Observable<List<Transaction>> fetchTransactionObservable = ZaldatixApplication.getZaldatixApi()
					.getProductsTransactions(product.getId())
					.subscribeOn(getUiScheduler())
					.flatMap(new Function<TransactionsResponse, ObservableSource<List<Transaction>>>() {
						@Override
						public ObservableSource<List<Transaction>> apply(final TransactionsResponse t)
								throws Exception {
							// Writes to the cache before zip combines results, so the cache is
							// updated even for products whose siblings later fail.
							productTransactions.put(product.getId(), t.getTransactions());
							return Observable.just(t.getTransactions());
						}
					});

			fetchTransactionObservables.add(fetchTransactionObservable);
		}
		if (responses != null) {
			return Observable.zip(fetchTransactionObservables, new Function<Object[], List>() {
				@Override
				public List apply(final Object[] os) throws Exception {
					List<List<Transaction>> list = new ArrayList<>();
					for (Object o : os) {
						// Each element is the list emitted by the matching per-product observable,
						// in allProducts order.
						list.add((List<Transaction>) o);
					}

					// Posts the cache after every product has answered, so observers get all
					// products' entries in one update.
					postOnMain(transactionsLiveData, new RepositoryData<HashMap<Long, List<Transaction>>>(productTransactions, null));

					return list;
				}
			});
		}
		else {
			// Passes the array through unchanged; the caller is responsible for posting, as
			// loadTransactions does.
			return Observable.zip(fetchTransactionObservables, new Function<Object[], Object[]>() {
				@Override
				public Object[] apply(final Object[] os) throws Exception {
					return os;
				}
			});
		}
	}

	/**
	 * Key type for the grouped maps. It does not override equals or hashCode, so keys compare by
	 * identity: a second put with the same type adds a new entry instead of replacing. It is an
	 * inner class, so creating one needs an enclosing TransactionRepo.
	 */
	public class TransactionHeaderData {
		/**
		 * Group title such as SCHEDULED, PENDING, PAYMENT, PROCESSED or Activity; toString returns
		 * it as-is.
		 */
		public String type;
		/**
		 * Set from the employerPaid argument at every construction in this class.
		 */
		public boolean checked;

		public TransactionHeaderData(final String type, final boolean checked) {
			this.type = type;
			this.checked = checked;
		}

		@Override
		@NonNull
		public String toString() {
			return type;
		}
	}

	/**
	 * Receives privacy reports from groupDerivedTransactions, called with true for each private
	 * transaction found.
	 */
	public interface TransactionPrivacyPolicyDataListener {
		void onPrivacyChanged(boolean isPrivate);
	}
}
