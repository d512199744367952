/*
 * Runs a single test product through a buy, consume and re-enable cycle with IabHelper, and also
 * reads a user's details back from a login screen. onCreate loads the product IDs from string
 * resources, binds the views and starts helper setup. buyClick begins the purchase flow, and
 * onActivityResult passes results to the helper first. When the test product is bought,
 * consumeItem queries the inventory, and the consume listener enables clickButton. Tapping
 * clickButton then turns buying back on. A result for request code 1 instead carries user fields
 * from AuthActivity, which are shown in the two text views.
 */
package com.selviro.authframework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selviro.authframework.util.IabHelper;
import com.selviro.authframework.util.IabResult;
import com.selviro.authframework.util.Inventory;
import com.selviro.authframework.util.Purchase;

/**
 * buyButton and clickButton are never enabled together by this class. A completed purchase
 * disables buy, a successful consume enables click, and a click swaps them back.
 */
public class InAppBillingActivity extends AppCompatActivity {

    private TextView textView1;
    private TextView textView2;
    private Button buyButton;
    private Button clickButton;

    /**
     * These fields are filled only from a successful AuthActivity result in onActivityResult, and
     * they stay null before that. Only the ID and the name are displayed.
     */
    private String userName;
    private String userId;
    private String userEmail;
    private String userPhone;

    // Google Play Консоли товары
    private String ITEM_SKU_TEST;
    /**
     * Each product ID is read from a string resource in onCreate, so the IDs can change without
     * editing code. They are null until onCreate has run.
     */
    private String ITEM_SKU_MONTH1;
    private String ITEM_SKU_MONTH2;
    private String ITEM_SKU_PACK1;
    private String ITEM_SKU_PACK2;
    private String ITEM_SKU_PACK3;
    private String ITEM_SKU_PACK4;
    private String ITEM_SKU_PACK5;
    private String ITEM_SKU_PACK6;
    private String ITEM_SKU_PACK7;
    private String ITEM_SKU_PACK150;
    private String ITEM_SKU_PACK250;
    private String ITEM_SKU_PACK3450;
    private String ITEM_SKU_PACK1730;
    private String ITEM_SKU_PACK869;
    private String ITEM_SKU_PACK379;
    private String ITEM_SKU_PACK169;
    private String ITEM_SKU_PACK89;
    private String ITEM_SKU_PACK33;
    private String ITEM_SKU_PACK389;
    private String ITEM_SKU_PACK249;
    private String ITEM_SKU_PACK99;
    private String ITEM_SKU_PACK179;

    private String ITEM_SKU_PACK114;
    private String ITEM_SKU_PACK115;
    private String ITEM_SKU_PACK116;
    private String ITEM_SKU_PACK117;
    private String ITEM_SKU_PACK118;
    private String ITEM_SKU_PACK119;
    private String ITEM_SKU_PACK120;
    private String ITEM_SKU_PACK121;
    private String ITEM_SKU_PACK122;
    private String ITEM_SKU_PACK123;
    private String ITEM_SKU_PACK124;
    private String ITEM_SKU_PACK125;
    private String ITEM_SKU_PACK126;
    private String ITEM_SKU_PACK127;
    private String ITEM_SKU_PACK128;
    private String ITEM_SKU_PACK129;
    private String ITEM_SKU_PACK130;

    private String ITEM_SKU_PACK133;
    private String ITEM_SKU_PACK134;
    private String ITEM_SKU_PACK135;
    private String ITEM_SKU_PACK136;
    private String ITEM_SKU_PACK137;
    private String ITEM_SKU_PACK138;
    private String ITEM_SKU_PACK139;
    private String ITEM_SKU_PACK140;
    private String ITEM_SKU_PACK141;
    private String ITEM_SKU_PACK142;
    private String ITEM_SKU_PACK143;
    private String ITEM_SKU_PACK144;
    private String ITEM_SKU_PACK145;
    private String ITEM_SKU_PACK146;
    private String ITEM_SKU_PACK147;
    private String ITEM_SKU_PACK148;
    private String ITEM_SKU_PACK149;

    private String ITEM_SKU_PACK151;
    private String ITEM_SKU_PACK152;
    private String ITEM_SKU_PACK153;
    private String ITEM_SKU_PACK154;
    private String ITEM_SKU_PACK155;
    private String ITEM_SKU_PACK156;
    private String ITEM_SKU_PACK157;
    private String ITEM_SKU_PACK158;
    private String ITEM_SKU_PACK159;
    private String ITEM_SKU_PACK160;
    private String ITEM_SKU_PACK161;
    private String ITEM_SKU_PACK162;
    private String ITEM_SKU_PACK163;
    private String ITEM_SKU_PACK164;

