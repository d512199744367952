package standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selviro.authframework.util.IabException;
import com.selviro.authframework.util.IabHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the app store's billing service, which is not rebuilt here. Its purchase screen
 * answers unpaid (RESULT_CANCELED) unless a test's own call to setPays(true) made it pay; a paid
 * product stays owned until it is consumed.
 */
public class Store extends Activity {
    public static final String EXTRA_SKU = "sku";

    private static boolean pays;
    private static final Set<String> owned = new HashSet<String>();

    /** For tests only. */
    public static void setPays(boolean pay) {
        pays = pay;
    }

    public static Intent purchaseIntent(Context context, String sku) {
        return new Intent(context, Store.class).putExtra(EXTRA_SKU, sku);
    }

    public static List<String> ownedSkus() {
        return new ArrayList<String>(owned);
    }

    public static void consume(String sku) throws IabException {
        if (!owned.remove(sku)) {
            throw new IabException(IabHelper.BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned: " + sku);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike Play billing, which returns purchase data and a signature, this stub shows no
        // screen, decides the result only from the static pays flag, and copies the request's own
        // extras back.
        if (pays) {
            owned.add(getIntent().getStringExtra(EXTRA_SKU));
            setResult(RESULT_OK, new Intent().putExtras(getIntent()));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
