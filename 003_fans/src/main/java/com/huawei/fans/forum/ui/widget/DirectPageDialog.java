/*
 * Shows a go-to-page dialog where the user types or steps a page number between 1 and the total
 * and confirms it. create builds the view tree once and wires a text watcher, plus and minus
 * buttons, cancel and OK. All of them share the inputPage field, which holds the last number
 * parsed from the input box. Only OK reports a result: it calls the listener with the page and
 * then dismisses the dialog. The returned AlertDialog is not yet shown, so the caller must show
 * it.
 */
package com.huawei.fans.forum.ui.widget;

import com.huawei.fans.forum.input.ResultListener;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.forum.R;
import com.huawei.fans.ui.widget.CustomAlertDialogBuilder;

public final class DirectPageDialog {
	/**
	 * Keeps the most recent helper reachable together with its views and listeners; each create
	 * call replaces it.
	 */
	private static DirectPageDialog instance;

	private AlertDialog dialog;
	/**
	 * activityContext gives the dialog builder its theme, while mContext inflates the layout and
	 * formats strings.
	 */
	private Context activityContext;
	private Context mContext;
	private int currentPage;
	private int totalPage;
	private int inputPage;
	private TextView totalPageTip;
	private EditText pageInput;
	private ImageView subtractButton;
	private ImageView addButton;

	private ResultListener listener;

	private DirectPageDialog(Context activityContext, Context context,
			int currentPage, int totalPage, ResultListener listener) {
		this.listener = listener;
		this.currentPage = currentPage;
		this.totalPage = totalPage;
		this.mContext = context;
		this.activityContext = activityContext;
		// inputPage starts at the current page, so the plus and minus buttons step from it even
		// before the user types.
		this.inputPage = this.currentPage;
		setupViews();
	}

	public static AlertDialog create(Context activityContext, Context context,
			int currentPage, int totalPage, ResultListener listener) {
		instance = new DirectPageDialog(activityContext, context, currentPage,
				totalPage, listener);
		return instance.dialog;
	}

	private void setupViews() {
		Builder builder = new CustomAlertDialogBuilder(activityContext);
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.forum_direct_page_dialog_layout, null);
		builder.setView(contentView);
		dialog = builder.create();

		totalPageTip = (TextView) contentView
				.findViewById(R.id.tv_total_page_tip);
		totalPageTip.setText(mContext.getString(R.string.current_page_tip,
				currentPage, totalPage));

		pageInput = (EditText) contentView
				.findViewById(R.id.et_input_page_number);
		pageInput.setText(Integer.toString(currentPage));
		pageInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty box leaves inputPage at its previous value, while any other text is
				// parsed and range-checked on every edit.
				String inputStr = pageInput.getText().toString();
				if (!TextUtils.isEmpty(inputStr)) {
					inputPage = Integer.parseInt(inputStr);
					if (!isValidPage(inputPage)) {
						onInvalidPage();
					}
				}
			}
		});

		subtractButton = (ImageView) contentView
				.findViewById(R.id.iv_subtract_btn);
		addButton = (ImageView) contentView.findViewById(R.id.iv_add_btn);
		addButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// readInputPage falls back to the last parsed value when the box is empty. With
				// totalPage 5 and "5" in the box, max becomes 6 and fails the range test, so the
				// text stays unchanged.
				int max = readInputPage()+1;
				if (max>0 && max <= totalPage) {
					// Clearing and then appending leaves the cursor after the new digits. The
					// watcher skips the empty text and then parses the appended number.
					pageInput.setText("");
					pageInput.append(Integer.toString(max));
				}else{
					onInvalidPage();
				}
			}
		});
		subtractButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int max = readInputPage()-1;
				if (max>0 && max <= totalPage) {
					pageInput.setText("");
					pageInput.append(Integer.toString(max));
				}else{
					onInvalidPage();
				}
			}
		});

		Button cancelButton = (Button) contentView
				.findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
		Button okButton = (Button) contentView.findViewById(R.id.btn_ok);
		okButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String inputStr = pageInput.getText().toString();
				if (!TextUtils.isEmpty(inputStr)) {
					inputPage = Integer.parseInt(inputStr);
					if (isValidPage(inputPage)) {
						// With no listener, a valid page falls through to onInvalidPage and the
						// dialog stays open.
						if (listener != null) {
							listener.onResult(inputPage);
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
							return;
						}
					}
				}
				onInvalidPage();
			}
		});
	}

	// Invalid page numbers are currently ignored.
	private void onInvalidPage() {
		
	}

	/**
	 * Tests the inputPage field, which every caller assigns just before the call. It accepts 1
	 * through totalPage inclusive.
	 */
	private boolean isValidPage(int page) {
		if (inputPage <= 0 || inputPage > totalPage) {
			return false;
		}
		return true;
	}
	
	private int readInputPage() {
		String inputStr = pageInput.getText().toString();
		if (!TextUtils.isEmpty(inputStr)) {
			inputPage = Integer.parseInt(inputStr);
		}
		return inputPage;
	}
}
