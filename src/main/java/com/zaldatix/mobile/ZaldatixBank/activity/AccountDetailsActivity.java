/*
 * Shows one account product passed in as a JSON string extra and fetches the product again each
 * time the screen resumes. The fetched document preferences are copied into both the local product
 * and any matching entry in the application's non-OC product list, and then the product fragments
 * are rebuilt. On finish the product, possibly updated, is serialized back as the result, so the
 * caller sees the new preferences.
 */
package com.zaldatix.mobile.ZaldatixBank.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.ob.ws.dom.Product;
import com.ob.ws.dom.message.ProductResponse;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.fragment.AccountDetailsFragment;
import com.zaldatix.mobile.ZaldatixBank.fragment.DocumentDeliveryFragment;
import com.zaldatix.mobile.ZaldatixBank.object.DerivedProduct;
import com.zaldatix.mobile.ZaldatixBank.object.ProductRules;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;
import com.zaldatix.mobile.ZaldatixBank.tools.ErrorHelper;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccountDetailsActivity extends BaseActivity {
  public static final String EXTRA_PRODUCT = "EXTRA_PRODUCT";
  private static final Logger logger = LoggerFactory.getLogger(AccountDetailsActivity.class);
  /**
   * Set from the intent extra in onCreate and updated in place by each refresh; finish serializes
   * it back.
   */
  private DerivedProduct product;

  /**
   * Reads product.getId(), so product must already have been set by onCreate. The request runs on
   * the io scheduler and its results arrive on the main thread, where fragment transactions and
   * the refresh indicator can be changed.
   */
  private void refreshProduct(boolean isRefreshing) {
    setRefreshing(isRefreshing);
    addDisposable(ZaldatixApplication.getZaldatixApi().getProduct(ZaldatixApplication.getParticipantId(), product.getId())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new ResponseSubscriber<ProductResponse>() {

          @Override
          public void onErrorVerified(@NonNull Throwable e, @Nullable Response response) {
            setRefreshing(false);
            new ErrorHelper().showErrorResponse(AccountDetailsActivity.this, response);
          }

          @Override
          public void onNextVerified(ProductResponse value) {
            Product v1Product = value.getProduct();
            List<Product> nonOcProducts = ZaldatixApplication.getNonOcProducts();
            // The loop does not stop at the first match, so every list entry with this id gets the
            // five preference fields.
            for (int i = 0; i < nonOcProducts.size(); i++) {
              if (product.getId().equals(nonOcProducts.get(i).getId())) {
                logger.debug("onNext() same Product ID");
                Product model = ZaldatixApplication.getNonOcProducts().get(i);
                model.setStatementPref(v1Product.getStatementPref());
                model.setTaxDocumentPref(v1Product.getTaxDocumentPref());
                model.setPrivacyStatementPref(v1Product.getPrivacyStatementPref());
                model.setFutureDocumentPref(v1Product.getFutureDocumentPref());
                model.setOnlineDeliveryAgreementFlag(v1Product.getOnlineDeliveryAgreementFlag());
              }
            }

            product.setStatementPref(v1Product.getStatementPref());
            product.setTaxDocumentPref(v1Product.getTaxDocumentPref());
            product.setPrivacyStatementPref(v1Product.getPrivacyStatementPref());
            product.setFutureDocumentPref(v1Product.getFutureDocumentPref());
            product.setOnlineDeliveryAgreementFlag(v1Product.getOnlineDeliveryAgreementFlag());
            // Rebuilds the fragments from the updated product so the screen shows the refreshed
            // preferences, then clears the refresh indicator.
            AccountDetailsActivity.this.showProductFragments(AccountDetailsActivity.this.product);
            AccountDetailsActivity.this.setRefreshing(false);
          }
        })
    );
  }

  /**
   * Both replacements go into one transaction that is committed once. The document delivery
   * fragment is added only when rules exist for the product and the allowable flag is Boolean
   * true. A null flag counts as not allowed, and in that case the delivery container is left as it
   * was.
   */
  private void showProductFragments(@NonNull DerivedProduct product) {
    FragmentTransaction transaction = getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.account_details_layout_fragment, AccountDetailsFragment.newInstance(product), "AccountDetailsFgmnt");
    ProductRules productRules = ZaldatixApplication.getProductRules(product.getId());
    if (productRules != null) {
      if (productRules.getPreferencesStatementsAllowable() != null && productRules.getPreferencesStatementsAllowable()) {
        transaction.replace(R.id.account_details_layout_fragment_doc_delivery, DocumentDeliveryFragment
            .newInstance(product), "DocumentDeliveryFrgmnt");
      }
    }
    transaction.commit();
  }

  @Override
  public void finish() {
    // setResult must come before super.finish for the result to reach the calling activity.
    Intent data = new Intent();
    data.putExtra(EXTRA_PRODUCT, StringTools.toJson(this.product));
    setResult(RESULT_OK, data);
    super.finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_account_details);
    if (getIntent().hasExtra(EXTRA_PRODUCT)) {
      String string = getIntent().getStringExtra(EXTRA_PRODUCT);
      product = StringTools.fromJson(string, DerivedProduct.class);
      showProductFragments(product);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs after onCreate on first start and again on every return to the screen, without showing
    // the refresh indicator.
    refreshProduct(false);
  }
}
