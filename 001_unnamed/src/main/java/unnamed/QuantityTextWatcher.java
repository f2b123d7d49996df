package unnamed;

import android.view.View;
import androidx.core.content.ContextCompat;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.huawei.fans.R;
import com.huawei.fans.module.petalshop.activity.PetalShopConfirmOrderActivity;

/**
 * Keeps the premium entry within its cap. After each edit it also updates the decrement button,
 * the hint view and the payable totals.
 */
public class QuantityTextWatcher implements TextWatcher {
    public final PetalShopConfirmOrderActivity this$0;

    public QuantityTextWatcher(PetalShopConfirmOrderActivity this$0) {
        this.this$0 = this$0;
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
        // Empty input counts as a premium of zero.
        if (TextUtils.isEmpty(editable.toString())) {
            this.this$0.premiumAmount = 0;
        } else {
            int intValue = Integer.valueOf(editable.toString()).intValue();
            PetalShopConfirmOrderActivity petalShopConfirmOrderActivity = this.this$0;
            // Values above getMemext() are clamped to it. With a cap of 500, typing 800 sets the
            // premium to 500.
            if (intValue > petalShopConfirmOrderActivity.mData.getMemext()) {
                this.this$0.premiumAmount = petalShopConfirmOrderActivity.mData.getMemext();
            } else {
                this.this$0.premiumAmount = intValue;
            }
        }
        PetalShopConfirmOrderActivity petalShopConfirmOrderActivity2 = this.this$0;
        int premium = petalShopConfirmOrderActivity2.premiumAmount;
        if (premium > 0) {
            // Decrement stays enabled only while the integer quotient exceeds one. With a delta of
            // 100, 250 enables it and 199 disables it.
            if (premium / petalShopConfirmOrderActivity2.mData.getDelta_price() > 1) {
                PetalShopConfirmOrderActivity.getSubtractedPriceButton(this.this$0).setImageDrawable(this.this$0.getResources().getDrawable(R.mipmap.petalshop_ic_subtracted));
                PetalShopConfirmOrderActivity.getSubtractedPriceButton(this.this$0).setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this.this$0, R.color.title_color)));
                PetalShopConfirmOrderActivity.getSubtractedPriceButton(this.this$0).setClickable(true);
            } else {
                PetalShopConfirmOrderActivity petalShopConfirmOrderActivity3 = this.this$0;
                if (petalShopConfirmOrderActivity3.premiumAmount / petalShopConfirmOrderActivity3.mData.getDelta_price() <= 1) {
                    PetalShopConfirmOrderActivity.getSubtractedPriceButton(this.this$0).setImageDrawable(this.this$0.getResources().getDrawable(R.mipmap.petalshop_ic_subtracted_no));
                    PetalShopConfirmOrderActivity.getSubtractedPriceButton(this.this$0).setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this.this$0, R.color.line1)));
                    PetalShopConfirmOrderActivity.getSubtractedPriceButton(this.this$0).setClickable(false);
                }
            }
        } else {
            PetalShopConfirmOrderActivity.getSubtractedPriceButton(petalShopConfirmOrderActivity2).setImageDrawable(this.this$0.getResources().getDrawable(R.mipmap.petalshop_ic_subtracted_no));
            PetalShopConfirmOrderActivity.getSubtractedPriceButton(this.this$0).setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this.this$0, R.color.line1)));
            PetalShopConfirmOrderActivity.getSubtractedPriceButton(this.this$0).setClickable(false);
        }
        PetalShopConfirmOrderActivity petalShopConfirmOrderActivity4 = this.this$0;
        int premiumForConfirm = petalShopConfirmOrderActivity4.premiumAmount;
        // The view is visible unless the premium is a positive multiple of the delta. With a delta
        // of 100, 300 hides it and 250 shows it.
        if (premiumForConfirm <= 0 || premiumForConfirm % petalShopConfirmOrderActivity4.mData.getDelta_price() != 0) {
            PetalShopConfirmOrderActivity.getShowConfirmOrder(this.this$0).setVisibility(View.VISIBLE);
        } else {
            PetalShopConfirmOrderActivity.getShowConfirmOrder(this.this$0).setVisibility(View.INVISIBLE);
        }
        PetalShopConfirmOrderActivity petalShopConfirmOrderActivity5 = this.this$0;
        // The total is the current price plus the premium, and both payable texts subtract
        // getExPrice(). For example, 1000 + 200 - 50 shows 1150.
        petalShopConfirmOrderActivity5.totalPrice = petalShopConfirmOrderActivity5.mData.getNow_price() + this.this$0.premiumAmount;
        PetalShopConfirmOrderActivity.getPremiumNum(this.this$0).setText(String.valueOf(this.this$0.premiumAmount));
        PetalShopConfirmOrderActivity.getCopeWithNum(this.this$0).setText(String.valueOf(this.this$0.totalPrice - this.this$0.mData.getExPrice()));
        PetalShopConfirmOrderActivity.getCopeWithNumOrder(this.this$0).setText(String.valueOf(this.this$0.totalPrice - this.this$0.mData.getExPrice()));
        // The watcher is detached while the clamped value is written back. Otherwise setText would
        // call afterTextChanged again and recurse. The cursor is then placed at the end.
        PetalShopConfirmOrderActivity.getPremiumNumEdit(this.this$0).removeTextChangedListener(this);
        PetalShopConfirmOrderActivity.getPremiumNumEdit(this.this$0).setText(String.valueOf(this.this$0.premiumAmount));
        PetalShopConfirmOrderActivity.getPremiumNumEdit(this.this$0).setSelection(String.valueOf(this.this$0.premiumAmount).length());
        PetalShopConfirmOrderActivity.getPremiumNumEdit(this.this$0).addTextChangedListener(this);
    }
}
