/*
 * Static helpers for an Android app's views: detecting and hiding the soft keyboard, checking
 * network and login before an action, measuring text, inserting and deleting text at the cursor,
 * and showing emoticon icons in front of text. Several methods take resources from
 * HwFansApplication.getContext() instead of a passed context, and stored values come from
 * SharedPrefsHelper and PrefsManager. checkNetAndLogin runs the network check, then the login
 * check, then the optional login prompt. setEmoticonText picks a drawable and hands it to
 * setSpanDrawable. Reflection reaches private InputMethodManager fields and a class loaded by
 * name.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ReplacementSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.bean.eventData.ForumEventUtils;
import com.huawei.fans.bean.forum.BlogItemInfo;
import com.huawei.fans.eventbus.Event;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;

public class ViewUtils {

	// buffer
	public static final int[] locationBuffer = new int[2];

	public static boolean isNoPictureModeEnabled() {
		return SharedPrefsHelper.getBoolean(SharedPrefsHelper.getMySettingsPrefs(), "no_picture_module");
	}

	public static long getSessionId() {
		return ScreenUtils.getAccountType();
	}

	// true when the white color differs from the day/night color, i.e. the dark theme is active
	public static boolean isDayNightColorDifferent() {
		ContextWrapper hwFansApplication = HwFansApplication.getContext();
		return hwFansApplication.getResources().getColor(R.color.color_white) != hwFansApplication
				.getResources()
				.getColor(R.color.color_dn_ff_00);
	}

	// height of the area covered at the bottom of the root view, 0 for a missing or destroyed activity
	public static int getKeyboardHeight(Activity activity) {
		// A missing or destroyed activity's window is not measured; callers get 0, as if nothing
		// covered the screen.
		if (activity == null || activity.isDestroyed()) {
			return 0;
		}
		Rect frame = new Rect();
		// The visible display frame shrinks by what covers the bottom of the window, such as the
		// keyboard, so its bottom is compared with the root view's full height.
		View view = activity.getWindow().getDecorView().getRootView();
		view.getWindowVisibleDisplayFrame(frame);
		// Nothing is subtracted for the navigation bar here, unlike isKeyboardShowing; e.g. root
		// height 2000 with visible bottom 1200 gives 800.
		return view.getHeight() - frame.bottom;
	}

	// true when more than the navigation bar covers the bottom of the window
	public static boolean isKeyboardShowing(Activity activity) {
		if (activity == null) {
			return false;
		}
		Window window = activity.getWindow();
		int screenHeight = window.getDecorView().getHeight();
		Rect rect = new Rect();
		window.getDecorView().getWindowVisibleDisplayFrame(rect);
		// getNavigationBarHeight passes isPortrait true, so the portrait bar height is subtracted
		// in either orientation.
		int navigationBarHeight = getNavigationBarHeight(activity.getApplicationContext());
		// e.g. decor height 2000, visible bottom 1880 and bar 120 give 0, so false; a keyboard
		// raising the visible bottom to 1200 gives 680, so true.
		int bottom = screenHeight - rect.bottom- navigationBarHeight;
		return bottom > 0;
	}

	public static boolean isHandPhotoFid(long fid) {
		// Compares with the stored value from getHandPhotoFid, so before any save only 141
		// matches.
		return fid == getHandPhotoFid();
	}

	public static void saveHandPhotoFid(long fid) {
		PrefsManager.getForumPrefs().putLong("handphotofid", fid);
	}

	public static int getNavigationBarHeight(Context context) {
		return getNavBarDimen(context, true);
	}

	// text height in px, 0 for empty text
	public static float measureTextHeight(String text, Paint paint) {
		if (TextUtils.isEmpty(text)) {
			return 0f;
		}
		Rect r = new Rect();
		paint.getTextBounds(text, 0, text.length(), r);
		// getTextBounds gives the ink box of these glyphs around the baseline, top negative and
		// bottom positive, so the height depends on the characters: "ace" measures less than "Ag".
		return Math.abs(r.top - r.bottom);

	}

	// checks the network, then the login state; starts the login when isjustLogin is set
	public static boolean checkNetAndLogin(AccountCallback justLogin,
										   boolean isjustLogin) {
		// The network is checked first, so offline the no-network toast appears and no login
		// dialog is shown.
		if (!checkNetAvailable(true)) {
			return false;
		}
		if (!isLogin()) {
			// Without isjustLogin the caller only learns that the user is logged out; nothing is
			// shown.
			if (isjustLogin) {
				showLoginDialog(justLogin);
			}
			return false;
		}
		// Reached only when the network is available and the user is logged in.
		return true;
	}

	public static void hideSoftInput(EditText editText) {
		if (editText != null) {
			Context context = editText.getContext();
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The call uses the EditText's window token, which the view has only while attached to
			// a window; flag 0 adds no extra hide conditions.
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	public static boolean checkNetAndLoginState(AccountCallback justLogin) {
		return checkNetAndLogin(justLogin, true);
	}

	// hides the keyboard when the focused view of the window is an EditText
	public static void hideKeyboardFromWindow(Window window) {
		if (window == null) {
			return;
		}
		Context context = window.getContext();
		InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		View temp = window.getCurrentFocus();
		// Only a focused EditText counts; any other focused view, or none, leaves the keyboard
		// alone.
		if (temp instanceof EditText && temp.hasFocus()) {
			im.hideSoftInputFromWindow(temp.getWindowToken(), 0);
		}
	}

	public static void clearEditFocus(EditText editText) {
		if (editText != null) {
			editText.clearFocus();
			// Focus is cleared at once, then DelayedFocusTask is posted to the EditText's queue to
			// run 100 ms later on the UI thread.
			editText.postDelayed(new DelayedFocusTask(editText), 100L);
		}
	}

	public static void setTextColorRes(TextView tv, @ColorRes int colorRes) {
		if (tv == null) {
			return;
		}
		// The color is resolved through the application context, not through tv's own context.
		int color = HwFansApplication.getContext().getResources().getColor(colorRes);
		tv.setTextColor(color);
	}

	public static void clearTextColor(TextView tv, @ColorRes int colorRes) {
	}


	// shows a toast when isShowToast is set and no network is available
	public static boolean checkNetAvailable(boolean isShowToast) {
		Context appContext = HwFansApplication.getContext();
		boolean isAvailable = NetworkUtils2.isNetworkAvailable(appContext);
		// The toast is shown only when the network is unavailable and isShowToast is set; the
		// result is returned either way.
		if (!isAvailable) {
			if (isShowToast) {
				ToastHelper.show(R.string.net_no_available);
			}
		}
		return isAvailable;
	}

	public static int getStatusBarHeight(Context context) {
		return ScreenUtils.getStatusBarHeight(context);
	}

	public static boolean isChineseLocale(Context context) {
		Configuration configure = context.getResources().getConfiguration();
		Locale current = configure.locale;
		// Locale.CHINA is zh_CN and Locale.CHINESE is zh, and equals needs an exact match, so
		// zh_TW fails this first test.
		boolean isChina = Locale.CHINA.equals(current) || Locale.CHINESE.equals(current);
		if (!isChina) {
			String lan = current.getLanguage();
			// The fallback accepts any locale whose language code contains "zh", so zh_TW and
			// zh_HK count as Chinese too.
			if (!TextUtils.isEmpty(lan) && lan.contains(Locale.CHINESE.getLanguage())) {
				isChina = true;
			}
		}
		return isChina;
	}

	public static boolean isCurrentPageForumEvent(Event event, String forumName) {
		return ForumEventUtils.isCurrentPageForumEvent(event, forumName);
	}

	public static boolean isLogin() {
		return ScreenUtils.isHwidLoginEnabled();
	}

	// true when logged in as the given user
	public static boolean isSelf(long userId) {
		// isLogin is tested first, so a logged-out user never matches even when getUid returns the
		// same number.
		return isLogin() && (userId == getUid());
	}

	// true when part of the view lies within the screen
	public static boolean isViewVisible(View view) {
		if (view == null) {
			return false;
		}
		Context context = view.getContext();
		int width = ScreenUtils.getContentWidth(context);
		int height = ScreenUtils.getScreenHeight(context);
		return view.getLocalVisibleRect(new Rect(0, 0, width, height));
	}

	public static void enableLinkMovement(TextView textView) {
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	// hides the keyboard for a focused EditText inside the group
	public static void hideKeyboardForFocusedEdit(ViewGroup view) {
		if (view == null) {
			return;
		}
		InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// getFocusables(FOCUS_DOWN) collects the focusable views of the group; the keyboard is
		// hidden for each focused EditText among them.
		ArrayList<View> views = view.getFocusables(View.FOCUS_DOWN);
		if (views != null && !views.isEmpty()) {
			for (View item : views) {
				if (item instanceof EditText && item.hasFocus()) {
					inputMethodManager.hideSoftInputFromWindow(item.getWindowToken(), 0);
				}
			}
		}
	}

	public static boolean isNetAvailable() {
		// Like checkNetAvailable(true), asking shows the no-network toast as a side effect.
		return checkNetAvailable(true);
	}


	public static void logPath(String text) {
	}

	// logs the absolute path that the platform's ExternalStorageFile gives for the path
	public static void testExternalStorageFile(String text) {
		logPath(text);

		try {
			// The class is looked up by name at run time; where it does not exist, the
			// ClassNotFoundException is logged and nothing else happens.
			Class<?> clazz = Class.forName("com.huawei.libcore.io.ExternalStorageFile");
			Constructor c = clazz.getConstructor(String.class);
			Method method = clazz.getDeclaredMethod("getAbsoluteFile");
			// The field lookup's result is unused, but a missing field throws
			// NoSuchFieldException, which the final catch logs, ending the method before anything
			// is invoked.
			clazz.getDeclaredField("absoluteFile");
			if (c != null && method != null) {
				method.setAccessible(true);
				// A new instance is built from text, getAbsoluteFile is called on it and its
				// string form is logged.
				Logger5.Level.i("absPath = " + method.invoke(c.newInstance(text)));
			}
		} catch (ClassNotFoundException e) {
			// Each caught exception is only logged; nothing is thrown to the caller.
			Logger5.logError(e);
		} catch (NoSuchMethodException e) {
			Logger5.logError(e);
		} catch (IllegalAccessException e) {
			Logger5.logError(e);
		} catch (InstantiationException e) {
			Logger5.logError(e);
		} catch (InvocationTargetException e) {
			Logger5.logError(e);
		} catch (Exception e) {
			Logger5.logError(e);
		}

	}

	// clears the input method manager's references to views of the given context
	public static void clearInputMethodViews(Context context) {

		if (context == null) {
			return;
		}

		final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm == null) {
			return;
		}

		// These are private InputMethodManager field names; if the platform lacks one,
		// getDeclaredField throws and the catch below skips that field.
		final String[] fields = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
		for (int i = 0; i < fields.length; ++i) {
			String f = fields[i];
			try {
				Field field = imm.getClass().getDeclaredField(f);
				if (!field.isAccessible()) {
					field.setAccessible(true);
				}
				final Object obj = field.get(imm);
				// A null or non-View value needs no clearing, so the loop moves on to the next
				// field.
				if (obj == null || !(obj instanceof View)) {
					continue;
				}
				final View v = (View) obj;
				// Identity comparison: only a view created with this exact Context object is
				// cleared, and the first view of another context ends the loop, leaving later
				// fields as they are.
				if (v.getContext() != context) {
					break;
				}
				field.set(imm, null);
			} catch (Throwable e) {
				// Any failure, such as denied access, is logged and the loop goes on with the next
				// field.
				Logger5.Level.logError(e);
			}
		}
	}

	public static long getUid() {
		return ScreenUtils.getUid();
	}

	public static long getHandPhotoFid() {
		// Until saveHandPhotoFid stores a value, 141 is returned.
		return PrefsManager.getForumPrefs().getLong("handphotofid", 141L);
	}

	// navigation bar height for portrait or landscape, 0 when the resource is missing
	public static int getNavBarDimen(Context context, boolean isPortrait) {
		int result = 0;
		// The dimen is looked up by name in the framework package "android"; getIdentifier returns
		// 0 for an unknown name, which leaves result at 0.
		int resourceId = context.getResources().getIdentifier(isPortrait ? "navigation_bar_height" : "navigation_bar_height_landscape", "dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}


	public static void showLoginDialog(AccountCallback justLogin) {
		LoginHelper.loginWithListener(justLogin);
	}


	// text width in px
	public static int measureTextWidth(TextView textView, String text) {
		if (TextUtils.isEmpty(text)) {
			// Null or empty text becomes "" so the measurement gives 0 instead of failing on
			// toCharArray.
			text = "";
		}
		Rect bound = new Rect();
		char[] measureChar = text.toCharArray();
		// The paint of textView is used, so its current text size and typeface apply; the width is
		// that of the glyph ink box.
		textView.getPaint().getTextBounds(measureChar, 0, measureChar.length, bound);
		return Math.abs(bound.left - bound.right);
	}

	// text width widened by one average character, rounded
	public static int measureCharWidth(String text, Paint paint) {
		if (TextUtils.isEmpty(text)) {
			return 0;
		}
		Rect r = new Rect();
		paint.getTextBounds(text, 0, text.length(), r);
		// e.g. ink width 100 for "abcd" (4 characters) gives 100 * 5 / 4 = 125, and adding 0.5
		// before truncation rounds it; with 3 characters 133.3 becomes 133.
		return (int) ((1.0f * Math.abs(r.right - r.left) * (text.length() + 1)) / text.length() + 0.5f);
	}

	public static void setSelectionToEnd(EditText editText) {
		if (editText == null) {
			return;
		}
		int len = StringUtils.getLength(editText.getText());
		// The cursor goes after the last character; empty text is left alone.
		if (len > 0) {
			editText.setSelection(StringUtils.getLength(editText.getText()));
		}

	}

	// hot, top or digest icon of the post, or null
	public static Drawable getStateDrawable(Context context,
											BlogItemInfo data) {
		Drawable drawable = null;
		// The checks are ordered, so a post with heat level and display order both above 0 gets
		// only the hot icon; data must not be null.
		if (data.getHeatlevel() > 0) {
			drawable = context.getResources().getDrawable(R.mipmap.icon_state_hot);
		}
		else if (data.getDisplayorder() > 0) {
			drawable = context.getResources().getDrawable(R.mipmap.icon_state_top);
		} else if (data.getDigest() > 0) {
			drawable = context.getResources().getDrawable(R.mipmap.icon_state_digest);
		}
		return drawable;
	}



	// deletes the character before the cursor, or the whole span ending there
	public static void deleteEmoticonBeforeCursor(EditText editText) {

		// editText must not be null; a selection start of 0 or less, as at the start of the text
		// or with no selection, deletes nothing.
		int selection = editText.getSelectionStart();
		if (selection > 0) {
			Editable text = editText.getText();
			int total = selection - 1;
			// Spans touching the character before the cursor are fetched; with the cursor at 5
			// this asks for spans over [4, 5].
			ReplacementSpan[] spans = text.getSpans(total, selection, ReplacementSpan.class);
			if (spans.length > 0) {
				// When several spans overlap that range, only the last one returned is considered.
				ReplacementSpan span = spans[spans.length - 1];
				int spanStart = editText.getText().getSpanStart(span);
				int spanEnd = editText.getText().getSpanEnd(span);
				// A span ending right at the cursor is removed whole: a span over [2, 5] with the
				// cursor at 5 deletes three characters.
				if (spanEnd == selection) {
					editText.getText().delete(spanStart, spanEnd);
				} else {
					// A span that goes on past the cursor is kept; only one character is deleted.
					editText.getText().delete(total, selection);
				}
			} else {
				editText.getText().delete(total, selection);
			}

		}

	}

	// shows the text with the icon matching the image name, or the plain text
	public static void setEmoticonText(String imageName, String emotDescribe, TextView tv) {
		// The first listed name found wins, so a string that contains several names gets the
		// earliest icon. imageName must not be null.
		if (imageName.contains("001.small.gif")) {
			// Each branch loads its drawable through the application context and passes it with
			// emotDescribe to setSpanDrawable.
			Drawable drawable1 = HwFansApplication.getContext().getDrawable(R.drawable.img001);
			setSpanDrawable(HwFansApplication.getContext(), tv, emotDescribe, drawable1);
		} else if (imageName.contains("002.small.gif")) {
			Drawable drawable2 = HwFansApplication.getContext().getDrawable(R.drawable.img002);
			setSpanDrawable(HwFansApplication.getContext(), tv, emotDescribe, drawable2);
		} else if (imageName.contains("003.small.gif")) {
			Drawable drawable3 = HwFansApplication.getContext().getDrawable(R.drawable.img003);
			setSpanDrawable(HwFansApplication.getContext(), tv, emotDescribe, drawable3);
		} else if (imageName.contains("004.small.gif")) {
			Drawable drawable4 = HwFansApplication.getContext().getDrawable(R.drawable.img004);
			setSpanDrawable(HwFansApplication.getContext(), tv, emotDescribe, drawable4);
		} else if (imageName.contains("005.small.gif")) {
			Drawable drawable5 = HwFansApplication.getContext().getDrawable(R.drawable.img005);
			setSpanDrawable(HwFansApplication.getContext(), tv, emotDescribe, drawable5);
		} else if (imageName.contains("006.small.gif")) {
			Drawable drawable6 = HwFansApplication.getContext().getDrawable(R.drawable.img006);
			setSpanDrawable(HwFansApplication.getContext(), tv, emotDescribe, drawable6);
		} else if (imageName.contains("007.small.gif")) {
			Drawable drawable7 = HwFansApplication.getContext().getDrawable(R.drawable.img007);
			setSpanDrawable(HwFansApplication.getContext(), tv, emotDescribe, drawable7);
		} else if (imageName.contains("008.small.gif")) {
			Drawable drawable8 = HwFansApplication.getContext().getDrawable(R.drawable.img008);
			setSpanDrawable(HwFansApplication.getContext(), tv, emotDescribe, drawable8);
		} else if (imageName.contains("009.small.gif")) {
			Drawable drawable9 = HwFansApplication.getContext().getDrawable(R.drawable.img009);
			setSpanDrawable(HwFansApplication.getContext(), tv, emotDescribe, drawable9);
		} else if (imageName.contains("010.small.gif")) {
			Drawable drawable10 = HwFansApplication.getContext().getDrawable(R.drawable.img010);
			setSpanDrawable(HwFansApplication.getContext(), tv, emotDescribe, drawable10);
		} else if (imageName.contains("011.small.gif")) {
			Drawable drawable11 = HwFansApplication.getContext().getDrawable(R.drawable.img011);
			setSpanDrawable(HwFansApplication.getContext(), tv, emotDescribe, drawable11);
		} else if (imageName.contains("012.small.gif")) {
			Drawable drawable12 = HwFansApplication.getContext().getDrawable(R.drawable.img012);
			setSpanDrawable(HwFansApplication.getContext(), tv, emotDescribe, drawable12);
		} else if (imageName.contains("013.small.gif")) {
			Drawable drawable13 = HwFansApplication.getContext().getDrawable(R.drawable.img013);
			setSpanDrawable(HwFansApplication.getContext(), tv, emotDescribe, drawable13);
		} else if (imageName.contains("014.small.gif")) {
			Drawable drawable14 = HwFansApplication.getContext().getDrawable(R.drawable.img014);
			setSpanDrawable(HwFansApplication.getContext(), tv, emotDescribe, drawable14);
		} else if (imageName.contains("015.small.gif")) {
			Drawable drawable15 = HwFansApplication.getContext().getDrawable(R.drawable.img015);
			setSpanDrawable(HwFansApplication.getContext(), tv, emotDescribe, drawable15);
		} else if (imageName.contains("016.small.gif")) {
			Drawable drawable16 = HwFansApplication.getContext().getDrawable(R.drawable.img016);
			setSpanDrawable(HwFansApplication.getContext(), tv, emotDescribe, drawable16);
		} else if (imageName.contains("017.small.gif")) {
			Drawable drawable17 = HwFansApplication.getContext().getDrawable(R.drawable.img017);
			setSpanDrawable(HwFansApplication.getContext(), tv, emotDescribe, drawable17);
		} else if (imageName.contains("018.small.gif")) {
			Drawable drawable18 = HwFansApplication.getContext().getDrawable(R.drawable.img018);
			setSpanDrawable(HwFansApplication.getContext(), tv, emotDescribe, drawable18);
		} else if (imageName.contains("019.small.gif")) {
			Drawable drawable19 = HwFansApplication.getContext().getDrawable(R.drawable.img019);
			setSpanDrawable(HwFansApplication.getContext(), tv, emotDescribe, drawable19);
		} else if (imageName.contains("020.small.gif")) {
			Drawable drawable20 = HwFansApplication.getContext().getDrawable(R.drawable.img020);
			setSpanDrawable(HwFansApplication.getContext(), tv, emotDescribe, drawable20);
		} else if (imageName.contains("021.small.gif")) {
			Drawable drawable21 = HwFansApplication.getContext().getDrawable(R.drawable.img021);
			setSpanDrawable(HwFansApplication.getContext(), tv, emotDescribe, drawable21);
		} else if (imageName.contains("022.small.gif")) {
			Drawable drawable22 = HwFansApplication.getContext().getDrawable(R.drawable.img022);
			setSpanDrawable(HwFansApplication.getContext(), tv, emotDescribe, drawable22);
		} else if (imageName.contains("023.small.gif")) {
			Drawable drawable23 = HwFansApplication.getContext().getDrawable(R.drawable.img023);
			setSpanDrawable(HwFansApplication.getContext(), tv, emotDescribe, drawable23);
		} else if (imageName.contains("024.small.gif")) {
			Drawable drawable24 = HwFansApplication.getContext().getDrawable(R.drawable.img024);
			setSpanDrawable(HwFansApplication.getContext(), tv, emotDescribe, drawable24);
		} else if (imageName.contains("025.small.gif")) {
			Drawable drawable25 = HwFansApplication.getContext().getDrawable(R.drawable.img025);
			setSpanDrawable(HwFansApplication.getContext(), tv, emotDescribe, drawable25);
		} else if (imageName.contains("026.small.gif")) {
			Drawable drawable26 = HwFansApplication.getContext().getDrawable(R.drawable.img026);
			setSpanDrawable(HwFansApplication.getContext(), tv, emotDescribe, drawable26);
		} else if (imageName.contains("fire.png")) {
			Drawable drawable = HwFansApplication.getContext().getDrawable(R.drawable.fire);
			setSpanDrawable(HwFansApplication.getContext(), tv, emotDescribe, drawable);
		} else if (imageName.contains("Rectangle16.png")) {
			Drawable drawable = HwFansApplication.getContext().getDrawable(R.drawable.rectangle16);
			setSpanDrawable(HwFansApplication.getContext(), tv, emotDescribe, drawable);
		} else {
			// Unmatched names show emotDescribe alone, with no leading icon or placeholder.
			tv.setText(emotDescribe);
		}
	}

	// shows the text with the drawable in front of it
	public static void setSpanDrawable(Context context, TextView tv, String text,
									   Drawable drawable) {
		// A null drawable returns before setText, so tv keeps its previous text.
		if (drawable == null) {
			return;
		}
		int drawableHeight = context.getResources().getDimensionPixelSize(R.dimen.blog_icon_height);
		// The width keeps the drawable's aspect ratio at the fixed icon height: height 48 with a
		// 100x50 drawable gives 96; integer division truncates, and the drawable needs a positive
		// intrinsic height.
		int drawableWidth = drawableHeight * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
		drawable.setBounds(0, 0, drawableWidth, drawableHeight);
		// the leading "p" is replaced by the drawable
		SpannableString spanText = new SpannableString("p " + text);
		// spanText.length() - (spanText.length() - 1) is always 1, so the span covers index 0
		// only; EXCLUSIVE_EXCLUSIVE keeps text added at either edge outside the span.
		spanText.setSpan(new CenteredImageSpan(drawable, 1), 0, spanText.length() - (spanText.length() - 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(spanText);
	}

	public static void setFakeBold(TextView textView, boolean isFakeBold) {
		if (textView == null) {
			return;
		}
		// The flag is set on the view's paint, so it applies to all of the view's text.
		textView.getPaint().setFakeBoldText(isFakeBold);
	}

	public static void setImageTint(ImageView imageView, @ColorRes int colorId) {
		if (imageView == null) {
			return;
		}
		int color = HwFansApplication.getContext().getResources().getColor(colorId);
		// The tint applies to the image content, not the background, with the same color in every
		// state.
		imageView.setImageTintList(ColorStateList.valueOf(color));
	}


	public static void insertText(EditText editText, CharSequence text) {
		// Passing false means the current selection is used even when the EditText has no focus.
		insertTextSafely(editText, text, false);
	}

	// inserts at the cursor, or at the end of the trimmed text when isVisible is set and the EditText has no focus
	public static void insertTextSafely(EditText editText, CharSequence text, boolean isVisible) {
		// Empty text is a no-op, and so is a null EditText.
		if (StringUtils.isEmpty(text)) {
			return;
		}
		if (editText == null) {
			return;
		}
		int min, max;
		if (!StringUtils.isEmpty(editText.getText())) {

			// With isVisible set and no focus, min and max are both the length of
			// StringUtils.getTrimmed of the current text, so the text goes in there rather than at
			// the stored selection.
			min = (isVisible && !editText.hasFocus()) ?
					StringUtils.getTrimmed(editText.getText()).length() :
					editText.getSelectionStart();
			max = (isVisible && !editText.hasFocus()) ?
					StringUtils.getTrimmed(editText.getText()).length() :
					editText.getSelectionEnd();
		} else {
			// An empty EditText just takes the whole text, with the cursor moved to its end.
			editText.setText(text);
			setSelectionToEnd(editText);
			return;
		}
		editText.getText().getSpans(min, max, Object.class);
		// getSelectionStart is -1 when the EditText has no selection; then nothing is inserted and
		// a toast shows min and the current text.
		if (min >= 0) {
			// A non-empty selection is replaced; when min equals max the text goes in at the
			// cursor.
			if (min != max) {
				editText.getText().replace(min, max, text);
			} else {
				editText.getText().insert(min, text);
			}
		} else {
			ToastHelper.showText(min + "  " + editText.getText().toString());
		}
	}


	// true when the touch point lies outside the view, allowing the window touch slop
	public static boolean isTouchOutside(Context mContext, View view, MotionEvent event) {
		// A null view counts as outside.
		if (view == null) return true;
		final int x = (int) event.getX();
		final int y = (int) event.getY();
		// The slop widens the view's box on every side, so touches just past an edge still count
		// as inside.
		final int slop = ViewConfiguration.get(view.getContext()).getScaledWindowTouchSlop();
		int[] location = new int[2];
		// The event's x and y are compared with the view's position in its window, so they must be
		// window coordinates too.
		view.getLocationInWindow(location);
		float x0 = location[0], y0 = location[1];
		// e.g. view at (100, 200), 300 wide, slop 16: x 90 is inside since 90 + 16 is not below
		// 100, x 80 is outside, and x 416 is still inside the right limit 100 + 300 + 16.
		return (x + slop < x0 || y + slop < y0
				|| x > x0 + view.getWidth() + slop
				|| y > y0 + view.getHeight() + slop);
	}

	public static void setSelectionSafely(EditText editText, int position) {
		if (editText == null) {
			return;
		}
		int len = StringUtils.getLength(editText.getText());
		if (len > 0) {
			// Positions past the end snap to the end: length 5 with position 9 selects 5; negative
			// positions and empty text change nothing.
			if (position >= len) {
				editText.setSelection(StringUtils.getLength(editText.getText()));
			} else if (position >= 0) {
				editText.setSelection(position);
			}
		}

	}


	// keeps the height below a fifth of maxHeight, otherwise uses maxHeight
	public static int clampHeight(int height, int maxHeight) {
		// e.g. maxHeight 1000 gives a limit of 200: height 150 stays 150, while 200 or 300 become
		// 1000.
		return height < maxHeight * 0.2F ? height : maxHeight;
	}

	public static boolean isNonZero(int tabCount) {
		return tabCount != 0;
	}

	public static boolean isEqualOne(int tabCount) {
		return tabCount == 1;
	}


	public static boolean isNonZeroLong(long appId) {
		return appId != 0;
	}

	public static long getFixedId() {
		return 3804L;
	}

}
