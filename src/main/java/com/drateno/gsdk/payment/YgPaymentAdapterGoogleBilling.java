/*
 * Connects the SDK's purchase interface to Google Play in-app billing through IabHelper. onResume
 * builds the helper and starts its setup, whose result sets the inherited available flag. purchase
 * launches the Play checkout on the UI thread; the result returns through onActivityResult to
 * purchaseFinishedListener, which either consumes the item and reports it from
 * consumeFinishedListener or reports it at once through doNativePurchase. restorePurchases and
 * requestProductsData query the inventory for the market ID of every entry in products and report
 * through InAppPurchase callbacks. mCurrentProductData, set by purchase, names the product in
 * cancel and error reports, and destroy disposes the helper.
 */
package com.drateno.gsdk.payment;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.util.IabException;
import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.android.vending.billing.util.SkuDetails;
import com.drateno.gsdk.YgActivityLifeCycle;
import com.drateno.gsdk.YgOnActivityResultListener;
import com.drateno.gsdk.utility.YLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Payment provider for Android Google-Play Store
 */
public class YgPaymentAdapterGoogleBilling extends YgPaymentAdapterBase
    implements YgActivityLifeCycle, YgOnActivityResultListener {

  private static final String TAG = "YgPaymentAdapterGoogleBilling";
  /**
   * Google Play's static test product ID; both listeners consume it on success so the test item
   * can be bought again.
   */
  protected static String TEST_PURCHASE_SUCCEDED = "android.test.purchased";
  protected static String TEST_PURCHASE_CANCELED = "android.test.canceled";
  /**
   * Passed to launchPurchaseFlow and matched in onActivityResult; results carrying any other
   * request code are ignored.
   */
  protected static final int RC_REQUEST = 1001; // Request code for checkout activity
  /**
   * Created in onResume and cleared in destroy; restorePurchases, requestProductsData and
   * onActivityResult return early while it is null.
   */
  protected IabHelper billingHelper = null;
  /**
   * Set on each onResume; the UI-thread posts and launchPurchaseFlow go through it.
   */
  protected Activity activity;

  /**
   * Takes a Play market ID, maps it back to the SDK product ID with getProductIdByMarketId and
   * reports the item as bought; any exception is only printed, so a failed lookup ends the report
   * silently.
   */
  public void doNativePurchase(String productId) {
    try {
      YLog.i(TAG, "Item purchased is: " + productId);
      InAppPurchase.purchased(getProductIdByMarketId(productId));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public void purchase(final String productId) {
    YLog.i(TAG, "Requesting purchase for " + productId);
    // Resolves the SDK product ID to its Play SKU; both the checkout and the price lookup below
    // use this market ID.
    final String marketId = getProductMarketId(productId);
    // Checkout is launched only for a known product once setup has succeeded; otherwise nothing is
    // posted, yet the record and price lookup below still run.
    if (hasProduct(productId) && available) {
      activity.runOnUiThread(new Runnable() {
        @Override public void run() {
          try {
            // Clears IabHelper's in-progress flag so a new async operation is not rejected when an
            // earlier one never finished.
            billingHelper.flagEndAsync();

            // The result comes back later through onActivityResult, which hands it to
            // purchaseFinishedListener.
            billingHelper.launchPurchaseFlow(activity, marketId, RC_REQUEST, purchaseFinishedListener);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
    }

    // Recorded on every call because the purchase and consume listeners read the product ID from
    // it when reporting a cancel or error.
    mCurrentProductData = new ProductData();
    mCurrentProductData.setProducrtId(productId);
    mCurrentProductData.setMarketId(marketId);

    // queryInventory blocks, so the SKU details are fetched on a separate thread and copied into
    // mCurrentProductData.
    new Thread(new Runnable() {
      @Override public void run() {
        try {
          List<String> tempProducts = new ArrayList<>();
          tempProducts.add(marketId);
          Inventory inventory = billingHelper.queryInventory(true, tempProducts);
          SkuDetails skuDetails = inventory.getSkuDetails(getProductMarketId(marketId));
          // A SKU Play does not know yields null here, and the record keeps only its two IDs.
          if (skuDetails != null) {
            // If another purchase call replaced the record while the query ran, a fresh one for
            // this product is built and stored; otherwise the existing record is filled in place.
            if (mCurrentProductData == null || !marketId.equals(mCurrentProductData.getMarketId())) {
              mCurrentProductData = new ProductData();
              mCurrentProductData.setProducrtId(productId);
              mCurrentProductData.setMarketId(marketId);
              mCurrentProductData.setPriceDisplay(skuDetails.getPrice());
              // Play reports prices in micros, so a price of 0.99 arrives as 990000.
              mCurrentProductData.setPrice(skuDetails.getPriceMicros());
              mCurrentProductData.setCurrency(skuDetails.getCurrencyCode());
              mCurrentProductData.setTitle(skuDetails.getTitle());
              mCurrentProductData.setDescription(skuDetails.getDescription());
            } else {
              mCurrentProductData.setPriceDisplay(skuDetails.getPrice());
              mCurrentProductData.setPrice(skuDetails.getPriceMicros());
              mCurrentProductData.setCurrency(skuDetails.getCurrencyCode());
              mCurrentProductData.setTitle(skuDetails.getTitle());
              mCurrentProductData.setDescription(skuDetails.getDescription());
            }
          }
        } catch (IabException e) {
          e.printStackTrace();
        }
      }
    }).start();
  }

  /**
   * Asks Play which of the configured products the user owns; the answer is handled by
   * queryInventroryFinishedListener.
   */
  @Override public void restorePurchases() {
    YLog.i(TAG, "Restoring purchases");
    if (billingHelper == null || !available) {
      return;
    }
    YLog.i(TAG, "Restore Transactions");
    final List<String> tempProducts = new ArrayList<String>();
    // Collects the market ID of every entry in products, so an empty map sends an empty SKU list.
    Iterator it = products.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry pairs = (Map.Entry) it.next();
      tempProducts.add(((ProductDescription) pairs.getValue()).marketid);
    }
    activity.runOnUiThread(new Runnable() {
      @Override public void run() {
        billingHelper.flagEndAsync();
        billingHelper.queryInventoryAsync(true, tempProducts, queryInventroryFinishedListener);
      }
    });
  }

  /**
   * Fetches price and text for every configured product, reports each SKU found through
   * productDataReceived, then signals completion once.
   */
  @Override public void requestProductsData() {
    YLog.i(TAG, "Requesting products data");
    if (billingHelper == null || !available) {
      return;
    }
    YLog.i(TAG, "Request products data");
    final List<String> tempProducts = new ArrayList<String>();

    Iterator it = products.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry pairs = (Map.Entry) it.next();
      tempProducts.add(((ProductDescription) pairs.getValue()).marketid);
    }
    activity.runOnUiThread(new Runnable() {
      @Override public void run() {
        billingHelper.flagEndAsync();
        billingHelper.queryInventoryAsync(true, tempProducts,
            new IabHelper.QueryInventoryFinishedListener() {
              @Override
              public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                YLog.i(TAG, "Query Inventory Finished");
                if (!result.isFailure()) {
                  Iterator it = products.entrySet().iterator();
                  while (it.hasNext()) {
                    Map.Entry pairs = (Map.Entry) it.next();
                    ProductDescription description = (ProductDescription) pairs.getValue();
                    // Products Play does not know are skipped without a report, so fewer records
                    // than products may arrive.
                    SkuDetails skuDetails = inventory.getSkuDetails(description.marketid);
                    if (skuDetails != null) {
                      YLog.i(TAG, "Query Sku Details : "
                          + pairs.getKey()
                          + ", "
                          + skuDetails.getPrice()
                          + ", "
                          + skuDetails.getSku()
                          + ", "
                          + skuDetails.getTitle()
                          + ", "
                          + skuDetails.getDescription()
                          + ", "
                          + skuDetails.getType()
                          + ", "
                          + skuDetails.getJson()
                          + ","
                          + ((HardcodeProductDescription) pairs.getValue()).amount);
                      ProductData productData = new ProductData();
                      productData.setProducrtId((String) pairs.getKey());
                      productData.setMarketId(skuDetails.getSku());
                      productData.setPriceDisplay(skuDetails.getPrice());
                      productData.setPrice(skuDetails.getPriceMicros());
                      productData.setCurrency(skuDetails.getCurrencyCode());
                      productData.setTitle(skuDetails.getTitle());
                      productData.setDescription(skuDetails.getDescription());
                      // The amount comes from the product's HardcodeProductDescription; every
                      // value in products must be of that type or the cast throws.
                      productData.setAmount(((HardcodeProductDescription) pairs.getValue()).amount);
                      InAppPurchase.productDataReceived(productData);
                    }
                  }
                  // Sent once after the loop, even when no SKU matched.
                  InAppPurchase.productDataRequestCompleted();
                } else {
                  YLog.i(TAG, "Query Inventory Finished Failed " + result);
                  InAppPurchase.restoreRequestError(result.getMessage());
                }
              }
            });
      }
    });
  }

  @Override public boolean showProcessingOnPurchase() {
    return false;
  }

  @Override public boolean showProcessingOnProductsRequest() {
    return false;
  }

  /**
   * Handles the restore query: each owned item is either consumed or reported straight away,
   * depending on its amount.
   */
  IabHelper.QueryInventoryFinishedListener queryInventroryFinishedListener =
      new IabHelper.QueryInventoryFinishedListener() {
        @Override public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
          YLog.i(TAG, "Query Inventory Finished");
          if (!result.isFailure()) {
            Iterator it = products.entrySet().iterator();
            while (it.hasNext()) {
              Map.Entry pairs = (Map.Entry) it.next();
              ProductDescription description = (ProductDescription) pairs.getValue();
              SkuDetails skuDetails = inventory.getSkuDetails(description.marketid);
              if (skuDetails != null) {
                YLog.i(TAG, "Query Sku Details : "
                    + pairs.getKey()
                    + ", "
                    + skuDetails.getPrice()
                    + ", "
                    + skuDetails.getSku()
                    + ", "
                    + skuDetails.getTitle()
                    + ", "
                    + skuDetails.getDescription()
                    + ", "
                    + skuDetails.getType()
                    + ((HardcodeProductDescription) pairs.getValue()).amount);
              }
              // getPurchase returns null for items the user does not own, and those are only
              // logged.
              Purchase purchase = inventory.getPurchase(((ProductDescription) pairs.getValue()).marketid);
              if (purchase != null) {
                // A nonzero amount or the test SKU means the item is consumed first and reported
                // from consumeFinishedListener; for example amount 100 goes through consumeAsync,
                // while amount 0 goes straight to doNativePurchase and stays owned, so it shows up
                // again on the next restore.
                if (((HardcodeProductDescription) pairs.getValue()).amount != 0
                    || TEST_PURCHASE_SUCCEDED.equals(((ProductDescription) pairs.getValue()).marketid)) {
                  billingHelper.consumeAsync(purchase, consumeFinishedListener);
                } else {
                  doNativePurchase(((ProductDescription) pairs.getValue()).marketid);
                }
              } else {
                YLog.i(TAG, "Not Founded Purchase " + String.valueOf(pairs.getValue()));
              }
            }
            // Sent as soon as the loop ends, while consumes started in it may still be pending.
            InAppPurchase.restoreRequestCompleted();
          } else {
            YLog.i(TAG, "Query Inventory Finished Failed " + result);
            InAppPurchase.restoreRequestError(result.getMessage());
          }
        }
      };
  /**
   * Shared by the purchase and restore paths; a successful consume reports the item by its SKU,
   * which doNativePurchase maps back to the product ID.
   */
  IabHelper.OnConsumeFinishedListener consumeFinishedListener =
      new IabHelper.OnConsumeFinishedListener() {
        @Override public void onConsumeFinished(Purchase purchase, IabResult result) {
          YLog.i(TAG, "Consume Finished");
          if (result.isFailure()) {
            YLog.i(TAG, "Consume Finished Failed " + purchase);
            // The error names the product recorded by the last purchase call, taken from
            // mCurrentProductData.
            InAppPurchase.purchaseRequestError(mCurrentProductData.getProducrtId(),
                result.getMessage());
          } else {
            String productId = purchase.getSku();
            doNativePurchase(productId);
          }
        }
      };
  /**
   * Receives the outcome of launchPurchaseFlow once onActivityResult forwards it to the helper.
   */
  IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener =
      new IabHelper.OnIabPurchaseFinishedListener() {
        @Override public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
          YLog.i(TAG, "Purchase Finished");
          if (result.isFailure()) {
            YLog.i(TAG, "Purchase Finished Failed " + purchase);
            // -1005: the user cancelled the purchase flow
            if (result.getResponse() == -1005) {
              InAppPurchase.purchaseCanceled(mCurrentProductData.getProducrtId());
            } else {
              InAppPurchase.purchaseRequestError(mCurrentProductData.getProducrtId(),
                  result.getMessage());
            }
          } else {
            HardcodeProductDescription description = (HardcodeProductDescription) products.get(
                purchase.getSku());
            // Same rule as restore: a known product with nonzero amount, or the test SKU, is
            // consumed before being reported; anything else, including a SKU with no entry in
            // products, is reported at once.
            if ((description != null && description.amount != 0)
                || TEST_PURCHASE_SUCCEDED.equals(purchase.getSku())) {
              billingHelper.consumeAsync(purchase, consumeFinishedListener);
            } else {
              doNativePurchase(purchase.getSku());
            }
          }
        }
      };

  @Override public boolean onBackPressed() {
    return false;
  }

  @Override public void init(Activity activity) {

  }

  @Override public void onStart(Activity activity) {
  }

  @Override public void onStop(Activity activity) {
  }

  /**
   * Only results carrying RC_REQUEST reach the helper, and only while it exists and setup
   * succeeded; handleActivityResult then calls purchaseFinishedListener.
   */
  @Override public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    if (requestCode != RC_REQUEST || billingHelper == null || !available) {
      return;
    }
    billingHelper.handleActivityResult(requestCode, resultCode, data);
  }

  /**
   * Builds a new IabHelper on every resume and starts its asynchronous setup; available keeps its
   * previous value until setup reports back.
   */
  @Override public void onResume(Activity activity) {
    this.activity = activity;
    // Create the helper, passing it our context and the public key to verify signatures with
    billingHelper = new IabHelper(activity,
        "YOUR_GOOGLE_PLAY_LICENSE_KEY");

    // enable debug logging when logging is on
    billingHelper.enableDebugLogging(YLog.isLogOn());

    YLog.i(TAG, "Initialization google in-app billing");
    try {
      // Start setup. This is asynchronous and the specified listener
      // will be called once setup completes.
      billingHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
        public void onIabSetupFinished(IabResult result) {
          // Once this is false, purchases are not launched and restore, product queries and
          // activity results return early.
          available = result.isSuccess();
          if (!available) {
            // Oh noes, there was a problem.
            YLog.i(TAG, "Problem setting up in-app billing: " + result);
          } else {
            YLog.i(TAG, "Setup Finished");
          }
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public void onPause(Activity activity) {
  }

  /**
   * Disposes the helper and clears the reference so the null checks elsewhere skip billing calls
   * until the next onResume.
   */
  @Override public void destroy(Activity activity) {
    if (billingHelper != null) {
      billingHelper.dispose();
      billingHelper = null;
    }
  }
}
