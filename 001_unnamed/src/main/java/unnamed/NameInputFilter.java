package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

import com.huawei.fans.module.petalshop.activity.PetalShopEditAddressActivity;

/**
 * The name field of the delivery address: emoji are not taken.
 */
public class NameInputFilter implements InputFilter {
    public final PetalShopEditAddressActivity activity;
    private final InputFilter emojiBlock = InputFilters.newEmojiBlockFilter();

    public NameInputFilter(PetalShopEditAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return emojiBlock.filter(source, start, end, dest, dstart, dend);
    }
}