    private static final String TAG = "InAppBilling";
    /**
     * The helper is created in onCreate and disposed and cleared in onDestroy. All billing calls
     * in this class go through it.
     */
    IabHelper mHelper;

    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            // On failure the listener returns before touching any button, so buyButton stays
            // enabled and the user can try again.
            if (result.isFailure()) {
                return;
            } else if (purchase.getSku().equals(ITEM_SKU_TEST)) {
                consumeItem();
                // Buying is turned off until the consume succeeds and clickButton has been
                // pressed, so the same item cannot be bought again mid-cycle.
                buyButton.setEnabled(false);
            }
        }
    };

    // Слушатель получения списка покупок
    IabHelper.QueryInventoryFinishedListener mReceivedInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result,
                                             Inventory inventory) {
            // Only a successful query leads to a consume of the test product's purchase, with the
            // result sent to mConsumeFinishedListener. If the query fails, nothing is consumed and
            // clickButton stays disabled.
            if (!result.isFailure()) {
                // потребляем покупку и обновляем список
                mHelper.consumeAsync(inventory.getPurchase(ITEM_SKU_TEST),
                        mConsumeFinishedListener);
            }
        }
    };

    // Подтверждение покупки
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            // This is the last step of the chain purchase, consumeItem, query, consume. After a
            // failed consume, both buttons stay disabled, because buy was turned off when the
            // purchase finished.
            if (result.isSuccess()) {
                clickButton.setEnabled(true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_app_billing);

        // The IDs are resolved before setup begins, so the listeners, which compare against
        // ITEM_SKU_TEST, see a loaded value.
        ITEM_SKU_TEST = getString(R.string.sku_test);
        ITEM_SKU_MONTH1 = getString(R.string.sku_pack_month1);
        ITEM_SKU_MONTH2 = getString(R.string.sku_pack_month2);
        ITEM_SKU_PACK1 = getString(R.string.sku_pack_1);
        ITEM_SKU_PACK2 = getString(R.string.sku_pack_2);
        ITEM_SKU_PACK3 = getString(R.string.sku_pack_3);
        ITEM_SKU_PACK4 = getString(R.string.sku_pack_4);
        ITEM_SKU_PACK5 = getString(R.string.sku_pack_5);
        ITEM_SKU_PACK6 = getString(R.string.sku_pack_6);
        ITEM_SKU_PACK7 = getString(R.string.sku_pack_7);
        ITEM_SKU_PACK150 = getString(R.string.sku_pack_150);
        ITEM_SKU_PACK250 = getString(R.string.sku_pack_250);
        ITEM_SKU_PACK3450 = getString(R.string.sku_pack_3450);
        ITEM_SKU_PACK1730 = getString(R.string.sku_pack_1730);
        ITEM_SKU_PACK869 = getString(R.string.sku_pack_869);
        ITEM_SKU_PACK379 = getString(R.string.sku_pack_379);
        ITEM_SKU_PACK169 = getString(R.string.sku_pack_169);
        ITEM_SKU_PACK89 = getString(R.string.sku_pack_89);
        ITEM_SKU_PACK33 = getString(R.string.sku_pack_33);
        ITEM_SKU_PACK389 = getString(R.string.sku_pack_389);
        ITEM_SKU_PACK249 = getString(R.string.sku_pack_249);
        ITEM_SKU_PACK99 = getString(R.string.sku_pack_99);
        ITEM_SKU_PACK179 = getString(R.string.sku_pack_179);

        ITEM_SKU_PACK114 = getString(R.string.sku_pack_114);
        ITEM_SKU_PACK115 = getString(R.string.sku_pack_115);
        ITEM_SKU_PACK116 = getString(R.string.sku_pack_116);
        ITEM_SKU_PACK117 = getString(R.string.sku_pack_117);
        ITEM_SKU_PACK118 = getString(R.string.sku_pack_118);
        ITEM_SKU_PACK119 = getString(R.string.sku_pack_119);
        ITEM_SKU_PACK120 = getString(R.string.sku_pack_120);
        ITEM_SKU_PACK121 = getString(R.string.sku_pack_121);
        ITEM_SKU_PACK122 = getString(R.string.sku_pack_122);
        ITEM_SKU_PACK123 = getString(R.string.sku_pack_123);
        ITEM_SKU_PACK124 = getString(R.string.sku_pack_124);
        ITEM_SKU_PACK125 = getString(R.string.sku_pack_125);
        ITEM_SKU_PACK126 = getString(R.string.sku_pack_126);
        ITEM_SKU_PACK127 = getString(R.string.sku_pack_127);
        ITEM_SKU_PACK128 = getString(R.string.sku_pack_128);
        ITEM_SKU_PACK129 = getString(R.string.sku_pack_129);
        ITEM_SKU_PACK130 = getString(R.string.sku_pack_130);

        ITEM_SKU_PACK133 = getString(R.string.sku_pack_133);
        ITEM_SKU_PACK134 = getString(R.string.sku_pack_134);
        ITEM_SKU_PACK135 = getString(R.string.sku_pack_135);
        ITEM_SKU_PACK136 = getString(R.string.sku_pack_136);
        ITEM_SKU_PACK137 = getString(R.string.sku_pack_137);
        ITEM_SKU_PACK138 = getString(R.string.sku_pack_138);
        ITEM_SKU_PACK139 = getString(R.string.sku_pack_139);
        ITEM_SKU_PACK140 = getString(R.string.sku_pack_140);
        ITEM_SKU_PACK141 = getString(R.string.sku_pack_141);
        ITEM_SKU_PACK142 = getString(R.string.sku_pack_142);
        ITEM_SKU_PACK143 = getString(R.string.sku_pack_143);
        ITEM_SKU_PACK144 = getString(R.string.sku_pack_144);
        ITEM_SKU_PACK145 = getString(R.string.sku_pack_145);
        ITEM_SKU_PACK146 = getString(R.string.sku_pack_146);
        ITEM_SKU_PACK147 = getString(R.string.sku_pack_147);
        ITEM_SKU_PACK148 = getString(R.string.sku_pack_148);
        ITEM_SKU_PACK149 = getString(R.string.sku_pack_149);

        ITEM_SKU_PACK151 = getString(R.string.sku_pack_151);
        ITEM_SKU_PACK152 = getString(R.string.sku_pack_152);
        ITEM_SKU_PACK153 = getString(R.string.sku_pack_153);
        ITEM_SKU_PACK154 = getString(R.string.sku_pack_154);
        ITEM_SKU_PACK155 = getString(R.string.sku_pack_155);
        ITEM_SKU_PACK156 = getString(R.string.sku_pack_156);
        ITEM_SKU_PACK157 = getString(R.string.sku_pack_157);
        ITEM_SKU_PACK158 = getString(R.string.sku_pack_158);
        ITEM_SKU_PACK159 = getString(R.string.sku_pack_159);
        ITEM_SKU_PACK160 = getString(R.string.sku_pack_160);
        ITEM_SKU_PACK161 = getString(R.string.sku_pack_161);
        ITEM_SKU_PACK162 = getString(R.string.sku_pack_162);
        ITEM_SKU_PACK163 = getString(R.string.sku_pack_163);
        ITEM_SKU_PACK164 = getString(R.string.sku_pack_164);

        textView1 = findViewById(R.id.textView1);
        textView2 = findViewById(R.id.textView2);
        buyButton = findViewById(R.id.buyButton);
        clickButton = findViewById(R.id.clickButton);
        // clickButton starts disabled, and only a successful consume enables it.
        clickButton.setEnabled(false);

        // The helper is bound to this activity. Its purchase flow is later launched from this
        // activity, and results come back through onActivityResult.
        mHelper = new IabHelper(this);

        // Setup runs asynchronously and reports through the listener. The outcome is only logged
        // and does not change either button.
        mHelper.startSetup(new
                                   IabHelper.OnIabSetupFinishedListener() {
                                       public void onIabSetupFinished(IabResult result) {
                                           if (!result.isSuccess()) {
                                               Log.d(TAG, "In-app Billing setup failed: " +
                                                       result);
                                           } else {
                                               Log.d(TAG, "In-app Billing is set up OK");
                                           }
                                       }
                                   });
    }

    /**
     * Resets the cycle after a consume. The click is used up, and buying the test product becomes
     * possible again.
     */
    public void buttonClicked (View view)
    {
        clickButton.setEnabled(false);
        buyButton.setEnabled(true);
    }

    public void buyClick(View view) {
        // Request code 10001 marks the purchase result so the helper can recognise it in
        // onActivityResult. It is kept apart from code 1, which is used for login. The payload
        // string is passed to the helper unchanged.
        mHelper.launchPurchaseFlow(this, ITEM_SKU_TEST, 10001,
                mPurchaseFinishedListener, "mypurchasetoken");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper gets the first look at every result. Only when it returns false, meaning it
        // did not handle the result, does the activity's own handling below run.
        if (!mHelper.handleActivityResult(requestCode,
                resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
            // Code 1 matches btnLoginClicked, and RESULT_OK is required before any extras are
            // read. For example, a result carrying userId "42" and userName "Ann" shows "ID: 42"
            // and "Name: Ann".
            if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
                userId = data.getStringExtra("userId");
                userName = data.getStringExtra("userName");
                userEmail = data.getStringExtra("userEmail");
                userPhone = data.getStringExtra("userPhone");
                textView1.setText("ID: " + userId);
                textView2.setText("Name: " + userName);
            }
        }
    }

    public void consumeItem() {
        // The inventory query is the first step of consumption. The actual consume is started from
        // mReceivedInventoryListener once the query returns.
        mHelper.queryInventoryAsync(mReceivedInventoryListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check avoids calling dispose on a helper that was never created or was already
        // cleared. Setting the field to null afterwards marks the helper as released.
        if (mHelper != null) mHelper.dispose();
        mHelper = null;
    }

    public void btnLoginClicked(View view) {
        Log.d(TAG, "btnLoginClicked Clicked");
        // AuthActivity is started for a result with request code 1. Its reply is read in
        // onActivityResult after the billing helper declines it.
        Intent intent = new Intent(this, AuthActivity.class);
        startActivityForResult(intent, 1);
    }
}
