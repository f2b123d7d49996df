/*
 * An EditText that handles the paste menu item itself, inserting the clipboard's text as plain
 * text at the cursor. Every other context-menu item goes to the default handling.
 */
package com.huawei.fans.ui.widget;

import android.content.Context;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.widget.EditText;

public class CopyNoSpaceEditText extends EditText
{

    public CopyNoSpaceEditText(Context context)
    {
        super(context);
    }

    public CopyNoSpaceEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CopyNoSpaceEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTextContextMenuItem(int id)
    {
        if (id == android.R.id.paste)
        {
            ClipboardManager clipboard = (ClipboardManager)getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
            // A null or empty clip inserts nothing, yet the paste is still reported as handled by
            // the true return.
            CharSequence valueFormClip = clipboard.getText();
            if (null != valueFormClip)
            {
                if(valueFormClip.length() > 0)
                {
                    // Inserts at the selection start without deleting any selected text, and
                    // toString drops any styling carried by the clip.
                    getText().insert(getSelectionStart(), valueFormClip.toString());             
                }
            }
        }
        else
        {
            return super.onTextContextMenuItem(id);
        }
        return true;
    }

}
