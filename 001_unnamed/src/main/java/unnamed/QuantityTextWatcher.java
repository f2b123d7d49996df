/*
 * Keeps the premium amount on a confirm-order screen in step with its numeric input box. After
 * each edit it parses the text, clamps it into the activity's premiumAmount and styles the
 * subtract button. It then shows or hides the ShowConfirmOrder view, recomputes totalPrice and the
 * two payable figures, and writes the cleaned value back into the box. The two earlier TextWatcher
 * callbacks only log.
 */
package unnamed;

import android.view.View;
import androidx.core.content.ContextCompat;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.huawei.fans.R;
import com.huawei.fans.module.petalshop.activity.PetalShopConfirmOrderActivity;

public class QuantityTextWatcher implements TextWatcher {
    public final PetalShopConfirmOrderActivity activity;

    public QuantityTextWatcher(PetalShopConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        Logger5.e("addTextChangedListener beforeTextChanged string:" + ((Object) charSequence) + "\n i = " + start + "\n i1 = " + count + "\n i2 = " + after);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        Logger5.e("addTextChangedListener beforeTextChanged string:" + ((Object) charSequence) + "\n i = " + start + "\n i1 = " + before + "\n i2 = " + count);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        Logger5.e("addTextChangedListener afterTextChanged string:" + editable);
        // Empty text counts as 0. Any other text must parse as an int, because Integer.valueOf
        // throws NumberFormatException for non-numeric text or values above 2147483647.
        if (TextUtils.isEmpty(editable.toString())) {
            this.activity.premiumAmount = 0;
        } else {
            int intValue = Integer.valueOf(editable.toString()).intValue();
            PetalShopConfirmOrderActivity petalShopConfirmOrderActivity = this.activity;
            // The amount is clamped to getMemext: with a limit of 300, typing 500 stores 300.
            if (intValue > petalShopConfirmOrderActivity.mData.getMemext()) {
                this.activity.premiumAmount = petalShopConfirmOrderActivity.mData.getMemext();
            } else {
                this.activity.premiumAmount = intValue;
            }
        }
        PetalShopConfirmOrderActivity petalShopConfirmOrderActivity2 = this.activity;
        int premium = petalShopConfirmOrderActivity2.premiumAmount;
        if (premium > 0) {
            // This is integer division, and the delta price must be nonzero here. With a delta of
            // 100, an amount of 250 gives 2 and enables the button, while 150 or 199 give 1 and
            // disable it. So the button is enabled only from twice the delta upward.
            if (premium / petalShopConfirmOrderActivity2.mData.getDelta_price() > 1) {
                PetalShopConfirmOrderActivity.getSubtractedPriceButton(this.activity).setImageDrawable(this.activity.getResources().getDrawable(R.mipmap.petalshop_ic_subtracted));
                PetalShopConfirmOrderActivity.getSubtractedPriceButton(this.activity).setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this.activity, R.color.title_color)));
                PetalShopConfirmOrderActivity.getSubtractedPriceButton(this.activity).setClickable(true);
            } else {
                PetalShopConfirmOrderActivity petalShopConfirmOrderActivity3 = this.activity;
                // This test is the exact opposite of the outer one, so it holds whenever this
                // branch runs.
                if (petalShopConfirmOrderActivity3.premiumAmount / petalShopConfirmOrderActivity3.mData.getDelta_price() <= 1) {
                    PetalShopConfirmOrderActivity.getSubtractedPriceButton(this.activity).setImageDrawable(this.activity.getResources().getDrawable(R.mipmap.petalshop_ic_subtracted_no));
                    PetalShopConfirmOrderActivity.getSubtractedPriceButton(this.activity).setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this.activity, R.color.line1)));
                    PetalShopConfirmOrderActivity.getSubtractedPriceButton(this.activity).setClickable(false);
                }
            }
        } else {
            // A zero amount disables the subtract button and greys it out.
            PetalShopConfirmOrderActivity.getSubtractedPriceButton(petalShopConfirmOrderActivity2).setImageDrawable(this.activity.getResources().getDrawable(R.mipmap.petalshop_ic_subtracted_no));
            PetalShopConfirmOrderActivity.getSubtractedPriceButton(this.activity).setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this.activity, R.color.line1)));
            PetalShopConfirmOrderActivity.getSubtractedPriceButton(this.activity).setClickable(false);
        }
        PetalShopConfirmOrderActivity petalShopConfirmOrderActivity4 = this.activity;
        int premiumForConfirm = petalShopConfirmOrderActivity4.premiumAmount;
        // The <= 0 test short-circuits before the modulo, so 0 never divides. With a delta of 100,
        // an amount of 300 hides the view, while 250 or 0 shows it.
        if (premiumForConfirm <= 0 || premiumForConfirm % petalShopConfirmOrderActivity4.mData.getDelta_price() != 0) {
            PetalShopConfirmOrderActivity.getShowConfirmOrder(this.activity).setVisibility(View.VISIBLE);
        } else {
            PetalShopConfirmOrderActivity.getShowConfirmOrder(this.activity).setVisibility(View.INVISIBLE);
        }
        PetalShopConfirmOrderActivity petalShopConfirmOrderActivity5 = this.activity;
        // With a now price of 500, a premium of 200 and an exPrice of 50, totalPrice is 700 and
        // both payable views show 650.
        petalShopConfirmOrderActivity5.totalPrice = petalShopConfirmOrderActivity5.mData.getNow_price() + this.activity.premiumAmount;
        PetalShopConfirmOrderActivity.getPremiumNum(this.activity).setText(String.valueOf(this.activity.premiumAmount));
        PetalShopConfirmOrderActivity.getCopeWithNum(this.activity).setText(String.valueOf(this.activity.totalPrice - this.activity.mData.getExPrice()));
        PetalShopConfirmOrderActivity.getCopeWithNumOrder(this.activity).setText(String.valueOf(this.activity.totalPrice - this.activity.mData.getExPrice()));
        // The watcher is detached before setText so that its own rewrite does not call
        // afterTextChanged again and loop. The rewrite turns empty input into 0 and a clamped or
        // leading-zero entry into its plain value, and the cursor then moves to the end.
        PetalShopConfirmOrderActivity.getPremiumNumEdit(this.activity).removeTextChangedListener(this);
        PetalShopConfirmOrderActivity.getPremiumNumEdit(this.activity).setText(String.valueOf(this.activity.premiumAmount));
        PetalShopConfirmOrderActivity.getPremiumNumEdit(this.activity).setSelection(String.valueOf(this.activity.premiumAmount).length());
        // The watcher is re-attached last so that the next user edit is handled.
        PetalShopConfirmOrderActivity.getPremiumNumEdit(this.activity).addTextChangedListener(this);
    }
}
